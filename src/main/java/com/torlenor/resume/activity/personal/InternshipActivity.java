/*
 * Shows the internship-experience screen: init sets the top bar title, makes its back button
 * finish the activity and adds a white save button that calls saveInternship. Unlike the intention
 * screen, it extends BaseActivity and shows no banner, and it fetches views through the same
 * id-keyed cache.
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

public final class InternshipActivity extends BaseActivity {

    /**
     * Created on the first findCachedView call; a null lookup result is stored but looked up again
     * on the next call for that id.
     */
    private HashMap viewCache;

    private final void saveInternship() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_internship;
    }

    /**
     * Looks up a view by id, caching the result.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    protected void init() {
        ((QMUITopBarLayout) this.findCachedView(ViewIds.topbar)).setTitle("实习经历");
        ((QMUITopBarLayout) this.findCachedView(ViewIds.topbar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                InternshipActivity.this.finish();
            }
        });
        // The button is created with R.id.topbar_right_btn1 as its id.
        Button saveButton = ((QMUITopBarLayout) this.findCachedView(ViewIds.topbar)).addRightTextButton("保存", R.id.topbar_right_btn1);
        saveButton.setTextColor(Color.WHITE);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                InternshipActivity.this.saveInternship();
            }
        });
    }

}
