/*
 * Int ids for the compat and type values; the type names match the stems of the checkbox drawable
 * names.
 */
package com.torviria.widget.selection;

public final class R$id {
    public static final int compat_latest = 2131296638;
    public static final int compat_rom11 = 2131296639;
    public static final int type_all_none = 2131298366;
    public static final int type_all_none_dialog = 2131298367;
    public static final int type_all_none_picture = 2131298368;
    public static final int type_all_part = 2131298369;
    public static final int type_all_part_picture = 2131298370;
    /**
     * The ids skip two values after type_all_part_picture.
     */
    public static final int type_part_none = 2131298373;
    public static final int type_part_none_picture = 2131298374;

    private R$id() {
    }
}
