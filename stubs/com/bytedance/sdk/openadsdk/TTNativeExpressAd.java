package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Pangle's express (banner) ad (com.bytedance.sdk.openadsdk.TTNativeExpressAd).
 * render() makes a plain ad view sized by the slot's express size (full width, the slot's aspect
 * ratio) and hands it to onRenderSuccess; its close control opens the dislike dialog set by
 * setDislikeDialog. getDislikeInfo() holds the dislike reasons, one of them with second options.
 */
public class TTNativeExpressAd {

    /** Interaction type reported with clicks and shows. */
    public static final int INTERACTION_TYPE_BROWSER = 2;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, String msg, int code);
    }

    private final Context context;
    private final AdSlot adSlot;
    private final int index;
    private final DislikeInfo dislikeInfo;
    private ExpressAdInteractionListener listener;
    private TTDislikeDialogAbstract dislikeDialog;
    private int slideIntervalTime;

    TTNativeExpressAd(Context context, AdSlot adSlot, int index) {
        this.context = context;
        this.adSlot = adSlot;
        this.index = index;
        List<FilterWord> words = new ArrayList<>();
        String prefix = adSlot.getCodeId() + ":" + index + ":";
        words.add(new FilterWord(prefix + "1", "不感兴趣"));
        words.add(new FilterWord(prefix + "2", "内容质量差"));
        FilterWord block = new FilterWord(prefix + "3", "屏蔽");
        block.addOption(new FilterWord(prefix + "3:1", "屏蔽该广告"));
        block.addOption(new FilterWord(prefix + "3:2", "屏蔽此类广告"));
        words.add(block);
        dislikeInfo = new DislikeInfo(words, new PersonalizationPrompt("个性化推荐设置"));
    }

    /**
     * Time between ads when several rotate, in ms.
     */
    public void setSlideIntervalTime(int slideIntervalTime) {
        // The interval is only stored here and no ads rotate; in the real SDK it sets how often
        // the banner switches ads.
        this.slideIntervalTime = slideIntervalTime;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public DislikeInfo getDislikeInfo() {
        return dislikeInfo;
    }

    public void setDislikeDialog(TTDislikeDialogAbstract dislikeDialog) {
        this.dislikeDialog = dislikeDialog;
    }

    public void render() {
        FrameLayout view = new FrameLayout(context);
        view.setBackgroundColor(Color.LTGRAY);
        float widthDp = adSlot.getExpressViewAcceptedWidth();
        float heightDp = adSlot.getExpressViewAcceptedHeight();
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (widthDp > 0 && heightDp > 0) {
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            height = Math.round(screenWidth * heightDp / widthDp);
        }
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        TextView body = new TextView(context);
        body.setGravity(Gravity.CENTER);
        body.setText("广告 " + adSlot.getCodeId() + " #" + (index + 1));
        body.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(view, INTERACTION_TYPE_BROWSER);
            }
        });
        view.addView(body, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView close = new TextView(context);
        close.setText("×");
        close.setPadding(24, 8, 24, 8);
        close.setOnClickListener(v -> {
            if (dislikeDialog != null) {
                dislikeDialog.show();
            } else if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        });
        view.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        // Render success and show are reported at once, before render() returns; the real SDK
        // renders the ad content first and calls back later.
        if (listener != null) {
            listener.onRenderSuccess(view, widthDp, heightDp);
            listener.onAdShow(view, INTERACTION_TYPE_BROWSER);
        }
    }
}
