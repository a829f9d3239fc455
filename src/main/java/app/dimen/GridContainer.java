/*
 * Declares what a grid view's container offers: breakpoint filtering, grid-rule binding, the
 * ConfigurationObserver and its state, and indent, margin, card, split-screen and column settings,
 * which GridHost's defaults forward to. As a ResponsiveSubject, a container can be bound by a
 * ConfigurationObserver, which then calls onBindResponsive and onResponsiveLayout on it.
 */
package app.dimen;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import dimen.GridIndentListener;
import gridrule.GridRule;

/**
 * What keeps a view on the grid: its indent from the window's edges by the breakpoint and the
 * grid rule bound to it. {@link GridDelegate} does the work for each grid view.
 */
public interface GridContainer extends ResponsiveSubject {
    /**
     * GridHost answers false for both overloads when it has no container.
     */
    boolean filterBreakPoint(int width, Configuration configuration, ResponsiveState state, Object extra);

    boolean filterBreakPoint(int[] widths, Configuration configuration, ResponsiveState state, Object extra);

    void bindGridRule(GridRule gridRule);

    GridRule getGridRule();

    /**
     * That observer holds no state until bindSubject or refreshIndent finds the subject a context.
     */
    ConfigurationObserver getBaseStateManager();

    ResponsiveState getResponsiveState();

    void setCustomResponsiveState(ResponsiveState state);

    /**
     * ConfigurationObserver tries this first, then getResponsiveSubject. With both null it
     * computes no state and never lays the subject out.
     */
    Context getResponsiveContext();

    void refreshViewIndent();

    void refreshViewIndent(View view);

    void resetIndent();

    void setUseDisplayCutout(boolean useCutout);

    boolean getIsDisplayCutout();

    boolean isFormattingEnabled();

    void setUseViewIntent(boolean enable, int viewWidth);

    int getCalculateBarHeight();

    int getFoldPageMargin();

    void setFoldPageMargin(int margin);

    void setGridIndentListener(GridIndentListener listener, boolean refresh);

    void setGridIndentListener(GridIndentListener listener);

    boolean isCardStyle();

    void setCardStyle(boolean cardStyle);

    int getCustomDefaultIndent();

    void setCustomDefaultIndent(int indent);

    int getGridIndent();

    boolean isGridIndent();

    void setGridIndent(boolean gridIndent);

    boolean isFullColumnMode();

    void setFullColumn(boolean fullColumn);

    boolean isSplitScreen();

    void setSplitScreen(boolean splitScreen);

    boolean isLeftSplitScreen();

    void setLeftSplitScreen(boolean leftSplitScreen);

    int getOffset();

    void setOffset(int offset);

    boolean isSystemIndentSupport();

    int getIndentType();

    void setIndentType(int indentType);

    void setIndentStyle(int indentStyle);
}
