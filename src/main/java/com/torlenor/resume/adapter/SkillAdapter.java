/*
 * Binds Skill records to item_personal_skill rows, showing only each skill's name;
 * BaseQuickAdapter inflates the row and calls convert for each position.
 */
package com.torlenor.resume.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torlenor.resume.R;
import com.torlenor.resume.entity.Skill;

import java.util.List;

public class SkillAdapter extends BaseQuickAdapter<Skill,BaseViewHolder> {

    public SkillAdapter(List<Skill> data) {
        super(R.layout.item_personal_skill, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Skill skill) {
        holder.setText(R.id.tv_item_personal,skill.getItemSkill());
    }
}
