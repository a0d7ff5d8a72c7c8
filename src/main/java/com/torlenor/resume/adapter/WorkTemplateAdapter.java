/*
 * Shows Work records in the template education row layout, with a bullet-prefixed "company
 * position" heading, the time, and the info text.
 */
package com.torlenor.resume.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torlenor.resume.R;
import com.torlenor.resume.entity.Work;

import java.util.List;

public class WorkTemplateAdapter extends BaseQuickAdapter<Work,BaseViewHolder> {
    public WorkTemplateAdapter(List<Work> data) {
        super(R.layout.item_template1_educational_bg,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Work item) {
        helper.setText(R.id.tv_template_school_major,"● "+item.getCompany()+" "+item.getPosition());
        helper.setText(R.id.tv_template_education_year,item.getTime());
        // Info is set as given and the view is never hidden, so an empty value leaves a blank
        // line.
        helper.setText(R.id.tv_template_education_info,item.getInfo());
    }
}
