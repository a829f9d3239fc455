/*
 * Same shape of checkbox style table as CheckboxStyle13, with its own drawables: seven variant
 * rows of four icons and six boolean tables of seven rows. Here the enabled, checked, dialog and
 * partial rows have five entries, while the icon, pressed and animation rows have four. Code must
 * therefore use each row's own length rather than assume one width across tables. Getters return
 * the shared static arrays, so writing into one changes it for every caller.
 */
package app.selection.style;

import com.torviria.widget.selection.R;

public final class CheckboxStyle14 implements StyleTable {


    /**
     * Rows follow the same layout as CheckboxStyle13.ICONS: two still drawables then two
     * animations per row, with the picture-look rows at 3 to 5 and the dialog-look row at 6.
     */
    public static final int[][] ICONS = {new int[]{R.drawable.torviria_vcheckbox_on_normal_light_14_0, R.drawable.torviria_vcheckbox_off_normal_light_14_0, R.drawable.torviria_vcheckbox_all_none_anim_on_light_14_0, R.drawable.torviria_vcheckbox_all_none_anim_off_light_14_0}, new int[]{R.drawable.torviria_vcheckbox_on_normal_light_14_0, R.drawable.torviria_vcheckbox_part_on_normal_light_14_0, R.drawable.torviria_vcheckbox_all_part_anim_on_light_14_0, R.drawable.torviria_vcheckbox_all_part_anim_off_light_14_0}, new int[]{R.drawable.torviria_vcheckbox_part_on_normal_light_14_0, R.drawable.torviria_vcheckbox_off_normal_light_14_0, R.drawable.torviria_vcheckbox_part_none_anim_on_light_14_0, R.drawable.torviria_vcheckbox_part_none_anim_off_light_14_0}, new int[]{R.drawable.torviria_vcheckbox_picture_on_normal_light_14_0, R.drawable.torviria_vcheckbox_picture_off_normal_light_14_0, R.drawable.torviria_vcheckbox_all_none_picture_anim_on_light_14_0, R.drawable.torviria_vcheckbox_all_none_picture_anim_off_light_14_0}, new int[]{R.drawable.torviria_vcheckbox_picture_on_normal_light_14_0, R.drawable.torviria_vcheckbox_picture_part_on_normal_light_14_0, R.drawable.torviria_vcheckbox_all_part_picture_anim_on_light_14_0, R.drawable.torviria_vcheckbox_all_part_picture_anim_off_light_14_0}, new int[]{R.drawable.torviria_vcheckbox_picture_part_on_normal_light_14_0, R.drawable.torviria_vcheckbox_picture_off_normal_light_14_0, R.drawable.torviria_vcheckbox_part_none_picture_anim_on_light_14_0, R.drawable.torviria_vcheckbox_part_none_picture_anim_off_light_14_0}, new int[]{R.drawable.torviria_vcheckbox_dialog_on_normal_light_14_0, R.drawable.torviria_vcheckbox_dialog_off_normal_light_14_0, R.drawable.torviria_vcheckbox_all_none_dialog_anim_on_light_14_0, R.drawable.torviria_vcheckbox_all_none_dialog_anim_off_light_14_0}};

    /**
     * The fifth entry is true only in rows 3 and 5, and the same holds for CHECKED_STATES,
     * DIALOG_STATES and PARTIAL_STATES.
     */
    public static final boolean[][] ENABLED_STATES = {new boolean[]{true, false, true, false, false}, new boolean[]{true, false, true, false, false}, new boolean[]{true, false, true, false, false}, new boolean[]{true, false, true, false, true}, new boolean[]{true, false, true, false, false}, new boolean[]{true, false, true, false, true}, new boolean[]{true, false, true, false, false}};

    /**
     * Unlike CheckboxStyle13, where rows 3 and 5 were all false, row 3 now sets the second entry
     * and row 5 the first. Row 5 still leaves the third entry false, unlike row 4.
     */
    public static final boolean[][] CHECKED_STATES = {new boolean[]{false, true, false, false, false}, new boolean[]{true, false, true, false, false}, new boolean[]{false, true, false, false, false}, new boolean[]{false, true, false, false, true}, new boolean[]{true, false, true, false, false}, new boolean[]{true, false, false, false, true}, new boolean[]{false, true, false, false, false}};

    /**
     * Rows 1 and 4 leave the fourth entry false, where CheckboxStyle13 sets it; every row still
     * sets the third entry.
     */
    public static final boolean[][] DIALOG_STATES = {new boolean[]{false, true, true, false, false}, new boolean[]{true, false, true, false, false}, new boolean[]{false, true, true, false, false}, new boolean[]{true, false, true, false, true}, new boolean[]{true, false, true, false, false}, new boolean[]{true, false, true, false, true}, new boolean[]{false, true, true, false, false}};

    /**
     * Identical to CheckboxStyle13's pressed table: four entries wide, with rows 1, 3, 4 and 5
     * null.
     */
    public static final boolean[][] PRESSED_STATES = {new boolean[]{false, true, true, false}, null, new boolean[]{false, true, false, false}, null, null, null, new boolean[]{false, true, true, false}};

    /**
     * The same change as in DIALOG_STATES applies here: rows 1 and 4 no longer set the fourth
     * entry.
     */
    public static final boolean[][] PARTIAL_STATES = {new boolean[]{false, false, true, false, false}, new boolean[]{true, false, true, false, false}, new boolean[]{true, false, true, false, false}, new boolean[]{true, false, true, false, true}, new boolean[]{true, false, true, false, false}, new boolean[]{true, false, true, false, true}, new boolean[]{true, false, true, false, false}};

    /**
     * Row 1 is null here as well as rows 3 to 5, so only rows 0, 2 and 6 enable anything, and each
     * sets only the first entry.
     */
    public static final boolean[][] ANIM_STATES = {new boolean[]{true, false, false, false}, null, new boolean[]{true, false, false, false}, null, null, null, new boolean[]{true, false, false, false}};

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
