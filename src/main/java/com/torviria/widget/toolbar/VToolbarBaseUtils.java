/*
 * Resolves version- and layout-dependent resources for a VToolbar and offers view-tree helpers
 * around it. Most methods take the toolbar's ROM version float, its ResponsiveState and its style
 * flags, and return either a resource id or an already resolved color or pixel value, so a caller
 * must check which kind each method returns before passing it on. Menu lookups go from the
 * toolbar's direct VToolbarInternal child to that child's VActionMenuViewInternal, then read each
 * item view's VMenuItemImpl from a view tag. The child helpers move views between parents by
 * removing before adding, and no method keeps state between calls.
 */
package com.torviria.widget.toolbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.appcompat.widget.VActionMenuViewInternal;
import androidx.appcompat.widget.VToolbarInternal;
import androidx.appcompat.widget.drawable.VToolbarInsetDrwable;
import androidx.appcompat.widget.view.VMenuItemImpl;

import com.torviria.core.utils.VDisplayUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;

import java.util.ArrayList;
import java.util.List;

import app.dimen.ResponsiveState;
import app.dimen.ResponsiveUtils;

/**
 * A stateless holder of static methods; the float version constants are compared with the
 * toolbar's ROM version using plain >= checks.
 */
public class VToolbarBaseUtils {

    // ------------------ 触控ROM兼容逻辑 start-------------------------------

    /**
     * * ROM14.0的起始版本
     */
    public static final float OS_14_START = 14f;


    /**
     * * ROM13.5的起始版本
     */
    public static final float OS_13_5_START = 13.5f;

    /**
     * Blue menu text applies on screenType 2 at any version, and elsewhere only from OS_14_START
     * up. For example, version 13.5 gives true on screenType 2 and false otherwise, while 14.0
     * gives true on every screen type.
     */
    public static boolean isMenuTextColorForBlueMode(float nowTargetRomVersion, ResponsiveState responsiveState) {
        if (responsiveState.screenType == 2) {
            return true;

        } else {
            if (nowTargetRomVersion >= OS_14_START) {
                return true;

            }
        }
        return false;
    }

    /**
     * Returns a resolved color int, not a resource id. With a global theme, a nested identifier
     * lookup resolves the title color first and then the default title button text color. Without
     * one, it reads the themed menu text color and falls back to the theme's main color.
     */
    public static int getMenuTextColorForBlueMode(Context context, boolean isApplyGlobalTheme) {
        if (isApplyGlobalTheme) {
            int textColor = VGlobalThemeUtils.getGlobalIdentifier(context, VGlobalThemeUtils.getGlobalIdentifier(context, "window_Title_Color_light", "color", "vivo"), true, "title_btn_text_defualt_normal_light");
            return VResUtils.getColor(context, textColor);
        } else {
            return VThemeIconUtils.getThemeColor(context, "torviria.toolbar.menu_text_color", VThemeIconUtils.getThemeMainColor(context));
        }
    }

    /**
     * Only delegates to VToolbarUtils, so the title height rules live there and not in this class.
     */
    public static int romMergeTitleHeightDimenResId(VToolbar toolbar, boolean isSupportSubTitle) {
        return VToolbarUtils.romMergeTitleHeightDimenResIdInternal(toolbar, isSupportSubTitle);
    }

    /**
     * The version argument plays no part in the choice. ScreenType 2 is checked before the land
     * style flag, so screenType 2 gets its own margin even when land style is requested.
     */
    public static int romMergeMarginStartResId_MenuMarginParent(float nowTargetRomVersion, ResponsiveState responsiveState, boolean isLandStyle) {
        if (responsiveState.screenType == 2) {
            return R.dimen.torviria_vtoolbar_padtablet_menu_item_margin_parent_rom13_5;

        }

        if (isLandStyle) {
            return R.dimen.torviria_vtoolbar_landstyle_menu_item_margin_parent_rom13_5;
        }
        return R.dimen.torviria_vtoolbar_menu_item_margin_parent_rom13_5;
    }

    /**
     * Returns pixel values, start first and end second, not resource ids. The same extra dp amount
     * is converted by dp2Px and added to both base dimensions. For example, with base margins of
     * 48 px and 36 px and an extra that dp2Px turns into 12 px, the result is {60, 48}. An extra
     * of 0 dp leaves the base margins unchanged.
     */
    public static int[] romMergeVToolbarInternal_marginStartEnd(float nowTargetRomVersion, Context context, int navigationIconSupportVivoAction, boolean isLandStyle) {
        int[] ress = new int[]{
                R.dimen.torviria_vtoolbar_internaltoolbar_marginstart_base_rom13_5,
                isLandStyle ? R.dimen.torviria_vtoolbar_internaltoolbar_marginend_base_landstyle_rom13_5 : R.dimen.torviria_vtoolbar_internaltoolbar_marginend_base_rom13_5
        };
        int[] dress = new int[]{
                VResUtils.getDimensionPixelSize(context, ress[0]),
                VResUtils.getDimensionPixelSize(context, ress[1])
        };
        return new int[]{
                dress[0] + VResUtils.dp2Px(navigationIconSupportVivoAction),
                dress[1] + VResUtils.dp2Px(navigationIconSupportVivoAction)
        };
    }


    /**
     * Returns a dimension resource id. Land style picks its own second subtitle size; otherwise
     * the ordinary subtitle size is used.
     */
    public static int romMergeTextSizeResId_SecondSubTitle(float nowTargetRomVersion, boolean isLandStyle) {

        if (isLandStyle) {
            return R.dimen.torviria_vtoolbar_landstyle_second_subtitle_textSize_rom13_5;
        } else {
            return R.dimen.torviria_vtoolbar_subtitle_text_size_rom13_5;

        }
    }

    /**
     * Returns the gap in pixels between title and subtitle, and 0 whenever no subtitle is
     * supported. Only heading level 1 looks at the version: from 14.0 up it uses the screenType 2
     * or regular offset, and below 14.0 it uses the 13.5 offset. Every other heading level uses
     * the second title offset at any version.
     */
    public static int romMergeTitleAndSubtitle_verMargin(VToolbar toolbar, boolean isSupportSubTitle) {
        if (!isSupportSubTitle) {
            return 0;
        }
        float nowTargetRomVersion = toolbar.getRomVersion();
        ResponsiveState responsiveState = toolbar.getResponsiveState();
        int striResId = 0;
        if (toolbar.getHeadingLevel() == 1) {
            if (nowTargetRomVersion >= OS_14_START) {
                if (responsiveState.screenType == 2) {
                    striResId = R.dimen.torviria_vtoolbar_padtablet_first_title_and_subtitle_offset_rom14_0;

                } else {
                    striResId = R.dimen.torviria_vtoolbar_first_title_and_subtitle_offset_rom14_0;
                }

            } else {
                striResId = R.dimen.torviria_vtoolbar_first_title_and_subtitle_offset_rom13_5;
            }
        } else {
            striResId = R.dimen.torviria_vtoolbar_second_title_and_subtitle_offset_rom13_5;
        }

        return VResUtils.getDimensionPixelSize(toolbar.getContext(), striResId);
    }

    /**
     * A supported subtitle gives 2 dp even for heading level 1; without a subtitle, heading level
     * 1 gives 0 dp and any other level gives 1 dp. The value returned is in pixels after dp2Px.
     */
    public static int romMergeTitleAndSubtitle_verOffset(VToolbar toolbar, boolean isSupportSubTitle) {
        int timeDp;
        if (isSupportSubTitle) {
            timeDp = 2;
        } else if (toolbar.getHeadingLevel() == 1) {
            timeDp = 0;
        } else {
            timeDp = 1;
        }
        return VResUtils.dp2Px(timeDp);
    }

    /**
     * A logoSize of 0 means "use the default": the screenType 2 or regular default dimension is
     * read in pixels. Any other value, including a negative one, is returned unchanged.
     */
    public static int romMergeLogoViewWidthHeight(Context context, int logoSize, ResponsiveState responsiveState) {
        if (logoSize == 0) {
            if (responsiveState.screenType == 2) {
                return VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_padtablet_logo_widthheight_rom13_5);

            } else {
                return VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_logo_widthheight_rom13_5);
            }
        } else {
            return logoSize;
        }
    }

    /**
     * Returns a color resource id. Each of the four known 13.5 title colors is swapped for its
     * 15.0 variant when VRomVersionUtils.isOS4_0 reports false, and kept when it reports true. Any
     * other id passes through unchanged. The chosen id then goes through
     * VToolbarUtils.romMergeRamLess_TextColor, and only after that step does the global theme
     * lookup run, with the current id as its fallback.
     */
    public static int romMergeTitle_textcolorResId(Context context, float nowTargetRomVersion, boolean isApplyGlobalTheme, int vtoolbar_title_text_color_rom13_5) {
        int globalValue;
        if (vtoolbar_title_text_color_rom13_5 == R.color.torviria_vtoolbar_title_text_color_rom13_5) {
            if (!VRomVersionUtils.isOS4_0(nowTargetRomVersion)) {
                globalValue = R.color.torviria_vtoolbar_title_text_color_rom15_0;
            } else {
                globalValue = R.color.torviria_vtoolbar_title_text_color_rom13_5;
            }

        } else if (vtoolbar_title_text_color_rom13_5 == R.color.torviria_vtoolbar_title_text_color_black_style_nonight_rom13_5) {
            if (!VRomVersionUtils.isOS4_0(nowTargetRomVersion)) {
                globalValue = R.color.torviria_vtoolbar_title_text_color_black_style_nonight_rom15_0;
            } else {
                globalValue = R.color.torviria_vtoolbar_title_text_color_black_style_nonight_rom13_5;
            }

        } else if (vtoolbar_title_text_color_rom13_5 == R.color.torviria_vtoolbar_title_text_color_white_style_rom13_5) {
            if (!VRomVersionUtils.isOS4_0(nowTargetRomVersion)) {
                globalValue = R.color.torviria_vtoolbar_title_text_color_white_style_rom15_0;
            } else {
                globalValue = R.color.torviria_vtoolbar_title_text_color_white_style_rom13_5;
            }

        } else if (vtoolbar_title_text_color_rom13_5 == R.color.torviria_vtoolbar_title_text_color_white_style_nonight_rom13_5) {
            if (!VRomVersionUtils.isOS4_0(nowTargetRomVersion)) {
                globalValue = R.color.torviria_vtoolbar_title_text_color_white_style_nonight_rom15_0;
            } else {
                globalValue = R.color.torviria_vtoolbar_title_text_color_white_style_nonight_rom13_5;
            }

        } else {
            globalValue = vtoolbar_title_text_color_rom13_5;
        }

        globalValue = VToolbarUtils.romMergeRamLess_TextColor(globalValue);


        if (isApplyGlobalTheme) {
            globalValue = VGlobalThemeUtils.getGlobalIdentifier(context, globalValue, isApplyGlobalTheme, "window_Title_Color_light", "color", "vivo");

        }
        return globalValue;
    }

    /**
     * Maps the four known 13.5 subtitle color ids to their 15.0 variants in the same way as the
     * title method, and passes any other id through unchanged. When a global theme applies, the id
     * passed in is returned as given, without the version mapping.
     */
    public static int romMergeSubTitle_textcolorResId(Context context, float nowTargetRomVersion, boolean isApplyGlobalTheme, int vtoolbar_title_text_color_rom13_5) {
        int globalValue;
        if (vtoolbar_title_text_color_rom13_5 == R.color.torviria_vtoolbar_subtitle_text_color_rom13_5) {
            if (!VRomVersionUtils.isOS4_0(nowTargetRomVersion)) {
                globalValue = R.color.torviria_vtoolbar_subtitle_text_color_rom15_0;
            } else {
                globalValue = R.color.torviria_vtoolbar_subtitle_text_color_rom13_5;
            }

        } else if (vtoolbar_title_text_color_rom13_5 == R.color.torviria_vtoolbar_subtitle_text_color_black_style_nonight_rom13_5) {
            if (!VRomVersionUtils.isOS4_0(nowTargetRomVersion)) {
                globalValue = R.color.torviria_vtoolbar_subtitle_text_color_black_style_nonight_rom15_0;
            } else {
                globalValue = R.color.torviria_vtoolbar_subtitle_text_color_black_style_nonight_rom13_5;
            }

        } else if (vtoolbar_title_text_color_rom13_5 == R.color.torviria_vtoolbar_subtitle_text_color_white_style_rom13_5) {
            if (!VRomVersionUtils.isOS4_0(nowTargetRomVersion)) {
                globalValue = R.color.torviria_vtoolbar_subtitle_text_color_white_style_rom15_0;
            } else {
                globalValue = R.color.torviria_vtoolbar_subtitle_text_color_white_style_rom13_5;
            }

        } else if (vtoolbar_title_text_color_rom13_5 == R.color.torviria_vtoolbar_subtitle_text_color_white_style_nonight_rom13_5) {
            if (!VRomVersionUtils.isOS4_0(nowTargetRomVersion)) {
                globalValue = R.color.torviria_vtoolbar_subtitle_text_color_white_style_nonight_rom15_0;
            } else {
                globalValue = R.color.torviria_vtoolbar_subtitle_text_color_white_style_nonight_rom13_5;
            }

        } else {
            globalValue = vtoolbar_title_text_color_rom13_5;
        }

        if (isApplyGlobalTheme) {
            return vtoolbar_title_text_color_rom13_5;
        }

        return globalValue;
    }

    /**
     * Returns a color resource id for navigation and menu icons, chosen by id identity against
     * known 13.5 ids. The 15.0 variant is used when VRomVersionUtils.isOS4_0 reports false. The
     * fourth branch matches the white no-night subtitle color id and returns subtitle variants. An
     * unmatched id, including 0, is returned unchanged.
     */
    public static int romMergeNavigationIcon_Menuicon_colorResId(Context context, float nowTargetRomVersion, int vtoolbar_navigation_icon_color_rom131_5) {
        int value = 0;

        if (vtoolbar_navigation_icon_color_rom131_5 == R.color.torviria_vtoolbar_menu_icon_color_rom13_5) {
            if (!VRomVersionUtils.isOS4_0(nowTargetRomVersion)) {
                value = R.color.torviria_vtoolbar_menu_icon_color_rom15_0;
            } else {
                value = R.color.torviria_vtoolbar_menu_icon_color_rom13_5;
            }
        } else if (vtoolbar_navigation_icon_color_rom131_5 == R.color.torviria_vtoolbar_menu_icon_color_black_style_nonight_rom13_5) {
            if (!VRomVersionUtils.isOS4_0(nowTargetRomVersion)) {
                value = R.color.torviria_vtoolbar_menu_icon_color_black_style_nonight_rom15_0;
            } else {
                value = R.color.torviria_vtoolbar_menu_icon_color_black_style_nonight_rom13_5;
            }

        } else if (vtoolbar_navigation_icon_color_rom131_5 == R.color.torviria_vtoolbar_menu_icon_color_white_style_rom13_5) {
            if (!VRomVersionUtils.isOS4_0(nowTargetRomVersion)) {
                value = R.color.torviria_vtoolbar_menu_icon_color_white_style_rom15_0;
            } else {
                value = R.color.torviria_vtoolbar_menu_icon_color_white_style_rom13_5;
            }

        } else if (vtoolbar_navigation_icon_color_rom131_5 == R.color.torviria_vtoolbar_subtitle_text_color_white_style_nonight_rom13_5) {
            if (!VRomVersionUtils.isOS4_0(nowTargetRomVersion)) {
                value = R.color.torviria_vtoolbar_subtitle_text_color_white_style_nonight_rom15_0;
            } else {
                value = R.color.torviria_vtoolbar_subtitle_text_color_white_style_nonight_rom13_5;
            }

        } else {
            value = vtoolbar_navigation_icon_color_rom131_5;
        }

        return value;
    }

    /**
     * Returns a background resource id, or 0 for no background. The light and dark candidates
     * depend on the screen type, card style and version, and the toolbar's theme style then picks
     * one of them based on night mode. With a global theme on a screenType other than 2, the
     * method returns early and the theme style is never consulted.
     */
    public static int romMergeBgDrawableResId(VToolbar toolbar) {
        Context context = toolbar.getContext();
        float nowTargetRomVersion = toolbar.getRomVersion();
        boolean isUseVToolbarOSBackground = toolbar.isUseVToolbarOSBackground();
        boolean cardStyle = toolbar.isCardStyle();
        boolean applyGlobalTheme = toolbar.isApplyGlobalTheme();
        boolean nightMode = toolbar.getCurrentUiMode() == Configuration.UI_MODE_NIGHT_YES;
        int vToolbarCurThemeResId = toolbar.getVToolbarCurThemeResId();
        ResponsiveState responsiveState = toolbar.getResponsiveState();

        // A toolbar that does not use the OS background gets 0 before any resource lookup is made.
        if (!isUseVToolbarOSBackground) {
            return 0;
        }
        int bgLight = 0;
        int bgDark = 0;
        if (responsiveState.screenType == 2) {
            // On screenType 2, card colors are used only when the version is OS 5.0 or later and
            // card style is on. Otherwise the screenType 2 plain colors are used.
            if (VRomVersionUtils.isRomLessThanOS5_0(nowTargetRomVersion) || !cardStyle) {
                bgLight = R.color.torviria_vtoolbar_padtablet_background_color_white_style_nonight_rom13_5;
                bgDark = R.color.torviria_vtoolbar_padtablet_background_color_black_style_nonight_rom13_5;
            } else {
                bgLight = R.color.torviria_vtoolbar_background_color_white_style_nonight_cardstyle_rom15_0;
                bgDark = R.color.torviria_vtoolbar_background_color_black_style_nonight_cardstyle_rom15_0;
            }
        } else {
            if (applyGlobalTheme) {
                int titleBarBgColor = -1;
                // The global resource name and type both depend on the version: a drawable when
                // isOS4_0 holds, and a color otherwise. A lookup that VResUtils.isAvailableResId
                // rejects falls back to the black style 15.0 color.
                if (VRomVersionUtils.isOS4_0(nowTargetRomVersion)) {
                    titleBarBgColor = VGlobalThemeUtils.getGlobalIdentifier(context, "vigour_activity_title_bar_bg_light", "drawable", "vivo");
                } else {
                    titleBarBgColor = VGlobalThemeUtils.getGlobalIdentifier(context, "vivo_window_statusbar_bg_color", "color", "vivo");
                }

                if (VResUtils.isAvailableResId(titleBarBgColor)) {
                    return titleBarBgColor;
                } else {
                    return R.color.torviria_vtoolbar_background_color_black_style_nonight_rom15_0;
                }
            }

            // Below OS 5.0, bgLight is filled from the global "bg_dark" identifier and bgDark from
            // the "bg_light" one, so the order of these two lookups decides which one each theme
            // branch receives.
            if (VRomVersionUtils.isRomLessThanOS5_0(nowTargetRomVersion)) {
                bgLight = VGlobalThemeUtils.getGlobalIdentifier(context, "vigour_activity_title_bar_bg_dark", "drawable", "vivo");
                bgDark = VGlobalThemeUtils.getGlobalIdentifier(context, "vigour_activity_title_bar_bg_light", "drawable", "vivo");
            } else {
                if (cardStyle) {
                    bgLight = R.color.torviria_vtoolbar_background_color_white_style_nonight_cardstyle_rom15_0;
                    bgDark = R.color.torviria_vtoolbar_background_color_black_style_nonight_cardstyle_rom15_0;
                } else {
                    bgLight = R.color.torviria_vtoolbar_background_color_white_style_nonight_rom15_0;
                    bgDark = R.color.torviria_vtoolbar_background_color_black_style_nonight_rom15_0;
                }
            }
            // Either global lookup may fail, so each candidate that VResUtils.isAvailableResId
            // rejects is replaced on its own by the matching 15.0 color.
            if (!VResUtils.isAvailableResId(bgLight)) {
                bgLight = R.color.torviria_vtoolbar_background_color_white_style_nonight_rom15_0;
            }
            if (!VResUtils.isAvailableResId(bgDark)) {
                bgDark = R.color.torviria_vtoolbar_background_color_black_style_nonight_rom15_0;
            }

        }

        // WhiteStyle follows night mode directly. The black and base styles are inverted: in night
        // mode they return bgLight, and in day mode bgDark.
        if (vToolbarCurThemeResId == R.style.Torviria_VToolBar_WhiteStyle) {
            if (nightMode) {
                return bgDark;
            } else {
                return bgLight;
            }

        } else if (vToolbarCurThemeResId == R.style.Torviria_VToolBar_BlackStyle
                || vToolbarCurThemeResId == R.style.Torviria_VToolBar) {
            if (nightMode) {
                return bgLight;
            } else {
                return bgDark;
            }

        } else if (vToolbarCurThemeResId == R.style.Torviria_VToolBar_WhiteStyle_NoNight) {
            return bgLight;

        } else if (vToolbarCurThemeResId == R.style.Torviria_VToolBar_BlackStyle_NoNight) {
            return bgDark;

        }

        // A theme style id that matches none of the four branches gives 0, the same as having no
        // background.
        return 0;

    }

    /**
     * Every guard must pass for land style to be allowed: a non-null ResponsiveState, heading
     * level 2, no centered title, land style requested, a screen type that is neither 2 nor 8, not
     * screenType 16 on display id 1, a window status that is not special, and a rotation other
     * than 0 or 2. The checks on display and window status read responsiveState.display with no
     * null check.
     */
    public static boolean romMergeLandStyle_canUseLandStyle(VToolbar toolbar, boolean isLandStyle) {
        ResponsiveState responsiveState = toolbar.getResponsiveState();
        if (responsiveState == null) {
            return false;

        }

        if (toolbar.getHeadingLevel() != 2) {
            return false;
        }

        if (toolbar.isShowInCenter()) {
            return false;
        }

        if (!isLandStyle) {
            return false;
        }

        // 平板不适用横屏模式
        if (responsiveState.screenType == 2) {
            return false;
        }

        if (responsiveState.screenType == 8) {
            return false;
        }

        if (responsiveState.screenType == 16) {
            if (responsiveState.display.getDisplayId() == 1) {
                return false;
            }
        }

        if (ResponsiveUtils.isSpecialWindowStatus(responsiveState.windowStatus)) {
            return false;
        }

        // A display rotation of 0 or 2 (the portrait rotations) also refuses land style.
        if (responsiveState.display.getRotation() == 0 || responsiveState.display.getRotation() == 2) {
            return false;
        }

        return true;

    }

    /**
     * Heading level 1 highlights only from 13.0 to 13.5 inclusive and never from 14.0 up. Other
     * levels highlight from 14.0 up and also from 13.0 to 13.5. Values in neither range give false
     * for both: for example, 13.8 fails both the >= 14 check and the <= 13.5 check, and 12.0 fails
     * too.
     */
    public static boolean romMergeTitleHighLight(float nowTargetRomVersion, int headingLevel) {

        if (headingLevel == 1) {
            if (nowTargetRomVersion >= OS_14_START) {
                return false;
            } else {
                if (nowTargetRomVersion <= 13.5f && nowTargetRomVersion >= 13f) {
                    return true;

                } else {
                    return false;
                }
            }
        } else {
            if (nowTargetRomVersion >= OS_14_START) {
                return true;
            } else {
                if (nowTargetRomVersion <= 13.5f && nowTargetRomVersion >= 13f) {
                    return true;

                } else {
                    return false;
                }
            }
        }
    }

    /**
     * Returns a resolved color int. A global theme wins before anything else. A null
     * ResponsiveState then falls back to the given resource. Past those checks isApplyGlobalTheme
     * is false, so the blue mode branch always takes the themed menu color path in
     * getMenuTextColorForBlueMode.
     */
    public static int romMergeTextColorValue_MenuItem_BgNo(Context context, float nowTargetRomVersion, boolean isApplyGlobalTheme, ResponsiveState responsiveState, int vtoolbar_menu_text_color_rom131_5) {
        if (isApplyGlobalTheme) {
            int globalIdentifier = VGlobalThemeUtils.getGlobalIdentifier(context, "window_Title_Color_light", "color", "vivo");
            globalIdentifier = VGlobalThemeUtils.getGlobalIdentifier(context, globalIdentifier, true, "title_btn_text_defualt_normal_light");
            return VResUtils.getColor(context, globalIdentifier);

        }

        if (responsiveState == null) {
            return VResUtils.getColor(context, vtoolbar_menu_text_color_rom131_5);
        }

        if (isMenuTextColorForBlueMode(nowTargetRomVersion, responsiveState)) {
            return getMenuTextColorForBlueMode(context, isApplyGlobalTheme);

        } else {
            return VResUtils.getColor(context, vtoolbar_menu_text_color_rom131_5);
        }
    }


    /**
     * Only resolves the given resource to a color; the version, theme and responsive arguments do
     * not affect the result.
     */
    public static int romMergeTextColorValue_MenuItem_BgSolid(Context context, float nowTargetRomVersion, boolean isApplyGlobalTheme, ResponsiveState responsiveState, int vtoolbar_menu_text_color_rom131_5) {
        return VResUtils.getColor(context, vtoolbar_menu_text_color_rom131_5);
    }


    /**
     * Stroke backgrounds always use the blue mode menu color, whatever the screen or version.
     */
    public static int romMergeTextColorValue_MenuItem_BgStroke(Context context, float nowTargetRomVersion, boolean isApplyGlobalTheme, ResponsiveState responsiveState) {
        return getMenuTextColorForBlueMode(context, isApplyGlobalTheme);
    }

    /**
     * Only mode 2, a stroked outline, and mode 3, a solid fill, get a background; any other mode
     * returns null. The same ColorStateList supplies the stroke color in the first case and the
     * fill color in the second. The inset wrapper also records the mode.
     */
    public static VToolbarInsetDrwable getMenuItemViewModeBg(Context context, float nowTargetRomVersion, boolean isApplyGlobalTheme, ResponsiveState responsiveState, @com.torviria.widget.toolbar.annotation.MenuViewUIMode int forceMenuItemViewUIMode, ColorStateList stateList, Rect insets) {
        if (forceMenuItemViewUIMode != 2 && forceMenuItemViewUIMode != 3) {
            return null;

        }
        GradientDrawable drawable = new GradientDrawable();
        // A 100 dp radius rounds both ends of a menu item background of ordinary height.
        drawable.setCornerRadius(VResUtils.dp2Px(100));
        // A size of -1 by -1 gives the shape no intrinsic size, so it fills whatever bounds the
        // inset wrapper gives it.
        drawable.setSize(-1, -1);
        if (forceMenuItemViewUIMode == 2) {
            drawable.setStroke(VResUtils.dp2Px(1.8f), stateList);
        } else {
            drawable.setColor(stateList);

        }

        return new VToolbarInsetDrwable(drawable, insets, forceMenuItemViewUIMode);

    }

    /**
     * Installing this delegate replaces any delegate the view already had. A null view is ignored.
     */
    public static void removeViewAccessibilityButton(View view) {
        if (view == null) {
            return;
        }

        // 无障碍焦点去掉按钮的按钮动作
        view.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                // The base implementation fills the node first, so the clickable flags and actions
                // it adds can then be stripped and the button is not announced as actionable.
                super.onInitializeAccessibilityNodeInfo(host, info);

                info.setClickable(false);
                info.setLongClickable(false);
                info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
                info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_LONG_CLICK);
            }
        });
    }


    // ------------------ 触控ROM兼容逻辑 end-------------------------------

    public static void replaceChild(View vparent, View voldView, View vnewView, ViewGroup.LayoutParams newViewLayoutParams) {
        // The new view takes the old view's index. If the old view is not a child of this parent,
        // the index falls back to 0.
        if (!(vparent instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) vparent;
        int index = parent.indexOfChild(voldView);
        if (index < 0) {
            index = 0;
        }
        // The old view is removed before the new one is added, so the saved index points at the
        // slot the old view left and can never exceed the child count. If the new view is already
        // a child of this parent, addChild leaves it where it is.
        removeChild(voldView);
        addChild(vparent, vnewView, index, newViewLayoutParams);
    }

    /**
     * Detaches the view from whatever ViewGroup currently holds it. A null view, or a view whose
     * parent is not a ViewGroup, is left as it is.
     */
    public static void removeChild(View v) {
        if (v == null) {
            return;
        }
        ViewParent parent = v.getParent();
        if (!(parent instanceof ViewGroup)) {
            return;
        }
        ((ViewGroup) parent).removeView(v);
    }

    /**
     * Adding a view that already has a parent throws on Android, so the child is first detached
     * from any other parent. If it already sits in vparent, it keeps its current position and the
     * given layout params are not applied. A null child throws on the getParent call.
     */
    public static void addChild(View vparent, View child, int index, ViewGroup.LayoutParams newViewLayoutParams) {
        if (!(vparent instanceof ViewGroup)) {
            return;
        }
        if (child.getParent() == vparent) {
            return;
        }
        removeChild(child);
        ((ViewGroup) vparent).addView(child, index, newViewLayoutParams);
    }

    /**
     * Collects the items in child order and skips children that carry no VMenuItemImpl tag. A menu
     * with no tagged children gives an empty list, never null.
     */
    public static List<VMenuItemImpl> getCurrentMenuItems(VActionMenuViewInternal actionMenuViewInternal) {
        // 收集当前动作菜单中的菜单项
        List<VMenuItemImpl> disPlayMenuItems = new ArrayList<>();
        {
            for (int i = 0; i < actionMenuViewInternal.getChildCount(); i++) {
                VMenuItemImpl c = getMenuItemImpl(actionMenuViewInternal.getChildAt(i));
                if (c != null) {
                    disPlayMenuItems.add(c);
                }

            }
        }
        return disPlayMenuItems;
    }

    /**
     * For a BitmapDrawable, getMinimumWidth turns a non-positive intrinsic width into 0. Other
     * drawables may return -1 when they have no intrinsic width. A null drawable throws.
     */
    public static int getDrawableWidth(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return (drawable).getMinimumWidth();
        }
        return drawable.getIntrinsicWidth();
    }

    /**
     * Height mirrors the width rule: BitmapDrawable gives 0 rather than a non-positive value, and
     * other drawables may give -1.
     */
    public static int getDrawableHeight(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return (drawable).getMinimumHeight();
        }
        return drawable.getIntrinsicHeight();
    }

    public static boolean isScreenOrientationPortrait(Context context) {
        return VDisplayUtils.isScreenOrientationPortrait(context);
    }

    /**
     * Any orientation that is not reported as portrait counts as landscape.
     */
    public static boolean isScreenOrientationLand(Context context) {
        return !VDisplayUtils.isScreenOrientationPortrait(context);
    }

    /**
     * Looks only at direct children on both levels and takes the first match on each. If the
     * toolbar has no VToolbarInternal child, or that child has no action menu view, the result is
     * null.
     */
    public static VActionMenuViewInternal getActionMenuViewInternal(VToolbar vnewToolbar) {
        VToolbarInternal toolbarInternal = null;
        for (int i = 0; i < vnewToolbar.getChildCount(); i++) {
            View child = vnewToolbar.getChildAt(i);
            if (child instanceof VToolbarInternal) {
                toolbarInternal = (VToolbarInternal) child;
                break;
            }
        }

        if (toolbarInternal == null) {
            return null;
        }

        VActionMenuViewInternal actionMenuViewInternal = null;
        for (int i = 0; i < toolbarInternal.getChildCount(); i++) {
            View child = toolbarInternal.getChildAt(i);
            if (child instanceof VActionMenuViewInternal) {
                actionMenuViewInternal = (VActionMenuViewInternal) child;
                break;
            }
        }

        return actionMenuViewInternal;
    }

    /**
     * Returns null when no item has the id, or when the matching item has neither a menu view nor
     * an action view.
     */
    public static View getMenuItemView(VActionMenuViewInternal actionMenuViewInternal, int id) {
        VMenuItemImpl impl = getMenuItemImpl(actionMenuViewInternal, id);
        return getViewFromMenuItemImpl(impl);
    }

    /**
     * Returns the first child whose tagged item has the given id. If several children share the
     * id, later ones are never returned.
     */
    public static VMenuItemImpl getMenuItemImpl(VActionMenuViewInternal actionMenuViewInternal, int itemId) {
        VMenuItemImpl matchitemData = null;
        for (int i = 0; i < actionMenuViewInternal.getChildCount(); i++) {
            VMenuItemImpl itemData = getMenuItemImpl(actionMenuViewInternal.getChildAt(i));
            if (itemData != null && itemData.getItemId() == itemId) {
                matchitemData = itemData;
                break;
            }
        }
        return matchitemData;
    }

    /**
     * Returns null both when the toolbar has no action menu view and when no item matches.
     */
    public static VMenuItemImpl getMenuItemImpl(VToolbar toolbar, int menuItemId) {
        VActionMenuViewInternal actionMenuViewInternal = getActionMenuViewInternal(toolbar);
        if (actionMenuViewInternal == null) {
            return null;
        }
        return getMenuItemImpl(actionMenuViewInternal, menuItemId);
    }

    /**
     * The item data is read from a view tag under a fixed key. A tag of any other type, or a
     * missing tag, gives null, the same result as a null view.
     */
    public static VMenuItemImpl getMenuItemImpl(View view) {
        if (view == null) {
            return null;
        }
        Object data = view.getTag(R.id.torviria_vtoolbar_tagkey_vmenuItemview_itemdata_rom14_0);
        VMenuItemImpl itemData = null;
        if (data instanceof VMenuItemImpl) {
            itemData = (VMenuItemImpl) data;
        }
        return itemData;
    }

    /**
     * Same lookup as the action menu overload, but it first locates the action menu view inside
     * the toolbar.
     */
    public static View getMenuItemView(VToolbar toolbar, int id) {
        VMenuItemImpl impl = getMenuItemImpl(toolbar, id);
        return getViewFromMenuItemImpl(impl);
    }

    /**
     * The item's own menu view is preferred. The action view is used only when no menu view is
     * set.
     */
    private static View getViewFromMenuItemImpl(VMenuItemImpl matchitemData) {
        if (matchitemData == null) {
            return null;
        }
        View matchView = null;
        View memuView = matchitemData.getVMenuView();
        if (memuView != null) {
            matchView = memuView;

        } else {
            View actionView = matchitemData.getActionView();
            if (actionView != null) {
                matchView = actionView;
            }
        }
        return matchView;
    }

    /**
     * A null toolbar does nothing. Otherwise the toolbar's follow-system-color flag and material
     * UI mode are handed to VThemeIconUtils along with the callback.
     */
    public static void refreshSystemColor(Context context, VToolbar toolbar, VThemeIconUtils.ISystemColorRom14 systemColorRom14) {
        if (toolbar == null) {
            return;
        }
        VThemeIconUtils.setSystemColorOS4(context, toolbar.isFollowSystemColor(), systemColorRom14, toolbar.getMaterialUIMode());
    }

}
