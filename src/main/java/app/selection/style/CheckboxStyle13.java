/*
 * Holds one fixed checkbox style table: seven variant rows of drawable resources and six boolean
 * tables, each also seven rows long. Every getter hands back the shared static array itself rather
 * than a copy. All instances and callers therefore see the same data, and a write into any
 * returned array changes it for everyone. Some rows in the pressed and animation tables are null,
 * so code reading them must check a row before indexing into it.
 */
package app.selection.style;

import com.torviria.widget.selection.R;

public final class CheckboxStyle13 implements StyleTable {


    /**
     * Each row lists four drawables; by their resource names the first two are still images and
     * the last two animations. The rows cover on/off, on/partial and partial/off pairs, then the
     * same three pairs for the picture look at rows 3 to 5, then the dialog look at index 6.
     */
    public static final int[][] ICONS = {new int[]{R.drawable.torviria_vcheckbox_on_normal_light_13_5, R.drawable.torviria_vcheckbox_off_normal_light_13_5, R.drawable.torviria_vcheckbox_all_none_anim_on_light_13_5, R.drawable.torviria_vcheckbox_all_none_anim_off_light_13_5}, new int[]{R.drawable.torviria_vcheckbox_on_normal_light_13_5, R.drawable.torviria_vcheckbox_part_on_normal_light_13_5, R.drawable.torviria_vcheckbox_all_part_anim_on_light_13_5, R.drawable.torviria_vcheckbox_all_part_anim_off_light_13_5}, new int[]{R.drawable.torviria_vcheckbox_part_on_normal_light_13_5, R.drawable.torviria_vcheckbox_off_normal_light_13_5, R.drawable.torviria_vcheckbox_part_none_anim_on_light_13_5, R.drawable.torviria_vcheckbox_part_none_anim_off_light_13_5}, new int[]{R.drawable.torviria_vcheckbox_picture_on_normal_light_13_5, R.drawable.torviria_vcheckbox_picture_off_normal_light_13_5, R.drawable.torviria_vcheckbox_all_none_picture_anim_on_light_13_5, R.drawable.torviria_vcheckbox_all_none_picture_anim_off_light_13_5}, new int[]{R.drawable.torviria_vcheckbox_picture_on_normal_light_13_5, R.drawable.torviria_vcheckbox_picture_part_on_normal_light_13_5, R.drawable.torviria_vcheckbox_all_part_picture_anim_on_light_13_5, R.drawable.torviria_vcheckbox_all_part_picture_anim_off_light_13_5}, new int[]{R.drawable.torviria_vcheckbox_picture_part_on_normal_light_13_5, R.drawable.torviria_vcheckbox_picture_off_normal_light_13_5, R.drawable.torviria_vcheckbox_part_none_picture_anim_on_light_13_5, R.drawable.torviria_vcheckbox_part_none_picture_anim_off_light_13_5}, new int[]{R.drawable.torviria_vcheckbox_dialog_on_normal_light_13_5, R.drawable.torviria_vcheckbox_dialog_off_normal_light_13_5, R.drawable.torviria_vcheckbox_all_none_dialog_anim_on_light_13_5, R.drawable.torviria_vcheckbox_all_none_dialog_anim_off_light_13_5}};

    /**
     * All seven rows share one pattern, true, false, true, false, so this table does not vary by
     * variant.
     */
    public static final boolean[][] ENABLED_STATES = {new boolean[]{true, false, true, false}, new boolean[]{true, false, true, false}, new boolean[]{true, false, true, false}, new boolean[]{true, false, true, false}, new boolean[]{true, false, true, false}, new boolean[]{true, false, true, false}, new boolean[]{true, false, true, false}};

    /**
     * Rows 3 and 5 are all false, rows 1 and 4 set the first and third entries, and rows 0, 2 and
     * 6 set only the second; for example CHECKED_STATES[1] is true, false, true, false.
     */
    public static final boolean[][] CHECKED_STATES = {new boolean[]{false, true, false, false}, new boolean[]{true, false, true, false}, new boolean[]{false, true, false, false}, new boolean[]{false, false, false, false}, new boolean[]{true, false, true, false}, new boolean[]{false, false, false, false}, new boolean[]{false, true, false, false}};

    /**
     * Every row sets the third entry; rows 1 and 4 are the only ones that also set the fourth.
     */
    public static final boolean[][] DIALOG_STATES = {new boolean[]{false, true, true, false}, new boolean[]{true, false, true, true}, new boolean[]{false, true, true, false}, new boolean[]{true, false, true, false}, new boolean[]{true, false, true, true}, new boolean[]{true, false, true, false}, new boolean[]{false, true, true, false}};

    /**
     * Rows 1, 3, 4 and 5 are null and only rows 0, 2 and 6 carry flags, so reading
     * PRESSED_STATES[3][0] would throw a NullPointerException.
     */
    public static final boolean[][] PRESSED_STATES = {new boolean[]{false, true, true, false}, null, new boolean[]{false, true, false, false}, null, null, null, new boolean[]{false, true, true, false}};

    /**
     * Only row 0 leaves the first entry false; rows 1 and 4 again add the fourth entry.
     */
    public static final boolean[][] PARTIAL_STATES = {new boolean[]{false, false, true, false}, new boolean[]{true, false, true, true}, new boolean[]{true, false, true, false}, new boolean[]{true, false, true, false}, new boolean[]{true, false, true, true}, new boolean[]{true, false, true, false}, new boolean[]{true, false, true, false}};

    /**
     * Rows 3, 4 and 5 are null, the same indexes as the picture-look rows of ICONS; row 1 alone
     * sets the third entry instead of the first.
     */
    public static final boolean[][] ANIM_STATES = {new boolean[]{true, false, false, false}, new boolean[]{false, false, true, false}, new boolean[]{true, false, false, false}, null, null, null, new boolean[]{true, false, false, false}};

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
