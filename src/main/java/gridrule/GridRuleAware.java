package gridrule;

/** A view that lays itself out by a grid rule bound to it. */
public interface GridRuleAware {
    void bindGridRule(GridRule gridRule);
}
