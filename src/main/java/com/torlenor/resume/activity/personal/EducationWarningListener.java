package com.torlenor.resume.activity.personal;

import com.qmuiteam.qmui.widget.dialog.b;
import com.qmuiteam.qmui.widget.dialog.c;

final class EducationWarningListener implements c.b {
    public static final EducationWarningListener INSTANCE = new EducationWarningListener();

    @Override
    public final void a(b dialog, int index) {
        dialog.dismiss();
    }
}
