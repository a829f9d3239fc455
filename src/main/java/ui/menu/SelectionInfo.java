/*
 * Mutable pair of a selection index and a widget type, both 0 by default, which toString shows in
 * one readable line.
 */
package ui.menu;

public final class SelectionInfo {
    public int selectIndex;
    public int widgetType;
    public SelectionInfo() {
    }
    @Override
    public final String toString() {
        return "Current select index is " + this.selectIndex + ", widget Type is " + this.widgetType;
    }
}
