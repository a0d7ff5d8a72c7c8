/*
 * Shared base for resume template previews: it sets up a top bar with back and edit buttons, an
 * optional banner ad, and a share button that hides while the page is scrolled. Sharing goes
 * through the login, membership and ad gate in AdBaseActivity. Once access is granted, storage
 * permission is requested, and the scroll view is captured as an image and shared. Subclasses
 * supply fillUserInfo, which runs on every resume.
 */
package com.torlenor.resume.activity.template;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.torlenor.resume.R;
import com.torlenor.resume.activity.personal.PersonalInformationActivity;
import com.torlenor.resume.ad.AdBaseActivity;
import com.torlenor.resume.util2.AssetUtils;
import com.torlenor.resume.util2.PermissionHelper;
import com.torlenor.resume.util2.ShareUtils;

public abstract class TemplateBaseActivity extends AdBaseActivity {

    protected QMUITopBarLayout topBar;

    protected NestedScrollView scrollView;
    protected FloatingActionButton shareButton;


    /**
     * The layout must contain R.id.topBar. A missing bannerView is allowed and simply shows no
     * banner.
     */
    private void initTopBar() {
        //初始化顶端定义bar
        topBar = findViewById(R.id.topBar);
        topBar.setTitle("预览");
        //TopBar设置onclick,返回上一个界面
        topBar.addLeftBackImageButton().setOnClickListener(v -> onBackClicked(v));
        //添加右边的按钮
        //TopBar设置setOnclick,去编辑界面
        topBar.addRightImageButton(R.mipmap.ic_preview_edit, R.id.topbar_right_btn).setOnClickListener(v -> onEditClicked(v));

        FrameLayout bannerView = findViewById(R.id.bannerView);
        if (bannerView != null) {
            showBannerAd(bannerView);
        }
    }


    private void onBackClicked(final View it) {
        finish();
    }
    private void onEditClicked(final View it) {
        Intent intent = new Intent(context, PersonalInformationActivity.class);
        startActivity(intent);
    }
    /**
     * Hides the share button once the page scrolls past 200 pixels, and shows it again only on
     * returning to the very top. Positions from 1 to 200 leave it unchanged, so scrolling back
     * from 300 to 150 keeps it hidden.
     */
    private void onScrollChanged(final NestedScrollView v, final int scrollX, final int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollY > 200) {
            shareButton.hide();
        } else if (scrollY == 0 && !shareButton.isShown()) {
            shareButton.show();
        }
    }
    private void onShareClicked(final View it) {
        // canShareFree returns false here, so unless a subclass overrides it, sharing always takes
        // the login or membership path.
        if (canShareFree()) {
            showInterstitialThenRun();
        } else {
            requireLoginOrVip();
        }
    }
    /**
     * 生成简历
     */

    private void generateResume() {
        // Captures the whole scroll view, saves the image through AssetUtils and shares the
        // returned path. The loading tip is dismissed 1.5 seconds later through the top bar's
        // message queue.
        showLoadingTip("正在创建简历");
        String path = AssetUtils.saveImage(this, AssetUtils.captureView(scrollView));
        ShareUtils.share(context, path);

        topBar.postDelayed(() -> TemplateBaseActivity.this.dismissTipDialog(), 1500);
    }

    private void postGenerateResume() {
        // Posting defers the capture to the top bar's message queue instead of running it inside
        // the permission callback.
        topBar.post(() -> generateResume());
    }

    private void initViews() {
        scrollView = findViewById(R.id.nested_sv_template);
        shareButton = findViewById(R.id.floatBtn_share);

        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY));

        shareButton.setOnClickListener(v -> onShareClicked(v));
    }

    private void requestStoragePermission() {
        PermissionHelper.requestPermissions(this, this::postGenerateResume, "android.permission.MANAGE_EXTERNAL_STORAGE");
    }

    /**
     * Runs after the gate in AdBaseActivity grants access. Sharing then continues with the
     * permission request, whose callback posts the resume generation.
     */
    @Override
    protected void onAccessGranted() {
        super.onAccessGranted();
        requestStoragePermission();
    }


    public boolean canShareFree() {
        return false;
    }


    @Override
    protected void init() {
        initTopBar();
        initViews();
    }

    //定义抽象方法统一调用，或者抽象方法用onresume

    protected abstract void fillUserInfo();

    @Override
    protected void onResume() {
        super.onResume();
        // Refilling on every resume means that returning from the edit screen opened by the top
        // bar rebuilds the preview.
        fillUserInfo();
    }

}
