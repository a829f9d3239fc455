package breakpoint;

import java.util.ArrayList;

/**
 * A width breakpoint: its level (1 small, 2 medium, 4 large, 8 extra large), height level and
 * the grid it lays out with (column count, margin and gutter in dp).
 */
public class BreakPoint implements Cloneable {
    public int level;
    public int heightLevel;
    public int columnCount;
    public int margin;
    public int gutter;
    public int leftInset;
    public int rightInset;
    /** The grid's inner padding and the level's design width, in dp. */
    public int padding;
    public int designWidth;
    /** The level taken below the first threshold, the levels and their width thresholds in dp. */
    public int defaultLevel;
    public ArrayList<Integer> levels;
    public ArrayList<Integer> widthThresholds;
    /** "window" or "component", as its rule's. */
    public String ruleType;

    /** The breakpoint of a window of the given size in dp: up to 200, 524, 920 and wider (the height alike). */
    public static BreakPoint forWidthDp(int widthDp, int heightDp) {
        BreakPoint point = new BreakPoint();
        if (widthDp <= 200) {
            point.level = 1;
            point.columnCount = 2;
            point.margin = 8;
        } else if (widthDp <= 524) {
            point.level = 2;
            point.columnCount = 4;
            point.margin = 24;
        } else if (widthDp <= 920) {
            point.level = 4;
            point.columnCount = 8;
            point.margin = 32;
        } else {
            point.level = 8;
            point.columnCount = 12;
            point.margin = 40;
        }
        point.gutter = point.level <= 2 ? 8 : 16;
        point.heightLevel = heightDp <= 200 ? 1 : heightDp <= 524 ? 2 : heightDp <= 920 ? 4 : 8;
        return point;
    }

    @Override
    public BreakPoint clone() {
        try {
            return (BreakPoint) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "BreakPoint{level=" + level + ", heightLevel=" + heightLevel + ", columnCount=" + columnCount + "}";
    }
}
