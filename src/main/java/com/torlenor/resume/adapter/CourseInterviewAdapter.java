/*
 * Binds Course items to item_course_interview rows through BaseQuickAdapter, which inflates the
 * layout and calls convert for each row; only the course image resource is shown.
 */
package com.torlenor.resume.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torlenor.resume.R;
import com.torlenor.resume.entity.Course;

import java.util.List;

public class CourseInterviewAdapter extends BaseQuickAdapter<Course,BaseViewHolder> {

    public CourseInterviewAdapter(List<Course> data) {
        super(R.layout.item_course_interview,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Course item) {
        helper.setImageResource(R.id.iv_item_course_interview,item.getImg());
    }
}
