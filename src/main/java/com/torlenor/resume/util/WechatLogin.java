/*
 * Wraps the WeChat open SDK for login. init creates one registered API instance, and login stores
 * a callback and sends an auth request with scope snsapi_userinfo. onAuthResponse, fed with the
 * SDK's response, reports the code, a cancel or an error to that callback.
 */
package com.torlenor.resume.util;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WechatLogin {
	private static WechatLogin instance;
	private IWXAPI api;
	private AuthCallback callback;

	public WechatLogin(Context context, String appId) {
		api = WXAPIFactory.createWXAPI(context, null);
		api.registerApp(appId);
	}

	public static void init(Context context, String appId) {
		// Later calls keep the first instance and ignore the new context and app id.
		if (instance == null) {
			instance = new WechatLogin(context, appId);
		}
	}

	public static WechatLogin getInstance() {
		return instance;
	}

	/**
	 * Needs login to have run first so that callback is set. ERR_OK responses are cast to
	 * SendAuth.Resp to read the code.
	 */
	public void onAuthResponse(BaseResp resp) {
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			String code = ((SendAuth.Resp) resp).code;
			callback.onSuccess(code);
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			callback.onCancel();
			break;
		default:
			callback.onError();
			break;
		}
	}

	public void login(AuthCallback callback) {
		this.callback = callback;
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "wechat_sdk_demo_test";
		api.sendReq(req);
	}

	public interface AuthCallback {
		void onSuccess(String code);

		void onError();

		void onCancel();
	}


}
