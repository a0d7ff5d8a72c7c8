/*
 * Lets the user write a self-evaluation text and stores it on the user's UserInfo record. init
 * sets up the top bar's back and save buttons, loads UserInfo, and pre-fills the text field when a
 * stored evaluation exists. When the record's flag is 0 it is treated as a first edit: a fresh
 * UserInfo with flag 1 replaces it and isEditing is cleared, which later makes save() insert
 * instead of update. save() keeps the screen open with a prompt on empty input, otherwise persists
 * and finishes.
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

import java.util.HashMap;

public final class SelfEvaluationActivity extends AdBaseActivity {

    /**
     * Starts true and is cleared only by init on the flag-0 path; save() uses it to choose
     * update(id) versus save().
     */
    private boolean isEditing = true;
    private UserInfo userInfo;
    /**
     * Created on first use inside findViewCached, keyed by view id.
     */
    private HashMap<Integer, View> viewCache;

    private void save() {
        // The text is written onto userInfo before the empty check, so empty input still changes
        // the object, but nothing is persisted on that path.
        userInfo.setSelfEvaluation(((EditText) findViewCached(ViewIds.etPersonalInfoSelfEvaluation)).getText().toString());
        if (TextUtils.isEmpty(userInfo.getSelfEvaluation())) {
            QMUIDialog.MessageDialogBuilder qMUIDialog = new QMUIDialog.MessageDialogBuilder(this);
            qMUIDialog.setTitle("提示");
            qMUIDialog.setMessage("请输入自我评价！");
            qMUIDialog.addAction("确认", (dialog, index) -> dialog.dismiss());
            qMUIDialog.show();
        } else {
            // An existing record is updated in place by its id; a record created in init has no
            // stored row yet, so it is inserted with save().
            if (isEditing) {
                userInfo.update(userInfo.getId());
            } else {
                userInfo.save();
            }
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_self_evaluation;
    }

    /**
     * Returns the view for an id, calling findViewById only on a cache miss. A null lookup is
     * stored but still reads as a miss, so it is looked up again next time.
     */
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
        ((QMUITopBarLayout) findViewCached(ViewIds.topBar)).setTitle("自我评价");
        ((QMUITopBarLayout) findViewCached(ViewIds.topBar)).addLeftBackImageButton().setOnClickListener(v -> finish());
        Button saveButton = ((QMUITopBarLayout) findViewCached(ViewIds.topBar)).addRightTextButton("保存", R.id.topbar_right_btn1);
        saveButton.setTextColor(Color.WHITE);
        saveButton.setOnClickListener(v -> save());

        userInfo = UserInfo.getUserInfo();
        // Flag 0 marks a first edit; the new object is only written once save() passes the empty
        // check.
        if (userInfo.getFlag() == 0) {
            // 如果第一次编辑，则创建数据库对应格式
            userInfo = new UserInfo();
            userInfo.setFlag(1);
            isEditing = false;
        } else if (!TextUtils.isEmpty(userInfo.getSelfEvaluation())) {
            // 后面改动则直接获取数据显示
            ((EditText)findViewCached(ViewIds.etPersonalInfoSelfEvaluation)).setText(userInfo.getSelfEvaluation());
        }

        // The banner container comes from this screen's layout; the ad helper is inherited from
        // AdBaseActivity.
        showBannerAd((FrameLayout) findViewCached(ViewIds.bannerContainer));
    }
}
