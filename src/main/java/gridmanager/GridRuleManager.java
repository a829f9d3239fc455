/*
 * Keeps one binding per view that sizes the view by its grid rule for the width available to it.
 * bindGridRule stores the binding, hooks it as the view's layout-change listener and applies it at
 * once. Later layout passes apply it again only when that width has changed. BreakPointManager
 * applies every live binding when told of a breakpoint, and clearGridRule or clearGridRules unhook
 * the listeners.
 */
package gridmanager;

import android.util.DisplayMetrics;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

import gridrule.GridRule;

/**
 * Binds grid rules to plain views: the view is sized by its rule now and again whenever its
 * parent's width changes, until the rule is cleared.
 */
public class GridRuleManager {
    private static final GridRuleManager INSTANCE = new GridRuleManager();
    /**
     * Weak keys let a bound view be collected; Binding also holds its view only weakly, so the
     * value does not keep its own key alive.
     */
    private final Map<View, Binding> bindings = new WeakHashMap<>();
    public final BreakPointManager breakPointManager = new BreakPointManager();

    public static GridRuleManager getInstance() {
        return INSTANCE;
    }

    public void bindGridRule(View view, GridRule gridRule) {
        // Clearing first unhooks any earlier binding's listener, so a view never has two rules
        // reacting to its layout.
        clearGridRule(view);
        Binding binding = new Binding(view, gridRule);
        bindings.put(view, binding);
        view.addOnLayoutChangeListener(binding);
        binding.apply();
    }

    /** The rule bound to the view, or null. */
    public GridRule getGridRule(View view) {
        Binding binding = bindings.get(view);
        return binding == null ? null : binding.rule;
    }

    /**
     * Called from a view's constructor; no grid-rule attributes are declared, so a view gets its
     * rule only through bindGridRule.
     */
    public void initGridRule(View view, android.util.AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    }

    /** Sizes the view by the rule once, without keeping the binding. */
    public void applyGridRule(View view, GridRule gridRule) {
        // A fresh binding's lastWidth is -1, so this always reaches rule.apply.
        new Binding(view, gridRule).apply();
    }

    public void clearGridRule(View view) {
        Binding binding = bindings.remove(view);
        if (binding != null) {
            view.removeOnLayoutChangeListener(binding);
        }
    }

    public void clearGridRules() {
        for (Binding binding : bindings.values()) {
            View view = binding.view.get();
            if (view != null) {
                view.removeOnLayoutChangeListener(binding);
            }
        }
        bindings.clear();
    }

    /** Lays every bound view out again when the window crosses a breakpoint. */
    public final class BreakPointManager {
        public app.dimen.ResponsiveState responsiveState;

        public boolean filterBreakPoint(int width, android.content.res.Configuration configuration, app.dimen.ResponsiveState state, Object extra) {
            responsiveState = state;
            for (Binding binding : bindings.values()) {
                View view = binding.view.get();
                if (view == null) {
                    continue;
                }
                // A window rule uses the width passed in when it is positive. A component rule, or
                // a width of 0 or -1, is measured from the parent or the display instead.
                int available = width > 0 && !GridRule.RULE_COMPONENT.equals(binding.rule.ruleType)
                        ? width : binding.availableWidth();
                // Recording the width stops the next layout-change callback from applying the rule
                // again for the same width.
                binding.lastWidth = available;
                binding.rule.apply(view, available);
            }
            // Returns true whether or not any view changed.
            return true;
        }
    }

    private static final class Binding implements View.OnLayoutChangeListener {
        final WeakReference<View> view;
        final GridRule rule;
        int lastWidth = -1;

        Binding(View view, GridRule rule) {
            this.view = new WeakReference<>(view);
            this.rule = rule;
        }

        int availableWidth() {
            View view = this.view.get();
            // A component rule uses its parent's inner width once the parent is laid out: for
            // example, 1080 px wide with 24 px padding on each side gives 1032. Otherwise, and for
            // every window rule, the display width is used.
            if (GridRule.RULE_COMPONENT.equals(rule.ruleType) && view.getParent() instanceof View) {
                View parent = (View) view.getParent();
                if (parent.getWidth() > 0) {
                    return parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
                }
            }
            DisplayMetrics metrics = view.getResources().getDisplayMetrics();
            return metrics.widthPixels;
        }

        void apply() {
            View view = this.view.get();
            if (view == null) {
                return;
            }
            int width = availableWidth();
            // rule.apply may call setLayoutParams, which starts another layout pass. Comparing
            // with lastWidth keeps that pass from applying the rule again.
            if (width != lastWidth) {
                lastWidth = width;
                rule.apply(view, width);
            }
        }

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            apply();
        }
    }
}
