// Stand-in for the maker's library com.jm.core: sets a linear or grid layout manager on a RecyclerView.
package com.jm.core.common.tools.utils;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LayoutManagerTool {

    private final Builder builder;

    private LayoutManagerTool(Builder builder) {
        this.builder = builder;
    }

    public void linearLayoutMgr() {
        final boolean canScroll = builder.canScroll;
        apply(new LinearLayoutManager(builder.context) {
            @Override
            public boolean canScrollVertically() {
                return canScroll && super.canScrollVertically();
            }
        });
    }

    public void gridLayoutMgr() {
        final boolean canScroll = builder.canScroll;
        apply(new GridLayoutManager(builder.context, builder.size) {
            @Override
            public boolean canScrollVertically() {
                return canScroll && super.canScrollVertically();
            }
        });
    }

    private void apply(RecyclerView.LayoutManager manager) {
        builder.recyclerView.setLayoutManager(manager);
        // The gap above and below each item; a negative one (the filter popup's -20) adds none, so items never overlap.
        final int top = Math.max(builder.paddingTop, 0);
        final int bottom = Math.max(builder.paddingBottom, 0);
        if (top != 0 || bottom != 0) {
            builder.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.set(0, top, 0, bottom);
                }
            });
        }
    }

    public static class Builder {
        private final Context context;
        private final RecyclerView recyclerView;
        private boolean canScroll = true;
        private int size = 1;
        private int paddingTop;
        private int paddingBottom;

        public Builder(Context context, RecyclerView recyclerView) {
            this.context = context;
            this.recyclerView = recyclerView;
        }

        public Builder canScroll(boolean canScroll) {
            this.canScroll = canScroll;
            return this;
        }

        public Builder size(int size) {
            this.size = size;
            return this;
        }

        public Builder paddingTop(int paddingTop) {
            this.paddingTop = paddingTop;
            return this;
        }

        public Builder paddingBottom(int paddingBottom) {
            this.paddingBottom = paddingBottom;
            return this;
        }

        public LayoutManagerTool build() {
            return new LayoutManagerTool(this);
        }
    }
}
