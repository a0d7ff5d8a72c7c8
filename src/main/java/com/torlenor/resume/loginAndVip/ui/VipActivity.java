/*
 * Runs the membership purchase screen. It loads priced membership products from the server, shows
 * them in three fixed slots, lets the user pick one slot and a payment method, then pays through
 * WeChat or Alipay. The selected product name in vipType is the shared state that ties together
 * the slots, the price lookup, the payment subject and the server update. After a successful
 * payment, updateVipOrder reports the order and retries on failure, and onVipOpened stores the
 * resulting user and closes the screen with RESULT_OK. Prices must finish loading before submit
 * can start a payment, because the amount comes from the loaded goods list.
 */
package com.torlenor.resume.loginAndVip.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.rxjava.rxlife.RxLife;
import com.torlenor.resume.App;
import com.torlenor.resume.R;
import com.torlenor.resume.activity.PrivacyActivity;
import com.torlenor.resume.ad.AdConfig;
import com.torlenor.resume.base.BaseActivity;
import com.torlenor.resume.loginAndVip.model.ApiModel;
import com.torlenor.resume.loginAndVip.model.User;
import com.torlenor.resume.loginAndVip.model.VipConfigModel;
import com.torlenor.resume.loginAndVip.model.VipGoodsModel;
import com.torlenor.resume.loginAndVip.wechatpay.WechatModel;
import com.torlenor.resume.loginAndVip.wechatpay.WechatPayTools;
import com.torlenor.resume.util.UserManager;
import com.torlenor.resume.util.VipTypeUtil;
import com.torlenor.resume.util.pay.AliPayCallback;
import com.torlenor.resume.util.pay.PaySignUtils;
import com.torlenor.resume.util.pay.alipay.AliPayTask;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

@SuppressLint("all")
public class VipActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.vipDes)
    TextView vipDes;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.price1)
    TextView price1;
    @BindView(R.id.originalPrice1)
    TextView originalPrice1;
    @BindView(R.id.vip1)
    View vip1;
    @BindView(R.id.name1)
    TextView name1;
    @BindView(R.id.price2)
    TextView price2;
    @BindView(R.id.originalPrice2)
    TextView originalPrice2;
    @BindView(R.id.priceDesc2)
    TextView priceDesc2;
    @BindView(R.id.vip2)
    View vip2;
    @BindView(R.id.name2)
    TextView name2;
    @BindView(R.id.price3)
    TextView price3;
    @BindView(R.id.originalPrice3)
    TextView originalPrice3;
    @BindView(R.id.priceDesc3)
    TextView priceDesc3;
    @BindView(R.id.vip3)
    View vip3;
    @BindView(R.id.name3)
    TextView name3;
    @BindView(R.id.payPrice)
    TextView payPrice;
    @BindView(R.id.payWechat)
    ImageView payWechat;
    @BindView(R.id.payAli)
    ImageView payAli;

    /**
     * Product name of the selected slot. It must equal one of the three names the switch
     * statements test, because getSelectedPrice, the payment subjects and VipTypeUtil.vipTypeCode
     * all key on it. init sets it to the first slot's name.
     */
    private String vipType;

    /**
     * Goods from the price request. bindVipGoods runs only when this holds exactly three entries,
     * and getSelectedPrice searches it by product name.
     */
    private final ArrayList<VipGoodsModel> vipGoods = new ArrayList<>();
    /**
     * Remaining retries for updateVipOrder. Each failed report uses one and tries again a second
     * later, so starting from 3, up to four requests are made before the user is marked VIP
     * locally. payByWechat resets it to 3 before paying.
     */
    private int retryCount = 3;
    /**
     * True pays through WeChat and false through Alipay; the two payment icons toggle it.
     */
    private boolean payWechatSelected = true;

    @Override
    protected int getLayoutId() {
        return R.layout.login_vipactivity;
    }

    @OnClick
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.vipLayout1:
                vipType = "永久会员";
                payPrice.setText("支付" + price1.getText() + "开通" + vipType);
                vip1.setSelected(true);
                vip2.setSelected(false);
                vip3.setSelected(false);
                vip1.setBackgroundResource(R.mipmap.login_vip_price_check);
                vip2.setBackgroundResource(R.mipmap.login_vip_price_normal);
                vip3.setBackgroundResource(R.mipmap.login_vip_price_normal);
                break;
            case R.id.vipLayout2:
                vipType = "年度会员";
                payPrice.setText("支付" + price2.getText() + "开通" + vipType);
                vip1.setSelected(false);
                vip2.setSelected(true);
                vip3.setSelected(false);
                vip1.setBackgroundResource(R.mipmap.login_vip_price_normal);
                vip2.setBackgroundResource(R.mipmap.login_vip_price_check1);
                vip3.setBackgroundResource(R.mipmap.login_vip_price_normal);
                break;
            case R.id.vipLayout3:
                vipType = "月度会员";
                payPrice.setText("支付" + price3.getText() + "开通" + vipType);
                vip1.setSelected(false);
                vip2.setSelected(false);
                vip3.setSelected(true);
                vip1.setBackgroundResource(R.mipmap.login_vip_price_normal);
                vip2.setBackgroundResource(R.mipmap.login_vip_price_normal);
                vip3.setBackgroundResource(R.mipmap.login_vip_price_check1);
                break;
            case R.id.payWechat:
                payWechatSelected = true;
                payWechat.setImageResource(R.mipmap.login_vip_wechat_pay_sel);
                payAli.setImageResource(R.mipmap.login_vip_ali_pay_nor);
                break;
            case R.id.payAli:
                payWechatSelected = false;
                payWechat.setImageResource(R.mipmap.login_vip_wechat_pay_nor);
                payAli.setImageResource(R.mipmap.login_vip_ali_pay_sel);
                break;
            case R.id.submit:
                // A user already marked VIP in UserManager cannot buy again from this screen.
                if (UserManager.getInstance().isVip()) {
                    showErrorTip(topBar, "您已经是会员了");
                    return;
                }
                // Null here means the goods are not loaded yet or no loaded product has the
                // selected name.
                String money = getSelectedPrice();
                if (TextUtils.isEmpty(money)) {
                    showSpeedTip(topBar, "会员数据加载失败");
                    return;
                }
                // WeChat Pay expects the amount in fen, Alipay in yuan
                if (payWechatSelected) {
                    // For a price of "98" this passes 9800, while Alipay receives 98; the price
                    // string is parsed as a whole number.
                    payByWechat(Integer.parseInt(money) * 100);
                } else {
                    payByAlipay(Integer.parseInt(money));

                }
                break;
        }
    }

    /**
     * Requests the product list. RxLife.toMain delivers the response on the main thread and ties
     * the subscription to this activity's lifecycle.
     */
    private void loadVipPrices() {
        showLoadingTip("请稍后...");
        RxHttp.postForm("api/queryVipPriceByKey")
                .add("key", "YOUR_WECHAT_APP_ID")
                .asClass(VipConfigModel.class)
                .to(RxLife.toMain(this)).subscribe(new io.reactivex.rxjava3.observers.DisposableObserver<VipConfigModel>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(VipConfigModel response) {
                // A 200 reply with exactly three goods binds the prices, while an empty or
                // differently sized list opens the fail dialog, which offers a retry.
                if (response.getCode() == 200) {
                    List<VipGoodsModel> vipGoods = response.getObj();
                    if (!vipGoods.isEmpty()) {
                        VipActivity.this.vipGoods.addAll(vipGoods);
                        if (VipActivity.this.vipGoods.size() == 3) {
                            bindVipGoods();
                        } else {
                            showLoadFailDialog();
                        }
                    } else {
                        showLoadFailDialog();
                    }
                    dismissTipDialog();
                }
            }

            @Override
            public void onError(Throwable e) {
                // On a request or parse failure, closes the loading tip and offers the choice to
                // exit or retry.
                dismissTipDialog();
                showLoadFailDialog();
            }
        });
    }

    /**
     * The dialog is not cancelable, so the user must either leave the screen or rerun
     * loadVipPrices.
     */
    private void showLoadFailDialog() {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("提示")
                .setMessage("会员数据加载失败")
                .setCancelable(false)
                .addAction("退出", (dialog, index) -> onExitDialogConfirm(dialog, index))
                .addAction(0, "重试", 0, (dialog, index) -> onRetryDialogConfirm(dialog, index))
                .create(R.style.QMUI_Dialog)
                .show();
    }

    private void onExitDialogConfirm(QMUIDialog dialog, int index) {
        dialog.dismiss();
        finish();
    }

    /**
     * Reruns the whole price request after closing the dialog.
     */
    private void onRetryDialogConfirm(QMUIDialog dialog, int index) {
        dialog.dismiss();
        loadVipPrices();
    }

    /**
     * Builds and signs an Alipay order string for the selected product, with money in yuan, and
     * hands it to AliPayTask. A successful status calls updateVipOrder with the same order number,
     * so the server update refers to the paid order.
     */
    private void payByAlipay(int money) {
        String generateId = generateOrderNo();
        if (TextUtils.isEmpty(generateId)) {
            finish();
            Toast.makeText(this, "请重新登录", Toast.LENGTH_SHORT).show();
            return;
        }
        String subject = getString(R.string.app_name);
        // The subject is the app name, a hyphen and the selected slot's displayed name; for
        // example, it uses name2's text when the second slot is chosen.
        switch (vipType) {
            case "永久会员":
                subject += "-" + name1.getText().toString();
                break;
            case "年度会员":
                subject += "-" + name2.getText().toString();
                break;
            case "月度会员":
                subject += "-" + name3.getText().toString();
                break;
        }
        String amount = String.valueOf(money);
        Map<String, String> params = PaySignUtils.buildOrderParamMap("YOUR_ALIPAY_APP_ID", true, App.getInstance().getPackageName(), amount, subject, generateId);
        String orderInfo = PaySignUtils.buildOrderParam(params);
        String privateKey = "YOUR_ALIPAY_RSA2_PRIVATE_KEY";
        String sign = PaySignUtils.getSign(params, privateKey, true);
        // The signature string is appended after the order parameters with an ampersand to form
        // the payload given to AliPayTask.
        String payInfo = orderInfo + "&" + sign;

        showLoadingTip("正在支付，请稍后...");
        AliPayTask aliPay = new AliPayTask(this);
        aliPay.setPayInfo(payInfo);
        aliPay.setPayCallback(new AliPayCallback() {
            @Override
            public void onResult(String resultStatus, String result, String memo) {
                // Status 9000 keeps the loading tip up while the order is reported. 6001 and every
                // other status close the tip and each show their own message.
                if ("9000".equals(resultStatus)) {
                    updateVipOrder(generateId);
                } else if ("6001".equals(resultStatus)) {
                    dismissTipDialog();
                    showSpeedTip(topBar, "支付取消");
                } else {
                    dismissTipDialog();
                    showSpeedTip(topBar, "支付失败");
                }
            }
        });
        aliPay.setShowLoading(true);
        aliPay.pay();
    }

    /**
     * Creates a unified WeChat order for the selected product, with the amount in fen and a body
     * made of the slot name, a hyphen and the app name. The result goes through postPayResult. If
     * vipType matches no slot, the screen closes with a toast instead.
     */
    private void payByWechat(int money) {
        String generateOrderNo = generateOrderNo();
        if (TextUtils.isEmpty(generateOrderNo)) {
            finish();
            Toast.makeText(this, "请重新登录", Toast.LENGTH_SHORT).show();
            return;
        }
        WechatModel wechatModel = null;
        switch (vipType) {
            case "永久会员":
                wechatModel = new WechatModel(generateOrderNo, String.valueOf(money), name1.getText().toString() + "-" + getString(R.string.app_name), getAppPackageName(), "https://www.baidu.com/");
                break;
            case "年度会员":
                wechatModel = new WechatModel(generateOrderNo, String.valueOf(money), name2.getText().toString() + "-" + getString(R.string.app_name), getAppPackageName(), "https://www.baidu.com/");
                break;
            case "月度会员":
                wechatModel = new WechatModel(generateOrderNo, String.valueOf(money), name3.getText().toString() + "-" + getString(R.string.app_name), getAppPackageName(), "https://www.baidu.com/");
                break;
        }
        if (wechatModel != null) {
            showLoadingTip("正在支付，请稍后...");
            // Gives the later updateVipOrder a fresh set of retries for this payment.
            retryCount = 3;
            WechatPayTools.wechatPayUnifyOrder(this, "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_MCH_ID", "YOUR_WECHAT_API_KEY", wechatModel, (code, message) ->
                    postPayResult(generateOrderNo, code, message));
        } else {
            finish();
            Toast.makeText(this, "会员信息获取失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Moves the result onto the UI thread with runOnUiThread, since handlePayResult touches views
     * and starts a request.
     */
    private void postPayResult(String orderId, int code, String message) {
        runOnUiThread(() -> handlePayResult(code, orderId, message));
    }

    private void handlePayResult(int code, String orderId, String message) {
        // Code 0 is treated as paid; any other code shows the message passed back by the payment
        // tools.
        if (code == 0) {
            updateVipOrder(orderId);
        } else {
            dismissTipDialog();
            showSpeedTip(topBar, message);
        }
    }

    // Reports the paid order to the server; after the retries run out the user is marked as VIP locally
    private void updateVipOrder(String orderId) {
        // Sends the stored username and password, the code VipTypeUtil gives for the current
        // vipType, and the order number.
        RxHttp.postForm("api/updateVip")
                .add("appid", "YOUR_APP_ID")
                .add("username", UserManager.getInstance().getUser().getUsername())
                .add("psw", UserManager.getInstance().getUser().getPassword())
                .add("vipType", VipTypeUtil.vipTypeCode(vipType))
                .add("orderNo", orderId)
                .asClass(ApiModel.class)
                .to(RxLife.toMain(this)).subscribe(new io.reactivex.rxjava3.observers.DisposableObserver<ApiModel>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(ApiModel response) {
                dismissTipDialog();
                User user;
                // On a 200 reply the server's user replaces the local one, but the locally stored
                // password is copied onto it first.
                if (response.getCode() == 200) {
                    user = response.getObj();
                    user.setPassword(UserManager.getInstance().getUser().getPassword());
                } else {
                    // A non-200 reply with retries left schedules another report one second later
                    // through the top bar and returns before onVipOpened.
                    if (retryCount > 0) {
                        --retryCount;
                        topBar.postDelayed(() -> retryOrderUpdateLater(orderId), 1000);
                        return;
                    }
                    dismissTipDialog();
                    // Once retries are exhausted, the local user is marked VIP with the selected
                    // type and order number and flagged with setOpenVipFaild(true) before being
                    // saved.
                    user = UserManager.getInstance().getUser();
                    user.setIsVip(1);
                    user.setVipType(VipTypeUtil.vipTypeCode(vipType));
                    user.setOrderNo(orderId);
                    user.setOpenVipFaild(true);
                }
                onVipOpened(user);
            }

            @Override
            public void onError(Throwable e) {
                dismissTipDialog();
                // Request errors share the same retry budget as non-200 replies, so the total
                // number of attempts stays bounded by retryCount.
                if (retryCount > 0) {
                    --retryCount;
                    topBar.postDelayed(() -> retryOrderUpdate(orderId), 1000);
                    return;
                }
                dismissTipDialog();
                User user = UserManager.getInstance().getUser();
                user.setIsVip(1);
                user.setVipType(VipTypeUtil.vipTypeCode(vipType));
                user.setOrderNo(orderId);
                user.setOpenVipFaild(true);
                onVipOpened(user);
            }

            private void retryOrderUpdate(String orderId) {
                updateVipOrder(orderId);
            }

            private void retryOrderUpdateLater(String orderId) {
                updateVipOrder(orderId);
            }
        });
    }

    /**
     * Final step of every purchase path: it persists the user, switches off ads through the static
     * AdConfig flag, and returns RESULT_OK to the caller before closing.
     */
    private void onVipOpened(User user) {
        Toast.makeText(this, "会员开通成功", Toast.LENGTH_SHORT).show();
        UserManager.getInstance().saveUser(user);
        AdConfig.adsEnabled = false;
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Sets up the top bar and shows the nickname, falling back to the username when the nickname
     * is null or empty. It then selects the first slot and WeChat by default and starts loading
     * prices.
     */
    @Override
    protected void init() {
        topBar.setTitle("会员中心");
        vipDes.setText(getString(R.string.app_name) + "会员");
        // The title's text view is reached as the first child of the title container so its color
        // can be set to white.
        QMUIQQFaceView qq = (QMUIQQFaceView) topBar.getTopBar().getTitleContainerView().getChildAt(0);
        qq.setTextColor(getResources().getColor(R.color.white));
        topBar.addLeftBackImageButton().setOnClickListener(v -> onBackClick(v));
        Button button = topBar.addRightTextButton("购买须知", R.id.topbar_right_btn);
        button.setTextColor(Color.parseColor("#FF8D1D"));
        button.setOnClickListener(v -> onNoticeClick(v));
        String name = UserManager.getInstance().getUser().getNickName();
        if (name != null && !name.isEmpty()) {
            username.setText(name);
        } else {
            username.setText(UserManager.getInstance().getUser().getUsername());
        }
        vipType = "永久会员";
        vip1.setSelected(true);
        // Draws the original prices with a strike-through line beside the current prices.
        originalPrice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        originalPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        originalPrice3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        payWechat.setImageResource(R.mipmap.login_vip_wechat_pay_sel);
        payAli.setImageResource(R.mipmap.login_vip_ali_pay_nor);
        payWechat.setVisibility(View.VISIBLE);
        payAli.setVisibility(View.VISIBLE);
        payWechatSelected = true;
        payWechat.setEnabled(true);
        payAli.setEnabled(true);

        loadVipPrices();
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onNoticeClick(View v) {
        PrivacyActivity.openPage(this, 2);
    }

    /**
     * Routes each product to its slot by exact product name, so names outside the three tested
     * ones are skipped. Per-day prices appear for the second and third slots: a price of 128 gives
     * 128/365 = 0.3506…, shown as 0.35/天, and 25 gives 25/30 = 0.833…, shown as 0.83/天. Finally
     * the pay label is rebuilt for the current vipType from the newly set prices.
     */
    private void bindVipGoods() {
        for (int i = 0; i < vipGoods.size(); i++) {
            VipGoodsModel vipGoodsModel = vipGoods.get(i);
            switch (vipGoodsModel.getProductName()) {
                case "永久会员":
                    name1.setText(vipGoodsModel.getProductName());
                    price1.setText("¥" + vipGoodsModel.getProductPrice());
                    originalPrice1.setText("¥" + vipGoodsModel.getProductOriginalPrice());
                    break;
                case "年度会员":
                    name2.setText(vipGoodsModel.getProductName());
                    price2.setText("¥" + vipGoodsModel.getProductPrice());
                    originalPrice2.setText("¥" + vipGoodsModel.getProductOriginalPrice());
                    priceDesc2.setText(divideScaled(Double.parseDouble(vipGoodsModel.getProductPrice()), 365, 2) + "/天");
                    break;
                case "月度会员":
                    name3.setText(vipGoodsModel.getProductName());
                    price3.setText("¥" + vipGoodsModel.getProductPrice());
                    originalPrice3.setText("¥" + vipGoodsModel.getProductOriginalPrice());
                    priceDesc3.setText(divideScaled(Double.parseDouble(vipGoodsModel.getProductPrice()), 30, 2) + "/天");
                    break;
            }
        }
        switch (vipType) {
            case "永久会员":
                payPrice.setText("支付" + price1.getText() + "开通永久会员");
                break;
            case "年度会员":
                payPrice.setText("支付" + price2.getText() + "开通年度会员");
                break;
            case "月度会员":
                payPrice.setText("支付" + price3.getText() + "开通月度会员");
                break;
        }
    }

    // Divides v1 by v2, rounding half up to the given number of decimals
    public static double divideScaled(double v1, double v2, int scale) {
        // A negative scale is rejected before dividing, and a zero divisor makes BigDecimal.divide
        // throw ArithmeticException.
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        // Going through Double.toString keeps the decimal as printed, so 0.1 becomes exactly 0.1
        // rather than its long binary expansion.
        BigDecimal bd1 = new BigDecimal(Double.toString(v1));
        BigDecimal bd2 = new BigDecimal(Double.toString(v2));
        return bd1.divide(bd2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    // Order number: timestamp, a four-digit random number and the channel name
    private String generateOrderNo() {
        // Math.random() lies in [0,1), so num falls in [1000,10000) and the cast yields 1000 to
        // 9999; for example, 0.5 gives 5.5 × 1000 = 5500.
        double num = (Math.random() * 9 + 1) * 1000;
        return System.currentTimeMillis() + "_" + (int) num + "_" + getString(R.string.channel);
    }

    /**
     * Looks up this app's own package through PackageManager and returns null if the lookup
     * throws. The result is passed to WechatModel.
     */
    private String getAppPackageName() {
        try {
            return App.getInstance().getPackageManager().getPackageInfo(App.getInstance().getPackageName(), 0).packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the price string of the first loaded product whose name equals vipType, or null when
     * none matches, which submit reports as a loading failure.
     */
    private String getSelectedPrice() {
        for (int i = 0; i < vipGoods.size(); i++) {
            VipGoodsModel vipGoodsModel = vipGoods.get(i);
            if (vipType.equals(vipGoodsModel.getProductName())) {
                return vipGoodsModel.getProductPrice();
            }
        }
        return null;
    }
}
