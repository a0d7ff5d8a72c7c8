/*
 * Stateless shared action listener that only dismisses its dialog. EducationActivity.saveEducation
 * uses it when no education level has been chosen.
 */
package com.torlenor.resume.activity.personal;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

final class EducationWarningListener implements QMUIDialogAction.ActionListener {
    public static final EducationWarningListener INSTANCE = new EducationWarningListener();

    @Override
    public final void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }
}
