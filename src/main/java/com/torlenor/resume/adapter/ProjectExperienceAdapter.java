/*
 * Lists ProjectExperience records using the education row layout: project name goes into the
 * school view, position into the major view and time into the time view.
 */
package com.torlenor.resume.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torlenor.resume.R;
import com.torlenor.resume.entity.ProjectExperience;

import java.util.List;

public class ProjectExperienceAdapter extends BaseQuickAdapter<ProjectExperience,BaseViewHolder> {
    public ProjectExperienceAdapter(List<ProjectExperience> data) {
        // Sharing item_personal_education means a change to that layout or its view ids also
        // changes this list.
        super(R.layout.item_personal_education,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProjectExperience item) {
        helper.setText(R.id.tv_item_personal_school,item.getProjectName());
        helper.setText(R.id.tv_item_personal_major,item.getPosition());
        helper.setText(R.id.tv_item_personal_time,item.getTime());
    }
}
