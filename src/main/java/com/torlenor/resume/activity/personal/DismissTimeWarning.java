/*
 * Dialog action listener that only dismisses the dialog it is attached to; ProjectActivity uses
 * its shared instance for the empty-time warning.
 */
package com.torlenor.resume.activity.personal;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

final class DismissTimeWarning implements QMUIDialogAction.ActionListener {
    public static final DismissTimeWarning INSTANCE = new DismissTimeWarning();

    DismissTimeWarning() {
    }

    @Override
    public final void onClick(QMUIDialog dialog, int i) {
        dialog.dismiss();
    }
}
