/*
 * Fills template layout one with the shared UserInfo record. It sets a header line, an optional
 * round portrait, personal and contact fields, the first job intention and the first education
 * entry, and three vertical lists, then shows an advantage paragraph only when it has text. Every
 * view is reached through getCachedView, which runs findViewById once per id and keeps the result
 * in this activity's map, so repeated fetches of one id return the same View. fillUserInfo only
 * reads UserInfo and never writes it back.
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

/**
 * 备注：模板一
 */
public final class TemplateActivity1 extends TemplateBaseActivity {

    /**
     * Maps a view id, boxed as an Integer key, to the View found for it. The map is created lazily
     * on the first getCachedView call and lives as long as this activity.
     */
    private HashMap viewCache;

    @Override
    protected int getLayoutId() {
        // The layout resource whose ids fillUserInfo and getCachedView rely on.
        return R.layout.activity_template1;
    }

    @Override
    public boolean canShareFree() {
        // Returns true unconditionally, with no check of the user or the data.
        return true;
    }

    @Override
    protected void fillUserInfo() {
        // Every field below comes from this one instance, so all views show the same snapshot of
        // the user.
        UserInfo userInfo = UserInfo.getUserInfo();
        TextView tvTemplateName = (TextView) getCachedView(ViewIds.tv_template_name);
        tvTemplateName.setText(userInfo.getTemplate1Info1());
        // A null or empty portrait string skips the image load, so the image view keeps whatever
        // the layout gives it.
        if (!(userInfo.getPortrait() == null || userInfo.getPortrait().length() == 0)) {
            // Glide ties this load to the activity's lifecycle. The CircleCrop instance is applied as a
            // bitmap transformation before the image is set.
            Glide.with(this).load(userInfo.getPortrait())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into((ImageView) getCachedView(ViewIds.iv_template_portrait));
        }
        TextView tvTemplateName1 = (TextView) getCachedView(ViewIds.tv_template_name1);
        tvTemplateName1.setText(userInfo.getUserName());
        TextView tvTemplateSex = (TextView) getCachedView(ViewIds.tv_template_sex);
        tvTemplateSex.setText(userInfo.getSex());
        TextView tvTemplateNativePlace = (TextView) getCachedView(ViewIds.tv_template_native_place);
        tvTemplateNativePlace.setText(userInfo.getNativePlace());
        TextView tvTemplateAge = (TextView) getCachedView(ViewIds.tv_template_age);
        tvTemplateAge.setText(userInfo.getUserAge());
        TextView tvTemplateTel = (TextView) getCachedView(ViewIds.tv_template_tel);
        tvTemplateTel.setText(userInfo.getTel());
        TextView tvTemplateEmail = (TextView) getCachedView(ViewIds.tv_template_email);
        tvTemplateEmail.setText(userInfo.getEmail());
        // Only the first intention is used. With an empty list the salary, work-age, address and
        // position views keep their layout text.
        if (userInfo.getIntentions().size() > 0) {
            TextView tvTemplateSalary = (TextView) getCachedView(ViewIds.tv_template_salary);
            tvTemplateSalary.setText(userInfo.getIntentions().get(0).getSalary());
            TextView tvTemplateWorkAge = (TextView) getCachedView(ViewIds.tv_template_work_age);
            tvTemplateWorkAge.setText(userInfo.getIntentions().get(0).getWorkYear());
            TextView tvTemplateAddr = (TextView) getCachedView(ViewIds.tv_template_addr);
            tvTemplateAddr.setText(userInfo.getIntentions().get(0).getWorkAddr());
            TextView tvTemplatePosition = (TextView) getCachedView(ViewIds.tv_template_position);
            tvTemplatePosition.setText(userInfo.getIntentions().get(0).getPosition());
        }
        // Only the first entry's education level goes into this summary field. The full list is
        // bound to the recycler below.
        if (userInfo.getEducationals().size() > 0) {
            TextView tvTemplateEducation = (TextView) getCachedView(ViewIds.tv_template_education);
            tvTemplateEducation.setText(userInfo.getEducationals().get(0).getEducation());
        }
        RecyclerView recyclerTemplateEducational = (RecyclerView) getCachedView(ViewIds.recycler_template_educational_bg);
        recyclerTemplateEducational.setLayoutManager(new LinearLayoutManager(this));
        // This is the same id as the previous fetch, so the cache returns the same RecyclerView,
        // and the layout manager and adapter end up on one view.
        RecyclerView recyclerView = (RecyclerView) getCachedView(ViewIds.recycler_template_educational_bg);
        recyclerView.setAdapter(new Template1EducationAdapter(userInfo.getEducationals()));
        RecyclerView recyclerTemplateWork = (RecyclerView) getCachedView(ViewIds.recycler_template_work);
        recyclerTemplateWork.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView recyclerView1 = (RecyclerView) getCachedView(ViewIds.recycler_template_work);
        // Each list gets a vertical LinearLayoutManager, the default orientation, and an adapter
        // built over the UserInfo list as it is at this moment.
        recyclerView1.setAdapter(new WorkTemplateAdapter(userInfo.getWorks()));
        RecyclerView recyclerTemplateSpecialty = (RecyclerView) getCachedView(ViewIds.recycler_template_specialty);
        recyclerTemplateSpecialty.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView recyclerView2 = (RecyclerView) getCachedView(ViewIds.recycler_template_specialty);
        recyclerView2.setAdapter(new SpecialtyAdapter(userInfo.getSkills()));
        TextView tvTemplateAdvantage = (TextView) getCachedView(ViewIds.tv_template_advantage);
        int visibility;
        // Example: an advantage of "" gives GONE and skips setText, while "Fast learner" sets that
        // text and gives VISIBLE.
        if (userInfo.getAdvantage() == null || userInfo.getAdvantage().length() == 0) {
            visibility = View.GONE;
        } else {
            TextView tvTemplateAdvantage1 = (TextView) getCachedView(ViewIds.tv_template_advantage);
            tvTemplateAdvantage1.setText(userInfo.getAdvantage());
            visibility = View.VISIBLE;
        }
        // tvTemplateAdvantage and tvTemplateAdvantage1 are the same cached view, so the visibility
        // applies to the text set just above.
        tvTemplateAdvantage.setVisibility(visibility);
    }

    // 缓存 findViewById 的结果
    public View getCachedView(final int id) {
        // Created on demand, so the first lookup works whenever this method is first called.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // A hit returns at once. A miss falls through to findViewById, and so does an id whose
        // earlier lookup stored null, because get returns null for both.
        View view = (View) this.viewCache.get(id);
        if (view != null) {
            return view;
        }
        view = findViewById(id);
        // The result is stored even when it is null, replacing any earlier null entry for the id.
        this.viewCache.put(id, view);
        return view;
    }
}
