/*
 * Binds Skill records to item_personal_specialty rows, writing each skill name into
 * tv_template_specialty, a different text view id from the other two skill adapters.
 */
package com.torlenor.resume.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torlenor.resume.R;
import com.torlenor.resume.entity.Skill;

import java.util.List;

public class SpecialtyAdapter extends BaseQuickAdapter<Skill,BaseViewHolder> {

    public SpecialtyAdapter(List<Skill> data) {
        super(R.layout.item_personal_specialty, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Skill intention) {
        holder.setText(R.id.tv_template_specialty,intention.getItemSkill());
    }
}
