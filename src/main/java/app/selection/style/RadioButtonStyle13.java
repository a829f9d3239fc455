/*
 * Single-variant style table for a radio button: one row of four drawables and six boolean tables
 * of one row each. By their names the drawables are an on and an off image followed by on and off
 * animations. Each boolean row holds two entries against four icons, so index 0 is the only valid
 * row, and a column index above 1 throws in every boolean table. Getters return the shared static
 * arrays.
 */
package app.selection.style;

import com.torviria.widget.selection.R;

public final class RadioButtonStyle13 implements StyleTable {


    public static final int[][] ICONS = {new int[]{R.drawable.torviria_vradiobutton_on_normal_light_13_5, R.drawable.torviria_vradiobutton_off_normal_light_13_5, R.drawable.torviria_vradiobutton_light_anim_on_13_5, R.drawable.torviria_vradiobutton_light_anim_off_13_5}};

    public static final boolean[][] ENABLED_STATES = {new boolean[]{true, false}};

    public static final boolean[][] CHECKED_STATES = {new boolean[]{false, true}};

    public static final boolean[][] DIALOG_STATES = {new boolean[]{false, true}};

    /**
     * Unlike the checkbox tables, the pressed and animation rows here are present and fully true.
     */
    public static final boolean[][] PRESSED_STATES = {new boolean[]{true, true}};

    public static final boolean[][] PARTIAL_STATES = {new boolean[]{true, false}};

    public static final boolean[][] ANIM_STATES = {new boolean[]{true, true}};

    @Override // app.selection.style.StyleTable
    public boolean[][] getAnimStates() {
        return ANIM_STATES;
    }

    @Override // app.selection.style.StyleTable
    public boolean[][] getCheckedStates() {
        return CHECKED_STATES;
    }

    @Override // app.selection.style.StyleTable
    public boolean[][] getDialogStates() {
        return DIALOG_STATES;
    }

    @Override // app.selection.style.StyleTable
    public boolean[][] getEnabledStates() {
        return ENABLED_STATES;
    }

    @Override // app.selection.style.StyleTable
    public int[][] getIcons() {
        return ICONS;
    }

    @Override // app.selection.style.StyleTable
    public boolean[][] getPartialStates() {
        return PARTIAL_STATES;
    }

    @Override // app.selection.style.StyleTable
    public boolean[][] getPressedStates() {
        return PRESSED_STATES;
    }
}
