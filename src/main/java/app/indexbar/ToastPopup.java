/*
 * Holds the popup window, animation objects and content container for the index bar toast, and
 * puts a content view into that container at a fixed size. The content size comes from the shared
 * size configuration and is read from dimension resources only while the stored value is still
 * zero.
 */
package app.indexbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.torviria.resmap.bridge.ContextBridge;
import com.torviria.widget.components.indexbar.R;

public final class ToastPopup {
    public View anchor;
    public Animation animation;
    public ValueAnimator animator;
    public final Context context;
    public FrameLayout container;
    public PathInterpolator interpolator;
    public PopupWindow popup;
    public final ToastColorConfiguration sizes;

    public ToastPopup(ContextBridge contextBridge, ToastColorConfiguration toastColorConfiguration) {
        this.context = contextBridge;
        this.sizes = toastColorConfiguration;
    }

    /**
     * Reports false until a popup window has been created, so callers can use it before any popup
     * exists.
     */
    public final boolean isShowing() {
        PopupWindow popupWindow = this.popup;
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * The view is always stored as the anchor; it is added to the container only when the
     * container already exists, otherwise nothing is attached.
     */
    public final void setContentView(View view) {
        this.anchor = view;
        FrameLayout frameLayout = this.container;
        if (frameLayout != null) {
            frameLayout.removeAllViews();
            ToastColorConfiguration sizes = this.sizes;
            // the popup size is resolved on first use and cached
            if (sizes.popupWidth == 0) {
                sizes.popupWidth = (int) sizes.getScaledDimension(R.dimen.vigour_tmbtoast_width);
            }
            if (sizes.popupHeight == 0) {
                sizes.popupHeight = (int) sizes.getScaledDimension(R.dimen.vigour_tmbtoast_height);
            }
            // Dimensions are truncated to int, for example 55.7 becomes 55; a value that truncates
            // to 0 counts as unresolved and is read again on the next call.
            this.container.addView(this.anchor, sizes.popupWidth, sizes.popupHeight);
        }
    }
}
