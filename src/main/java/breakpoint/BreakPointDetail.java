package breakpoint;

/** How many grid columns a view (or one of its children) spans at a breakpoint. */
public class BreakPointDetail {
    public float span;

    public float getSpan() {
        return span;
    }
}
