package breakpoint;

import app.dimen.BreakPointInfo;

/**
 * One breakpoint of a grid rule and what a view lays out by there: the breakpoint, the grid, the
 * columns the view spans and those each of its children spans.
 */
public class BreakPointChange {
    public BreakPoint breakPoint;
    public BreakPointInfo breakPointInfo;
    public String condition;
    public String result;
    public GridStyle gridConfig = new GridStyle();
    public BreakPointDetail spanInfo = new BreakPointDetail();
    public BreakPointDetail childSpanInfo = new BreakPointDetail();

    @Override
    public String toString() {
        return "BreakPointChange{breakPoint=" + breakPoint + ", spanSum=" + gridConfig.spanSum + ", span=" + spanInfo.span
                + ", childSpan=" + childSpanInfo.span + "}";
    }
}
