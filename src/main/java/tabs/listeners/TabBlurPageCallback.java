/*
 * Blends the tab bar's blur alpha while the pager scrolls between neighbouring pages, using the
 * per-tab alphas, blurWidth, threshold and min/max fields of the shared TabBlurController. A rise
 * in alpha plays out over the first threshold pixels of travel, and a fall plays out over the last
 * threshold pixels. The result is clamped, applied to the blur view and reported to any
 * BlurListener.
 */
package tabs.listeners;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.torviria.core.blur.VBlurLinearLayout;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.widget.tabs.VTabLayout;

public final class TabBlurPageCallback extends ViewPager2.OnPageChangeCallback {

    public final TabBlurController blurController;
    public final VTabLayout layout;
    public final ViewPager2 pager;
    public final View blurView;

    public TabBlurPageCallback(TabBlurController tabBlurController, VTabLayout layout1, ViewPager2 pager1, VBlurLinearLayout view) {
        blurController = tabBlurController;
        layout = layout1;
        pager = pager1;
        blurView = view;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int selectedTabPosition = layout.getSelectedTabPosition();

        // A gap of more than one tab is a jump rather than a neighbour swipe. Only a debug line is
        // logged, and TabBlurSelectionListener sets the blur for jumps.
        if (Math.abs(position - selectedTabPosition) > 1) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("TabLayoutAnimationUtils", "跨度超过1的tab点击");
            }
        } else {
            TabBlurController controller = blurController;
            boolean isLeft = position < selectedTabPosition;
            int position2;
            if (isLeft) {
                position2 = selectedTabPosition;
            } else if (position == controller.alphas.size() - 1) {
                position2 = position;
            } else {
                position2 = position + 1;
            }

            // When refreshWidth is set, blurWidth follows the pager's current width; otherwise the
            // stored width is used.
            if (controller.refreshWidth) {
                controller.blurWidth = pager.getWidth();
            }

            // Interpolate the blur alpha over the first "threshold" pixels of the scroll
            float thres;
            float remainingWidth;
            if (isLeft) {
                controller.maxAlpha = Math.max(controller.alphas.get(position), controller.alphas.get(selectedTabPosition));
                controller.minAlpha = Math.min(controller.alphas.get(position), controller.alphas.get(selectedTabPosition));
                thres = controller.threshold;
                controller.alpha = (controller.maxAlpha - controller.minAlpha) * 100.0F / thres;
                remainingWidth = controller.blurWidth - positionOffsetPixels;
                // remainingWidth is the distance already travelled leftward from the selected
                // page, so alpha rises from minAlpha to maxAlpha over the first threshold pixels.
                // For example, alphas 0.2 and 0.8 with threshold 100 and 50 px travelled give 0.5.
                controller.alpha = controller.alpha / 100.0F * (remainingWidth > thres ? thres : remainingWidth) + controller.minAlpha;
                float currentAlpha = controller.alphas.get(position);
                // If the left page has the lower alpha, alpha holds at maxAlpha and falls to that
                // page's value only over the last threshold pixels, as the offset nears zero.
                if (currentAlpha < controller.alphas.get(selectedTabPosition)) {
                    controller.alpha = controller.maxAlpha;
                    float offset = (float) positionOffsetPixels;
                    if (offset <= thres) {
                        controller.alpha = (controller.alpha - controller.minAlpha) / thres * offset + currentAlpha;
                    }
                }
            } else {
                controller.maxAlpha = Math.max(controller.alphas.get(position), controller.alphas.get(position2));
                controller.minAlpha = Math.min(controller.alphas.get(position), controller.alphas.get(position2));
                thres = controller.threshold;
                controller.alpha = (controller.maxAlpha - controller.minAlpha) * 100.0F / thres;
                float offset = (float) positionOffsetPixels;
                controller.alpha = controller.alpha / 100.0F * (offset > thres ? thres : offset) + controller.minAlpha;
                float currentAlpha = controller.alphas.get(position);
                float nextAlpha = controller.alphas.get(position2);
                // Mirrors the left case: a lower alpha on the right-hand page holds maxAlpha until
                // fewer than threshold pixels remain. With blurWidth 1000, threshold 100, alphas
                // 0.8 then 0.2 and offset 950, this gives 0.5.
                if (currentAlpha > nextAlpha) {
                    controller.alpha = controller.maxAlpha;
                    remainingWidth = controller.blurWidth - positionOffsetPixels;
                    if (remainingWidth <= thres) {
                        controller.alpha = (controller.alpha - controller.minAlpha) / thres * remainingWidth + nextAlpha;
                    }
                }
            }

            // The clamp keeps the applied value inside the span of the two tabs' alphas, whatever
            // the offset was.
            controller.alpha = Math.max(Math.min(controller.alpha, controller.maxAlpha), controller.minAlpha);
            VBlurUtils.setMaterialAlpha(blurView, controller.alpha);
            TabBlurController.BlurListener listener = controller.blurListener;
            if (listener != null) {
                Float param = controller.alpha;
                listener.onAlphaChanged(param);
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageSelected(int position) {
    }
}
