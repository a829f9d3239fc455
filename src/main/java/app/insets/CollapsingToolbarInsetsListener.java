/*
 * Applies window insets to a collapsing toolbar. It records the status bar inset in the toolbar's
 * rect E and hands on insets with the top status bar inset set to zero. If the toolbar does not
 * fit system windows, E is cleared and the insets pass through untouched. A layout is requested
 * only when the recorded inset differs from the new one.
 */
package app.insets;

import android.graphics.Rect;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.util.ObjectsCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.widget.vcoordinatorlayout.VCollapsingToolbarLayout;

public final class CollapsingToolbarInsetsListener implements OnApplyWindowInsetsListener {
    public final VCollapsingToolbarLayout collapsingToolbar;

    public CollapsingToolbarInsetsListener(VCollapsingToolbarLayout vCollapsingToolbarLayout) {
        this.collapsingToolbar = vCollapsingToolbarLayout;
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        // The buffer is only for debug logging, and both log calls are guarded by the debug flag.
        StringBuffer stringBuffer = new StringBuffer();
        if (VLogUtils.sIsDebugOn) {
            stringBuffer.append("v  = " + VStringUtils.getObjectSimpleToString(view) + ";");
            stringBuffer.append("getFitsSystemWindows  = " + ViewCompat.getFitsSystemWindows(view) + ";");
        }
        VCollapsingToolbarLayout vCollapsingToolbarLayout = this.collapsingToolbar;
        // The check uses the toolbar's own fitsSystemWindows flag, while the debug text records
        // that of the dispatching view.
        if (!ViewCompat.getFitsSystemWindows(vCollapsingToolbarLayout)) {
            vCollapsingToolbarLayout.E.setEmpty();
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.i("VCollapsingToolbarLayout", "[s0]mWindowStatusInsetRect: sb = " + stringBuffer);
            }
            return windowInsetsCompat;
        }
        // Only the status bar type is read, so navigation bar and other insets never reach E.
        Insets insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.statusBars());
        Rect rect = new Rect(insets.left, insets.top, insets.right, insets.bottom);
        if (VLogUtils.sIsDebugOn) {
            StringBuffer append = stringBuffer.append("equal  = " + vCollapsingToolbarLayout.E.equals(rect) + ";");
            append.append("curStatusbarRect  = " + rect + ";");
            append.append("mWindowStatusInsetRect  = " + vCollapsingToolbarLayout.E + ";");
            VLogUtils.i("VCollapsingToolbarLayout", "[s1]onApplyWindowInsets: sb = " + stringBuffer);
        }
        // The status bar top is zeroed for children on every dispatch; left, right and bottom
        // are kept.
        WindowInsetsCompat build = new WindowInsetsCompat.Builder(windowInsetsCompat).setInsets(WindowInsetsCompat.Type.statusBars(), Insets.of(insets.left, 0, insets.right, insets.bottom)).build();
        // As in the app bar listener, an unchanged inset returns early without a layout request.
        if (ObjectsCompat.equals(vCollapsingToolbarLayout.E, rect)) {
            return build;
        }
        // Copies the four values into E instead of storing the new Rect, so the toolbar keeps its
        // own instance.
        vCollapsingToolbarLayout.E.set(rect.left, rect.top, rect.right, rect.bottom);
        // Requests a layout so the toolbar takes in the changed inset.
        vCollapsingToolbarLayout.requestLayout();
        return build;
    }
}
