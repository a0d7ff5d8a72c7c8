/*
 * Fills the activity's topBar field from R.id.topBar in the given source view.
 */
package com.torlenor.resume.tinet.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.torlenor.resume.R;

public class OnlineServerActivity_ViewBinding implements Unbinder {
  public OnlineServerActivity_ViewBinding(OnlineServerActivity target, View source) {
    // The lookup is required: ButterKnife throws if no view with that id exists or if it has
    // another type.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
  }

  @Override
  public void unbind() {

  }
}
