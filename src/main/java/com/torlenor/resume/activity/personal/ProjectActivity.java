/*
 * Edits one project entry or creates a new one, depending on whether the starting intent carries a
 * "data" extra. init picks the mode: with an extra, the ProjectExperience is shown in four text
 * fields by fillFields and isNewProject stays true; without one, an empty object is used and
 * isNewProject becomes false. The save button runs saveProject, which copies and checks the fields
 * in a fixed order, shows a warning dialog for the first empty one, and otherwise persists the
 * entry and closes the screen.
 */
package com.torlenor.resume.activity.personal;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.torlenor.resume.R;
import com.torlenor.resume.ViewIds;
import com.torlenor.resume.ad.AdBaseActivity;
import com.torlenor.resume.entity.ProjectExperience;
import com.torlenor.resume.entity.UserInfo;

import java.io.Serializable;
import java.util.HashMap;

public final class ProjectActivity extends AdBaseActivity {
    private HashMap viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_project;
    }

    /**
     * Memoizes findViewById per id, as in PersonalInformationActivity; a null lookup is repeated
     * on later calls.
     */
    public View findViewCached(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    protected void init() {
        ((QMUITopBarLayout) findViewCached(ViewIds.topbar)).setTitle("项目经验");
        ((QMUITopBarLayout) findViewCached(ViewIds.topbar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ProjectActivity.this.finish();
            }
        });
        // Right-hand white text button in the top bar with id topbar_right_btn1; tapping it runs
        // saveProject.
        Button button = ((QMUITopBarLayout) findViewCached(ViewIds.topbar)).addRightTextButton("保存", R.id.topbar_right_btn1);
        button.setTextColor(Color.WHITE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                saveProject();
            }
        });
        // An entry tapped in PersonalInformationActivity's project list arrives here under "data";
        // the cast assumes the extra is a ProjectExperience.
        Serializable serializableExtra = getIntent().getSerializableExtra("data");
        if (serializableExtra != null) {
            this.projectExperience = (ProjectExperience) serializableExtra;
            fillFields();
        } else {
            this.projectExperience = new ProjectExperience();
            // Marks the create path: saveProject then attaches this object to the user info
            // instead of updating it by id.
            this.isNewProject = false;
        }
        showBannerAd((FrameLayout) findViewCached(ViewIds.banner_container));
    }

    /**
     * Entry being edited; init assigns a non-null object on both of its paths.
     */
    private ProjectExperience projectExperience;

    /**
     * Copies project name, time, position and description into the four EditTexts; only called
     * when init received an existing entry.
     */
    private void fillFields() {
        EditText editText = (EditText) findViewCached(ViewIds.et_personal_info_name);
        ProjectExperience projectExperience2 = this.projectExperience;
        editText.setText(projectExperience2 != null ? projectExperience2.getProjectName() : null);
        EditText editText2 = (EditText) findViewCached(ViewIds.et_personal_info_time);
        ProjectExperience projectExperience3 = this.projectExperience;
        editText2.setText(projectExperience3 != null ? projectExperience3.getTime() : null);
        EditText editText3 = (EditText) findViewCached(ViewIds.et_personal_info_position);
        ProjectExperience projectExperience4 = this.projectExperience;
        editText3.setText(projectExperience4 != null ? projectExperience4.getPosition() : null);
        EditText editText4 = (EditText) findViewCached(ViewIds.et_personal_info_des);
        ProjectExperience projectExperience5 = this.projectExperience;
        editText4.setText(projectExperience5 != null ? projectExperience5.getInfo() : null);
    }

    /**
     * Starts true and stays true only when init received an existing entry; true sends saveProject
     * to update(getId()), false to adding and saving a new record.
     */
    private boolean isNewProject = true;

    /**
     * Checks run in the order name, time, position, description. Each field is copied into
     * projectExperience before it is checked, so when a later check fails the earlier values are
     * already set on the object, though nothing is persisted. Example: name "App" with empty time
     * sets the name, sets time to "", shows the time warning, and never reads position or
     * description.
     */
    private final void saveProject() {
        CharSequence info;
        CharSequence position;
        CharSequence time;
        CharSequence projectName;
        QMUIDialog.MessageDialogBuilder builder;
        QMUIDialogAction.ActionListener action;
        ProjectExperience projectExperience2 = this.projectExperience;
        if (projectExperience2 != null) {
            projectExperience2.setProjectName(((EditText) findViewCached(ViewIds.et_personal_info_name)).getText().toString());
        }
        ProjectExperience projectExperience3 = this.projectExperience;
        if (projectExperience3 != null) {
            projectName = projectExperience3.getProjectName();
        } else {
            projectName = null;
        }
        // Empty means null or zero length; text made only of spaces passes this check.
        if (projectName == null || projectName.length() == 0) {
            builder = new QMUIDialog.MessageDialogBuilder(this);
            builder.setTitle("提示");
            builder.setMessage("请输入项目名称！");
            action = DismissNameWarning.INSTANCE;
        } else {
            ProjectExperience projectExperience4 = this.projectExperience;
            if (projectExperience4 != null) {
                projectExperience4.setTime(((EditText) findViewCached(ViewIds.et_personal_info_time)).getText().toString());
            }
            ProjectExperience projectExperience5 = this.projectExperience;
            if (projectExperience5 != null) {
                time = projectExperience5.getTime();
            } else {
                time = null;
            }
            if (time == null || time.length() == 0) {
                builder = new QMUIDialog.MessageDialogBuilder(this);
                builder.setTitle("提示");
                builder.setMessage("请输入时间！");
                action = DismissTimeWarning.INSTANCE;
            } else {
                ProjectExperience projectExperience6 = this.projectExperience;
                if (projectExperience6 != null) {
                    projectExperience6.setPosition(((EditText) findViewCached(ViewIds.et_personal_info_position)).getText().toString());
                }
                ProjectExperience projectExperience7 = this.projectExperience;
                if (projectExperience7 != null) {
                    position = projectExperience7.getPosition();
                } else {
                    position = null;
                }
                if (position == null || position.length() == 0) {
                    builder = new QMUIDialog.MessageDialogBuilder(this);
                    builder.setTitle("提示");
                    builder.setMessage("请输入职位！");
                    action = DismissPositionWarning.INSTANCE;
                } else {
                    ProjectExperience projectExperience8 = this.projectExperience;
                    if (projectExperience8 != null) {
                        projectExperience8.setInfo(((EditText) findViewCached(ViewIds.et_personal_info_des)).getText().toString());
                    }
                    ProjectExperience projectExperience9 = this.projectExperience;
                    if (projectExperience9 != null) {
                        info = projectExperience9.getInfo();
                    } else {
                        info = null;
                    }
                    if (info == null || info.length() == 0) {
                        builder = new QMUIDialog.MessageDialogBuilder(this);
                        builder.setTitle("提示");
                        builder.setMessage("请输入项目描叙！");
                        action = DismissInfoWarning.INSTANCE;
                    } else {
                        // Existing entry: only the project record is updated by its id; the user
                        // info and its project list are not touched.
                        if (this.isNewProject) {
                            ProjectExperience projectExperience10 = this.projectExperience;
                            if (projectExperience10 != null) {
                                projectExperience10.update(projectExperience10.getId());
                            }
                        } else {
                            UserInfo userInfo = UserInfo.getUserInfo();
                            boolean vUserInfo = false;
                            // Flag 0 is taken as no stored user record: a new UserInfo with flag 1
                            // is created and later saved, so PersonalInformationActivity will fill
                            // its page; otherwise the loaded record is updated by id.
                            if (userInfo.getFlag() == 0) {
                                userInfo = new UserInfo();
                                userInfo.setFlag(1);
                                vUserInfo = true;
                            }
                            // The entry is added to the user's project list and linked back
                            // through setUserInfo, then saved before the user info is saved or
                            // updated.
                            userInfo.getProjects().add(this.projectExperience);
                            ProjectExperience projectExperience11 = this.projectExperience;
                            if (projectExperience11 != null) {
                                projectExperience11.setUserInfo(userInfo);
                            }
                            ProjectExperience projectExperience12 = this.projectExperience;
                            if (projectExperience12 != null) {
                                projectExperience12.save();
                            }
                            if (vUserInfo) {
                                userInfo.save();
                            } else {
                                userInfo.update(userInfo.getId());
                            }
                        }
                        // Finishing returns to the caller; PersonalInformationActivity reloads
                        // UserInfo in onResume, so the saved entry shows up there.
                        finish();
                        return;
                    }
                }
            }
        }
        // Reached only after a failed check, since the success path returns; every failing branch
        // has set builder and action, and the confirm button only closes the dialog.
        builder.addAction("确认", action);
        builder.show();
    }
}
