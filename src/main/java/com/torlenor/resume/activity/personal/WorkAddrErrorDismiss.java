/*
 * Dialog action that closes its own dialog; saveIntention attaches it to the confirm button when
 * no city is chosen.
 */
package com.torlenor.resume.activity.personal;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

final class WorkAddrErrorDismiss implements QMUIDialogAction.ActionListener {
    public static final WorkAddrErrorDismiss INSTANCE;

    @Override
    public final void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }

    static {
        WorkAddrErrorDismiss instance = new WorkAddrErrorDismiss();
        INSTANCE = instance;
    }
}
