/*
 * Turns the device ROM version into the value the time picker compares against, and declares the
 * callbacks through which a host pushes layout changes into a dialog.
 */
package com.torviria.widget.timepicker;

import android.content.Context;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VRomVersionUtils;

public final class VTimePickerUtils {
    /**
     * 国内机ROM版本不高于13时统一为13；非vivo机器返回Float.MAX_VALUE
     * @param ctx
     * @return 调整后的ROM版本
     */
    public static float getAdjustedRomVersion(Context ctx) {
        float mRomVersion = VRomVersionUtils.getMergedRomVersion(ctx);
        // Non-overseas versions of 13 or less collapse to 13; for example, 11 becomes 13.
        if (!VReflectionUtils.isOverSeas() && mRomVersion <= 13) {
            mRomVersion = 13f;
        }
        // 非vivo机器返回最大值
        return VDeviceUtils.isVivoPhone() ? mRomVersion : Float.MAX_VALUE;
    }

    /**
     * The two default methods do nothing, so an implementer must override only
     * adaptiveOneThirdDisplay.
     */
    public interface AdaptiveLayoutListener {
        /**
         * 是否适配当前布局为1/3屏幕
         * @param isOneThirdDisplay
         */
        void adaptiveOneThirdDisplay(boolean isOneThirdDisplay);

        /**
         * 适配弹出位置
         *
         * @param isRtl
         */
        default void adaptiveSlidePostion(boolean isRtl) {
        }

        /**
         * 适配当前窗口宽度
         *
         * @param widthPx 当前窗口实际的width（px）
         */
        default void adaptiveDialogWidth(int widthPx) {
        }
    }
}
