/*
 * Shows the stored resume summary and sends each section to its editor screen. init wires the top
 * bar, the section rows and the banner; onClick maps a tapped row to an editor opened with no
 * extras. onResume reloads the shared UserInfo each time the screen comes back, refills the text
 * views and rebuilds four list adapters, whose item taps open the editor with that entry passed
 * under the "data" key. Every view lookup goes through findViewCached, which memoizes findViewById
 * results in viewCache.
 */
package com.torlenor.resume.activity.personal;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.torlenor.resume.R;
import com.torlenor.resume.ViewIds;
import com.torlenor.resume.adapter.IntentionAdapter;
import com.torlenor.resume.adapter.PersonalEducationAdapter;
import com.torlenor.resume.adapter.PersonalWorkAdapter;
import com.torlenor.resume.adapter.ProjectExperienceAdapter;
import com.torlenor.resume.adapter.SkillAdapter;
import com.torlenor.resume.ad.AdBaseActivity;
import com.torlenor.resume.entity.UserInfo;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.TuplesKt;

public final class PersonalInformationActivity extends AdBaseActivity implements View.OnClickListener {
    /**
     * Lazily created map from boxed view id to the looked-up View; it is a raw type, so callers
     * cast each result.
     */
    private HashMap viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_information;
    }

    /**
     * Returns the view for id i, calling findViewById only on the first request and caching the
     * result. A null lookup is stored too, but get then returns null again, so a missing id is
     * looked up anew on every call.
     */
    public View findViewCached(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    /**
     * Sets the title, a back button that finishes this screen, this activity as click listener for
     * eleven section rows, and the banner ad in banner_container.
     */
    @Override
    protected void init() {
        ((QMUITopBarLayout) findViewCached(ViewIds.topbar)).setTitle("个人信息");
        ((QMUITopBarLayout) findViewCached(ViewIds.topbar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PersonalInformationActivity.this.finish();
            }
        });
        ((LinearLayout) findViewCached(ViewIds.ll_personal_info_base)).setOnClickListener(this);
        ((LinearLayout) findViewCached(ViewIds.ll_personal_info_intention)).setOnClickListener(this);
        ((LinearLayout) findViewCached(ViewIds.ll_personal_info_education)).setOnClickListener(this);
        ((LinearLayout) findViewCached(ViewIds.ll_personal_info_middle)).setOnClickListener(this);
        ((LinearLayout) findViewCached(ViewIds.ll_personal_info_work)).setOnClickListener(this);
        ((LinearLayout) findViewCached(ViewIds.ll_personal_info_project)).setOnClickListener(this);
        ((LinearLayout) findViewCached(ViewIds.ll_personal_info_skill)).setOnClickListener(this);
        ((LinearLayout) findViewCached(ViewIds.ll_personal_info_advantage)).setOnClickListener(this);
        ((LinearLayout) findViewCached(ViewIds.ll_personal_info_self_evaluation)).setOnClickListener(this);
        ((LinearLayout) findViewCached(ViewIds.ll_personal_info_extra)).setOnClickListener(this);
        ((LinearLayout) findViewCached(ViewIds.ll_personal_info_footer)).setOnClickListener(this);
        showBannerAd((FrameLayout) findViewCached(ViewIds.banner_container));
    }

    /**
     * Compares the clicked view by identity with each cached row and starts the matching editor
     * with an empty extras array, so no "data" entry is sent; for ProjectActivity that means a
     * blank new project. The middle, extra and footer rows have this listener but match no branch,
     * so their clicks do nothing.
     */
    @Override
    public void onClick(View view) {
        if (view == (LinearLayout) findViewCached(ViewIds.ll_personal_info_base)) {
            org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(this, BaseInfoActivity.class, new Pair[0]);
        } else if (view == (LinearLayout) findViewCached(ViewIds.ll_personal_info_intention)) {
            org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(this, IntentionActivity.class, new Pair[0]);
        } else if (view == (LinearLayout) findViewCached(ViewIds.ll_personal_info_education)) {
            org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(this, EducationActivity.class, new Pair[0]);
        } else if (view == (LinearLayout) findViewCached(ViewIds.ll_personal_info_work)) {
            org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(this, WorkActivity.class, new Pair[0]);
        } else if (view == (LinearLayout) findViewCached(ViewIds.ll_personal_info_project)) {
            org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(this, ProjectActivity.class, new Pair[0]);
        } else if (view == (LinearLayout) findViewCached(ViewIds.ll_personal_info_skill)) {
            org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(this, SkillActivity.class, new Pair[0]);
        } else if (view == (LinearLayout) findViewCached(ViewIds.ll_personal_info_advantage)) {
            org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(this, AdvantageActivity.class, new Pair[0]);
        } else if (view == (LinearLayout) findViewCached(ViewIds.ll_personal_info_self_evaluation)) {
            org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(this, SelfEvaluationActivity.class, new Pair[0]);
        }
    }

    /**
     * Read by the item click listeners at tap time, so they index the UserInfo loaded by the
     * latest onResume, the same object the adapters were built from.
     */
    public final UserInfo getUserInfo() {
        return this.userInfo;
    }

    /**
     * Null until the first onResume; replaced on every resume with a fresh UserInfo.getUserInfo()
     * result.
     */
    private UserInfo userInfo;

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in init lets data saved by the editor screens appear when
        // they finish and this screen resumes.
        this.userInfo = UserInfo.getUserInfo();
        TextView textView2 = (TextView) findViewCached(ViewIds.tv_personal_info_name);
        // Reset to the fixed placeholder first so that, if the stored name is empty or the flag is
        // not 1, no name from an earlier resume stays on screen.
        textView2.setText("基本信息");
        UserInfo userInfo3 = this.userInfo;
        // getFlag is called without a null check, so getUserInfo must return an object; only flag
        // 1 fills the page, and any other value leaves every view as it was apart from the name
        // placeholder.
        if (userInfo3.getFlag() == 1) {
            UserInfo userInfo4 = this.userInfo;
            if (!TextUtils.isEmpty(userInfo4.getUserName())) {
                TextView textView3 = (TextView) findViewCached(ViewIds.tv_personal_info_name);
                UserInfo userInfo5 = this.userInfo;
                textView3.setText(userInfo5.getUserName());
            }
            UserInfo userInfo6 = this.userInfo;
            // With an empty portrait path no load is made and the ImageView keeps whatever it
            // already shows.
            if (!TextUtils.isEmpty(userInfo6.getPortrait())) {
                RequestManager requestManager = Glide.with(this);
                UserInfo userInfo7 = this.userInfo;
                // CircleCrop crops the loaded bitmap into a circle before Glide puts it into the
                // portrait ImageView.
                requestManager.load(userInfo7.getPortrait()).apply(RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CircleCrop())).into((ImageView) findViewCached(ViewIds.iv_personal_info_portrait));
            }
            TextView textView4 = (TextView) findViewCached(ViewIds.tv_personal_info_about);
            UserInfo userInfo9 = this.userInfo;
            // About and contact lines are set without an emptiness check, so an empty or null
            // value blanks them.
            textView4.setText(userInfo9.getPersonalInfo1());
            TextView textView5 = (TextView) findViewCached(ViewIds.tv_personal_info_contact);
            UserInfo userInfo11 = this.userInfo;
            textView5.setText(userInfo11.getPersonalInfo2());
            UserInfo userInfo12 = this.userInfo;
            String selfEvaluation = userInfo12.getSelfEvaluation();
            // Shown only for non-null text with at least one character; this method switches the
            // view to VISIBLE but never hides it again.
            if (!(selfEvaluation == null || selfEvaluation.length() == 0)) {
                TextView textView6 = (TextView) findViewCached(ViewIds.tv_personal_info_self_evaluation);
                textView6.setVisibility(View.VISIBLE);
                TextView textView7 = (TextView) findViewCached(ViewIds.tv_personal_info_self_evaluation);
                UserInfo userInfo13 = this.userInfo;
                textView7.setText(userInfo13.getSelfEvaluation());
            }
            UserInfo userInfo14 = this.userInfo;
            String advantage = userInfo14.getAdvantage();
            // Same rule as the self-evaluation block: shown and filled only when the advantage
            // text is non-null and non-empty.
            if (!(advantage == null || advantage.length() == 0)) {
                TextView textView8 = (TextView) findViewCached(ViewIds.tv_personal_info_advantage);
                textView8.setVisibility(View.VISIBLE);
                TextView textView9 = (TextView) findViewCached(ViewIds.tv_personal_info_advantage);
                UserInfo userInfo15 = this.userInfo;
                textView9.setText(userInfo15.getAdvantage());
            }
            UserInfo userInfo16 = this.userInfo;

            // A new adapter is built from the current intentions list on every resume; the guard
            // would pass null only if userInfo were null.
            IntentionAdapter intentionAdapter = new IntentionAdapter(userInfo16 != null ? userInfo16.getIntentions() : null);
            intentionAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
                @Override
                public final void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    // Position indexes getIntentions() of the current userInfo, the same list
                    // handed to the adapter, so the entry sent under "data" is the tapped row.
                    UserInfo info = getUserInfo();
                    org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(PersonalInformationActivity.this, IntentionActivity.class,
                            new Pair[]{TuplesKt.to("data", info.getIntentions().get(position))});
                }
            });
            // Layout manager and adapter are replaced on every resume, discarding the previous
            // ones.
            RecyclerView recyclerView = (RecyclerView) findViewCached(ViewIds.recycler_personal_info_intention);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            RecyclerView recyclerView2 = (RecyclerView) findViewCached(ViewIds.recycler_personal_info_intention);
            recyclerView2.setAdapter(intentionAdapter);

            UserInfo userInfo17 = this.userInfo;
            // Education, work and project lists repeat the intention pattern: an adapter over the
            // list, and a tap sends the entry at that position under "data" to its editor.
            PersonalEducationAdapter educationAdapter = new PersonalEducationAdapter(userInfo17 != null ? userInfo17.getEducationals() : null);
            educationAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
                @Override
                public final void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    UserInfo info = getUserInfo();
                    org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(PersonalInformationActivity.this, EducationActivity.class,
                            new Pair[]{TuplesKt.to("data", info.getEducationals().get(position))});
                }
            });
            RecyclerView recyclerView3 = (RecyclerView) findViewCached(ViewIds.recycler_personal_info_education);
            recyclerView3.setLayoutManager(new LinearLayoutManager(this));
            RecyclerView recyclerView4 = (RecyclerView) findViewCached(ViewIds.recycler_personal_info_education);
            recyclerView4.setAdapter(educationAdapter);

            UserInfo userInfo18 = this.userInfo;
            PersonalWorkAdapter workAdapter = new PersonalWorkAdapter(userInfo18 != null ? userInfo18.getWorks() : null);
            workAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
                @Override
                public final void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    UserInfo info = getUserInfo();
                    org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(PersonalInformationActivity.this, WorkActivity.class,
                            new Pair[]{TuplesKt.to("data", info.getWorks().get(position))});
                }
            });
            RecyclerView recyclerView5 = (RecyclerView) findViewCached(ViewIds.recycler_personal_info_work);
            recyclerView5.setLayoutManager(new LinearLayoutManager(this));
            RecyclerView recyclerView6 = (RecyclerView) findViewCached(ViewIds.recycler_personal_info_work);
            recyclerView6.setAdapter(workAdapter);

            UserInfo userInfo19 = this.userInfo;
            ProjectExperienceAdapter projectExperienceAdapter = new ProjectExperienceAdapter(userInfo19 != null ? userInfo19.getProjects() : null);
            projectExperienceAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
                @Override
                public final void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    UserInfo info = getUserInfo();
                    // ProjectActivity reads this "data" extra as Serializable and casts it to
                    // ProjectExperience, so it opens on the existing entry.
                    org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(PersonalInformationActivity.this, ProjectActivity.class,
                            new Pair[]{TuplesKt.to("data", info.getProjects().get(position))});
                }
            });
            RecyclerView recyclerView7 = (RecyclerView) findViewCached(ViewIds.recycler_personal_info_project);
            recyclerView7.setLayoutManager(new LinearLayoutManager(this));
            RecyclerView recyclerView8 = (RecyclerView) findViewCached(ViewIds.recycler_personal_info_project);
            recyclerView8.setAdapter(projectExperienceAdapter);

            RecyclerView recyclerView9 = (RecyclerView) findViewCached(ViewIds.recycler_personal_info_skill);
            recyclerView9.setLayoutManager(new LinearLayoutManager(this));
            RecyclerView recyclerView10 = (RecyclerView) findViewCached(ViewIds.recycler_personal_info_skill);
            UserInfo userInfo20 = this.userInfo;
            // Skills get no item click listener, so tapping a skill row here does nothing; the
            // skill section row opens SkillActivity instead.
            recyclerView10.setAdapter(new SkillAdapter(userInfo20 != null ? userInfo20.getSkills() : null));
        }
    }

}
