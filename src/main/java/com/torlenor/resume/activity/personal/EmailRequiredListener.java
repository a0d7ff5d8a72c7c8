package com.torlenor.resume.activity.personal;

import com.qmuiteam.qmui.widget.dialog.b;
import com.qmuiteam.qmui.widget.dialog.c;

/**
 * Stateless shared instance. Confirming the missing email alert only dismisses it.
 */
final class EmailRequiredListener implements c.b {
  public static final EmailRequiredListener INSTANCE = new EmailRequiredListener();

  @Override
  public final void a(b dialog, int which) {
    dialog.dismiss();
  }
}
