/*
 * Adapts the theme utility's color notifications into setPressColor calls on one
 * ClickLayerDrawable. Each of the four callbacks picks a press color from a different source: an
 * index into a system color array, the drawable's normalColor, a color sampled from a global-theme
 * bitmap, or a color resource. Every path ends in setPressColor.
 */
package app.list.anim;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.BitmapFactory;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VThemeIconUtils;

/**
 * 系统颜色回调类，负责处理系统主题颜色变化事件并更新Drawable的按压颜色。
 *
 * <p>该类实现了ISystemColorRom14接口，用于响应系统主题变化，动态更新ClickLayerDrawable的按压效果颜色。
 */
public final class SystemColorCallback implements VThemeIconUtils.ISystemColorRom14 {
    public final ClickLayerDrawable drawable; //持有目标的Drawable引用
    public final Context context; //应用上下文

    public SystemColorCallback(ClickLayerDrawable drawable, Context context) {
        this.drawable = drawable;
        this.context = context;
    }

    /**
     * 设置日间模式下的系统颜色，并更新Drawable的按压颜色为指定颜色。
     *
     * @param sysColors 包含系统颜色值的数组，取索引为12的颜色作为按压颜色
     */
    @Override
    public void setSystemColorByDayModeRom14(int[] sysColors) {
        // The array must have at least 13 entries; a shorter one throws
        // ArrayIndexOutOfBoundsException.
        ColorStateList colorStateList = ColorStateList.valueOf(sysColors[12]);
        drawable.setPressColor(colorStateList);
    }

    /**
     * 设置夜间模式的按压颜色。
     *
     * <p>用于处理系统主题切换到深色模式时，更新Drawable的按压颜色。
     *
     * @param sysColors 系统颜色数组，本方法中取索引为6的颜色作为按压效果颜色。
     */
    @Override
    public void setSystemColorNightModeRom14(int[] sysColors) {
        // The array needs at least 7 entries.
        ColorStateList colorStateList = ColorStateList.valueOf(sysColors[6]);
        drawable.setPressColor(colorStateList);
    }

    /**
     * 将按压颜色恢复为Drawable的默认按压颜色。
     *
     * @param i 本方法中未使用
     */
    @Override
    public void setSystemColorRom13AndLess(float i) {
        // normalColor must be set, as CardClickDrawable does. A null value makes setPressColor
        // throw IllegalArgumentException.
        drawable.setPressColor(drawable.normalColor);
    }

    /**
     * 设置视图默认颜色。
     *
     * <p>该方法根据是否应用全局主题来决定使用哪种颜色资源，最终更新Drawable的按压颜色。
     */
    @Override
    public void setViewDefaultColor() {
        ColorStateList stateList;
        boolean isApplyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context);
        if (isApplyGlobalTheme) {
            //根据系统版本选择全局主题颜色资源
            int colorRes = drawable.isOs4 ? com.torviria.widget.vclickdrawable.R.color.torviria_vclickdrawable_background_rom13_5 : com.torviria.widget.vclickdrawable.R.color.torviria_vclickdrawable_background_rom15_0;
            try {
                // The bitmap is decoded once and cached on the drawable, so later calls only
                // resample it.
                if (drawable.sampleBitmap == null) {
                    Resources resources = drawable.context.getResources();
                    final int globalIdentifier = VGlobalThemeUtils.getGlobalIdentifier(drawable.context, com.torviria.widget.vclickdrawable.R.color.torviria_vclickdrawable_background_rom13_5, true, "vigour_preference_unround_bg_selected_light", "drawable", "vivo");
                    // decodeResource can return null. getCentralPixelColor then throws, and the
                    // catch below takes over.
                    drawable.sampleBitmap = BitmapFactory.decodeResource(resources, globalIdentifier);
                }
                final int centralPixelColor = ClickLayerDrawable.getCentralPixelColor(drawable, drawable.sampleBitmap);
                //使用位图中心像素颜色作为按压颜色
                stateList = ColorStateList.valueOf(centralPixelColor);
                drawable.setPressColor(stateList);
                // Returning here skips the final setPressColor, so the sampled color is not
                // overwritten.
                return;
            } catch (Exception e) {
                VLogUtils.e("vclickdrawable_5.0.1.3", "vigour_preference_unround_light not found:", e);
                int identifier = VGlobalThemeUtils.getGlobalIdentifier(context, colorRes, true, "vigour_color_list_selector_background");
                stateList = VResUtils.getColorStateList(context, identifier);
            }
        } else {
            // 获取本地颜色资源
            if (drawable.colorResId != 0) {
                stateList = ColorStateList.valueOf(VResUtils.getColor(context, drawable.colorResId));
            } else {
                stateList = drawable.normalColor;
            }
        }
        // 设置Drawable的按压颜色
        drawable.setPressColor(stateList);
    }
}
