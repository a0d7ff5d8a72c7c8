package com.torlenor.resume.activity.personal;

import com.qmuiteam.qmui.widget.dialog.b;
import com.qmuiteam.qmui.widget.dialog.c;

/**
 * Stateless shared instance. Confirming the missing political outlook alert only dismisses it.
 */
final class PoliticalOutlookRequiredListener implements c.b {
  public static final PoliticalOutlookRequiredListener INSTANCE = new PoliticalOutlookRequiredListener();

  @Override
  public final void a(b dialog, int which) {
    dialog.dismiss();
  }
}
