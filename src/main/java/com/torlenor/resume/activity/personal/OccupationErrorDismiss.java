/*
 * Dialog action that closes its own dialog; saveIntention attaches it to the confirm button when
 * the occupation field is empty.
 */
package com.torlenor.resume.activity.personal;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

final class OccupationErrorDismiss implements QMUIDialogAction.ActionListener {
    public static final OccupationErrorDismiss INSTANCE;

    @Override
    public final void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }

    static {
        OccupationErrorDismiss instance = new OccupationErrorDismiss();
        INSTANCE = instance;
    }
}
