/*
 * Static helpers for the map's control and tool UI. They bind a control item's icon, tag and
 * accessibility behaviour to an ImageView, find items by type, resolve theme-dependent colors,
 * paint gradient backgrounds and set up view shadows. The color helpers start from fixed resource
 * ids; when a fragment with map state is given, the global theme may substitute some of those ids
 * before they are turned into colors. applyShadow first turns off clipping up the parent chain,
 * then sets either a fixed elevation or a light-source shadow, falling back to a resource
 * elevation and shadow color.
 */
package app.map.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.RestrictTo;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import app.drawable.FontSymbolHelper;
import app.map.state.PoiMarkerHolder;
import app.shadow.TextShadowCompat;
import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewShadowUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.vmapview.gaode.R;
import com.torviria.vmapview.gaode.VAMapFragment;
import com.torviria.vmapview.gaode.tools.VMapControlItem;

import java.util.ArrayList;

/**
 * 地图相关的工具方法集合。
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class MapUtils {
    /**
     * Passed as the last two arguments of setViewLightSourceGeometry in applyShadow, after the
     * view's on-screen left and top.
     */
    public static final float[] lightGeometry = {1e6f, 265000.0f};
    /**
     * Both values are passed, in this order, to setViewLightSourceAlpha in applyShadow.
     */
    public static final float[] lightAlpha = {0.0f, 0.28f};

    /**
     * Returns null without touching the view when control is null. Otherwise it stores control as
     * the view's tag under the view's own id, sets the icon and installs an accessibility
     * delegate. It returns the result of applySymbolToView on the symbol path, and null on the
     * plain image path.
     */
    public static Object bindControlItemView(ImageView view, VMapControlItem control) {
        Object symbolResult = null;
        if (control == null) {
            return null;
        }
        VViewUtils.setTag(view, view.getId(), control);
        // The symbol path needs both the engine enabled and the glyph present; otherwise the plain
        // resource from getIconResId() is used.
        if (FontSymbolHelper.isSymbolEngineEnabled()
                && FontSymbolHelper.isSymbolExist(control.getMenuId())) {
            // The symbol is drawn at weight 500 and a 20dp size converted to pixels for the view's
            // display. getIconResId() is given as fallbackResId, so the plain icon also backs the
            // symbol path.
            FontSymbolHelper.SymbolParams symbol = new FontSymbolHelper.SymbolParams();
            symbol.resId = control.getMenuId();
            symbol.wght = 500;
            symbol.size = VPixelUtils.dp2Px(view.getContext(), 20.0f);
            symbol.fallbackResId = control.getIconResId();
            symbolResult = FontSymbolHelper.getInstance().applySymbolToView(view, symbol);
            VLogUtils.i("VMapUtils", "dealControlItemView isSymbolEngineEnabled = " + FontSymbolHelper.isSymbolEngineEnabled() + " isSymbolExist = " + FontSymbolHelper.isSymbolExist(control.getMenuId()) + " symbolCode = " + Integer.toHexString(control.getMenuId()));
        } else {
            VViewUtils.setImageResource(view, control.getIconResId());
        }
        // control is captured by the delegate, so the view keeps a reference to this control
        // until the delegate is replaced.
        ViewCompat.setAccessibilityDelegate(view, new AccessibilityDelegateCompat() {
            @Override // androidx.core.view.AccessibilityDelegateCompat
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setContentDescription(control.contentDes);
                info.setClassName(Button.class.getName());
                // Reuses the standard click action id and only replaces its spoken label with
                // control.title.
                info.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK.getId(), control.title));
            }

            @Override // androidx.core.view.AccessibilityDelegateCompat
            public boolean performAccessibilityAction(View host, int action, Bundle args) {
                boolean performed = super.performAccessibilityAction(host, action, args);
                // The announcement follows the default handling and does not change the returned
                // result.
                if (action == AccessibilityNodeInfoCompat.ACTION_CLICK) {
                    host.announceForAccessibility(control.subtitle);
                }
                return performed;
            }
        });
        return symbolResult;
    }

    /**
     * A linear scan that returns the first item whose type matches, so with duplicate types the
     * earlier entry wins. It returns null when VCollectionUtils reports the list empty or nothing
     * matches. Each item is dereferenced, so a null entry before the match throws.
     */
    public static VMapControlItem findControlItem(ArrayList<VMapControlItem> items, int type) {
        if (VCollectionUtils.isEmpty(items)) {
            return null;
        }
        for (int i = 0; i < VCollectionUtils.size(items); i++) {
            VMapControlItem item = VCollectionUtils.getItem(items, i);
            if (item.type == type) {
                return item;
            }
        }
        return null;
    }

    /**
     * Under a global theme, the color comes from two lookups: the first resolves an identifier by
     * name, and that id then serves as the base for a second lookup by another name. Without a
     * global theme, the theme's main color is returned instead.
     */
    public static int getTitleColor(Context context) {
        if (VGlobalThemeUtils.isApplyGlobalTheme(context)) {
            int id = VGlobalThemeUtils.getGlobalIdentifier(context, "window_Title_Color_light", "color", "vivo");
            int id2 = VGlobalThemeUtils.getGlobalIdentifier(context, id, true, "title_btn_text_defualt_normal_light");
            return VResUtils.getColor(context, id2);
        }
        return VThemeIconUtils.getThemeMainColor(context);
    }

    /**
     * Always returns three colors. The global theme can replace only the start and center ids, and
     * only when both fragment and its mapState are non-null; the end color always comes from its
     * default resource. The boolean given to getGlobalIdentifier is the mapState's
     * isGlobalThemeApplied result.
     */
    public static int[] getToolbarGradientColors(Context context, VAMapFragment fragment) {
        int[] colors = {R.color.torviria_vmapviewgaode_vtoolbar_bg_colorstart_rom16_0, R.color.torviria_vmapviewgaode_vtoolbar_bg_colorcenter_rom16_0, R.color.torviria_vmapviewgaode_vtoolbar_bg_colorend_rom16_0};
        if (fragment != null && fragment.mapState != null) {
            PoiMarkerHolder state = fragment.mapState;
            boolean isDark = state.isGlobalThemeApplied(context);
            colors[0] = VGlobalThemeUtils.getGlobalIdentifier(context, colors[0], isDark, "vivo_window_statusbar_bg_color");
            colors[1] = VGlobalThemeUtils.getGlobalIdentifier(context, colors[1], isDark, "vigour_searchview_search_line");
        }
        int[] result = new int[3];
        for (int i = 0; i < VCollectionUtils.size(colors); i++) {
            result[i] = VResUtils.getColor(context, colors[i]);
        }
        return result;
    }

    /**
     * Uses the same substitution rule as the toolbar colors, for a single id. The resolved color
     * and the value colorPlusAlpha(color, 0.3f) are passed to generateStateListColors after a
     * leading 0.
     */
    public static ColorStateList getToolControlIconColors(Context context, VAMapFragment fragment) {
        int menuColor = R.color.torviria_vmapviewgaode_toolcontrol_icon_rom16_0;
        if (fragment != null && fragment.mapState != null) {
            PoiMarkerHolder state = fragment.mapState;
            boolean isDark = state.isGlobalThemeApplied(context);
            menuColor = VGlobalThemeUtils.getGlobalIdentifier(context, menuColor, isDark, "text_menu_color");
        }
        int color = VResUtils.getColor(context, menuColor);
        return VViewUtils.generateStateListColors(0, VViewUtils.colorPlusAlpha(color, 0.3f), color);
    }

    /**
     * An existing GradientDrawable background is reused, so it keeps its shape and orientation and
     * only its colors change. Any other background is replaced with a new rectangle (shape 0)
     * linear (type 0) gradient running top to bottom. Entries that getItem cannot read default to
     * 0.
     */
    public static void setGradientBackground(View view, int[] intArray) {
        if (view == null) {
            return;
        }
        Drawable bg = view.getBackground();
        GradientDrawable gd;
        if (bg instanceof GradientDrawable) {
            gd = (GradientDrawable) bg;
        } else {
            gd = new GradientDrawable();
            gd.setShape(0);
            gd.setGradientType(0);
            gd.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        }
        int[] colors = new int[VCollectionUtils.size(intArray)];
        for (int i = 0; i < VCollectionUtils.size(intArray); i++) {
            colors[i] = VCollectionUtils.getItem(intArray, i, 0);
        }
        gd.setColors(colors);
        VViewUtils.setBackground(view, gd);
    }

    /**
     * Ignores input that is not a View. Otherwise it turns off clipping on the view, then on up to
     * maxAncestors parents, stopping early at the first parent that is not a ViewGroup. Example:
     * with maxAncestors 3 under a deeper ViewGroup chain, the view and its three nearest parents
     * are changed.
     */
    public static void disableClipChildren(Object container, int maxAncestors) {
        if (!(container instanceof View)) {
            return;
        }
        View view = (View) container;
        VViewUtils.setClipChildrenClipToPadding(view, false);
        ViewParent parent = view.getParent();
        int depth = 0;
        while (depth < maxAncestors && (parent instanceof ViewGroup)) {
            VViewUtils.setClipChildrenClipToPadding(parent, false);
            parent = parent.getParent();
            depth++;
        }
    }

    public static void applyDefaultShadow(View view) {
        applyShadow(view, false);
    }

    public static void applyShadow(View view, boolean includeAncestors) {
        // Clipping is turned off on the view and three ancestors first, because an elevation
        // shadow is drawn outside the view's bounds and a clipping parent would cut it off.
        disableClipChildren(view, 3);
        // With includeAncestors false, only a fixed elevation of 15 is set and no light source is
        // configured.
        if (!includeAncestors) {
            VViewShadowUtils.setViewElevation(view, 15);
            return;
        }
        Context context = view.getContext();
        Rect bounds = new Rect();
        // The light source is placed from the view's current visible rectangle on screen, so the
        // result depends on the view already being laid out and attached.
        view.getGlobalVisibleRect(bounds);
        boolean result = VViewShadowUtils.setViewLightSourceGeometry(view, bounds.left, bounds.top, lightGeometry[0], lightGeometry[1]);
        boolean result2 = VViewShadowUtils.setViewLightSourceAlpha(view, lightAlpha[0], lightAlpha[1]);
        // The light-source path is kept only if both setters report success. Then the default
        // shadow color is restored, elevation 15 is applied and the view is redrawn.
        if (result && result2) {
            VViewShadowUtils.resetShadowDefaultColor(view);
            VViewShadowUtils.setViewElevation(view, 15);
            view.invalidate();
            return;
        }
        // Fallback when either setter fails: the elevation comes from a dimension resource, and a
        // spot shadow color is added only on API 28 and later.
        VViewShadowUtils.setViewElevation(view, VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vmapviewgaode_toolscontrols_container_shadow_elevation_rom16_0));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            int color = VResUtils.getColor(context, R.color.torviria_vmapviewgaode_shadow_color_rom16_0);
            TextShadowCompat.setSpotShadowColor(color, view);
        }
    }
}
