/*
 * Single-line subtitle text view, ellipsized at the end, that takes part in the toolbar's
 * collapsing animation. Each text layout it builds is wrapped in a CollapsingLayout bound to its
 * own CollapsingItem, and onMeasure asks that layout to prepare for collapse. collapsingOthers
 * handles two styles. When the item is not large style, the subtitle moves vertically with
 * negative progress unless the title's collapse has finished. In large style, it is shown or
 * hidden and faded by progress unless land style is in use.
 */
package androidx.appcompat.widget.view;

import android.content.Context;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import collapsing.CollapsingItem;
import collapsing.CollapsingListener;
import debug.DebugFlags;
import collapsing.CollapsingLayout;

import com.torviria.core.utils.VLogUtils;
import com.torviria.widget.toolbar.R;
import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.toolbar.VToolbarUtils;

public class VToolbarSubTitleView extends VFontLimitedTextView implements CollapsingListener {
    private VToolbar mVToolbar;
    private final CollapsingItem mCollapsingItem = new CollapsingItem();
    private boolean mCanUseLandStyle;

    private void initCollapsedItem() {
        mCollapsingItem.targetView = this;
        VToolbarUtils.romMergeExpandedCollapsed_subTitleView_textSize(mVToolbar, mCollapsingItem);
        mCollapsingItem.scaleEnable = true;
        mCollapsingItem.syncScale = false;
        mCollapsingItem.alignType = 2;
    }

    public CollapsingItem getCollapsingItem() {
        return mCollapsingItem;
    }

    @Override
    public CollapsingItem getCollapsingItem(float maxPercent, int verticalOffset) {
        mCollapsingItem.verticalOffset = verticalOffset;
        return mCollapsingItem;
    }

    @Override
    public CollapsingLayout createWrapperLayout(Layout layout, BoringLayout.Metrics boring, BoringLayout.Metrics hintBoring) {
        // Wrapping every layout the TextView creates lets collapsingPrepare find a
        // CollapsingLayout and call prepareCollapse on it.
        return new CollapsingLayout(layout, this, mCollapsingItem);
    }

    @Override
    public void collapsingPrepare(View view) {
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
        if (!mCollapsingItem.largeStyle) {
            // Assumes the toolbar's title view is a VToolbarTitleView; without a title view the
            // subtitle simply stays in place.
            VToolbarTitleView mToolbarTitleView = ((VToolbarTitleView) mVToolbar.getTitleTextView());
            if (mToolbarTitleView == null) {
                setTranslationY(0);
                return;
            }
            CollapsingItem titleCollapsingItem = mToolbarTitleView.getCollapsingItem();
            // Progress of -1, 0 or a positive value resets the offset, and so does a finished
            // title collapse. Only progress between -1 and 0 with the title still collapsing moves
            // the subtitle.
            if (percentF == -1) {
                setTranslationY(0);
            } else if (percentF == 0) {
                setTranslationY(0);
            } else if (titleCollapsingItem.getProgress() >= 1 || percentF > 0) {
                setTranslationY(0);
            } else if (percentF < 0) {
                // The offset scales linearly: with subTitleTextOffsetY of 20 and a percentF of
                // -0.5, translationY is -10.
                float oy = mCollapsingItem.subTitleTextOffsetY * percentF;
                setTranslationY(oy);
                if (DebugFlags.enabled) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("percentF" + " " + " = " + percentF + ";");
                    sb.append("getSubTitleTextOffsetY" + " " + " = " + mCollapsingItem.subTitleTextOffsetY + ";");
                    sb.append("translationY" + " " + " = " + oy + ";");
                    sb.append("getTranslationY" + " " + " = " + getTranslationY() + ";");
                    VLogUtils.e("VToolbarSubTitleView", "collapsingOthers:" + " sb = " + sb);
                }
            }
            return;
        }
        // In large style the subtitle stays visible at full opacity for any progress above -1 or
        // whenever land style is in use; at -1 without land style it is removed from layout.
        if (percentF > -1 || mCanUseLandStyle) {
            setVisibility(View.VISIBLE);
            setAlpha(1);
        } else {
            setVisibility(View.GONE);
        }
        if (!mCanUseLandStyle) {
            // Without land style, opacity follows progress: a percentF of -0.25 gives an alpha of
            // 0.75, which replaces the full opacity set above. isHidden on the item then decides
            // visibility.
            float alpha = percentF + 1;
            if (mCollapsingItem.largeStyle) {
                if (mCollapsingItem.isHidden()) {
                    mCollapsingItem.targetView.setVisibility(View.GONE);
                } else {
                    mCollapsingItem.targetView.setVisibility(View.VISIBLE);
                }
                mCollapsingItem.targetView.setAlpha(alpha);
            }
        }
    }

    public VToolbarSubTitleView(Context context, VToolbar vToolbar) {
        super(context);
        setId(R.id.torviria_vtoolbar_normal_sub_title_rom14_0);
        mVToolbar = vToolbar;
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
        setIncludeFontPadding(false);
        initCollapsedItem();
        setVerticalScrollBarEnabled(false);
    }

    @Override
    public void setTextAppearance(Context context, int resId) {
        // An id of 0 is ignored, so the current text appearance stays.
        if (resId == 0) {
            return;
        }
        super.setTextAppearance(context, resId);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        collapsingPrepare(this);
    }

    public void setUseLandStyle(boolean canUse) {
        // Only the flag is stored; it takes effect on the next collapsingOthers pass.
        mCanUseLandStyle = canUse;
    }
}
