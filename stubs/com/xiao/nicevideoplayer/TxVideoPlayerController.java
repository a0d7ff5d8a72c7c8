/*
 * Unlike the library's controller, which inflates a layout with a cover image, a seek bar,
 * position and duration text and a loading view, this stub builds only four text views in code, so
 * it shows no picture before play and offers no seeking.
 */
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for NiceVideoPlayer's controller (com.xiao.nicevideoplayer.TxVideoPlayerController):
 * a view over the picture with the title (setTitle), the player's state, a play/pause control and
 * a full-screen control.
 */
public class TxVideoPlayerController extends FrameLayout {

    private final TextView titleView;
    private final TextView stateView;
    private final TextView playButton;
    private final TextView fullScreenButton;
    private NiceVideoPlayer player;

    public TxVideoPlayerController(Context context) {
        this(context, null);
    }

    public TxVideoPlayerController(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleView = makeText(context);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        stateView = makeText(context);
        stateView.setGravity(Gravity.CENTER);
        addView(stateView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        playButton = makeText(context);
        playButton.setOnClickListener(v -> {
            if (player == null) {
                return;
            }
            if (player.getState() == NiceVideoPlayer.STATE_PLAYING) {
                player.pause();
            } else if (player.getState() == NiceVideoPlayer.STATE_IDLE) {
                player.start();
            } else {
                player.resume();
            }
        });
        addView(playButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));

        fullScreenButton = makeText(context);
        fullScreenButton.setOnClickListener(v -> {
            if (player == null) {
                return;
            }
            if (player.isFullScreen()) {
                player.exitFullScreen();
            } else {
                player.enterFullScreen();
            }
        });
        addView(fullScreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));

        onStateChanged(NiceVideoPlayer.STATE_IDLE);
        onFullScreenChanged(false);
    }

    private static TextView makeText(Context context) {
        TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setPadding(24, 16, 24, 16);
        return textView;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    void setPlayer(NiceVideoPlayer player) {
        this.player = player;
    }

    void onStateChanged(int state) {
        switch (state) {
            case NiceVideoPlayer.STATE_PREPARING:
                stateView.setText("正在准备...");
                playButton.setText("暂停");
                break;
            case NiceVideoPlayer.STATE_PLAYING:
                stateView.setText("");
                playButton.setText("暂停");
                break;
            case NiceVideoPlayer.STATE_PAUSED:
                stateView.setText("已暂停");
                playButton.setText("播放");
                break;
            case NiceVideoPlayer.STATE_COMPLETED:
                stateView.setText("播放完成");
                playButton.setText("重播");
                break;
            case NiceVideoPlayer.STATE_ERROR:
                stateView.setText("播放失败");
                playButton.setText("重试");
                break;
            default:
                stateView.setText("");
                playButton.setText("播放");
                break;
        }
    }

    void onFullScreenChanged(boolean fullScreen) {
        fullScreenButton.setText(fullScreen ? "退出全屏" : "全屏");
    }
}
