package com.torlenor.resume.activity.personal;

import com.qmuiteam.qmui.widget.dialog.b;
import com.qmuiteam.qmui.widget.dialog.c;

/**
 * Stateless shared instance. Confirming the missing name alert only dismisses it.
 */
final class NameRequiredListener implements c.b {
  public static final NameRequiredListener INSTANCE = new NameRequiredListener();

  @Override
  public final void a(b dialog, int which) {
    dialog.dismiss();
  }
}
