/*
 * Lays out a grid entry as a vertical, horizontally centred stack of icon, title, subtitle and
 * action button, with a badge pinned over the icon's top-right corner. onMeasure sums the height
 * of each shown child plus the gap dimensions read in the four-argument constructor, and onLayout
 * rebuilds the same running sum to place each child, so both must add gaps under the same
 * conditions. computeStartX picks each child's x, and getBoundsAt turns that x into a rectangle of
 * the child's measured size. The layout-params overrides give children GridLayoutParams, a
 * MarginLayoutParams type that the measuring code casts to.
 */
package com.torviria.widget.listitem;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.button.VButton;

public abstract class VGridEntryContentBaseLayout extends VListBase {

    /**
     * Cap on title and subtitle width, passed to measureTextHeight; a value of 0 or less turns the
     * cap off, and those views are then measured like the other children.
     */
    public int titleMaxWidth = 0;
    /**
     * Counted once at the top and once at the bottom by getContentVerticalMarginTotal, and used as
     * the first row's offset in onLayout.
     */
    public int verticalPadding = 0;
    /**
     * Counted twice in the width used when measuring, and used as the start inset in computeStartX
     * when a child cannot be centred.
     */
    public int horizontalPadding = 0;

    /**
     * Not assigned here; when set and laid out, it is placed over the icon's corner rather than in
     * the vertical stack.
     */
    public ImageView badgeView;
    public VButton actionButton;

    /**
     * Each gap is added only when the row above it is shown, in both onMeasure and onLayout, so
     * the measured height matches the rows as placed.
     */
    public int titlePaddingTop = 0;
    public int subtitlePaddingTop = 0;
    public int functionPaddingTop = 0;

    /**
     * Offset that moves the badge so its top-left starts half this size up and left of the icon's
     * top-right corner.
     */
    public int deleteSize = 0;

    /**
     * Explicit field initializers run after super returns, so with this constructor or the
     * three-argument one every dimension field is 0 after construction.
     */
    public VGridEntryContentBaseLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

    }

    public VGridEntryContentBaseLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);

    }

    /**
     * Only this constructor loads the spacing dimensions, and it reads them after super returns so
     * the field initializers cannot reset them.
     */
    public VGridEntryContentBaseLayout(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);

        isOS6_0(mContext);

        titleMaxWidth = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlistitem_gridentry_title_max_width);
        verticalPadding = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlistitem_gridentry_top_bottom_padding);
        horizontalPadding = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlistitem_gridentry_start_end_padding);

        titlePaddingTop = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlistitem_gridentry_title_padding_top);
        subtitlePaddingTop = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlistitem_gridentry_subtitle_padding_top);
        functionPaddingTop = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlistitem_gridentry_function_padding_top);

        deleteSize = VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vlistitem_gridentry_delete_size);
    }

    /**
     * Final override that only delegates, which stops subclasses from changing how padding is
     * applied.
     */
    @Override
    public final void internalSetPadding(int left, int top, int right, int bottom) {
        super.internalSetPadding(left, top, right, bottom);
    }

    @Override
    public View getSwitchView() {
        // Grid entries offer no switch view, so callers get null and must handle it.
        return null;
    }

    /**
     * This setter and the inherited setters after it are empty here, so calls on a grid entry
     * change nothing unless a subclass overrides them again.
     */
    @Override
    public void setCustomIconView(ImageView customIconView) {

    }

    @Override
    public void setSubtitle(CharSequence subtitle) {

    }

    @Override
    public void setBadgeVisible(boolean isBadgeVisible) {

    }

    @Override
    public void setIcon(Drawable mIcon) {

    }

    @Override
    public void setIconSize(int dimensionPixelSize) {

    }

    @Override
    public void setTextWidgetColor(ColorStateList colorStateList) {

    }

    @Override
    public void setTextWidgetStr(String textWidgetStr) {

    }

    @Override
    public void setNaviIcon(Drawable mNaviIcon) {

    }

    @Override
    public void setNaviIconSize(int dimensionPixelSize) {

    }

    @Override
    public void setCustomNaviIconView(ImageView customNaviIconView) {

    }

    @Override
    public void setTitleViewEllipsize(TextUtils.TruncateAt marquee) {

    }

    @Override
    public void setArrowBlueWidgetColor(ColorStateList color) {
    }

    @Override
    public void setLoadingVisible(boolean isLoadingVisible) {

    }

    /**
     * Uses the measured size, so call it only after the view is measured; for example, (40, 20)
     * with a 100×48 view gives left 40, top 20, right 140 and bottom 68.
     */
    public static Rect getBoundsAt(int mPositionX, int mPositionY, View view) {
        Rect rect = new Rect();
        rect.left = mPositionX;
        rect.top = mPositionY;
        rect.right = rect.left + view.getMeasuredWidth();
        rect.bottom = rect.top + view.getMeasuredHeight();
        return rect;
    }

    @Override
    public final ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children inflated from XML get GridLayoutParams, so their margin attributes are read and
        // the later casts to MarginLayoutParams hold.
        return new GridLayoutParams(getContext(), attrs);
    }

    @Override
    public final ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams layoutParams) {
        // A GridLayoutParams or any other MarginLayoutParams is copied with its margins; plain
        // LayoutParams keep only width and height and get zero margins.
        return layoutParams instanceof VGridEntryContentBaseLayout.GridLayoutParams ? new VGridEntryContentBaseLayout.GridLayoutParams((VGridEntryContentBaseLayout.GridLayoutParams) layoutParams) : layoutParams instanceof ViewGroup.MarginLayoutParams ? new VGridEntryContentBaseLayout.GridLayoutParams((ViewGroup.MarginLayoutParams) layoutParams) : new VGridEntryContentBaseLayout.GridLayoutParams(layoutParams);
    }

    /**
     * Centers the view horizontally when there is room for it, otherwise aligns it to the start edge.
     */
    public final int computeStartX(View targetView) {
        int x;
        int thisWidth = getMeasuredWidth();
        int targetWidth = VViewUtils.getViewWidthHeight(targetView)[0];
        // Centring is used only when the slack covers the start inset on both sides plus both
        // paddings; for example, width 400, target 100, horizontalPadding 24 and paddings of 16
        // give slack 300 ≥ 80, so x = 150.
        int extraWidth = thisWidth - targetWidth;
        int maxMarginX = horizontalPadding;
        int minimumExtraWidth = maxMarginX * 2 + getPaddingStart() + getPaddingEnd();
        if (extraWidth >= minimumExtraWidth) {
            x = Math.round((float) extraWidth / 2.0F);
        } else {
            // The fallback hugs the start edge: with a 350-wide target the slack is 50 < 80, so
            // LTR gives x = 24 + 16 = 40 and RTL gives 400 − 40 − 350 = 10.
            x = isLayoutRtl() ? thisWidth - (maxMarginX + getPaddingStart()) - targetWidth : maxMarginX + getPaddingStart();
        }
        return x;
    }

    private int getContentHorizontalMarginTotal() {
        // Passed as the width already taken by insets when each child is measured.
        return horizontalPadding * 2;
    }

    private int getContentVerticalMarginTotal() {
        return verticalPadding * 2;
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        int currentTop;
        ViewGroup.LayoutParams layoutParams;
        int top;
        // Rows are placed from the top down, and each top is rebuilt from the measured heights of
        // the shown rows above it, using the same gap rules as onMeasure.
        if (shouldLayout(mIconView)) {
            currentTop = computeStartX(mIconView);
            // The first row starts below the top padding plus verticalPadding.
            top = getPaddingTop() + verticalPadding;
            Rect bounds = getBoundsAt(currentTop, top, mIconView);
            mIconView.layout(bounds.left, bounds.top, bounds.right, bounds.bottom);
        }

        // The icon is laid out before this step, so its getRight and getTop are current when the
        // badge reads them.
        if (shouldLayout(badgeView)) {
            layoutParams = badgeView.getLayoutParams();
            // Without a visible icon, this method does not lay out the badge.
            if (mIconView != null && mIconView.getVisibility() != View.GONE) {
                // The badge is centered on the icon's top-right corner
                int x0 = mIconView.getRight() - deleteSize / 2;
                int y0 = mIconView.getTop() - deleteSize / 2;
                // The extent comes from the badge's layout params, not its measurement; for
                // example, icon right 200, top 20 and deleteSize 24 put the badge's corner at
                // (188, 8).
                int x1 = x0 + layoutParams.width;
                int y1 = y0 + layoutParams.height;
                badgeView.layout(x0, y0, x1, y1);
            }
        }

        int currentTop2;
        Rect bounds;
        if (shouldLayout(mTitleView)) {
            currentTop = computeStartX(mTitleView);
            currentTop2 = getPaddingTop() + verticalPadding;
            top = currentTop2;
            if (shouldLayout(mIconView)) {
                // Example: top padding 8, verticalPadding 12, a 48-high icon and titlePaddingTop 6
                // put the title at 8 + 12 + 48 + 6 = 74.
                top = currentTop2 + mIconView.getMeasuredHeight() + titlePaddingTop;
            }

            currentTop2 = top;
            bounds = getBoundsAt(currentTop, currentTop2, mTitleView);
            mTitleView.layout(bounds.left, bounds.top, bounds.right, bounds.bottom);
        }

        if (shouldLayout(mSubtitleView)) {
            currentTop = computeStartX(mSubtitleView);
            currentTop2 = getPaddingTop() + verticalPadding;
            top = currentTop2;
            if (shouldLayout(mIconView)) {
                top = currentTop2 + mIconView.getMeasuredHeight() + titlePaddingTop;
            }

            currentTop2 = top;
            if (shouldLayout(mTitleView)) {
                // Continuing the example, a 20-high title and subtitlePaddingTop 4 put the
                // subtitle at 74 + 20 + 4 = 98.
                currentTop2 = top + mTitleView.getMeasuredHeight() + subtitlePaddingTop;
            }

            bounds = getBoundsAt(currentTop, currentTop2, mSubtitleView);
            mSubtitleView.layout(bounds.left, bounds.top, bounds.right, bounds.bottom);
        }

        if (shouldLayout(actionButton)) {
            currentTop = computeStartX(actionButton);
            currentTop2 = getPaddingTop() + verticalPadding;
            top = currentTop2;
            if (shouldLayout(mIconView)) {
                top = currentTop2 + mIconView.getMeasuredHeight() + titlePaddingTop;
            }

            currentTop2 = top;
            if (shouldLayout(mTitleView)) {
                currentTop2 = top + mTitleView.getMeasuredHeight() + subtitlePaddingTop;
            }

            top = currentTop2;
            if (shouldLayout(mSubtitleView)) {
                // The button follows whichever of icon, title and subtitle are shown, and
                // functionPaddingTop is added only after a subtitle.
                top = currentTop2 + mSubtitleView.getMeasuredHeight() + functionPaddingTop;
            }

            bounds = getBoundsAt(currentTop, top, actionButton);
            actionButton.layout(bounds.left, bounds.top, bounds.right, bounds.bottom);
        }

    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are stacked vertically: icon (or merge widget), title, subtitle, action button
        int marginHorizontalNeed = getContentHorizontalMarginTotal();
        int marginVerticalNeed = getContentVerticalMarginTotal();
        int iconHeight;
        int childState;
        // Each shown child's measured state is folded into childState, so the final size can carry
        // a too-small flag.
        if (shouldLayout(mIconView)) {
            View iconView = mIconView;
            measureChildWithContentMargins(iconView, widthMeasureSpec, marginHorizontalNeed, heightMeasureSpec, marginVerticalNeed);
            int measuredHeight = iconView.getMeasuredHeight();
            MarginLayoutParams iconParams = (MarginLayoutParams) iconView.getLayoutParams();
            iconHeight = iconParams.topMargin + iconParams.bottomMargin + measuredHeight;
            int measuredWidth = mIconView.getMeasuredWidth();
            MarginLayoutParams iconParams2 = (MarginLayoutParams) mIconView.getLayoutParams();
            // The used width grows by the icon's full width and margins, so the merge widget is
            // measured in the space left beside the icon.
            marginHorizontalNeed = iconParams2.leftMargin + iconParams2.rightMargin + measuredWidth + marginHorizontalNeed;
            childState = View.combineMeasuredStates(0, mIconView.getMeasuredState());
        } else {
            childState = 0;
            iconHeight = 0;
        }

        int mergeWidgetHeight;
        // The merge widget shares the top row with the icon; rows below start after
        // VStringUtils.max of the two heights.
        if (shouldLayout(getMergeWidgetView())) {
            View mergeWidgetView = getMergeWidgetView();
            measureChildWithContentMargins(mergeWidgetView, widthMeasureSpec, marginHorizontalNeed, heightMeasureSpec, marginVerticalNeed);
            int measuredHeight = mergeWidgetView.getMeasuredHeight();
            MarginLayoutParams mergeParams = (MarginLayoutParams) mergeWidgetView.getLayoutParams();
            mergeWidgetHeight = mergeParams.topMargin + mergeParams.bottomMargin + measuredHeight;
            childState = View.combineMeasuredStates(childState, getMergeWidgetView().getMeasuredState());
        } else {
            mergeWidgetHeight = 0;
        }

        // For width, the title, subtitle and button each restart from the bare insets, but their
        // used height grows by every row above them.
        int titleWidthUsed = getContentHorizontalMarginTotal();
        int titleVerticalMargin = getContentVerticalMarginTotal();
        int titleHeightUsed = VStringUtils.max(iconHeight, mergeWidgetHeight) + titleVerticalMargin;
        int titleHeight;
        if (shouldLayout(mTitleView)) {
            // titlePaddingTop counts with the title only when an icon is shown, matching the gap
            // onLayout inserts.
            titleHeight = measureTextHeight(mTitleView, widthMeasureSpec, titleWidthUsed, heightMeasureSpec, titleHeightUsed, titleMaxWidth) + (shouldLayout(mIconView) ? titlePaddingTop : 0);
            childState = View.combineMeasuredStates(childState, mTitleView.getMeasuredState());
        } else {
            titleHeight = 0;
        }

        int subtitleWidthUsed = getContentHorizontalMarginTotal();
        int subtitleVerticalMargin = getContentVerticalMarginTotal();
        int subtitleHeightUsed = VStringUtils.max(iconHeight, mergeWidgetHeight) + subtitleVerticalMargin + titleHeight;
        int subtitleHeight;
        if (shouldLayout(mSubtitleView)) {
            // The subtitle is capped by titleMaxWidth too, and its gap counts only when a title is
            // shown.
            subtitleHeight = measureTextHeight(mSubtitleView, widthMeasureSpec, subtitleWidthUsed, heightMeasureSpec, subtitleHeightUsed, titleMaxWidth) + (shouldLayout(mTitleView) ? subtitlePaddingTop : 0);
            childState = View.combineMeasuredStates(childState, mSubtitleView.getMeasuredState());
        } else {
            subtitleHeight = 0;
        }

        int buttonWidthUsed = getContentHorizontalMarginTotal();
        int buttonVerticalMargin = getContentVerticalMarginTotal();
        int buttonHeightUsed = VStringUtils.max(iconHeight, mergeWidgetHeight) + buttonVerticalMargin + titleHeight + subtitleHeight;
        int buttonHeight;
        if (shouldLayout(actionButton)) {
            View buttonView = actionButton;
            measureChildWithContentMargins(buttonView, widthMeasureSpec, buttonWidthUsed, heightMeasureSpec, buttonHeightUsed);
            int measuredHeight = buttonView.getMeasuredHeight();
            MarginLayoutParams buttonParams = (MarginLayoutParams) buttonView.getLayoutParams();
            // The button's height includes its margins, plus functionPaddingTop when a subtitle
            // sits above it.
            buttonHeight = buttonParams.topMargin + buttonParams.bottomMargin + measuredHeight + (shouldLayout(mSubtitleView) ? functionPaddingTop : 0);
            childState = View.combineMeasuredStates(childState, actionButton.getMeasuredState());
        } else {
            buttonHeight = 0;
        }

        int totalVerticalMargin = getContentVerticalMarginTotal();
        // Example: icon 48, no merge widget, verticalPadding 12, title 20 + 6, subtitle 16 + 4 and
        // button 36 + 8 with zero margins give 48 + 24 + 26 + 20 + 44 = 162.
        int totalHeight = VStringUtils.max(iconHeight, mergeWidgetHeight) + totalVerticalMargin + titleHeight + subtitleHeight + buttonHeight;
        // The desired width is only 2 × horizontalPadding or the suggested minimum, whichever is
        // larger, so child widths never raise it. The mask −16777216 (0xFF000000,
        // View.MEASURED_STATE_MASK) keeps the width state bits.
        int widthSizeAndState = View.resolveSizeAndState(Math.max(buttonWidthUsed, getSuggestedMinimumWidth()), widthMeasureSpec, childState & -16777216);
        // Shifting left by 16 moves the children's height state back into the top byte, where
        // resolveSizeAndState reads it.
        int heightSizeAndState = View.resolveSizeAndState(Math.max(totalHeight, getSuggestedMinimumHeight()), heightMeasureSpec, childState << 16);
        setMeasuredDimension(widthSizeAndState, heightSizeAndState);
    }

    @Override
    public void setDescriptiveTitle(CharSequence descriptiveTitle) {

    }

    /**
     * MarginLayoutParams subclass with no extra fields; it gives children the margins that
     * onMeasure, measureChildWithContentMargins and measureTextHeight cast to.
     */
    public static final class GridLayoutParams extends ViewGroup.MarginLayoutParams {

        /**
         * Create a new set of layout parameters with the specified width
         * and height.
         *
         * @param width  Width of the view
         * @param height Height of the view
         */
        public GridLayoutParams(int width, int height) {
            super(width, height);
        }

        public GridLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public GridLayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        /**
         * Private copy constructor that generateLayoutParams uses to keep an existing set of
         * margins.
         */
        private GridLayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

    }

    /**
     * Subtracts this layout's padding, the child's margins and the extra used space before
     * building each child spec; the child must carry MarginLayoutParams or the cast throws.
     */
    public final void measureChildWithContentMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        int childWidthMeasureSpec = ViewGroup.getChildMeasureSpec(parentWidthMeasureSpec, this.getPaddingLeft() + this.getPaddingRight() + lp.leftMargin + lp.rightMargin + widthUsed, lp.width);
        int childHeightMeasureSpec = ViewGroup.getChildMeasureSpec(parentHeightMeasureSpec, this.getPaddingTop() + this.getPaddingBottom() + lp.topMargin + lp.bottomMargin + heightUsed, lp.height);
        int mode = MeasureSpec.getMode(childHeightMeasureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        } else {
            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        }

    }

    /**
     * Returns the measured height plus vertical margins; with a positive cap, the width spec
     * becomes AT_MOST the smaller of the cap and the space left.
     */
    public final int measureTextHeight(TextView textView, int widthSpec, int paddingH, int heightSpec, int paddingV, int textMaxWidth) {
        int mLimitWidthSize;
        if (textMaxWidth > 0) {
            MarginLayoutParams lp = (MarginLayoutParams) textView.getLayoutParams();
            // Example: spec size 400, paddings of 16 and 16, zero margins and paddingH 48 leave
            // 320, and a cap of 200 makes the spec AT_MOST 200.
            mLimitWidthSize = Math.min(textMaxWidth, MeasureSpec.getSize(widthSpec) - this.getPaddingLeft() - this.getPaddingRight() - lp.leftMargin - lp.rightMargin - paddingH);
            int parentWidthMeasureSpec = MeasureSpec.makeMeasureSpec(mLimitWidthSize, MeasureSpec.AT_MOST);
            int childHeightMeasureSpec = ViewGroup.getChildMeasureSpec(heightSpec, this.getPaddingTop() + this.getPaddingBottom() + lp.topMargin + lp.bottomMargin + paddingV, lp.height);
            textView.measure(parentWidthMeasureSpec, childHeightMeasureSpec);
        } else {
            this.measureChildWithContentMargins(textView, widthSpec, paddingH, heightSpec, paddingV);
        }

        mLimitWidthSize = textView.getMeasuredHeight();
        MarginLayoutParams measuredParams = (MarginLayoutParams) textView.getLayoutParams();
        return mLimitWidthSize + measuredParams.topMargin + measuredParams.bottomMargin;
    }

    @Override
    public final LayoutParams generateDefaultLayoutParams() {
        // Children added without params get WRAP_CONTENT GridLayoutParams with zero margins.
        return newDefaultLayoutParams();
    }

    public static GridLayoutParams newDefaultLayoutParams() {
        return new GridLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
