/*
 * An ImageView for the toolbar logo that takes part in the toolbar's collapsing animation through
 * a single CollapsingItem describing this view. initCollapsedItem fills in the item's sizes from
 * VToolbarUtils. getCollapsingItem updates its position and scale flag on each request.
 * collapsingOthers turns the item's current scale and pivot into the image matrix. For a side
 * navigation icon, the expanded and collapsed sizes come only from setExpandCollapseSize.
 */
package androidx.appcompat.widget.view;

import android.content.Context;
import android.graphics.Matrix;
import android.text.Layout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.view.menu.VToolbarChildViewWrapClickListener;

import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.toolbar.VToolbarUtils;

import collapsing.CollapsingListener;
import collapsing.CollapsingItem;
import collapsing.CollapsingLayout;

public class VToolbarLogoView extends ImageView implements CollapsingListener {
    private final VToolbar mVToolbar;

    public VToolbarLogoView(Context context, VToolbar vToolbar) {
        super(context);
        mVToolbar = vToolbar;
        initCollapsedItem();
    }

    private void initCollapsedItem() {
        // Field initializers run after super(context), so mCollapsingItem and
        // isLogoCollapsingScaleEnable (true) are already set when the constructor calls this.
        mCollapsingItem.view = this;
        VToolbarUtils.romMergeExpandedCollapsed_logoview_iconSize(mVToolbar, mCollapsingItem);
        // A side navigation icon skips the default width and height; setExpandCollapseSize
        // supplies its sizes instead.
        if (!mVToolbar.isSideNavigationIcon()) {
            VToolbarUtils.romMergeExpandedCollapsed_logoview_widthHeight(mVToolbar, mCollapsingItem);
        }
        mCollapsingItem.scaleEnable = isLogoCollapsingScaleEnable;
        mCollapsingItem.mode = 0;
    }

    private void updateIconWidthHeight() {
        float[] scaleValue = new float[]{1.0f, 1.0f};
        if (mCollapsingItem != null && mCollapsingItem.view != null) {
            if (mDrawMatrix == null) {
                mDrawMatrix = new Matrix();
            }
            // The same factor is used on both axes, so the logo keeps its aspect ratio while
            // collapsing.
            scaleValue[0] = scaleValue[1] = mCollapsingItem.getScale();
            float[] pivot = mCollapsingItem.getPivot();
            // Scaling is about the pivot: with scale 0.5 and pivot (24, 24), the point (48, 48)
            // maps to (36, 36) and the pivot itself stays fixed.
            mDrawMatrix.setScale(scaleValue[0], scaleValue[1], pivot[0], pivot[1]);
            // ImageView uses this matrix for drawing only when its scale type is MATRIX.
            setImageMatrix(mDrawMatrix);
        }
    }

    private Matrix mDrawMatrix = null;
    private final CollapsingItem mCollapsingItem = new CollapsingItem();

    @Override
    public CollapsingItem getCollapsingItem(float nowProgress, int position) {
        mCollapsingItem.position = position;
        // The flag is reapplied on each request so a change made through
        // setLogoCollapsingScaleEnable is picked up by the next collapse step.
        mCollapsingItem.scaleEnable = isLogoCollapsingScaleEnable;
        return mCollapsingItem;
    }

    @Override
    public void collapsingOthers(float fraction, int position) {
        updateIconWidthHeight();
    }

    @Override
    public void collapsingPrepare(View view) {
        // This view is an ImageView, not a TextView, so the call from onMeasure passes the check
        // only for TextView-based arguments and otherwise does nothing.
        if (view instanceof TextView) {
            Layout layout = ((TextView) view).getLayout();
            if (layout instanceof CollapsingLayout) {
                ((CollapsingLayout) layout).prepareCollapse();
            }
        }
    }

    private boolean isLogoCollapsingScaleEnable = true;

    public float[] getCurrentIconWidthHeight() {
        return mCollapsingItem == null ? new float[2] : mCollapsingItem.getCurrentWidthHeight();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        collapsingPrepare(this);
    }

    public void setExpandCollapseSize(int[] size) {
        if (!mVToolbar.isSideNavigationIcon()) {
            return;
        }
        // size[0] is the expanded edge and size[1] the collapsed edge, each used for both width
        // and height; for example, {48, 32} gives 48x48 expanded and 32x32 collapsed. A null array
        // or one of the wrong length is ignored.
        if (size != null && size.length == 2) {
            float[] fs = new float[2];
            fs[0] = size[0];
            fs[1] = size[0];
            mCollapsingItem.setExpandedSizes(fs);
            float[] fs2 = new float[2];
            fs2[0] = size[1];
            fs2[1] = size[1];
            mCollapsingItem.setCollapsedSizes(fs2);
        }
    }

    public void setLogoCollapsingScaleEnable(boolean logoCollapsingScaleEnable) {
        // The flag is stored as well as pushed to the item, because getCollapsingItem copies it
        // back on every call.
        this.isLogoCollapsingScaleEnable = logoCollapsingScaleEnable;
        if (mCollapsingItem == null) {
            return;
        }
        mCollapsingItem.scaleEnable = logoCollapsingScaleEnable;
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // The listener is wrapped by the toolbar before being registered, matching how the
        // toolbar's other child views handle clicks.
        OnClickListener newListener = VToolbarChildViewWrapClickListener.getWrapListener(mVToolbar, listener);
        super.setOnClickListener(newListener);
    }
}
