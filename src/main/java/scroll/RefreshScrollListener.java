package scroll;

import android.view.View;

import com.torviria.widget.commonlayout.blur.VCommonBlurMergeScroll;

/**
 * A scroll view inside a VSmartRefreshLayout: each scroll works out the bars' blur.
 */
public final class RefreshScrollListener implements View.OnScrollChangeListener {
    public final VCommonBlurMergeScroll<?, ?> mergeScroll;

    public RefreshScrollListener(VCommonBlurMergeScroll<?, ?> mergeScroll) {
        this.mergeScroll = mergeScroll;
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        mergeScroll.refreshBlur();
    }
}
