/*
 * Dialog action that closes its own dialog; saveIntention attaches it to the confirm button when
 * the position field is empty.
 */
package com.torlenor.resume.activity.personal;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

final class PositionErrorDismiss implements QMUIDialogAction.ActionListener {
    public static final PositionErrorDismiss INSTANCE;

    @Override
    public final void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }

    static {
        PositionErrorDismiss instance = new PositionErrorDismiss();
        INSTANCE = instance;
    }
}
