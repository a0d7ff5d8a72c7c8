package com.torlenor.resume.activity.personal;

import com.qmuiteam.qmui.widget.dialog.b;
import com.qmuiteam.qmui.widget.dialog.c;

/**
 * Stateless shared instance. Confirming the missing native place alert only dismisses it.
 */
final class NativePlaceRequiredListener implements c.b {
  public static final NativePlaceRequiredListener INSTANCE = new NativePlaceRequiredListener();

  @Override
  public final void a(b dialog, int which) {
    dialog.dismiss();
  }
}
