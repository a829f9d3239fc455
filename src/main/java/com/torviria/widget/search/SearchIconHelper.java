/*
 * Decides whether the large-font layout applies and builds the search icon as a font symbol
 * drawable. isLargeFontMode compares the current font level and the display density scale with a
 * threshold that is 4 on overseas builds and 5 otherwise. loadSearchIcon first returns early on
 * cancellation, on an unusable fallback id or on a missing view. It then requests a symbol
 * drawable with a palette token chosen by night mode, may switch the drawable's render type by
 * reflection and tint it, and passes it to the callback only when it is valid.
 */
package com.torviria.widget.search;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.vbaseres.token.SymbolType;
import app.dimen.DimenValues;
import app.drawable.FontSymbolHelper;

public final class SearchIconHelper {
    public static final int fontLevelThreshold = VReflectionUtils.isOverSeas() ? 4 : 5;
    public static volatile SearchIconHelper instance;
    public final int defaultState = -1;
    public static final int baseValue = 1;

    public SearchIconHelper() {

    }

    /**
     * Uses double-checked locking, and the volatile field keeps other threads from seeing a partly
     * built instance.
     */
    public static SearchIconHelper getInstance() {
        if (instance == null) {
            synchronized (SearchIconHelper.class) {
                if (instance == null) {
                    instance = new SearchIconHelper();
                }
            }
        }

        return instance;
    }

    public interface DrawableCallback {
        void onDrawableReady(Drawable drawable);
    }

    /**
     * 判断是否处于字体适配模式
     *
     * @param context 上下文环境
     * @return 是否处于字体适配缩放模式
     */
    public static boolean isLargeFontMode(Context context) {
        boolean result = false;
        if (context != null && VRomVersionUtils.isDomesticStyle16(context)) {
            final int curFontLevel = VFontSizeLimitUtils.getCurFontLevel(context);
            // The scale is the actual density divided by the default density, where 160 dpi maps
            // to 1.0; for example, a density of 3.3 against a default of 480 dpi (3.0) gives 1.1.
            final float scale = context.getResources().getDisplayMetrics().density / (DimenValues.getDefaultDensityDpi(null) / 160.0F);
            // With a threshold of 5, a font level of 5 or more always qualifies, level 4 qualifies
            // only at a scale of 1.1 or more, and level 3 never does. A null context or a failed
            // domestic-style check leaves the result false.
            if (curFontLevel >= fontLevelThreshold
                    || (curFontLevel >= fontLevelThreshold - 1 && scale >= 1.1f)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 加载搜索图标
     *
     * @param context        上下文参数
     * @param view           目标控件
     * @param fallbackResId  资源 ID
     * @param useRenderType  是否使用渲染方案
     * @param themeColor 自定义颜色值
     * @param cancelled      关联使用者取消标识
     * @param cb             获取图标资源回调
     */
    public static void loadSearchIcon(Context context, ImageView view
            , int fallbackResId, boolean useRenderType
            , int themeColor, boolean cancelled
            , DrawableCallback cb) {

        if (cancelled) { //已取消
            return;
        }

        if (!VResUtils.isAvailableResId(fallbackResId)) { // 不可用
            return;
        }

        if (view == null) { //自身容器已不存在
            return;
        }

        {
            String token = VThemeIconUtils.isNightMode(context)
                    ? "palette/white#50%_white#15%_white#15%"
                    : "palette/black#40%_black#8%_black#8%";
            FontSymbolHelper.SymbolParams params = new FontSymbolHelper.SymbolParams();
            params.symbolType = SymbolType.VSEARCHVIEW_ICON;
            params.resId = 1061022;
            params.token = token;
            params.fallbackResId = fallbackResId;
            params.fixedDrawableSize = true;
            // The font level cap for the symbol reuses the same threshold that isLargeFontMode
            // uses.
            params.maxFontSize = fontLevelThreshold;
            Drawable drawable = (Drawable) FontSymbolHelper.getInstance().createSymbolDrawable(context, params, false, false);
            boolean isFontSymbolDrawableFalse = drawable == null || !FontSymbolHelper.getInstance().isValid(drawable);
            if (drawable != null && !isFontSymbolDrawableFalse) {
                if (useRenderType) {
                    // 通过反射设置渲染类型，失败时忽略
                    try {
                        if (drawable.getClass().getName().contains("FontSymbolDrawable")) {
                            // The Method found here is cached in a static field on
                            // FontSymbolHelper, so the lookup runs only once for each of the two
                            // drawable class names.
                            if (FontSymbolHelper.drawableRenderTypeMethod == null) {
                                FontSymbolHelper.drawableRenderTypeMethod = VReflectionUtils.getDeclaredMethod(drawable, "setRenderType",
                                        new Class[]{int.class});
                                FontSymbolHelper.drawableRenderTypeMethod.setAccessible(true);
                            }
                            FontSymbolHelper.drawableRenderTypeMethod.invoke(drawable, 2);
                        } else if (drawable.getClass().getName().contains("FontSymbolSpan")) {
                            if (FontSymbolHelper.spanRenderTypeMethod == null) {
                                FontSymbolHelper.spanRenderTypeMethod = VReflectionUtils.getDeclaredMethod(drawable, "setRenderType",
                                        new Class[]{int.class});
                                FontSymbolHelper.spanRenderTypeMethod.setAccessible(true);
                            }
                            FontSymbolHelper.spanRenderTypeMethod.invoke(drawable, 2);
                        }
                    } catch (Exception e) {
                    }
                    // Tinting happens only on the render-type path, and it runs even when the
                    // reflective call above threw.
                    FontSymbolHelper.setColor(0, themeColor, drawable);
                }
                // A null or invalid drawable leads to no callback at all, so callers must not wait
                // on one.
                cb.onDrawableReady(drawable);
            }
        }
    }



}
