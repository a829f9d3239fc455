/*
 * Builds the container view for a tip popup. It inflates a layout into itself, keeps the rounded
 * tips layout and its content area, and repaints them for the current ROM version, theme and tip
 * type. Callers store style settings through the setters (tip type, colors, close drawable, custom
 * radius, fillet and font limits), then call setFollowSystemRadius and setFollowSystemColor, which
 * read those fields; the plain setters repaint nothing. onConfigurationChanged replays both with
 * the last flags, so radius and colors are recomputed after a configuration change. The static
 * drawArrow adds a rounded-tip arrow to a Path, using the arrow size and gravity of the tips
 * layout.
 */
package com.torviria.widget.tipspopupwindow;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;

import app.lorvovio.DisplayUtils;
import app.lorvovio.TipsIconHelper;
import app.lorvovio.TipsOutlineProvider2;
import app.lorvovio.TipsViewHolder;

public class VTipsContainer extends RelativeLayout {
    /**
     * Rounded body of the tip that receives the radius, background and stroke colors; looked up by
     * id right after inflation in the constructor.
     */
    public VTipsLayout tipsLayout = null;
    /**
     * Content area of the inflated layout, looked up in the constructor and handed out by
     * getVTipsContent.
     */
    public RelativeLayout tipsContent = null;
    public final Context context;
    /**
     * Last corner radius in pixels computed by setFollowSystemRadius; getRadius returns it.
     */
    public int radius;
    /**
     * The two follow flags keep the last value passed in, so onConfigurationChanged can replay the
     * same choice.
     */
    public boolean followSystemColor = true;
    public boolean followSystemRadius = true;
    /**
     * Steers most branches: 0 and 1 each get their own color rules, -1 gets a 5dp radius and, in
     * the dynamic-color paths, a primary-palette fill.
     */
    public int tipType = -1;
    /**
     * These three colors use 0 as "unset": every branch checks for != 0 before using one and
     * otherwise falls back to a resource or theme color, so a color int of 0 is treated as no
     * override.
     */
    public int textBtnColor = 0;
    public int backgroundColor = 0;
    public int tipTextColor = 0;
    /**
     * When null, the close icon keeps its current image or gets the default exit icon from
     * TipsIconHelper for tip type 1.
     */
    public Drawable closeImageDrawable = null;
    /**
     * Holder of the message, button, title and icon views that get text colors and icons; every
     * access checks it and each view for null, so colors are simply skipped when it is not set.
     */
    public TipsViewHolder viewWrap;
    /**
     * Upper bound applied to the system fillet level in getSystemRadius and passed to
     * getFilletByStyle.
     */
    public int maxFilletLevel = 2;
    /**
     * Passed to TipsIconHelper.applyExitIcon whenever the default exit icon is applied.
     */
    public int closeBtnMaxFontLevel = 7;

    /**
     * -1 means no custom radius; any other value takes precedence over every other rule in
     * setFollowSystemRadius.
     */
    public int customRadius = -1;

    public VTipsContainer(Context context) {
        this(context, null);
    }

    public VTipsContainer(Context context, AttributeSet attrs) {
        // attrs is passed on to the three-argument constructor.
        this(context, attrs, 0);
    }

    public VTipsContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflating with this view as the root attaches the layout's children here, which is what
        // lets the two findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.torviria_tipspopupwindow_layout_rom13_5, this);
        tipsLayout = findViewById(R.id.tips_root);
        tipsContent = findViewById(R.id.tips_content);
    }


    /**
     * Text colors and icons reach views only through this holder, so set it before calling
     * setFollowSystemColor.
     */
    public void setViewWrap(TipsViewHolder wrap) {
        this.viewWrap = wrap;
    }

    /**
     * Starts from the rom14_0 color and switches to rom15_0 for domestic style 16, or to vos6_0
     * when overseas with a merged ROM version below 7.0. For example, overseas at 6.5 gives
     * vos6_0, while overseas at 7.0 keeps rom14_0.
     */
    private int getDefaultBtnColor() {
        int colorId = R.color.torviria_vtipspopupwindow_help_btn_color_rom14_0;
        if (VRomVersionUtils.isDomesticStyle16(context)) {
            colorId = R.color.torviria_vtipspopupwindow_help_btn_color_rom15_0;
        } else if (VReflectionUtils.isOverSeas()) {
            if (VRomVersionUtils.getMergedRomVersion(context) < 7.0f) {
                colorId = R.color.torviria_vtipspopupwindow_help_btn_color_vos6_0;
            }
        }
        return VResUtils.getColor(context, colorId);
    }

    /**
     * Replays both setters with the stored flags, so radius and colors are recomputed from the
     * current configuration and the stored style fields.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setFollowSystemRadius(followSystemRadius);
        setFollowSystemColor(followSystemColor);
    }

    /**
     * Picks the radius by precedence: custom radius, then 5dp for tip type -1, then 12dp on older
     * ROMs, then the style fillet on domestic style 15, else the capped system radius when
     * following, or 12dp when not.
     */
    public void setFollowSystemRadius(boolean followSystemRadius) {
        this.followSystemRadius = followSystemRadius;
        int value;
        // Example: customRadius -1, tipType 0, not overseas, merged version 13.5; 13.5 is below
        // 14, so the radius is 12dp whatever the follow flag says.
        if (customRadius != -1) {
            value = customRadius;
        } else if (tipType == -1) {
            value = DisplayUtils.dpToPx(context, 5);
        } else {
            // The cut-off ROM version depends on region: below 7.0 counts as older overseas, below
            // 14 counts as older elsewhere.
            if (VReflectionUtils.isOverSeas()
                    ? VRomVersionUtils.getMergedRomVersion(context) < 7.0f
                    : VRomVersionUtils.getMergedRomVersion(context) < 14f) {
                value = DisplayUtils.dpToPx(context, 12);
            } else {
                if (VRomVersionUtils.isDomesticStyle15(context)) {
                    // On domestic style 15 the follow flag and the fillet cap go to
                    // VThemeIconUtils instead of getSystemRadius.
                    value = VThemeIconUtils.getFilletByStyle(context, 100, followSystemRadius, maxFilletLevel);
                } else {
                    if (followSystemRadius) {
                        value = getSystemRadius();
                    } else {
                        value = DisplayUtils.dpToPx(context, 12);
                    }
                }
            }
        }
        // The radius is stored before being pushed to tipsLayout, so getRadius reports the value
        // just applied.
        this.radius = value;
        tipsLayout.setRadius(radius);
        // From API 34 on, the parent view is clipped to an outline from TipsOutlineProvider2 built
        // on this container; if there is no parent yet, this step is skipped, so the call must run
        // again after the container is attached for the clip to apply.
        if (isApi34OrLater()) {
            View contentView = ((View) getParent());
            if (contentView != null) {
                contentView.setOutlineProvider(new TipsOutlineProvider2(this));
                contentView.setClipToOutline(true);
            }
        }
    }

    public int getRadius() {
        return radius;
    }

    /**
     * Caps the system fillet level at maxFilletLevel, then maps it: 0 to 4dp, 2 to 17dp, 3 to
     * 24dp, anything else to 12dp. With the default cap of 2, a system level of 3 becomes 2 and
     * gives 17dp; the 24dp case is reached only when the cap is at least 3.
     */
    private int getSystemRadius() {
        int scale = VThemeIconUtils.getSystemFilletLevel();
        if (scale > maxFilletLevel) {
            scale = maxFilletLevel;
        }
        float r;
        switch (scale) {
            case 0:
                r = 4;
                break;
            case 2:
                r = 17;
                break;
            case 3:
                r = 24;
                break;
            default:
                r = 12;
                break;
        }
        return DisplayUtils.dpToPx(context, r);
    }

    /**
     * Sets the vertical scrollbar thumb only on API 29 and later, where that View setter exists;
     * the vos6_0 drawable is used unless the ROM is domestic style, which gets rom13_0. A null
     * view or an older API leaves the scrollbar unchanged.
     */
    private void setVerticalScrollBarThumbDrawable(View view) {
        if (view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            int drawableId = R.drawable.torviria_vtipspopupwindow_scroller_bar_vertical_rom13_0;
            view.setVerticalScrollbarThumbDrawable(context.getDrawable(!VRomVersionUtils.isDomesticStyle(context)
                    ? R.drawable.torviria_vtipspopupwindow_scroller_bar_vertical_vos6_0
                    : drawableId));
        }
    }

    public static boolean isApi34OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
    }

    /**
     * Only stored; it takes effect on the next setFollowSystemRadius, and passing -1 brings back
     * the computed radius.
     */
    public void setCustomRadius(int customRadius) {
        this.customRadius = customRadius;
    }

    /**
     * Stores the flag and hands it to VThemeIconUtils.setSystemColorOS4 together with a callback.
     * Each callback method repaints tipsLayout and the holder's views for one color source: ROM 13
     * and older, the ROM 14 day or night palettes, defaults, and dynamic colors for day or night.
     * The utility decides which of these methods runs.
     */
    public void setFollowSystemColor(boolean followSystemColor) {
        this.followSystemColor = followSystemColor;
        VThemeIconUtils.setSystemColorOS4(context, followSystemColor, new VThemeIconUtils.ISystemColorRom14() {
            @Override
            public void setSystemColorRom13AndLess(float pkgVersion) {
                // Tip type 0: the fill and stroke use the backgroundColor override or the help
                // resources, and message and button text use textBtnColor or the help button
                // resource.
                if (tipType == 0) {
                    if (backgroundColor != 0) {
                        tipsLayout.setBackgroundColor(backgroundColor);
                        tipsLayout.setStrokeColor(backgroundColor);
                    } else {
                        tipsLayout.setBackgroundColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_help_background_color_rom14_0));
                        tipsLayout.setStrokeColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_help_stroke_color_rom_14_0));
                    }
                    if (textBtnColor != 0) {
                        if (viewWrap != null && viewWrap.messageView != null) {
                            viewWrap.messageView.setTextColor(textBtnColor);
                        }
                        if (viewWrap != null && viewWrap.buttonView != null) {
                            viewWrap.buttonView.setTextColor(textBtnColor);
                        }
                    } else {
                        if (viewWrap != null && viewWrap.messageView != null) {
                            viewWrap.messageView.setTextColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_help_btn_color_rom14_0));
                        }
                        if (viewWrap != null && viewWrap.buttonView != null) {
                            viewWrap.buttonView.setTextColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_help_btn_color_rom14_0));
                        }
                        // Only when textBtnColor is unset: with pkgVersion 13 or higher, system
                        // color mode on and a primary color other than -1, that primary color
                        // replaces the resource text color. At pkgVersion 12.5 the resource color
                        // stays.
                        if (pkgVersion >= 13) {
                            boolean isPostProScreen8Enable = VThemeIconUtils.isSystemColorModeEnable();
                            int mainColor = VThemeIconUtils.getSystemPrimaryColor();
                            if (isPostProScreen8Enable && mainColor != -1) {
                                if (viewWrap != null && viewWrap.messageView != null) {
                                    viewWrap.messageView.setTextColor(mainColor);
                                }
                                if (viewWrap != null && viewWrap.buttonView != null) {
                                    viewWrap.buttonView.setTextColor(mainColor);
                                }
                            }
                        }
                    }
                } else if (tipType == 1) {
                    // Tip type 1 uses the tool background resource; from API 34 on, the stroke and
                    // the parent view's background get the same color, matching the outline clip
                    // set up in setFollowSystemRadius.
                    tipsLayout.setBackgroundColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                    if (isApi34OrLater()) {
                        tipsLayout.setStrokeColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                        View contentView = ((View) getParent());
                        if (contentView != null) {
                            contentView.setBackgroundColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                        }
                    }
                    if (viewWrap != null && viewWrap.titleView != null) {
                        viewWrap.titleView.setTextColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_text_color_rom14_0));
                    }
                    if (viewWrap != null && viewWrap.iconView != null) {
                        TipsIconHelper.applyExitIcon(context, viewWrap.iconView, tipType, closeBtnMaxFontLevel);
                    }
                }
            }

            @Override
            public void setSystemColorByDayModeRom14(int[] colors) {
                // The palette array is indexed up to 6, so it must hold at least seven entries; a3
                // is taken from index 2 and drives the message and button text.
                int a1 = colors[6];
                int a3 = colors[2];
                if (tipType == 0) {
                    if (tipsLayout != null) {
                        if (backgroundColor != 0) {
                            tipsLayout.setBackgroundColor(backgroundColor);
                            tipsLayout.setStrokeColor(backgroundColor);
                        } else {
                            tipsLayout.setBackgroundColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_help_background_color_rom14_0));
                            tipsLayout.setStrokeColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_help_stroke_color_rom_14_0));
                        }
                        // After the if/else, the stroke is always set to the help stroke resource,
                        // so in this path a backgroundColor override changes only the fill.
                        tipsLayout.setStrokeColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_help_stroke_color_rom_14_0));
                    }
                    // Text colors here come from overlayColorWhite(a3) and do not consult
                    // textBtnColor.
                    if (viewWrap != null && viewWrap.messageView != null) {
                        viewWrap.messageView.setTextColor(VThemeIconUtils.overlayColorWhite(a3));
                    }
                    if (viewWrap != null && viewWrap.buttonView != null) {
                        viewWrap.buttonView.setTextColor(VThemeIconUtils.overlayColorWhite(a3));
                    }
                } else if (tipType == 1) {
                    tipsLayout.setBackgroundColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                    if (isApi34OrLater()) {
                        tipsLayout.setStrokeColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                        View contentView = ((View) getParent());
                        if (contentView != null) {
                            contentView.setBackgroundColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                        }
                    }
                    if (viewWrap != null && viewWrap.titleView != null) {
                        viewWrap.titleView.setTextColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_text_color_rom14_0));
                    }
                    if (viewWrap != null && viewWrap.iconView != null) {
                        TipsIconHelper.applyExitIcon(context, viewWrap.iconView, tipType, closeBtnMaxFontLevel);
                    }
                }
            }

            @Override
            public void setSystemColorNightModeRom14(int[] colors) {
                // Reads indices 6, 2 and 1, so this array also needs at least seven entries; text
                // is painted as in the day palette, from a3.
                int a1 = colors[6];
                int a3 = colors[2];
                int n5 = colors[1];
                if (tipType == 0) {
                    if (tipsLayout != null) {
                        if (backgroundColor != 0) {
                            tipsLayout.setBackgroundColor(backgroundColor);
                            tipsLayout.setStrokeColor(backgroundColor);
                        } else {
                            tipsLayout.setBackgroundColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_help_background_color_rom14_0));
                            tipsLayout.setStrokeColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_help_stroke_color_rom_14_0));
                        }
                        tipsLayout.setStrokeColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_help_stroke_color_rom_14_0));
                    }
                    if (viewWrap != null && viewWrap.messageView != null) {
                        viewWrap.messageView.setTextColor(VThemeIconUtils.overlayColorWhite(a3));
                    }
                    if (viewWrap != null && viewWrap.buttonView != null) {
                        viewWrap.buttonView.setTextColor(VThemeIconUtils.overlayColorWhite(a3));
                    }
                } else if (tipType == 1) {
                    tipsLayout.setBackgroundColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                    if (isApi34OrLater()) {
                        tipsLayout.setStrokeColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                        View contentView = ((View) getParent());
                        if (contentView != null) {
                            contentView.setBackgroundColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                        }
                    }
                    if (viewWrap != null && viewWrap.titleView != null) {
                        viewWrap.titleView.setTextColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_text_color_rom14_0));
                    }
                    if (viewWrap != null && viewWrap.iconView != null) {
                        TipsIconHelper.applyExitIcon(context, viewWrap.iconView, tipType, closeBtnMaxFontLevel);
                    }
                }
            }

            @Override
            public void setViewDefaultColor() {
                if (tipType == 0) {
                    if (backgroundColor != 0) {
                        tipsLayout.setBackgroundColor(backgroundColor);
                        tipsLayout.setStrokeColor(backgroundColor);
                    } else {
                        tipsLayout.setBackgroundColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_help_background_color_rom14_0));
                        tipsLayout.setStrokeColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_help_stroke_color_rom_14_0));
                    }
                    if (textBtnColor != 0) {
                        if (viewWrap != null && viewWrap.messageView != null) {
                            viewWrap.messageView.setTextColor(textBtnColor);
                        }
                        if (viewWrap != null && viewWrap.buttonView != null) {
                            viewWrap.buttonView.setTextColor(textBtnColor);
                        }
                    } else {
                        int color = defaultBtnColor(VTipsContainer.this);
                        if (viewWrap != null && viewWrap.messageView != null) {
                            viewWrap.messageView.setTextColor(color);
                        }
                        if (viewWrap != null && viewWrap.buttonView != null) {
                            viewWrap.buttonView.setTextColor(color);
                        }
                    }
                    if (tipTextColor != 0) {
                        if (viewWrap != null && viewWrap.titleView != null) {
                            viewWrap.titleView.setTextColor(tipTextColor);
                        }
                    }
                    if (closeImageDrawable != null) {
                        if (viewWrap != null && viewWrap.iconView != null) {
                            viewWrap.iconView.setImageDrawable(closeImageDrawable);
                        }
                    }
                } else if (tipType == 1) {
                    tipsLayout.setBackgroundColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                    if (isApi34OrLater()) {
                        tipsLayout.setStrokeColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                        View contentView = ((View) getParent());
                        if (contentView != null) {
                            contentView.setBackgroundColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                        }
                    }
                    // For tip type 1, a custom close drawable replaces the default exit icon
                    // instead of being added to it.
                    if (viewWrap != null && viewWrap.iconView != null) {
                        if (closeImageDrawable != null) {
                            viewWrap.iconView.setImageDrawable(closeImageDrawable);
                        } else {
                            TipsIconHelper.applyExitIcon(context, viewWrap.iconView, tipType, closeBtnMaxFontLevel);
                        }
                    }
                    if (viewWrap != null && viewWrap.titleView != null) {
                        if (tipTextColor != 0) {
                            viewWrap.titleView.setTextColor(tipTextColor);
                        } else {
                            viewWrap.titleView.setTextColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_text_color_rom14_0));
                        }
                    }
                }
            }

            @Override
            public void setMyDynamicColorNightMode() {
                // Runs the interface's own default implementation first, then applies this
                // container's colors.
                VThemeIconUtils.ISystemColorRom14.super.setMyDynamicColorNightMode();
                VLogUtils.d("VTipsContainer", "setMyDynamicColor");
                if (tipType == 0) {
                    VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_20);
                    int n5 = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90);
                    // For tip type 0, a3 (primary index 80) is the fallback for message and button
                    // text, and n5 (neutral index 90) is the fallback for the title.
                    int a3 = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);
                    if (backgroundColor != 0) {
                        tipsLayout.setBackgroundColor(backgroundColor);
                        tipsLayout.setStrokeColor(backgroundColor);
                    } else {
                        tipsLayout.setBackgroundColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_help_background_color_rom14_0));
                        tipsLayout.setStrokeColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_help_stroke_color_rom_14_0));
                    }
                    if (textBtnColor != 0) {
                        if (viewWrap != null && viewWrap.messageView != null) {
                            viewWrap.messageView.setTextColor(textBtnColor);
                        }
                        if (viewWrap != null && viewWrap.buttonView != null) {
                            viewWrap.buttonView.setTextColor(textBtnColor);
                        }
                    } else {
                        if (viewWrap != null && viewWrap.messageView != null) {
                            viewWrap.messageView.setTextColor(a3);
                        }
                        if (viewWrap != null && viewWrap.buttonView != null) {
                            viewWrap.buttonView.setTextColor(a3);
                        }
                    }
                    if (tipTextColor != 0) {
                        if (viewWrap != null && viewWrap.titleView != null) {
                            viewWrap.titleView.setTextColor(tipTextColor);
                        }
                    } else {
                        if (viewWrap != null && viewWrap.titleView != null) {
                            viewWrap.titleView.setTextColor(n5);
                        }
                    }
                    if (closeImageDrawable != null) {
                        if (viewWrap != null && viewWrap.iconView != null) {
                            viewWrap.iconView.setImageDrawable(closeImageDrawable);
                        }
                    }
                } else if (tipType == 1) {
                    tipsLayout.setBackgroundColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                    if (isApi34OrLater()) {
                        tipsLayout.setStrokeColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                        View contentView = ((View) getParent());
                        if (contentView != null) {
                            contentView.setBackgroundColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                        }
                    }
                    if (viewWrap != null && viewWrap.titleView != null) {
                        if (tipTextColor != 0) {
                            viewWrap.titleView.setTextColor(tipTextColor);
                        } else {
                            viewWrap.titleView.setTextColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_text_color_rom14_0));
                        }
                    }
                }
                // A separate if rather than another else-if: tip type -1 fills and strokes
                // tipsLayout with primary index 80, and the title uses tipTextColor or primary
                // index 20.
                if (tipType == -1) {
                    int a3 = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);
                    int a1 = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_20);
                    if (tipsLayout != null) {
                        tipsLayout.setBackgroundColor(a3);
                        tipsLayout.setStrokeColor(a3);
                    }
                    if (viewWrap != null && viewWrap.titleView != null) {
                        if (tipTextColor != 0) {
                            viewWrap.titleView.setTextColor(tipTextColor);
                        } else {
                            viewWrap.titleView.setTextColor(a1);
                        }
                    }
                }
            }

            @Override
            public void setMyDynamicColor() {
                VLogUtils.d("VTipsContainer", "setMyDynamicColor");
                if (tipType == 0) {
                    int n1 = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10);
                    int n5 = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90);
                    int a3 = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);
                    if (backgroundColor != 0) {
                        tipsLayout.setBackgroundColor(backgroundColor);
                        tipsLayout.setStrokeColor(backgroundColor);
                    } else {
                        // Without an override, tip type 0 fills with neutral index 10 while the
                        // stroke stays on the help stroke resource.
                        tipsLayout.setBackgroundColor(n1);
                        tipsLayout.setStrokeColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_help_stroke_color_rom_14_0));
                    }
                    if (textBtnColor != 0) {
                        if (viewWrap != null && viewWrap.messageView != null) {
                            viewWrap.messageView.setTextColor(textBtnColor);
                        }
                        if (viewWrap != null && viewWrap.buttonView != null) {
                            viewWrap.buttonView.setTextColor(textBtnColor);
                        }
                    } else {
                        if (viewWrap != null && viewWrap.messageView != null) {
                            viewWrap.messageView.setTextColor(a3);
                        }
                        if (viewWrap != null && viewWrap.buttonView != null) {
                            viewWrap.buttonView.setTextColor(a3);
                        }
                    }
                    if (tipTextColor != 0) {
                        if (viewWrap != null && viewWrap.titleView != null) {
                            viewWrap.titleView.setTextColor(tipTextColor);
                        }
                    } else {
                        if (viewWrap != null && viewWrap.titleView != null) {
                            viewWrap.titleView.setTextColor(n5);
                        }
                    }
                    if (closeImageDrawable != null) {
                        if (viewWrap != null && viewWrap.iconView != null) {
                            viewWrap.iconView.setImageDrawable(closeImageDrawable);
                        }
                    }
                } else if (tipType == 1) {
                    tipsLayout.setBackgroundColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                    if (isApi34OrLater()) {
                        tipsLayout.setStrokeColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                        View contentView = ((View) getParent());
                        if (contentView != null) {
                            contentView.setBackgroundColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                        }
                    }
                    if (viewWrap != null && viewWrap.titleView != null) {
                        if (tipTextColor != 0) {
                            viewWrap.titleView.setTextColor(tipTextColor);
                        } else {
                            viewWrap.titleView.setTextColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_text_color_rom14_0));
                        }
                    }
                } else {
                    // This else covers every tip type other than 0 and 1, including -1, filling
                    // and stroking tipsLayout with primary index 40.
                    int p4 = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
                    if (tipsLayout != null) {
                        tipsLayout.setBackgroundColor(p4);
                        tipsLayout.setStrokeColor(p4);
                    }
                }
            }
        });
    }

    public VTipsLayout getVTips() {
        return tipsLayout;
    }

    public RelativeLayout getVTipsContent() {
        return tipsContent;
    }


    /**
     * Only stored; call setFollowSystemRadius and setFollowSystemColor afterwards for the new type
     * to show.
     */
    public void setTipType(int tipType) {
        this.tipType = tipType;
    }

    public void setTextBtnColor(int color) {
        this.textBtnColor = color;
    }

    /**
     * Returns the container's private getDefaultBtnColor result; setViewDefaultColor calls it for
     * unset button text.
     */
    public static int defaultBtnColor(VTipsContainer container) {
        return container.getDefaultBtnColor();
    }

    /**
     * Records the color for setFollowSystemColor instead of painting the container itself; the
     * color shows up on tipsLayout only after the next color pass, and only for tip type 0.
     */
    @Override
    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }

    /**
     * Only stored; it takes effect on the next setFollowSystemColor.
     */
    public void setTipTextColor(int tipTextColor) {
        this.tipTextColor = tipTextColor;
    }


    public void setCloseImageDrawable(Drawable closeImageDrawable) {
        this.closeImageDrawable = closeImageDrawable;
    }

    /**
     * Read by the next radius computation, both in getSystemRadius and in the style-15 fillet
     * call.
     */
    public void setMaxFilletLevel(int maxFilletLevel) {
        this.maxFilletLevel = maxFilletLevel;
    }

    /**
     * Read the next time the default exit icon is applied.
     */
    public void setCloseBtnMaxFontLevel(int closeBtnMaxFontLevel) {
        this.closeBtnMaxFontLevel = closeBtnMaxFontLevel;
    }

    // Traces the arrow outline with a rounded tip on the side given by the arrow gravity.
    public static void drawArrow(VTipsContainer container, Path path, PointF arrowPos, View anchor) {
        // The arrow's half-angle at the tip comes from atan of half the width over the height. For
        // width 20 and height 10 this is atan(1), which is 45 degrees, and the arc below sweeps
        // twice that, 90 degrees.
        double acosDegree = Math.toDegrees(Math.atan(container.tipsLayout.getArrowWidth() / 2f / container.tipsLayout.getArrowHeight()));
        double acosArc = Math.toRadians(acosDegree);
        double sinArc = Math.sin(acosArc);
        double cosArc = Math.cos(acosArc);
        // r is the rounding offset at the tip; p = r / sin and c = r - (p - p*cos) place the arc's
        // bounding square. At 45 degrees, p is about 4.243 and c about 1.757, giving a square
        // about 8.49 wide.
        float r = 3f;
        double p = r / sinArc;
        double c = r - (p - p * cosArc);
        // Gravity flags are tested in the order TOP, BOTTOM, LEFT, RIGHT, and only the first match
        // draws; with none of them set, the path is left unchanged.
        if ((container.tipsLayout.getArrowGravity() & Gravity.TOP) == Gravity.TOP) {
            // For a top arrow, the base corners sit at y equal to the arrow height. The lines run
            // toward the tip, the arc centered on 270 degrees (straight up, since Path angles run
            // clockwise with y pointing down) rounds the point, and the path closes back at the
            // other base corner.
            path.moveTo(arrowPos.x - container.tipsLayout.getArrowWidth() / 2f, container.tipsLayout.getArrowHeight());
            path.lineTo(arrowPos.x - r, arrowPos.y + r);
            path.arcTo((float) (arrowPos.x - p), (float) c, (float) (arrowPos.x + p), (float) (c + (p * 2)), (float) (270 - acosDegree), (float) (acosDegree * 2), false);
            path.lineTo(arrowPos.x + r, arrowPos.y + r);
            path.lineTo(arrowPos.x + container.tipsLayout.getArrowWidth() / 2f, container.tipsLayout.getArrowHeight());
        } else if ((container.tipsLayout.getArrowGravity() & Gravity.BOTTOM) == Gravity.BOTTOM) {
            // For a bottom arrow, the base is at the arrow height above arrowPos.y, and the arc is
            // centered on 90 degrees (downward).
            path.moveTo(arrowPos.x - container.tipsLayout.getArrowWidth() / 2f, arrowPos.y - container.tipsLayout.getArrowHeight());
            path.lineTo(arrowPos.x - r, arrowPos.y - r);
            path.arcTo((float) (arrowPos.x - p), (float) (arrowPos.y - c - p * 2), (float) (arrowPos.x + p), (float) (arrowPos.y - c), (float) (90 - acosDegree), (float) (acosDegree * 2), false);
            path.lineTo(arrowPos.x + r, arrowPos.y - r);
            path.lineTo(arrowPos.x + container.tipsLayout.getArrowWidth() / 2f, arrowPos.y - container.tipsLayout.getArrowHeight());
        } else if ((container.tipsLayout.getArrowGravity() & Gravity.LEFT) == Gravity.LEFT) {
            // For a left arrow, the base is at x equal to the arrow height, and the arc is
            // centered on 180 degrees (leftward).
            path.moveTo(container.tipsLayout.getArrowHeight(), arrowPos.y - container.tipsLayout.getArrowWidth() / 2f);
            path.lineTo(arrowPos.x + r, arrowPos.y - r);
            path.arcTo((float) (arrowPos.x + c), (float) (arrowPos.y - p), (float) (arrowPos.x + c + p * 2), (float) (arrowPos.y + p), (float) (180 - acosDegree), (float) (acosDegree * 2), false);
            path.lineTo(arrowPos.x + r, arrowPos.y + r);
            path.lineTo(container.tipsLayout.getArrowHeight(), arrowPos.y + container.tipsLayout.getArrowWidth() / 2f);
        } else if ((container.tipsLayout.getArrowGravity() & Gravity.RIGHT) == Gravity.RIGHT) {
            // For a right arrow, the base x is measured from the anchor's width, so anchor must be
            // non-null only in this branch; the arc is centered on 0 degrees (rightward).
            path.moveTo(anchor.getWidth() - container.tipsLayout.getArrowHeight(), arrowPos.y - container.tipsLayout.getArrowWidth() / 2f);
            path.lineTo(arrowPos.x - r, arrowPos.y - r);
            path.arcTo((float) (arrowPos.x - c - p * 2), (float) (arrowPos.y - p), (float) (arrowPos.x - c), (float) (arrowPos.y + p), (float) (0 - acosDegree), (float) (acosDegree * 2), false);
            path.lineTo(arrowPos.x - r, arrowPos.y + r);
            path.lineTo(anchor.getWidth() - container.tipsLayout.getArrowHeight(), arrowPos.y + container.tipsLayout.getArrowWidth() / 2f);
        }
    }
}
