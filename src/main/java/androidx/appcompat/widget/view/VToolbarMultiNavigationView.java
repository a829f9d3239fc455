/*
 * Shows a toolbar's multi-navigation icon as an image button and takes part in the toolbar's
 * collapsing animation through a CollapsingItem that the collapsing code reads and updates. The
 * constructor fills the item's sizes from the owning VToolbar. On each collapsing pass,
 * getCollapsingItem stores the vertical offset and the effective scale flag, and collapsingOthers
 * turns the item's current scale and pivot into an image matrix. UI mode 1 turns scaling off and
 * gives the button a fixed size that depends on land style; any other mode reapplies the
 * collapsing sizes. refreshWidthHeight runs again on attach, on configuration change and on mode
 * change.
 */
package androidx.appcompat.widget.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.view.menu.VToolbarChildViewWrapClickListener;

import collapsing.CollapsingItem;
import collapsing.CollapsingListener;
import collapsing.CollapsingLayout;
import app.drawable.FontSymbolHelper;

import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.toolbar.R;
import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.toolbar.VToolbarSymbolIconUtils;
import com.torviria.widget.toolbar.VToolbarUtils;
import com.torviria.widget.toolbar.annotation.VToolbarMultiNavUIMode;

public class VToolbarMultiNavigationView extends ImageButton implements CollapsingListener {
    private final VToolbar mVToolbar;
    private Context mContext;
    /**
     * Two-element arrays read from VToolbarUtils, with index 0 used as the width and index 1 as
     * the height; they are applied only in UI mode 1.
     */
    private int[] mDefaultMinWidthHeight = new int[2];
    private int[] mDefaultMinWidthHeightLandstyle = new int[2];
    //多应用图标
    private Drawable mMultiNavigationIcon;
    //多应用图标资源Id
    private int mMultiNavigationIconResId;
    /**
     * Shared with the collapsing code, which reads the sizes and scale flag from it; this view
     * reads the scale and pivot back in updateIconWidthHeight.
     */
    private final CollapsingItem mCollapsingItem = new CollapsingItem();
    /**
     * Scale flag the caller asked for. The flag written into mCollapsingItem is also gated by the
     * UI mode, so keeping this value lets it return after leaving mode 1.
     */
    private boolean isCollapsingScaleEnable = true;
    /**
     * Created on the first collapsing pass and reused afterwards, so a frame does not allocate a
     * new matrix.
     */
    private Matrix mDrawMatrix = null;
    @VToolbarMultiNavUIMode
    private int mMultiViewUiMode = 0;

    public VToolbarMultiNavigationView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, VToolbar vToolbar) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Assigned before initAttr and initCollapsedItem because both read their sizes from the
        // toolbar.
        mVToolbar = vToolbar;
        initAttr();
        initCollapsedItem();
    }

    private void initAttr() {
        mDefaultMinWidthHeight = VToolbarUtils.romMergeNavigationView_minWidthHeight(mVToolbar);
        mDefaultMinWidthHeightLandstyle = VToolbarUtils.romMergeNavigationView_minWidthHeight_landstyle(mVToolbar);
    }

    private void initCollapsedItem() {
        mCollapsingItem.targetView = this;
        VToolbarUtils.romMergeExpandedCollapsed_logoview_iconSize(mVToolbar, mCollapsingItem);
        // With a side navigation icon the width and height are not taken from the toolbar;
        // setExpandCollapseSize supplies them instead.
        if (!mVToolbar.isSideNavigationIcon()) {
            VToolbarUtils.romMergeExpandedCollapsed_logoview_widthHeight(mVToolbar, mCollapsingItem);
        }
        mCollapsingItem.scaleEnable = isCollapsingScaleEnable;
        mCollapsingItem.alignType = 0;
    }

    public CollapsingItem getCollapsingItem() {
        return mCollapsingItem;
    }

    public void setCollapsingScaleEnable(boolean enable) {
        isCollapsingScaleEnable = enable;
        if (mCollapsingItem == null) {
            return;
        }
        // Mode 1 forces scaling off whatever is passed: enable=true gives false in mode 1 and true
        // in any other mode.
        mCollapsingItem.scaleEnable = mMultiViewUiMode != 1 && enable;
    }

    @Override
    public CollapsingItem getCollapsingItem(float maxPercent, int verticalOffset) {
        mCollapsingItem.verticalOffset = verticalOffset;
        // Recomputed on every pass so that a mode change or a setCollapsingScaleEnable call made
        // between passes takes effect on the next one.
        mCollapsingItem.scaleEnable = mMultiViewUiMode != 1 && isCollapsingScaleEnable;
        return mCollapsingItem;
    }

    @Override
    public void collapsingPrepare(View view) {
        // Acts only on a TextView whose layout is a CollapsingLayout, asking that layout to
        // prepare for collapse; any other view passes through unchanged.
        if (view instanceof TextView) {
            TextView maybeDialog = (TextView) view;
            Layout layout = maybeDialog.getLayout();
            if (layout instanceof CollapsingLayout) {
                CollapsingLayout dialogHolder = (CollapsingLayout) layout;
                dialogHolder.prepareCollapse();
            }
        }
    }

    @Override
    public void collapsingOthers(float percentF, int verticalOffset) {
        // Collapsing progress reaches this button only through the image matrix; the view's own
        // layout size is not changed here.
        updateIconWidthHeight();
    }

    public void setMultiNavigationUImode(@VToolbarMultiNavUIMode int uiMode) {
        // Returning early on an unchanged mode avoids another resize of the view.
        if (mMultiViewUiMode == uiMode) {
            return;
        }
        mMultiViewUiMode = uiMode;
        refreshWidthHeight();
    }

    public int getMultiViewUiMode() {
        return mMultiViewUiMode;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        refreshWidthHeight();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshWidthHeight();
    }

    private void refreshWidthHeight() {
        if (mMultiViewUiMode == 1) {
            mCollapsingItem.scaleEnable = false;
            boolean landStyle = mVToolbar.canUseLandStyle();
            // Land style is read at call time, which is why this runs again on configuration
            // change; the result sets the exact view size rather than a minimum.
            VViewUtils.setWidthHeight(this, landStyle ? mDefaultMinWidthHeightLandstyle[0] : mDefaultMinWidthHeight[0], landStyle ? mDefaultMinWidthHeightLandstyle[1] : mDefaultMinWidthHeight[1]);
        } else {
            mCollapsingItem.scaleEnable = isCollapsingScaleEnable;
            // Leaving mode 1 reloads the icon size (and, without a side icon, the width and
            // height) from the toolbar, and restores the requested scale flag.
            VToolbarUtils.romMergeExpandedCollapsed_logoview_iconSize(mVToolbar, mCollapsingItem);
            if (!mVToolbar.isSideNavigationIcon()) {
                VToolbarUtils.romMergeExpandedCollapsed_logoview_widthHeight(mVToolbar, mCollapsingItem);
            }
        }
    }

    //更新图标的缩放值
    private void updateIconWidthHeight() {
        float[] collapsedScaleXY = {1, 1};
        if (mCollapsingItem == null || mCollapsingItem.targetView == null) {
            return;
        }
        if (mDrawMatrix == null) {
            mDrawMatrix = new Matrix();
        }
        // The same scale is used on both axes, so the icon keeps its aspect ratio.
        collapsedScaleXY[0] = collapsedScaleXY[1] = mCollapsingItem.getScale();

        float[] textOffsetPivot = mCollapsingItem.getPivot();
        // Scales about the item's pivot: a scale of 0.5 with pivot (24, 24) maps the point (48,
        // 48) to (36, 36), and the pivot itself stays fixed.
        mDrawMatrix.setScale(collapsedScaleXY[0], collapsedScaleXY[1], textOffsetPivot[0], textOffsetPivot[1]);
        setImageMatrix(mDrawMatrix);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after measuring, once the layout for the new size exists.
        collapsingPrepare(this);
    }

    public void setMultiNavigationIcon(@Nullable Drawable icon) {
        mMultiNavigationIcon = icon;
        setImageDrawable(mMultiNavigationIcon);
    }

    public void setMultiNavigationIconResId(int resId) {
        mMultiNavigationIconResId = resId;
        //用字体图标
        Drawable drawable = VToolbarSymbolIconUtils.get().getSymbolDrawable(getContext(), resId);
        boolean isValid = FontSymbolHelper.getInstance().isValid(drawable);
        if (!isValid) {
            //兼容默认配置
            mMultiNavigationIcon = getContext().getDrawable(mMultiNavigationIconResId);
        } else {
            mMultiNavigationIcon = drawable;
        }
        // When the symbol is valid, the symbol drawable is shown.
        setImageDrawable(mMultiNavigationIcon);
    }

    public Drawable getMultiNavigationIcon() {
        return mMultiNavigationIcon;
    }

    public int getMultiNavigationIconResId() {
        return mMultiNavigationIconResId;
    }

    public VToolbarMultiNavigationView(Context context, VToolbar vToolbar) {
        // Uses the navigation button style attribute and no style resource; this reaches the same
        // setup as the full constructor.
        this(context, null, R.attr.vToolbarNavigationButtonStyle, 0, vToolbar);
    }

    public void setExpandCollapseSize(int[] size) {
        // Only a side navigation icon takes sizes here, matching initCollapsedItem, which skips
        // the toolbar's width and height in that case.
        if (!mVToolbar.isSideNavigationIcon()) {
            return;
        }
        // Expects {expanded, collapsed}, each applied to both axes: {48, 32} gives an expanded
        // size of 48x48 and a collapsed size of 32x32. A null array or one of the wrong length is
        // ignored.
        if (size != null && size.length == 2) {
            mCollapsingItem.setExpandedSizes(new float[]{size[0], size[0]});
            mCollapsingItem.setCollapsedSizes(new float[]{size[1], size[1]});
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // The listener is wrapped with the toolbar before it is registered, so clicks go through
        // VToolbarChildViewWrapClickListener.
        super.setOnClickListener(VToolbarChildViewWrapClickListener.getWrapListener(mVToolbar, l));
    }
}
