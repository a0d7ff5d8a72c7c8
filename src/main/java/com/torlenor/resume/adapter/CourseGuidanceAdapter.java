/*
 * Feeds a list of Course items to an AdapterView, showing each course's image resource in an
 * inflated item_course_guidance row. The list is held by reference, so the count and rows follow
 * whatever that list holds when the view asks for them.
 */
package com.torlenor.resume.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.torlenor.resume.R;
import com.torlenor.resume.entity.Course;
import com.torlenor.resume.util2.ViewFinder;

import java.util.List;

public class CourseGuidanceAdapter extends BaseAdapter {
    Context context;
    List<Course> courses;
    public CourseGuidanceAdapter(Context context,List<Course> courses){
        this.context=context;
        this.courses=courses;
    }
    @Override
    public int getCount() {
        return this.courses.size();
    }

    @Override
    public Course getItem(int position) {
        return this.courses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a slot rather than a particular course.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row only when no recycled view is offered; a reused row keeps its layout
        // and just gets its image reset below.
        if (convertView==null){
            convertView=View.inflate(context, R.layout.item_course_guidance,null);
        }
        ImageView img=(ImageView) ViewFinder.findViewCached(convertView, R.id.iv_item_course_guidance);
        img.setImageResource(this.courses.get(position).getImg());
        return convertView;
    }
}
