/*
 * Binds Educational records to item_personal_education rows, putting school name, major and time
 * into three text views. Education level and description are kept on the entity but not shown in
 * this row.
 */
package com.torlenor.resume.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torlenor.resume.R;
import com.torlenor.resume.entity.Educational;

import java.util.List;

public class PersonalEducationAdapter extends BaseQuickAdapter<Educational,BaseViewHolder> {
    public PersonalEducationAdapter(List<Educational> data) {
        super(R.layout.item_personal_education,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Educational item) {
        helper.setText(R.id.tv_item_personal_school,item.getSchoolName());
        helper.setText(R.id.tv_item_personal_major,item.getMajor());
        helper.setText(R.id.tv_item_personal_time,item.getTime());
    }
}
