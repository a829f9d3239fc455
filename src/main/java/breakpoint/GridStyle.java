package breakpoint;

/** The grid of a breakpoint: the space between columns and the side margins in dp, and its column count. */
public class GridStyle {
    public int gridSpace;
    public int gridMargins;
    public int spanSum;

    public int getGridMargins() {
        return gridMargins;
    }
}
