/*
 * Template gallery screen. When the view inflates, it builds a list of six preview image ids. In
 * initData it sets up the top bar, shows the images in a two-column grid, and opens one of six
 * template activities depending on which position is tapped. Views are looked up through
 * findCachedView, which memoises findViewById results per id until onDestroyView clears the map.
 * The list must be filled in onViewInflated before initData builds the adapter that holds it.
 */
package com.torlenor.resume.course;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.torlenor.resume.R;
import com.torlenor.resume.ViewIds;
import com.torlenor.resume.activity.MineActivity;
import com.torlenor.resume.activity.template.TemplateActivity1;
import com.torlenor.resume.activity.template.TemplateActivity2;
import com.torlenor.resume.activity.template.TemplateActivity3;
import com.torlenor.resume.activity.template.TemplateActivity4;
import com.torlenor.resume.activity.template.TemplateActivity5;
import com.torlenor.resume.activity.template.TemplateActivity6;
import com.torlenor.resume.adapter.HouseTemplateAdapter;
import com.torlenor.resume.ad.AdGateFragment;

import kotlin.Pair;

import java.util.ArrayList;
import java.util.HashMap;

public final class TemplateFragment extends AdGateFragment {
    /**
     * Last tapped grid position; it is written just before the click switch reads it back.
     */
    private int selectedIndex;
    private HashMap _$_cachedViewCache;
    /**
     * Image resource ids in grid order; position i opens template activity i + 1.
     */
    private final ArrayList<Integer> templateImages = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_template;
    }

    @Override
    protected void onViewInflated() {
        // The list is final and outlives the view, so without this clear a second inflation would
        // grow it to twelve entries, six of them duplicates.
        this.templateImages.clear();
        this.templateImages.add(R.mipmap.ic_home_template_01);
        this.templateImages.add(R.mipmap.ic_home_template_02);
        this.templateImages.add(R.mipmap.ic_home_template_03);
        this.templateImages.add(R.mipmap.ic_home_template_04);
        this.templateImages.add(R.mipmap.ic_home_template_05);
        this.templateImages.add(R.mipmap.ic_home_template_06);
    }

    @Override
    protected void initData() {
        ((QMUITopBarLayout) this.findCachedView(ViewIds.topbar)).setTitle("模板");
        ((QMUITopBarLayout) this.findCachedView(ViewIds.topbar)).addLeftImageButton(R.mipmap.ic_home_more, R.id.topbar_right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(requireActivity(), MineActivity.class, new Pair[0]);
            }
        });
        com.chad.library.adapter.base.BaseQuickAdapter<Integer, BaseViewHolder> adapter = new HouseTemplateAdapter(this.templateImages);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> baseAdapter, View view, int position) {
                TemplateFragment.this.setSelectedIndex(position);
                // Positions map to activities by order: 0 opens TemplateActivity1 and 5 opens
                // TemplateActivity6; any other position does nothing.
                switch (TemplateFragment.this.getSelectedIndex()) {
                    case 0:
                        org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(requireActivity(), TemplateActivity1.class, new Pair[0]);
                        break;
                    case 1:
                        org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(requireActivity(), TemplateActivity2.class, new Pair[0]);
                        break;
                    case 2:
                        org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(requireActivity(), TemplateActivity3.class, new Pair[0]);
                        break;
                    case 3:
                        org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(requireActivity(), TemplateActivity4.class, new Pair[0]);
                        break;
                    case 4:
                        org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(requireActivity(), TemplateActivity5.class, new Pair[0]);
                        break;
                    case 5:
                        org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(requireActivity(), TemplateActivity6.class, new Pair[0]);
                        break;
                }

            }
        });
        RecyclerView recyclerView = (RecyclerView) this.findCachedView(ViewIds.recycler_home_template);
        // Two spans, so the six previews lay out as three rows of two.
        recyclerView.setLayoutManager(new GridLayoutManager(this.getContext(), 2));
        // This second lookup returns the same view from the cache as the line above.
        recyclerView = (RecyclerView) this.findCachedView(ViewIds.recycler_home_template);
        recyclerView.setAdapter(adapter);
    }

    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    public final void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public void clearViewCache() {
        if (this._$_cachedViewCache != null) {
            this._$_cachedViewCache.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after teardown stops the map from handing back views of the old hierarchy when
        // the view is rebuilt.
        this.clearViewCache();
    }

    /**
     * Memoised findViewById: the first call for an id stores the result in the map, and later
     * calls return it without searching. A stored null reads as a miss, so that id is searched
     * again next time. With no fragment view yet, it returns null and caches nothing.
     */
    public View findCachedView(int id) {
        if (this._$_cachedViewCache == null) {
            this._$_cachedViewCache = new HashMap();
        }

        View view = (View) this._$_cachedViewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this._$_cachedViewCache.put(id, view);
        }

        return view;
    }

}
