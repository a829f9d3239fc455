/*
 * Holds a collapse mode code plus two pixel sizes for the tools area, and renders them for
 * logging. The mode is one of the five constants below and starts as COLLASP_TYPE_NO. toString
 * maps each known code to its constant name.
 */
package app.map.tools;

public final class CollapseTypeInfo {

    /**
     * The codes run 0 to 4, from no collapse up to everything collapsed.
     */
    public static final int COLLASP_TYPE_NO = 0;
    public static final int COLLASP_TYPE_SCALE = 1;
    public static final int COLLASP_TYPE_SCALE_TOOLSPART = 2;
    public static final int COLLASP_TYPE_SCALE_TOOLSALL = 3;

    public static final int COLLASP_TYPE_ALL = 4;

    public int collapseType = COLLASP_TYPE_NO;
    public int toolsViewHeight;
    public int toolsContainerMarginBottom;

    @Override
    public String toString() {
        // Any code outside 0..4 prints the fallback text in the final branch instead of a constant
        // name.
        return "VCollaspTCInfo{" +
                "collaspType=" + (collapseType == COLLASP_TYPE_NO
                ? "COLLASP_TYPE_NO"
                : collapseType == COLLASP_TYPE_SCALE
                ? "COLLASP_TYPE_SCALE"
                : collapseType == COLLASP_TYPE_SCALE_TOOLSPART
                ? "COLLASP_TYPE_SCALE_TOOLSPART"
                : collapseType == COLLASP_TYPE_SCALE_TOOLSALL
                ? "COLLASP_TYPE_SCALE_TOOLSALL"
                : collapseType == COLLASP_TYPE_ALL
                ? "COLLASP_TYPE_ALL"
                : "known") +
                ", toolsViewHeight=" + toolsViewHeight +
                ", mToolsContainerContainerMarginBottom=" + toolsContainerMarginBottom +
                '}';
    }
}
