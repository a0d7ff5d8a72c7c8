/*
 * Binds Course items to item_course_make rows, showing each course's image, its file name as title
 * and its view string; BaseQuickAdapter inflates the layout and calls convert per row.
 */
package com.torlenor.resume.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torlenor.resume.R;
import com.torlenor.resume.entity.Course;

import java.util.List;

public class CourseMakeAdapter extends BaseQuickAdapter<Course,BaseViewHolder> {
    public CourseMakeAdapter(List<Course> data) {
        super(R.layout.item_course_make,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Course item) {
        helper.setImageResource(R.id.iv_item_course_make,item.getImg());
        helper.setText(R.id.tv_item_course_make_title,item.getFileName());
        // getView returns a String, so it is set as text.
        helper.setText(R.id.tv_item_course_make_view,item.getView());
    }
}
