/*
 * Sets the blur when a tab change skips over tabs, a case the page callback ignores. When a tab is
 * unselected and the new selection is more than one position away, the blur view takes the highest
 * alpha stored for any tab from one end to the other, both ends included. The controller's
 * maxAlpha is updated and any BlurListener is told. Neighbour switches, selections and
 * reselections change nothing here.
 */
package tabs.listeners;

import android.view.View;

import com.torviria.core.blur.VBlurLinearLayout;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.widget.tabs.VTabLayout;
import com.torviria.widget.tabs.internal.VTabLayoutInternal;

public final class TabBlurSelectionListener implements VTabLayoutInternal.TabSelectedListener {

    public final TabBlurController blurController;
    public final VTabLayout layout;
    public final View blurView;

    public TabBlurSelectionListener(TabBlurController blurController1, VTabLayout layout1, VBlurLinearLayout blurView1) {
        blurController = blurController1;
        layout = layout1;
        blurView = blurView1;
    }

    @Override
    public final void onTabReselected(VTabLayoutInternal.Tab tab) {
    }

    @Override
    public final void onTabSelected(VTabLayoutInternal.Tab tab) {
    }

    @Override
    public final void onTabUnselected(VTabLayoutInternal.Tab tab) {
        final int position = tab.position;
        final int selectedTabPosition = layout.getSelectedTabPosition();

        TabBlurController controller = blurController;
        // Jumping over several tabs: use the highest alpha of all tabs in between
        if (Math.abs(position - selectedTabPosition) > 1) {
            // Starting at 0 keeps the result at or above 0. For example, alphas 0.1, 0.6 and 0.3
            // for tabs 0 to 2 give 0.6.
            float maxAlpha = 0.0f;
            int max = Math.max(position, selectedTabPosition);

            for (int i = Math.min(position, selectedTabPosition); i <= max; ++i) {
                float alpha = controller.alphas.get(i);
                if (alpha > maxAlpha) {
                    maxAlpha = alpha;
                }
            }

            controller.maxAlpha = maxAlpha;
            VBlurUtils.setMaterialAlpha(blurView, maxAlpha);
            TabBlurController.BlurListener listener = controller.blurListener;
            if (listener != null) {
                Float param = controller.maxAlpha;
                listener.onAlphaChanged(param);
            }
        }
    }
}
