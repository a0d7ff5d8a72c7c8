/*
 * Form for creating or editing one work-experience entry with company, time, position and job
 * description fields. init takes a Work from the "data" intent extra and fills the form for
 * editing, or creates an empty Work and clears isEditing for a new entry. save() reads and checks
 * the four fields in that order and stops at the first empty one with a dialog naming it. Once all
 * four are filled it either updates the Work by id or attaches it to the user's UserInfo and saves
 * both, then finishes.
 */
package com.torlenor.resume.activity.personal;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.torlenor.resume.R;
import com.torlenor.resume.ViewIds;
import com.torlenor.resume.ad.AdBaseActivity;
import com.torlenor.resume.entity.UserInfo;
import com.torlenor.resume.entity.Work;

import java.io.Serializable;
import java.util.HashMap;

public final class WorkActivity extends AdBaseActivity {

    private boolean isEditing = true;
    private Work work;
    private HashMap<Integer, View> viewCache;

    /**
     * Each field is copied into work just before its check, so when a later field is empty the
     * earlier ones already hold the new values on the object, though nothing is persisted.
     */
    private void save() {
        if (work != null) {
            work.setCompany(((EditText) findViewCached(ViewIds.etPersonalInfoCompany)).getText().toString());
        }
        // A null work makes the argument null, which isEmpty treats as empty, so the company
        // prompt is shown.
        if (TextUtils.isEmpty(work != null ? work.getCompany() : null)) {
            QMUIDialog.MessageDialogBuilder qMUIDialog = new QMUIDialog.MessageDialogBuilder(this);
            qMUIDialog.setTitle("提示");
            qMUIDialog.setMessage("请输入公司名称！");
            qMUIDialog.addAction("确认", (dialog, index) -> dialog.dismiss());
            qMUIDialog.show();
        } else if (work != null) {
            work.setTime(((EditText) findViewCached(ViewIds.etPersonalInfoTime)).getText().toString());
            if (TextUtils.isEmpty(work.getTime())) {
                QMUIDialog.MessageDialogBuilder qMUIDialog = new QMUIDialog.MessageDialogBuilder(this);
                qMUIDialog.setTitle("提示");
                qMUIDialog.setMessage("请输入时间！");
                qMUIDialog.addAction("确认", (dialog, index) -> dialog.dismiss());
                qMUIDialog.show();
            } else if (work != null) {
                work.setPosition(((EditText) findViewCached(ViewIds.etPersonalInfoPosition)).getText().toString());
                if (TextUtils.isEmpty(work.getPosition())) {
                    QMUIDialog.MessageDialogBuilder qMUIDialog = new QMUIDialog.MessageDialogBuilder(this);
                    qMUIDialog.setTitle("提示");
                    qMUIDialog.setMessage("请输入职位！");
                    qMUIDialog.addAction("确认", (dialog, index) -> dialog.dismiss());
                    qMUIDialog.show();
                } else if (work != null) {
                    work.setInfo(((EditText) findViewCached(ViewIds.etPersonalInfoInfo)).getText().toString());
                    if (TextUtils.isEmpty(work.getInfo())) {
                        QMUIDialog.MessageDialogBuilder qMUIDialog = new QMUIDialog.MessageDialogBuilder(this);
                        qMUIDialog.setTitle("提示");
                        qMUIDialog.setMessage("请输入工作内容！");
                        qMUIDialog.addAction("确认", (dialog, index) -> dialog.dismiss());
                        qMUIDialog.show();
                    } else {
                        UserInfo user;
                        // Editing only rewrites the Work row; its link to UserInfo already exists,
                        // so the user record is left untouched.
                        if (isEditing) {
                            if (work != null) {
                                work.update(work.getId());
                            }
                        } else {
                            // flag records whether UserInfo was just created here, so it is
                            // inserted rather than updated at the end.
                            boolean flag = false;
                            user = UserInfo.getUserInfo();
                            if (user.getFlag() == 0) {
                                user = new UserInfo();
                                user.setFlag(1);
                                flag = true;
                            }
                            // Both sides of the relation are set before work.save(): the user's
                            // works list gets the entry and the Work points back to its user.
                            user.getWorks().add(work);
                            if (work != null) {
                                work.setUserInfo(user);
                            }
                            if (work != null) {
                                work.save();
                            }
                            // A new user record has no id to update yet, so it must be saved; an
                            // existing one is updated by its id.
                            if (flag) {
                                user.save();
                            } else {
                                user.update(user.getId());
                            }
                        }
                        finish();
                    }
                }
            }
        }
    }

    /**
     * Runs only on the edit path in init, copying the four stored fields into their inputs so
     * save() reads them back unchanged unless edited.
     */
    private void fillForm() {
        ((EditText) findViewCached(ViewIds.etPersonalInfoCompany)).setText(work != null ? work.getCompany() : null);
        ((EditText) findViewCached(ViewIds.etPersonalInfoTime)).setText(work != null ? work.getTime() : null);
        ((EditText) findViewCached(ViewIds.etPersonalInfoPosition)).setText(work != null ? work.getPosition() : null);
        ((EditText) findViewCached(ViewIds.etPersonalInfoInfo)).setText(work != null ? work.getInfo() : null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_work;
    }

    public View findViewCached(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    protected void init() {
        // 导航栏
        ((QMUITopBarLayout) findViewCached(ViewIds.topBar)).setTitle("工作经历");
        ((QMUITopBarLayout) findViewCached(ViewIds.topBar)).addLeftBackImageButton().setOnClickListener(v -> finish());
        Button saveButton = ((QMUITopBarLayout) findViewCached(ViewIds.topBar)).addRightTextButton("保存", R.id.topbar_right_btn1);
        saveButton.setTextColor(Color.WHITE);
        saveButton.setOnClickListener(v -> save());

        // An entry opened for editing arrives as a Serializable under "data"; any other type under
        // that key fails the cast to Work.
        Serializable data = getIntent().getSerializableExtra("data");
        if (data != null) {
            // 编辑，填入数据
            work = (Work) data;
            fillForm();
        } else {
            // 新创建
            work = new Work();
            isEditing = false;
        }

        showBannerAd((FrameLayout) findViewCached(ViewIds.bannerContainer));
    }
}
