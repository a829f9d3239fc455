/*
 * Lets a view join the grid by handing out a GridContainer and a breakpoint listener, while its
 * default methods forward the grid calls to that container. The grid-rule defaults and
 * filterBreakPoint check for a missing container, and then do nothing, return null or return
 * false. All other defaults call the container directly, so a host must have one before using
 * them.
 */
package app.dimen;

import android.content.res.Configuration;
import android.view.View;

import breakpoint.BreakPointChangeListener;
import dimen.GridIndentListener;
import gridrule.GridRule;
import gridrule.GridRuleAware;

/**
 * A view on the grid. It hands its {@link GridContainer} (its {@link GridDelegate}) and the
 * listener that hears its breakpoint changes; everything else is passed on to the container.
 */
public interface GridHost extends GridRuleAware {
    /**
     * May be null. The defaults below differ in whether they check for that.
     */
    GridContainer getGridContainer();

    /**
     * Attached to a rule only when bindGridRule gets both a non-null rule and a non-null
     * container.
     */
    BreakPointChangeListener getBreakPointChangeListener();

    /** Binds the rule to the container, with this host's listener told of each breakpoint change. */
    @Override
    default void bindGridRule(GridRule gridRule) {
        // A null container or rule makes binding a silent no-op, and neither the container nor the
        // rule is touched.
        if (getGridContainer() != null && gridRule != null) {
            // The listener goes onto the rule before the container receives it, so the rule
            // already carries this host's listener by the time the container gets it.
            gridRule.bindBreakPointChangeListener(getBreakPointChangeListener());
            getGridContainer().bindGridRule(gridRule);
        }
    }

    /**
     * Only an alias of bindGridRule, with the same null checks.
     */
    default void initGridRule(GridRule gridRule) {
        bindGridRule(gridRule);
    }

    /**
     * Null without a container; otherwise whatever rule the container reports.
     */
    default GridRule getGridRule() {
        return getGridContainer() == null ? null : getGridContainer().getGridRule();
    }

    /**
     * Without a container nothing is filtered and the answer is false. The array overload below
     * follows the same rule.
     */
    default boolean filterBreakPoint(int width, Configuration configuration, ResponsiveState state, Object extra) {
        return getGridContainer() != null && getGridContainer().filterBreakPoint(width, configuration, state, extra);
    }

    default boolean filterBreakPoint(int[] widths, Configuration configuration, ResponsiveState state, Object extra) {
        return getGridContainer() != null && getGridContainer().filterBreakPoint(widths, configuration, state, extra);
    }

    /**
     * From here on no default checks the container, so each one throws a NullPointerException
     * while getGridContainer returns null.
     */
    default ConfigurationObserver getBaseStateManager() {
        return getGridContainer().getBaseStateManager();
    }

    default ResponsiveState getResponsiveState() {
        return getGridContainer().getResponsiveState();
    }

    default void setCustomResponsiveState(ResponsiveState state) {
        getGridContainer().setCustomResponsiveState(state);
    }

    default void setCardStyle(boolean cardStyle) {
        getGridContainer().setCardStyle(cardStyle);
    }

    default boolean isCardStyle() {
        return getGridContainer().isCardStyle();
    }

    default void resetIndent() {
        getGridContainer().resetIndent();
    }

    default void setGridIndent(boolean gridIndent) {
        getGridContainer().setGridIndent(gridIndent);
    }

    default boolean isGridIndent() {
        return getGridContainer().isGridIndent();
    }

    default int getGridIndent() {
        return getGridContainer().getGridIndent();
    }

    default int getOffset() {
        return getGridContainer().getOffset();
    }

    default void setOffset(int offset) {
        getGridContainer().setOffset(offset);
    }

    default void refreshViewIndent(View view) {
        getGridContainer().refreshViewIndent(view);
    }

    default void refreshViewIndent() {
        getGridContainer().refreshViewIndent();
    }

    default int getIndentType() {
        return getGridContainer().getIndentType();
    }

    default void setIndentType(int indentType) {
        getGridContainer().setIndentType(indentType);
    }

    default boolean isSystemIndentSupport() {
        return getGridContainer().isSystemIndentSupport();
    }

    default void setGridIndentListener(GridIndentListener listener) {
        getGridContainer().setGridIndentListener(listener);
    }

    /**
     * The refresh flag is passed through untouched, and the container decides what it triggers.
     */
    default void setGridIndentListener(GridIndentListener listener, boolean refresh) {
        getGridContainer().setGridIndentListener(listener, refresh);
    }

    default boolean isFormattingEnabled() {
        return getGridContainer().isFormattingEnabled();
    }

    default void setSplitScreen(boolean splitScreen) {
        getGridContainer().setSplitScreen(splitScreen);
    }

    default void setLeftSplitScreen(boolean leftSplitScreen) {
        getGridContainer().setLeftSplitScreen(leftSplitScreen);
    }

    default boolean isSplitScreen() {
        return getGridContainer().isSplitScreen();
    }

    default boolean isLeftSplitScreen() {
        return getGridContainer().isLeftSplitScreen();
    }

    default void setFullColumn(boolean fullColumn) {
        getGridContainer().setFullColumn(fullColumn);
    }

    default void setFoldPageMargin(int margin) {
        getGridContainer().setFoldPageMargin(margin);
    }

    default int getFoldPageMargin() {
        return getGridContainer().getFoldPageMargin();
    }

    default void setCustomDefaultIndent(int indent) {
        getGridContainer().setCustomDefaultIndent(indent);
    }

    default int getCustomDefaultIndent() {
        return getGridContainer().getCustomDefaultIndent();
    }

    /**
     * The width is forwarded as given, with no conversion between dp and px here.
     */
    default void setUseViewIntent(boolean useViewIntent, int width) {
        getGridContainer().setUseViewIntent(useViewIntent, width);
    }
}
