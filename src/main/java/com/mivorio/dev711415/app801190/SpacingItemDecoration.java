package com.mivorio.dev711415.app801190;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Even spacing around grid cells: half the gap on each side of a cell, so neighbours are a whole
 * gap apart.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int halfSpacing;

    public SpacingItemDecoration(Context context, float dp) {
        // For example, 8 dp at density 2 is 16 px, which gives 8 px on each side. A gap of an odd
        // number of pixels is rounded.
        halfSpacing = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The grid's outer edge also gets only half a gap.
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
