/*
 * Handles the confirm button on the prompt that asks for a name; one shared instance that only
 * dismisses the dialog, so the user can type one.
 */
package com.torlenor.resume.activity.personal;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

final class NameRequiredListener implements QMUIDialogAction.ActionListener {
  public static final NameRequiredListener INSTANCE = new NameRequiredListener();

  @Override
  public final void onClick(QMUIDialog dialog, int which) {
    dialog.dismiss();
  }
}
