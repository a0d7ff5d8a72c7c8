/*
 * Edits the advantage text stored on the UserInfo record. init wires the back and save buttons,
 * loads UserInfo, and uses its flag to decide between updating a stored record and inserting a new
 * one. It then prefills the text box and shows a banner ad. saveAdvantage reads the box back into
 * the same userInfo object, rejects empty text with a dialog, persists through LitePal and closes
 * the screen.
 */
package com.torlenor.resume.activity.personal;

import android.graphics.Color;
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

import org.litepal.crud.LitePalSupport;

public final class AdvantageActivity extends AdBaseActivity {
    /**
     * Map from view id to view, created lazily and filled by findCachedView.
     */
    private HashMap viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_advantage;
    }

    /**
     * Looks each view up once and reuses it, creating the map on first use. A null lookup is
     * stored, but because get then yields null it is retried on the next call.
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

    /**
     * Holds the loaded record, or a fresh one with flag 1 when the loaded flag is 0. saveAdvantage
     * writes into this same object.
     */
    private UserInfo userInfo;
    // true: 更新已有记录；false: 保存新记录
    private boolean isExisting = true;

    @Override
    protected void init() {
        ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).setTitle("");
        ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                AdvantageActivity.this.finish();
            }
        });
        Button saveBtn = ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).addRightTextButton("", R.id.topbar_right_btn1);
        saveBtn.setTextColor(Color.WHITE);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                saveAdvantage();
            }
        });
        this.userInfo = UserInfo.getUserInfo();
        UserInfo currentInfo = this.userInfo;
        CharSequence charSequence = null;
        // A flag of 0 means no saved record. A new UserInfo is created and isExisting is cleared,
        // so saving inserts rather than updates.
        if (currentInfo.getFlag() == 0) {
            this.userInfo = new UserInfo();
            UserInfo newInfo = this.userInfo;
            newInfo.setFlag(1);
            this.isExisting = false;
        } else {
            UserInfo savedInfo = this.userInfo;
            charSequence = savedInfo.getAdvantage();
            CharSequence advantage = charSequence;
            // Only non-empty saved text is copied in; otherwise the box keeps its layout default.
            if (!(advantage == null || advantage.length() == 0)) {
                EditText editText = (EditText) findCachedView(ViewIds.etPersonalInfoAdvantage);
                editText.setText(this.userInfo.getAdvantage());
            }
        }
        FrameLayout adContainer = (FrameLayout) findCachedView(ViewIds.adContainer);
        showBannerAd(adContainer);
    }

    private final void saveAdvantage() {
        UserInfo currentInfo = this.userInfo;
        EditText editText = (EditText) findCachedView(ViewIds.etPersonalInfoAdvantage);
        currentInfo.setAdvantage(editText.getText().toString());
        CharSequence advantage = this.userInfo.getAdvantage();
        boolean isEmpty = false;
        // Example: an empty box gives "" here, so the dialog shows and the method returns without
        // saving or finishing, keeping the user on the form.
        if (advantage == null || advantage.length() == 0) {
            isEmpty = true;
        }
        if (isEmpty) {
            QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
            builder.setTitle("");
            builder.setMessage("请输入优势特长！");
            builder.addAction("", DismissListener.INSTANCE);
            builder.show();
            return;
        }
        // Stored records are updated by their id, and new ones are inserted with save().
        if (this.isExisting) {
            LitePalSupport record = this.userInfo;
            record.update(this.userInfo.getId());
        } else {
            LitePalSupport record = this.userInfo;
            record.save();
        }
        finish();
    }
}
