/*
 * Abstract base fragment that inflates getLayoutId in onCreateView, binds views, calls
 * onViewInflated, then runs initData once per instance on the first onViewCreated. Like the
 * activity base, it forwards permission-settings results to onPermissionBack and drops its
 * EventBus registration and any tip dialogs on destroy.
 */
package com.torlenor.resume.base;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.torlenor.resume.util2.PermissionHelper;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends com.qmuiteam.qmui.arch.QMUIFragment {
	/**
	 * Cleared after the first initData, so a view rebuilt later for the same instance does not run
	 * initData again.
	 */
	private boolean needInit = true;
	private QMUITipDialog TipDialog;
	private QMUITipDialog ToastDialog;
	protected Activity activity;

	/* 建立视图 */
	@Override
	protected View onCreateView() {
		activity = getActivity();
		getContext();
		// Inflated with a null parent, so root layout params from the XML are not resolved against
		// a container.
		View view = LayoutInflater.from(activity).inflate(getLayoutId(), null);
		ButterKnife.bind(this, view);
		onViewInflated();
		return view;
	}

	@Override
	protected void onViewCreated(View rootView) {
		super.onViewCreated(rootView);
		if (needInit) {
			initData();
			needInit = false;
		}
	}

	protected abstract int getLayoutId();

	protected void initData() {
	}

	/**
	 * 注册订阅事件,在需要注册的地方调用即可，建议写在init方法里面
	 */
	protected void registerEventBus() {
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	/**
	 * 当
	 *
	 * @link #onCreateView()
	 * 调用之后执行
	 */
	protected void onViewInflated() {

	}

	protected void onPermissionBack() {
		System.out.println("BaseFragment-turnSystemPermissionBack");
	}

	/**
	 * 重写父类的方法，进行返回值判断
	 *
	 * @param requestCode 请求码
	 * @param resultCode  返回码
	 * @param data        数据intent
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes only reach super; unlike the activity base, there is no
		// handleActivityResult hook here.
		if (requestCode == PermissionHelper.REQUEST_CODE_SETTINGS) {   //跳转系统权限设置回调
			onPermissionBack();
		}
	}

	/**
	 * 取消订阅事件
	 */
	@Override
	public void onDestroy() {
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
}
