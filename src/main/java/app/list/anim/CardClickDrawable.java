/*
 * Builds a two-layer card background: the fill comes from the card theme colors, and the press
 * overlay color arrives later through SystemColorCallback. The constructor fills the shared
 * ClickLayerDrawable fields in a fixed order: colors, radii, state flags and the OS4 flag.
 * setRadii is the per-frame entry point that ListEditAnimUpdater uses to push new corner radii
 * into both layers through updateDrawables.
 */
package app.list.anim;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.vivo.common.manager.SystemFilletManager;

import color.ColorAdjuster;

/**
 * 卡片点击效果绘制器，继承自ClickLayerDrawable，专门用于处理卡片类UI元素的点击反馈效果。
 *
 * <p>该类通过分层结构实现点击效果，支持背景填充和可动态调整的圆角，并与系统主题集成。
 */
public final class CardClickDrawable extends ClickLayerDrawable {
    public final int filletRadius; // 系统圆角值
    public int stateDepth;

    public CardClickDrawable(Context context) {
        // Both layers start as square RoundRectDrawables in the card default background. Their
        // radii stay 0 until updateDrawables runs, for example through setRadii.
        super(new Drawable[]{
                createDefaultDrawable(context),  // 填充/背景（第0层）
                createDefaultDrawable(context) // 状态叠加（第1层)
        });

        pressAlpha = 0;
        selectorEnabled = true;
        selectorActive = false;
        pressColor = ColorStateList.valueOf(0xfff2f2f2); //按压状态默认颜色
        fillColor = ColorStateList.valueOf(0x00000000); //正常状态默认颜色
        pendingCount = 0;

        boolean isFollowSystemColor = VThemeIconUtils.getFollowSystemColor();
        selectorAllowed = true;
        isOs4 = true;
        new RoundRectDrawable(0.0F, 0.0F, 0);
        new Handler(Looper.getMainLooper());
        this.context = context;
        selectorAllowed = true;

        int radiusPx = VResUtils.getDimensionPixelSize(context, com.torviria.widget.vclickdrawable.R.dimen.torviria_vclickdrawable_radius);
        // One pixel size seeds radiusEnd (top corners) and radiusSide (bottom corners), which
        // updateDrawables later copies into the layers.
        radiusStart = radiusEnd = radiusSide = radiusPx;

        // Mode 4 falls to the default branch of setStateMode, which clears the hover, focus, press
        // and radius flags.
        setStateMode(4);

        // 1. 检测是否是OS4
        final float mergedRomVersion = VRomVersionUtils.getMergedRomVersion(context);
        // Overwrites the placeholder true set above. SystemColorCallback.setViewDefaultColor reads
        // this flag to pick its fallback color resource.
        isOs4 = VRomVersionUtils.isOS4_0(mergedRomVersion);

        // 2. 获取主题
        boolean mIsApplyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context);

        // 3. 解析资源
        {
            colorResId = com.torviria.widget.vclickdrawable.R.color.torviria_vclickdrawable_card_click_background;
            int colorResIdNormal = com.torviria.widget.vclickdrawable.R.color.torviria_vclickdrawable_card_default_background;

            // 4. 获取默认色
            int defaultPressColor = VResUtils.getColor(context, colorResId);
            int defaultColorNormal = VResUtils.getColor(context, colorResIdNormal);
            if (mIsApplyGlobalTheme) {
                // 全局风格
                defaultColorNormal = VResUtils.getColor(context, com.torviria.widget.vclickdrawable.R.color.torviria_vclickdrawable_card_click_background_global_theme);
                // A global-theme color of 0 is treated as unset. In that case the fill is derived
                // from the global primary text color by ColorAdjuster.
                if (defaultColorNormal == 0) {
                    int globalIdentifier = VGlobalThemeUtils.getGlobalIdentifier(context, "vigour_text_color_primary_light", "color", "vivo");
                    int mGlobalPrimaryColor = VResUtils.getColor(context, globalIdentifier);
                    defaultColorNormal = ColorAdjuster.deriveColor(mGlobalPrimaryColor, context);
                }
            }
            fillColor = ColorStateList.valueOf(defaultColorNormal);
            // The resolved click-background color is kept in normalColor, not pressColor.
            // SystemColorCallback falls back to it when restoring the press color.
            normalColor = ColorStateList.valueOf(defaultPressColor);
        }

        // Passes a SystemColorCallback bound to this drawable and context. Whichever of its
        // methods the theme utility calls replaces the 0xfff2f2f2 pressColor placeholder through
        // setPressColor.
        VThemeIconUtils.setSystemColorOS4(context, isFollowSystemColor, new SystemColorCallback(this, context));
        VLogUtils.d("vclickdrawable_5.0.1.3", "vclickdrawable_5.0.1.3");
        stateDepth = 0;

        filletRadius = (int) SystemFilletManager.INSTANCE.getFilletValueByLeveAndStyle(101);
    }

    /**
     * 设置Drawable的圆角半径。
     *
     * <p>用于在动画过程中动态调整卡片的圆角效果，通过设置传入的参数来实时改变drawable的形状。
     *
     * @param left 上方两角的圆角半径
     * @param top  下方两角的圆角半径
     */
    public void setRadii(int left, int top) {
        // left goes into radiusStart and radiusEnd, and top goes into radiusSide. updateDrawables
        // reads radiusEnd as the top-corner radius and radiusSide as the bottom one, so
        // setRadii(12, 0) rounds only the top corners, by 12.
        radiusStart = left;
        radiusEnd = left;
        this.radiusSide = top;
        updateDrawables();
        invalidateSelf();
    }
}
