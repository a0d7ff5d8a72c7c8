/*
 * About screen: sets the top bar title, adds a back button that behaves like the system back key,
 * and shows a fixed version label. Views are found through a small cache kept by each activity
 * instance and keyed by view id.
 */
package com.torlenor.resume.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.torlenor.resume.R;
import com.torlenor.resume.ViewIds;
import com.torlenor.resume.base.BaseActivity;

import java.util.HashMap;

/**
 * 关于我们
 */
public final class AboutActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void init() {
        // The top bar is fetched twice through the cache, so findViewById runs only once for it.
        int topBarId = ViewIds.topBar;
        ((QMUITopBarLayout) findCachedView(topBarId)).setTitle("关于我们");
        ((QMUITopBarLayout) findCachedView(topBarId)).addLeftBackImageButton().setOnClickListener(v -> onBackPressed());

        TextView tvVersion = (TextView) findCachedView(ViewIds.tvVersion);
        tvVersion.setText("V1.4");
    }

    /**
     * Created on the first lookup; a raw map from Integer view id to View.
     */
    private HashMap viewCache;

    /**
     * Returns the cached view for an id and calls findViewById only on a miss. If findViewById
     * returns null, that null is stored, but get returns null again next time, so the lookup is
     * simply repeated.
     */
    public View findCachedView(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }
}
