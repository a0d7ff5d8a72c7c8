/*
 * Abstract base activity that fixes the setup order every screen goes through: status bar styling,
 * the enter transition, an optional pre-layout hook, inflating getLayoutId, view binding, then
 * init. When an activity result returns from the system permission settings, it goes to
 * onPermissionBack; every other result goes to handleActivityResult. The activity owns two tip
 * dialogs. One is a loading tip that stays until dismissed; the other is a short tip that closes
 * itself after a second. Both dialogs and any EventBus registration are released in onDestroy.
 */
package com.torlenor.resume.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.torlenor.resume.R;
import com.torlenor.resume.util2.PermissionHelper;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends com.qmuiteam.qmui.arch.QMUIActivity {

	protected BaseActivity activity;
	protected Context context;
	/**
	 * Loading dialog from showLoadingTip; it stays up until dismissTipDialog runs or the activity
	 * is destroyed.
	 */
	private QMUITipDialog TipDialog;
	/**
	 * Shared by the error, speed and success tips, so showing any one of them replaces whichever
	 * is still visible.
	 */
	private QMUITipDialog ToastDialog;

	private void dismissToast() {
		if (ToastDialog != null && ToastDialog.isShowing()) {
			ToastDialog.dismiss();
		}
	}

	protected void dismissTipDialog() {
		if (TipDialog != null) {
			TipDialog.dismiss();
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Plays the back animations on every finish, so leaving mirrors the push animations set in
		// onCreate.
		overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
	}

	protected abstract int getLayoutId();

	protected void handleActivityResult(int requestCode, int resultCode, Intent data) {

	}

	protected abstract void init();

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results with the settings request code never reach handleActivityResult; subclasses see
		// them only through onPermissionBack.
		if (requestCode == PermissionHelper.REQUEST_CODE_SETTINGS) {   //跳转系统权限设置回调
			onPermissionBack();
		} else {
			handleActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (isTransparentStatusBar()) {
			QMUIStatusBarHelper.translucent(this);
		} else {
			QMUIStatusBarHelper.setStatusBarLightMode(this);
		}
		context = this;
		activity = this;
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		// Runs before setContentView, so overrides act before the layout exists.
		beforeSetContent();
		setContentView(getLayoutId());
		// Binding must follow setContentView and precede init, because init may use the bound
		// views.
		ButterKnife.bind(this);
		init();
	}

	@Override
	protected void onDestroy() {
		/* 取消订阅事件 */
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
		if (ToastDialog != null) {
			ToastDialog.cancel();
			ToastDialog = null;
		}
		if (TipDialog != null) {
			TipDialog.cancel();
			TipDialog = null;
		}
	}

	protected void beforeSetContent() {

	}

	/**
	 * 注册订阅事件,在需要注册的地方调用即可，建议写在init方法里面
	 */
	protected void registerEventBus() {
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	protected void onPermissionBack() {
		System.out.println("BaseActivity-turnSystemPermissionBack");
	}

	protected boolean isTransparentStatusBar() {
		return false;
	}

	/**
	 * 显示加载提示框
	 */
	protected void showLoadingTip(String msg) {
		// Closes any previous loading tip first, so repeated calls leave only the newest one on
		// screen.
		dismissTipDialog();
		TipDialog = null;
		QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
		builder.setIconType(1);
		builder.setTipWord(msg);
		TipDialog = builder.create();
		TipDialog.show();
	}

	protected void showErrorTip(View view, String msg) {
		dismissToast();
		QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
		builder.setIconType(3);
		builder.setTipWord(msg);
		ToastDialog = builder.create();
		ToastDialog.show();
		// The delayed dismiss closes whatever ToastDialog holds when it fires. For example, a tip
		// shown at 0.8 s after another is closed by the first tip's callback at 1.0 s, only 0.2 s
		// after it appeared.
		view.postDelayed(this::dismissToast, 1000);
	}

	/**
	 * A short text-only tip, gone after a second like the others.
	 */
	protected void showSpeedTip(View view, String msg) {
		dismissToast();
		QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
		builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_NOTHING);
		builder.setTipWord(msg);
		ToastDialog = builder.create();
		ToastDialog.show();
		view.postDelayed(this::dismissToast, 1000);
	}

	protected void showSuccessTip(View view, String msg) {
		dismissToast();
		QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
		builder.setIconType(4);
		builder.setTipWord(msg);
		ToastDialog = builder.create();
		ToastDialog.show();
		view.postDelayed(this::dismissToast, 1000);
	}

}
