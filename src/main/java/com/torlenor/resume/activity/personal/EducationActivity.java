/*
 * Adds or edits one Educational entry. init reads an optional serialized Educational from the
 * intent extra "data": if present it fills the form for editing, otherwise it starts a new entry.
 * An option picker fills the education view. saveEducation copies the form into the entry and
 * checks school, major, education and time in that order. It then updates the existing row, or
 * links the new entry to UserInfo and saves both. A banner ad is shown as well.
 */
package com.torlenor.resume.activity.personal;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.qqtheme.framework.picker.OptionPicker;
import cn.qqtheme.framework.picker.SinglePicker;
import cn.qqtheme.framework.popup.ConfirmPopup;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.torlenor.resume.R;
import com.torlenor.resume.ViewIds;
import com.torlenor.resume.ad.AdBaseActivity;
import com.torlenor.resume.entity.Educational;
import com.torlenor.resume.entity.UserInfo;

import java.io.Serializable;
import java.util.HashMap;

public final class EducationActivity extends AdBaseActivity {
    /**
     * Not null after init, which either casts the intent extra or creates a new instance.
     */
    private Educational educational;
    // true: 更新已有记录；false: 保存新记录
    private boolean isExisting = true;
    private OptionPicker picker;
    /**
     * Map from view id to view, created lazily and used by findCachedView.
     */
    private HashMap viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_education;
    }

    /**
     * Same caching lookup as AdvantageActivity and HonorActivity. The first call per id goes to
     * findViewById, and later calls reuse the stored view unless it was null.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    protected void init() {
        ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).setTitle("");
        ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                EducationActivity.this.finish();
            }
        });
        Button saveBtn = ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).addRightTextButton("", R.id.topbar_right_btn1);
        saveBtn.setTextColor(Color.WHITE);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                saveEducation();
            }
        });
        // The presence of the extra alone decides edit versus create mode. A present extra must be
        // an Educational, or the cast throws ClassCastException.
        Serializable data = getIntent().getSerializableExtra("data");
        if (data != null) {
            this.educational = (Educational) data;
            fillFields();
        } else {
            this.educational = new Educational();
            this.isExisting = false;
        }
        // The picker is built before its click binding, so the click handler finds it non-null.
        initPicker();
        bindEducationPicker();
        FrameLayout adContainer = (FrameLayout) findCachedView(ViewIds.adContainer);
        showBannerAd(adContainer);
    }

    private final void bindEducationPicker() {
        ((TextView) findCachedView(ViewIds.etPersonalInfoEducation)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The null check guards a click that arrives before initPicker has run.
                ConfirmPopup picker = EducationActivity.this.picker;
                if (picker != null) {
                    picker.show();
                }
            }
        });
    }

    private final void initPicker() {
        this.picker = new OptionPicker(this, new String[0]);
        OptionPicker createdPicker = this.picker;
        if (createdPicker != null) {
            createdPicker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
                @Override
                public final void onItemPicked(int index, String item) {
                    ((TextView) EducationActivity.this.findCachedView(ViewIds.etPersonalInfoEducation)).setText(item);
                }
            });
        }
    }

    /**
     * Each required field is copied into the entry and checked right away. The first empty one
     * stops the save with its own dialog and leaves the earlier copied values on the in-memory
     * entry. Example: school "X" with an empty major shows the major dialog, nothing is persisted,
     * and the screen stays open.
     */
    private final void saveEducation() {
        if (this.educational != null) {
            EditText schoolEdit = (EditText) findCachedView(ViewIds.etPersonalInfoSchool);
            this.educational.setSchoolName(schoolEdit.getText().toString());
        }
        CharSequence schoolName = this.educational != null ? this.educational.getSchoolName() : null;
        if (schoolName == null || schoolName.length() == 0) {
            QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
            builder.setTitle("");
            builder.setMessage("请输入学校名称！");
            builder.addAction("", SchoolNameWarningListener.INSTANCE);
            builder.show();
            return;
        }
        if (this.educational != null) {
            EditText majorEdit = (EditText) findCachedView(ViewIds.etPersonalInfoMajor);
            this.educational.setMajor(majorEdit.getText().toString());
        }
        CharSequence major = this.educational != null ? this.educational.getMajor() : null;
        if (major == null || major.length() == 0) {
            QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
            builder.setTitle("");
            builder.setMessage("");
            builder.addAction("", MajorWarningListener.INSTANCE);
            builder.show();
            return;
        }
        if (this.educational != null) {
            TextView educationView = (TextView) findCachedView(ViewIds.etPersonalInfoEducation);
            this.educational.setEducation(educationView.getText().toString());
        }
        CharSequence education = this.educational != null ? this.educational.getEducation() : null;
        if (education == null || education.length() == 0) {
            QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
            builder.setTitle("");
            builder.setMessage("请选择学历！");
            builder.addAction("", EducationWarningListener.INSTANCE);
            builder.show();
            return;
        }
        if (this.educational != null) {
            EditText timeEdit = (EditText) findCachedView(ViewIds.etPersonalInfoTime);
            this.educational.setTime(timeEdit.getText().toString());
        }
        CharSequence time = this.educational != null ? this.educational.getTime() : null;
        if (time == null || time.length() == 0) {
            QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
            builder.setTitle("");
            builder.setMessage("请输入时间！");
            builder.addAction("", TimeWarningListener.INSTANCE);
            builder.show();
            return;
        }
        // The experience text is optional and is stored even when empty.
        if (this.educational != null) {
            EditText experienceEdit = (EditText) findCachedView(ViewIds.etPersonalInfoExperience);
            this.educational.setInfo(experienceEdit.getText().toString());
        }
        // Edit mode updates the row by its id and leaves UserInfo unchanged.
        if (this.isExisting) {
            Educational existing = this.educational;
            if (existing != null) {
                existing.update(existing.getId());
            }
        } else {
            // New entries need an owner. A flag of 0 means no stored UserInfo, so one is created
            // with flag 1 and later inserted instead of updated.
            UserInfo userInfo = UserInfo.getUserInfo();
            boolean isNewUser = false;
            if (userInfo.getFlag() == 0) {
                userInfo = new UserInfo();
                userInfo.setFlag(1);
                isNewUser = true;
            }
            // The link is set on both sides: the entry is added to the owner's list, and the owner
            // is set on the entry before the entry is saved.
            userInfo.getEducationals().add(this.educational);
            if (this.educational != null) {
                this.educational.setUserInfo(userInfo);
            }
            if (this.educational != null) {
                this.educational.save();
            }
            // The owner is persisted after the entry, by insert when it was just created or by
            // update of its id otherwise.
            if (isNewUser) {
                userInfo.save();
            } else {
                userInfo.update(userInfo.getId());
            }
        }
        finish();
    }

    /**
     * Copies each stored field of the entry into its view. It is called only from init when the
     * intent supplied an entry, and a null field shows as empty text.
     */
    private final void fillFields() {
        EditText schoolEdit = (EditText) findCachedView(ViewIds.etPersonalInfoSchool);
        Educational current = this.educational;
        CharSequence text = null;
        schoolEdit.setText(current != null ? current.getSchoolName() : null);
        EditText majorEdit = (EditText) findCachedView(ViewIds.etPersonalInfoMajor);
        current = this.educational;
        majorEdit.setText(current != null ? current.getMajor() : null);
        TextView educationView = (TextView) findCachedView(ViewIds.etPersonalInfoEducation);
        current = this.educational;
        educationView.setText(current != null ? current.getEducation() : null);
        EditText timeEdit = (EditText) findCachedView(ViewIds.etPersonalInfoTime);
        current = this.educational;
        timeEdit.setText(current != null ? current.getTime() : null);
        EditText experienceEdit = (EditText) findCachedView(ViewIds.etPersonalInfoExperience);
        current = this.educational;
        if (current != null) {
            text = current.getInfo();
        }
        experienceEdit.setText(text);
    }
}
