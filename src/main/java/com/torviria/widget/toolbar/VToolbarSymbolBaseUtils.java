/*
 * Turns toolbar icon drawable ids into font-symbol drawables drawn by FontSymbolHelper, falling
 * back to plain resources. getSymbolDrawable and getSymbolDrawableSize look up a
 * VToolbarSymbolIconInfo through the shared VToolbarSymbolIconUtils instance. Both bail out with
 * null or zero sizes unless the device uses domestic style 16 with no global theme applied.
 * getDrawableForId tries the symbol first and then the resource. Two static flags, shared by every
 * instance, are passed on each drawable creation, and putSymbolIconInfos registers infos in a map
 * keyed by the info itself.
 */
package com.torviria.widget.toolbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SizeF;

import app.drawable.FontSymbolHelper;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.vbaseres.token.ColorType;
import com.torviria.vbaseres.token.SymbolType;

import java.util.HashMap;
import java.util.Map;

public class VToolbarSymbolBaseUtils {
    /**
     * These values are handed to the symbol font as each icon's unicode; EDIT_MERG_OS and
     * ADD_MERG_OS hold the same values as EDIT and ADD.
     */
    int ICON_CODE_SAVE = 1060957;
    int ICON_CODE_EDIT = 1060928;
    int ICON_CODE_MENU = 1060954;
    int ICON_CODE_BACK = 1073247;
    int ICON_CODE_SHARE = 1060934;
    int ICON_CODE_MORE = 1060881;
    int ICON_CODE_TIMER = 1060941;
    int ICON_CODE_UNLOCK = 1060948;
    int ICON_CODE_CONTACT = 1061430;
    int ICON_CODE_LIST = 1060952;
    int ICON_CODE_SORT = 1060953;
    int ICON_CODE_SCAN = 1060939;
    int ICON_CODE_DELETE = 1060956;
    int ICON_CODE_PREVIOUS = 1060931;
    int ICON_CODE_NEXT = 1060932;
    int ICON_CODE_SETTINGS = 1060927;
    int ICON_CODE_VIDEO = 1060951;
    int ICON_CODE_SEARCH = 1060873;
    int ICON_CODE_ADD = 1060930;
    int ICON_CODE_COMPLETE = 1060960;
    int ICON_CODE_MESSAGE = 1060946;
    int ICON_CODE_OPTION = 1060935;
    int ICON_CODE_CHOOSE = 1060929;
    int ICON_CODE_EMAIL = 1060949;
    int ICON_CODE_VOICE = 1060942;
    int ICON_CODE_ADJUST_FONT = 1060961;
    int ICON_CODE_CAMERA = 1061117;
    int ICON_CODE_CONVERT_DOC = 1060958;
    int ICON_CODE_DELIVERY = 1060969;
    int ICON_CODE_DETAILS = 1060968;
    int ICON_CODE_EXPORT = 1060974;
    int ICON_CODE_FILTER = 1060964;
    int ICON_CODE_FUN_DESC = 1060933;
    int ICON_CODE_GAME_DATA = 1060955;
    int ICON_CODE_HELP = 1060972;
    int ICON_CODE_HISTORY = 1060973;
    int ICON_CODE_HOME = 1060970;
    int ICON_CODE_LABEL = 1060962;
    int ICON_CODE_LIKE = 1060967;
    int ICON_CODE_LISTEN_OFF = 1060944;
    int ICON_CODE_LISTEN_ON = 1060943;
    int ICON_CODE_MUSIC_RECOGNIZER = 1060963;
    int ICON_CODE_PALACE_GRID = 1061236;
    int ICON_CODE_PICTURE = 1060950;
    int ICON_CODE_PROJECTION_SCREEN = 1061510;
    int ICON_CODE_SCAN_CARD = 1060940;
    int ICON_CODE_SCHEDULE = 1060965;
    int ICON_CODE_SHOP_CART = 1060947;
    int ICON_CODE_TRAFFIC_SWITCH = 1060945;
    int ICON_CODE_EDIT_MERG_OS = 1060928;
    int ICON_CODE_ADD_MERG_OS = 1060930;
    int ICON_CODE_RING_BELL = 1060975;
    int ICON_CODE_CLOSE_X = 1060978;
    int ICON_CODE_MENU_STORE = 1062602;

    /**
     * Pad symbol size in sp, converted with VPixelUtils.sp2px when a drawable is built.
     */
    private static final int VTOOLBAR_PAD_DEFAULT_SYMBOL_SIZE = 18;
    /**
     * Each info is its own key, so putting a new info equal to an old one (same unicode, color,
     * symbol type and drawable id, with the mirror flag ignored) replaces the stored value while
     * the old key object stays.
     */
    protected final Map<VToolbarSymbolIconInfo, VToolbarSymbolIconInfo> defaultIconMaps = new HashMap<>();

    /**
     * Static, so one setting affects every instance; both flags are passed to createSymbolDrawable
     * on each call, so a change reaches drawables created afterwards.
     */
    protected static boolean mIsAutoRefreshEnable = true;
    protected static boolean mIsFastDraw = false;

    /**
     * Leaves non-symbol drawables untouched; for symbol drawables it resets the weight to that of
     * VTOOLBAR_ICON_SLIDE and asks the drawable to redraw.
     */
    public static void invalidSymbolDrawable(Drawable drawable) {
        if (!isSymbolDrawable(drawable)) {
            return;
        }
        FontSymbolHelper.getInstance().setWght(SymbolType.VTOOLBAR_ICON_SLIDE.getWght(),
                drawable, false);
        drawable.invalidateSelf();
    }

    public static boolean isAutoRefreshEnable() {
        return mIsAutoRefreshEnable;
    }

    public static boolean isFastDraw() {
        return mIsFastDraw;
    }

    /**
     * Returns null for a null context, a negative id, a style other than domestic 16, an applied
     * global theme, a font version of 1 or less, or an id with no symbol info, so callers can fall
     * back to the resource.
     */
    public Drawable getSymbolDrawable(Context context, int icon) {
        if (context == null || icon < 0) {
            return null;
        }
        if (!VRomVersionUtils.isDomesticStyle16(context) || VGlobalThemeUtils.isApplyGlobalTheme(context)
                || FontSymbolHelper.readFontVersion() <= 1) {
            return null;
        }
        VToolbarSymbolIconInfo mIconInfo = getSymbolInfo(icon);
        if (mIconInfo == null) {
            return null;
        }
        final FontSymbolHelper.SymbolParams params = new FontSymbolHelper.SymbolParams();
        params.autoMirror = mIconInfo.isAutoMirror();
        params.resId = mIconInfo.getUnicode();
        params.colorType = mIconInfo.getColorRes();
        params.fixedDrawableSize = true;
        // Overseas builds cap the font size at 3, others at 4.
        params.maxFontSize = VRomVersionUtils.isOverSeas() ? 3 : 4;
        // The original id goes along so the helper has a resource to fall back to.
        params.fallbackResId = icon;
        // The earlier return already guarantees style 16, so only isPad picks the branch: pads get
        // an explicit weight and a fixed 18 sp size, while other devices pass the whole symbol
        // type.
        if (VDeviceUtils.isPad() && VRomVersionUtils.isDomesticStyle16(context)) {
            params.wght = mIconInfo.getType().getWght();
            params.size = VPixelUtils.sp2px(context, VTOOLBAR_PAD_DEFAULT_SYMBOL_SIZE);
        } else {
            params.symbolType = mIconInfo.getType();
        }
        Object drawable = FontSymbolHelper.getInstance().createSymbolDrawable(context, params,
                VToolbarSymbolBaseUtils.isFastDraw(), VToolbarSymbolBaseUtils.isAutoRefreshEnable());
        // createSymbolDrawable returns Object; anything that is not a Drawable becomes null.
        return drawable instanceof Drawable ? (Drawable) drawable : null;
    }

    /**
     * Matches by class-name substring, so any class whose name contains FontSymbolDrawable counts;
     * null is never a symbol drawable.
     */
    public static boolean isSymbolDrawable(Object drawable) {
        return drawable != null && drawable.getClass().getName().contains("FontSymbolDrawable");
    }

    public static void setAutoRefreshEnable(boolean isAutoRefreshEnable) {
        VToolbarSymbolBaseUtils.mIsAutoRefreshEnable = isAutoRefreshEnable;
    }

    public static void setFastDraw(boolean isFastDraw) {
        VToolbarSymbolBaseUtils.mIsFastDraw = isFastDraw;
    }

    /**
     * Returns the previously stored equal info, or null if there was none; the method is
     * synchronized on this instance to guard the map.
     */
    public synchronized VToolbarSymbolIconInfo putSymbolIconInfos(int type,
                                                                  ColorType colorType, SymbolType symbolType, int resId) {
        VToolbarSymbolIconInfo defaultIconInfo = new VToolbarSymbolIconInfo(type,
                colorType, symbolType, resId);
        return defaultIconMaps.put(defaultIconInfo, defaultIconInfo);
    }

    /**
     * Also sets the mirror flag; because equality ignores that flag, this can replace an entry
     * that differs only in mirroring.
     */
    public synchronized VToolbarSymbolIconInfo putSymbolIconInfos(int type,
                                                                  ColorType colorType, SymbolType symbolType, int resId, boolean isAutoMirror) {
        VToolbarSymbolIconInfo defaultIconInfo = new VToolbarSymbolIconInfo(type,
                colorType, symbolType, resId, isAutoMirror);
        return defaultIconMaps.put(defaultIconInfo, defaultIconInfo);
    }

    /**
     * 获取icon的信息，主要包括颜色、icon、symbolType
     *
     * @param resId 传入与toolbar图标相同的图标id
     * @return 返回对应符号图标的信息
     */
    private VToolbarSymbolIconInfo getSymbolInfo(int resId) {
        return VToolbarSymbolIconUtils.get().getSymbolIconInfo(resId);
    }


    /**
     * 获取drawable，优先返回符号图标的drawable，否则返回资源图标
     *
     * @param resId   同兜底的图标id
     * @return 返回对应图标的drawable
     */
    public Drawable getDrawableForId(Context context, int resId, boolean isUse) {
        // Invalid ids return null before any lookup.
        if (!VResUtils.isAvailableResId(resId)) {
            return null;
        }
        // Asks the shared VToolbarSymbolIconUtils instance rather than this one; isSymbolDrawable
        // rejects null, so a failed symbol lookup falls through to the resource.
        Drawable mSymbolDrawable = VToolbarSymbolIconUtils.get().getSymbolDrawable(context, resId);
        if (isSymbolDrawable(mSymbolDrawable)) {
            return mSymbolDrawable;
        }
        return VResUtils.getDrawable(context, resId, isUse);
    }

    /**
     * Returns {0, 0} for a negative id, a style other than domestic 16, an applied global theme or
     * an id with no symbol info; unlike getSymbolDrawable it does not check the font version.
     */
    public int[] getSymbolDrawableSize(Context context, int icon) {
        int[] widthHeight = new int[2];
        if (icon < 0) {
            return widthHeight;
        }
        if (!VRomVersionUtils.isDomesticStyle16(context) || VGlobalThemeUtils.isApplyGlobalTheme(context)) {
            return widthHeight;
        }
        VToolbarSymbolIconInfo mIconInfo = getSymbolInfo(icon);
        if (mIconInfo == null) {
            return widthHeight;
        }
        FontSymbolHelper helper = FontSymbolHelper.getInstance();
        SizeF symbolSize = helper.measureSymbolSize(mIconInfo.getUnicode(),0,0);
        if (symbolSize != null )  {
            // The int cast truncates, so a measured 23.7 by 24.2 becomes 23 by 24; a null
            // measurement leaves both at 0.
            widthHeight[0] = (int)symbolSize.getWidth();
            widthHeight[1] = (int)symbolSize.getHeight();
        }
        return widthHeight;
    }
}
