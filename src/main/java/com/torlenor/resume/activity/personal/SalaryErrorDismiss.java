package com.torlenor.resume.activity.personal;

import com.qmuiteam.qmui.widget.dialog.b;
import com.qmuiteam.qmui.widget.dialog.c;

/**
 * Shared stateless listener for the missing-salary prompt. It dismisses the dialog whichever
 * button index arrives.
 */
final class SalaryErrorDismiss implements c.b {
    public static final SalaryErrorDismiss INSTANCE;

    @Override
    public final void a(b dialog, int index) {
        dialog.dismiss();
    }

    static {
        SalaryErrorDismiss instance = new SalaryErrorDismiss();
        INSTANCE = instance;
    }
}
