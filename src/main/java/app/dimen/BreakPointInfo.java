package app.dimen;

/**
 * The grid of a window width: its breakpoint level, column count, margins and gutter (in dp),
 * from which column widths are worked out.
 */
public class BreakPointInfo {
    public int breakPoint;
    public int columnCount;
    public int windowWidth;
    public int margin;
    public int cardMargin;
    public int gutter;
    public boolean cardStyle;
    public float density = 1f;

    public BreakPointInfo() {
    }

    BreakPointInfo(ResponsiveState state) {
        windowWidth = state.windowWidth;
        breakPoint = state.breakpoint.level;
        columnCount = state.breakpoint.columnCount;
        margin = state.breakpoint.margin;
        cardMargin = state.breakpoint.margin - 8;
        gutter = state.breakpoint.gutter;
        if (state.screenWidthDp > 0 && state.windowWidth > 0) {
            density = state.windowWidth / (float) state.screenWidthDp;
        }
    }

    /** The width in px of one column when the grid spans {@code width} px. */
    public int getColumnWidth(int width) {
        int count = Math.max(1, columnCount);
        float sides = 2 * (cardStyle ? cardMargin : margin) * density;
        float gutters = (count - 1) * gutter * density;
        return Math.max(0, Math.round((width - sides - gutters) / count));
    }
}
