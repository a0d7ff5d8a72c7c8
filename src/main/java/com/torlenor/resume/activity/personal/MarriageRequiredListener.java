/*
 * Handles the confirm button on the prompt that asks for marital status; one shared instance that
 * only dismisses the dialog and changes nothing else.
 */
package com.torlenor.resume.activity.personal;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

final class MarriageRequiredListener implements QMUIDialogAction.ActionListener {
  public static final MarriageRequiredListener INSTANCE = new MarriageRequiredListener();

  @Override
  public final void onClick(QMUIDialog dialog, int which) {
    dialog.dismiss();
  }
}
