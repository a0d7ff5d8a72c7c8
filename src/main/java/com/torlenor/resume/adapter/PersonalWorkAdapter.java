/*
 * Binds Work records to item_personal_work rows: company and position joined by a space in one
 * text view, the time in another.
 */
package com.torlenor.resume.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torlenor.resume.R;
import com.torlenor.resume.entity.Work;

import java.util.List;

public class PersonalWorkAdapter extends BaseQuickAdapter<Work,BaseViewHolder> {
    public PersonalWorkAdapter(List<Work> data) {
        super(R.layout.item_personal_work,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Work item) {
        // A missing company or position appears as the text "null" because of the string
        // concatenation.
        helper.setText(R.id.tv_item_personal_work,item.getCompany()+" "+item.getPosition());
        helper.setText(R.id.tv_item_personal_time,item.getTime());
    }
}
