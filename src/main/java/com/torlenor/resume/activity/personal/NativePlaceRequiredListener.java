/*
 * Handles the confirm button on the prompt that asks for a native place; one shared instance that
 * only dismisses the dialog, leaving the form as it was.
 */
package com.torlenor.resume.activity.personal;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

final class NativePlaceRequiredListener implements QMUIDialogAction.ActionListener {
  public static final NativePlaceRequiredListener INSTANCE = new NativePlaceRequiredListener();

  @Override
  public final void onClick(QMUIDialog dialog, int which) {
    dialog.dismiss();
  }
}
