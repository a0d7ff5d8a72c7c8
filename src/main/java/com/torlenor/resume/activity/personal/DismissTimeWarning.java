package com.torlenor.resume.activity.personal;

import com.qmuiteam.qmui.widget.dialog.b;
import com.qmuiteam.qmui.widget.dialog.c;

/**
 * Stateless confirm handler that closes the time warning.
 */
final class DismissTimeWarning implements c.b {
    public static final DismissTimeWarning INSTANCE = new DismissTimeWarning();

    DismissTimeWarning() {
    }

    /**
     * Dismisses regardless of the button index.
     */
    @Override
    public final void a(b dialog, int i) {
        dialog.dismiss();
    }
}
