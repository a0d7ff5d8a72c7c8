/*
 * Dialog action listener that only dismisses the dialog it is attached to; ProjectActivity uses
 * its shared instance for the empty-project-name warning.
 */
package com.torlenor.resume.activity.personal;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

final class DismissNameWarning implements QMUIDialogAction.ActionListener {
    public static final DismissNameWarning INSTANCE = new DismissNameWarning();

    DismissNameWarning() {
    }

    @Override
    public final void onClick(QMUIDialog dialog, int i) {
        dialog.dismiss();
    }
}
