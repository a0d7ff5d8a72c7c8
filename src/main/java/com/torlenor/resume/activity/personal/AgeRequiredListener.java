/*
 * Handles the confirm button on the prompt that asks for an age; one shared instance that only
 * dismisses the dialog, so the user can then pick an age.
 */
package com.torlenor.resume.activity.personal;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

final class AgeRequiredListener implements QMUIDialogAction.ActionListener {
  public static final AgeRequiredListener INSTANCE = new AgeRequiredListener();

  @Override
  public final void onClick(QMUIDialog dialog, int which) {
    dialog.dismiss();
  }
}
