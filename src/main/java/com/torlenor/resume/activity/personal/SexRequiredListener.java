/*
 * Handles the confirm button on the prompt that asks for a sex choice; one shared instance that
 * only dismisses the dialog, changing no field.
 */
package com.torlenor.resume.activity.personal;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

final class SexRequiredListener implements QMUIDialogAction.ActionListener {
  public static final SexRequiredListener INSTANCE = new SexRequiredListener();

  @Override
  public final void onClick(QMUIDialog dialog, int which) {
    dialog.dismiss();
  }
}
