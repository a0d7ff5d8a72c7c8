/*
 * Dialog action listener that only dismisses the dialog it is attached to; ProjectActivity uses
 * its shared instance for the empty-description warning.
 */
package com.torlenor.resume.activity.personal;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

final class DismissInfoWarning implements QMUIDialogAction.ActionListener {
    public static final DismissInfoWarning INSTANCE = new DismissInfoWarning();

    DismissInfoWarning() {
    }

    @Override
    public final void onClick(QMUIDialog dialog, int i) {
        dialog.dismiss();
    }
}
