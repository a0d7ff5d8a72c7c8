/*
 * Builds a screen titled "作品展示" whose top bar has a back button that finishes the activity and a
 * white "保存" button wired to save(). It extends BaseActivity rather than AdBaseActivity, shows no
 * banner, and uses the activity_personal_education layout.
 */
package com.torlenor.resume.activity.personal;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.torlenor.resume.R;
import com.torlenor.resume.ViewIds;
import com.torlenor.resume.base.BaseActivity;

import java.util.HashMap;

public final class WorksActivity extends BaseActivity {

    private HashMap<Integer, View> viewCache;

    private void save() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_education;
    }

    /**
     * Caches views by id and calls findViewById only on a miss; a null result is stored but looked
     * up again.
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
        ((QMUITopBarLayout) findViewCached(ViewIds.topBar)).setTitle("作品展示");
        ((QMUITopBarLayout) findViewCached(ViewIds.topBar)).addLeftBackImageButton().setOnClickListener(v -> finish());
        // The button id topbar_right_btn1 comes from the app's resources.
        Button saveButton = ((QMUITopBarLayout) findViewCached(ViewIds.topBar)).addRightTextButton("保存", R.id.topbar_right_btn1);
        saveButton.setTextColor(Color.WHITE);
        saveButton.setOnClickListener(v -> save());
    }
}
