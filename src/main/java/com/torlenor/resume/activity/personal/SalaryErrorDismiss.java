/*
 * Dialog action that closes its own dialog; saveIntention attaches it to the confirm button when
 * no salary range is chosen.
 */
package com.torlenor.resume.activity.personal;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

final class SalaryErrorDismiss implements QMUIDialogAction.ActionListener {
    public static final SalaryErrorDismiss INSTANCE;

    @Override
    public final void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }

    static {
        SalaryErrorDismiss instance = new SalaryErrorDismiss();
        INSTANCE = instance;
    }
}
