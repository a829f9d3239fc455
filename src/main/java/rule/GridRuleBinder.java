package rule;

import android.content.Context;
import android.view.View;

import app.dimen.BreakPointInfo;
import app.dimen.GridContainer;
import app.dimen.ResponsiveState;
import breakpoint.BreakPoint;
import breakpoint.BreakPointChange;
import breakpoint.BreakPointChangeListener;
import gridrule.GridRule;

/**
 * Holds the grid rule of one grid view. On each width it is given, it finds the breakpoint that
 * width falls in, sizes the view by the rule and tells the rule's listeners when the breakpoint
 * changed.
 */
public class GridRuleBinder implements View.OnLayoutChangeListener {
    public final GridContainer delegate;
    public final View view;
    public final Context context;
    public GridRule gridRule;
    public BreakPointChange current;

    public GridRuleBinder(GridContainer delegate, View view, Context context) {
        this.delegate = delegate;
        this.view = view;
        this.context = context;
    }

    public void bindGridRule(GridRule rule) {
        view.removeOnLayoutChangeListener(this);
        gridRule = rule;
        current = null;
        if (rule != null) {
            view.addOnLayoutChangeListener(this);
            filterBreakPoint(new int[]{-1, -1}, null, false);
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        filterBreakPoint(new int[]{-1, -1}, null, false);
    }

    /**
     * Picks the breakpoint of {@code widths[0]} px (-1: the parent's width for a component rule,
     * else the window's) and tells the listeners when it differs from the last one or
     * {@code force} is set. True when they were told.
     */
    public boolean filterBreakPoint(int[] widths, ResponsiveState state, boolean force) {
        GridRule rule = gridRule;
        if (rule == null) {
            return false;
        }
        int width = widths != null && widths.length > 0 ? widths[0] : -1;
        if (width <= 0) {
            width = availableWidth(rule, state);
        }
        if (width <= 0) {
            return false;
        }
        float density = context.getResources().getDisplayMetrics().density;
        int widthDp = Math.round(width / density);
        BreakPoint point = BreakPoint.forWidthDp(widthDp, Math.round(context.getResources().getConfiguration().screenHeightDp));
        if (rule.breakPointChanges.isEmpty()) {
            // A rule made of per-level ops (GridRule.Builder) sizes the view itself.
            rule.apply(view, width);
        }
        if (!force && current != null && current.breakPoint.level == point.level) {
            return false;
        }
        BreakPointChange change = changeFor(rule, point);
        current = change;
        for (BreakPointChangeListener listener : rule.breakPointChangeListeners) {
            listener.onBreakPointChange(change);
        }
        return true;
    }

    private int availableWidth(GridRule rule, ResponsiveState state) {
        if (GridRule.RULE_COMPONENT.equals(rule.ruleType)) {
            View target = rule.targetId != 0 && view.getRootView() != null ? view.getRootView().findViewById(rule.targetId) : null;
            View measured = target != null ? target : view.getParent() instanceof View ? (View) view.getParent() : view;
            return measured.getWidth();
        }
        if (state == null) {
            state = delegate.getResponsiveState();
        }
        return state != null ? state.windowWidth : context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The rule's own change for the breakpoint's level, else one made from the breakpoint. */
    private BreakPointChange changeFor(GridRule rule, BreakPoint point) {
        BreakPointChange found = null;
        for (BreakPointChange change : rule.breakPointChanges) {
            if (change.breakPoint != null && change.breakPoint.level == point.level) {
                found = change;
            }
        }
        if (found == null) {
            found = new BreakPointChange();
            found.breakPoint = point;
        }
        BreakPoint bp = found.breakPoint;
        if (found.gridConfig.spanSum == 0) {
            found.gridConfig.spanSum = bp.columnCount;
            found.gridConfig.gridSpace = bp.gutter;
            found.gridConfig.gridMargins = bp.margin;
        }
        if (found.spanInfo.span == 0) {
            found.spanInfo.span = bp.columnCount;
        }
        if (found.childSpanInfo.span == 0) {
            found.childSpanInfo.span = bp.columnCount;
        }
        if (found.breakPointInfo == null) {
            BreakPointInfo info = new BreakPointInfo();
            info.breakPoint = bp.level;
            info.columnCount = bp.columnCount;
            info.margin = bp.margin;
            info.cardMargin = bp.margin;
            info.gutter = bp.gutter;
            info.density = context.getResources().getDisplayMetrics().density;
            found.breakPointInfo = info;
        }
        return found;
    }
}
