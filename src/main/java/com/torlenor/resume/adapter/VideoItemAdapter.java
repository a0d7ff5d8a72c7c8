/*
 * Lists OssFile entries by base name and shades the row at selectedPosition light grey, leaving
 * all other rows transparent.
 */
package com.torlenor.resume.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torlenor.resume.R;
import com.torlenor.resume.util.oss.OssFile;

public class VideoItemAdapter extends BaseQuickAdapter<OssFile,BaseViewHolder> {
    public VideoItemAdapter() {
        // No list is passed here, so the adapter starts empty until data is supplied.
        super(R.layout.video_item_ui);
    }
    /**
     * Index of the shaded row; starts at the first row, and a changed value shows only on rows
     * bound again.
     */
    public int selectedPosition=0;
    @Override
    protected void convert(BaseViewHolder helper, OssFile item) {
        helper.setText(R.id.tvTitle,item.getBaseName());
        // highlight the selected row
        helper.setBackgroundColor(R.id.layout,getItemPosition(item)==selectedPosition?0xDDDDDDDD:0x00000000);
    }
}
