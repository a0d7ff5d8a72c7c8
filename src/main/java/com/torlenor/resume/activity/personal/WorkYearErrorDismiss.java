/*
 * Dialog action that closes its own dialog; saveIntention attaches it to the confirm button when
 * no work experience is chosen.
 */
package com.torlenor.resume.activity.personal;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

final class WorkYearErrorDismiss implements QMUIDialogAction.ActionListener {
    public static final WorkYearErrorDismiss INSTANCE;

    @Override
    public final void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }

    static {
        WorkYearErrorDismiss instance = new WorkYearErrorDismiss();
        INSTANCE = instance;
    }
}
