/*
 * Fills a resume preview screen from the UserInfo returned by UserInfo.getUserInfo(). The base
 * activity calls fillUserInfo on every resume, so each visit rewrites the text fields, reloads the
 * portrait and installs new adapters on the three lists. Views are fetched through
 * findCachedViewById, which keeps an id-to-view map for the life of the activity, so repeated
 * resumes look each view up only once.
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
import com.torlenor.resume.entity.Educational;
import com.torlenor.resume.entity.Intention;
import com.torlenor.resume.entity.UserInfo;

import java.util.HashMap;

public final class TemplateActivity6 extends TemplateBaseActivity {

    /**
     * Lazily created map from view id to the view found for it. It stays null until the first
     * findCachedViewById call and then lives as long as the activity.
     */
    private HashMap viewCache;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_template6;
    }

    @Override
    protected void fillUserInfo() {
        UserInfo userInfo = UserInfo.getUserInfo();
        TextView tv_template_name = (TextView) findCachedViewById(ViewIds.tv_template_name);
        tv_template_name.setText(userInfo.getUserName());

        TextView tv_template_position = (TextView) findCachedViewById(ViewIds.tv_template_position);
        tv_template_position.setText(userInfo.getTemplate4Info1());

        CharSequence portrait = userInfo.getPortrait();
        // A null or zero-length portrait skips the Glide load and leaves the image view as the
        // layout defines it. Otherwise the portrait is cropped to a circle.
        boolean portraitEmpty = portrait == null || portrait.length() == 0;

        if (!portraitEmpty) {
            // 加载头像
            Glide.with(this).load(userInfo.getPortrait()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into((ImageView) findCachedViewById(ViewIds.iv_template_portrait));
        }

        TextView tv_template_name1 = (TextView) findCachedViewById(ViewIds.tv_template_name1);
        tv_template_name1.setText(userInfo.getUserName());
        TextView tv_template_sex = (TextView) findCachedViewById(ViewIds.tv_template_sex);
        tv_template_sex.setText(userInfo.getSex());
        TextView tv_template_native_place = (TextView) findCachedViewById(ViewIds.tv_template_native_place);
        tv_template_native_place.setText(userInfo.getNativePlace());
        TextView tv_template_age = (TextView) findCachedViewById(ViewIds.tv_template_age);
        tv_template_age.setText(userInfo.getUserAge());
        TextView tv_template_tel = (TextView) findCachedViewById(ViewIds.tv_template_tel);
        tv_template_tel.setText(userInfo.getTel());
        TextView tv_template_email = (TextView) findCachedViewById(ViewIds.tv_template_email);
        tv_template_email.setText(userInfo.getEmail());
        // Only the first intention supplies salary, work years and work address. With an empty
        // list these three views keep whatever text they already had.
        if (userInfo.getIntentions().size() > 0) {
            TextView tv_template_salary = (TextView) findCachedViewById(ViewIds.tv_template_salary);
            Intention intention = userInfo.getIntentions().get(0);
            tv_template_salary.setText(intention.getSalary());
            TextView tv_template_work_age = (TextView) findCachedViewById(ViewIds.tv_template_work_age);
            Intention intention2 = userInfo.getIntentions().get(0);
            tv_template_work_age.setText(intention2.getWorkYear());

            TextView tv_template_addr = (TextView) findCachedViewById(ViewIds.tv_template_addr);
            Intention intention3 = userInfo.getIntentions().get(0);
            tv_template_addr.setText(intention3.getWorkAddr());
        }
        // The same rule holds for education: only the first entry is shown, and an empty list
        // leaves the field unchanged.
        if (userInfo.getEducationals().size() > 0) {
            TextView tv_template_education = (TextView) findCachedViewById(ViewIds.tv_template_education);
            Educational educational = userInfo.getEducationals().get(0);
            tv_template_education.setText(educational.getEducation());
        }
        RecyclerView recycler_template_educational_bg = (RecyclerView) findCachedViewById(ViewIds.recycler_template_educational_bg);
        // Each list gets a vertical LinearLayoutManager and then its adapter. New adapter
        // instances are created on every call, so each resume rebinds the lists to the current
        // lists in userInfo.
        recycler_template_educational_bg.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView recycler_template_educational = (RecyclerView) findCachedViewById(ViewIds.recycler_template_educational_bg);
        recycler_template_educational.setAdapter(new Template1EducationAdapter(userInfo.getEducationals()));
        RecyclerView recycler_template_work = (RecyclerView) findCachedViewById(ViewIds.recycler_template_work);
        recycler_template_work.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView recycler_template_work2 = (RecyclerView) findCachedViewById(ViewIds.recycler_template_work);
        recycler_template_work2.setAdapter(new WorkTemplateAdapter(userInfo.getWorks()));
        RecyclerView rv_template_specialty = (RecyclerView) findCachedViewById(ViewIds.recycler_template_specialty);
        rv_template_specialty.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView rv_template_specialty2 = (RecyclerView) findCachedViewById(ViewIds.recycler_template_specialty);
        rv_template_specialty2.setAdapter(new SpecialtyAdapter(userInfo.getSkills()));
        TextView tv_template_advantage = (TextView) findCachedViewById(ViewIds.tv_template_advantage);

        CharSequence advantage = userInfo.getAdvantage();
        // Null and zero-length advantage text both count as empty.
        boolean advantageEmpty = advantage == null || advantage.length() == 0;


        // When the text is empty the view is hidden. Otherwise its text is set and it is made
        // visible again, which undoes a hide from an earlier resume.
        if (advantageEmpty) {
            tv_template_advantage.setVisibility(8);
        } else {
            TextView tv_template_advantage2 = (TextView) findCachedViewById(ViewIds.tv_template_advantage);
            tv_template_advantage2.setText(userInfo.getAdvantage());
            tv_template_advantage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the view for an id, calling findViewById only on the first request and storing the
     * result in viewCache. A null result is stored too, but a null map value reads like a missing
     * key, so that lookup is repeated on the next call.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

}
