package com.torlenor.resume.activity.personal;

import com.qmuiteam.qmui.widget.dialog.b;
import com.qmuiteam.qmui.widget.dialog.c;

/**
 * Shared stateless listener for the missing-occupation prompt. It dismisses the dialog whichever
 * button index arrives.
 */
final class OccupationErrorDismiss implements c.b {
    public static final OccupationErrorDismiss INSTANCE;

    @Override
    public final void a(b dialog, int index) {
        dialog.dismiss();
    }

    static {
        OccupationErrorDismiss instance = new OccupationErrorDismiss();
        INSTANCE = instance;
    }
}
