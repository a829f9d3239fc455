/*
 * Gives a GridView responsive layout: a GridDelegate holds its grid container state, and a bound
 * GridRule reports breakpoint changes back to this view as its listener. bindGridRule wires the
 * listener, stores the rule and decides whether the view takes part in the rule itself; when it
 * does, each measure posts a breakpoint filter pass. onBreakPointChange turns the change into
 * pixel sizes, overrides the margin with a matching rule entry and writes it into the shared
 * BreakPointInfo. Then, when not self-referencing, it sets the view's width and start padding, and
 * in every case it resets column width, column count and spacing. Configuration changes are
 * forwarded to the delegate.
 */
package com.torviria.widget.scrollbar;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;

import app.dimen.BreakPointInfo;
import app.dimen.GridContainer;
import app.dimen.GridDelegate;
import app.dimen.GridHost;

import gridrule.GridRule;

import breakpoint.BreakPoint;
import breakpoint.BreakPointChange;
import breakpoint.BreakPointChangeListener;

/**
 * Grid view, providing support for responsive layout.
 */
public class VGridView extends GridView implements GridHost, BreakPointChangeListener {
    /**
     * Null until bindGridRule; onBreakPointChange iterates its changes list, so breakpoint
     * callbacks must not arrive before binding.
     */
    public GridRule gridRule;
    /**
     * Final and built once in the constructor; it is also what getGridContainer returns.
     */
    public final GridDelegate indentController;

    public VGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        // Built after the parent constructor from the same attrs and defStyleAttr, with a library
        // indent style as default.
        indentController = new GridDelegate(this, context, attrs, defStyleAttr, R.style.Torviria_VScrollbar_VGridView_Indent);
    }

    @Override
    public final void bindGridRule(GridRule gridRule) {
        // Registered first, so the rule already knows this view as its listener when the container
        // binds it.
        gridRule.setBreakPointChangeListener(getBreakPointChangeListener());
        // Stored before binding; onBreakPointChange reads gridRule.changes, and binding can fire a
        // change at once.
        this.gridRule = gridRule;
        getGridContainer().bindGridRule(gridRule);
        // True only for a "component" rule whose targetId is 0 or this view's id; a targetId of 0
        // counts the same as this view's id.
        this.isReferenceSelf = TextUtils.equals(gridRule.ruleType, "component") && (gridRule.targetId == 0 || gridRule.targetId == getId());
    }

    @Override
    public GridContainer getGridContainer() {
        return indentController;
    }

    @Override
    public BreakPointChangeListener getBreakPointChangeListener() {
        // Logs each call under a fixed tag, then returns this view.
        VLogUtils.d("responsive_6.1.0.3","getBreakPointChangeListener()");
        return this;
    }

    @Override
    public final void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The delegate is updated after the parent has handled the change.
        indentController.onConfigurationChanged(newConfig);
    }

    /**
     * 是否自身参与栅格规则计算。
     */
    public boolean isReferenceSelf;

    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Posted on every measure while isReferenceSelf holds, so repeated measures queue repeated
        // filter passes.
        if(isReferenceSelf) {
            // 在onMeasure中不能直接重新布局，post到之后执行。
            this.post(new Runnable() {
                @Override
                public final void run() {
                    VLogUtils.d("responsive_6.1.0.3", "VGridView: filterBreakPoint.");
                    filterBreakPoint(ViewGroup.LayoutParams.WRAP_CONTENT, null, null, null);
                }
            });
        }
    }

    @Override
    public final void onBreakPointChange(final BreakPointChange breakPointChange) {
        // The span is truncated to whole columns.
        final int span = (int) breakPointChange.viewWidth.span;
        BreakPointInfo breakPointInfo = breakPointChange.breakPointInfo;
        // The base width follows the current orientation.
        final int baseWidth = breakPointInfo.isLandscape ? breakPointInfo.landscapeWidth : breakPointInfo.portraitWidth;
        // Both sizes arrive in dp and are converted to pixels here.
        int gridSpace = VPixelUtils.dp2Px(breakPointInfo.gridSpace);
        int gridMargin = VPixelUtils.dp2Px(breakPointChange.breakPointInfo.getGridMargin());
        BreakPoint breakPoint = breakPointChange.breakPoint;

        int level = breakPoint.level;
        int offset = breakPointChange.viewWidth.offset;
        // An offset below the breakpoint threshold is scaled by the base width: offset 2 with
        // threshold 4 and base width 360 becomes 720; larger offsets are used unchanged.
        if (offset < breakPoint.threshold) {
            offset = baseWidth * offset;
        }

        // The first rule change at the same level replaces the margin with that breakpoint's
        // itemWidth, used without dp conversion; with no match the converted margin stays.
        for (BreakPointChange change : gridRule.changes) {
            if (level == change.breakPoint.level) {
                gridMargin = change.breakPoint.itemWidth;
                break;
            }
        }

        // 修改breakPointInfo的栅格边距
        if (breakPointInfo.isLandscape) {
            // Writes into the BreakPointInfo object held by the change, so anything else reading
            // that object sees the new margin.
            breakPointInfo.landscapeMargin = gridMargin;
        } else {
            breakPointInfo.portraitMargin = gridMargin;
        }
        final int itemWidth = breakPointInfo.computeItemWidth(breakPointInfo.baseWidth);

        if (!isReferenceSelf) {
            // Width covers span items plus the gaps between them: itemWidth 100, span 3 and
            // gridSpace 16 give 300 + 32 = 332.
            int viewContentWidth = itemWidth * span + gridSpace * (span - 1);
            // The width is applied only for MarginLayoutParams; otherwise only the padding
            // changes.
            if (getLayoutParams() instanceof MarginLayoutParams) {
                MarginLayoutParams marginLayoutParams = (MarginLayoutParams) getLayoutParams();
                marginLayoutParams.width = viewContentWidth;
                setLayoutParams(marginLayoutParams);
            }

            // Start padding becomes the offset; top, end and bottom padding are kept.
            setPaddingRelative(offset, getPaddingTop(), getPaddingEnd(), getPaddingBottom());
        }

        final float childSpan = 0;
        final float childColumn = 0;
        final int childGutter = 0;
        int integerSpan = (int) childSpan;
        // Whole spans plus the gaps between them, then the fractional part: childSpan 2.5,
        // itemWidth 100 and gridSpace 16 give 200 + 16 + 50 = 266.
        float childWidth = integerSpan * itemWidth;
        if (integerSpan > 1) {
            childWidth = childWidth + (integerSpan - 1) * gridSpace;
        }
        childWidth = (childSpan - integerSpan) * itemWidth + childWidth;
        // A column count above the breakpoint threshold collapses the column width to 0.
        if(childColumn > breakPointChange.breakPoint.threshold) {
            childWidth = 0;
        }
        // 重置列宽
        setColumnWidth(Math.round(childWidth));
        // Width and count are rounded to the nearest integer; spacing is converted from dp.
        setNumColumns(Math.round(childColumn));
        // 重置间隔
        setHorizontalSpacing(VPixelUtils.dp2Px(childGutter));


        // Debug-only dump of the computed values under a fixed tag.
        if(VLogUtils.sIsDebugOn) {
            StringBuilder builder = new StringBuilder();
            builder.append("onBreakPointChange: isReferenceSelf=").append(isReferenceSelf);
            builder.append(" span=").append(span);
            builder.append(" itemWidth=").append(itemWidth);
            builder.append(" gridSpace=").append(gridSpace);
            builder.append(" gridMargin=").append(gridMargin);
            builder.append(" level=" ).append(level);
            builder.append(" offset=" ).append(offset);
            builder.append(" gridMargin=" ).append(gridMargin);
            builder.append(" childSpan=" ).append(childSpan );
            builder.append(" childWidth=" ).append(childWidth);
            builder.append(" childColumn=" ).append(childColumn);
            builder.append(" childGutter=" ).append(childGutter);
            VLogUtils.d("responsive_6.1.0.3", builder.toString());
        }
    }
}
