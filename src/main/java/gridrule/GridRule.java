package gridrule;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import breakpoint.BreakPointChange;
import breakpoint.BreakPointChangeListener;

/**
 * A grid rule: for each breakpoint level (extra small, small, medium, large, extra large) the
 * width a view takes and the margin it keeps. A "window" rule picks the level by the window's
 * width, a "component" rule by the width of the view's parent.
 */
public class GridRule {
    public static final String RULE_WINDOW = "window";
    public static final String RULE_COMPONENT = "component";

    public String ruleType = RULE_WINDOW;
    public String name;
    public String description;
    /** The id of the view a component rule measures; 0 for any view. */
    public int targetId;
    /** The rule's own breakpoints, in rising width; empty: the window's breakpoint is used. */
    public final ArrayList<BreakPointChange> breakPointChanges = new ArrayList<>();
    public final ArrayList<BreakPointChangeListener> breakPointChangeListeners = new ArrayList<>();
    public RuleConfig ruleConfig = new RuleConfig();
    public final Op[] ops = new Op[5];

    public GridRule() {
        for (int i = 0; i < ops.length; i++) {
            ops[i] = new Op();
        }
    }

    /** Adds a listener told of each breakpoint change of this rule, once. */
    public void bindBreakPointChangeListener(BreakPointChangeListener listener) {
        if (listener != null && !breakPointChangeListeners.contains(listener)) {
            breakPointChangeListeners.add(listener);
        }
    }

    /** The level's op for a width in dp: up to 200, 524, 920, 1200 and wider. */
    public Op opForWidthDp(float widthDp) {
        if (widthDp <= 200) {
            return ops[0];
        } else if (widthDp <= 524) {
            return ops[1];
        } else if (widthDp <= 920) {
            return ops[2];
        } else if (widthDp <= 1200) {
            return ops[3];
        }
        return ops[4];
    }

    /** Sizes the view for the level of {@code availableWidthPx}; true when its layout changed. */
    public boolean apply(View view, int availableWidthPx) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null || availableWidthPx <= 0) {
            return false;
        }
        float density = view.getResources().getDisplayMetrics().density;
        Op op = opForWidthDp(availableWidthPx / density);
        int margin = Math.round(op.layout.margin * density);
        int width = params.width;
        if (op.widthSpec.width > 0) {
            int wanted = Math.round(op.widthSpec.width);
            width = op.widthSpec.fixed ? wanted : Math.min(wanted, availableWidthPx - 2 * margin);
        }
        boolean changed = width != params.width;
        params.width = width;
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) params;
            changed |= mp.leftMargin != margin || mp.rightMargin != margin;
            mp.leftMargin = margin;
            mp.rightMargin = margin;
        }
        if (changed) {
            view.setLayoutParams(params);
        }
        return changed;
    }

    public static class RuleConfig {
        public int componentId;
    }

    public static class Layout {
        public int componentId;
        /** In dp. */
        public int margin;
    }

    public static class WidthSpec {
        /** In px; zero leaves the view's own width. */
        public float width;
        /** True: exactly this width; false: at most this width. */
        public boolean fixed;
    }

    public static class Op {
        public final Layout layout = new Layout();
        public final WidthSpec widthSpec = new WidthSpec();
    }

    public static class Builder {
        private final GridRule rule = new GridRule();
        public final RuleConfig ruleConfig = rule.ruleConfig;
        public final Op extraSmallOp = rule.ops[0];
        public final Op smallOp = rule.ops[1];
        public final Op mediumOp = rule.ops[2];
        public final Op largeOp = rule.ops[3];
        public final Op extraLargeOp = rule.ops[4];

        public Builder setRuleType(String ruleType) {
            rule.ruleType = ruleType;
            return this;
        }

        public GridRule build() {
            return rule;
        }
    }
}
