package com.torlenor.resume.activity.personal;

import com.qmuiteam.qmui.widget.dialog.b;
import com.qmuiteam.qmui.widget.dialog.c;

/**
 * Shared stateless listener for the missing-position prompt. It dismisses the dialog whichever
 * button index arrives.
 */
final class PositionErrorDismiss implements c.b {
    public static final PositionErrorDismiss INSTANCE;

    @Override
    public final void a(b dialog, int index) {
        dialog.dismiss();
    }

    static {
        PositionErrorDismiss instance = new PositionErrorDismiss();
        INSTANCE = instance;
    }
}
