/*
 * Builds one shared table that maps toolbar icon codes to drawable resources, and finds an entry
 * again by its drawable resource id. The private constructor fills the table through
 * putSymbolIconInfos, which this class inherits. The only instance is created lazily by get(), so
 * the table is filled the first time get() is called. Every entry here uses the same colour token,
 * ColorType.ICON_G2, and the same symbol type, SymbolType.VTOOLBAR_ICON_SLIDE. The entries differ
 * only in icon code, drawable and whether the trailing true argument is passed. getSymbolIconInfo
 * reads the inherited defaultIconMaps, so it only sees entries added during construction or later
 * through the base class.
 */
package com.torviria.widget.toolbar;

import com.torviria.vbaseres.token.ColorType;
import com.torviria.vbaseres.token.SymbolType;

public class VToolbarSymbolIconUtils extends VToolbarSymbolBaseUtils {
    /**
     * The field is volatile so that, under the Java memory model, a thread that reads a non-null
     * value also sees the table the constructor filled, not a half-built object.
     */
    private static volatile VToolbarSymbolIconUtils instance;

    /**
     * Double-checked locking. The unsynchronized first check keeps calls after initialization from
     * taking the lock. The second check inside the lock handles two threads that both saw null:
     * the one that enters second finds the instance already set and does not build a second table.
     */
    public static VToolbarSymbolIconUtils get() {
        if (instance == null) {
            synchronized (VToolbarSymbolIconUtils.class) {
                if (instance == null) {
                    // The constructor, and with it every registration below, runs to completion
                    // before the reference is assigned. Readers therefore never see a partly
                    // filled table through this field.
                    instance = new VToolbarSymbolIconUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Private so that get() is the only way to obtain the table, and the registrations run at most
     * once per class loader.
     */
    private VToolbarSymbolIconUtils() {
        // Each call passes icon code, colour token, symbol type and drawable resource id. Some
        // calls add a fifth argument, true, and the others use the four-argument form. To add an
        // icon, append another call here, since nothing else registers entries for this instance.
        putSymbolIconInfos(ICON_CODE_EDIT, ColorType.ICON_G2, SymbolType.VTOOLBAR_ICON_SLIDE,
                R.drawable.torviria_vtoolbar_icon_edit_rom13_5);
        // This drawable name starts with torviria_toolbar_ rather than torviria_vtoolbar_. Lookups
        // by resource id still treat it like any other entry.
        putSymbolIconInfos(ICON_CODE_BACK, ColorType.ICON_G2, SymbolType.VTOOLBAR_ICON_SLIDE,
                R.drawable.torviria_toolbar_icon_back_rom13_5, true);
        putSymbolIconInfos(ICON_CODE_ADD, ColorType.ICON_G2, SymbolType.VTOOLBAR_ICON_SLIDE,
                R.drawable.torviria_vtoolbar_icon_add_rom13_5, true);
        putSymbolIconInfos(ICON_CODE_SAVE, ColorType.ICON_G2, SymbolType.VTOOLBAR_ICON_SLIDE,
                R.drawable.torviria_vtoolbar_icon_save_rom13_5, true);
        putSymbolIconInfos(ICON_CODE_MENU, ColorType.ICON_G2, SymbolType.VTOOLBAR_ICON_SLIDE,
                R.drawable.torviria_vtoolbar_icon_menu_rom13_5);
        putSymbolIconInfos(ICON_CODE_SHARE, ColorType.ICON_G2, SymbolType.VTOOLBAR_ICON_SLIDE,
                R.drawable.torviria_vtoolbar_icon_share_rom13_5);
        putSymbolIconInfos(ICON_CODE_MORE, ColorType.ICON_G2, SymbolType.VTOOLBAR_ICON_SLIDE,
                R.drawable.torviria_vtoolbar_icon_more_rom13_5, true);
        putSymbolIconInfos(ICON_CODE_TIMER, ColorType.ICON_G2, SymbolType.VTOOLBAR_ICON_SLIDE,
                R.drawable.torviria_vtoolbar_icon_timer_rom13_5);

        // The blank lines only split the calls into groups. Registration order has no effect on
        // lookups by code, and lookups by resource id stop at the first match in map iteration
        // order.
        putSymbolIconInfos(ICON_CODE_UNLOCK, ColorType.ICON_G2, SymbolType.VTOOLBAR_ICON_SLIDE,
                R.drawable.torviria_vtoolbar_icon_unlock_rom13_5, true);
        putSymbolIconInfos(ICON_CODE_CONTACT, ColorType.ICON_G2, SymbolType.VTOOLBAR_ICON_SLIDE,
                R.drawable.torviria_vtoolbar_icon_contact_rom13_5, true);
        putSymbolIconInfos(ICON_CODE_LIST, ColorType.ICON_G2, SymbolType.VTOOLBAR_ICON_SLIDE,
                R.drawable.torviria_vtoolbar_icon_list_rom13_5);
        putSymbolIconInfos(ICON_CODE_SORT, ColorType.ICON_G2, SymbolType.VTOOLBAR_ICON_SLIDE,
                R.drawable.torviria_vtoolbar_icon_sort_rom13_5, true);
        putSymbolIconInfos(ICON_CODE_SCAN, ColorType.ICON_G2, SymbolType.VTOOLBAR_ICON_SLIDE,
                R.drawable.torviria_vtoolbar_icon_scan_rom13_5, true);
        putSymbolIconInfos(ICON_CODE_DELETE, ColorType.ICON_G2, SymbolType.VTOOLBAR_ICON_SLIDE,
                R.drawable.torviria_vtoolbar_icon_delete_rom13_5, true);
        putSymbolIconInfos(ICON_CODE_PREVIOUS, ColorType.ICON_G2, SymbolType.VTOOLBAR_ICON_SLIDE,
                R.drawable.torviria_vtoolbar_icon_previous_rom13_5, true);
        putSymbolIconInfos(ICON_CODE_NEXT, ColorType.ICON_G2, SymbolType.VTOOLBAR_ICON_SLIDE,
                R.drawable.torviria_vtoolbar_icon_next_rom13_5, true);
        putSymbolIconInfos(ICON_CODE_SETTINGS, ColorType.ICON_G2, SymbolType.VTOOLBAR_ICON_SLIDE,
                R.drawable.torviria_vtoolbar_icon_settings_rom13_5, true);
        putSymbolIconInfos(ICON_CODE_VIDEO, ColorType.ICON_G2, SymbolType.VTOOLBAR_ICON_SLIDE,
                R.drawable.torviria_vtoolbar_icon_video_rom13_5, true);
        putSymbolIconInfos(ICON_CODE_SEARCH, ColorType.ICON_G2, SymbolType.VTOOLBAR_ICON_SLIDE,
                R.drawable.torviria_vtoolbar_icon_search_rom13_5);
        putSymbolIconInfos(ICON_CODE_COMPLETE, ColorType.ICON_G2, SymbolType.VTOOLBAR_ICON_SLIDE,
                R.drawable.torviria_vtoolbar_icon_complete_rom13_5);
        putSymbolIconInfos(ICON_CODE_MESSAGE, ColorType.ICON_G2, SymbolType.VTOOLBAR_ICON_SLIDE,
                R.drawable.torviria_vtoolbar_icon_message_rom13_5);

        putSymbolIconInfos(ICON_CODE_OPTION, ColorType.ICON_G2, SymbolType.VTOOLBAR_ICON_SLIDE,
                R.drawable.torviria_vtoolbar_icon_option_rom13_5, true);
        putSymbolIconInfos(ICON_CODE_CHOOSE, ColorType.ICON_G2, SymbolType.VTOOLBAR_ICON_SLIDE,
                R.drawable.torviria_vtoolbar_icon_choose_rom13_5);
        putSymbolIconInfos(ICON_CODE_EMAIL, ColorType.ICON_G2, SymbolType.VTOOLBAR_ICON_SLIDE,
                R.drawable.torviria_vtoolbar_icon_email_rom13_5);
        putSymbolIconInfos(ICON_CODE_VOICE, ColorType.ICON_G2, SymbolType.VTOOLBAR_ICON_SLIDE,
                R.drawable.torviria_vtoolbar_icon_voice_rom13_5, true);
        putSymbolIconInfos(ICON_CODE_ADJUST_FONT, ColorType.ICON_G2, SymbolType.VTOOLBAR_ICON_SLIDE,
                R.drawable.torviria_vtoolbar_icon_adjust_font_rom13_5, true);
        putSymbolIconInfos(ICON_CODE_CAMERA, ColorType.ICON_G2, SymbolType.VTOOLBAR_ICON_SLIDE,
                R.drawable.torviria_vtoolbar_icon_camera_rom13_5, true);
        putSymbolIconInfos(ICON_CODE_CONVERT_DOC, ColorType.ICON_G2, SymbolType.VTOOLBAR_ICON_SLIDE,
                R.drawable.torviria_vtoolbar_icon_convert_doc_rom13_5, true);
        putSymbolIconInfos(ICON_CODE_DELIVERY, ColorType.ICON_G2, SymbolType.VTOOLBAR_ICON_SLIDE,
                R.drawable.torviria_vtoolbar_icon_delivery_rom13_5, true);
        putSymbolIconInfos(ICON_CODE_DETAILS, ColorType.ICON_G2, SymbolType.VTOOLBAR_ICON_SLIDE,
                R.drawable.torviria_vtoolbar_icon_details_rom13_5, true);

        putSymbolIconInfos(ICON_CODE_EXPORT, ColorType.ICON_G2, SymbolType.VTOOLBAR_ICON_SLIDE,
                R.drawable.torviria_vtoolbar_icon_export_rom13_5, true);
        putSymbolIconInfos(ICON_CODE_FILTER, ColorType.ICON_G2, SymbolType.VTOOLBAR_ICON_SLIDE,
                R.drawable.torviria_vtoolbar_icon_filter_rom13_5, true);
        putSymbolIconInfos(ICON_CODE_FUN_DESC, ColorType.ICON_G2, SymbolType.VTOOLBAR_ICON_SLIDE,
                R.drawable.torviria_vtoolbar_icon_fun_description_rom13_5, true);
        putSymbolIconInfos(ICON_CODE_GAME_DATA, ColorType.ICON_G2, SymbolType.VTOOLBAR_ICON_SLIDE,
                R.drawable.torviria_vtoolbar_icon_game_data_rom13_5, true);
        putSymbolIconInfos(ICON_CODE_HELP, ColorType.ICON_G2, SymbolType.VTOOLBAR_ICON_SLIDE,
                R.drawable.torviria_vtoolbar_icon_help_rom13_5);
        putSymbolIconInfos(ICON_CODE_HISTORY, ColorType.ICON_G2, SymbolType.VTOOLBAR_ICON_SLIDE,
                R.drawable.torviria_vtoolbar_icon_history_rom13_5);
        putSymbolIconInfos(ICON_CODE_HOME, ColorType.ICON_G2, SymbolType.VTOOLBAR_ICON_SLIDE,
                R.drawable.torviria_vtoolbar_icon_home_rom13_5, true);
        putSymbolIconInfos(ICON_CODE_LABEL, ColorType.ICON_G2, SymbolType.VTOOLBAR_ICON_SLIDE,
                R.drawable.torviria_vtoolbar_icon_label_rom13_5, true);
        putSymbolIconInfos(ICON_CODE_LIKE, ColorType.ICON_G2, SymbolType.VTOOLBAR_ICON_SLIDE,
                R.drawable.torviria_vtoolbar_icon_like_rom13_5, true);
        putSymbolIconInfos(ICON_CODE_LISTEN_OFF, ColorType.ICON_G2, SymbolType.VTOOLBAR_ICON_SLIDE,
                R.drawable.torviria_vtoolbar_icon_listen_off_rom13_5);
        putSymbolIconInfos(ICON_CODE_LISTEN_ON, ColorType.ICON_G2, SymbolType.VTOOLBAR_ICON_SLIDE,
                R.drawable.torviria_vtoolbar_icon_listen_on_rom13_5);
        putSymbolIconInfos(ICON_CODE_MUSIC_RECOGNIZER, ColorType.ICON_G2, SymbolType.VTOOLBAR_ICON_SLIDE,
                R.drawable.torviria_vtoolbar_icon_music_recognizer_rom13_5, true);
        putSymbolIconInfos(ICON_CODE_PALACE_GRID, ColorType.ICON_G2, SymbolType.VTOOLBAR_ICON_SLIDE,
                R.drawable.torviria_vtoolbar_icon_palace_grid_rom13_5, true);
        putSymbolIconInfos(ICON_CODE_PICTURE, ColorType.ICON_G2, SymbolType.VTOOLBAR_ICON_SLIDE,
                R.drawable.torviria_vtoolbar_icon_picture_rom13_5, true);
        putSymbolIconInfos(ICON_CODE_PROJECTION_SCREEN, ColorType.ICON_G2, SymbolType.VTOOLBAR_ICON_SLIDE,
                R.drawable.torviria_vtoolbar_icon_projection_screen_rom13_5, true);
        putSymbolIconInfos(ICON_CODE_SCAN_CARD, ColorType.ICON_G2, SymbolType.VTOOLBAR_ICON_SLIDE,
                R.drawable.torviria_vtoolbar_icon_scan_card_rom13_5, true);
        putSymbolIconInfos(ICON_CODE_SCHEDULE, ColorType.ICON_G2, SymbolType.VTOOLBAR_ICON_SLIDE,
                R.drawable.torviria_vtoolbar_icon_schedule_rom13_5, true);
        putSymbolIconInfos(ICON_CODE_SHOP_CART, ColorType.ICON_G2, SymbolType.VTOOLBAR_ICON_SLIDE,
                R.drawable.torviria_vtoolbar_icon_shop_cart_rom13_5, true);
        putSymbolIconInfos(ICON_CODE_TRAFFIC_SWITCH, ColorType.ICON_G2, SymbolType.VTOOLBAR_ICON_SLIDE,
                R.drawable.torviria_vtoolbar_icon_traffic_switch_rom13_5, true);
        putSymbolIconInfos(ICON_CODE_RING_BELL, ColorType.ICON_G2, SymbolType.VTOOLBAR_ICON_SLIDE,
                R.drawable.torviria_vtoolbar_icon_ring_bell_rom13_5, true);

        putSymbolIconInfos(ICON_CODE_CLOSE_X, ColorType.ICON_G2, SymbolType.VTOOLBAR_ICON_SLIDE,
                R.drawable.torviria_vtoolbar_icon_close_x_rom13_5);

        // This is the one entry whose drawable name ends in rom16_0 instead of rom13_5.
        // getSymbolIconInfo matches it by resource id exactly like the others.
        putSymbolIconInfos(ICON_CODE_MENU_STORE, ColorType.ICON_G2, SymbolType.VTOOLBAR_ICON_SLIDE,
                R.drawable.torviria_toolbar_icon_store_rom16_0, true);
    }

    /**
     * Reverse lookup from a drawable resource id to its registered info. It walks every value of
     * defaultIconMaps and compares the ids, so its cost grows with the number of entries. An id
     * that no entry uses returns null, so callers must check for null.
     */
    public VToolbarSymbolIconInfo getSymbolIconInfo(int symbolIconResId) {
        // This stays null and is returned only when the loop finds no entry with the requested id.
        VToolbarSymbolIconInfo symbolIconInfo = null;
        for (VToolbarSymbolIconInfo iconInfo : defaultIconMaps.values()) {
            if (symbolIconResId == iconInfo.getIconResId()) {
                // It returns on the first match. If two icon codes were registered with the same
                // drawable, the caller gets whichever the map yields first.
                return iconInfo;
            }
        }
        return symbolIconInfo;
    }
}
