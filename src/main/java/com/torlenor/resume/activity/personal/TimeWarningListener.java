package com.torlenor.resume.activity.personal;

import com.qmuiteam.qmui.widget.dialog.b;
import com.qmuiteam.qmui.widget.dialog.c;

final class TimeWarningListener implements c.b {
    public static final TimeWarningListener INSTANCE = new TimeWarningListener();

    @Override
    public final void a(b dialog, int index) {
        dialog.dismiss();
    }
}
