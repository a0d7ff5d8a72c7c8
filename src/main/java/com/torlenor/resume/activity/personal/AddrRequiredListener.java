package com.torlenor.resume.activity.personal;

import com.qmuiteam.qmui.widget.dialog.b;
import com.qmuiteam.qmui.widget.dialog.c;

/**
 * Stateless shared instance. Confirming the missing address alert only dismisses it.
 */
final class AddrRequiredListener implements c.b {
  public static final AddrRequiredListener INSTANCE = new AddrRequiredListener();

  @Override
  public final void a(b dialog, int which) {
    dialog.dismiss();
  }
}
