package com.torlenor.resume.activity.personal;

import com.qmuiteam.qmui.widget.dialog.b;
import com.qmuiteam.qmui.widget.dialog.c;

/**
 * Stateless shared instance. Confirming the missing marriage alert only dismisses it.
 */
final class MarriageRequiredListener implements c.b {
  public static final MarriageRequiredListener INSTANCE = new MarriageRequiredListener();

  @Override
  public final void a(b dialog, int which) {
    dialog.dismiss();
  }
}
