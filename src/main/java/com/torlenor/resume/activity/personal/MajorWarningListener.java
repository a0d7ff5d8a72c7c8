/*
 * Stateless shared action listener that only dismisses its dialog. EducationActivity.saveEducation
 * uses it when the major field is empty.
 */
package com.torlenor.resume.activity.personal;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

final class MajorWarningListener implements QMUIDialogAction.ActionListener {
    public static final MajorWarningListener INSTANCE = new MajorWarningListener();

    @Override
    public final void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }
}
