/*
 * Stateless shared action listener that only dismisses its dialog. EducationActivity.saveEducation
 * uses it when the time field is empty.
 */
package com.torlenor.resume.activity.personal;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

final class TimeWarningListener implements QMUIDialogAction.ActionListener {
    public static final TimeWarningListener INSTANCE = new TimeWarningListener();

    @Override
    public final void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }
}
