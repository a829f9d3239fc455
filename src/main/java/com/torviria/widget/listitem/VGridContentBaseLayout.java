/*
 * Measures and positions a cell's icon, merge widget, title and subtitle in one of three
 * arrangements picked by layoutMode: mode 1 stacks them centered horizontally, mode 2 stacks them
 * from the start edge, and mode 3 puts icon, title block and merge widget in one row. onMeasure
 * adds child sizes to fixed dp margins, and onLayout turns those measured sizes into bounds
 * through the compute* helpers, which mirror for right-to-left layout. Children and the increase
 * paddings come from VListBase. onLayout reads bounds of views it placed earlier in the same pass,
 * so its step order matters.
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

import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VViewUtils;

import java.util.ArrayList;

/**
 * 宫格内容布局基类，按照三种模式摆放图标、组合控件、标题和副标题
 */
public abstract class VGridContentBaseLayout extends VListBase {
    /**
     * Selects the arrangement used by both onMeasure and onLayout: 1, 2 or 3. With any other value
     * onLayout puts the icon and merge widget at 0,0 and gives title and subtitle no new bounds.
     * Assigning the field does not itself start a new measure or layout pass.
     */
    public int layoutMode = 1;

    public VGridContentBaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VGridContentBaseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VGridContentBaseLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        isOS6_0(mContext);
    }

    /**
     * Every child's params are turned into GridLayoutParams so that the MarginLayoutParams casts
     * in measureChild, measureChildHeight and onMeasure hold. A GridLayoutParams or
     * MarginLayoutParams source goes through the margin-copying constructor, so its margins
     * survive; a plain LayoutParams keeps only its width and height.
     */
    @Override
    public final ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof GridLayoutParams
                ? new GridLayoutParams((GridLayoutParams) p)
                : p instanceof ViewGroup.MarginLayoutParams
                ? new GridLayoutParams((ViewGroup.MarginLayoutParams) p)
                : new GridLayoutParams(p);
    }

    @Override
    public final ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new GridLayoutParams(getContext(), attrs);
    }

    @Override
    public final ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return createDefaultParams();
    }

    /**
     * Used for children added without params; both dimensions wrap content and all margins start
     * at zero.
     */
    public static GridLayoutParams createDefaultParams() {
        return new GridLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 14dp on each side by default. Subclasses can override these, and the horizontal total used
     * when measuring and the start and end offsets used when laying out follow the overridden
     * values.
     */
    public int getGridMarginStart() {
        return VPixelUtils.dp2Px(mContext, 14.0f);
    }

    public int getGridMarginEnd() {
        return VPixelUtils.dp2Px(mContext, 14.0f);
    }

    /**
     * Sum of both grid margins; at density 2 that is 28 + 28 = 56px. Every mode subtracts it from
     * the width available to children.
     */
    private int getContentHorizontalMarginTotal() {
        return getGridMarginStart() + getGridMarginEnd();
    }

    /**
     * Vertical room kept free of content: 10dp above and 10dp below, plus the extra top and bottom
     * paddings from VListBase. At density 2 with no extra padding this gives 40px.
     */
    private int getContentVerticalMarginTotal() {
        return 2 * VPixelUtils.dp2Px(mContext, 10.0f) + mItemIncreasePaddingTop + mItemIncreasePaddingBottom;
    }

    /**
     * Declared final so subclasses cannot change how padding is applied; the values go straight to
     * VListBase.
     */
    @Override
    public final void internalSetPadding(int left, int top, int right, int bottom) {
        super.internalSetPadding(left, top, right, bottom);
    }

    /**
     * @param left 起始左位置
     * @param top  起始上位置
     * @param child
     * @return 返回控件边界
     */
    public static Rect getViewBounds(int left, int top, View child) {
        // Width and height come from the child's measured size, so this is only meaningful after
        // the child has been measured in the current pass.
        Rect childBounds = new Rect();
        childBounds.left = left;
        childBounds.top = top;
        childBounds.right = left + child.getMeasuredWidth();
        childBounds.bottom = childBounds.top + child.getMeasuredHeight();
        return childBounds;
    }

    /**
     * 仅在模式3中返回标题前方的图标，其余情况返回null
     */
    private View getTitleStartToEnd() {
        // Picks the view that the mode 3 title and subtitle sit next to. The icon is preferred
        // whenever it would lay out, and the navi icon is used only when the icon would not.
        // Outside mode 3 the result is null, so the text starts from the padding instead.
        if (layoutMode == 3) {
            if (shouldLayout(mIconView) && shouldLayout(mNaviIconView)) {
                //起始和结束图标都存在 按照图标处理
                return mIconView;
            } else if (shouldLayout(mIconView)) {
                return mIconView;
            } else if (shouldLayout(mNaviIconView)) {
                return mNaviIconView;
            }
        }
        return null;
    }

    /**
     * Centers the view across the full measured width when the leftover space covers both grid
     * margins and both paddings. Example at density 1 with no padding: a width of 300 and a view
     * of 48 leave 252, which is at least 28, so left = round(252 / 2) = 126. Otherwise the view is
     * pinned to the start edge: in LTR its left is paddingStart + 14dp, and in RTL its right edge
     * sits the same distance inside the right side.
     */
    public final int computeCenteredLeft(View startView) {
        int startViewLeft;
        int cW = getMeasuredWidth();//父容器
        int tW = VViewUtils.getViewWidthHeight(startView)[0];//控件自身
        int extraHMarginStart = cW - tW;
        //父容器能够容纳
        if (extraHMarginStart >= (getGridMarginStart() + getGridMarginEnd()) + (getPaddingStart() + getPaddingEnd())) {
            //居中
            startViewLeft = Math.round(extraHMarginStart / 2f);
        } else {
            // RTL mirrors the start inset, so the left edge is the full width minus the start
            // inset minus the view's width.
            startViewLeft = isLayoutRtl() ? (getMeasuredWidth() - (getPaddingStart() + getGridMarginStart()) - tW) : (getPaddingStart() + getGridMarginStart());
        }
        return startViewLeft;
    }

    /**
     * 靠结束边摆放，需要时再让出组合控件的宽度
     */
    public final int computeEndLeft(View endView, boolean withMergeWidget) {
        // The base position puts the view's far edge one end inset (paddingEnd + grid margin end)
        // from the end side; for example, width 300, no padding and a 24px view at density 1 give
        // 300 - 14 - 24 = 262 in LTR. The view is read before the null test on the next line, so
        // endView must not be null.
        int startViewLeft = isLayoutRtl() ? (getPaddingEnd() + getGridMarginEnd()) : (getMeasuredWidth() - (getPaddingEnd() + getGridMarginEnd()) - endView.getMeasuredWidth());
        // The offset by the merge widget's width is applied only when withMergeWidget is true and
        // the view is not the merge widget itself. It is added in LTR and subtracted in RTL.
        // onLayout always passes the merge widget itself, so this offset never applies there.
        startViewLeft = (endView == null || endView == getMergeWidgetView() || !withMergeWidget) ? startViewLeft : (isLayoutRtl() ? (startViewLeft - VViewUtils.getViewWidthHeight(getMergeWidgetView())[0]) : (startViewLeft + VViewUtils.getViewWidthHeight(getMergeWidgetView())[0]));
        return startViewLeft;
    }

    /**
     * 靠起始边摆放，非导航图标时让出导航图标的宽度
     */
    public final int computeStartLeft(View startView) {
        // The start inset is paddingStart plus the grid margin start; in RTL it is measured from
        // the right side, so the view's right edge lands there.
        int startViewLeft = isLayoutRtl() ? (getMeasuredWidth() - (getPaddingStart() + getGridMarginStart()) - startView.getMeasuredWidth()) : (getPaddingStart() + getGridMarginStart());
        // Any view other than the navi icon is shifted by getNaviIconWidth(), added in LTR and
        // subtracted in RTL. The navi icon keeps the plain start position.
        startViewLeft = (startView == null || startView == mNaviIconView) ? startViewLeft : (isLayoutRtl() ? (startViewLeft - getNaviIconWidth()) : (startViewLeft + getNaviIconWidth()));
        return startViewLeft;
    }

    /**
     * 父容器高度足够时垂直居中，否则靠上摆放
     */
    public final int computeCenteredTop(View startView) {
        // Unlike the horizontal helper, the required spare space includes only one 10dp gap.
        // Example at density 1 with no padding: height 68 and a view of 48 leave 20, which is at
        // least 10, so top = 10. With only 5 spare, the view falls back to the default top of 10.
        int startViewTop;
        int cH = getMeasuredHeight();//父容器
        int tH = VViewUtils.getViewWidthHeight(startView)[1];//控件自身
        int extraHMarginTop = cH - tH;
        //父容器能够容纳
        if (extraHMarginTop >= (mItemIncreasePaddingTop + mItemIncreasePaddingBottom) + VPixelUtils.dp2Px(mContext, 10.0f)
                + (getPaddingTop() + getPaddingBottom())) {
            //居中
            startViewTop = Math.round(extraHMarginTop / 2f);
        } else {
            startViewTop = getPaddingTop() + mItemIncreasePaddingTop + VPixelUtils.dp2Px(mContext, 10.0f);
        }
        return startViewTop;
    }

    /**
     * Matches the top margin used in getContentVerticalMarginTotal, so stacked content in modes 1
     * and 2 starts just inside that reserved space.
     */
    public final int getDefaultTop() {
        return getPaddingTop() + mItemIncreasePaddingTop + VPixelUtils.dp2Px(mContext, 10.0f);
    }

    /**
     * 计算依次堆叠的控件的顶部位置，有参照控件时整体相对其垂直居中
     */
    public final ArrayList<Integer> computeStackTops(ArrayList<View> views, View collapseView) {
        // First pass: total stack height, including each view's top and bottom margins, used to
        // center the group on the reference view.
        int stackHeight = 0;
        for (int i = 0; i < VCollectionUtils.size(views); i++) {
            View view = (View) VCollectionUtils.getItem(views, i);
            stackHeight += VViewUtils.getViewWidthHeight(view)[1];//先累加自身高度
            int[] margins = VViewUtils.getMarginTopBottom(view);
            stackHeight += margins[0] + margins[1];//获取topMargin 和 bottomMargin
        }
        // With no reference view, the stack starts at the default top. Otherwise its height is
        // centered on the reference view, using its current top, or 0 when it is this layout.
        // Example: reference top 10 and height 48, with one view of 20 and margins 2 and 2 (stack
        // 24), gives 10 + round((48 - 24) / 2) = 22. The reference view must already be laid out
        // for getTop() to be current.
        int defropTop = collapseView == null ? (getPaddingTop() + mItemIncreasePaddingTop + VPixelUtils.dp2Px(mContext, 10.0f)) : (collapseView == this ? 0 : collapseView.getTop()) + Math.round((VViewUtils.getViewWidthHeight(collapseView)[1] - stackHeight) / 2f);
        ArrayList<Integer> tops = new ArrayList<>();
        // Second pass: the first view starts at the group top plus its top margin. Each later view
        // starts below the previous view's current getBottom() plus the margins between them. That
        // bottom comes from the previous view's last layout, not from the tops computed here.
        for (int i = 0; i < VCollectionUtils.size(views); i++) {
            View preView = (View) VCollectionUtils.getItem(views, i - 1);
            int top = preView == null ? defropTop + VViewUtils.getMarginTopBottom((View) VCollectionUtils.getItem(views, i))[0]
                    : preView.getBottom() + VViewUtils.getMarginTopBottom(preView)[1] + VViewUtils.getMarginTopBottom((View) VCollectionUtils.getItem(views, i))[0];
            tops.add(top);
        }
        return tops;
    }

    /**
     * Returns the child's measured height plus its vertical margins, which is the space it takes
     * in a vertical stack.
     */
    public final int measureChildHeight(View child, int parentWidthMeasureSpec, int widthUsed,
                                        int parentHeightMeasureSpec, int heightUsed) {
        measureChild(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
        return child.getMeasuredHeight() + ((MarginLayoutParams) child.getLayoutParams()).topMargin + ((MarginLayoutParams) child.getLayoutParams()).bottomMargin;
    }

    /**
     * Centers the text view vertically in parentH between the given left and right. Example:
     * parentH 68 and a measured height of 20 give top 24 and bottom 44.
     */
    public final void layoutTextView(TextView view, int left, int right, int parentH) {
        int bottom = view.getMeasuredHeight();
        int width = view.getMeasuredWidth();
        int top = (parentH - bottom) / 2;
        // When the view is the custom widget and asks to match its parent, it fills the space
        // between top and bottom padding instead of centering.
        if (view == mCustomWidget && view.getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT) {
            top = getPaddingTop();
            bottom = parentH - getPaddingTop() - getPaddingBottom();
        }
        view.layout(left, top, right, top + bottom);
    }

    /**
     * 按照内边距、外边距和已占用的空间测量子控件
     */
    public final void measureChild(View child, int parentWidthMeasureSpec, int widthUsed,
                                   int parentHeightMeasureSpec, int heightUsed) {
        // Works like ViewGroup.measureChildWithMargins, but this layout's padding, the child's
        // margins and the caller's already used space are all taken off before
        // getChildMeasureSpec.
        final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        final int horizontalPadding = getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin;
        final int verticalPadding = getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin;
        final int childWidthMeasureSpec = getChildMeasureSpec(parentWidthMeasureSpec, horizontalPadding + widthUsed, lp.width);
        final int childHeightMeasureSpec = getChildMeasureSpec(parentHeightMeasureSpec, verticalPadding + heightUsed, lp.height);
        int mode = MeasureSpec.getMode(childHeightMeasureSpec);
        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    /**
     * This layout has no switch of its own; the setters below are empty overrides, so those calls
     * change nothing here.
     */
    @Override
    public View getSwitchView() {
        return null;
    }

    @Override
    public void setIcon(Drawable icon) {

    }

    @Override
    public void setIconSize(int iconSize) {

    }

    @Override
    public void setBadgeVisible(boolean visible) {

    }

    @Override
    public void setLoadingVisible(boolean visible) {

    }

    @Override
    public void setArrowBlueWidgetColor(ColorStateList colors) {

    }

    @Override
    public void setTextWidgetStr(String text) {

    }

    @Override
    public void setCustomIconView(ImageView customIconView) {

    }

    @Override
    public void setCustomNaviIconView(ImageView customIconView) {

    }

    @Override
    public void setTextWidgetColor(ColorStateList colors) {

    }

    @Override
    public void setNaviIcon(Drawable arrow) {

    }

    @Override
    public void setNaviIconSize(int naviIconSize) {

    }

    @Override
    public void setSubtitle(CharSequence subTitle) {

    }

    @Override
    public void setTitleViewEllipsize(TextUtils.TruncateAt where) {

    }

    @Override
    public void setDescriptiveTitle(CharSequence title) {

    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth;
        int measuredHeight;
        // Mode 1 measures the icon and merge widget side by side, then the title and subtitle
        // under the taller of the two. Each later child is offered only the height not yet used.
        if (layoutMode == 1) {
            int widthUsed = getContentHorizontalMarginTotal();
            int heightUsed = getContentVerticalMarginTotal();
            int iconHeight = 0;
            int childState = 0;
            if (shouldLayout(mIconView)) {
                iconHeight = measureChildHeight(mIconView, widthMeasureSpec, widthUsed, heightMeasureSpec, heightUsed);
                MarginLayoutParams lp = (MarginLayoutParams) mIconView.getLayoutParams();
                // The merge widget is offered the width left after the icon and its margins.
                widthUsed = lp.leftMargin + lp.rightMargin + mIconView.getMeasuredWidth() + widthUsed;
                childState = View.combineMeasuredStates(0, mIconView.getMeasuredState());
            }
            int mergeHeight = 0;
            if (shouldLayout(getMergeWidgetView())) {
                mergeHeight = measureChildHeight(getMergeWidgetView(), widthMeasureSpec, widthUsed, heightMeasureSpec, heightUsed);
                childState = View.combineMeasuredStates(childState, getMergeWidgetView().getMeasuredState());
            }
            // The title is offered the full content width, not the width left beside the icon,
            // because it sits below the icon and merge row.
            int titleWidthUsed = getContentHorizontalMarginTotal();
            int titleHeightUsed = VStringUtils.max(iconHeight, mergeHeight) + getContentVerticalMarginTotal();
            int titleHeight = 0;
            if (shouldLayout(mTitleView)) {
                // When an icon is shown, the title's share includes an 8dp gap above it; onLayout
                // adds the same gap to the title's top.
                titleHeight = measureChildHeight(mTitleView, widthMeasureSpec, titleWidthUsed, heightMeasureSpec, titleHeightUsed)
                        + (shouldLayout(mIconView) ? VPixelUtils.dp2Px(mContext, 8.0f) : 0);
                childState = View.combineMeasuredStates(childState, mTitleView.getMeasuredState());
            }
            int subtitleWidthUsed = getContentHorizontalMarginTotal();
            int subtitleHeightUsed = VStringUtils.max(iconHeight, mergeHeight) + getContentVerticalMarginTotal() + titleHeight;
            int subtitleHeight = 0;
            if (shouldLayout(mSubtitleView)) {
                subtitleHeight = measureChildHeight(mSubtitleView, widthMeasureSpec, subtitleWidthUsed, heightMeasureSpec, subtitleHeightUsed)
                        + (shouldLayout(mTitleView) ? VPixelUtils.dp2Px(mContext, 0.0f) : 0);
                childState = View.combineMeasuredStates(childState, mSubtitleView.getMeasuredState());
            }
            // Example at density 1 with no extra padding: icon 48, merge 24, title 20 + 8 gap and
            // subtitle 16 give 48 + 20 + 28 + 16 = 112.
            int totalHeight = VStringUtils.max(iconHeight, mergeHeight) + getContentVerticalMarginTotal() + titleHeight + subtitleHeight;
            // The requested width here is just the two grid margins, so the final width mostly
            // comes from the parent's spec and the suggested minimum. The merged child states are
            // passed so a child's too-small flag carries into this view's size.
            measuredWidth = View.resolveSizeAndState(Math.max(subtitleWidthUsed, getSuggestedMinimumWidth()), widthMeasureSpec, -16777216 & childState);
            measuredHeight = View.resolveSizeAndState(Math.max(totalHeight, getSuggestedMinimumHeight()), heightMeasureSpec, childState << 16);
        } else if (layoutMode == 2) {
            // Mode 2 measures children exactly like mode 1; only the requested width differs.
            int widthUsed = getContentHorizontalMarginTotal();
            int heightUsed = getContentVerticalMarginTotal();
            int iconHeight = 0;
            int childState = 0;
            if (shouldLayout(mIconView)) {
                iconHeight = measureChildHeight(mIconView, widthMeasureSpec, widthUsed, heightMeasureSpec, heightUsed);
                MarginLayoutParams lp = (MarginLayoutParams) mIconView.getLayoutParams();
                widthUsed = lp.leftMargin + lp.rightMargin + mIconView.getMeasuredWidth() + widthUsed;
                childState = View.combineMeasuredStates(0, mIconView.getMeasuredState());
            }
            int mergeHeight = 0;
            if (shouldLayout(getMergeWidgetView())) {
                mergeHeight = measureChildHeight(getMergeWidgetView(), widthMeasureSpec, widthUsed, heightMeasureSpec, heightUsed);
                childState = View.combineMeasuredStates(childState, getMergeWidgetView().getMeasuredState());
            }
            int titleWidthUsed = getContentHorizontalMarginTotal();
            int titleHeightUsed = Math.max(iconHeight, mergeHeight) + getContentVerticalMarginTotal();
            int titleHeight = 0;
            if (shouldLayout(mTitleView)) {
                titleHeight = measureChildHeight(mTitleView, widthMeasureSpec, titleWidthUsed, heightMeasureSpec, titleHeightUsed)
                        + (shouldLayout(mIconView) ? VPixelUtils.dp2Px(mContext, 8.0f) : 0);
                childState = View.combineMeasuredStates(childState, mTitleView.getMeasuredState());
            }
            int subtitleWidthUsed = getContentHorizontalMarginTotal();
            int subtitleHeightUsed = Math.max(iconHeight, mergeHeight) + getContentVerticalMarginTotal() + titleHeight;
            int subtitleHeight = 0;
            if (shouldLayout(mSubtitleView)) {
                subtitleHeight = measureChildHeight(mSubtitleView, widthMeasureSpec, subtitleWidthUsed, heightMeasureSpec, subtitleHeightUsed)
                        + (shouldLayout(mTitleView) ? VPixelUtils.dp2Px(mContext, 0.0f) : 0);
                childState = View.combineMeasuredStates(childState, mSubtitleView.getMeasuredState());
            }
            // The requested width is the larger of VViewUtils.getMaxWidth for the title and
            // subtitle, plus both grid margins.
            int totalWidth = VStringUtils.max(VViewUtils.getMaxWidth(mTitleView), VViewUtils.getMaxWidth(mSubtitleView)) + getContentHorizontalMarginTotal();
            int totalHeight = Math.max(iconHeight, mergeHeight) + getContentVerticalMarginTotal() + titleHeight + subtitleHeight;
            measuredWidth = View.resolveSizeAndState(Math.max(totalWidth, getSuggestedMinimumWidth()), widthMeasureSpec, -16777216 & childState);
            measuredHeight = View.resolveSizeAndState(Math.max(totalHeight, getSuggestedMinimumHeight()), heightMeasureSpec, childState << 16);
        } else if (layoutMode == 3) {
            // Mode 3 lays children out in one row, so each later child is offered the width left
            // after the ones before it, while every child gets the full vertical space.
            int horizontalMargin = getContentHorizontalMarginTotal();
            int verticalMargin = getContentVerticalMarginTotal();
            int iconWidth = 0;
            int iconHeight = 0;
            int childState = 0;
            if (shouldLayout(mIconView)) {
                // The icon's share includes getMergeMarginIconAndNaviIcon(), which stays counted
                // in iconWidth, so the merge widget and text are offered less width.
                int iconWidthUsed = getMergeMarginIconAndNaviIcon() + horizontalMargin;
                int mergeMargin = getMergeMarginIconAndNaviIcon();
                measureChild(mIconView, widthMeasureSpec, iconWidthUsed, heightMeasureSpec, verticalMargin);
                MarginLayoutParams lp = (MarginLayoutParams) mIconView.getLayoutParams();
                iconWidth = lp.leftMargin + lp.rightMargin + mIconView.getMeasuredWidth() + mergeMargin;
                iconHeight = lp.topMargin + lp.bottomMargin + mIconView.getMeasuredHeight();
                childState = View.combineMeasuredStates(0, mIconView.getMeasuredState());
            }
            int mergeWidthUsed = getContentHorizontalMarginTotal() + iconWidth;
            int mergeHeightUsed = getContentVerticalMarginTotal() + iconHeight;
            View mergeWidgetView = getMergeWidgetView();
            int mergeWidth = 0;
            int mergeHeight = 0;
            if (shouldLayout(mergeWidgetView)) {
                measureChild(mergeWidgetView, widthMeasureSpec, mergeWidthUsed, heightMeasureSpec, mergeHeightUsed);
                MarginLayoutParams lp = (MarginLayoutParams) mergeWidgetView.getLayoutParams();
                mergeWidth = lp.leftMargin + lp.rightMargin + mergeWidgetView.getMeasuredWidth();
                mergeHeight = lp.topMargin + lp.bottomMargin + mergeWidgetView.getMeasuredHeight();
                childState = View.combineMeasuredStates(childState, mergeWidgetView.getMeasuredState());
            }
            // The title is also offered 8dp less width, matching the gap onLayout leaves between
            // the icon and the title.
            int titleWidthUsed = getContentHorizontalMarginTotal() + iconWidth + mergeWidth;
            int titleHeightUsed = getContentVerticalMarginTotal();
            int titleHeight = 0;
            if (shouldLayout(mTitleView)) {
                titleHeight = measureChildHeight(mTitleView, widthMeasureSpec, VPixelUtils.dp2Px(mContext, 8.0f) + titleWidthUsed, heightMeasureSpec, titleHeightUsed);
                childState = View.combineMeasuredStates(childState, mTitleView.getMeasuredState());
            }
            int subtitleWidthUsed = getContentHorizontalMarginTotal() + iconWidth + mergeWidth + VPixelUtils.dp2Px(mContext, 8.0f);
            // The subtitle is offered the height left after the title, since the two stack in the
            // text column.
            int subtitleHeightUsed = getContentVerticalMarginTotal() + titleHeight;
            int subtitleHeight = 0;
            if (shouldLayout(mSubtitleView)) {
                subtitleHeight = measureChildHeight(mSubtitleView, widthMeasureSpec, subtitleWidthUsed, heightMeasureSpec, subtitleHeightUsed) + VPixelUtils.dp2Px(mContext, 0.0f);
                childState = View.combineMeasuredStates(childState, mSubtitleView.getMeasuredState());
            }
            int totalWidth = getContentHorizontalMarginTotal() + iconWidth + mergeWidth + VStringUtils.max(VViewUtils.getMaxWidth(mSubtitleView), VViewUtils.getMaxWidth(mTitleView));
            // Height is the tallest of icon, merge widget and the title-plus-subtitle stack, plus
            // vertical margins. Example at density 1: icon 48, merge 24, text 20 + 16 = 36 give 48
            // + 20 = 68.
            int totalHeight = VStringUtils.max(iconHeight, mergeHeight, titleHeight + subtitleHeight) + getContentVerticalMarginTotal();
            measuredWidth = View.resolveSizeAndState(Math.max(totalWidth, getSuggestedMinimumWidth()), widthMeasureSpec, -16777216 & childState);
            measuredHeight = View.resolveSizeAndState(Math.max(totalHeight, getSuggestedMinimumHeight()), heightMeasureSpec, childState << 16);
        } else {
            // Any other mode hands the incoming spec values straight to setMeasuredDimension.
            measuredWidth = widthMeasureSpec;
            measuredHeight = heightMeasureSpec;
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        // The icon is placed first because the merge widget and the mode 3 text read its laid-out
        // bounds further down.
        if (shouldLayout(mIconView)) {
            Rect bounds;
            if (layoutMode == 1) {
                bounds = getViewBounds(computeCenteredLeft(mIconView), getDefaultTop(), mIconView);
            } else if (layoutMode == 2) {
                bounds = getViewBounds(computeStartLeft(mIconView), getDefaultTop(), mIconView);
            } else if (layoutMode == 3) {
                bounds = getViewBounds(computeStartLeft(mIconView), computeCenteredTop(mIconView), mIconView);
            } else {
                bounds = getViewBounds(0, 0, mIconView);
            }
            mIconView.layout(bounds.left, bounds.top, bounds.right, bounds.bottom);
        }
        if (shouldLayout(getMergeWidgetView())) {
            View mergeWidgetView = getMergeWidgetView();
            Rect bounds2;
            if (layoutMode == 1) {
                int left = computeEndLeft(mergeWidgetView, false);
                ArrayList<View> views = new ArrayList<>();
                views.add(mergeWidgetView);
                // In mode 1 the merge widget sits at the end edge, vertically centered on the icon
                // when the icon lays out, otherwise at the default top. The 0 passed to getItem is
                // the fallback if no top comes back.
                bounds2 = getViewBounds(left, VCollectionUtils.getItem(computeStackTops(views, shouldLayout(mIconView) ? mIconView : null), 0, 0), mergeWidgetView);
            } else if (layoutMode == 2) {
                int left = computeEndLeft(mergeWidgetView, false);
                ArrayList<View> views = new ArrayList<>();
                views.add(mergeWidgetView);
                // Mode 2 differs only when there is no icon: the widget is then centered on this
                // whole layout's measured height, not put at the default top.
                bounds2 = getViewBounds(left, VCollectionUtils.getItem(computeStackTops(views, shouldLayout(mIconView) ? mIconView : VGridContentBaseLayout.this), 0, 0), mergeWidgetView);
            } else if (layoutMode == 3) {
                // In mode 3 the widget is passed as itself to computeEndLeft, so it stays at the
                // end edge and is centered vertically on the full height.
                bounds2 = getViewBounds(computeEndLeft(mergeWidgetView, true), computeCenteredTop(mergeWidgetView), mergeWidgetView);
            } else {
                bounds2 = getViewBounds(0, 0, mergeWidgetView);
            }
            mergeWidgetView.layout(bounds2.left, bounds2.top, bounds2.right, bounds2.bottom);
        }
        if (shouldLayout(mTitleView)) {
            Rect bounds3 = null;
            if (layoutMode == 1) {
                // In modes 1 and 2 the title sits under the icon, separated by the same 8dp gap
                // that onMeasure counted.
                bounds3 = getViewBounds(computeCenteredLeft(mTitleView), getDefaultTop() + (shouldLayout(mIconView) ? VPixelUtils.dp2Px(mContext, 8.0f) + mIconView.getMeasuredHeight() : 0), mTitleView);
            } else if (layoutMode == 2) {
                bounds3 = getViewBounds(computeStartLeft(mTitleView), getDefaultTop() + (shouldLayout(mIconView) ? VPixelUtils.dp2Px(mContext, 8.0f) + mIconView.getMeasuredHeight() : 0), mTitleView);
            } else if (layoutMode == 3) {
                // Mode 3 lays out the title here through layoutTextView, so bounds3 stays null and
                // the generic layout call below is skipped. The title is centered vertically now
                // and moved again if a subtitle follows.
                View view = getTitleStartToEnd();
                if (isLayoutRtl()) {
                    int right = getWidth() - getPaddingStart();
                    // In RTL the title's right edge is 8dp before the icon's left, or 10dp inside
                    // the start side when there is no icon.
                    int titleRight = view != null ? view.getLeft() - VPixelUtils.dp2Px(mContext, 8.0f) : right - VPixelUtils.dp2Px(mContext, 10.0f);
                    layoutTextView(mTitleView, titleRight - mTitleView.getMeasuredWidth(), titleRight, getMeasuredHeight());
                } else {
                    int left = getPaddingStart();
                    // In LTR the title starts 8dp after the icon's right edge, or 10dp after the
                    // start padding when there is no icon.
                    int titleLeft = view != null ? view.getRight() + VPixelUtils.dp2Px(mContext, 8.0f) : left + VPixelUtils.dp2Px(mContext, 10.0f);
                    layoutTextView(mTitleView, titleLeft, titleLeft + mTitleView.getMeasuredWidth(), getMeasuredHeight());
                }
            }
            if (bounds3 != null) {
                this.mTitleView.layout(bounds3.left, bounds3.top, bounds3.right, bounds3.bottom);
            }
        }
        if (shouldLayout(this.mSubtitleView)) {
            Rect bounds4 = null;
            if (layoutMode == 1) {
                // In modes 1 and 2 the subtitle sits below the icon gap and the title, with a 0dp
                // title gap added in.
                bounds4 = getViewBounds(computeCenteredLeft(mSubtitleView), getDefaultTop() + (shouldLayout(mIconView) ? VPixelUtils.dp2Px(mContext, 8.0f) + mIconView.getMeasuredHeight() : 0) + (shouldLayout(this.mTitleView) ? VPixelUtils.dp2Px(mContext, 0.0f) + this.mTitleView.getMeasuredHeight() : 0), this.mSubtitleView);
            } else if (layoutMode == 2) {
                bounds4 = getViewBounds(computeStartLeft(mSubtitleView), getDefaultTop() + (shouldLayout(mIconView) ? VPixelUtils.dp2Px(mContext, 8.0f) + mIconView.getMeasuredHeight() : 0) + (shouldLayout(this.mTitleView) ? VPixelUtils.dp2Px(mContext, 0.0f) + this.mTitleView.getMeasuredHeight() : 0), this.mSubtitleView);
            } else if (layoutMode == 3) {
                // Mode 3 aligns the subtitle with the title and may move the title so the pair is
                // centered vertically together.
                View view2 = getTitleStartToEnd();
                if (isLayoutRtl()) {
                    int paddingEnd = getPaddingEnd();
                    int right;
                    int top;
                    // In RTL the subtitle shares the title's right edge. Example: height 68, title
                    // 20, subtitle 16 give a title top of (68 - 20 - 16) / 2 = 16, so the subtitle
                    // starts at 36.
                    if (shouldLayout(this.mTitleView)) {
                        right = this.mTitleView.getRight();
                        int height = this.mTitleView.getMeasuredHeight();
                        int height1 = this.mSubtitleView.getMeasuredHeight();
                        int titleTop = (getMeasuredHeight() - height - height1 - VPixelUtils.dp2Px(mContext, 0.0f)) / 2;
                        this.mTitleView.layout(this.mTitleView.getLeft(), titleTop, right, titleTop + this.mTitleView.getMeasuredHeight());
                        top = this.mTitleView.getBottom() + VPixelUtils.dp2Px(mContext, 0.0f);
                    } else {
                        // With no title, the subtitle takes the title's place beside the icon or
                        // the start inset and is centered by itself.
                        int i3 = getWidth() - getPaddingStart();
                        if (shouldLayout(view2)) {
                            right = view2.getLeft() - VPixelUtils.dp2Px(mContext, 8.0f);
                        } else {
                            right = i3 - VPixelUtils.dp2Px(mContext, 10.0f);
                        }
                        int height2 = this.mSubtitleView.getMeasuredHeight();
                        top = (getMeasuredHeight() - height2) / 2;
                    }
                    // The left edge is pushed right so the subtitle does not run past the arrow,
                    // the switch or the end padding. Example: left 30 and arrow right 40 give left
                    // 40, which narrows the view without measuring it again.
                    int left = right - this.mSubtitleView.getMeasuredWidth();
                    if (shouldLayout(mArrowView)) {
                        int arrowRight = mArrowView.getRight();
                        if (left < arrowRight) {
                            left = arrowRight;
                        }
                    }
                    if (shouldLayout(mSwitchView)) {
                        int switchRight = mSwitchView.getRight();
                        if (left < switchRight) {
                            left = switchRight;
                        }
                    }
                    if (left < paddingEnd) {
                        left = paddingEnd;
                    }
                    this.mSubtitleView.layout(left, top, right, top + this.mSubtitleView.getMeasuredHeight());
                } else {
                    int paddingEnd = getPaddingEnd();
                    int left;
                    int top;
                    // In LTR the subtitle starts at the title's left edge, and the title is moved
                    // up so the pair is centered. With the example heights above, the title spans
                    // 16 to 36 and the subtitle starts at 36.
                    if (shouldLayout(this.mTitleView)) {
                        left = this.mTitleView.getLeft();
                        int height3 = this.mTitleView.getMeasuredHeight();
                        int height4 = this.mSubtitleView.getMeasuredHeight();
                        int top2 = (getMeasuredHeight() - height3 - height4 - VPixelUtils.dp2Px(mContext, 0.0f)) / 2;
                        this.mTitleView.layout(left, top2, this.mTitleView.getRight(), top2 + this.mTitleView.getMeasuredHeight());
                        top = this.mTitleView.getBottom() + VPixelUtils.dp2Px(mContext, 0.0f);
                    } else {
                        int left2 = getPaddingStart();
                        if (shouldLayout(view2)) {
                            left = view2.getRight() + VPixelUtils.dp2Px(mContext, 8.0f);
                        } else {
                            left = left2 + VPixelUtils.dp2Px(mContext, 10.0f);
                        }
                        int height5 = this.mSubtitleView.getMeasuredHeight();
                        top = (getMeasuredHeight() - height5) / 2;
                    }
                    // The right edge is pulled back to the arrow's left, the switch's left or the
                    // end padding, whichever is reached first. Those views must already be laid
                    // out for their bounds to be current.
                    int right = this.mSubtitleView.getMeasuredWidth() + left;
                    if (shouldLayout(mArrowView)) {
                        int arrowLeft = mArrowView.getLeft();
                        if (right > arrowLeft) {
                            right = arrowLeft;
                        }
                    }
                    if (shouldLayout(mSwitchView)) {
                        int switchLeft = mSwitchView.getLeft();
                        if (right > switchLeft) {
                            right = switchLeft;
                        }
                    }
                    if (right > getWidth() - paddingEnd) {
                        right = getWidth() - paddingEnd;
                    }
                    this.mSubtitleView.layout(left, top, right, top + this.mSubtitleView.getMeasuredHeight());
                }
            }
            // Only modes 1 and 2 set bounds4; mode 3 has already laid out the subtitle above.
            if (bounds4 != null) {
                this.mSubtitleView.layout(bounds4.left, bounds4.top, bounds4.right, bounds4.bottom);
            }
        }
    }

    /**
     * Only margins are kept here; the class adds no fields beyond MarginLayoutParams.
     */
    public static final class GridLayoutParams extends ViewGroup.MarginLayoutParams {
        public GridLayoutParams(int width, int height) {
            super(width, height);
        }

        public GridLayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public GridLayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        /**
         * Used by generateLayoutParams for any MarginLayoutParams source, including an existing
         * GridLayoutParams, so margins are copied along with the size.
         */
        private GridLayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }
    }
}
