/*
 * On each RecyclerView scroll step, writes that step's delta into the NestedScrollLayout offset
 * field for the layout's axis, then logs both offsets.
 */
package scroll.spring;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.springkit.nestedScroll.NestedScrollLayout;

import logging.Logger;

/**
 * Recycler滚动监听器
 * 将 RecyclerView 的滚动增量同步到 NestedScrollLayout
 */
public final class RecyclerScrollListener extends RecyclerView.OnScrollListener {

    public final NestedScrollLayout scrollLayout;


    public RecyclerScrollListener(NestedScrollLayout layout) {
        this.scrollLayout = layout;
    }

    /**
     * RecyclerView滚动事件处理
     * 负责将滚动状态同步到NestedScrollLayout容器
     *
     * @param dx X轴滚动增量
     * @param dy Y轴滚动增量
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Each call overwrites the field instead of adding to it, so scrolls of dy 5 and then 3
        // leave 3, not 8; the other axis keeps its old value.
        super.onScrolled(recyclerView, dx, dy);
        // 根据滚动方向更新对应的滚动偏移量
        if (scrollLayout.getOrientation()
                == RecyclerView.VERTICAL) {
            // 垂直方向：记录Y轴滚动增量
            scrollLayout.mVerticalOverScrollOffset = dy;
        } else {
            // 水平方向：记录X轴滚动增量
            scrollLayout.mHorizontalOverScrollOffset = dx;
        }
        Logger.debug("NestedScrollLayout",
                "ContentLayout onScrolled: " + scrollLayout.mHorizontalOverScrollOffset + ", " + scrollLayout.mVerticalOverScrollOffset);
    }
}
