package com.torlenor.resume.activity.personal;

import com.qmuiteam.qmui.widget.dialog.b;
import com.qmuiteam.qmui.widget.dialog.c;

/**
 * Stateless confirm handler that closes the position warning.
 */
final class DismissPositionWarning implements c.b {
    public static final DismissPositionWarning INSTANCE = new DismissPositionWarning();

    DismissPositionWarning() {
    }

    /**
     * Dismisses regardless of the button index.
     */
    @Override
    public final void a(b dialog, int i) {
        dialog.dismiss();
    }
}
