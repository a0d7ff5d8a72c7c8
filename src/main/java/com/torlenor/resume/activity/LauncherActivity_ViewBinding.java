package com.torlenor.resume.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.b.c;

import com.torlenor.resume.R;

public class LauncherActivity_ViewBinding implements Unbinder {
  public LauncherActivity_ViewBinding(LauncherActivity target, View source) {
    // Sets mSplashContainer from R.id.splash_container, the view the splash ad is drawn into.
    target.mSplashContainer = c.c(source, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
  }
}
