/*
 * Fills template layout two from the shared UserInfo: the user name, two prebuilt text blocks from
 * getTemplate2Info1 and getTemplate2Info2, vertical lists of education, work and skills, and a
 * self-evaluation paragraph hidden when empty. Views come from getCachedView, which caches
 * findViewById results by id in this activity, so repeated fetches of one id yield the same View.
 * No portrait is loaded and no single intention or education field is filled.
 */
package com.torlenor.resume.activity.template;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlenor.resume.R;
import com.torlenor.resume.ViewIds;
import com.torlenor.resume.adapter.SpecialtyAdapter;
import com.torlenor.resume.adapter.Template1EducationAdapter;
import com.torlenor.resume.adapter.WorkTemplateAdapter;
import com.torlenor.resume.entity.UserInfo;

import java.util.HashMap;

public final class TemplateActivity2 extends TemplateBaseActivity {

    /**
     * Maps a boxed view id to its View. It is created lazily by getCachedView and kept for this
     * activity's lifetime.
     */
    private HashMap viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_template2;
    }

    @Override
    protected void fillUserInfo() {
        UserInfo userInfo = UserInfo.getUserInfo();
        TextView tvTemplateName = (TextView) getCachedView(ViewIds.tv_template_name);
        tvTemplateName.setText(userInfo.getUserName());
        TextView tvTemplateInfo = (TextView) getCachedView(ViewIds.tv_template_info);
        tvTemplateInfo.setText(userInfo.getTemplate2Info1());
        TextView tvTemplateContact = (TextView) getCachedView(ViewIds.tv_template_contact);
        tvTemplateContact.setText(userInfo.getTemplate2Info2());
        RecyclerView recyclerTemplateEducational = (RecyclerView) getCachedView(ViewIds.recycler_template_educational_bg);
        recyclerTemplateEducational.setLayoutManager(new LinearLayoutManager(this));
        // The same id as the previous fetch, so the adapter is set on the same cached RecyclerView
        // that got the layout manager.
        RecyclerView recyclerView = (RecyclerView) getCachedView(ViewIds.recycler_template_educational_bg);
        recyclerView.setAdapter(new Template1EducationAdapter(userInfo.getEducationals()));
        RecyclerView recyclerTemplateWork = (RecyclerView) getCachedView(ViewIds.recycler_template_work);
        recyclerTemplateWork.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView recyclerView1 = (RecyclerView) getCachedView(ViewIds.recycler_template_work);
        recyclerView1.setAdapter(new WorkTemplateAdapter(userInfo.getWorks()));
        RecyclerView recyclerTemplateSpecialty = (RecyclerView) getCachedView(ViewIds.recycler_template_specialty);
        recyclerTemplateSpecialty.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView recyclerView2 = (RecyclerView) getCachedView(ViewIds.recycler_template_specialty);
        recyclerView2.setAdapter(new SpecialtyAdapter(userInfo.getSkills()));
        TextView tvTemplateSelfEvaluation = (TextView) getCachedView(ViewIds.tv_template_self_evaluation);
        int visibility;
        // Example: a null or "" self-evaluation gives GONE and leaves the text unset, while any
        // non-empty text is set and gives VISIBLE.
        if (userInfo.getSelfEvaluation() == null || userInfo.getSelfEvaluation().length() == 0) {
            visibility = View.GONE;
        } else {
            TextView tvTemplateSelfEvaluation1 = (TextView) getCachedView(ViewIds.tv_template_self_evaluation);
            tvTemplateSelfEvaluation1.setText(userInfo.getSelfEvaluation());
            visibility = View.VISIBLE;
        }
        // Both local variables hold the same cached view.
        tvTemplateSelfEvaluation.setVisibility(visibility);
    }

    // 缓存 findViewById 的结果
    public View getCachedView(final int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // A miss, or a stored null from an id not found earlier, leads to a new findViewById call.
        View view = (View) this.viewCache.get(id);
        if (view != null) {
            return view;
        }
        view = findViewById(id);
        // The result is cached even if null, so later hits skip the view-tree search.
        this.viewCache.put(id, view);
        return view;
    }
}
