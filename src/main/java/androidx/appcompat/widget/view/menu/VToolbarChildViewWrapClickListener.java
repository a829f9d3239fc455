/*
 * Wraps a click listener so that clicks reach it only while the toolbar's menu layout reports
 * checkVSearchViewActive as true. getWrapListener never wraps a wrapper twice, and it passes null
 * through.
 */
package androidx.appcompat.widget.view.menu;

import android.view.View;

import androidx.appcompat.widget.VActionMenuViewInternal;

import com.torviria.widget.toolbar.VToolbar;

public class VToolbarChildViewWrapClickListener implements View.OnClickListener {

    private final View.OnClickListener mOriginListener;
    private final VToolbar mVToolbar;

    private VToolbarChildViewWrapClickListener(VToolbar vToolbar, final View.OnClickListener listener) {
        mOriginListener = listener;
        mVToolbar = vToolbar;
    }

    public static View.OnClickListener getWrapListener(VToolbar vToolbar, final View.OnClickListener listener) {
        // An existing wrapper is returned as is, so wrapping repeatedly never stacks checks.
        if (listener instanceof VToolbarChildViewWrapClickListener) {
            return listener;
        } else if (listener == null) {
            return null;
        }
        return new VToolbarChildViewWrapClickListener(vToolbar, listener);
    }

    @Override
    public void onClick(View v) {
        // A wrapped wrapper already performs its own check, so the click goes straight to it.
        if (mOriginListener instanceof VToolbarChildViewWrapClickListener) {
            mOriginListener.onClick(v);
            return;
        }
        // The click is dropped whenever the check returns false; getMenuLayout's result is cast to
        // VActionMenuViewInternal.
        if (!((VActionMenuViewInternal)mVToolbar.getMenuLayout()).checkVSearchViewActive()) {
            return;
        }
        if (mOriginListener == null) {
            return;
        }
        mOriginListener.onClick(v);
    }

}
