/*
 * Holds four int arrays, one for each attribute group (VGridContent, VGridEntry, VListContent,
 * VListHeading), and int constants that give the position of each named entry within its group's
 * array. A caller takes a group's array and uses one of that group's constants, such as
 * VListContent_title, to pick a single slot. The arrays are filled once, in the static
 * initializer, when the class loads.
 */
package com.torviria.widget.listitem;

public final class R$styleable {
    /**
     * Twelve entries, read with the VGridContent_ constants 0 to 11. For example,
     * VGridContent_title is 8, so it selects the ninth value listed in the static block.
     */
    public static final int[] VGridContent;
    public static final int VGridContent_contentWidgetType = 0;
    public static final int VGridContent_icon = 1;
    public static final int VGridContent_icon_size = 2;
    public static final int VGridContent_isNativeId = 3;
    public static final int VGridContent_showBadge = 4;
    public static final int VGridContent_showItemSelector = 5;
    public static final int VGridContent_showItemSelectorColor = 6;
    public static final int VGridContent_subtitle = 7;
    public static final int VGridContent_title = 8;
    public static final int VGridContent_ui_type = 9;
    public static final int VGridContent_vlistitem_card_style = 10;
    public static final int VGridContent_widgetLayout = 11;
    /**
     * Ten entries, indexes 0 to 9. Positions 1 to 3 hold the same icon, icon_size and isNativeId
     * values as in VGridContent, but index 4 here is showDelete, not showBadge.
     */
    public static final int[] VGridEntry;
    public static final int VGridEntry_function_title = 0;
    public static final int VGridEntry_icon = 1;
    public static final int VGridEntry_icon_size = 2;
    public static final int VGridEntry_isNativeId = 3;
    public static final int VGridEntry_showDelete = 4;
    public static final int VGridEntry_showItemSelector = 5;
    public static final int VGridEntry_showItemSelectorColor = 6;
    public static final int VGridEntry_subtitle = 7;
    public static final int VGridEntry_title = 8;
    public static final int VGridEntry_vlistitem_card_style = 9;
    /**
     * Sixteen entries whose positions differ from VGridContent, so only this group's own constants
     * are valid here. For example, icon is index 2 here but index 1 in VGridContent, though both
     * slots hold the same value.
     */
    public static final int[] VListContent;
    public static final int VListContent_contentWidgetType = 0;
    public static final int VListContent_descriptiveTitle = 1;
    public static final int VListContent_icon = 2;
    public static final int VListContent_icon_size = 3;
    public static final int VListContent_isAutoRefreshEnabled = 4;
    public static final int VListContent_isFastDraw = 5;
    public static final int VListContent_isNativeId = 6;
    public static final int VListContent_showBadge = 7;
    public static final int VListContent_showItemSelector = 8;
    public static final int VListContent_showItemSelectorColor = 9;
    public static final int VListContent_subtitle = 10;
    public static final int VListContent_summary = 11;
    public static final int VListContent_title = 12;
    public static final int VListContent_vlistitem_card_style = 13;
    public static final int VListContent_vmarginIconAndNaviIcon = 14;
    public static final int VListContent_widgetLayout = 15;
    /**
     * Ten entries, indexes 0 to 9. summary is index 5 here and index 11 in VListContent, and both
     * slots hold the same value.
     */
    public static final int[] VListHeading;
    public static final int VListHeading_headWidgetType = 0;
    public static final int VListHeading_isAutoRefreshEnabled = 1;
    public static final int VListHeading_isContentHeading = 2;
    public static final int VListHeading_isFastDraw = 3;
    public static final int VListHeading_showLoading = 4;
    public static final int VListHeading_summary = 5;
    public static final int VListHeading_textWidgetStr = 6;
    public static final int VListHeading_title = 7;
    public static final int VListHeading_vmarginIconAndNaviIcon = 8;
    public static final int VListHeading_widgetLayout = 9;

    /**
     * Private, so the class cannot be instantiated from outside and serves only to hold the static
     * members.
     */
    private R$styleable() {
    }

    static {
        // Values in each array are in ascending order, and each array's length matches the count
        // of its index constants. Inserting or removing a value without renumbering the constants
        // after it would make those constants select the wrong slot.
        VGridContent = new int[]{2130968954, 2130969292, 2130969306, 2130969365, 2130969912, 2130969917, 2130969918, 2130969988, 2130970144, 2130970198, 2130970516, 2130970666};
        VGridEntry = new int[]{2130969262, 2130969292, 2130969306, 2130969365, 2130969915, 2130969917, 2130969918, 2130969988, 2130970144, 2130970516};
        VListContent = new int[]{2130968954, 2130969006, 2130969292, 2130969306, 2130969349, 2130969354, 2130969365, 2130969912, 2130969917, 2130969918, 2130969988, 2130969997, 2130970144, 2130970516, 2130970517, 2130970666};
        VListHeading = new int[]{2130969270, 2130969349, 2130969351, 2130969354, 2130969919, 2130969997, 2130970103, 2130970144, 2130970517, 2130970666};
    }
}
