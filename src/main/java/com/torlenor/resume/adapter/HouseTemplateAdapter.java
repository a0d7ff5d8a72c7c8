/*
 * Shows a list of drawable resource ids as images, one per item_house_template row; each Integer
 * item goes straight to setImageResource, so each must be a valid drawable id.
 */
package com.torlenor.resume.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torlenor.resume.R;

import java.util.List;

public class HouseTemplateAdapter extends BaseQuickAdapter<Integer,BaseViewHolder> {
    public HouseTemplateAdapter(List<Integer> data) {
        super(R.layout.item_house_template,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setImageResource(R.id.iv_item_home_template,item);
    }
}
