/*
 * On every scroll change of the view it is attached to, asks the merge scroll to refresh the bars'
 * blur; the scroll positions it is given are ignored.
 */
package scroll;

import android.view.View;

import com.torviria.widget.commonlayout.blur.VCommonBlurMergeScroll;

/**
 * A ScrollView: each scroll works out the bars' blur.
 */
public final class ScrollViewScrollListener implements View.OnScrollChangeListener {
    public final VCommonBlurMergeScroll<?, ?> mergeScroll;

    public ScrollViewScrollListener(VCommonBlurMergeScroll<?, ?> mergeScroll) {
        this.mergeScroll = mergeScroll;
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        mergeScroll.refreshBlur();
    }
}
