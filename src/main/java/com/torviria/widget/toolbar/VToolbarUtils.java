/*
 * Chooses the resource ids or pixel values for a VToolbar's heights, paddings, margins, text
 * sizes, weights, colours and backgrounds. It branches on the overseas build flag, the ROM style
 * and version, the theme style id and the responsive screen state. Most methods read that state
 * from the toolbar and then either return the result or apply it straight to a TextView, an edit
 * layout or a CollapsingItem. Menu items are found by going from the toolbar to its first
 * VToolbarInternal child, then to that view's first VActionMenuViewInternal child, and matching
 * ids through view tags, layout params or the stored item list. The rest are small view, drawable,
 * touch-event and colour helpers. The only shared mutable state is two public statics: the
 * isRomApp reflection cache and MARQUEEN_LOOPERCOUNT.
 */
package com.torviria.widget.toolbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.RestrictTo;
import androidx.annotation.Size;
import androidx.appcompat.widget.VActionMenuViewInternal;
import androidx.appcompat.widget.VToolbarInternal;
import androidx.appcompat.widget.view.VFontLimitedTextView;
import androidx.appcompat.widget.view.VMenuItemImpl;
import androidx.appcompat.widget.view.VToolbarTitleView;

import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VDisplayUtils;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.toolbar.annotation.MenuViewUIMode;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import app.dimen.DimenValues;
import app.dimen.ResponsiveState;
import app.dimen.ResponsiveUtils;

import collapsing.CollapsingItem;

/**
 * Holds no instance state: every member is static. The two non-final statics, isRomApp and
 * MARQUEEN_LOOPERCOUNT, are shared across the whole process, so a change made through one toolbar
 * is seen by every later caller.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class VToolbarUtils {

    /**
     * The thresholds are floats so they compare directly with the float versions the methods
     * receive. Two numbering ranges appear: the VOS_ pair uses small values (5, 6) and the OS_
     * pair larger ones (13.5, 14). This matches the branching below, where overseas paths compare
     * against values such as 7.0 and domestic paths against values such as 16.0.
     */
    public static final float VOS_14_START = 5.0F;

    public static final float VOS_15_START = 6.0F;
    public static final float OS_13_5_START = 13.5F;
    public static final float OS_14_START = 14.0F;
    /**
     * Public and mutable, so a value set by one caller holds for every later reader in the
     * process. romMergeMenuView_canMarqueen takes its repeat limit as an argument, so this field
     * only matters where a caller chooses to pass it in.
     */
    public static int MARQUEEN_LOOPERCOUNT = -1; // -1无限，其他有限
    /**
     * Selectors for generateStateListColorsByColor. DARK scales each RGB channel by 0.3, ALPHA
     * hands the colour to VViewUtils.colorPlusAlpha with 0.3, and WHITE blends 30% white into each
     * channel. The DARK and WHITE paths keep the source alpha unchanged.
     */
    public static final int DISABLE_PLUS_TYPE_DARK = -1;
    public static final int DISABLE_PLUS_TYPE_ALPHA = 0;
    public static final int DISABLE_PLUS_TYPE_WHITE = 1;


    /**
     * Source retention means this annotation only feeds lint checks on int parameters such as
     * disablePlusType and leaves nothing at run time. Any other int still compiles and, in
     * generateStateListColorsByColor, simply leaves the colour unchanged.
     */
    @IntDef({DISABLE_PLUS_TYPE_DARK, DISABLE_PLUS_TYPE_ALPHA, DISABLE_PLUS_TYPE_WHITE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DisablePlusType {
    }

    /**
     * 寻找VMenuItemImpl
     *
     * @param view menuitemView
     * @return VMenuItemImpl，找不到时为null
     */
    public static VMenuItemImpl getMenuItemImpl(View view) {
        if (view == null) {
            return null;
        }
        // Two sources are tried in order: first the view tag stored under the rom14_0 tag key,
        // then the layout params that VActionMenuViewInternal gives its children. The tag wins
        // when both are present, and a view carrying neither yields null.
        Object tag = view.getTag(R.id.torviria_vtoolbar_tagkey_vmenuItemview_itemdata_rom14_0);
        if (tag instanceof VMenuItemImpl) {
            return (VMenuItemImpl) tag;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        // Only VActionMenuViewInternal.LayoutParams carry an mMenuItemImpl. A view laid out under
        // any other parent type therefore falls through to null, even if it shows a menu item, and
        // so does a params object whose item is still null.
        if (layoutParams instanceof VActionMenuViewInternal.LayoutParams) {
            VActionMenuViewInternal.LayoutParams internalLayoutParams = (VActionMenuViewInternal.LayoutParams) layoutParams;
            VMenuItemImpl itemImpl = internalLayoutParams.mMenuItemImpl;
            if (itemImpl != null) {
                return itemImpl;
            }
        }
        return null;
    }

    /**
     * Marquee for merged menu text is allowed only when the reflective probe found no declared
     * startMarquee on TextView and the context is domestic style 16; every other combination
     * returns false.
     */
    private static boolean romMergeMenuView_canMarqueen(VToolbar toolbar) {
        // The reflective lookup runs at most once per process, while isRomApp is still null; after
        // that the cached Boolean is reused. Because the field is public, a value set from outside
        // also skips the probe. A null lookup result is recorded as true.
        if (isRomApp == null) {
            isRomApp = VReflectionUtils.getDeclaredMethod(TextView.class, "startMarquee", new Class[0]) == null;
        }
        // safeUnboxBoolean supplies false when the Boolean is null, so a missing value turns
        // marquee off instead of failing on unboxing.
        if (VStringUtils.safeUnboxBoolean(isRomApp, false)) {
            if (VRomVersionUtils.isDomesticStyle16(toolbar.getContext())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Cache for the probe in romMergeMenuView_canMarqueen: null means not yet computed, and true
     * means TextView.class reported no declared startMarquee method.
     */
    public static Boolean isRomApp;

    public static boolean isMenuTextColorForBlueMode(float torviRiaVersionApp, ResponsiveState responsiveState) {
        // Blue menu text is chosen for screenType 2, for any overseas build, and otherwise only
        // from version 14. For example, a domestic phone at 13.5 gets false and at 14.0 gets true.
        int screenType = responsiveState.screenType;
        if (screenType == 2) {
            // 平板大屏
            return true;
        }
        if (VDeviceUtils.isAarOverSeas()) {
            return true;
        } else {
            return torviRiaVersionApp >= 14;
        }
    }

    public static VMenuItemImpl getMenuItemImpl(VToolbar toolbar, int itemID) {
        // The menu container is found through the toolbar's VToolbarInternal child first. A
        // toolbar without that pair of children returns null before any id search runs.
        VActionMenuViewInternal actionMenuViewInternal = getActionMenuViewInternal(toolbar);
        if (actionMenuViewInternal == null) {
            return null;
        }
        return getMenuItemImpl(actionMenuViewInternal, itemID);
    }


    public static VMenuItemImpl getMenuItemImpl(VActionMenuViewInternal actionMenuViewInternal, int itemID) {
        // Attached children are scanned first, in child order, and the first item with a matching
        // id wins. The getStoreViews list is consulted only when no child matches, so an id
        // present in both places resolves to the child's item.
        VMenuItemImpl menuItemImpl = null;
        for (int i = 0; i < actionMenuViewInternal.getChildCount(); i++) {
            VMenuItemImpl menuItemImpl1 = getMenuItemImpl(actionMenuViewInternal.getChildAt(i));
            if (menuItemImpl1 != null && menuItemImpl1.getItemId() == itemID) {
                menuItemImpl = menuItemImpl1;
                break;
            }
        }
        if (menuItemImpl == null) {
            // Fallback for items that are not among the current children; the loop stops at the
            // first stored item with the same id.
            List<VMenuItemImpl> storeViews = actionMenuViewInternal.getStoreViews();
            for (VMenuItemImpl storeImpl : storeViews) {
                if (storeImpl.getItemId() == itemID) {
                    menuItemImpl = storeImpl;
                    break;
                }
            }
        }
        return menuItemImpl;
    }

    public static View getMenuItemView(VActionMenuViewInternal actionMenuViewInternal, int itemID) {
        // Returns the view the item reports through getVMenuView, or null when no child or stored
        // item carries the id.
        VMenuItemImpl menuItemImpl = getMenuItemImpl(actionMenuViewInternal, itemID);
        return menuItemImpl == null ? null : menuItemImpl.getVMenuView();
    }

    public static View getMenuItemView(VToolbar toolbar, int itemID) {
        // Same lookup as the container overload, started from the toolbar. It returns null both
        // when the toolbar has no menu container and when no item has the id.
        VMenuItemImpl menuItemImpl = getMenuItemImpl(toolbar, itemID);
        return menuItemImpl == null ? null : menuItemImpl.getVMenuView();
    }


    public static int[] romMergeMenuItemView_MinWidthHeightPx(float torviRiaVersionApp, Context context) {
        // Returns {minWidth, minHeight} in pixels. Overseas builds always use the vos5_0 width and
        // switch only the height at version 7.0; domestic builds always use the rom13_5 width and
        // switch the height at 16.0. Example: overseas at 6.5 gives the vos5_0 width and the
        // vos5_0 height.
        if (VRomVersionUtils.isAarOverSeas()) {
            if (torviRiaVersionApp >= 7.0) {
                return new int[]{VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_item_width_vos5_0), VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_item_height_vos7_0)};
            }
            return new int[]{VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_item_width_vos5_0), VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_item_height_vos5_0)};
        }
        if (torviRiaVersionApp >= 16.0) {
            return new int[]{VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_item_width_rom13_5), VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_item_height_rom16_0)};
        }
        return new int[]{VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_item_width_rom13_5), VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_item_height_rom13_5)};
    }

    public static int[] romMergeMenuItemView_MinWidthHeightPx(VToolbar vToolbar, Context context) {
        // Gives the same result as the float overload, except that an overseas toolbar with
        // screenType 2 gets the padtablet pair before any version check. A domestic screenType 2
        // toolbar gets the phone values, because the tablet flag is read only on the overseas
        // path.
        boolean isPadTablet = vToolbar.getResponsiveState().screenType == 2;
        float torviRiaVersionApp = vToolbar.getRomVersion();
        if (VRomVersionUtils.isAarOverSeas()) {
            if (isPadTablet) {
                return new int[]{VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_padtablet_menu_item_width_vos7_0), VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_padtablet_menu_item_height_vos7_0)};
            } else if (torviRiaVersionApp >= 7.0) {
                return new int[]{VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_item_width_vos5_0), VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_item_height_vos7_0)};
            } else {
                return new int[]{VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_item_width_vos5_0), VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_item_height_vos5_0)};
            }
        }
        if (torviRiaVersionApp >= 16.0) {
            return new int[]{VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_item_width_rom13_5), VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_item_height_rom16_0)};
        }
        return new int[]{VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_item_width_rom13_5), VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_item_height_rom13_5)};
    }


    /**
     * menuItem间的间隔
     *
     * @param torviRiaVersionApp 当前安装的版本
     * @param context            context
     * @param responsiveState    ResponsiveState
     * @return dimen资源id
     */
    public static int romMergeMenuItemView_MarginStartResId(Context context, float torviRiaVersionApp, ResponsiveState responsiveState, boolean isUseLandStyle) {
        // Returns a dimen resource id, not pixels. Overseas builds always get the landstyle
        // margin, whatever isUseLandStyle says. On domestic builds screenType 2 outranks land
        // style, and only the tablet margin changes at version 16.0.
        if (VRomVersionUtils.isAarOverSeas()) {
            return R.dimen.torviria_vtoolbar_landstyle_menu_item_margin_vos5_0;
        }
        int screenType = responsiveState.screenType;

        if (screenType == 2) {
            if (torviRiaVersionApp >= 16.0F) {
                return R.dimen.torviria_vtoolbar_padtablet_menu_item_margin_rom16_0;
            }
            return R.dimen.torviria_vtoolbar_padtablet_menu_item_margin_rom13_5;
        } else if (isUseLandStyle) {
            return R.dimen.torviria_vtoolbar_landstyle_menu_item_margin_rom13_5;
        }
        return R.dimen.torviria_vtoolbar_menu_item_margin_rom13_5;
    }

    /**
     * menuItem与父布局的间隔
     */
    public static int romMergeMarginStartResId_MenuMarginParent(float torviRiaVersionApp, ResponsiveState responsiveState, boolean isUseLandStyle) {
        // Precedence is tablet, then land style, then the default. The version argument does not
        // change the result, so every version gets the rom13_5 ids.
        if (responsiveState.screenType == 2) {
            return R.dimen.torviria_vtoolbar_padtablet_menu_item_margin_parent_rom13_5;
        }
        if (isUseLandStyle) {
            return R.dimen.torviria_vtoolbar_landstyle_menu_item_margin_parent_rom13_5;
        }
        return R.dimen.torviria_vtoolbar_menu_item_margin_parent_rom13_5;
    }

    public static int romMergeTextColorValue_MenuItem_BgNo(Context context, float torviRiaVersionApp, boolean isApplyGlobal, ResponsiveState responsiveState, int colorResId) {
        // With a global theme, the colour comes from two chained identifier lookups. A named title
        // colour is resolved first and passed as the fallback id for the button-text lookup, and
        // that colour is returned without looking at colorResId or the screen.
        if (isApplyGlobal) {
            int pureTitle = VGlobalThemeUtils.getGlobalIdentifier(context, "window_Title_Color_light", "color", "vivo");
            int backupKey = VGlobalThemeUtils.getGlobalIdentifier(context, pureTitle, true, "title_btn_text_defualt_normal_light");
            return VResUtils.getColor(context, backupKey);
        }
        // Without responsive state the blue-mode test cannot run, so the caller's colour resource
        // is resolved as it is.
        if (responsiveState == null) {
            return VResUtils.getColor(context, colorResId);
        }
        // isApplyGlobal is always false here, because the true case returned above.
        // getMenuTintForBlueMode therefore takes its theme-colour branch, keyed on the menu text
        // colour with the theme main colour as default.
        if (isMenuTextColorForBlueMode(torviRiaVersionApp, responsiveState)) {
            return getMenuTintForBlueMode(context, isApplyGlobal);
        }
        return VResUtils.getColor(context, colorResId);
    }

    public static int romMergeBgDrawableResId(VToolbar vToolBar) {
        // Returns a colour or drawable resource id for the toolbar background, or 0 when the OS
        // background is off or the theme id is none of the five handled styles. All toolbar state
        // is read up front. The tablet and non-tablet branches below only fill a black/white pair,
        // and the theme switch at the end chooses between the two.
        Context context = vToolBar.getContext();
        float torviRiaVersionApp = vToolBar.getRomVersion();
        boolean useOsBg = vToolBar.isUseVToolbarOSBackground();
        boolean isApplyGlobal = vToolBar.isApplyGlobalTheme();
        int systemNightRes = vToolBar.getCurrentUiMode();
        boolean isSystemNightMode = (systemNightRes == Configuration.UI_MODE_NIGHT_YES);
        int themeResId = vToolBar.getVToolbarCurThemeResId();
        ResponsiveState responsiveState = vToolBar.getResponsiveState();
        // A disabled OS background returns before any lookup, so 0 stands for no background.
        if (!useOsBg) {
            return 0;
        }
        int blackBgResId;
        int whiteBgResId;
        // Tablet ids are fixed library colours. The card-style pair needs domestic style 15 and
        // isCanCardSteyle, which itself requires card style without a global theme; anything else
        // gets the padtablet pair. The global theme flag plays no other part on tablets.
        if (responsiveState.screenType == 2) {
            boolean isR15 = VRomVersionUtils.isDomesticStyle15(context);
            if (!isR15 || !isCanCardSteyle(vToolBar)) {
                blackBgResId = R.color.torviria_vtoolbar_padtablet_background_color_black_style_nonight_rom13_5;
                whiteBgResId = R.color.torviria_vtoolbar_padtablet_background_color_white_style_nonight_rom13_5;
            } else {
                blackBgResId = R.color.torviria_vtoolbar_background_color_black_style_nonight_cardstyle_rom15_0;
                whiteBgResId = R.color.torviria_vtoolbar_background_color_white_style_nonight_cardstyle_rom15_0;
            }
        } else {
            // A global theme on a non-tablet screen returns at once, so the night-mode and theme
            // switch at the end never applies. Before OS 5.0 a drawable is looked up, later a
            // colour, and an unavailable id falls back to the library black-style colour.
            if (isApplyGlobal) {
                int pureTitle;
                if (VRomVersionUtils.isRomLessThanOS5_0(torviRiaVersionApp)) {
                    pureTitle = VGlobalThemeUtils.getGlobalIdentifier(context, "vigour_activity_title_bar_bg_light", "drawable", "vivo");
                } else {
                    pureTitle = VGlobalThemeUtils.getGlobalIdentifier(context, "vivo_window_statusbar_bg_color", "color", "vivo");
                }
                if (!VResUtils.isAvailableResId(pureTitle)) {
                    return R.color.torviria_vtoolbar_background_color_black_style_nonight_rom15_0;
                }
                return pureTitle;
            }
            boolean isR15 = VRomVersionUtils.isDomesticStyle15(context);
            // Before style 15, the pair comes from the global theme package: the light title-bar
            // drawable fills the black slot and the dark one fills the white slot. Style 15 uses
            // library colours, with the card-style pair when isCanCardSteyle holds.
            if (!isR15) {
                blackBgResId = VGlobalThemeUtils.getGlobalIdentifier(context, "vigour_activity_title_bar_bg_light", "drawable", "vivo");
                whiteBgResId = VGlobalThemeUtils.getGlobalIdentifier(context, "vigour_activity_title_bar_bg_dark", "drawable", "vivo");
            } else if (isCanCardSteyle(vToolBar)) {
                blackBgResId = R.color.torviria_vtoolbar_background_color_black_style_nonight_cardstyle_rom15_0;
                whiteBgResId = R.color.torviria_vtoolbar_background_color_white_style_nonight_cardstyle_rom15_0;
            } else {
                blackBgResId = R.color.torviria_vtoolbar_background_color_black_style_nonight_rom15_0;
                whiteBgResId = R.color.torviria_vtoolbar_background_color_white_style_nonight_rom15_0;
            }
            // Global lookups can fail, so each slot is checked on its own and replaced with the
            // library rom15_0 colour for that slot when its id is unusable.
            if (!VResUtils.isAvailableResId(blackBgResId)) {
                blackBgResId = R.color.torviria_vtoolbar_background_color_black_style_nonight_rom15_0;
            }
            if (!VResUtils.isAvailableResId(whiteBgResId)) {
                whiteBgResId = R.color.torviria_vtoolbar_background_color_white_style_nonight_rom15_0;
            }
        }
        // 跟随夜间模式的主题在夜间取反色背景
        if (themeResId == R.style.Torviria_VToolBar_BlackStyle || themeResId == R.style.Torviria_VToolBar) {
            // Example: Torviria_VToolBar at night returns whiteBgResId and by day blackBgResId,
            // WhiteStyle does the reverse, and the NoNight styles ignore night mode entirely.
            return isSystemNightMode ? whiteBgResId : blackBgResId;
        } else if (themeResId == R.style.Torviria_VToolBar_BlackStyle_NoNight) {
            return blackBgResId;
        } else if (themeResId == R.style.Torviria_VToolBar_WhiteStyle) {
            return isSystemNightMode ? blackBgResId : whiteBgResId;
        } else if (themeResId == R.style.Torviria_VToolBar_WhiteStyle_NoNight) {
            return whiteBgResId;
        }
        // Any other theme id, including an app's own style, yields 0 even when the OS background
        // is on.
        return 0;
    }

    public static boolean isCanCardSteyle(VToolbar vToolbar) {
        // All four conditions must hold: a non-null toolbar in card style, no global theme, and
        // domestic style 15. The null check comes first, so the later calls never run on null.
        return vToolbar != null && vToolbar.isCardStyle() && !vToolbar.isApplyGlobalTheme() && VRomVersionUtils.isDomesticStyle15(vToolbar.getContext());
    }

    public static int romMergeBtnView_MinHeightPx(Context context) {
        // Pixels for the edit-mode button minimum height. There is one overseas size and one
        // domestic size, with no version or screen check.
        if (VRomVersionUtils.isAarOverSeas()) {
            return VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_editmode_button_min_height_vos7_0);
        }
        return VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_editmode_button_min_height_rom16_0);
    }


    /**
     * 标题与navigation的间隙
     *
     * @param toolbar        toolbar
     * @param isUseLandStyle 是否使用横板
     * @return 间隙宽度
     */
    public static int romMergeMarginBetweenTitleAndNavigation(VToolbar toolbar, boolean isUseLandStyle) {
        Context context = toolbar.getContext();
        float torviRiaVersionApp = toolbar.getRomVersion();
        // Overseas results follow three steps: version 7.0 or above, then isGreaterThanVos5_0,
        // then the vos5_0 base. Domestic results depend only on land style. All values are pixels.
        if (VRomVersionUtils.isAarOverSeas()) {
            if (torviRiaVersionApp >= 7.0) {
                return VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_margin_between_navigation_and_title_vos7_0);
            }
            if (VRomVersionUtils.isGreaterThanVos5_0(context)) {
                return VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_margin_between_navigation_and_title_vos6_0);
            }
            return VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_margin_between_navigation_and_title_vos5_0);
        }
        if (isUseLandStyle) {
            return VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_margin_between_navigation_and_title_landstyle_rom13_5);
        }
        return VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_margin_between_navigation_and_title_rom13_5);
    }

    public static int romMergeLogoViewWidthHeight(Context context, int widthheight, ResponsiveState responsiveState) {
        // 0 is the only value treated as unset: it is replaced by the padtablet or phone default
        // for the screen type. Every other value, negative ones included, is returned unchanged.
        if (widthheight == 0) {
            if (responsiveState.screenType == 2) {
                return VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_padtablet_logo_widthheight_rom13_5);
            }
            return VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_logo_widthheight_rom13_5);
        }
        return widthheight;
    }

    /**
     * @return int[paddingStart, paddingEnd, editPaddingStart, editPaddingEnd]
     */
    public static int[] romMergeVToolBar_PaddingStartEnd(VToolbar toolbar, float torviRiaVersionApp, ResponsiveState responsiveState, Context context) {
        // The result holds pixels in the order paddingStart, paddingEnd, editPaddingStart,
        // editPaddingEnd. If getMarginStep recognises titleMarginDimenType (48 to 61), its fixed
        // dp step is added to the base paddings and the method returns without navigation-bar
        // avoidance. Any other type derives the step from the screen, adds a land-style extra, and
        // adds the avoid rect's left to the start values and its right to the end values.
        int titleMarginDimenType = toolbar.getTitleMarginDimenType();
        int paddingStartResId;
        int paddingEndResId;
        int[] paddingStartEndResId = new int[2];

        int paddingEditStartResId;
        int paddingEditEndResId;
        int[] paddingEditStartEndResId = new int[2];

        boolean isUseLandStyle = toolbar.canUseLandStyle();

        int[] result = new int[4];

        // The insets from isAvoidNavigationBar are added only on the screen-derived paths below,
        // never on the fixed-step paths.
        Rect avoidRect = toolbar.isAvoidNavigationBar();
        int avoidLeft = avoidRect.left;
        int avoidRight = avoidRect.right;
        // Overseas base ids switch between vos6_0 and vos5_0 through isGreaterThanVos5_0, for both
        // the normal and the edit paddings. The edit start and end use one shared id.
        if (VRomVersionUtils.isAarOverSeas()) {
            if (VRomVersionUtils.isGreaterThanVos5_0(context)) {
                paddingStartResId = R.dimen.torviria_vtoolbar_padding_start_vos6_0;
                paddingEndResId = R.dimen.torviria_vtoolbar_padding_end_vos6_0;
            } else {
                paddingStartResId = R.dimen.torviria_vtoolbar_padding_start_vos5_0;
                paddingEndResId = R.dimen.torviria_vtoolbar_padding_end_vos5_0;
            }
            paddingStartEndResId[0] = paddingStartResId;
            paddingStartEndResId[1] = paddingEndResId;


            if (VRomVersionUtils.isGreaterThanVos5_0(context)) {
                paddingEditStartResId = R.dimen.torviria_vtoolbar_editmode_padding_startend_vos6_0;
                paddingEditEndResId = R.dimen.torviria_vtoolbar_editmode_padding_startend_vos6_0;
            } else {
                paddingEditStartResId = R.dimen.torviria_vtoolbar_edit_padding_startend_vos5_0;
                paddingEditEndResId = R.dimen.torviria_vtoolbar_edit_padding_startend_vos5_0;
            }
            paddingEditStartEndResId[0] = paddingEditStartResId;
            paddingEditStartEndResId[1] = paddingEditEndResId;

            // Example: type 53 overseas gives a 4 dp step, so each of the four values is its base
            // plus dp2Px(4), and the avoid rect is ignored.
            int titleStep = getMarginStep(titleMarginDimenType);
            if (titleStep != Integer.MIN_VALUE) {

                result[0] = VResUtils.getDimensionPixelSize(context, paddingStartEndResId[0]);
                result[1] = VResUtils.getDimensionPixelSize(context, paddingStartEndResId[1]);
                result[2] = VResUtils.getDimensionPixelSize(context, paddingEditStartEndResId[0]);
                result[3] = VResUtils.getDimensionPixelSize(context, paddingEditStartEndResId[1]);

                int step = VResUtils.dp2Px(context, titleStep);
                result[0] = result[0] + step;
                result[1] = result[1] + step;
                result[2] = result[2] + step;
                result[3] = result[3] + step;

                return result;
            }

            boolean useSmallStep;
            // Phones on a non-large screen use the small step when screenType is 8, when land
            // style or split UI is on, or when windowStatus differs from 16. Tablets and large
            // screens use it only for a split UI in the left split screen.
            if (responsiveState.screenType != 2 && !DimenValues.isLargeScreen(context)) {
                useSmallStep = responsiveState.screenType == 8 || toolbar.canUseLandStyle() || toolbar.isSpliteUI() || responsiveState.windowStatus != 16;
            } else {
                // 左分屏时单独适配
                useSmallStep = toolbar.isSpliteUI() && toolbar.isLeftSplitScreen();
            }
            // Overseas, step 51 is 0 dp and step 53 is 4 dp, and land style adds 3 dp. Example: a
            // portrait phone with windowStatus 16, no split and no insets gets base + 4 dp on
            // every side. The same phone in land style takes the small step, so it gets base + 0 +
            // 3 dp.
            int distance = VResUtils.dp2Px(context, useSmallStep ? getMarginStep(51) : getMarginStep(53));
            int distanceAvoid = VResUtils.dp2Px(context, isUseLandStyle ? 3.0F : 0.0F);
            // Start values add avoidLeft and end values add avoidRight; the edit values get
            // exactly the same additions as the normal ones.
            result[0] = VResUtils.getDimensionPixelSize(context, paddingStartEndResId[0]) + distanceAvoid + distance + avoidLeft;
            result[2] = VResUtils.getDimensionPixelSize(context, paddingEditStartEndResId[0]) + distanceAvoid + distance + avoidLeft;
            result[1] = VResUtils.getDimensionPixelSize(context, paddingStartEndResId[1]) + distanceAvoid + distance + avoidRight;
            result[3] = VResUtils.getDimensionPixelSize(context, paddingEditStartEndResId[1]) + distanceAvoid + distance + avoidRight;
            return result;
        } else {
            // Domestic edit paddings start equal to the normal ones, so the four values can only
            // differ through the inset additions further down.
            paddingStartResId = R.dimen.torviria_vtoolbar_padding_start_rom13_5;
            paddingEndResId = R.dimen.torviria_vtoolbar_padding_end_rom13_5;
            paddingStartEndResId[0] = paddingStartResId;
            paddingStartEndResId[1] = paddingEndResId;

            result[0] = VResUtils.getDimensionPixelSize(context, paddingStartEndResId[0]);
            result[1] = VResUtils.getDimensionPixelSize(context, paddingStartEndResId[1]);

            result[2] = result[0];
            result[3] = result[1];

            // Same fixed-step rule as the overseas path, using the domestic steps: for example
            // type 48 adds -8 dp to each value and type 61 adds 204 dp.
            int titleStep = getMarginStep(titleMarginDimenType);
            if (titleStep != Integer.MIN_VALUE) {

                int step = VResUtils.dp2Px(context, titleStep);
                result[0] = result[0] + step;
                result[1] = result[1] + step;
                result[2] = result[2] + step;
                result[3] = result[3] + step;

                return result;
            }

            int distance;
            // distance is in dp and comes from getMarginStep. On phones, a flip fold gets 2 dp and
            // screenType 8 gets 0. From version 11, a full-window portrait without split gets 6 dp
            // and anything else 0; below 11, only versions from 2.6 up to but not including 3.0
            // get 0, and the rest get -8. Tablets and large screens get 6 dp, unless split in the
            // left split screen, which gets 0.
            if (responsiveState.screenType != 2 && !DimenValues.isLargeScreen(context)) {
                if (VDeviceUtils.isFlipFold(context)) {
                    distance = getMarginStep(51);
                } else if (responsiveState.screenType != 8) {
                    if (torviRiaVersionApp >= 11.0F) {
                        if (!toolbar.canUseLandStyle() && !toolbar.isSpliteUI() && responsiveState.windowStatus == 16) {
                            distance = getMarginStep(53);
                        } else {
                            distance = getMarginStep(50);
                        }
                    } else {
                        // The version is widened to double before comparing. Version 2.8 lands in
                        // the 0 dp branch, while 3.0, 10.0 or 2.5 take the -8 dp step.
                        double version = torviRiaVersionApp;
                        if (version >= 3.0 || !(version >= 2.6)) {
                            distance = getMarginStep(48);
                        } else {
                            distance = getMarginStep(50);
                        }
                    }
                } else {
                    distance = getMarginStep(50);
                }
            } else if (!toolbar.isSpliteUI() || !toolbar.isLeftSplitScreen()) {
                distance = getMarginStep(53);
            } else {
                distance = getMarginStep(50);
            }

            // Example: a domestic portrait phone at version 14 with windowStatus 16, no split and
            // no insets gets distance 6 dp and no land extra, so every value is the rom13_5 base
            // plus dp2Px(6). In land style the step drops to 0 dp and a 6 dp extra is added
            // instead.
            int distancePx = VResUtils.dp2Px(context, distance);
            int distanceAvoid;
            if (toolbar.canUseLandStyle()) {
                distanceAvoid = VResUtils.dp2Px(context, 6);
            } else {
                distanceAvoid = 0;
            }
            distancePx = distancePx + distanceAvoid;
            result[0] = result[0] + avoidLeft + distancePx;
            result[2] = result[2] + avoidLeft + distancePx;
            result[1] = result[1] + distancePx + avoidRight;
            result[3] = result[3] + distancePx + avoidRight;
            return result;
        }
    }

    /**
     * 标题边距类型对应的步进值（dp），海外与国内取值不同；未知类型返回Integer.MIN_VALUE
     */
    private static int getMarginStep(int titleMarginDimenType) {
        // Each overseas step is exactly 2 dp below the domestic step for the same type; for
        // example, 53 gives 4 or 6 and 61 gives 202 or 204. Type 62 is not listed, so it returns
        // Integer.MIN_VALUE and sends romMergeVToolBar_PaddingStartEnd down its screen-derived
        // path, which getTitleMarginDimenPx relies on.
        int titleStep = Integer.MIN_VALUE;
        switch (titleMarginDimenType) {
            case 48:
                titleStep = VRomVersionUtils.isAarOverSeas() ? -10 : -8;
                break;
            case 49:
                titleStep = VRomVersionUtils.isAarOverSeas() ? -6 : -4;
                break;
            case 50:
                titleStep = VRomVersionUtils.isAarOverSeas() ? -2 : 0;
                break;
            case 51:
                titleStep = VRomVersionUtils.isAarOverSeas() ? 0 : 2;
                break;
            case 52:
                titleStep = VRomVersionUtils.isAarOverSeas() ? 2 : 4;
                break;
            case 53:
                titleStep = VRomVersionUtils.isAarOverSeas() ? 4 : 6;
                break;
            case 54:
                titleStep = VRomVersionUtils.isAarOverSeas() ? 6 : 8;
                break;
            case 55:
                titleStep = VRomVersionUtils.isAarOverSeas() ? 12 : 14;
                break;
            case 56:
                titleStep = VRomVersionUtils.isAarOverSeas() ? 14 : 16;
                break;
            case 57:
                titleStep = VRomVersionUtils.isAarOverSeas() ? 17 : 19;
                break;
            case 58:
                titleStep = VRomVersionUtils.isAarOverSeas() ? 20 : 22;
                break;
            case 59:
                titleStep = VRomVersionUtils.isAarOverSeas() ? 74 : 76;
                break;
            case 60:
                titleStep = VRomVersionUtils.isAarOverSeas() ? 100 : 102;
                break;
            case 61:
                titleStep = VRomVersionUtils.isAarOverSeas() ? 202 : 204;
                break;
        }
        return titleStep;
    }

    @Size(4)
    public static int[] getTitleMarginDimenPx(ViewGroup viewGroup) {
        // Returns four pixel values in the same order as romMergeVToolBar_PaddingStartEnd. A
        // ViewGroup that is not a VToolbar gets four zeros.
        int[] result = new int[4];
        if (!(viewGroup instanceof VToolbar)) {
            return result;
        }
        VToolbar toolbar = (VToolbar) viewGroup;
        Context context = toolbar.getContext();
        ResponsiveState responsiveState = toolbar.getResponsiveState();
        float torviRiaVersionApp = toolbar.getRomVersion();
        int titleMarginDimenType = toolbar.getTitleMarginDimenType();
        // 固定边距类型
        int fixedMargin = -1;
        // Types 48, 50, 52, 53, 54, 55 and 56 are fixed margins: all four entries get the same dp
        // value, and no padding is computed. For example, type 53 gives dp2Px(30) in each entry.
        switch (titleMarginDimenType) {
            case 48:
                fixedMargin = VResUtils.dp2Px(context, 16.0F);
                break;
            case 50:
                fixedMargin = VResUtils.dp2Px(context, 24.0F);
                break;
            case 52:
                fixedMargin = VResUtils.dp2Px(context, 28.0F);
                break;
            case 53:
                fixedMargin = VResUtils.dp2Px(context, 30.0F);
                break;
            case 54:
                fixedMargin = VResUtils.dp2Px(context, 32.0F);
                break;
            case 55:
                fixedMargin = VResUtils.dp2Px(context, 38.0F);
                break;
            case 56:
                fixedMargin = VResUtils.dp2Px(context, 40.0F);
                break;
        }
        // -1 stays as the marker for the unlisted types, so only a positive converted margin takes
        // this early return.
        if (fixedMargin > 0) {
            result[3] = fixedMargin;
            result[2] = fixedMargin;
            result[1] = fixedMargin;
            result[0] = fixedMargin;
            return result;
        }
        // Only type 62 turns the computed padding into a result: each entry is the padding plus 15
        // dp overseas or 18 dp domestic. Every other unlisted type, such as 49, 51 or 57 to 61,
        // returns four zeros even though the padding is still computed.
        int[] padding = romMergeVToolBar_PaddingStartEnd(toolbar, torviRiaVersionApp, responsiveState, context);
        if (VRomVersionUtils.isAarOverSeas()) {
            int extra = VResUtils.dp2Px(context, 15.0F);
            if (titleMarginDimenType == 62) {
                result[0] = padding[0] + extra;
                result[1] = padding[1] + extra;
                result[2] = padding[2] + extra;
                result[3] = padding[3] + extra;
            }
            return result;
        }
        int extra = VResUtils.dp2Px(context, 18.0F);
        if (titleMarginDimenType == 62) {
            result[0] = padding[0] + extra;
            result[1] = padding[1] + extra;
            result[2] = padding[2] + extra;
            result[3] = padding[3] + extra;
        }
        return result;
    }

    /**
     * 横板样式下navigation view的最小宽高
     */
    @Size(2)
    public static int[] romMergeNavigationView_minWidthHeight_landstyle(VToolbar vToolBar) {
        // Returns {minWidth, minHeight} in pixels for land style; only the build line decides,
        // with no version or screen check.
        Context context = vToolBar.getContext();
        if (VRomVersionUtils.isAarOverSeas()) {
            return new int[]{VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_navigationview_minwidth_landstyle_vos5_0), VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_navigationview_minheight_landstyle_vos5_0)};
        }
        return new int[]{VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_navigationview_minwidth_landstyle_rom13_5), VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_navigationview_minheight_landstyle_rom13_5)};
    }

    /**
     * 非横板样式下navigation view的最小宽高
     */
    @Size(2)
    public static int[] romMergeNavigationView_minWidthHeight(VToolbar vToolBar) {
        // Portrait counterpart of the land-style pair above, with the same build-only choice and
        // the same {width, height} order in pixels.
        Context context = vToolBar.getContext();
        if (VRomVersionUtils.isAarOverSeas()) {
            return new int[]{VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_navigationview_minwidth_vos5_0), VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_navigationview_minheight_vos5_0)};
        }
        return new int[]{VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_navigationview_minwidth_rom13_5), VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_navigationview_minheight_rom13_5)};
    }


    @SuppressLint("RestrictedApi")
    public static void romMergeTextSize_menuItemTitle(TextView textView, VToolbar vToolbar) {
        // Two dimen ids are picked as {min, max}. The text size is always set to the max in
        // pixels. Only a domestic style 16 context whose toolbar allows ROM auto-size also gets
        // uniform auto-size with those two presets. Where min and max share one id, as for
        // overseas below 7 or domestic below 16, both presets are equal.
        float torviRiaVersionApp = vToolbar.getRomVersion();
        Context context = vToolbar.getContext();
        boolean isPadTablet = vToolbar.getResponsiveState().screenType == 2;
        int[] titleTextsizeResId = new int[2];
        float[] disableAutoSizeMax = new float[2];
        if (VRomVersionUtils.isAarOverSeas()) {
            if (isPadTablet) {
                titleTextsizeResId[0] = R.dimen.torviria_vtoolbar_padtablet_button_text_size_min_vos7_0;
                titleTextsizeResId[1] = R.dimen.torviria_vtoolbar_padtablet_button_text_size_max_vos7_0;
            } else {
                if (torviRiaVersionApp >= 7) {
                    titleTextsizeResId[0] = R.dimen.torviria_vtoolbar_button_text_size_min_vos7;
                    titleTextsizeResId[1] = R.dimen.torviria_vtoolbar_button_text_size_max_vos7;
                } else {
                    titleTextsizeResId[0] = R.dimen.torviria_vtoolbar_button_text_size_vos6;
                    titleTextsizeResId[1] = R.dimen.torviria_vtoolbar_button_text_size_vos6;
                }
            }
        } else {
            if (torviRiaVersionApp >= 16.0) {
                titleTextsizeResId[0] = R.dimen.torviria_vtoolbar_button_text_size_min_rom16_0;
                titleTextsizeResId[1] = R.dimen.torviria_vtoolbar_button_text_size_max_rom16_0;
            } else {
                titleTextsizeResId[0] = R.dimen.torviria_vtoolbar_button_text_size_rom13_5;
                titleTextsizeResId[1] = R.dimen.torviria_vtoolbar_button_text_size_rom13_5;
            }
        }
        // Converted to floats because the auto-size call takes a float array of preset pixel
        // sizes.
        disableAutoSizeMax[0] = VResUtils.getDimensionPixelSize(context, titleTextsizeResId[0]);
        disableAutoSizeMax[1] = VResUtils.getDimensionPixelSize(context, titleTextsizeResId[1]);
        // Applied before any auto-size setup, so the view carries the max size even when auto-size
        // stays off.
        VViewUtils.setTextSize(textView, TypedValue.COMPLEX_UNIT_PX, disableAutoSizeMax[1]);
        if (VRomVersionUtils.isDomesticStyle16(context)) {
            if (vToolbar.isAutoSizeTextEnableByRom()) {
                VViewUtils.setAutoSizeTextTypeUniformWithPresetSizes(textView, disableAutoSizeMax, TypedValue.COMPLEX_UNIT_PX);
            }
        }
    }

    @Deprecated
    public static void romMergeTextWeight_MenuText(TextView textView) {
        // The number differs by build, 500 overseas and 75 domestic, and both go to the same
        // custom-weight call; no screen or version check is made.
        VTextWeightUtils.setTextWeightCustom(textView, VRomVersionUtils.isAarOverSeas() ? 500 : 75);
    }

    public static void romMergeTextWeight_MenuText(TextView textView, VToolbar toolbar) {
        // Overseas: 600 on tablets and 500 elsewhere. Domestic: 60 only for a tablet at version 16
        // or above, and 75 for everything else, including older tablets.
        boolean isPadTablet = toolbar.getResponsiveState().screenType == 2;
        if (VRomVersionUtils.isAarOverSeas()) {
            VTextWeightUtils.setTextWeightCustom(textView, isPadTablet ? 600 : 500);
        } else {
            int textWeightValue = isPadTablet && toolbar.getRomVersion() >= 16.0F ? 60 : 75;
            VTextWeightUtils.setTextWeightCustom(textView, textWeightValue);
        }
    }

    public static int romMergeTitleHeightDimenResId(VToolbar toolbar, boolean isUseLandStyle) {
        // Plain forward, so the public method and the Internal variant always return the same id.
        return romMergeTitleHeightDimenResIdInternal(toolbar, isUseLandStyle);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public static int romMergeTitleHeightDimenResIdInternal(VToolbar vToolBar, boolean isUseLandStyle) {
        Context context = vToolBar.getContext();
        float torviRiaVersionApp = vToolBar.getRomVersion();
        int toolbarHeightResId;
        // A custom height type overrides every other rule: the six listed types map straight to
        // their ids. Any other value becomes -1, the marker for no custom type, and a custom id is
        // returned only when isAvailableResId accepts it.
        switch (vToolBar.getToolBarHeightCustomType()) {
            case 84:
                toolbarHeightResId = R.dimen.torviria_vtoolbar_default_height_rom13_5;
                break;
            case 60:
                toolbarHeightResId = R.dimen.torviria_vtoolbar_default_height_type_60dp_rom14_0;
                break;
            case 56:
                toolbarHeightResId = R.dimen.torviria_vtoolbar_default_height_type_56dp_rom14_0;
                break;
            case 49:
                toolbarHeightResId = R.dimen.torviria_vtoolbar_default_height_type_49dp_rom16_0;
                break;
            case 45:
                toolbarHeightResId = R.dimen.torviria_vtoolbar_default_height_type_45dp_rom16_0;
                break;
            case 44:
                toolbarHeightResId = R.dimen.torviria_vtoolbar_default_height_type_44dp_rom16_0;
                break;
            default:
                toolbarHeightResId = -1;
                break;
        }
        if (VResUtils.isAvailableResId(toolbarHeightResId)) {
            return toolbarHeightResId;
        }

        // Overseas: tablets choose by domestic style 16 and phones by version 7.0; land style
        // plays no part on this path.
        if (VRomVersionUtils.isAarOverSeas()) {
            if (vToolBar.getResponsiveState().screenType == 2) {
                if (VRomVersionUtils.isDomesticStyle16(context)) {
                    return R.dimen.torviria_vtoolbar_padtablet_default_height_vos7_0;
                }
                return R.dimen.torviria_vtoolbar_padtablet_default_height_vos5_0;
            } else {
                if (torviRiaVersionApp >= 7.0F) {
                    return R.dimen.torviria_vtoolbar_default_height_vos7_0;
                }
                return R.dimen.torviria_vtoolbar_default_height_vos5_0;
            }
        }

        // On domestic builds land style is checked before the tablet and flip-fold checks, so a
        // land-style toolbar never gets a tablet or flip height.
        if (isUseLandStyle) {
            if (VRomVersionUtils.isDomesticStyle16(context)) {
                return R.dimen.torviria_vtoolbar_default_height_rom16_0;
            }
            return R.dimen.torviria_vtoolbar_landstyle_vtoolbar_height_rom13_5;
        }
        if (vToolBar.getResponsiveState().screenType == 2) {
            if (torviRiaVersionApp >= 16.0F) {
                return R.dimen.torviria_vtoolbar_padtablet_default_height_rom16_0;
            }
            return R.dimen.torviria_vtoolbar_padtablet_default_height_rom14_0;
        }
        boolean isFlip = VDeviceUtils.isFlipFold(vToolBar.getContext());
        if (isFlip) {
            return R.dimen.torviria_vtoolbar_xflip_fold_default_height_rom13_5;
        }

        // Version cascade for a domestic phone: style 16, then 13+, 12+, 11+ (split by heading
        // level 1 versus any other level), 9+, and rom4_5 below that. Example: version 12.5
        // without style 16 returns default_height_rom12.
        if (VRomVersionUtils.isDomesticStyle16(context)) {
            return R.dimen.torviria_vtoolbar_default_height_rom16_0;
        } else if (torviRiaVersionApp >= 13.0F) {
            return R.dimen.torviria_vtoolbar_default_height_rom13_5;
        } else if (torviRiaVersionApp >= 12.0F) {
            return R.dimen.torviria_vtoolbar_default_height_rom12;
        } else if (torviRiaVersionApp >= 11.0F) {
            if (vToolBar.getHeadingLevel() == 1) {
                return R.dimen.torviria_vtoolbar_default_height_level_first_rom11_0;
            }
            return R.dimen.torviria_vtoolbar_default_height_level_second_rom11_0;
        } else if (torviRiaVersionApp >= 9.0F) {
            return R.dimen.torviria_vtoolbar_default_height_rom9;
        }
        return R.dimen.torviria_vtoolbar_default_height_rom4_5;
    }

    public static int romMergeTitleAndSubtitle_verMargin_edit(VToolbar vToolBar, boolean isUseLandStyle) {
        return romMergeTitleAndSubtitle_verMargin(vToolBar, isUseLandStyle);
    }

    public static int romMergeTitleAndSubtitle_verMargin(VToolbar vToolBar, boolean isUseLandStyle) {
        // The vertical margin between title and subtitle is 0 outside land style, and the edit
        // variant above always shares this result.
        if (!isUseLandStyle) {
            return 0;
        }
        boolean isPadTablet = false;
        isPadTablet = vToolBar.getResponsiveState().screenType == 2;
        float torviRiaVersionApp = vToolBar.getRomVersion();
        Context context = vToolBar.getContext();
        // Overseas picks only by tablet; heading level and version are ignored there.
        if (VRomVersionUtils.isAarOverSeas()) {
            return VResUtils.getDimensionPixelSize(context, isPadTablet ? R.dimen.torviria_vtoolbar_padtablet_first_title_and_subtitle_offset_vos7_0 : R.dimen.torviria_vtoolbar_second_title_and_subtitle_offset_vos5_0);
        }
        int headingLevel = vToolBar.getHeadingLevel();
        // Domestic tablet: heading level 2 gets the padtablet id from 16.0 and the phone
        // second-title id below it; other levels step through 16.0, then 14.0, then the phone
        // first-title rom13_5 id. Domestic phone: level 1 splits at 14.0, and any other level
        // always gets the second-title rom16_0 id.
        if (isPadTablet) {
            if (headingLevel == 2) {
                return VResUtils.getDimensionPixelSize(context, torviRiaVersionApp >= 16.0F ? R.dimen.torviria_vtoolbar_padtablet_first_title_and_subtitle_offset_rom16_0 : R.dimen.torviria_vtoolbar_second_title_and_subtitle_offset_rom16_0);
            }
            return VResUtils.getDimensionPixelSize(context, torviRiaVersionApp >= 16.0F ? R.dimen.torviria_vtoolbar_padtablet_first_title_and_subtitle_offset_rom16_0 :
                    (torviRiaVersionApp >= 14.0F ? R.dimen.torviria_vtoolbar_padtablet_first_title_and_subtitle_offset_rom14_0 : R.dimen.torviria_vtoolbar_first_title_and_subtitle_offset_rom13_5));
        } else {
            if (headingLevel == 1) {
                return VResUtils.getDimensionPixelSize(context, torviRiaVersionApp >= 14.0F ? R.dimen.torviria_vtoolbar_first_title_and_subtitle_offset_rom14_0 : R.dimen.torviria_vtoolbar_first_title_and_subtitle_offset_rom13_5);
            }
            return VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_second_title_and_subtitle_offset_rom16_0);
        }
    }


    public static int romMergeTitleAndSubtitle_verOffset(VToolbar vToolBar, boolean isUseLandStyle) {
        // The overseas test here is VRomVersionUtils.isOverSeas, not isAarOverSeas as in most
        // methods. Outside land style this path passes 0 as the resource id.
        boolean isFirstTitleView = vToolBar.getHeadingLevel() == 1;
        Context context = vToolBar.getContext();
        if (VRomVersionUtils.isOverSeas()) {
            return VResUtils.getDimensionPixelOffset(context, isUseLandStyle ? R.dimen.torviria_vtoolbar_offset_title_and_subtitle_vos7_0 : 0);
        } else {
            // Domestic choice: land style uses the title-and-subtitle offset, a non-land heading
            // other than level 1 uses the no-subtitle offset, and a non-land level-1 heading keeps
            // id 0.
            int idealOffsetResId = 0;
            if (isUseLandStyle) {
                idealOffsetResId = R.dimen.torviria_vtoolbar_offset_title_and_subtitle_rom13_5;
            } else {
                if (!isFirstTitleView) {
                    idealOffsetResId = R.dimen.torviria_vtoolbar_offset_title_no_subtitle_rom13_5;
                }
            }
            return VResUtils.getDimensionPixelOffset(context, idealOffsetResId);
        }
    }

    public static int romMergeTitleAndSubtitle_verOffset_edit(VToolbar vToolBar, boolean isUseLandStyle) {
        Context context = vToolBar.getContext();

        // Only overseas builds get an edit-mode offset, switched at version 7.0; domestic builds
        // always pass id 0.
        if (VRomVersionUtils.isOverSeas()) {
            return VResUtils.getDimensionPixelOffset(context, vToolBar.getRomVersion() >= 7.0 ? R.dimen.torviria_vtoolbar_offset_title_and_subtitle_editmode_vos7_0 : R.dimen.torviria_vtoolbar_offset_title_and_subtitle_editmode_vos6_0);
        } else {
            return VResUtils.getDimensionPixelOffset(context, 0);
        }
    }

    /**
     * 返回长度单位：px
     */
    public static int romMergeTitleDeltaTop(Context context, float torviRiaVersionApp, boolean isUseLandStyle) {
        // Pixels. Overseas picks vos6 or vos5 through isGreaterThanVos5_0 and ignores land style,
        // while domestic picks by land style only. The version argument is not consulted on either
        // path.
        if (VRomVersionUtils.isAarOverSeas()) {
            return VResUtils.getDimensionPixelSize(context, VRomVersionUtils.isGreaterThanVos5_0(context) ?
                    R.dimen.torviria_vtoolbar_titieview_delta_veroffset_vos6 : R.dimen.torviria_vtoolbar_titieview_delta_veroffset_vos5);
        }
        if (isUseLandStyle) {
            return VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_titieview_first_delta_veroffset_rom13_5);
        }
        return VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_titieview_delta_veroffset_rom13_5);
    }


    /**
     * 初始化最小文本大小、最大文本大小
     */
    public static void romMergeTextSizeResId_subTitle(VToolbar vToolBar, VFontLimitedTextView subtitleTextView) {
        // Ids go into {min, max}. Overseas tablets use one size for both, and other overseas
        // screens a min/max pair. Domestic land style uses one landstyle size and other layouts a
        // pair; after that, a tablet at 16.0 or above replaces either choice with the padtablet
        // pair.
        int[] minMaxTextsizeResId = new int[2];
        float[] disableAutoSizeMax = new float[2];
        Context context = vToolBar.getContext();
        float torviRiaVersionApp = vToolBar.getRomVersion();
        if (VRomVersionUtils.isOverSeas()) {
            if (vToolBar.getResponsiveState().screenType == 2) {
                minMaxTextsizeResId[0] = R.dimen.torviria_vtoolbar_padtablet_subtitle_text_size_vos7_0;
                minMaxTextsizeResId[1] = R.dimen.torviria_vtoolbar_padtablet_subtitle_text_size_vos7_0;
            } else {
                minMaxTextsizeResId[0] = R.dimen.torviria_vtoolbar_subtitle_text_size_min_vos5_0;
                minMaxTextsizeResId[1] = R.dimen.torviria_vtoolbar_subtitle_text_size_max_vos5_0;

            }
        } else {
            if (vToolBar.canUseLandStyle()) {
                minMaxTextsizeResId[0] = R.dimen.torviria_vtoolbar_landstyle_second_subtitle_textSize_rom13_5;
                minMaxTextsizeResId[1] = R.dimen.torviria_vtoolbar_landstyle_second_subtitle_textSize_rom13_5;
            } else {
                minMaxTextsizeResId[0] = R.dimen.torviria_vtoolbar_subtitle_text_size_min_rom13_5;
                minMaxTextsizeResId[1] = R.dimen.torviria_vtoolbar_subtitle_text_size_max_rom13_5;

            }
            if (vToolBar.getResponsiveState().screenType == 2) {
                if (torviRiaVersionApp >= 16.0F) {
                    minMaxTextsizeResId[0] = R.dimen.torviria_vtoolbar_padtablet_subtitle_text_size_min_rom16_0;
                    minMaxTextsizeResId[1] = R.dimen.torviria_vtoolbar_padtablet_subtitle_text_size_max_rom16_0;
                }
            }
        }
        disableAutoSizeMax[0] = VResUtils.getDimensionPixelSize(context, minMaxTextsizeResId[0]);
        disableAutoSizeMax[1] = VResUtils.getDimensionPixelSize(context, minMaxTextsizeResId[1]);
        // The max size is always applied. Auto-size additionally needs domestic style 16, ROM
        // auto-size enabled, and the toolbar reporting that the default title size is in use.
        VViewUtils.setTextSize(subtitleTextView, TypedValue.COMPLEX_UNIT_PX, disableAutoSizeMax[1]);
        if (VRomVersionUtils.isDomesticStyle16(context)) {
            if (vToolBar.isAutoSizeTextEnableByRom() && vToolBar.isUseDefaultTitleTextSize()) {
                VViewUtils.setAutoSizeTextTypeUniformWithPresetSizes(subtitleTextView, disableAutoSizeMax, TypedValue.COMPLEX_UNIT_PX);
            }
        }
    }

    /**
     * 初始化最小文本大小、最大文本大小
     */
    public static void romMergeTextSizeResId_subTitle_edit(VToolbar vToolBar, VFontLimitedTextView subtitleTextView) {
        // Edit-mode variant: the domestic path has no land-style or version branch, and auto-size
        // needs only the ROM flag, not the default-title-size flag.
        int[] minMaxTextsizeResId = new int[2];
        float[] disableAutoSizeMax = new float[2];
        Context context = vToolBar.getContext();
        if (VRomVersionUtils.isOverSeas()) {
            if (vToolBar.getResponsiveState().screenType == 2) {

                minMaxTextsizeResId[0] = R.dimen.torviria_vtoolbar_padtablet_subtitle_text_size_min_vos7_0;
                minMaxTextsizeResId[1] = R.dimen.torviria_vtoolbar_padtablet_subtitle_text_size_max_vos7_0;
            } else {

                minMaxTextsizeResId[0] = R.dimen.torviria_vtoolbar_subtitle_text_size_min_vos5_0;
                minMaxTextsizeResId[1] = R.dimen.torviria_vtoolbar_subtitle_text_size_max_vos5_0;
            }
        } else {

            minMaxTextsizeResId[0] = R.dimen.torviria_vtoolbar_subtitle_text_size_min_rom13_5;
            minMaxTextsizeResId[1] = R.dimen.torviria_vtoolbar_subtitle_text_size_max_rom13_5;
        }
        disableAutoSizeMax[0] = VResUtils.getDimensionPixelSize(context, minMaxTextsizeResId[0]);
        disableAutoSizeMax[1] = VResUtils.getDimensionPixelSize(context, minMaxTextsizeResId[1]);
        VViewUtils.setTextSize(subtitleTextView, TypedValue.COMPLEX_UNIT_PX, disableAutoSizeMax[1]);
        if (VRomVersionUtils.isDomesticStyle16(context)) {
            if (vToolBar.isAutoSizeTextEnableByRom()) {
                VViewUtils.setAutoSizeTextTypeUniformWithPresetSizes(subtitleTextView, disableAutoSizeMax, TypedValue.COMPLEX_UNIT_PX);
            }
        }
    }


    public static void romMergeTextSizeResId_titleView(VToolbar toolbar, VToolbarTitleView titleView, boolean hasSubTitle) {
        // Ids go into {min, max}. Only a few paths hold a real pair: overseas tablets, overseas
        // non-level-1 titles from 7.0, and domestic tablets or non-land non-level-1 titles from
        // 16.0. Every other path writes one id twice, so both auto-size presets are equal.
        Context context = toolbar.getContext();
        float torviRiaVersionApp = toolbar.getRomVersion();
        boolean isPadTablet = toolbar.getResponsiveState().screenType == 2;
        int[] minMaxTextsizeResId = new int[2];
        float[] disableAutoSizeMax = new float[2];
        if (VRomVersionUtils.isAarOverSeas()) {
            int titleLevel = toolbar.getHeadingLevel();
            if (isPadTablet) {
                if (titleLevel == 1) {
                    minMaxTextsizeResId[0] = R.dimen.torviria_vtoolbar_padtablet_first_title_text_size_min_vos7_0;
                    minMaxTextsizeResId[1] = R.dimen.torviria_vtoolbar_padtablet_first_title_text_size_max_vos7_0;
                } else {
                    minMaxTextsizeResId[0] = R.dimen.torviria_vtoolbar_padtablet_second_title_text_size_min_vos7_0;
                    minMaxTextsizeResId[1] = R.dimen.torviria_vtoolbar_padtablet_second_title_text_size_max_vos7_0;
                }
            } else {
                if (titleLevel == 1) {
                    if (torviRiaVersionApp >= 7.0) {
                        minMaxTextsizeResId[0] = R.dimen.torviria_vtoolbar_first_title_text_size_vos7_0;
                        minMaxTextsizeResId[1] = R.dimen.torviria_vtoolbar_first_title_text_size_vos7_0;
                    } else {
                        minMaxTextsizeResId[0] = R.dimen.torviria_vtoolbar_first_title_text_size_vos5_0;
                        minMaxTextsizeResId[1] = R.dimen.torviria_vtoolbar_first_title_text_size_vos5_0;
                    }
                } else {
                    if (torviRiaVersionApp >= 7.0) {
                        minMaxTextsizeResId[0] = R.dimen.torviria_vtoolbar_second_title_text_size_min_vos7_0;
                        minMaxTextsizeResId[1] = R.dimen.torviria_vtoolbar_second_title_text_size_max_vos7_0;
                    } else {
                        minMaxTextsizeResId[0] = R.dimen.torviria_vtoolbar_second_title_text_size_vos5_0;
                        minMaxTextsizeResId[1] = R.dimen.torviria_vtoolbar_second_title_text_size_vos5_0;
                    }
                }
            }
        } else {
            // Domestic tablets split on heading level 1, which steps down through 16.0, 15.0, 14.0
            // and 13.5. Other levels have no 15.0 step, and from 14.0 to below 16.0 they pick the
            // with-subtitle size when hasSubTitle is true.
            if (isPadTablet) {
                if (toolbar.getHeadingLevel() == 1) {
                    if (torviRiaVersionApp >= 16.0) {
                        minMaxTextsizeResId[0] = R.dimen.torviria_vtoolbar_padtablet_first_title_text_size_min_rom16_0;
                        minMaxTextsizeResId[1] = R.dimen.torviria_vtoolbar_padtablet_first_title_text_size_max_rom16_0;
                    } else if (torviRiaVersionApp >= 15.0) {
                        minMaxTextsizeResId[0] = R.dimen.torviria_vtoolbar_padtablet_first_title_text_size_rom15_0;
                        minMaxTextsizeResId[1] = R.dimen.torviria_vtoolbar_padtablet_first_title_text_size_rom15_0;
                    } else if (torviRiaVersionApp >= 14.0F) {
                        minMaxTextsizeResId[0] = R.dimen.torviria_vtoolbar_padtablet_first_title_text_size_rom14_0;
                        minMaxTextsizeResId[1] = R.dimen.torviria_vtoolbar_padtablet_first_title_text_size_rom14_0;
                    } else {
                        minMaxTextsizeResId[0] = R.dimen.torviria_vtoolbar_padtablet_first_title_text_size_rom13_5;
                        minMaxTextsizeResId[1] = R.dimen.torviria_vtoolbar_padtablet_first_title_text_size_rom13_5;
                    }
                } else {
                    if (torviRiaVersionApp >= 16.0F) {
                        minMaxTextsizeResId[0] = R.dimen.torviria_vtoolbar_padtablet_second_title_text_size_min_rom16_0;
                        minMaxTextsizeResId[1] = R.dimen.torviria_vtoolbar_padtablet_second_title_text_size_max_rom16_0;
                    } else if (torviRiaVersionApp >= 14.0F) {
                        //rom14.0
                        minMaxTextsizeResId[0] = hasSubTitle ? R.dimen.torviria_vtoolbar_padtablet_second_title_text_size_with_subtitle_rom14_0 : R.dimen.torviria_vtoolbar_padtablet_second_title_text_size_rom14_0;
                        minMaxTextsizeResId[1] = hasSubTitle ? R.dimen.torviria_vtoolbar_padtablet_second_title_text_size_with_subtitle_rom14_0 : R.dimen.torviria_vtoolbar_padtablet_second_title_text_size_rom14_0;
                    } else {
                        minMaxTextsizeResId[0] = R.dimen.torviria_vtoolbar_padtablet_second_title_text_size_rom13_5;
                        minMaxTextsizeResId[1] = R.dimen.torviria_vtoolbar_padtablet_second_title_text_size_rom13_5;
                    }
                }
            } else {
                if (toolbar.getHeadingLevel() == 1) {
                    if (torviRiaVersionApp >= 14.0F) {
                        minMaxTextsizeResId[0] = R.dimen.torviria_vtoolbar_first_title_text_size_rom14_0;
                        minMaxTextsizeResId[1] = R.dimen.torviria_vtoolbar_first_title_text_size_rom14_0;
                    } else {
                        minMaxTextsizeResId[0] = R.dimen.torviria_vtoolbar_first_title_text_size_rom13_5;
                        minMaxTextsizeResId[1] = R.dimen.torviria_vtoolbar_first_title_text_size_rom13_5;
                    }
                } else {
                    // Phone non-level-1 titles in land style split only at 14.0 and never use the
                    // 16.0 pair; hasSubTitle matters only on the 14.0 paths.
                    if (toolbar.canUseLandStyle()) {
                        if (torviRiaVersionApp >= 14.0F) {
                            minMaxTextsizeResId[0] = hasSubTitle ? R.dimen.torviria_vtoolbar_landstyle_second_title_textSize_with_subtitle_rom14_0 : R.dimen.torviria_vtoolbar_landstyle_second_title_textSize_rom14_0;
                            minMaxTextsizeResId[1] = hasSubTitle ? R.dimen.torviria_vtoolbar_landstyle_second_title_textSize_with_subtitle_rom14_0 : R.dimen.torviria_vtoolbar_landstyle_second_title_textSize_rom14_0;
                        } else {
                            minMaxTextsizeResId[0] = R.dimen.torviria_vtoolbar_landstyle_second_title_textSize_rom13_5;
                            minMaxTextsizeResId[1] = R.dimen.torviria_vtoolbar_landstyle_second_title_textSize_rom13_5;
                        }
                    } else {
                        if (torviRiaVersionApp >= 16.0F) {
                            minMaxTextsizeResId[0] = R.dimen.torviria_vtoolbar_second_title_text_size_min_rom16_0;
                            minMaxTextsizeResId[1] = R.dimen.torviria_vtoolbar_second_title_text_size_max_rom16_0;
                        } else if (torviRiaVersionApp >= 14.0F) {
                            //rom14.0
                            minMaxTextsizeResId[0] = hasSubTitle ? R.dimen.torviria_vtoolbar_second_title_text_size_with_subtitle_rom14_0 : R.dimen.torviria_vtoolbar_second_title_text_size_rom14_0;
                            minMaxTextsizeResId[1] = hasSubTitle ? R.dimen.torviria_vtoolbar_second_title_text_size_with_subtitle_rom14_0 : R.dimen.torviria_vtoolbar_second_title_text_size_rom14_0;
                        } else {
                            minMaxTextsizeResId[0] = R.dimen.torviria_vtoolbar_second_title_text_size_rom13_5;
                            minMaxTextsizeResId[1] = R.dimen.torviria_vtoolbar_second_title_text_size_rom13_5;
                        }
                    }
                }
            }
        }
        disableAutoSizeMax[0] = VResUtils.getDimensionPixelSize(context, minMaxTextsizeResId[0]);
        disableAutoSizeMax[1] = VResUtils.getDimensionPixelSize(context, minMaxTextsizeResId[1]);
        VViewUtils.setTextSize(titleView, TypedValue.COMPLEX_UNIT_PX, disableAutoSizeMax[1]);
        if (VRomVersionUtils.isDomesticStyle16(context)) {
            // As for the subtitle, auto-size is added only when the toolbar also reports the
            // default title text size, so a toolbar flagged otherwise keeps a fixed size with no
            // auto-size range.
            if (toolbar.isAutoSizeTextEnableByRom() && toolbar.isUseDefaultTitleTextSize()) {
                VViewUtils.setAutoSizeTextTypeUniformWithPresetSizes(titleView, disableAutoSizeMax, TypedValue.COMPLEX_UNIT_PX);
            }
        }
    }

    public static void romMergeTextSizeResId_titleView_edit(VToolbar vToolbar, VFontLimitedTextView titleView) {
        Context context = vToolbar.getContext();
        float torviRiaVersionApp = vToolbar.getRomVersion();
        boolean isPadTablet = vToolbar.getResponsiveState().screenType == 2;
        int[] minMaxTextsizeResId = new int[2];
        float[] disableAutoSizeMax = new float[2];
        // Edit titles always use the second-level sizes overseas. Domestic phones use the editmode
        // ids, where every version below 15.0 resolves to the same rom13_5 size.
        if (VRomVersionUtils.isAarOverSeas()) {
            if (isPadTablet) {
                minMaxTextsizeResId[0] = R.dimen.torviria_vtoolbar_padtablet_second_title_text_size_min_vos7_0;
                minMaxTextsizeResId[1] = R.dimen.torviria_vtoolbar_padtablet_second_title_text_size_max_vos7_0;
            } else if (torviRiaVersionApp >= 7.0) {
                minMaxTextsizeResId[0] = R.dimen.torviria_vtoolbar_second_title_text_size_min_vos7_0;
                minMaxTextsizeResId[1] = R.dimen.torviria_vtoolbar_second_title_text_size_max_vos7_0;
            } else {
                minMaxTextsizeResId[0] = R.dimen.torviria_vtoolbar_second_title_text_size_vos5_0;
                minMaxTextsizeResId[1] = R.dimen.torviria_vtoolbar_second_title_text_size_vos5_0;
            }

        } else {

            if (isPadTablet) {
                if (torviRiaVersionApp >= 16.0F) {//rom16
                    minMaxTextsizeResId[0] = R.dimen.torviria_vtoolbar_padtablet_second_title_text_size_min_rom16_0;
                    minMaxTextsizeResId[1] = R.dimen.torviria_vtoolbar_padtablet_second_title_text_size_max_rom16_0;
                } else if (torviRiaVersionApp >= 14.0F) {//rom14.0
                    minMaxTextsizeResId[0] = R.dimen.torviria_vtoolbar_padtablet_second_title_text_size_rom14_0;
                    minMaxTextsizeResId[1] = R.dimen.torviria_vtoolbar_padtablet_second_title_text_size_rom14_0;
                } else {
                    minMaxTextsizeResId[0] = R.dimen.torviria_vtoolbar_padtablet_second_title_text_size_rom13_5;
                    minMaxTextsizeResId[1] = R.dimen.torviria_vtoolbar_padtablet_second_title_text_size_rom13_5;
                }
            } else {
                if (torviRiaVersionApp >= 16.0) {//rom16
                    minMaxTextsizeResId[0] = R.dimen.torviria_vtoolbar_editmode_title_text_size_min_rom16_0;
                    minMaxTextsizeResId[1] = R.dimen.torviria_vtoolbar_editmode_title_text_size_max_rom16_0;
                } else if (torviRiaVersionApp >= 15.0) {
                    minMaxTextsizeResId[0] = R.dimen.torviria_vtoolbar_editmode_title_text_size_rom15_0;
                    minMaxTextsizeResId[1] = R.dimen.torviria_vtoolbar_editmode_title_text_size_rom15_0;
                } else if (torviRiaVersionApp >= 14.0) {//rom14.0
                    minMaxTextsizeResId[0] = R.dimen.torviria_vtoolbar_editmode_title_text_size_rom13_5;
                    minMaxTextsizeResId[1] = R.dimen.torviria_vtoolbar_editmode_title_text_size_rom13_5;
                } else {
                    minMaxTextsizeResId[0] = R.dimen.torviria_vtoolbar_editmode_title_text_size_rom13_5;
                    minMaxTextsizeResId[1] = R.dimen.torviria_vtoolbar_editmode_title_text_size_rom13_5;
                }
            }
        }
        disableAutoSizeMax[0] = VResUtils.getDimensionPixelSize(context, minMaxTextsizeResId[0]);
        disableAutoSizeMax[1] = VResUtils.getDimensionPixelSize(context, minMaxTextsizeResId[1]);
        VViewUtils.setTextSize(titleView, TypedValue.COMPLEX_UNIT_PX, disableAutoSizeMax[1]);
        if (VRomVersionUtils.isDomesticStyle16(context)) {
            if (vToolbar.isAutoSizeTextEnableByRom()) {
                VViewUtils.setAutoSizeTextTypeUniformWithPresetSizes(titleView, disableAutoSizeMax, TypedValue.COMPLEX_UNIT_PX);
            }
        }
    }

    public static void romMergeTextWeight_subTitle(TextView textview, VToolbar toolbar) {
        // Overseas is always 400 through the custom-weight call. Domestic tablets also use the
        // custom call: 40 from 16.0, otherwise 60 in land style and 55 without. Domestic phones
        // use setTextWeightRom14, with 60 in land style and 40 otherwise.
        if (VRomVersionUtils.isAarOverSeas()) {
            VTextWeightUtils.setTextWeightCustom(textview, 400);
            return;
        }
        if (toolbar.getResponsiveState().screenType == 2) {
            if (toolbar.getRomVersion() >= 16.0F) {
                VTextWeightUtils.setTextWeightCustom(textview, 40);
            } else {
                if (toolbar.canUseLandStyle()) {
                    VTextWeightUtils.setTextWeightCustom(textview, 60);
                } else {
                    VTextWeightUtils.setTextWeightCustom(textview, 55);
                }
            }
        } else {
            if (toolbar.canUseLandStyle()) {
                VTextWeightUtils.setTextWeightRom14(textview, 60);
            } else {
                VTextWeightUtils.setTextWeightRom14(textview, 40);
            }
        }
    }

    /**
     * 缅甸语下返回文本FontMetrics的高度，其他情况返回0
     */
    public static float getFontMetricsHeight(VToolbar toolbar, View subTitleText) {
        // Non-TextView input returns 0 before the context is read, so any View may be passed. The
        // height is bottom minus top of the paint's font metrics, in pixels, and it needs domestic
        // style 16 as well as the language check.
        if (!(subTitleText instanceof TextView)) {
            return 0;
        }
        Context context = toolbar.getContext();
        if (VRomVersionUtils.isDomesticStyle16(context) && VResUtils.isLanguageBurmese(context)) {
            Paint.FontMetrics fontMetrics = ((TextView) subTitleText).getPaint().getFontMetrics();
            return fontMetrics.bottom - fontMetrics.top;
        }
        return 0;
    }


    public static int romMergeTitle_textcolorResId(VToolbar vToolbar, int titleTextcolorResId) {
        // Replaces the caller's id by theme. On domestic builds the id depends on style 16, then
        // isOS4_0 (rom13_5 ids), else rom15_0. An unknown theme keeps the caller's id. Overseas
        // builds use the vos5_0 ids followed by the RAM-less remap.
        Context context = vToolbar.getContext();
        float torviRiaVersionApp = vToolbar.getRomVersion();
        boolean isApplyGlobal = vToolbar.isApplyGlobalTheme();
        int themeResId = vToolbar.getVToolbarCurThemeResId();
        if (VRomVersionUtils.isDomesticStyle(context)) {
            if (themeResId == R.style.Torviria_VToolBar_BlackStyle || themeResId == R.style.Torviria_VToolBar) {
                if (VRomVersionUtils.isDomesticStyle16(context)) {
                    titleTextcolorResId = R.color.torviria_vtoolbar_title_text_color_rom16_0;
                } else if (VRomVersionUtils.isOS4_0(torviRiaVersionApp)) {
                    titleTextcolorResId = R.color.torviria_vtoolbar_title_text_color_rom13_5;
                } else {
                    titleTextcolorResId = R.color.torviria_vtoolbar_title_text_color_rom15_0;
                }
            } else if (themeResId == R.style.Torviria_VToolBar_BlackStyle_NoNight) {
                if (VRomVersionUtils.isDomesticStyle16(context)) {
                    titleTextcolorResId = R.color.torviria_vtoolbar_title_text_color_black_style_nonight_rom16_0;
                } else if (VRomVersionUtils.isOS4_0(torviRiaVersionApp)) {
                    titleTextcolorResId = R.color.torviria_vtoolbar_title_text_color_black_style_nonight_rom13_5;
                } else {
                    titleTextcolorResId = R.color.torviria_vtoolbar_title_text_color_black_style_nonight_rom15_0;
                }
            } else if (themeResId == R.style.Torviria_VToolBar_WhiteStyle) {
                if (VRomVersionUtils.isDomesticStyle16(context)) {
                    titleTextcolorResId = R.color.torviria_vtoolbar_title_text_color_white_style_rom16_0;
                } else if (VRomVersionUtils.isOS4_0(torviRiaVersionApp)) {
                    titleTextcolorResId = R.color.torviria_vtoolbar_title_text_color_white_style_rom13_5;
                } else {
                    titleTextcolorResId = R.color.torviria_vtoolbar_title_text_color_white_style_rom15_0;
                }
            } else if (themeResId == R.style.Torviria_VToolBar_WhiteStyle_NoNight) {
                if (VRomVersionUtils.isDomesticStyle16(context)) {
                    titleTextcolorResId = R.color.torviria_vtoolbar_title_text_color_white_style_nonight_rom16_0;
                } else if (VRomVersionUtils.isOS4_0(torviRiaVersionApp)) {
                    titleTextcolorResId = R.color.torviria_vtoolbar_title_text_color_white_style_nonight_rom13_5;
                } else {
                    titleTextcolorResId = R.color.torviria_vtoolbar_title_text_color_white_style_nonight_rom15_0;
                }
            }

            // With a global theme, the id chosen above is passed to the global identifier lookup
            // as its fallback, and the lookup's result is returned.
            if (isApplyGlobal) {
                titleTextcolorResId = VGlobalThemeUtils.getGlobalIdentifier(context, titleTextcolorResId, isApplyGlobal, "window_Title_Color_light", "color", "vivo");
            }
        } else {
            if (themeResId == R.style.Torviria_VToolBar_BlackStyle || themeResId == R.style.Torviria_VToolBar) {
                titleTextcolorResId = R.color.torviria_vtoolbar_title_text_color_vos5_0;
            } else if (themeResId == R.style.Torviria_VToolBar_BlackStyle_NoNight) {
                titleTextcolorResId = R.color.torviria_vtoolbar_title_text_color_black_style_nonight_vos5_0;
            } else if (themeResId == R.style.Torviria_VToolBar_WhiteStyle) {
                titleTextcolorResId = R.color.torviria_vtoolbar_title_text_color_white_style_vos5_0;
            } else if (themeResId == R.style.Torviria_VToolBar_WhiteStyle_NoNight) {
                titleTextcolorResId = R.color.torviria_vtoolbar_title_text_color_white_style_nonight_vos5_0;
            }
            titleTextcolorResId = romMergeRamLess_TextColor(vToolbar, titleTextcolorResId);
        }
        return titleTextcolorResId;
    }

    public static void romMergeTextWeight_title(TextView textView, VToolbar vToolbar) {

        // Overseas weights use the toolbar's version. When the version is 7.0 or higher or the
        // screen is a tablet, level 2 gets 500 and other levels 600; otherwise both get 400.
        boolean isPadTablet = vToolbar.getResponsiveState().screenType == 2;
        if (VRomVersionUtils.isAarOverSeas()) {
            float torviRiaVersionApp = vToolbar.getRomVersion();
            if (vToolbar.getHeadingLevel() == 2) {
                if (torviRiaVersionApp >= 7.0 || isPadTablet) {
                    VTextWeightUtils.setTextWeightCustom(textView, 500);
                } else {
                    VTextWeightUtils.setTextWeightCustom(textView, 400);
                }

            } else {
                if (torviRiaVersionApp >= 7.0 || isPadTablet) {
                    VTextWeightUtils.setTextWeightCustom(textView, 600);
                } else {
                    VTextWeightUtils.setTextWeightCustom(textView, 400);
                }

            }
        } else {
            // The domestic path reads VRomVersionUtils.getCurrentRomVersion() instead of the
            // toolbar's getRomVersion(), so the toolbar's own version setting has no effect on
            // these weights.
            float torviRiaVersionApp = VRomVersionUtils.getCurrentRomVersion();
            int headingLevel = vToolbar.getHeadingLevel();
            // Domestic tablets: level 2 gets 60 from 14.0, or 75 converted by
            // changeToNewFontWeight below that. Other levels get 70 from 14.0; from 13.0 they get
            // the font helper's typeface, or DEFAULT_BOLD when it returns null; below 13.0 they
            // get plain DEFAULT_BOLD. Phones follow the same rule, except that level 2 is 60 at
            // every version.
            if (isPadTablet) {
                if (headingLevel == 2) {
                    if (torviRiaVersionApp >= 14.0) {
                        VTextWeightUtils.setTextWeightRom14(textView, 60);
                    } else {
                        VTextWeightUtils.setTextWeightRom14(textView, VTextWeightUtils.changeToNewFontWeight(75));
                    }
                } else {
                    if (torviRiaVersionApp >= 14.0F) {
                        VTextWeightUtils.setTextWeightRom14(textView, 70);
                    } else {
                        if (torviRiaVersionApp >= 13.0F) {
                            Typeface hanYiLiLiang = VTextWeightUtils.getHanYiLiLiang(textView.getContext());
                            if (hanYiLiLiang == null) {
                                hanYiLiLiang = Typeface.DEFAULT_BOLD;
                            }
                            textView.setTypeface(hanYiLiLiang);
                        } else {
                            textView.setTypeface(Typeface.DEFAULT_BOLD);
                        }

                    }
                }
            } else {
                if (headingLevel == 2) {
                    VTextWeightUtils.setTextWeightRom14(textView, 60);
                } else {
                    if (torviRiaVersionApp >= 14.0F) {
                        VTextWeightUtils.setTextWeightRom14(textView, 70);
                    } else {
                        if (torviRiaVersionApp >= 13.0F) {
                            Typeface hanYiLiLiang = VTextWeightUtils.getHanYiLiLiang(textView.getContext());
                            if (hanYiLiLiang == null) {
                                hanYiLiLiang = Typeface.DEFAULT_BOLD;
                            }
                            textView.setTypeface(hanYiLiLiang);
                        } else {
                            textView.setTypeface(Typeface.DEFAULT_BOLD);
                        }
                    }
                }
            }


        }
    }

    public static int romMergeTitle_textcolorResId_Edit(VToolbar vToolbar, int titleTextcolorResId) {
        return romMergeTitle_textcolorResId(vToolbar, titleTextcolorResId);
    }

    public static void romMergeTextWeight_title_Edit(TextView textView, VToolbar vToolbar) {
        // Edit titles: overseas gets 700 on tablets and 500 elsewhere. Domestic tablets from 16.0
        // get 60 through setTextWeightRom14, and every other domestic case uses setTextWeight75.
        boolean isPadTablet = vToolbar.getResponsiveState().screenType == 2;
        if (VRomVersionUtils.isAarOverSeas()) {
            int currentWeight = isPadTablet ? 700 : 500;
            VTextWeightUtils.setTextWeightCustom(textView, currentWeight);
        } else {
            if (isPadTablet && vToolbar.getRomVersion() >= 16.0F) {
                VTextWeightUtils.setTextWeightRom14(textView, 60);
            } else {
                VTextWeightUtils.setTextWeight75(textView);
            }
        }
    }

    public static int romMergeExpanded_titleview_maxlines(VToolbar vToolbar) {
        // Split UI lets the expanded title wrap to two lines; every other layout keeps one.
        return vToolbar.isSpliteUI() ? 2 : 1;
    }

    public static void romMergeExpandedCollapsed_TitleView_textSize(VToolbar toolbar, CollapsingItem item) {
        // Expanded sizes hold min and max, with a middle entry between them only in split UI, so
        // the list has two or three entries; collapsed always has exactly one. Each int pixel size
        // is divided by 1.0F because Java cannot box an int straight into a Float for these lists.
        ArrayList<Float> expandedSizes = new ArrayList<>();
        ArrayList<Float> collapsedSizes = new ArrayList<>();
        Context context = toolbar.getContext();
        boolean isSpliteUI = toolbar.isSpliteUI();
        int collapsedSizeResId;
        // The overseas test is VRomVersionUtils.isOverSeas, as in the other CollapsingItem
        // methods; only that line has a tablet variant, and domestic builds use the rom16_10 sizes
        // on every screen.
        if (VRomVersionUtils.isOverSeas()) {
            if (toolbar.getResponsiveState().screenType == 2) {
                expandedSizes.add(VResUtils.getDimensionPixelSize(context,
                        R.dimen.torviria_vtoolbar_padtablet_expanded_title_text_size_min_vos7_0) / 1.0F);
                if (isSpliteUI) {
                    expandedSizes.add(VResUtils.getDimensionPixelSize(context,
                            R.dimen.torviria_vtoolbar_expanded_title_text_size_middle_vos7_0) / 1.0F);
                }
                expandedSizes.add(VResUtils.getDimensionPixelSize(context,
                        R.dimen.torviria_vtoolbar_padtablet_expanded_title_text_size_max_vos7_0) / 1.0F);
                collapsedSizeResId = R.dimen.torviria_vtoolbar_padtablet_collapsed_title_text_size_vos7_0;
            } else {
                expandedSizes.add(VResUtils.getDimensionPixelSize(context,
                        R.dimen.torviria_vtoolbar_expanded_title_text_size_min_vos7_0) / 1.0F);
                if (isSpliteUI) {
                    expandedSizes.add(VResUtils.getDimensionPixelSize(context,
                            R.dimen.torviria_vtoolbar_expanded_title_text_size_middle_vos7_0) / 1.0F);
                }
                expandedSizes.add(VResUtils.getDimensionPixelSize(context,
                        R.dimen.torviria_vtoolbar_expanded_title_text_size_max_vos7_0) / 1.0F);
                collapsedSizeResId = R.dimen.torviria_vtoolbar_collapsed_title_text_size_vos7_0;
            }
        } else {
            expandedSizes.add(VResUtils.getDimensionPixelSize(context,
                    R.dimen.torviria_vtoolbar_expanded_title_text_size_min_rom16_10) / 1.0F);
            if (isSpliteUI) {
                expandedSizes.add(VResUtils.getDimensionPixelSize(context,
                        R.dimen.torviria_vtoolbar_expanded_title_text_size_middle_rom16_10) / 1.0F);
            }
            expandedSizes.add(VResUtils.getDimensionPixelSize(context,
                    R.dimen.torviria_vtoolbar_expanded_title_text_size_max_rom16_10) / 1.0F);
            collapsedSizeResId = R.dimen.torviria_vtoolbar_collapsed_title_text_size_rom16_0;
        }
        collapsedSizes.add(VResUtils.getDimensionPixelSize(context,
                collapsedSizeResId) / 1.0F);
        // When the toolbar asks for it, the expanded list is replaced by the single collapsed
        // size, so expanded and collapsed hold the same one value.
        if (toolbar.isExpandedUseCollapsedTextSizeTitleView()) {
            expandedSizes.clear();
            expandedSizes.addAll(collapsedSizes);
        }
        float[] expandedArray = toArrayFloat(expandedSizes);
        float[] collapsedArray = toArrayFloat(collapsedSizes);
        // 0 equals TypedValue.COMPLEX_UNIT_PX, matching the pixel values stored in the arrays.
        item.textSizeUnit = 0;
        item.expandedTextSizes = expandedArray;
        item.collapsedTextSizes = collapsedArray;
    }

    public static void romMergeExpandedCollapsed_logoview_iconSize(VToolbar toolbar, CollapsingItem item) {
        // Only the build line decides here: vos7_0 ids overseas and rom16_0 ids domestic, with no
        // screen or version check.
        float[] sizes = new float[2];
        Context context = toolbar.getContext();
        if (VRomVersionUtils.isOverSeas()) {
            sizes[0] = VResUtils.getDimensionPixelSize(context,
                    R.dimen.torviria_vtoolbar_expanded_logoview_icon_size_vos7_0);
            sizes[1] = VResUtils.getDimensionPixelSize(context,
                    R.dimen.torviria_vtoolbar_collapsed_logoview_icon_size_vos7_0);
        } else {
            sizes[0] = VResUtils.getDimensionPixelSize(context,
                    R.dimen.torviria_vtoolbar_expanded_logoview_icon_size_rom16_0);
            sizes[1] = VResUtils.getDimensionPixelSize(context,
                    R.dimen.torviria_vtoolbar_collapsed_logoview_icon_size_rom16_0);
        }
        // Each size becomes a two-element array holding the same value twice, the shape
        // setExpandedSizes and setCollapsedSizes take.
        float expanded = sizes[0];
        item.setExpandedSizes(new float[]{expanded, expanded});
        float collapsed = sizes[1];
        item.setCollapsedSizes(new float[]{collapsed, collapsed});
    }

    public static void romMergeExpandedCollapsed_logoview_widthHeight(VToolbar toolbar, CollapsingItem item) {
        // Same build-only choice as the logo icon size, applied to the logo view's own width and
        // height instead.
        float[] sizes = new float[2];
        Context context = toolbar.getContext();
        if (VRomVersionUtils.isOverSeas()) {
            sizes[0] = VResUtils.getDimensionPixelSize(context,
                    R.dimen.torviria_vtoolbar_expanded_logoview_widthheight_vos7_0);
            sizes[1] = VResUtils.getDimensionPixelSize(context,
                    R.dimen.torviria_vtoolbar_collapsed_logoview_heightheight_vos7_0);
        } else {
            sizes[0] = VResUtils.getDimensionPixelSize(context,
                    R.dimen.torviria_vtoolbar_expanded_logoview_widthheight_rom16_0);
            sizes[1] = VResUtils.getDimensionPixelSize(context,
                    R.dimen.torviria_vtoolbar_collapsed_logoview_heightheight_rom16_0);
        }
        // Width and height receive the same value, so the logo view stays square at both the
        // expanded and the collapsed end.
        float expanded = sizes[0];
        item.setExpandedWidthHeight(new float[]{expanded, expanded});
        float collapsed = sizes[1];
        item.setCollapsedWidthHeight(new float[]{collapsed, collapsed});
    }

    public static void romMergeExpandedCollapsed_menuItemView_iconSize(VToolbar toolbar, CollapsingItem item) {
        float[] sizes = new float[2];
        Context context = toolbar.getContext();
        // Only overseas builds distinguish tablets; domestic tablets share the phone rom16_0 icon
        // sizes.
        boolean isPadTablet = toolbar.getResponsiveState().screenType == 2;
        if (VRomVersionUtils.isOverSeas()) {
            if (isPadTablet) {
                sizes[0] = VResUtils.getDimensionPixelSize(context,
                        R.dimen.torviria_vtoolbar_padtablet_expanded_menuitem_icon_size_vos7_0);
                sizes[1] = VResUtils.getDimensionPixelSize(context,
                        R.dimen.torviria_vtoolbar_padtablet_collapsed_menuitem_icon_size_vos7_0);
            } else {
                sizes[0] = VResUtils.getDimensionPixelSize(context,
                        R.dimen.torviria_vtoolbar_expanded_menuitem_icon_size_vos7_0);
                sizes[1] = VResUtils.getDimensionPixelSize(context,
                        R.dimen.torviria_vtoolbar_collapsed_menuitem_icon_size_vos7_0);
            }
        } else {
            sizes[0] = VResUtils.getDimensionPixelSize(context,
                    R.dimen.torviria_vtoolbar_expanded_menuitem_icon_size_rom16_0);
            sizes[1] = VResUtils.getDimensionPixelSize(context,
                    R.dimen.torviria_vtoolbar_collapsed_menuitem_icon_size_rom16_0);
        }
        float expanded = sizes[0];
        item.setExpandedSizes(new float[]{expanded, expanded});
        float collapsed = sizes[1];
        item.setCollapsedSizes(new float[]{collapsed, collapsed});
    }

    public static void romMergeExpandedCollapsed_menuItemView_symbolFontSize(VToolbar toolbar, CollapsingItem item) {
        // Both sizes stay 0 unless the context is domestic style 16, so other styles store 0 for
        // expanded and collapsed. Within that case, overseas builds split by tablet and pass limit
        // level 3 to resetFontsizeIfneeded, while domestic builds use the rom16_0 sizes with level
        // 4.
        float[] sizes = new float[2];
        Context context = toolbar.getContext();
        boolean isPadTablet = toolbar.getResponsiveState().screenType == 2;
        if (VRomVersionUtils.isDomesticStyle16(context)) {
            if (VRomVersionUtils.isOverSeas()) {
                if (isPadTablet) {
                    sizes[0] = VFontSizeLimitUtils.resetFontsizeIfneeded(context,
                            VResUtils.getDimensionPixelSize(context,
                            R.dimen.torviria_vtoolbar_padtablet_expanded_symbol_font_size_vos7_0), 3);
                    sizes[1] = VFontSizeLimitUtils.resetFontsizeIfneeded(context,
                            VResUtils.getDimensionPixelSize(context,
                            R.dimen.torviria_vtoolbar_padtablet_collapsed_symbol_font_size_vos7_0), 3);
                } else {
                    sizes[0] = VFontSizeLimitUtils.resetFontsizeIfneeded(context,
                            VResUtils.getDimensionPixelSize(context,
                            R.dimen.torviria_vtoolbar_expanded_symbol_font_size_vos7_0), 3);
                    sizes[1] = VFontSizeLimitUtils.resetFontsizeIfneeded(context,
                            VResUtils.getDimensionPixelSize(context,
                            R.dimen.torviria_vtoolbar_collapsed_symbol_font_size_vos7_0), 3);
                }
            } else {
                sizes[0] = VFontSizeLimitUtils.resetFontsizeIfneeded(context,
                        VResUtils.getDimensionPixelSize(context,
                        R.dimen.torviria_vtoolbar_expanded_symbol_font_size_rom16_0), 4);
                sizes[1] = VFontSizeLimitUtils.resetFontsizeIfneeded(context,
                        VResUtils.getDimensionPixelSize(context,
                        R.dimen.torviria_vtoolbar_collapsed_symbol_font_size_rom16_0), 4);
            }
        }
        // Written straight into the item's fields, so any earlier value is overwritten even when
        // both sizes are 0.
        float collapsed = sizes[1];
        item.expandedSymbolFontSize = sizes[0];
        item.collapsedSymbolFontSize = collapsed;
    }

    public static void romMergeExpandedCollapsed_menuItemView_textSize(VToolbar toolbar, CollapsingItem item) {
        // Both lists get exactly two entries, min then max, in pixels; unlike the title sizes
        // there is no tablet or split-UI variant.
        ArrayList<Float> expandedSizes = new ArrayList<>();
        ArrayList<Float> collapsedSizes = new ArrayList<>();
        Context context = toolbar.getContext();
        int collapsedMaxResId;
        if (VRomVersionUtils.isOverSeas()) {
            expandedSizes.add(VResUtils.getDimensionPixelSize(context,
                    R.dimen.torviria_vtoolbar_expanded_menuitem_text_size_min_vos7_0) / 1.0F);
            expandedSizes.add(VResUtils.getDimensionPixelSize(context,
                    R.dimen.torviria_vtoolbar_expanded_menuitem_text_size_max_vos7_0) / 1.0F);
            collapsedSizes.add(VResUtils.getDimensionPixelSize(context,
                    R.dimen.torviria_vtoolbar_collapsed_menuitem_text_size_min_vos7_0) / 1.0F);
            collapsedMaxResId = R.dimen.torviria_vtoolbar_collapsed_menuitem_text_size_max_vos7_0;
        } else {
            expandedSizes.add(VResUtils.getDimensionPixelSize(context,
                    R.dimen.torviria_vtoolbar_expanded_menuitem_text_size_min_rom16_0) / 1.0F);
            expandedSizes.add(VResUtils.getDimensionPixelSize(context,
                    R.dimen.torviria_vtoolbar_expanded_menuitem_text_size_max_rom16_0) / 1.0F);
            collapsedSizes.add(VResUtils.getDimensionPixelSize(context,
                    R.dimen.torviria_vtoolbar_collapsed_menuitem_text_size_min_rom16_0) / 1.0F);
            collapsedMaxResId = R.dimen.torviria_vtoolbar_collapsed_menuitem_text_size_max_rom16_0;
        }
        collapsedSizes.add(VResUtils.getDimensionPixelSize(context,
                collapsedMaxResId) / 1.0F);
        float[] expandedArray = toArrayFloat(expandedSizes);
        float[] collapsedArray = toArrayFloat(collapsedSizes);
        item.textSizeUnit = 0;
        item.expandedTextSizes = expandedArray;
        item.collapsedTextSizes = collapsedArray;
    }

    public static void romMergeExpandedCollapsed_menuItemView_widthHeight(VToolbar toolbar, @MenuViewUIMode int uiMode,
            CollapsingItem item) {
        Context context = toolbar.getContext();
        // The -2.0F values below equal ViewGroup.LayoutParams.WRAP_CONTENT, written as a float
        // width or height; index 0 is width and index 1 is height.
        float[] expanded = new float[2];
        float[] collapsed = new float[2];
        if (!isUIModeIcon(uiMode)) {
            // 非图标模式使用WRAP_CONTENT
            expanded[0] = -2.0F;
            expanded[1] = -2.0F;
            collapsed[0] = -2.0F;
            collapsed[1] = -2.0F;
        } else {
            // Icon modes: 0 and 1, without a background, get a fixed width and height, while 2 and
            // 3, with a background, keep a wrap-content width and a fixed height.
            if (VRomVersionUtils.isOverSeas()) {
                if (isUIModeIconNoBg(uiMode)) {
                    expanded[0] = VResUtils.getDimensionPixelSize(context,
                            R.dimen.torviria_vtoolbar_expanded_menuitem_view_width_vos7_0);
                    expanded[1] = VResUtils.getDimensionPixelSize(context,
                            R.dimen.torviria_vtoolbar_expanded_menuitem_view_height_vos7_0);
                } else {
                    expanded[0] = -2.0F;
                    expanded[1] = VResUtils.getDimensionPixelSize(context,
                            R.dimen.torviria_vtoolbar_expanded_menuitem_view_height_vos7_0);
                }
            } else if (isUIModeIconNoBg(uiMode)) {
                expanded[0] = VResUtils.getDimensionPixelSize(context,
                        R.dimen.torviria_vtoolbar_expanded_menuitem_view_width_rom16_0);
                expanded[1] = VResUtils.getDimensionPixelSize(context,
                        R.dimen.torviria_vtoolbar_expanded_menuitem_view_height_rom16_0);
            } else {
                expanded[0] = -2.0F;
                expanded[1] = VResUtils.getDimensionPixelSize(context,
                        R.dimen.torviria_vtoolbar_expanded_menuitem_view_height_rom16_0);
            }
            // Collapsed sizes follow the same split. On domestic builds the collapsed width dimen
            // is used for both width and height of a no-background icon, which makes it square,
            // and also as the height of a background icon.
            boolean overSeas = VRomVersionUtils.isOverSeas();
            boolean uiModeIconNoBg = isUIModeIconNoBg(uiMode);
            if (overSeas) {
                if (uiModeIconNoBg) {
                    collapsed[0] = VResUtils.getDimensionPixelSize(context,
                            R.dimen.torviria_vtoolbar_collapsed_menuitem_view_width_vos7_0);
                    collapsed[1] = VResUtils.getDimensionPixelSize(context,
                            R.dimen.torviria_vtoolbar_collapsed_menuitem_view_height_vos7_0);
                } else {
                    collapsed[0] = -2.0F;
                    collapsed[1] = VResUtils.getDimensionPixelSize(context,
                            R.dimen.torviria_vtoolbar_collapsed_menuitem_view_height_vos7_0);
                }
            } else if (uiModeIconNoBg) {
                int collapsedWidthResId = R.dimen.torviria_vtoolbar_collapsed_menuitem_view_width_rom16_0;
                collapsed[0] = VResUtils.getDimensionPixelSize(context, collapsedWidthResId);
                collapsed[1] = VResUtils.getDimensionPixelSize(context, collapsedWidthResId);
            } else {
                collapsed[0] = -2.0F;
                collapsed[1] = VResUtils.getDimensionPixelSize(context,
                        R.dimen.torviria_vtoolbar_collapsed_menuitem_view_width_rom16_0);
            }
        }
        // Both arrays are always set, including in the all-wrap case, so earlier sizes on the item
        // are always replaced.
        item.setExpandedWidthHeight(expanded);
        item.setCollapsedWidthHeight(collapsed);
    }

    public static void romMergeExpandedCollapsed_subTitleView_textSize(VToolbar toolbar, CollapsingItem item) {
        // Single values, not ranges: index 0 is expanded and index 1 collapsed, stored as pixel
        // sizes with unit 0. Only overseas builds have a tablet variant.
        float[] sizes = new float[2];
        Context context = toolbar.getContext();
        if (VRomVersionUtils.isOverSeas()) {
            if (toolbar.getResponsiveState().screenType == 2) {
                sizes[0] = VResUtils.getDimensionPixelSize(context,
                        R.dimen.torviria_vtoolbar_padtablet_expanded_subtitle_text_size_vos7_0);
                sizes[1] = VResUtils.getDimensionPixelSize(context,
                        R.dimen.torviria_vtoolbar_padtablet_collapsed_subtitle_text_size_vos7_0);
            } else {
                sizes[0] = VResUtils.getDimensionPixelSize(context,
                        R.dimen.torviria_vtoolbar_expanded_subtitle_text_size_vos7_0);
                sizes[1] = VResUtils.getDimensionPixelSize(context,
                        R.dimen.torviria_vtoolbar_collapsed_subtitle_text_size_vos7_0);
            }
        } else {
            sizes[0] = VResUtils.getDimensionPixelSize(context,
                    R.dimen.torviria_vtoolbar_expanded_subtitle_text_size_rom16_0);
            sizes[1] = VResUtils.getDimensionPixelSize(context,
                    R.dimen.torviria_vtoolbar_collapsed_subtitle_text_size_rom16_0);
        }
        float expanded = sizes[0];
        item.collapsedTextSize = sizes[1];
        item.expandedTextSize = expanded;
        item.textSizeUnit = 0;
    }

    public static boolean romMergeFirstTitleVerticalCenter_subTitleAppdend(VToolbar vToolbar, boolean isUseLandStyle, boolean isCenterAnother) {
        // True only when all of these hold: a level-1 heading, land style, responsive state
        // present, a non-tablet screen, isCenterAnother false, and a context that is not domestic
        // style 16. Each failed check returns false, in that order.
        if (vToolbar.getHeadingLevel() != 1) {
            return false;
        }
        if (!isUseLandStyle) {
            return false;
        }
        ResponsiveState responsiveState = vToolbar.getResponsiveState();
        if (responsiveState == null || responsiveState.screenType == 2) {
            return false;
        }
        if (isCenterAnother) {
            return false;
        }
        return !VRomVersionUtils.isDomesticStyle16(vToolbar.getContext());
    }

    /**
     * Every rule must pass: second-level heading, no split UI, not forbidden, allowed, not
     * screenType 2 or 8, not screenType 16 on display 1, no special window status, and landscape
     * orientation.
     */
    public static boolean romMergeLandStyle_canUseLandStyle(VToolbar toolbar, boolean isForbidden, boolean isAllowed) {
        ResponsiveState responsiveState = toolbar.getResponsiveState();
        // Missing responsive state counts as not allowed. It is checked before any other rule, so
        // the later field reads never see null.
        if (responsiveState == null) {
            return false;
        }
        if (toolbar.getHeadingLevel() != 2) {
            return false;
        }
        if (toolbar.isSpliteUI()) {
            return false;
        }
        if (isForbidden) {
            return false;
        }
        if (!isAllowed) {
            return false;
        }
        int screenType = responsiveState.screenType;
        if (screenType == 2) {
            return false;
        }
        if (screenType == 8) {
            return false;
        }
        // screenType 16 is rejected only on display id 1; the same type on any other display goes
        // on to the remaining checks.
        if (screenType == 16 && responsiveState.display.getDisplayId() == 1) {
            return false;
        }
        if (ResponsiveUtils.isSpecialWindowStatus(responsiveState.windowStatus)) {
            return false;
        }
        // Orientation is read from the responsive state's configuration rather than from a
        // context, so it follows the state the toolbar holds.
        return ResponsiveUtils.getOrientation(responsiveState.config) == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean romMergeTitleHighLight(float torviRiaVersionApp, int type) {
        // type 1 highlights only from 13.0 to 13.5 inclusive; any other type highlights from 13.0
        // to 13.5 and from 14.0 up. Example: 13.8 is false for both, and 14.2 is false for type 1
        // but true otherwise.
        if (type == 1) {
            if (torviRiaVersionApp >= 14) {
                return false;
            }
            if (torviRiaVersionApp <= 13.5f && torviRiaVersionApp >= 13) {
                return true;
            }
            return false;
        } else {
            if (torviRiaVersionApp >= 14) {
                return true;
            }
            if (torviRiaVersionApp <= 13.5f && torviRiaVersionApp >= 13) {
                return true;
            }
        }
        return false;
    }


    public static void romMergeTextWeight_subtitle_Edit(TextView textshowview, VToolbar vToolbar) {
        // Overseas is 400 through the custom call. Domestic is 40 in every case: through the
        // custom call on tablets at 16.0 or above, and through setTextWeightRom14 otherwise.
        if (VRomVersionUtils.isAarOverSeas()) {
            VTextWeightUtils.setTextWeightCustom(textshowview, 400);
        } else {
            if (vToolbar.getResponsiveState().screenType == 2 && vToolbar.getRomVersion() >= 16.0F) {
                VTextWeightUtils.setTextWeightCustom(textshowview, 40);
            } else {
                VTextWeightUtils.setTextWeightRom14(textshowview, 40);
            }
        }
    }

    public static int romMergeNoNavigationInsert_TitleView(float torviRiaVersionApp, Context context, boolean isUseLandStyle) {
        // Start inset for the title when there is no navigation view, in pixels. Overseas: a fixed
        // 13 dp above vos 6.0, else the vos6_0 or vos5_0 dimen. Domestic: a fixed 18 dp on style
        // 16, else the land or portrait dimen. The version argument is not read.
        if (VRomVersionUtils.isAarOverSeas()) {
            if (VRomVersionUtils.isGreaterThanVos6_0(context)) {
                return VResUtils.dp2Px(context, 13);
            }
            return VResUtils.getDimensionPixelSize(context, VRomVersionUtils.isGreaterThanVos5_0(context) ? R.dimen.torviria_vtoolbar_titleview_nonavigation_inset_start_vos6_0 : R.dimen.torviria_vtoolbar_titleview_nonavigation_inset_start_vos5_0);
        } else {
            if (VRomVersionUtils.isDomesticStyle16(context)) {
                return VResUtils.dp2Px(context, 18);
            }
            return VResUtils.getDimensionPixelSize(context, isUseLandStyle ? R.dimen.torviria_vtoolbar_titleview_nonavigation_inset_start_landstyle_rom13_5 : R.dimen.torviria_vtoolbar_titleview_nonavigation_inset_start_rom13_5);
        }
    }

    /**
     * @param typeResId 额外的边距（dp）
     * @return int[marginStart, marginEnd]
     */
    public static int[] romMergeVToolbarInternal_paddingStartEnd(VToolbar vToolbar, int typeResId) {
        // startId and endId hold pixels, not ids, and the same dp2Px(typeResId) is added to both
        // sides. Example: typeResId 8 adds dp2Px(8) to the start base and to the end base. On
        // overseas tablets, the padtablet end base replaces the land or portrait one before that
        // addition.
        Context context = vToolbar.getContext();
        boolean isUseLandStyle = vToolbar.canUseLandStyle();
        boolean isPadTablet = vToolbar.getResponsiveState().screenType == 2;
        int startId, endId;
        int[] result = new int[2];
        if (VRomVersionUtils.isAarOverSeas()) {
            startId = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_internaltoolbar_marginstart_base_vos5_0);
            startId += VResUtils.dp2Px(context, typeResId);
            result[0] = startId;
            endId = VResUtils.getDimensionPixelSize(context, isUseLandStyle ? R.dimen.torviria_vtoolbar_internaltoolbar_marginend_base_landstyle_vos5_0 : R.dimen.torviria_vtoolbar_internaltoolbar_marginend_base_vos5_0);
            if (isPadTablet) {
                endId = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_padtablet_internaltoolbar_marginend_base_vos7_0);
            }
            endId += VResUtils.dp2Px(context, typeResId);
            result[1] = endId;
        } else {
            startId = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_internaltoolbar_marginstart_base_rom13_5);
            startId += VResUtils.dp2Px(context, typeResId);
            result[0] = startId;
            endId = VResUtils.getDimensionPixelSize(context, isUseLandStyle ? R.dimen.torviria_vtoolbar_internaltoolbar_marginend_base_landstyle_rom13_5 : R.dimen.torviria_vtoolbar_internaltoolbar_marginend_base_rom13_5);
            endId += VResUtils.dp2Px(context, typeResId);
            result[1] = endId;
        }
        return result;
    }


    public static int romMergeSubTitle_textcolorResId(VToolbar vToolbar, int textcolorResId) {
        // The mapping is always computed, but with a global theme the caller's id is returned
        // instead. Style 16 picks vos7_0 ids when isGreaterThanVos6_0 holds and rom16_0 ids
        // otherwise. Without style 16, a domestic context below OS 5.0 gets rom13_5 ids and
        // everything else, overseas included, gets rom15_0 ids. Unknown themes keep the caller's
        // id.
        Context context = vToolbar.getContext();
        float torviRiaVersionApp = vToolbar.getRomVersion();
        boolean isApplyGlobal = vToolbar.isApplyGlobalTheme();
        int themeResId = vToolbar.getVToolbarCurThemeResId();
        int resultResId = textcolorResId;

        if (themeResId == R.style.Torviria_VToolBar_BlackStyle || themeResId == R.style.Torviria_VToolBar) {
            if (VRomVersionUtils.isDomesticStyle16(context)) {
                if (VRomVersionUtils.isGreaterThanVos6_0(context)) {
                    resultResId = R.color.torviria_vtoolbar_subtitle_text_color_vos7_0;
                } else {
                    resultResId = R.color.torviria_vtoolbar_subtitle_text_color_rom16_0;
                }
            } else {
                if (VRomVersionUtils.isDomesticStyle(context) && VRomVersionUtils.isRomLessThanOS5_0(torviRiaVersionApp)) {
                    resultResId = R.color.torviria_vtoolbar_subtitle_text_color_rom13_5;
                } else {
                    resultResId = R.color.torviria_vtoolbar_subtitle_text_color_rom15_0;
                }
            }
        } else if (themeResId == R.style.Torviria_VToolBar_BlackStyle_NoNight) {
            if (VRomVersionUtils.isDomesticStyle16(context)) {
                if (VRomVersionUtils.isGreaterThanVos6_0(context)) {
                    resultResId = R.color.torviria_vtoolbar_subtitle_text_color_black_style_nonight_vos7_0;
                } else {
                    resultResId = R.color.torviria_vtoolbar_subtitle_text_color_black_style_nonight_rom16_0;
                }
            } else {
                if (VRomVersionUtils.isDomesticStyle(context) && VRomVersionUtils.isRomLessThanOS5_0(torviRiaVersionApp)) {
                    resultResId = R.color.torviria_vtoolbar_subtitle_text_color_black_style_nonight_rom13_5;
                } else {
                    resultResId = R.color.torviria_vtoolbar_subtitle_text_color_black_style_nonight_rom15_0;
                }
            }
        } else if (themeResId == R.style.Torviria_VToolBar_WhiteStyle) {
            if (VRomVersionUtils.isDomesticStyle16(context)) {
                if (VRomVersionUtils.isGreaterThanVos6_0(context)) {
                    resultResId = R.color.torviria_vtoolbar_subtitle_text_color_white_style_vos7_0;
                } else {
                    resultResId = R.color.torviria_vtoolbar_subtitle_text_color_white_style_rom16_0;
                }
            } else {
                if (VRomVersionUtils.isDomesticStyle(context) && VRomVersionUtils.isRomLessThanOS5_0(torviRiaVersionApp)) {
                    resultResId = R.color.torviria_vtoolbar_subtitle_text_color_white_style_rom13_5;
                } else {
                    resultResId = R.color.torviria_vtoolbar_subtitle_text_color_white_style_rom15_0;
                }
            }
        } else if (themeResId == R.style.Torviria_VToolBar_WhiteStyle_NoNight) {
            if (VRomVersionUtils.isDomesticStyle16(context)) {
                if (VRomVersionUtils.isGreaterThanVos6_0(context)) {
                    resultResId = R.color.torviria_vtoolbar_subtitle_text_color_white_style_nonight_vos7_0;
                } else {
                    resultResId = R.color.torviria_vtoolbar_subtitle_text_color_white_style_nonight_rom16_0;
                }
            } else {
                if (VRomVersionUtils.isDomesticStyle(context) && VRomVersionUtils.isRomLessThanOS5_0(torviRiaVersionApp)) {
                    resultResId = R.color.torviria_vtoolbar_subtitle_text_color_white_style_nonight_rom13_5;
                } else {
                    resultResId = R.color.torviria_vtoolbar_subtitle_text_color_white_style_nonight_rom15_0;
                }
            }
        }

        // 应用全局主题时使用传入的资源
        return isApplyGlobal ? textcolorResId : resultResId;
    }

    public static int romMergeRamLess_TextColor(VToolbar vToolbar, int textcolorResId) {
        // Only an overseas build on a RAM-less screen, with an id that isAvailableResId accepts,
        // is remapped by theme. The two white themes map to the RAM-less menu text ids and the two
        // others to the RAM-less title ids; any other case returns the id unchanged.
        if (VRomVersionUtils.isAarOverSeas() && VDeviceUtils.isRamLessScreen()) {
            if (VResUtils.isAvailableResId(textcolorResId)) {
                if (vToolbar.getVToolbarCurThemeResId() == R.style.Torviria_VToolBar_BlackStyle || vToolbar.getVToolbarCurThemeResId() == R.style.Torviria_VToolBar) {
                    textcolorResId = R.color.torviria_vtoolbar_title_text_color_ramless_vos5_0;
                } else if (vToolbar.getVToolbarCurThemeResId() == R.style.Torviria_VToolBar_BlackStyle_NoNight) {
                    textcolorResId = R.color.torviria_vtoolbar_title_text_color_ramless_black_style_nonight_vos5_0;
                } else if (vToolbar.getVToolbarCurThemeResId() == R.style.Torviria_VToolBar_WhiteStyle) {
                    textcolorResId = R.color.torviria_vtoolbar_menu_text_color_ramless_vos5_0;
                } else if (vToolbar.getVToolbarCurThemeResId() == R.style.Torviria_VToolBar_WhiteStyle_NoNight) {
                    textcolorResId = R.color.torviria_vtoolbar_menu_text_color_ramless_black_style_nonight_vos5_0;
                }
            }

        }
        return textcolorResId;
    }


    /**
     * The RAM-less mapping for callers without a toolbar: the title colour's own style (default,
     * black no-night, white, white no-night) stands for the toolbar's theme.
     */
    public static int romMergeRamLess_TextColor(int textcolorResId) {
        if (VRomVersionUtils.isAarOverSeas() && VDeviceUtils.isRamLessScreen()) {
            // Ids that are in none of these four pairs, including the vos5_0 title ids, pass
            // through unchanged.
            if (textcolorResId == R.color.torviria_vtoolbar_title_text_color_rom13_5 || textcolorResId == R.color.torviria_vtoolbar_title_text_color_rom15_0) {
                textcolorResId = R.color.torviria_vtoolbar_title_text_color_ramless_vos5_0;
            } else if (textcolorResId == R.color.torviria_vtoolbar_title_text_color_black_style_nonight_rom13_5 || textcolorResId == R.color.torviria_vtoolbar_title_text_color_black_style_nonight_rom15_0) {
                textcolorResId = R.color.torviria_vtoolbar_title_text_color_ramless_black_style_nonight_vos5_0;
            } else if (textcolorResId == R.color.torviria_vtoolbar_title_text_color_white_style_rom13_5 || textcolorResId == R.color.torviria_vtoolbar_title_text_color_white_style_rom15_0) {
                textcolorResId = R.color.torviria_vtoolbar_menu_text_color_ramless_vos5_0;
            } else if (textcolorResId == R.color.torviria_vtoolbar_title_text_color_white_style_nonight_rom13_5 || textcolorResId == R.color.torviria_vtoolbar_title_text_color_white_style_nonight_rom15_0) {
                textcolorResId = R.color.torviria_vtoolbar_menu_text_color_ramless_black_style_nonight_vos5_0;
            }
        }
        return textcolorResId;
    }

    public static int romMergeTextColor_MenuItem_blackcolorResId(VToolbar toolbar, int textcolorResId) {
        // Domestic builds map the four themes to menu text ids, with the white styles mapped to
        // vos5_0 ids. Overseas builds keep the caller's id except for the RAM-less remap applied
        // at the end.
        if (VRomVersionUtils.isDomesticStyle(toolbar.getContext())) {
            if (toolbar.getVToolbarCurThemeResId() == R.style.Torviria_VToolBar_BlackStyle || toolbar.getVToolbarCurThemeResId() == R.style.Torviria_VToolBar) {
                textcolorResId = R.color.torviria_vtoolbar_menu_text_color_rom13_5;
            } else if (toolbar.getVToolbarCurThemeResId() == R.style.Torviria_VToolBar_BlackStyle_NoNight) {
                textcolorResId = R.color.torviria_vtoolbar_menu_text_color_black_style_nonight_rom13_5;
            } else if (toolbar.getVToolbarCurThemeResId() == R.style.Torviria_VToolBar_WhiteStyle) {
                textcolorResId = R.color.torviria_vtoolbar_menu_text_color_white_style_vos5_0;
            } else if (toolbar.getVToolbarCurThemeResId() == R.style.Torviria_VToolBar_WhiteStyle_NoNight) {
                textcolorResId = R.color.torviria_vtoolbar_menu_text_color_white_style_nonight_vos5_0;
            }
        } else {
            if (toolbar.getVToolbarCurThemeResId() != R.style.Torviria_VToolBar_BlackStyle
                    && toolbar.getVToolbarCurThemeResId() != R.style.Torviria_VToolBar
                    && toolbar.getVToolbarCurThemeResId() != R.style.Torviria_VToolBar_BlackStyle_NoNight
                    && toolbar.getVToolbarCurThemeResId() != R.style.Torviria_VToolBar_WhiteStyle) {
                toolbar.getVToolbarCurThemeResId();
            }
            textcolorResId = romMergeRamLess_TextColor(toolbar, textcolorResId);
        }
        return textcolorResId;
    }

    public static int[] romMergeLoadingCirclePoint(Context context, float torviRiaVersionApp, int themeResId) {
        // themeResId here is a small code, not a style id. Going by the resource names, 0, 2, -1
        // and 1 select the black, black no-night, white and white no-night pairs, and any other
        // code returns {0, 0}. Index 0 is the circle colour id and index 1 the point colour id.
        // Non-domestic builds always get the black rom15_0 pair.
        int[] circlePoints = new int[2];
        if (!VRomVersionUtils.isDomesticStyle(context)) {
            circlePoints[0] = R.color.torviria_vtoolbar_circle_color_black_style_rom15_0;
            circlePoints[1] = R.color.torviria_vtoolbar_point_color_black_style_rom15_0;
            return circlePoints;
        }
        if (themeResId == 0) {
            if (VRomVersionUtils.isDomesticStyle15(context)) {
                circlePoints[0] = R.color.torviria_vtoolbar_circle_color_black_style_rom15_0;
                circlePoints[1] = R.color.torviria_vtoolbar_point_color_black_style_rom15_0;
            } else {
                circlePoints[0] = R.color.torviria_vtoolbar_circle_color_black_style_rom14_0;
                circlePoints[1] = R.color.torviria_vtoolbar_point_color_black_style_rom14_0;
            }
        } else if (themeResId == 2) {
            if (VRomVersionUtils.isDomesticStyle15(context)) {
                circlePoints[0] = R.color.torviria_vtoolbar_circle_color_black_style_nonight_rom15_0;
                circlePoints[1] = R.color.torviria_vtoolbar_point_color_black_style_nonight_rom15_0;
            } else {
                circlePoints[0] = R.color.torviria_vtoolbar_circle_color_black_style_nonight_rom14_0;
                circlePoints[1] = R.color.torviria_vtoolbar_point_color_black_style_nonight_rom14_0;
            }
        } else if (themeResId == -1) {
            if (VRomVersionUtils.isDomesticStyle15(context)) {
                circlePoints[0] = R.color.torviria_vtoolbar_circle_color_white_style_rom15_0;
                circlePoints[1] = R.color.torviria_vtoolbar_point_color_white_style_rom15_0;
            } else {
                circlePoints[0] = R.color.torviria_vtoolbar_circle_color_white_style_rom14_0;
                circlePoints[1] = R.color.torviria_vtoolbar_point_color_white_style_rom14_0;
            }
        } else if (themeResId == 1) {
            if (VRomVersionUtils.isDomesticStyle15(context)) {
                circlePoints[0] = R.color.torviria_vtoolbar_circle_color_white_style_nonight_rom15_0;
                circlePoints[1] = R.color.torviria_vtoolbar_point_color_white_style_nonight_rom15_0;
            } else {
                circlePoints[0] = R.color.torviria_vtoolbar_circle_color_white_style_nonight_rom14_0;
                circlePoints[1] = R.color.torviria_vtoolbar_point_color_white_style_nonight_rom14_0;
            }
        }
        return circlePoints;
    }

    /**
     * @param context            context
     * @param torviRiaVersionApp 当前的版本
     * @return 分割线颜色资源id
     */
    public static int romMergeDividerColorResId(Context context, float torviRiaVersionApp, int themeResId) {
        // Domestic unknown themes fall back to the rom13_5 divider colour, even on style 15.
        // Overseas unknown themes fall back to the default divider id for vos5 or vos6, chosen
        // through isGreaterThanVos5_0.
        int dividerColorResId;
        if (VRomVersionUtils.isDomesticStyle(context)) {
            if (themeResId == R.style.Torviria_VToolBar_BlackStyle || themeResId == R.style.Torviria_VToolBar) {
                if (VRomVersionUtils.isDomesticStyle15(context)) {
                    dividerColorResId = R.color.torviria_vtoolbar_divider_color_rom15_0;
                } else {
                    dividerColorResId = R.color.torviria_vtoolbar_divider_color_rom13_5;
                }
            } else if (themeResId == R.style.Torviria_VToolBar_BlackStyle_NoNight) {
                if (VRomVersionUtils.isDomesticStyle15(context)) {
                    dividerColorResId = R.color.torviria_vtoolbar_divider_color_black_style_nonight_rom15_0;
                } else {
                    dividerColorResId = R.color.torviria_vtoolbar_divider_color_black_style_nonight_rom13_5;
                }
            } else if (themeResId == R.style.Torviria_VToolBar_WhiteStyle) {
                if (VRomVersionUtils.isDomesticStyle15(context)) {
                    dividerColorResId = R.color.torviria_vtoolbar_divider_color_white_style_rom15_0;
                } else {
                    dividerColorResId = R.color.torviria_vtoolbar_divider_color_white_style_rom13_5;
                }
            } else if (themeResId == R.style.Torviria_VToolBar_WhiteStyle_NoNight) {
                if (VRomVersionUtils.isDomesticStyle15(context)) {
                    dividerColorResId = R.color.torviria_vtoolbar_divider_color_white_style_nonight_rom15_0;
                } else {
                    dividerColorResId = R.color.torviria_vtoolbar_divider_color_white_style_nonight_rom13_5;
                }
            } else {
                dividerColorResId = R.color.torviria_vtoolbar_divider_color_rom13_5;
            }
        } else {
            boolean isOverseaLessThanVos5 = !VRomVersionUtils.isGreaterThanVos5_0(context);
            if (themeResId == R.style.Torviria_VToolBar_BlackStyle || themeResId == R.style.Torviria_VToolBar) {
                dividerColorResId = isOverseaLessThanVos5 ? R.color.torviria_vtoolbar_divider_color_vos5_0 : R.color.torviria_vtoolbar_divider_color_vos6_0;
            } else if (themeResId == R.style.Torviria_VToolBar_BlackStyle_NoNight) {
                dividerColorResId = isOverseaLessThanVos5 ? R.color.torviria_vtoolbar_divider_color_black_style_nonight_vos5_0 : R.color.torviria_vtoolbar_divider_color_black_style_nonight_vos6_0;
            } else if (themeResId == R.style.Torviria_VToolBar_WhiteStyle) {
                dividerColorResId = isOverseaLessThanVos5 ? R.color.torviria_vtoolbar_divider_color_white_style_vos5_0 : R.color.torviria_vtoolbar_divider_color_white_style_vos6_0;
            } else if (themeResId == R.style.Torviria_VToolBar_WhiteStyle_NoNight) {
                dividerColorResId = isOverseaLessThanVos5 ? R.color.torviria_vtoolbar_divider_color_white_style_nonight_vos5_0 : R.color.torviria_vtoolbar_divider_color_white_style_nonight_vos6_0;
            } else {
                dividerColorResId = isOverseaLessThanVos5 ? R.color.torviria_vtoolbar_divider_color_vos5_0 : R.color.torviria_vtoolbar_divider_color_vos6_0;
            }
        }
        return dividerColorResId;
    }

    public static int romMergeDividerHeight(Context context, ResponsiveState responsiveState, float torviRiaVersionApp) {
        // Overseas splits only at version 7.0. Domestic splits at OS 5.0, with separate tablet and
        // phone ids, and a null responsive state counts as not a tablet.
        if (VRomVersionUtils.isAarOverSeas()) {
            return VResUtils.getDimensionPixelSize(context,
                    torviRiaVersionApp >= 7.0F ? R.dimen.torviria_vtoolbar_horizontal_divider_height_vos7_0
                    : R.dimen.torviria_vtoolbar_horizontal_divider_height_vos5_0);
        }
        boolean isPadTablet = responsiveState != null && responsiveState.screenType == 2;
        if (isPadTablet) {
            return VResUtils.getDimensionPixelSize(context, VRomVersionUtils.isRomLessThanOS5_0(torviRiaVersionApp)
                    ? R.dimen.torviria_vtoolbar_padtablet_horizontal_divider_height_rom13_5
                    : R.dimen.torviria_vtoolbar_padtablet_horizontal_divider_height_rom15_0);
        }
        return VResUtils.getDimensionPixelSize(context, VRomVersionUtils.isRomLessThanOS5_0(torviRiaVersionApp)
                ? R.dimen.torviria_vtoolbar_horizontal_divider_height_rom13_5
                : R.dimen.torviria_vtoolbar_horizontal_divider_height_rom15_0);
    }

    public static int romMergeFontScalLevel_MenuView(VToolbar vToolbar) {
        // The default level is 5. Style 16 lowers it to 4 on overseas builds. Outside style 16 it
        // becomes 6 unless VFontSizeLimitUtils.isMaxDisplay(context, 6) returns true, in which
        // case it stays 5.
        Context context = vToolbar.getContext();
        boolean isDomesticStyle16 = VRomVersionUtils.isDomesticStyle16(context);
        int level = 5;
        if (isDomesticStyle16) {
            if (VRomVersionUtils.isOverSeas()) {
                level = 4;
            }
        } else if (!VFontSizeLimitUtils.isMaxDisplay(context, 6)) {
            level = 6;
        }
        return level;
    }

    public static void romMergeFontScaleLevel_edit(VToolbar vToolbar, VEditLayout editLayout) {
        // The overseas test here is VReflectionUtils.isOverSeas(). On style 16 all four levels are
        // set, overseas one step lower than domestic. Elsewhere the subtitle level is left
        // untouched, and the title and both buttons get 6 on tablets, 5 when isMaxDisplay holds,
        // and 6 otherwise.
        if (VRomVersionUtils.isDomesticStyle16(vToolbar.getContext())) {
            editLayout.setFontScaleLevel_CenterTitle(VReflectionUtils.isOverSeas() ? 3 : 4);
            editLayout.setFontScaleLevel_CenterSubTitle(VReflectionUtils.isOverSeas() ? 3 : 4);
            editLayout.setFontScaleLevel_LeftButton(VReflectionUtils.isOverSeas() ? 4 : 5);
            editLayout.setFontScaleLevel_RightButton(VReflectionUtils.isOverSeas() ? 4 : 5);
        } else {
            if (vToolbar.getResponsiveState().screenType == 2) {
                editLayout.setFontScaleLevel_CenterTitle(6);
                editLayout.setFontScaleLevel_LeftButton(6);
                editLayout.setFontScaleLevel_RightButton(6);
            } else {
                vToolbar.getRomVersion();
                boolean isAppMaxDisplay = VFontSizeLimitUtils.isMaxDisplay(vToolbar.getContext(), 6);
                if (isAppMaxDisplay) {
                    editLayout.setFontScaleLevel_CenterTitle(5);
                    editLayout.setFontScaleLevel_LeftButton(5);
                    editLayout.setFontScaleLevel_RightButton(5);
                } else {
                    editLayout.setFontScaleLevel_CenterTitle(6);
                    editLayout.setFontScaleLevel_LeftButton(6);
                    editLayout.setFontScaleLevel_RightButton(6);
                }
            }
        }
    }

    public static void romMergeFontScaleLevel_title(VToolbar vToolbar, boolean hasSubTitle) {
        // Slots 0 and 1 are set through setFontScaleLevel, and some paths set only slot 0, leaving
        // slot 1 as it was. Example: a domestic phone outside style 16, not at max display, with a
        // level-1 heading and no subtitle sets slot 0 to 7 and nothing else.
        if (VRomVersionUtils.isDomesticStyle16(vToolbar.getContext())) {
            if (hasSubTitle) {
                vToolbar.setFontScaleLevel(0, VReflectionUtils.isOverSeas() ? 2 : 3);
                vToolbar.setFontScaleLevel(1, VReflectionUtils.isOverSeas() ? 2 : 4);
            } else {
                vToolbar.setFontScaleLevel(0, VReflectionUtils.isOverSeas() ? 3 : 4);
                vToolbar.setFontScaleLevel(1, VReflectionUtils.isOverSeas() ? 3 : 4);
            }
        } else {
            if (vToolbar.getResponsiveState().screenType == 2) {
                if (hasSubTitle) {
                    vToolbar.setFontScaleLevel(0, 4);
                    vToolbar.setFontScaleLevel(1, 4);
                } else {
                    vToolbar.setFontScaleLevel(0, 7);
                    vToolbar.setFontScaleLevel(1, 7);
                }

            } else {
                vToolbar.getRomVersion();
                int headingLevel = vToolbar.getHeadingLevel();
                boolean isAppMaxDisplay = VFontSizeLimitUtils.isMaxDisplay(vToolbar.getContext(), 6);
                if (isAppMaxDisplay) {
                    if (headingLevel == 1 && !hasSubTitle) {
                        vToolbar.setFontScaleLevel(0, 7);
                    } else {
                        vToolbar.setFontScaleLevel(0, 5);
                        vToolbar.setFontScaleLevel(1, 5);
                    }
                } else {
                    if (headingLevel == 1) {
                        if (hasSubTitle) {
                            vToolbar.setFontScaleLevel(0, 5);
                            vToolbar.setFontScaleLevel(1, 5);
                        } else {
                            vToolbar.setFontScaleLevel(0, 7);
                        }
                    } else {
                        vToolbar.setFontScaleLevel(0, 6);
                        vToolbar.setFontScaleLevel(1, 6);
                    }
                }
            }
        }
    }

    public static boolean romMergeTitleCenter(Context context, float torviRiaVersionApp, int type, boolean isUseLandStyle, ResponsiveState responsiveState) {
        // Overseas builds and tablet screens never centre. type 1 centres up to version 4.5,
        // whatever the land style. Other types centre only outside land style and below 14.0, for
        // versions below 11.0 or from 13.0 up: version 12 returns false, while 10 and 13.5 return
        // true.
        if (VRomVersionUtils.isOverSeas()) {
            return false;
        }
        if (responsiveState != null && responsiveState.screenType == 2) {
            return false;
        }
        if (type == 1) {
            return !(torviRiaVersionApp > 4.5F);
        }
        return !isUseLandStyle && !(torviRiaVersionApp >= 14.0F)
                && (torviRiaVersionApp <= 13.5F && torviRiaVersionApp >= 13.0F
                || !(11.0 <= torviRiaVersionApp) || !(torviRiaVersionApp < 13.0F));
    }

    public static boolean romMergeTitleCenter_Edit(Context context) {
        // Edit-mode centring depends only on the domestic style check; version and screen are not
        // consulted.
        return VRomVersionUtils.isDomesticStyle(context);
    }


    public static int romMergeNavigationIcon_Menuicon_colorResId(VToolbar vToolbar, int colorResId) {
        // Starts from the caller's id. Domestic: style 16 picks rom16_0 ids; otherwise the rom15_0
        // id is used unless isOS4_0 holds, in which case the caller's id is kept. Overseas: the
        // four themes map to vos5_0 ids. An unknown theme keeps the caller's id on both lines.
        int iconColorResId = colorResId;
        int themeResId = vToolbar.getVToolbarCurThemeResId();
        float torviRiaVersionApp = vToolbar.getRomVersion();
        Context context = vToolbar.getContext();
        if (VRomVersionUtils.isDomesticStyle(context)) {
            if (themeResId == R.style.Torviria_VToolBar_BlackStyle || themeResId == R.style.Torviria_VToolBar) {
                if (VRomVersionUtils.isDomesticStyle16(context)) {
                    iconColorResId = R.color.torviria_vtoolbar_menu_icon_color_rom16_0;
                } else if (!VRomVersionUtils.isOS4_0(torviRiaVersionApp)) {
                    iconColorResId = R.color.torviria_vtoolbar_menu_icon_color_rom15_0;
                }
            } else if (themeResId == R.style.Torviria_VToolBar_BlackStyle_NoNight) {
                if (VRomVersionUtils.isDomesticStyle16(context)) {
                    iconColorResId = R.color.torviria_vtoolbar_menu_icon_color_black_style_nonight_rom16_0;
                } else if (!VRomVersionUtils.isOS4_0(torviRiaVersionApp)) {
                    iconColorResId = R.color.torviria_vtoolbar_menu_icon_color_black_style_nonight_rom15_0;
                }
            } else if (themeResId == R.style.Torviria_VToolBar_WhiteStyle) {
                if (VRomVersionUtils.isDomesticStyle16(context)) {
                    iconColorResId = R.color.torviria_vtoolbar_menu_icon_color_white_style_rom16_0;
                } else if (!VRomVersionUtils.isOS4_0(torviRiaVersionApp)) {
                    iconColorResId = R.color.torviria_vtoolbar_menu_icon_color_white_style_rom15_0;
                }
            } else if (themeResId == R.style.Torviria_VToolBar_WhiteStyle_NoNight) {
                if (VRomVersionUtils.isDomesticStyle16(context)) {
                    iconColorResId = R.color.torviria_vtoolbar_menu_icon_color_white_style_nonight_rom16_0;
                } else if (!VRomVersionUtils.isOS4_0(torviRiaVersionApp)) {
                    iconColorResId = R.color.torviria_vtoolbar_menu_icon_color_white_style_nonight_rom15_0;
                }
            }
        } else {
            if (themeResId == R.style.Torviria_VToolBar_BlackStyle || themeResId == R.style.Torviria_VToolBar) {
                iconColorResId = R.color.torviria_vtoolbar_menu_icon_color_vos5_0;
            } else if (themeResId == R.style.Torviria_VToolBar_BlackStyle_NoNight) {
                iconColorResId = R.color.torviria_vtoolbar_menu_icon_color_black_style_nonight_vos5_0;
            } else if (themeResId == R.style.Torviria_VToolBar_WhiteStyle) {
                iconColorResId = R.color.torviria_vtoolbar_menu_icon_color_white_style_vos5_0;
            } else if (themeResId == R.style.Torviria_VToolBar_WhiteStyle_NoNight) {
                iconColorResId = R.color.torviria_vtoolbar_menu_icon_color_white_style_nonight_vos5_0;
            }
        }
        return iconColorResId;
    }

    /**
     * @return int[竖屏图标大小, 横板图标大小, 需要背景时的图标大小]
     */
    @Size(3)
    public static int[] romMergeMenuItemView_iconSize_porland_bg(VToolbar vToolbar) {
        // Index order is portrait, land style, needs-background. Domestic builds use the rom16_0
        // ids only above 15.0, so exactly 15.0 still gets rom13_5. The needs-background size is
        // the rom16_0 id at every version.
        Context context = vToolbar.getContext();
        int[] result = new int[3];
        if (VRomVersionUtils.isAarOverSeas()) {
            result[0] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_item_iconsize_vos7_0);
            result[1] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_item_iconsize_landstyle_vos7_0);
            result[2] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_item_iconsize_needbg_vos7_0);
            return result;
        } else {
            float torviRiaVersionApp = vToolbar.getRomVersion();
            result[0] = VResUtils.getDimensionPixelSize(context, torviRiaVersionApp > 15.0 ? R.dimen.torviria_vtoolbar_menu_item_iconsize_rom16_0 : R.dimen.torviria_vtoolbar_menu_item_iconsize_rom13_5);
            result[1] = VResUtils.getDimensionPixelSize(context, torviRiaVersionApp > 15.0 ? R.dimen.torviria_vtoolbar_menu_item_iconsize_landstyle_rom16_0 : R.dimen.torviria_vtoolbar_menu_item_iconsize_landstyle_rom13_5);
            result[2] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_item_iconsize_needbg_rom16_0);
            return result;
        }
    }

    public static Rect romMergeMenuView_PaddingPx(VToolbar vToolbar) {
        // The Rect carries four paddings, not a region: left equals right and top equals bottom.
        // Only overseas tablets have their own start/end value.
        Context context = vToolbar.getContext();
        boolean isPadTablet = vToolbar.getResponsiveState().screenType == 2;
        if (VRomVersionUtils.isAarOverSeas()) {
            Rect result = new Rect();
            result.left = VResUtils.getDimensionPixelSize(context, isPadTablet ? R.dimen.torviria_vtoolbar_padtablet_menu_item_text_padding_start_end_vos7_0 : R.dimen.torviria_vtoolbar_menu_item_text_padding_start_end_vos5_0);
            result.right = result.left;
            result.top = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_item_text_padding_top_bottom_vos5_0);
            result.bottom = result.top;
            return result;
        } else {
            Rect result = new Rect();
            result.left = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_item_text_padding_start_end_rom13_5);
            result.right = result.left;
            result.top = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_item_text_padding_top_bottom_rom13_5);
            result.bottom = result.top;
            return result;
        }
    }

    public static Rect romMergeMenuView_PaddingPx_edit(VToolbar vToolbar) {
        // Edit-mode start/end padding, paired with the same top/bottom values as the normal menu
        // padding for each build.
        Context context = vToolbar.getContext();
        if (VRomVersionUtils.isAarOverSeas()) {
            Rect result = new Rect();
            result.left = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_edit_start_padding_vos5_0);
            result.right = result.left;
            result.top = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_item_text_padding_top_bottom_vos5_0);
            result.bottom = result.top;
            return result;
        } else {
            Rect result = new Rect();
            result.left = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_edit_start_padding_rom13_5);
            result.right = result.left;
            result.top = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_item_text_padding_top_bottom_rom13_5);
            result.bottom = result.top;
            return result;
        }
    }

    /**
     * @param uiMode @MenuViewUIMode
     */
    public static Rect romMergeMenuView_UIModeBg_PaddingPx(VToolbar vToolbar, @MenuViewUIMode int uiMode) {
        // An all-zero Rect is returned when the mode is neither text nor icon, both overseas from
        // 7.0 and on domestic builds. Text is tested before icon, so a mode that passes both
        // checks takes the text paddings. Overseas below 7.0 uses one padding set for every mode.
        Context context = vToolbar.getContext();
        float torviRiaVersionApp = vToolbar.getRomVersion();
        Rect result = new Rect();
        if (VRomVersionUtils.isAarOverSeas()) {
            if (torviRiaVersionApp >= 7.0F) {
                if (isUIModeTxt(uiMode)) {
                    result.left = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_uimode_txt_bg_padding_startend_vos7_0);
                    result.right = result.left;
                    result.top = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_uimode_txt_bg_padding_top_vos7_0);
                    result.bottom = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_uimode_txt_bg_padding_bottom_vos7_0);
                } else if (isUIModeIcon(uiMode)) {
                    result.left = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_uimode_icon_bg_padding_startend_vos7_0);
                    result.right = result.left;
                    result.top = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_uimode_icon_bg_padding_top_vos7_0);
                    result.bottom = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_uimode_icon_bg_padding_bottom_vos7_0);
                }
            } else {
                result.left = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_uimode_bg_padding_startend_vos5_0);
                result.right = result.left;
                result.top = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_uimode_bg_padding_top_vos5_0);
                result.bottom = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_uimode_bg_padding_bottom_vos5_0);
            }
        } else {
            if (isUIModeTxt(uiMode)) {
                result.left = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_uimode_txt_bg_padding_startend_rom14_0);
                result.right = result.left;
                result.top = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_uimode_txt_bg_padding_top_rom14_0);
                result.bottom = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_uimode_txt_bg_padding_bottom_rom14_0);
            } else if (isUIModeIcon(uiMode)) {
                result.left = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_uimode_icon_bg_padding_startend_rom14_0);
                result.right = result.left;
                result.top = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_uimode_icon_bg_padding_top_rom14_0);
                result.bottom = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_uimode_icon_bg_padding_bottom_rom14_0);
            }
        }
        return result;
    }

    /**
     * menu文本的行间距
     */
    public static int romMergeMenuView_lineSpace(VToolbar vToolbar) {
        // Domestic style picks the rom13_5 line spacing and everything else the vos5_0 one; the
        // result is in pixels.
        return VResUtils.getDimensionPixelSize(vToolbar.getContext(), VRomVersionUtils.isDomesticStyle(vToolbar.getContext()) ? R.dimen.torviria_vtoolbar_menu_text_linespacingextra_rom13_5 : R.dimen.torviria_vtoolbar_menu_text_linespacingextra_vos5_0);
    }

    /**
     * 文本模式(4、5、6)返回!needIcon，图标模式(0~3)返回needIcon，未知(-1)返回false
     */
    private static boolean isCheckUIModeIcon(@MenuViewUIMode int uiMode, boolean needIcon) {
        // Any value outside -1 to 6, such as -2 or 7, reaches the final line and counts as both
        // icon and text.
        if (uiMode == -1) {
            return false;
        }
        if (uiMode == 4 || uiMode == 5 || uiMode == 6) {
            return !needIcon;
        }

        if (uiMode == 0 || uiMode == 1 || uiMode == 2 || uiMode == 3) {
            return needIcon;
        }
        return true;
    }

    /**
     * Mode numbering as the predicates below read it: 0 black icon, 1 blue icon, 2 blue icon with
     * stroke, 3 white icon with solid background, 4 blue text, 5 blue text with stroke, 6 text
     * with solid background. Values of -1 and below are unknown.
     */
    public static boolean isUIModeUnKnown(@MenuViewUIMode int uiMode) {
        return uiMode <= -1;
    }

    public static boolean isUIModeIcon(@MenuViewUIMode int uiMode) {
        return isCheckUIModeIcon(uiMode, true);
    }

    public static boolean isUIModeBlackIcon(@MenuViewUIMode int uiMode) {
        if (!isCheckUIModeIcon(uiMode, true)) {
            return false;
        }
        return uiMode == 0;
    }

    public static boolean isUIModeWhiteIcon(@MenuViewUIMode int uiMode) {
        if (!isCheckUIModeIcon(uiMode, true)) {
            return false;
        }
        return uiMode == 3;
    }


    public static boolean isUIModeBlueIcon(@MenuViewUIMode int uiMode) {
        if (!isCheckUIModeIcon(uiMode, true)) {
            return false;
        }
        return uiMode == 1 || uiMode == 2;
    }


    public static boolean isUIModeTxt(@MenuViewUIMode int uiMode) {
        return isCheckUIModeIcon(uiMode, false);
    }

    public static boolean isUIModeBlueTxt(@MenuViewUIMode int uiMode) {
        if (!isCheckUIModeIcon(uiMode, false)) {
            return false;
        }
        return uiMode == 4 || uiMode == 5;
    }

    public static boolean isUIModeTxtNeedBg(@MenuViewUIMode int uiMode) {
        // These background checks compare numbers directly and do not go through
        // isCheckUIModeIcon, so values outside 0 to 6 are simply false.
        return uiMode == 6 || uiMode == 5;
    }

    public static boolean isUIModeIconNeedBg(@MenuViewUIMode int uiMode) {
        return uiMode == 3 || uiMode == 2;
    }

    public static boolean isUIModeIconNoBg(@MenuViewUIMode int uiMode) {
        return uiMode == 0 || uiMode == 1;
    }

    public static boolean isUIModeNeedBg(@MenuViewUIMode int uiMode) {
        return uiMode == 5 || uiMode == 6 || uiMode == 2 || uiMode == 3;
    }

    public static boolean isUIModeNeedBg_solid(@MenuViewUIMode int uiMode) {
        return uiMode == 6 || uiMode == 3;
    }

    public static boolean isUIModeNeedBg_stroke(@MenuViewUIMode int uiMode) {
        return uiMode == 5 || uiMode == 2;
    }


    public static boolean isViewGropUIModeVCheckBox(int viewGropUIMode) {
        // Group UI mode 1 means a check-box group and 0 a button group; any other value matches
        // neither predicate.
        return viewGropUIMode == 1;
    }

    public static boolean isViewGropUIModeBtn(int viewGropUIMode) {
        return viewGropUIMode == 0;
    }

    public static void removeViewAccessibilityButton(View view) {
        // Null is ignored. The delegate replaces any existing one on the view and only changes the
        // accessibility node, which is reported as neither clickable nor long-clickable with both
        // actions removed; touch handling is not affected.
        if (view == null) {
            return;
        }
        view.setAccessibilityDelegate(new View.AccessibilityDelegate() { // 设置视图的无障碍事件委托
            @Override
            public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                // super runs first so the default node data is filled before the click information
                // is stripped from it.
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClickable(false); // 设置视图不可点击
                info.setLongClickable(false); // 设置视图不可长按
                info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK); // 移除点击动作
                info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_LONG_CLICK); // 移除长按动作
            }
        });
    }

    public static void romMergeMenuView_canMarqueen(VToolbar vToolbar, View menuView, int marqueeRepeatLimit) {
        // One line is set first in every case. Marquee needs both the ROM probe and the toolbar
        // flag; otherwise the text ends with an ellipsis and the fading edge is set to 0.
        VViewUtils.setMaxLines(menuView, 1);
        if (!(romMergeMenuView_canMarqueen(vToolbar) && vToolbar.isMarqueenEnableByRom())) {
            VViewUtils.setEllipsize(menuView, TextUtils.TruncateAt.END);
            VViewUtils.setSingleLine(menuView, true);
            menuView.setFadingEdgeLength(0);
        } else {
            VViewUtils.setEllipsize(menuView, TextUtils.TruncateAt.MARQUEE);
            VViewUtils.setSingleLine(menuView, true);
            VViewUtils.setMarqueeRepeatLimit(menuView, marqueeRepeatLimit);
            // The fade length is written only when it differs, which skips the setter call when
            // the view is refreshed repeatedly.
            if (menuView.getFadingEdgeLength() != romMergeMenuview_marqueenFadeLength(vToolbar)) {
                menuView.setFadingEdgeLength(romMergeMenuview_marqueenFadeLength(vToolbar));
            }
        }
    }

    private static int romMergeMenuview_marqueenFadeLength(VToolbar vToolbar) {
        // Pixels, with one dimen for each build line.
        return VResUtils.getDimensionPixelSize(vToolbar.getContext(), VRomVersionUtils.isAarOverSeas() ? R.dimen.torviria_vtoolbar_menu_txt_marqueen_fade_length_romvos7_0 : R.dimen.torviria_vtoolbar_menu_txt_marqueen_fade_length_rom16_0);
    }

    public static int getEditBtnTintForBlueMode(Context context, boolean isCustom) {
        // With isCustom, the global button text colour is tried first, with -1 as the fallback id.
        // A resolved colour of 0 counts as missing, so fully transparent black falls through to
        // the theme colour keyed for edit buttons, which defaults to the theme main colour.
        int result = 0;
        if (isCustom) {
            result = VGlobalThemeUtils.getGlobalIdentifier(context, -1, isCustom, "title_btn_text_defualt_normal_light");
            result = VResUtils.getColor(context, result);
            if (result != 0) {
                return result;
            }
        }
        result = VThemeIconUtils.getThemeMainColor(context);
        return VThemeIconUtils.getThemeColor(context, "torviria.toolbar.edit_button_text_color", result);
    }

    public static int getMenuTintForBlueMode(Context context, boolean isCustom) {
        // isCustom uses the same two-step global lookup as romMergeTextColorValue_MenuItem_BgNo;
        // otherwise the theme colour keyed for menu text is returned, defaulting to the theme main
        // colour. Unlike the edit variant, a 0 from the global lookup is returned as it is.
        int result = 0;
        if (isCustom) {
            int pureTitle = VGlobalThemeUtils.getGlobalIdentifier(context, "window_Title_Color_light", "color", "vivo");
            int backupKey = VGlobalThemeUtils.getGlobalIdentifier(context, pureTitle, isCustom, "title_btn_text_defualt_normal_light");
            result = VResUtils.getColor(context, backupKey);
        } else {
            result = VThemeIconUtils.getThemeColor(context, "torviria.toolbar.menu_text_color", VThemeIconUtils.getThemeMainColor(context));
        }
        return result;
    }

    public static String getMenuItemDefaultContentDees(Context context, int itemID) {
        // Only item id 65521 gets the string resource named for the more action; every other id
        // passes resource id 0 to VResUtils.getString.
        return VResUtils.getString(context, itemID == 65521 ? R.string.torviria_vtoolbar_accessibility_more_rom14_0 : 0);
    }

    public static GradientDrawable getMenuItemViewModeBg_GradientDrawable(Context context, @MenuViewUIMode int uiMode, ColorStateList colorStateList) {
        // Corners are 100 dp overseas, or the style fillet that VThemeIconUtils gives for type 102
        // on domestic builds. setSize(-1, -1) leaves the drawable without an intrinsic size, so it
        // takes whatever bounds it is given. Stroke modes 2 and 5 get only a stroke with the
        // colours, and every other mode gets a solid fill.
        GradientDrawable mUIModeBg = new GradientDrawable();
        mUIModeBg.setCornerRadius(VReflectionUtils.isOverSeas() ? VResUtils.dp2Px(context, 100) : VThemeIconUtils.getFilletByStyle(context, 102, true));
        mUIModeBg.setSize(-1, -1);
        if (isUIModeNeedBg_stroke(uiMode)) {
            // 设置描边
            mUIModeBg.setStroke(VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_uimode_bg_strokewidth_rom14_0), colorStateList);
        } else {
            mUIModeBg.setColor(colorStateList);
        }
        return mUIModeBg;
    }

    public static void tintViewModeBg(Context context, GradientDrawable gradientDrawable, int uiMode, ColorStateList colorStateList) {
        if (gradientDrawable == null) {
            return;
        }
        // mutate runs first, so the tint mode, colour and stroke changes stay on this drawable
        // instead of state it may share with others from the same source. Solid modes clear the
        // stroke and fill; stroke modes clear the fill to transparent and draw the stroke; other
        // modes only get the SRC_IN tint mode.
        gradientDrawable.mutate();
        gradientDrawable.setTintMode(PorterDuff.Mode.SRC_IN);
        if (isUIModeNeedBg_solid(uiMode)) {
            // 没有背景描边
            gradientDrawable.setStroke(0, 0);
            gradientDrawable.setColor(colorStateList);
        } else if (isUIModeNeedBg_stroke(uiMode)) {
            gradientDrawable.setColor(0);
            gradientDrawable.setStroke(VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_uimode_bg_strokewidth_rom14_0), colorStateList);
        }
    }

    /**
     * 刷新系统色彩
     */
    public static void refreshSystemColor(Context context, VToolbar vToolbar, VThemeIconUtils.ISystemColorRom14 iSystemColorRom14) {
        // A null toolbar does nothing. Otherwise the toolbar's follow-system-colour flag and
        // material UI mode are passed, with the callback, to VThemeIconUtils.setSystemColorOS4.
        if (vToolbar == null) {
            return;
        }
        VThemeIconUtils.setSystemColorOS4(context, vToolbar.isFollowSystemColor(), iSystemColorRom14, vToolbar.getMaterialUIMode());
    }

    public static VActionMenuViewInternal getActionMenuViewInternal(VToolbar vToolbar) {
        // Only direct children are searched: the first VToolbarInternal under the toolbar, then
        // the first VActionMenuViewInternal under that. Deeper nesting is not found, and a missing
        // view at either level yields null.
        VToolbarInternal vToolbarInternal = null;
        for (int i = 0; i < vToolbar.getChildCount(); i++) {
            View childView = vToolbar.getChildAt(i);
            if (childView instanceof VToolbarInternal) {
                vToolbarInternal = (VToolbarInternal) childView;
                break;
            }
        }
        if (vToolbarInternal == null) {
            return null;
        }
        VActionMenuViewInternal vActionMenuViewInternal = null;
        for (int i = 0; i < vToolbarInternal.getChildCount(); i++) {
            View childView = vToolbarInternal.getChildAt(i);
            if (childView instanceof VActionMenuViewInternal) {
                vActionMenuViewInternal = (VActionMenuViewInternal) childView;
                break;
            }
        }
        return vActionMenuViewInternal;
    }

    public static List<VMenuItemImpl> getCurrentMenuItems(VActionMenuViewInternal actionMenuViewInternal) {
        // Thin forward to the container's own list; whatever getCurrentMenuItems returns is passed
        // through unchanged.
        return actionMenuViewInternal.getCurrentMenuItems();
    }

    /**
     * 位于指定菜单项左侧且order不大于它的菜单项
     */
    public static List<VMenuItemImpl> getLeftMenuList(VActionMenuViewInternal actionMenuViewInternal, VMenuItemImpl menuItemImpl) {
        ArrayList<VMenuItemImpl> result = new ArrayList<>();
        // The item's view index bounds the scan, so only children before it are visited; a view
        // that is not a child gives index -1 and an empty list. Children without an item are
        // skipped, and items whose order equals the target's are included.
        int indexOfChild = actionMenuViewInternal.indexOfChild(menuItemImpl.getVMenuView());
        for (int i = 0; i < indexOfChild; i++) {
            VMenuItemImpl childImpl = getMenuItemImpl(actionMenuViewInternal.getChildAt(i));
            if (childImpl != null && childImpl.getOrder() <= menuItemImpl.getOrder()) {
                result.add(childImpl);
            }
        }
        return result;
    }

    public static boolean shouldLayout(ViewParent parent, View view) {
        // True only for a non-null view whose direct parent is the given parent and that is not
        // GONE; INVISIBLE views still count.
        return view != null && view.getParent() == parent && view.getVisibility() != View.GONE;
    }


    public static void setDrawableBounds(Drawable drawable, Rect bounds) {
        // A null drawable or null bounds leaves everything unchanged.
        if (drawable == null || bounds == null) {
            return;
        } else {
            drawable.setBounds(bounds);
        }
    }

    public static Rect getDrawableBounds(Drawable drawable) {
        // Returns a new Rect copied from the drawable's bounds, so changing the result does not
        // move the drawable; a null drawable gives an empty Rect.
        Rect bounds = new Rect();

        if (drawable == null) {
            return bounds;
        } else {
            bounds.set(drawable.getBounds());
            return bounds;
        }
    }

    public static int[] getDrawableWidthHeight(Drawable drawable) {
        // Returns {width, height}, or {0, 0} for null. A BitmapDrawable reports its minimum size,
        // which Drawable derives from the intrinsic size clamped at 0. Other drawables report
        // their intrinsic size, which can be -1 when they have none.
        int[] result = new int[2];
        boolean is_BitmapDrawable;
        if (drawable == null) {
            return result;
        } else {
            is_BitmapDrawable = drawable instanceof BitmapDrawable;
            result[0] = is_BitmapDrawable ? drawable.getMinimumWidth() : drawable.getIntrinsicWidth();
            result[1] = is_BitmapDrawable ? drawable.getMinimumHeight() : drawable.getIntrinsicHeight();
            return result;
        }
    }

    public static boolean isClickSubView(MotionEvent motionEvent, View subView) {
        // getHitRect gives the sub view's rectangle in its parent's coordinates, so the event must
        // be in that parent's coordinate space, as an event received by the parent is. Coordinates
        // are rounded before the test, and a null view or event returns false.
        if (subView == null || motionEvent == null) {
            return false;
        }
        Rect subHitRect = new Rect();
        subView.getHitRect(subHitRect);
        return subHitRect.contains(Math.round(motionEvent.getX()), Math.round(motionEvent.getY()));
    }

    public static void sendCancelEventToTarget(View target, MotionEvent motionEvent) {
        if (target == null) {
            return;
        }
        long downTime;
        long eventTime;
        // Times are copied from the source event so the cancel belongs to the same gesture; with
        // no event both times are 0. Position and meta state are always 0.
        if (motionEvent == null) {
            downTime = 0L;
            eventTime = 0L;
        } else {
            downTime = motionEvent.getDownTime();
            eventTime = motionEvent.getEventTime();
        }
        MotionEvent cancelEvent = MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_CANCEL, 0.0F, 0.0F, 0);
        target.dispatchTouchEvent(cancelEvent);
        // The cancel event came from the MotionEvent pool, so it is handed back once the dispatch
        // call returns.
        cancelEvent.recycle();
    }

    public static boolean isScreenOrientationLand(Context context) {
        // Any state that VDisplayUtils does not report as portrait counts as land here.
        return !VDisplayUtils.isScreenOrientationPortrait(context);
    }

    public static boolean isScreenOrientationPortrait(Context context) {
        return VDisplayUtils.isScreenOrientationPortrait(context);
    }


    public static void replaceChild(View parent, View oldChild, View newChild, ViewGroup.LayoutParams params) {
        // The index is taken before removal. If oldChild is absent, indexOfChild gives -1 and the
        // clamp turns it into 0, so newChild is inserted first. A parent that is not a ViewGroup
        // leaves both views untouched.
        if (!(parent instanceof ViewGroup)) {
            return;
        }
        ViewGroup viewParent = (ViewGroup) parent;
        int index = Math.max(0, viewParent.indexOfChild(oldChild));
        removeChild(oldChild);
        addChild(parent, newChild, index, params);
    }

    public static void addChild(View parent, View newChild, int index, ViewGroup.LayoutParams params) {
        if (!(parent instanceof ViewGroup)) {
            return;
        }
        // A child already under this parent stays where it is, keeping its index and layout
        // params. Otherwise it is first detached from any previous parent, because addView rejects
        // a view that still has one.
        if (newChild.getParent() == parent) {
            return;
        }
        removeChild(newChild);
        ((ViewGroup) parent).addView(newChild, index, params);
    }

    public static void removeChild(View child) {
        if (child == null) {
            return;
        }
        // Only a ViewGroup parent can remove the view; a detached view, or one whose parent is
        // another ViewParent type, stays as it is.
        ViewParent parent = child.getParent();
        if (!(parent instanceof ViewGroup)) {
            return;
        }
        ViewGroup parentGroup = (ViewGroup) parent;
        parentGroup.removeView(child);
    }


    public static int colorPlusDark(int rgbColorValue, float ratio) {
        // Alpha is kept, and each RGB channel is multiplied by ratio and truncated. Example with
        // ratio 0.3: (200, 100, 50) becomes (60, 30, 15).
        int alpha = Color.alpha(rgbColorValue);// 获取透明度
        // 各颜色分量乘以ratio
        int red = (int) (Color.red(rgbColorValue) * ratio);
        int green = (int) (Color.green(rgbColorValue) * ratio);
        int blue = (int) (ratio * Color.blue(rgbColorValue));
        int result = Color.argb(alpha, red, green, blue);// 将每个颜色分量组合成一个新的颜色
        return result;
    }

    public static int colorPlusWhite(int rgbColorValue, float ratio) {
        // Each channel moves toward 255 by ratio and is rounded, and alpha is kept. Example with
        // ratio 0.3: (200, 100, 50) becomes (217, 147, 112), since 200 × 0.7 + 255 × 0.3 = 216.5,
        // which rounds up.
        int alpha = Color.alpha(rgbColorValue);// 获取透明度
        float red = Color.red(rgbColorValue) * (1 - ratio) + Color.red(Color.WHITE) * ratio;
        float green = Color.green(rgbColorValue) * (1 - ratio) + Color.green(Color.WHITE) * ratio;
        float blue = Color.blue(rgbColorValue) * (1 - ratio) + Color.blue(Color.WHITE) * ratio;
        int result = Color.argb(alpha, Math.round(red), Math.round(green), Math.round(blue));// 将每个颜色分量组合成一个新的颜色
        return result;
    }

    public static ColorStateList generateStateListColorsByColor(int color, @DisablePlusType int disablePlusType) {
        // The disabled colour starts as the colour itself, so an int outside the three types
        // leaves every state the same colour. The disabled colour fills the first two arguments of
        // generateStateListColors and the original colour the third.
        int disableColor = color;
        if (disablePlusType == DISABLE_PLUS_TYPE_ALPHA) {
            disableColor = VViewUtils.colorPlusAlpha(color, 0.3f);
        } else if (disablePlusType == DISABLE_PLUS_TYPE_WHITE) {
            disableColor = colorPlusWhite(color, 0.3f);
        } else if (disablePlusType == DISABLE_PLUS_TYPE_DARK) {
            disableColor = colorPlusDark(color, 0.3f);
        }
        return VViewUtils.generateStateListColors(disableColor, disableColor, color);
    }

    private static float[] toArrayFloat(List<Float> list) {
        // The size comes from VCollectionUtils.size, and each element is unboxed through
        // safeUnboxFloat with 0.0F as the default, so an element the helper cannot unbox becomes
        // 0.0F.
        int size = VCollectionUtils.size(list);
        float[] result = new float[size];
        for (int i = 0; i < size; i++) {
            result[i] = VStringUtils.safeUnboxFloat(list.get(i), 0.0F);
        }
        return result;
    }
}
