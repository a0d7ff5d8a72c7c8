/*
 * Fills template layout five from the shared UserInfo: two header blocks from getTemplate5Info1
 * and getTemplate5Info2, an optional round portrait, vertical education, work and skill lists, and
 * a self-evaluation paragraph shown only when it has text. No personal, intention or education
 * summary fields are set, so those details reach the screen only through the header blocks and
 * lists. getCachedView runs findViewById once per id and caches the View in this activity, so
 * repeated fetches of one id return the same View.
 */
package com.torlenor.resume.activity.template;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.torlenor.resume.R;
import com.torlenor.resume.ViewIds;
import com.torlenor.resume.adapter.SpecialtyAdapter;
import com.torlenor.resume.adapter.Template1EducationAdapter;
import com.torlenor.resume.adapter.WorkTemplateAdapter;
import com.torlenor.resume.entity.UserInfo;

import java.util.HashMap;

public final class TemplateActivity5 extends TemplateBaseActivity {

    /**
     * Maps a boxed view id to its View. It is created lazily by getCachedView.
     */
    private HashMap viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_template5;
    }

    @Override
    protected void fillUserInfo() {
        UserInfo userInfo = UserInfo.getUserInfo();
        TextView tvTemplateName = (TextView) getCachedView(ViewIds.tv_template_name);
        // The name view shows getTemplate5Info1, not the plain user name.
        tvTemplateName.setText(userInfo.getTemplate5Info1());
        TextView tvTemplateInfo = (TextView) getCachedView(ViewIds.tv_template_info);
        tvTemplateInfo.setText(userInfo.getTemplate5Info2());
        // A null or empty portrait skips the load. Otherwise CircleCrop is applied as a bitmap
        // transformation, and the load follows this activity's lifecycle.
        if (!(userInfo.getPortrait() == null || userInfo.getPortrait().length() == 0)) {
            Glide.with(this).load(userInfo.getPortrait())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into((ImageView) getCachedView(ViewIds.iv_template_portrait));
        }
        RecyclerView recyclerTemplateEducational = (RecyclerView) getCachedView(ViewIds.recycler_template_educational_bg);
        recyclerTemplateEducational.setLayoutManager(new LinearLayoutManager(this));
        // The cache returns the RecyclerView fetched just above, so the adapter and layout manager
        // share one view.
        RecyclerView recyclerView = (RecyclerView) getCachedView(ViewIds.recycler_template_educational_bg);
        recyclerView.setAdapter(new Template1EducationAdapter(userInfo.getEducationals()));
        RecyclerView recyclerTemplateWork = (RecyclerView) getCachedView(ViewIds.recycler_template_work);
        recyclerTemplateWork.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView recyclerView1 = (RecyclerView) getCachedView(ViewIds.recycler_template_work);
        recyclerView1.setAdapter(new WorkTemplateAdapter(userInfo.getWorks()));
        RecyclerView recyclerTemplateSpecialty = (RecyclerView) getCachedView(ViewIds.recycler_template_specialty);
        recyclerTemplateSpecialty.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView recyclerView2 = (RecyclerView) getCachedView(ViewIds.recycler_template_specialty);
        // Each list is vertical and its adapter is built over the current UserInfo list.
        recyclerView2.setAdapter(new SpecialtyAdapter(userInfo.getSkills()));
        TextView tvTemplateSelfEvaluation = (TextView) getCachedView(ViewIds.tv_template_self_evaluation);
        int visibility;
        // Example: a null or "" self-evaluation gives GONE with no text set, while a non-empty
        // value is set and shown.
        if (userInfo.getSelfEvaluation() == null || userInfo.getSelfEvaluation().length() == 0) {
            visibility = View.GONE;
        } else {
            TextView tvTemplateSelfEvaluation1 = (TextView) getCachedView(ViewIds.tv_template_self_evaluation);
            tvTemplateSelfEvaluation1.setText(userInfo.getSelfEvaluation());
            visibility = View.VISIBLE;
        }
        // The same cached view as the one whose text was set.
        tvTemplateSelfEvaluation.setVisibility(visibility);
    }

    // 缓存 findViewById 的结果
    public View getCachedView(final int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // A non-null cache hit returns at once. Otherwise findViewById runs.
        View view = (View) this.viewCache.get(id);
        if (view != null) {
            return view;
        }
        view = findViewById(id);
        // Null results are stored as well, so a missing id is searched for again on the next call.
        this.viewCache.put(id, view);
        return view;
    }
}
