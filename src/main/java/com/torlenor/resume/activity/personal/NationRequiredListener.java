/*
 * Handles the confirm button on the prompt that asks for a nation entry; one shared instance that
 * only dismisses the dialog, leaving the form unchanged.
 */
package com.torlenor.resume.activity.personal;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

final class NationRequiredListener implements QMUIDialogAction.ActionListener {
  public static final NationRequiredListener INSTANCE = new NationRequiredListener();

  @Override
  public final void onClick(QMUIDialog dialog, int which) {
    dialog.dismiss();
  }
}
