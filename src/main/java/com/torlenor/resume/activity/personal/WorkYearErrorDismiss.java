package com.torlenor.resume.activity.personal;

import com.qmuiteam.qmui.widget.dialog.b;
import com.qmuiteam.qmui.widget.dialog.c;

/**
 * Shared stateless listener for the missing-experience prompt. It dismisses the dialog whichever
 * button index arrives.
 */
final class WorkYearErrorDismiss implements c.b {
    public static final WorkYearErrorDismiss INSTANCE;

    @Override
    public final void a(b dialog, int index) {
        dialog.dismiss();
    }

    static {
        WorkYearErrorDismiss instance = new WorkYearErrorDismiss();
        INSTANCE = instance;
    }
}
