/*
 * Handles the confirm button on the prompt that asks for an email; one shared instance that only
 * dismisses the dialog, leaving the entered data untouched.
 */
package com.torlenor.resume.activity.personal;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

final class EmailRequiredListener implements QMUIDialogAction.ActionListener {
  public static final EmailRequiredListener INSTANCE = new EmailRequiredListener();

  @Override
  public final void onClick(QMUIDialog dialog, int which) {
    dialog.dismiss();
  }
}
