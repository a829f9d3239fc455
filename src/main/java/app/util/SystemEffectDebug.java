/*
 * Reads a master debug switch once at class load and gates the per-feature switches behind it;
 * those switches are reread on every call.
 */
package app.util;

import android.os.SystemProperties;

/**
 * SystemEffect 调试开关
 * <p>
 * 用于控制 SystemEffect 各个功能的启用/禁用，便于调试和测试。
 * 所有开关使用 SystemProperties。
 */
public class SystemEffectDebug {

    // 总开关：是否启用 debug 功能
    public static final boolean sEnabled;

    static {
        boolean enabled = false;
        try {
            // A failed property read is treated as disabled.
            enabled = SystemProperties.getBoolean("persist.debug.systemeffect.enable", false);
        } catch (Exception e) {
            enabled = false;
        }
        sEnabled = enabled;
    }

    /**
     * 是否启用 debug 功能
     */
    public static boolean isEnabled() {
        return sEnabled;
    }

    /**
     * 是否显示调试文字
     */
    public static boolean isDebugTextEnabled() {
        // Debug text needs both switches on, so it is off whenever the master switch is off.
        return sEnabled && SystemProperties.getBoolean("persist.debug.systemeffect.debugtext", false);
    }

    /**
     * 是否启用模糊节点（blurnode）
     */
    public static boolean isBlurNodeEnabled() {
        // The feature switches invert the gate: with the master switch off they all return true.
        // Only with it on can a property set to false disable a feature, e.g. blurnode set to
        // false.
        return !sEnabled || SystemProperties.getBoolean("persist.debug.systemeffect.blurnode", true);
    }

    /**
     * 是否启用路径绘制（drawPath）
     */
    public static boolean isDrawPathEnabled() {
        return !sEnabled || SystemProperties.getBoolean("persist.debug.systemeffect.drawpath", true);
    }

    /**
     * 是否启用矩形绘制（drawRect）
     */
    public static boolean isDrawRectEnabled() {
        return !sEnabled || SystemProperties.getBoolean("persist.debug.systemeffect.drawrect", true);
    }

    /**
     * 是否启用圆角矩形绘制（drawRoundRect）
     */
    public static boolean isDrawRoundRectEnabled() {
        return !sEnabled || SystemProperties.getBoolean("persist.debug.systemeffect.drawroundrect", true);
    }
}
