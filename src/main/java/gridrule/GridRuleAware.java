package gridrule;

/** A view that lays itself out by a grid rule bound to it. */
public interface GridRuleAware {
    void bindGridRule(GridRule gridRule);

    GridRule getGridRule();

    /** Lays the view out for a window width in px (-1: the current width); true if handled. */
    default boolean filterBreakPoint(int width, android.content.res.Configuration configuration, app.dimen.ResponsiveState state, Object extra) {
        return false;
    }
}
