/*
 * Assigns the FrameLayout with id splash_container to LauncherActivity.mSplashContainer and
 * throws, with a message naming the field, if that view is missing or is not a FrameLayout.
 */
package com.torlenor.resume.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlenor.resume.R;

public class LauncherActivity_ViewBinding implements Unbinder {
  public LauncherActivity_ViewBinding(LauncherActivity target, View source) {
    target.mSplashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {

  }
}
