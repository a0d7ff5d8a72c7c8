package com.torlenor.resume.activity.personal;

import com.qmuiteam.qmui.widget.dialog.b;
import com.qmuiteam.qmui.widget.dialog.c;

final class MajorWarningListener implements c.b {
    public static final MajorWarningListener INSTANCE = new MajorWarningListener();

    @Override
    public final void a(b dialog, int index) {
        dialog.dismiss();
    }
}
