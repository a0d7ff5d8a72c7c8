package com.torlenor.resume.activity.personal;

import com.qmuiteam.qmui.widget.dialog.b;
import com.qmuiteam.qmui.widget.dialog.c;

/**
 * Shared stateless listener for the missing-city prompt. It dismisses the dialog whichever button
 * index arrives.
 */
final class WorkAddrErrorDismiss implements c.b {
    public static final WorkAddrErrorDismiss INSTANCE;

    @Override
    public final void a(b dialog, int index) {
        dialog.dismiss();
    }

    static {
        WorkAddrErrorDismiss instance = new WorkAddrErrorDismiss();
        INSTANCE = instance;
    }
}
