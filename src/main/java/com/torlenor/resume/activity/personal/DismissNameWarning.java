package com.torlenor.resume.activity.personal;

import com.qmuiteam.qmui.widget.dialog.b;
import com.qmuiteam.qmui.widget.dialog.c;

/**
 * Stateless confirm handler that closes the name warning.
 */
final class DismissNameWarning implements c.b {
    /**
     * One shared instance is enough because it holds no state.
     */
    public static final DismissNameWarning INSTANCE = new DismissNameWarning();

    DismissNameWarning() {
    }

    /**
     * Dismisses regardless of the button index.
     */
    @Override
    public final void a(b dialog, int i) {
        dialog.dismiss();
    }
}
