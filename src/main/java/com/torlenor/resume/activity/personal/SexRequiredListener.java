package com.torlenor.resume.activity.personal;

import com.qmuiteam.qmui.widget.dialog.b;
import com.qmuiteam.qmui.widget.dialog.c;

/**
 * Stateless shared instance. Confirming the missing sex alert only dismisses it.
 */
final class SexRequiredListener implements c.b {
  public static final SexRequiredListener INSTANCE = new SexRequiredListener();

  @Override
  public final void a(b dialog, int which) {
    dialog.dismiss();
  }
}
