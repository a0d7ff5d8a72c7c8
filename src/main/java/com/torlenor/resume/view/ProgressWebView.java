/*
 * A WebView that draws a thin horizontal progress bar along its top, as its own child, and reports
 * each finished page to one listener. The chrome client drives the bar from load progress, and the
 * view client forwards onPageFinished. Both clients are installed in the constructor, so setting
 * another client later through setWebChromeClient or setWebViewClient drops that behaviour.
 */
package com.torlenor.resume.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * 带加载进度条的 WebView：顶部一条横向进度条显示加载进度，加载完成后隐藏；
 * 每次页面加载完成时回调 OnPageFinishedListener。
 */
public class ProgressWebView extends WebView {

    public interface OnPageFinishedListener {
        void onPageFinished();
    }

    private final ProgressBar progressBar;
    private OnPageFinishedListener onPageFinishedListener;

    @SuppressLint("SetJavaScriptEnabled")
    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // Converts 3 dp to pixels with rounding: at density 2 this gives 6.5, which truncates to 6
        // px.
        int height = (int) (3 * context.getResources().getDisplayMetrics().density + 0.5f);
        addView(progressBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        // Pages call script functions after loading, so scripts must run.
        getSettings().setJavaScriptEnabled(true);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Any value below 100 shows the bar again, so a new load after a finished one
                // brings it back.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The listener is read on each call, so it can be set after loading has begun;
                // with no listener set, finished pages are ignored.
                if (onPageFinishedListener != null) {
                    onPageFinishedListener.onPageFinished();
                }
            }
        });
    }

    public void setOnPageFinishedListener(OnPageFinishedListener listener) {
        this.onPageFinishedListener = listener;
    }
}
