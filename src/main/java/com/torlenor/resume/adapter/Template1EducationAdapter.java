/*
 * Binds Educational records to the template education row: a heading built from school, education
 * level and major, the time, and a description hidden when empty.
 */
package com.torlenor.resume.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torlenor.resume.R;
import com.torlenor.resume.entity.Educational;

import java.util.List;

public class Template1EducationAdapter extends BaseQuickAdapter<Educational,BaseViewHolder> {
    public Template1EducationAdapter(List<Educational> data) {
        super(R.layout.item_template1_educational_bg,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Educational item) {
        // Heading is school-education.major, e.g. "Tech U", "BSc", "Physics" gives "Tech
        // U-BSc.Physics".
        helper.setText(R.id.tv_template_school_major,item.getSchoolName()+"-"+item.getEducation()+"."+item.getMajor());
        helper.setText(R.id.tv_template_education_year,item.getTime());
        TextView infoChild=helper.findView(R.id.tv_template_education_info);
        // The description step runs only when the row's layout has the info view.
        if (infoChild!=null){
            // Visibility is set both ways because rows are recycled; a row that hid its text for
            // one item must show it again for the next.
            if (TextUtils.isEmpty(item.getInfo())){
                infoChild.setVisibility(View.GONE);
            }else {
                infoChild.setVisibility(View.VISIBLE);
                infoChild.setText(item.getInfo());
            }
        }
    }
}
