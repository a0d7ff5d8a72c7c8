/*
 * Process-wide singleton holding the logged-in user. loadUser restores the user as JSON from the
 * "userShared" preferences, then fires a background re-login; saveUser replaces and persists it;
 * logout wipes both. The VIP flag drives AdConfig.adsEnabled: a user with isVip 1 turns ads off on
 * load or save, and only logout turns them back on.
 */
package com.torlenor.resume.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.torlenor.resume.App;
import com.torlenor.resume.ad.AdConfig;
import com.torlenor.resume.loginAndVip.model.ApiModel;
import com.torlenor.resume.loginAndVip.model.User;

import com.google.gson.Gson;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

public class UserManager {

	private User user;

	private static final class Holder {
		/**
		 * Holder idiom: the instance is created on the first getInstance, and class initialisation
		 * makes that creation thread-safe.
		 */
		private static UserManager instance = new UserManager();
	}

	private UserManager() {

	}

	public static UserManager getInstance() {
		return UserManager.Holder.instance;
	}

	public void loadUser() {
		SharedPreferences pref = App.getInstance().getSharedPreferences("userShared", Context.MODE_PRIVATE);
		// The empty default covers the case where nothing is saved. Gson yields null for empty
		// input, so user stays null and autoLogin returns at once.
		String userString = pref.getString("user", "");
		try {
			user = new Gson().fromJson(userString, User.class);
			if (user != null){
				if (user.getIsVip() == 1) {
					AdConfig.adsEnabled = false;
				}
			}
		} catch (com.google.gson.JsonSyntaxException e) {
			// On malformed JSON the assignment is skipped, so user keeps its previous value.
			e.printStackTrace();
		}
		// Runs even after a parse failure; autoLogin itself returns when there is no user or no
		// stored password.
		autoLogin();
	}

	/**
	 * 自动重登录
	 */
	private void autoLogin() {
		if (user == null || TextUtils.isEmpty(user.getPassword())) {
			return;
		}

		// When a VIP purchase is flagged as failed and both the VIP type and order number are
		// present, the re-login goes to api/updateVip instead of api/dologin.
		if (user.isOpenVipFaild() && !TextUtils.isEmpty(user.getVipType()) && !TextUtils.isEmpty(user.getOrderNo())) {
			RxHttpFormParam request = RxHttp.postForm("api/updateVip");
			request.add("appid", "YOUR_APP_ID");
			request.add("username", user.getUsername());
			request.add("psw", user.getPassword());
			request.add("vipType", user.getVipType());
			request.add("orderNo", user.getOrderNo());
			request.asClass(ApiModel.class).subscribe(new io.reactivex.rxjava3.observers.DisposableObserver<ApiModel>() {
				@Override
				public void onNext(ApiModel model) {
					if (model.getCode() == 200) {
						User newUser = model.getObj();
						// The locally kept password is copied onto the server's user before
						// saving, so the next autoLogin still has credentials.
						newUser.setPassword(user.getPassword());
						UserManager.getInstance().saveUser(newUser);
					}
				}

				// Errors are ignored, so the cached user stays as loaded.
				@Override
				public void onError(Throwable e) {

				}

				@Override
				public void onComplete() {

				}
			});
		} else {
			RxHttpFormParam request = RxHttp.postForm("api/dologin");
			request.add("appid", "YOUR_APP_ID");
			request.add("username", user.getUsername());
			request.add("pwd", user.getPassword());
			request.asClass(ApiModel.class).subscribe(new io.reactivex.rxjava3.observers.DisposableObserver<ApiModel>() {
				@Override
				public void onNext(ApiModel model) {
					if (model.getCode() == 200) {
						User newUser = model.getObj();
						newUser.setPassword(user.getPassword());
						UserManager.getInstance().saveUser(newUser);
					}
				}

				@Override
				public void onError(Throwable e) {

				}

				@Override
				public void onComplete() {

				}
			});
		}

	}

	public boolean isLogin() {
		return user != null;
	}

	public boolean isVip() {
		if (user == null) {
			return false;
		}
		return user.getIsVip() == 1;
	}

	public void saveUser(User user) {
		if (user == null) {
			return;
		}
		try {
			SharedPreferences pref = App.getInstance().getSharedPreferences("userShared", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			this.user = user;
			if (user != null){
				if (user.getIsVip() == 1) {
					AdConfig.adsEnabled = false;
				}
			}
			editor.putString("user", new Gson().toJson(user));
			// commit writes synchronously, so the data is stored before saveUser returns.
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public User getUser() {
		return user;
	}

	public void logout() {
		// The only place that turns ads back on after a VIP user disabled them.
		AdConfig.adsEnabled = true;
		user = null;
		SharedPreferences pref = App.getInstance().getSharedPreferences("userShared", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("user", "");
		editor.commit();
	}

}
