package viewhelper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.torviria.core.utils.VAccessibilityUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;

import app.drawable.FontSymbolHelper;

/**
 * One view of a widget that a helper builds on first use, lays into its parent and sets again from
 * the state it keeps (refresh), so setters called before the view exists still take effect.
 */
public abstract class ResponsiveView<T extends View> {
    public Context context;
    public ViewGroup parent;
    public boolean lightTheme;
    public View.OnClickListener clickListener;
    public T view;

    /** Builds the view. */
    public abstract View createView();

    /** Sets the kept state on the view, once it exists. */
    public abstract void refresh();

    public final boolean isViewAvailable() {
        return view != null;
    }

    /** Built and laid into a parent. */
    public final boolean isReady() {
        return view != null && view.getParent() != null;
    }

    @SuppressWarnings("unchecked")
    public final void initView() {
        view = (T) createView();
        refresh();
    }

    /** Shows or hides the view, building it first when it is to be shown. */
    public void showView(boolean show) {
        if (show && !isViewAvailable()) {
            initView();
        }
        if (isViewAvailable()) {
            view.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * With accessibility's high-contrast text (VOS 6 and on), the layer named pathName of a font
     * symbol drawable takes the high-contrast text colour (white at night, else black).
     */
    public void applyColor(Drawable drawable, String pathName) {
        if (drawable == null || context == null || !FontSymbolHelper.isValid(drawable)) {
            return;
        }
        if (VRomVersionUtils.isGreaterThanVos6_0(context) && VAccessibilityUtils.isAccessibilityEnabled(context)) {
            int color = VThemeIconUtils.isNightMode(context) ? Color.WHITE : Color.BLACK;
            FontSymbolHelper.setAnimEndColorByName(color, drawable, pathName);
        }
    }
}
