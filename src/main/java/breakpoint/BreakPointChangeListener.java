package breakpoint;

/** Told when the breakpoint a grid view lays out by changes. */
public interface BreakPointChangeListener {
    void onBreakPointChange(BreakPointChange change);
}
