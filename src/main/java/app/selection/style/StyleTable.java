/*
 * Supplies a selection control's drawable table and six boolean state tables, each as rows of
 * arrays.
 */
package app.selection.style;

public interface StyleTable {
    boolean[][] getAnimStates();

    boolean[][] getCheckedStates();

    boolean[][] getDialogStates();

    boolean[][] getEnabledStates();

    int[][] getIcons();

    boolean[][] getPartialStates();

    boolean[][] getPressedStates();
}
