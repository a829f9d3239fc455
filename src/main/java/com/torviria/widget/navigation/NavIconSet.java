/*
 * Immutable value holder for a navigation item's icons. Each constructor fills one subset of the
 * fields and sets the rest to null or 0, so which fields carry data depends on the constructor
 * that built the instance.
 */
package com.torviria.widget.navigation;

import android.graphics.drawable.Drawable;

import com.airbnb.lottie.LottieDrawable;

// 图标集配置类
public final class NavIconSet {
    public final Drawable normalDrawable;    // 普通图标
    public final Drawable activeDrawable;    // 激活图标
    public final LottieDrawable selectedLottie;   // 选中动画
    public final LottieDrawable normalLottie;     // 正常动画
    public final Drawable selectedDrawable;  // 选中Drawable
    public final int iconIndex;              // 图标索引
    public final int iconColor;              // 图标颜色
    public final Drawable inactiveDrawable; // 未激活图标
    public final Drawable fallbackDrawable; // 备用图标

    // 构造函数重载（根据不同场景）
    public NavIconSet(Drawable normal, Drawable active, LottieDrawable selected, LottieDrawable normalLottie) {
        // Static normal and active drawables plus selected and normal animations; index and color
        // stay 0.
        this.normalDrawable = normal;
        this.activeDrawable = active;
        this.selectedLottie = selected;
        this.selectedDrawable = null;
        this.iconIndex = 0;
        this.iconColor = 0;
        this.normalLottie = normalLottie;
        this.fallbackDrawable = null;
        this.inactiveDrawable = null;
    }

    public NavIconSet(int index, int color, LottieDrawable selectedLottie, LottieDrawable normalLottie) {
        // Animation-only set identified by index and color, with no static drawables.
        this.iconIndex = index;
        this.iconColor = color;
        this.selectedLottie = selectedLottie;
        this.selectedDrawable = null;
        this.normalDrawable = null;
        this.activeDrawable = null;
        this.normalLottie = normalLottie;
        this.inactiveDrawable = null;
        this.fallbackDrawable = null;
    }

    public NavIconSet(Drawable activeDrawable, int index, int color) {
        this.iconIndex = index;
        this.iconColor = color;
        // The argument named activeDrawable is stored in selectedDrawable; the activeDrawable
        // field stays null with this constructor.
        this.selectedDrawable = activeDrawable;
        this.selectedLottie = null;
        this.normalDrawable = null;
        this.activeDrawable = null;
        this.normalLottie = null;
        this.fallbackDrawable = null;
        this.inactiveDrawable = null;
    }

    public NavIconSet(Drawable inactiveDrawable, Drawable fallbackDrawable, int index, int color) {
        // Inactive and fallback drawables with index and color, and no animations.
        this.iconIndex = index;
        this.iconColor = color;
        this.selectedLottie = null;
        this.selectedDrawable = null;
        this.normalDrawable = null;
        this.activeDrawable = null;
        this.normalLottie = null;
        this.fallbackDrawable = fallbackDrawable;
        this.inactiveDrawable = inactiveDrawable;
    }
    public NavIconSet(Drawable normal, Drawable active, Drawable inactiveDrawable, Drawable fallbackDrawable) {
        // Because LottieDrawable extends Drawable, a call with null as the third and fourth
        // arguments resolves to the more specific first constructor, not this one; cast those
        // nulls to Drawable to reach it.
        this.iconIndex = 0;
        this.iconColor = 0;
        this.selectedLottie = null;
        this.selectedDrawable = null;
        this.normalDrawable = normal;
        this.activeDrawable = active;
        this.normalLottie = null;
        this.fallbackDrawable = fallbackDrawable;
        this.inactiveDrawable = inactiveDrawable;
    }
}
