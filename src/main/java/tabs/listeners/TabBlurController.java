package tabs.listeners;

import androidx.viewpager2.widget.ViewPager2;

import com.torviria.core.blur.VBlurLinearLayout;
import com.torviria.core.utils.VLogUtils;
import com.torviria.widget.tabs.VTabLayout;

import java.util.List;

/**
 * Shared blur state: one alpha per tab, scroll width, the interpolation threshold in pixels, and
 * an optional listener.
 */
public final class TabBlurController {
    public List<Float> alphas;
    public float alpha;
    public BlurListener blurListener;
    public int blurWidth;
    public float minAlpha;
    public float maxAlpha;
    public Boolean refreshWidth;
    public TabBlurPageCallback pageCallback;
    public float threshold;

    /**
     * Writes outside the list's range, or to a null list, are logged and ignored rather than
     * thrown.
     */
    public final void updateAlpha(int index, Float newValue) {
        if (alphas == null || index < 0 || index >= alphas.size()) {
            VLogUtils.e("TabLayoutAnimationUtils", "Error updating alpha list at position " + index);
            return;
        }
        alphas.set(index, newValue);
    }

    /** The bar's blur follows the pager's scrolling between tabs and jumps across several. */
    public void setUp(VTabLayout tabLayout, ViewPager2 pager, VBlurLinearLayout blurView) {
        // One alpha per tab, fully clear until a page scrolls under the bar.
        while (alphas != null && alphas.size() < tabLayout.getTabCount()) alphas.add(0f);
        pageCallback = new TabBlurPageCallback(this, tabLayout, pager, blurView);
        pager.registerOnPageChangeCallback(pageCallback);
        tabLayout.addOnTabSelectedListener(new TabBlurSelectionListener(this, tabLayout, blurView));
    }

    public void setOnVTabLayoutBlurListener(BlurListener blurListener) {
        this.blurListener = blurListener;
    }

    /** Told the blur alpha the tabs' bar takes. */
    public interface BlurListener {
        void onAlphaChanged(Float alpha);
    }
}
