/*
 * Title text view whose laid-out text is wrapped in a CollapsingLayout, and that wrapper is told
 * when measuring ends.
 */
package androidx.appcompat.widget.view;

import android.content.Context;
import android.text.BoringLayout;
import android.text.Layout;
import android.util.AttributeSet;

import collapsing.CollapsingItem;
import collapsing.CollapsingLayout;

public class VEditTitleTextView extends VFontLimitedTextView {

    public VEditTitleTextView(Context context) {
        super(context);
    }

    public VEditTitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VEditTitleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * One item per view, passed to every wrapper layout this view creates, so successive layouts
     * share it.
     */
    private CollapsingItem mCollapsingItem = new CollapsingItem();

    @Override
    public CollapsingLayout createWrapperLayout(Layout result, BoringLayout.Metrics mBoring, BoringLayout.Metrics mHintBoring) {
        // The boring metrics are not used. Only the built layout, this view and the shared item go
        // into the wrapper.
        return new CollapsingLayout(result, this, mCollapsingItem);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The check below skips layouts that are not wrapped, including a null layout.
        Layout layout = getLayout();
        // 测量完成后通知包装布局
        if (layout instanceof CollapsingLayout)
            ((CollapsingLayout) layout).onMeasureFinished();
    }
}
