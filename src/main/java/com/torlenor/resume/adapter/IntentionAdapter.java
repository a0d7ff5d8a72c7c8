/*
 * Binds Intention records to item_personal_intention rows: one text view gets position and work
 * address joined by a space, the other gets the salary.
 */
package com.torlenor.resume.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torlenor.resume.R;
import com.torlenor.resume.entity.Intention;

import java.util.List;

public class IntentionAdapter extends BaseQuickAdapter<Intention,BaseViewHolder> {
    public IntentionAdapter(List<Intention> data) {
        super(R.layout.item_personal_intention,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Intention item) {
        // String concatenation turns a null field into the text "null", e.g. position "Engineer"
        // with no address shows "Engineer null".
        helper.setText(R.id.tv_item_personal_intention,item.getPosition()+" "+item.getWorkAddr());
        helper.setText(R.id.tv_item_personal_intention_,item.getSalary());
    }
}
