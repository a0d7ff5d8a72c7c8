/*
 * Sets up the honor screen's top bar with a back button that finishes the activity and a white
 * save button on the right that calls save(). Views are looked up through the same id-keyed cache
 * as the other personal screens.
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

public final class HonorActivity extends BaseActivity {
    /**
     * Map from view id to view, created lazily and backing findCachedView.
     */
    private HashMap viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_honor;
    }

    /**
     * Creates the map on the first call, then returns the stored view or looks it up and stores
     * it. A null result is looked up again next time.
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
                HonorActivity.this.finish();
            }
        });
        Button saveBtn = ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).addRightTextButton("", R.id.topbar_right_btn1);
        saveBtn.setTextColor(Color.WHITE);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                save();
            }
        });
    }

    // 暂无保存逻辑
    private final void save() {
    }
}
