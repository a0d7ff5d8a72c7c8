/*
 * Dialog action listener that only dismisses the dialog it is attached to; ProjectActivity uses
 * its shared instance for the empty-position warning in saveProject.
 */
package com.torlenor.resume.activity.personal;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

final class DismissPositionWarning implements QMUIDialogAction.ActionListener {
    public static final DismissPositionWarning INSTANCE = new DismissPositionWarning();

    DismissPositionWarning() {
    }

    @Override
    public final void onClick(QMUIDialog dialog, int i) {
        dialog.dismiss();
    }
}
