/*
 * Resolves a toolbar icon type code, or a drawable id, to a drawable resource id that depends on a
 * ROM version. The constructor fills the inherited defaultIconMaps with (type, version, drawable)
 * entries through putDefaultIconInfos, and get() hands out one shared instance. Each
 * getDefaultIconInfos call first runs ensureMergOs, which at most once per process may register
 * theme-provided drawables for three type codes when the requested version is 13.5 or lower. It
 * then scans the map for an exact version match and otherwise falls back to the matching entry
 * with the highest version.
 */
package com.torviria.widget.toolbar;

import android.content.Context;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VResUtils;

public class VToolbarDefaultIconUtils extends VToolbarDefaultIconBaseUtils implements VToolBarDefaultIcon {
    /**
     * Volatile so the double-checked locking in get() never lets another thread see a half-built
     * instance.
     */
    private static volatile VToolbarDefaultIconUtils instance;
    /**
     * Set on the first ensureMergOs call whatever its outcome, so the theme lookup runs at most
     * once; it is read and written on the shared instance from get().
     */
    private boolean hasAddMergOsIcon = false;

    /**
     * Registers each listed type code with the ROM version it belongs to and its bundled drawable;
     * lookups later match these entries either by type code or by drawable id.
     */
    public VToolbarDefaultIconUtils() {
        int editRes = R.drawable.torviria_vtoolbar_icon_edit_rom13_5;
        putDefaultIconInfos(3907, 14.0f, editRes);

        int backRes = R.drawable.torviria_toolbar_icon_back_rom13_5;
        putDefaultIconInfos(3909, 14.0f, backRes);

        int addRes = R.drawable.torviria_vtoolbar_icon_add_rom13_5;
        putDefaultIconInfos(3908, 14.0f, addRes);

        // The edit, back and add drawables are registered a second time under other type codes, so
        // a query by either code finds them, and a query by one of those drawable ids matches two
        // entries.
        putDefaultIconInfos(3857, 14.0f, editRes);
        putDefaultIconInfos(3859, 14.0f, backRes);
        putDefaultIconInfos(3874, 14.0f, addRes);
        putDefaultIconInfos(3856, 13.5f, R.drawable.torviria_vtoolbar_icon_save_rom13_5);
        putDefaultIconInfos(3858, 13.5f, R.drawable.torviria_vtoolbar_icon_menu_rom13_5);
        putDefaultIconInfos(3860, 13.5f, R.drawable.torviria_vtoolbar_icon_share_rom13_5);
        putDefaultIconInfos(3861, 13.5f, R.drawable.torviria_vtoolbar_icon_more_rom13_5);
        putDefaultIconInfos(3862, 13.5f, R.drawable.torviria_vtoolbar_icon_timer_rom13_5);
        putDefaultIconInfos(3863, 13.5f, R.drawable.torviria_vtoolbar_icon_unlock_rom13_5);
        putDefaultIconInfos(3864, 13.5f, R.drawable.torviria_vtoolbar_icon_contact_rom13_5);
        putDefaultIconInfos(3865, 13.5f, R.drawable.torviria_vtoolbar_icon_list_rom13_5);
        putDefaultIconInfos(3866, 13.5f, R.drawable.torviria_vtoolbar_icon_sort_rom13_5);
        putDefaultIconInfos(3867, 13.5f, R.drawable.torviria_vtoolbar_icon_scan_rom13_5);
        putDefaultIconInfos(3868, 13.5f, R.drawable.torviria_vtoolbar_icon_delete_rom13_5);
        putDefaultIconInfos(3869, 13.5f, R.drawable.torviria_vtoolbar_icon_previous_rom13_5);
        putDefaultIconInfos(3870, 13.5f, R.drawable.torviria_vtoolbar_icon_next_rom13_5);
        putDefaultIconInfos(3871, 13.5f, R.drawable.torviria_vtoolbar_icon_settings_rom13_5);
        putDefaultIconInfos(3872, 13.5f, R.drawable.torviria_vtoolbar_icon_video_rom13_5);
        putDefaultIconInfos(3873, 13.5f, R.drawable.torviria_vtoolbar_icon_search_rom13_5);
        putDefaultIconInfos(3875, 13.5f, R.drawable.torviria_vtoolbar_icon_complete_rom13_5);
        putDefaultIconInfos(3876, 13.5f, R.drawable.torviria_vtoolbar_icon_message_rom13_5);
        putDefaultIconInfos(3877, 13.5f, R.drawable.torviria_vtoolbar_icon_option_rom13_5);
        putDefaultIconInfos(3878, 13.5f, R.drawable.torviria_vtoolbar_icon_choose_rom13_5);
        putDefaultIconInfos(3879, 13.5f, R.drawable.torviria_vtoolbar_icon_email_rom13_5);
        putDefaultIconInfos(3880, 13.5f, R.drawable.torviria_vtoolbar_icon_voice_rom13_5);
        putDefaultIconInfos(3881, 13.5f, R.drawable.torviria_vtoolbar_icon_adjust_font_rom13_5);
        putDefaultIconInfos(3884, 13.5f, R.drawable.torviria_vtoolbar_icon_camera_rom13_5);
        putDefaultIconInfos(3885, 13.5f, R.drawable.torviria_vtoolbar_icon_convert_doc_rom13_5);
        putDefaultIconInfos(3886, 13.5f, R.drawable.torviria_vtoolbar_icon_delivery_rom13_5);
        putDefaultIconInfos(3887, 13.5f, R.drawable.torviria_vtoolbar_icon_details_rom13_5);
        putDefaultIconInfos(3888, 13.5f, R.drawable.torviria_vtoolbar_icon_export_rom13_5);
        putDefaultIconInfos(3889, 13.5f, R.drawable.torviria_vtoolbar_icon_filter_rom13_5);
        putDefaultIconInfos(3890, 13.5f, R.drawable.torviria_vtoolbar_icon_fun_description_rom13_5);
        putDefaultIconInfos(3891, 13.5f, R.drawable.torviria_vtoolbar_icon_game_data_rom13_5);
        putDefaultIconInfos(3892, 13.5f, R.drawable.torviria_vtoolbar_icon_help_rom13_5);
        putDefaultIconInfos(3893, 13.5f, R.drawable.torviria_vtoolbar_icon_history_rom13_5);
        putDefaultIconInfos(3894, 13.5f, R.drawable.torviria_vtoolbar_icon_home_rom13_5);
        putDefaultIconInfos(3895, 13.5f, R.drawable.torviria_vtoolbar_icon_label_rom13_5);
        putDefaultIconInfos(3896, 13.5f, R.drawable.torviria_vtoolbar_icon_like_rom13_5);
        putDefaultIconInfos(3897, 13.5f, R.drawable.torviria_vtoolbar_icon_listen_off_rom13_5);
        putDefaultIconInfos(3898, 13.5f, R.drawable.torviria_vtoolbar_icon_listen_on_rom13_5);
        putDefaultIconInfos(3899, 13.5f, R.drawable.torviria_vtoolbar_icon_music_recognizer_rom13_5);
        putDefaultIconInfos(3900, 13.5f, R.drawable.torviria_vtoolbar_icon_palace_grid_rom13_5);
        putDefaultIconInfos(3901, 13.5f, R.drawable.torviria_vtoolbar_icon_picture_rom13_5);
        putDefaultIconInfos(3902, 13.5f, R.drawable.torviria_vtoolbar_icon_projection_screen_rom13_5);
        putDefaultIconInfos(3903, 13.5f, R.drawable.torviria_vtoolbar_icon_scan_card_rom13_5);
        putDefaultIconInfos(3904, 13.5f, R.drawable.torviria_vtoolbar_icon_schedule_rom13_5);
        putDefaultIconInfos(3905, 13.5f, R.drawable.torviria_vtoolbar_icon_shop_cart_rom13_5);
        putDefaultIconInfos(3906, 13.5f, R.drawable.torviria_vtoolbar_icon_traffic_switch_rom13_5);
        putDefaultIconInfos(3910, 13.5f, R.drawable.torviria_vtoolbar_icon_ring_bell_rom13_5);
        putDefaultIconInfos(3913, 13.5f, R.drawable.torviria_vtoolbar_icon_close_x_rom13_5);
        putDefaultIconInfos(3920, 13.5f, R.drawable.torviria_vtoolbar_icon_columns_rom13_5);
        putDefaultIconInfos(3923, 14.0f, R.drawable.torviria_toolbar_icon_store_rom16_0);

        // These types carry drawable id 0, so an exact-version lookup for them yields 0, the same
        // value getDefaultIconInfos returns when nothing matches.
        putDefaultIconInfos(3882, 13.5f, 0);
        putDefaultIconInfos(3883, 13.5f, 0);
        putDefaultIconInfos(3921, 13.5f, 0);
        putDefaultIconInfos(3922, 13.5f, 0);
        putDefaultIconInfos(3911, 13.5f, 0);
        putDefaultIconInfos(3912, 13.5f, 0);
    }

    /**
     * Synchronized on this object, but it reads and writes the shared instance from get(), so the
     * once-only flag and the new entries land on that instance. The flag is set before the version
     * test: if the first call passes 15.0 it returns early, and later calls with 13.5 never add
     * the theme drawables.
     */
    private synchronized void ensureMergOs(Context context, float romVersion) {
        if (get().hasAddMergOsIcon) {
            return;
        }
        get().hasAddMergOsIcon = true;
        // Above 13.5 the bundled entries from the constructor are kept as they are.
        if (romVersion > 13.5f) {
            return;
        }
        // Each name is resolved through VGlobalThemeUtils.getGlobalIdentifier as a drawable in the
        // package named by the last argument.
        int addRes = VGlobalThemeUtils.getGlobalIdentifier(context,
                "vigour_btn_title_create_center_internet_light", "drawable", "vivo");
        int backRes = VGlobalThemeUtils.getGlobalIdentifier(context,
                "vigour_btn_title_back_center_internet_light", "drawable", "vivo");
        int editRes = VGlobalThemeUtils.getGlobalIdentifier(context,
                "vigour_btn_title_new_center_internet_light", "drawable", "vivo");
        // Any theme id that VResUtils.isAvailableResId rejects is swapped for a bundled drawable
        // before being registered.
        addRes = VResUtils.isAvailableResId(addRes) ? addRes : R.drawable.torviria_vtoolbar_icon_edit_rom13_5;
        backRes = VResUtils.isAvailableResId(backRes) ? backRes : R.drawable.torviria_toolbar_icon_back_rom13_5;
        editRes = VResUtils.isAvailableResId(editRes) ? editRes : R.drawable.torviria_vtoolbar_icon_add_rom13_5;
        get().putDefaultIconInfos(3907, romVersion, addRes);
        get().putDefaultIconInfos(3909, romVersion, backRes);
        get().putDefaultIconInfos(3908, romVersion, editRes);
    }

    /**
     * Lazily creates the single shared instance; the second null check inside the lock stops two
     * threads that both saw null from building two instances.
     */
    public static VToolbarDefaultIconUtils get() {
        if (instance == null) {
            synchronized (VToolbarDefaultIconUtils.class) {
                if (instance == null) {
                    instance = new VToolbarDefaultIconUtils();
                }
            }
        }
        return instance;
    }

    /**
     * An entry matches when the argument equals its type code or its drawable id, so callers may
     * pass either. An entry whose version equals romVersion exactly (float ==) wins at once;
     * otherwise the matching entry with the highest version is kept. Example: querying 3907 with
     * 15.0, ensureMergOs adds nothing and no 3907 entry is at 15.0, so the highest-version match,
     * the 14.0 edit entry, supplies the drawable.
     */
    public int getDefaultIconInfos(int iconTypeOrResId, Context context, float romVersion) {
        // Must run before the scan so that theme drawables registered for a version of 13.5 or
        // lower are included in the search.
        ensureMergOs(context, romVersion);
        VToolbarDefaultIconInfo defaultInfo = null;
        VToolbarDefaultIconInfo lowestInfo = null;
        for (VToolbarDefaultIconInfo curInfo : defaultIconMaps.values()) {
            if (iconTypeOrResId == curInfo.getIconType() || iconTypeOrResId == curInfo.getIconResId()) {
                if (curInfo.getRomversion() == romVersion) {
                    defaultInfo = curInfo;
                    break;
                } else if (lowestInfo == null || curInfo.getRomversion() >= lowestInfo.getRomversion()) {
                    lowestInfo = curInfo;
                }
            }
        }
        if (defaultInfo != null) {
            return defaultInfo.getIconResId();
        } else if (lowestInfo != null) {
            return lowestInfo.getIconResId();
        }
        // 0 means no entry matched the type code or drawable id.
        return 0;
    }
}
