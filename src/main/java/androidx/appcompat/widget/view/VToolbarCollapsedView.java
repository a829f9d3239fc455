/*
 * An image button for a toolbar's collapse action. It reads two minimum width/height pairs from
 * VToolbarUtils once, at construction: one for land style and one for the normal style. Each time
 * the view is attached or its configuration changes, it applies the pair that matches the
 * toolbar's current land-style state. The icon can be set directly as a drawable, or from a
 * resource id, in which case a symbol drawable for that id is preferred.
 */
package androidx.appcompat.widget.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.toolbar.VToolbarSymbolIconUtils;
import com.torviria.widget.toolbar.VToolbarUtils;

import app.drawable.FontSymbolHelper;

public class VToolbarCollapsedView extends ImageButton {
    /**
     * The last icon set by either setter, so getCollapseIcon returns the drawable actually shown.
     */
    private Drawable mCollapseIcon;
    private int mCollapseIconResId;
    private final VToolbar mVToolbar;
    private Context mContext;
    /**
     * All four size defaults stay 0 until initAttr fills them, so mVToolbar must be usable during
     * construction.
     */
    private int mDefaultMinWidth = 0;

    private int mDefaultMinHeight = 0;

    private int mDefaultMinWidthLandstyle = 0;

    private int mDefaultMinHeightLandstyle = 0;

    public VToolbarCollapsedView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, VToolbar vToolbar) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mVToolbar = vToolbar;
        // initAttr reads from mVToolbar, so the toolbar must be assigned before this call.
        initAttr();
    }

    private void initAttr() {
        // Index 0 is the width and index 1 is the height, and the same layout is expected from the
        // land-style variant below.
        int[] minWidthHeight = VToolbarUtils.romMergeNavigationView_minWidthHeight(mVToolbar);
        mDefaultMinWidth = minWidthHeight[0];
        mDefaultMinHeight = minWidthHeight[1];

        int[] minWidthHeightLandstyle = VToolbarUtils.romMergeNavigationView_minWidthHeight_landstyle(mVToolbar);
        mDefaultMinWidthLandstyle = minWidthHeightLandstyle[0];
        mDefaultMinHeightLandstyle = minWidthHeightLandstyle[1];
    }

    private void refreshWidthHeight() {
        // The style is checked on every refresh rather than cached, so a change in land-style
        // support takes effect at the next attach or configuration change.
        boolean canUseLandstyle = mVToolbar.canUseLandStyle();
        int defaultMinWidth = canUseLandstyle ? mDefaultMinWidthLandstyle : mDefaultMinWidth;
        int defaultMinHeight = canUseLandstyle ? mDefaultMinHeightLandstyle : mDefaultMinHeight;
        VViewUtils.setWidthHeight(this, defaultMinWidth, defaultMinHeight);
    }

    public Drawable getCollapseIcon() {
        return mCollapseIcon;
    }

    public int getCollapseIconResId() {
        return mCollapseIconResId;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Sizing happens on attach because the toolbar's land-style state may differ from when
        // this button was constructed.
        refreshWidthHeight();
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation or resizing can flip canUseLandStyle, so the matching size pair is reapplied
        // here.
        refreshWidthHeight();
    }

    public void setCollapseIcon(Drawable icon) {
        mCollapseIcon = icon;
        setImageDrawable(icon);
    }

    /**
     * A valid symbol drawable becomes the collapse icon; only an invalid one makes it load the
     * resource drawable instead.
     */
    public void setCollapseIconResId(int iconResId) {
        // The id is stored before the lookup and kept even when the symbol lookup fails, so
        // getCollapseIconResId always reports the last id passed in.
        mCollapseIconResId = iconResId;
        Drawable symbolDrawable = VToolbarSymbolIconUtils.get().getSymbolDrawable(getContext(), mCollapseIconResId);
        if (!FontSymbolHelper.getInstance().isValid(symbolDrawable)) {
            // Context.getDrawable throws Resources.NotFoundException when the id has no drawable
            // resource.
            mCollapseIcon = getContext().getDrawable(mCollapseIconResId);
        } else {
            mCollapseIcon = symbolDrawable;
        }
        setImageDrawable(mCollapseIcon);
    }
}
