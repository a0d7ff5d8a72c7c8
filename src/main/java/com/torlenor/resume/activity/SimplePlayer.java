/*
 * Plays one video from the "title" and "url" extras that start puts in, with a banner ad below.
 * init adds the back button, then setupPlayer configures the NiceVideoPlayer with a new controller
 * and starts playback at once. Back leaves full screen first, and onDestroy releases the player
 * through NiceVideoPlayerManager.
 */
package com.torlenor.resume.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.torlenor.resume.R;
import com.torlenor.resume.ad.AdBaseActivity;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

/**
 * 简单的播放器页面
 */
@SuppressLint("NonConstantResourceId")
public class SimplePlayer extends AdBaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.video_player)
    NiceVideoPlayer videoPlayer;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_play;
    }

    @Override
    protected void init() {
        // 初始化导航栏
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        setupPlayer();
        showBannerAd(bannerView);
    }

    /**
     * 初始化播放器
     */
    private void setupPlayer() {
        // Both extras come from start; a missing one reads as null and is passed on unchanged.
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        topBar.setTitle(title);
        // Same player type and controller setup as in OssVideosActivity, with the title also shown
        // in the controller.
        videoPlayer.setPlayerType(222);
        videoPlayer.setUp(url, null);
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle(title);
        videoPlayer.setController(controller);
        videoPlayer.start();
    }

    /**
     * 点击导航栏返回按钮
     */
    private void onBackClick(View view) {
        finish();
    }

    /**
     * 启动当前页
     */
    public static void start(Context context, String title, String url) {
        Intent starter = new Intent(context, SimplePlayer.class);
        starter.putExtra("title", title);
        starter.putExtra("url", url);
        context.startActivity(starter);
    }

    // region life cycle
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Here the release runs after the base teardown, and any exception it throws is printed
        // rather than passed on.
        try {
            NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void doOnBackPressed() {
        // While videoPlayer.isFullScreen() is true, back leaves full screen and the page stays open.
        if (videoPlayer != null && videoPlayer.isFullScreen()) {
            videoPlayer.exitFullScreen();
            return;
        }
        // Outside full screen, the base activity handles back.
        super.doOnBackPressed();
    }
    // endregion
}
