/*
 * Wires VipActivity to its layout for ButterKnife. The constructor looks up each view by id under
 * source, stores it in the activity's fields and attaches click listeners that all forward the
 * clicked view to target.viewClick. Lookups run in order, and findRequiredView throws as soon as
 * an id is missing, naming the field or method from its description string. The assigned fields
 * therefore cannot be private, and the layout must hold every id used here.
 */
package com.torlenor.resume.loginAndVip.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.torlenor.resume.R;

public class VipActivity_ViewBinding implements Unbinder {
    public VipActivity_ViewBinding(final VipActivity target, View source) {
        // Reused for each view that gets a listener, since the reference is no longer needed once
        // setOnClickListener has run.
        View view;
        // Typed lookups cast the view to the given class, so a layout view of another type fails
        // here at bind time instead of at first use.
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.vipDes = Utils.findRequiredViewAsType(source, R.id.vipDes, "field 'vipDes'", TextView.class);
        target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
        target.price1 = Utils.findRequiredViewAsType(source, R.id.price1, "field 'price1'", TextView.class);
        target.originalPrice1 = Utils.findRequiredViewAsType(source, R.id.originalPrice1, "field 'originalPrice1'", TextView.class);
        // Kept as a plain View with no cast, so any view type in the layout fits.
        target.vip1 = Utils.findRequiredView(source, R.id.vip1, "field 'vip1'");
        // vipLayout1 is not stored in a field; it is looked up only to receive clicks.
        view = Utils.findRequiredView(source, R.id.vipLayout1, "method 'viewClick'");
        // DebouncingOnClickListener ignores further clicks until the main looper runs its next
        // posted task, so a fast double tap reaches viewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });
        target.name1 = Utils.findRequiredViewAsType(source, R.id.name1, "field 'name1'", TextView.class);
        target.price2 = Utils.findRequiredViewAsType(source, R.id.price2, "field 'price2'", TextView.class);
        target.originalPrice2 = Utils.findRequiredViewAsType(source, R.id.originalPrice2, "field 'originalPrice2'", TextView.class);
        target.priceDesc2 = Utils.findRequiredViewAsType(source, R.id.priceDesc2, "field 'priceDesc2'", TextView.class);
        target.vip2 = Utils.findRequiredView(source, R.id.vip2, "field 'vip2'");
        // Plans two and three repeat plan one's pattern, each adding a priceDesc view.
        view = Utils.findRequiredView(source, R.id.vipLayout2, "method 'viewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });
        target.name2 = Utils.findRequiredViewAsType(source, R.id.name2, "field 'name2'", TextView.class);
        target.price3 = Utils.findRequiredViewAsType(source, R.id.price3, "field 'price3'", TextView.class);
        target.originalPrice3 = Utils.findRequiredViewAsType(source, R.id.originalPrice3, "field 'originalPrice3'", TextView.class);
        target.priceDesc3 = Utils.findRequiredViewAsType(source, R.id.priceDesc3, "field 'priceDesc3'", TextView.class);
        target.vip3 = Utils.findRequiredView(source, R.id.vip3, "field 'vip3'");
        view = Utils.findRequiredView(source, R.id.vipLayout3, "method 'viewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });
        target.name3 = Utils.findRequiredViewAsType(source, R.id.name3, "field 'name3'", TextView.class);
        target.payPrice = Utils.findRequiredViewAsType(source, R.id.payPrice, "field 'payPrice'", TextView.class);
        // payWechat is both a field and a click source, so the single lookup is cast with castView
        // and then given a listener.
        view = Utils.findRequiredView(source, R.id.payWechat, "field 'payWechat' and method 'viewClick'");
        target.payWechat = Utils.castView(view, R.id.payWechat, "field 'payWechat'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.payAli, "field 'payAli' and method 'viewClick'");
        target.payAli = Utils.castView(view, R.id.payAli, "field 'payAli'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });
        // submit only gets a listener. viewClick receives every click bound here, and the view
        // passed to it is all it has to tell the sources apart.
        view = Utils.findRequiredView(source, R.id.submit, "method 'viewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {

    }
}
