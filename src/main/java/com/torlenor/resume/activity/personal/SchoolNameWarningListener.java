package com.torlenor.resume.activity.personal;

import com.qmuiteam.qmui.widget.dialog.b;
import com.qmuiteam.qmui.widget.dialog.c;

final class SchoolNameWarningListener implements c.b {
    public static final SchoolNameWarningListener INSTANCE = new SchoolNameWarningListener();

    @Override
    public final void a(b dialog, int index) {
        dialog.dismiss();
    }
}
