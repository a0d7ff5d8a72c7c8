package com.torlenor.resume.activity.personal;

import com.qmuiteam.qmui.widget.dialog.b;
import com.qmuiteam.qmui.widget.dialog.c;

/**
 * Stateless confirm handler that closes the description warning.
 */
final class DismissInfoWarning implements c.b {
    public static final DismissInfoWarning INSTANCE = new DismissInfoWarning();

    DismissInfoWarning() {
    }

    /**
     * Dismisses regardless of the button index.
     */
    @Override
    public final void a(b dialog, int i) {
        dialog.dismiss();
    }
}
