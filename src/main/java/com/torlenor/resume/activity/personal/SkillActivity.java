/*
 * Lists the user's skills in a swipeable RecyclerView, adds entries through a text dialog and
 * deletes them through a swipe menu, persisting each change immediately. init loads UserInfo,
 * replacing a flag-0 record with a new flag-1 one and clearing isEditing, then copies its skills
 * into skillList, which backs SkillOptionAdapter. Adding goes showInputDialog, then addSkill,
 * which updates both userInfo.getSkills() and the adapter. Deleting removes the same position from
 * userInfo.getSkills() and from the adapter, so both lists must keep the same order.
 */
package com.torlenor.resume.activity.personal;

import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.torlenor.resume.R;
import com.torlenor.resume.ViewIds;
import com.torlenor.resume.ad.AdBaseActivity;
import com.torlenor.resume.adapter.SkillOptionAdapter;
import com.torlenor.resume.entity.Skill;
import com.torlenor.resume.entity.UserInfo;
import com.torlenor.resume.util2.AssetUtils;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.SwipeMenuItem;

import java.util.ArrayList;
import java.util.HashMap;

public final class SkillActivity extends AdBaseActivity {

    private boolean isEditing = true;
    private UserInfo userInfo;
    /**
     * Filled once in init from userInfo.getSkills() and handed to the adapter; later changes go
     * through adapter.addData and adapter.removeAt.
     */
    private final ArrayList<Skill> skillList = new ArrayList<>();
    private SkillOptionAdapter adapter;
    private HashMap<Integer, View> viewCache;

    /**
     * Order matters: the Skill is linked to userInfo and saved first, then shown in the list, then
     * the owning UserInfo is written so its skill collection is persisted too.
     */
    private void addSkill(String content) {
        Skill skill = new Skill();
        skill.setItemSkill(content);
        skill.setUserInfo(userInfo);
        //noinspection ConstantConditions
        userInfo.getSkills().add(skill);
        skill.save();
        if (adapter != null) {
            adapter.addData(skill);
        }
        // isEditing true updates the existing UserInfo row by id; false, set in init for a flag-0
        // record, inserts it with save().
        if (isEditing) {
            if (userInfo != null) {
                userInfo.update(userInfo.getId());
            }
        } else {
            if (userInfo != null) {
                userInfo.save();
            }
            isEditing = false;
        }
    }

    private void showInputDialog() {
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(this);
        builder.setTitle("技能特长");
        builder.setPlaceholder("在此输入");
        builder.setInputType(InputType.TYPE_CLASS_TEXT);
        builder.addAction("取消", (dialog, index) -> dialog.dismiss());
        // Empty input shows a toast and leaves the dialog open; otherwise the text gets a bullet
        // prefix, so typing "Java" stores "•Java".
        builder.addAction("确定", (dialog, index) -> {
            EditText editText = builder.getEditText();
            CharSequence text = editText.getText();
            if (!TextUtils.isEmpty(text)) {
                addSkill("•" + text.toString());
                dialog.dismiss();
            } else {
                Toast.makeText(SkillActivity.this, "请输入技能特长", Toast.LENGTH_SHORT).show();
            }
        });
        builder.create().show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_skill;
    }

    public View findViewCached(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    protected void init() {
        // 导航栏
        ((QMUITopBarLayout) findViewCached(ViewIds.topBar)).setTitle("技能特长");
        ((QMUITopBarLayout) findViewCached(ViewIds.topBar)).addLeftBackImageButton().setOnClickListener(v -> finish());

        userInfo = UserInfo.getUserInfo();
        // Flag 0 means no prior user data, so a new record with flag 1 is started and its first
        // write is an insert.
        if (userInfo != null && userInfo.getFlag() == 0) {
            userInfo = new UserInfo();
            userInfo.setFlag(1);
            isEditing = false;
        }

        // 填入数据
        skillList.addAll(userInfo.getSkills());

        adapter = new SkillOptionAdapter(skillList);
        SwipeRecyclerView recyclerView = (SwipeRecyclerView) findViewCached(ViewIds.recyclerPersonalSkill);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setSwipeMenuCreator((leftMenu, rightMenu, viewType) -> {
            SwipeMenuItem deleteItem = new SwipeMenuItem(SkillActivity.this);
            deleteItem.setBackgroundColor(Color.RED);
            deleteItem.setTextColor(Color.WHITE);
            // The delete button is 100dp wide and 45dp tall, converted to pixels for the current
            // screen density.
            deleteItem.setWidth(AssetUtils.dp2px(SkillActivity.this, 100.0F));
            deleteItem.setHeight(AssetUtils.dp2px(SkillActivity.this, 45.0F));
            deleteItem.setText("删除");
            rightMenu.addMenuItem(deleteItem);
        });
        // index is the tapped row's position; it is applied to both userInfo.getSkills() and the
        // adapter, relying on both lists holding the skills in the same order.
        recyclerView.setOnItemMenuClickListener((menuBridge, index) -> {
            // The removed Skill is also deleted from storage so it does not come back on the next
            // load.
            Skill skill = userInfo.getSkills().remove(index);
            if (skill != null) {
                skill.delete();
            }
            if (adapter != null) {
                adapter.removeAt(index);
            }
        });
        recyclerView.setAdapter(adapter);

        // 添加按钮
        findViewCached(ViewIds.addButton).setOnClickListener(v -> showInputDialog());

        showBannerAd((FrameLayout) findViewCached(ViewIds.bannerContainer));
    }
}
