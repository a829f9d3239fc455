package decoration;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * An item decoration that adds spacing above the first line of items and below the last, so the
 * list's ends clear the blurred bars over them.
 */
public interface BlurSpacingDecoration {

    int getStartSpacing();

    void setStartSpacing(int startSpacing);

    int getEndSpacing();

    void setEndSpacing(int endSpacing);

    /** Whether the item at position stands in the first line (row) of the layout. */
    static boolean isFirstLine(RecyclerView.LayoutManager layoutManager, int position) {
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) layoutManager;
            return grid.getSpanSizeLookup().getSpanGroupIndex(position, grid.getSpanCount()) == 0;
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            return position < ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return position == 0;
    }

    /** Whether the item at position stands in the last line (row) of the layout. */
    static boolean isLastLine(RecyclerView.LayoutManager layoutManager, int position) {
        int last = layoutManager.getItemCount() - 1;
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            return lookup.getSpanGroupIndex(position, grid.getSpanCount()) == lookup.getSpanGroupIndex(last, grid.getSpanCount());
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            return position > last - ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return position == last;
    }
}
