/*
 * Sets per-item offsets in a grid list so that each column gap is split between its two neighbours
 * and every row after the first gets a top gap. The grid's outer left, right and top edges get no
 * margin.
 */
package com.torlenor.resume.util.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格列表的间距：列与列之间 columnSpacing，行与行之间 rowSpacing（单位 px）。
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int rowSpacing;
    private final int columnSpacing;

    public SpaceItemDecoration(int spanCount, int rowSpacing, int columnSpacing) {
        this.spanCount = spanCount;
        this.rowSpacing = rowSpacing;
        this.columnSpacing = columnSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // Each item gives up an equal share of the column gaps, so all columns keep one width.
        outRect.left = column * columnSpacing / spanCount;
        outRect.right = columnSpacing - (column + 1) * columnSpacing / spanCount;
        // Rows after the first keep the row gap above them.
        if (position >= spanCount) {
            outRect.top = rowSpacing;
        }
    }
}
