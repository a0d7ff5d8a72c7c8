/*
 * Plays the videos listed under one tag through OssManager: the chosen file plays in a
 * NiceVideoPlayer above the list, and a banner ad is shown. start passes the tag as an extra,
 * which init reads before loadVideos uses it. The list callback sorts the files by their leading
 * number, fills the adapter and plays the first one. A tap on a row marks it selected and plays it
 * through the same playCurrent path. Back leaves full screen before closing the page, and
 * onDestroy releases the player through NiceVideoPlayerManager.
 */
package com.torlenor.resume.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.torlenor.resume.R;
import com.torlenor.resume.ad.AdBaseActivity;
import com.torlenor.resume.adapter.VideoItemAdapter;
import com.torlenor.resume.util.decoration.SpaceItemDecoration;
import com.torlenor.resume.util.oss.OssFile;
import com.torlenor.resume.util.oss.OssManager;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import java.util.Collections;
import java.util.List;

/**
 * 展示oss上的视频
 */
@SuppressLint("NonConstantResourceId")
public class OssVideosActivity extends AdBaseActivity {

    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.video_player)
    NiceVideoPlayer videoPlayer;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    private String tag = "";
    private VideoItemAdapter adapter;
    private int selectedIndex;
    private OssFile currentVideo;

    /**
     * 加载视频列表
     */
    private void loadVideos() {
        showLoadingTip("正在加载");
        // The loading tip stays up until onVideosLoaded dismisses it; the callback hands the list
        // on unchanged.
        OssManager.getInstance().listObjects(tag, list -> onVideosLoaded(list));
    }

    /**
     * 播放视频
     */
    private void playCurrent() {
        if (videoPlayer != null) {
            // One player is reused for every video, so the previous playback is released before
            // the player is set up with the new URL.
            videoPlayer.release();
        }
        topBar.setTitle(currentVideo.getBaseName());
        // The playable URL is obtained from OssManager for the file's id rather than built from
        // its name.
        String url = OssManager.getInstance().getSignedUrl(currentVideo.getFileId());
        videoPlayer.setPlayerType(222);
        videoPlayer.setUp(url, null);
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle(currentVideo.getBaseName());
        videoPlayer.setController(controller);
        videoPlayer.start();
        dismissTipDialog();
    }

    private void onVideosLoaded(List videos) {
        // Adapter and player calls are posted to the UI thread; runOnUiThread runs the task at
        // once if the caller is already on it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissTipDialog();
                // A null or empty list leaves the page empty with only the loading tip dismissed.
                // Sorting comes first, so index 0 is the lowest-numbered file and plays first.
                if (videos != null && !videos.isEmpty()) {
                    sortVideos(videos);
                    adapter.setNewInstance(videos);
                    currentVideo = adapter.getItem(0);
                    playCurrent();
                }
            }
        });
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * 点击播放
     */
    private void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        // The adapter reads selectedPosition to mark the row, and notifyDataSetChanged redraws all
        // rows so the old highlight clears.
        selectedIndex = position;
        currentVideo = this.adapter.getItem(position);
        this.adapter.selectedPosition = selectedIndex;
        this.adapter.notifyDataSetChanged();
        playCurrent();
    }

    /**
     * 启动当前页
     */
    public static void start(Context context, String tag) {
        Intent starter = new Intent(context, OssVideosActivity.class);
        starter.putExtra("tag", tag);
        context.startActivity(starter);
    }

    /**
     * Orders files by the integer before the first dot, so 2.mp4 comes before 10.mp4, unlike
     * string order; every name must start with an integer or Integer.parseInt throws.
     */
    private void sortVideos(List<OssFile> videos) {
        Collections.sort(videos, (o1, o2) -> {
            String name1 = o1.getFileName();
            String name2 = o2.getFileName();
            String[] splitStr1 = name1.split("\\.");
            String[] splitStr2 = name2.split("\\.");
            int num1 = Integer.parseInt(splitStr1[0]);
            int num2 = Integer.parseInt(splitStr2[0]);
            if (num1 > num2) {
                return 1;
            } else if (num1 < num2) {
                return -1;
            } else {
                return 0;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_adapter_test_ui;
    }

    @Override
    protected void init() {
        tag = getIntent().getStringExtra("tag");
        // 初始化导航栏
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        // 初始化列表控件
        list.setLayoutManager(new GridLayoutManager(this, 1));
        // A grid with one span lays the items out as a single column.
        list.addItemDecoration(new SpaceItemDecoration(1, 10, 10));
        // 加载适配器
        adapter = new VideoItemAdapter();
        adapter.setOnItemClickListener(this::onItemClick);
        list.setAdapter(adapter);
        // 加载数据
        loadVideos();
        showBannerAd(bannerView);
    }

    @Override
    protected void onDestroy() {
        // Releases the player held by the manager before the base teardown runs.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onDestroy();
    }

    @Override
    protected void doOnBackPressed() {
        // While videoPlayer.isFullScreen() is true, back leaves full screen and the page stays open.
        if (videoPlayer != null && videoPlayer.isFullScreen()) {
            videoPlayer.exitFullScreen();
            return;
        }
        super.doOnBackPressed();
    }
}
