/*
 * Binds Skill records to item_personal_skill_op rows, writing each skill name into
 * tv_item_personal; it differs from the plain skill list only in the row layout.
 */
package com.torlenor.resume.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torlenor.resume.R;
import com.torlenor.resume.entity.Skill;

import java.util.List;

public class SkillOptionAdapter extends BaseQuickAdapter<Skill,BaseViewHolder> {

    public SkillOptionAdapter(List<Skill> data) {
        super(R.layout.item_personal_skill_op, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Skill intention) {
        holder.setText(R.id.tv_item_personal,intention.getItemSkill());
    }
}
