package listhelper;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Spaces the items of a grid of {@code spanCount} columns {@code gridSpace} px apart, with no space at the outer edges. */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int gridSpace;
    private int top;
    private int bottom;
    private boolean spaceRows = true;

    public GridItemDecoration(int spanCount, int gridSpace) {
        this.spanCount = Math.max(1, spanCount);
        this.gridSpace = gridSpace;
    }

    /** Items {@code start + end} px apart across, with {@code top} and {@code bottom} px above and below each item. */
    public GridItemDecoration(int spanCount, int top, int bottom, int start, int end) {
        this(spanCount, start + end);
        this.top = top;
        this.bottom = bottom;
        this.spaceRows = false;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % spanCount;
        outRect.left = column * gridSpace / spanCount;
        outRect.right = gridSpace - (column + 1) * gridSpace / spanCount;
        outRect.top = top;
        outRect.bottom = bottom;
        if (spaceRows && position >= spanCount) {
            outRect.top += gridSpace;
        }
    }
}
