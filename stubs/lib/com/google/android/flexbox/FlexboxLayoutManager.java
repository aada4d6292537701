// Stand-in for flexbox (support-library era, not served): a RecyclerView layout manager that puts items in rows
// from the left and wraps them onto a new row when the width is used up (direction ROW only, no scrolling).
package com.google.android.flexbox;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlexboxLayoutManager extends RecyclerView.LayoutManager {
    private int flexDirection = FlexDirection.ROW;
    private int flexWrap = FlexWrap.WRAP;
    private int alignItems = AlignItems.STRETCH;

    public int getFlexDirection() {
        return flexDirection;
    }

    public void setFlexDirection(int flexDirection) {
        this.flexDirection = flexDirection;
        requestLayout();
    }

    public int getFlexWrap() {
        return flexWrap;
    }

    public void setFlexWrap(int flexWrap) {
        this.flexWrap = flexWrap;
        requestLayout();
    }

    public int getAlignItems() {
        return alignItems;
    }

    public void setAlignItems(int alignItems) {
        this.alignItems = alignItems;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // These are plain RecyclerView params, so per-item flex attributes such as grow and shrink
        // are never read, while the library hands out its own LayoutParams.
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int right = getWidth() - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        List<View> line = new ArrayList<>();
        // Every item is bound and laid out in one pass with no view recycling, unlike the
        // library's manager.
        for (int i = 0; i < state.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int w = getDecoratedMeasuredWidth(child) + margins(child, true);
            if (flexWrap != FlexWrap.NOWRAP && !line.isEmpty() && right > 0 && x + w > right) {
                y += layoutLine(line, y);
                x = getPaddingLeft();
            }
            line.add(child);
            x += w;
        }
        layoutLine(line, y);
    }

    private int layoutLine(List<View> line, int top) {
        int height = 0;
        for (View child : line) {
            height = Math.max(height, getDecoratedMeasuredHeight(child) + margins(child, false));
        }
        int x = getPaddingLeft();
        for (View child : line) {
            // Any value other than STRETCH leaves children at the top of the line as FLEX_START
            // would, while the library also honours FLEX_END, CENTER and BASELINE.
            if (alignItems == AlignItems.STRETCH) {
                int h = height - margins(child, false) - (getDecoratedMeasuredHeight(child) - child.getMeasuredHeight());
                child.measure(View.MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            }
            int w = getDecoratedMeasuredWidth(child) + margins(child, true);
            layoutDecoratedWithMargins(child, x, top, x + w, top + getDecoratedMeasuredHeight(child) + margins(child, false));
            x += w;
        }
        line.clear();
        return height;
    }

    private static int margins(View child, boolean horizontal) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return horizontal ? lp.leftMargin + lp.rightMargin : lp.topMargin + lp.bottomMargin;
    }
}
