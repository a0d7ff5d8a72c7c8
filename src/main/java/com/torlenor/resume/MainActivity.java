/*
 * Home screen: builds three tabs and a three-page pager, links them, shows a banner ad, and opens
 * the personal information screen when the main_xx view is tapped. init runs initTabs before
 * initViewPager, so the tabs already exist when the pager is attached to the tab segment. Swiping
 * is turned off, so pages change only through the tabs. The view fields are filled by
 * MainActivity_ViewBinding from the layout that getLayoutId names.
 */
package com.torlenor.resume;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.torlenor.resume.activity.personal.PersonalInformationActivity;
import com.torlenor.resume.base.BaseFragment;
import com.torlenor.resume.ad.AdBaseActivity;
import com.torlenor.resume.course.BlankFragment;
import com.torlenor.resume.course.CourseFragment;
import com.torlenor.resume.course.TemplateFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * app主页
 */
@SuppressLint("NonConstantResourceId")
public class MainActivity extends AdBaseActivity {

    @BindView(R.id.pager)
    QMUIViewPager viewPager;
    @BindView(R.id.tabs)
    QMUITabSegment tabSegment;

    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    @BindView(R.id.main_xx)
    View main_xx;


    /**
     * Page order must match tab order (template, blank, course), because tab index i selects page
     * i; adding or moving a page here means changing initTabs the same way.
     */
    private void initViewPager() {
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(new TemplateFragment());
        fragments.add(new BlankFragment());
        fragments.add(new CourseFragment());
        viewPager.setAdapter(new MainActivity.MainPagerAdapter(getSupportFragmentManager(), fragments));
        tabSegment.setupWithViewPager(viewPager, false);
    }

    private void initTabs() {
        // With swiping off, the user can reach another page only by tapping its tab.
        viewPager.setSwipeable(false);
        // One builder creates all three tabs. Icon, text, colors and flags are set again before
        // each build(this) call so that one tab's settings do not carry into the next.
        com.qmuiteam.qmui.widget.tab.QMUITabBuilder tBuilder = tabSegment.tabBuilder();
        // These shared settings are applied once and hold for all three tabs: bold text, no extra
        // icon scaling when a tab is selected, and 13sp text for both the normal and selected
        // states, converted to pixels for this screen.
        tBuilder.setTypeface(null, Typeface.DEFAULT_BOLD);
        tBuilder.setSelectedIconScale(1.0f);
        tBuilder.setTextSize(com.qmuiteam.qmui.util.QMUIDisplayHelper.sp2px(this, 13), com.qmuiteam.qmui.util.QMUIDisplayHelper.sp2px(this, 13));
        tBuilder.setDynamicChangeIconColor(false);
        //模板按钮
        tBuilder.setNormalDrawable(androidx.core.content.ContextCompat.getDrawable(this, R.mipmap.ic_home_template_disable));
        tBuilder.setSelectedDrawable(androidx.core.content.ContextCompat.getDrawable(this, R.mipmap.ic_home_template));
        tBuilder.setText("模板");
        tBuilder.setColor(Color.parseColor("#B4B4B4"), Color.parseColor("#38A4FF"));
        tBuilder.setDynamicChangeIconColor(false);
        tBuilder.skinChangeWithTintColor(false);
        com.qmuiteam.qmui.widget.tab.QMUITab tab = tBuilder.build(this);
        // The middle tab reuses the template icons but has empty text, so it shows only an icon.
        tBuilder.setNormalDrawable(androidx.core.content.ContextCompat.getDrawable(this, R.mipmap.ic_home_template_disable));
        tBuilder.setSelectedDrawable(androidx.core.content.ContextCompat.getDrawable(this, R.mipmap.ic_home_template));
        tBuilder.setText("");
        tBuilder.setColor(Color.parseColor("#B4B4B4"), Color.parseColor("#38A4FF"));
        tBuilder.setDynamicChangeIconColor(false);
        tBuilder.skinChangeWithTintColor(false);
        com.qmuiteam.qmui.widget.tab.QMUITab tabz = tBuilder.build(this);
        //教程按钮
        tBuilder.setNormalDrawable(androidx.core.content.ContextCompat.getDrawable(this, R.mipmap.ic_home_course_disable));
        tBuilder.setSelectedDrawable(androidx.core.content.ContextCompat.getDrawable(this, R.mipmap.ic_home_course));
        tBuilder.setText("教程");
        tBuilder.setColor(Color.parseColor("#B4B4B4"), Color.parseColor("#38A4FF"));
        tBuilder.setDynamicChangeIconColor(false);
        tBuilder.skinChangeWithTintColor(false);
        com.qmuiteam.qmui.widget.tab.QMUITab tab2 = tBuilder.build(this);

        // The order of these calls fixes tab indexes 0, 1 and 2, which line up with pages 0, 1 and
        // 2 in initViewPager.
        tabSegment.addTab(tab);
        tabSegment.addTab(tabz);
        tabSegment.addTab(tab2);
        // Makes the segment lay out the tabs that were just added.
        tabSegment.notifyDataChanged();
        // Tapping main_xx opens the personal information screen through onProfileClicked.
        main_xx.setOnClickListener(this::onProfileClicked);
    }



    private void onProfileClicked(View v) {
        openPersonalInfo();
    }

    private void openPersonalInfo() {
        startActivity(new Intent(this, PersonalInformationActivity.class));
    }

    /**
     * Serves pages from a fixed list: getItem returns the same fragment instance held in the list
     * rather than creating a new one, and getCount is the list size, which is 3 here.
     */
    private class MainPagerAdapter extends FragmentPagerAdapter {
        private List<BaseFragment> fragments;

        public MainPagerAdapter(FragmentManager fm, List<BaseFragment> list) {
            super(fm);
            fragments = list;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Adds nothing to the base behaviour and only delegates to it.
     */
    @Override
    protected void onAccessGranted() {
        super.onAccessGranted();
    }

    @Override
    protected void init() {
        // Sets the fade transition for this screen as the first step of init.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        initTabs();
        initViewPager();
        // The banner ad is placed in the bannerView container after the tabs and pages are set up.
        showBannerAd(bannerView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
