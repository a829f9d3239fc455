/*
 * Follows the header of a VSmartRefreshLayout as it is pulled and, while enabled, passes each
 * content offset to the app bar listener and to the blur handler's nested-scroll calculation. That
 * calculation also gets the merge scroll's top and bottom blur paddings and the two anchor views.
 * The offset is stored in transContentY on every move, even while disabled.
 */
package refresh;

import android.view.View;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
import com.torviria.widget.commonlayout.blur.VCommonBlurMergeScroll;
import com.torviria.widget.smartrefresh.VSmartRefreshLayout;

import app.blur.BlurScrollCallback;
import app.blur.BlurScrollHandler;
import appbar.AppBarOffsetListener;

/**
 * Follows a VSmartRefreshLayout's header as it is pulled: the content's offset moves the app bar
 * and works out the bars' blur as a nested scroll. Off while disabled.
 */
public class RefreshBlurHelper<T extends View> extends SimpleMultiListener {
    public final BlurScrollHandler<T> blurHandler;
    public final BlurScrollCallback callback;
    public final View topAnchorView;
    public final View bottomAnchorView;
    public final T scrollView;
    public final VSmartRefreshLayout refreshLayout;
    public final VCommonBlurMergeScroll<?, ?> mergeScroll;
    /**
     * Starts false, so until a caller sets it onHeaderMoving only records the offset.
     */
    public boolean enabled;
    /**
     * Optional; while null, header moves skip the app bar update.
     */
    public AppBarOffsetListener appBarOffsetListener;
    /** How far the header pulls the content down, in px. */
    public float transContentY;

    public RefreshBlurHelper(BlurScrollHandler<T> blurHandler, BlurScrollCallback callback, View topAnchorView, View bottomAnchorView, T scrollView, VSmartRefreshLayout refreshLayout, VCommonBlurMergeScroll<?, ?> mergeScroll) {
        this.blurHandler = blurHandler;
        this.callback = callback;
        this.topAnchorView = topAnchorView;
        this.bottomAnchorView = bottomAnchorView;
        this.scrollView = scrollView;
        this.refreshLayout = refreshLayout;
        this.mergeScroll = mergeScroll;
    }

    @Override
    public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
        // Stored before the enabled check, so the last pulled offset is known at the moment the
        // helper is switched on.
        transContentY = offset;
        if (!enabled) {
            return;
        }
        if (appBarOffsetListener != null) {
            appBarOffsetListener.onContentOffset(offset);
        }
        // mergeScroll is read only inside this check, so it may be null while blurHandler is null.
        if (blurHandler != null) {
            blurHandler.calculateNestedScroll(scrollView, mergeScroll.getTopBlurPadding(), mergeScroll.getBottomBlurPadding(), topAnchorView, bottomAnchorView, offset, callback);
        }
    }
}
