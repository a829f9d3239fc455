/*
 * Static entry points that wrap a Context in a ContextBridge whose resources come from a chosen
 * map (device type, ROM version or real ROM version), and that route view attribute parsing
 * through AttrParserFactory. TypedArrays are swapped for a TypedArrayBridge when the context is a
 * ContextBridge, and two process-wide flags are stored for other code to read.
 */
package com.torviria.resmap;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.resmap.attr.BaseAttrParser;
import com.torviria.resmap.bridge.ContextBridge;
import com.torviria.resmap.bridge.ResourcesBridge;
import com.torviria.resmap.bridge.TypedArrayBridge;
import com.torviria.resmap.map.DeviceResMap;
import com.torviria.resmap.map.RomVersionResMap;

/**
 * 提供转换各类型ContextBridge及属性设置方法
 */
public class ResMapManager {
    private static final String TAG = BuildConfig.LOG_TAG;
    /**
     * Process-wide switches written and read only through the static accessors below; this class
     * itself only stores them.
     */
    private static boolean sFitClassLoad = false;
    private static boolean sFitCustom = false;

    /**
     * Parses a view's layout attributes at most once: the tag R.id.tag_origin_res_map_parser marks
     * views already handled, and views whose context does not use ResourcesBridge are left
     * untouched.
     */
    private static void doLayoutAttrParser(View v, AttributeSet attrs, int defStyleAttr,
                                           int defStyleRes) {
        if (v == null) {
            return;
        }

        if (v.getTag(R.id.tag_origin_res_map_parser) != null) {
            return;
        }

        if (!(v.getContext().getResources() instanceof ResourcesBridge)) {
            return;
        }

        // The tag is set before parsing, so a parser that re-enters parseAttr for the same view
        // returns early.
        v.setTag(R.id.tag_origin_res_map_parser, true);

        AttrParserFactory.get().doParser(v, attrs, defStyleAttr, defStyleRes);
        VLogUtils.d(TAG, "doLayoutAttrParser(), View:" + v);
    }

    public static ContextBridge from(Context context) {
        return new ContextBridge(context);
    }

    public static boolean isFitClassLoad() {
        return sFitClassLoad;
    }

    public static boolean isFitCustom() {
        return sFitCustom;
    }

    public static void parseAttr(View v, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        doLayoutAttrParser(v, attrs, defStyleAttr, defStyleRes);
    }

    public static void registerParser(Class<? extends View> clazz,
                                      Class<? extends BaseAttrParser<View>> parserClazz) {
        AttrParserFactory.get().registerParser(clazz, parserClazz);
    }

    public static void setFitClassLoad(boolean sIsFit) {
        sFitClassLoad = sIsFit;
    }

    public static void setFitCustom(boolean sFitCustom) {
        ResMapManager.sFitCustom = sFitCustom;
    }

    /**
     * Wraps only when the context is a ContextBridge and the device check in VDeviceUtils passes;
     * any Throwable during the check or the wrap is logged and the plain array is returned, so
     * callers always get a TypedArray back.
     */
    public static TypedArray obtainTypedArray(Context context, TypedArray ta) {
        try {
            if (context instanceof ContextBridge && VDeviceUtils.isVivoPhone()) {
                return new TypedArrayBridge((ContextBridge) context, ta, context.getResources());
            }
        } catch (Throwable e) {
            VLogUtils.e(TAG, "obtainTypedArray()", e);
        }
        return ta;
    }

    public static TypedArray obtainTypedArray(Context context, AttributeSet set, int[] attrs, int defStyleAttr, int defStyleRes) {
        // The context obtains the raw array first, so defStyleAttr and defStyleRes resolve against
        // that context's theme before any wrapping.
        TypedArray a = context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes);
        return obtainTypedArray(context, a);
    }

    public static TypedArray obtainTypedArray(View view, AttributeSet set, int[] attrs, int defStyleAttr, int defStyleRes) {
        return obtainTypedArray(view.getContext(), set, attrs, defStyleAttr, defStyleRes);
    }

    public static ContextBridge byDeviceType(Context context) {
        return new ContextBridge(context).setResourceHelper(DeviceResMap.get(context));
    }

    public static ContextBridge byRomVer(Context context) {
        return byRomVer(context, false);
    }

    public static ContextBridge byRealRomVer(Context context) {
        return new ContextBridge(context).setResourceHelper(RomVersionResMap.getRealVer());
    }

    /**
     * Prefers the application context for the ROM-version map lookup and falls back to the given
     * context when there is none; the bridge itself always wraps the given context.
     * byRomVer(context) passes false for the pattern flag.
     */
    public static ContextBridge byRomVer(Context context, boolean isDemesticPattern) {
        ContextBridge cb = null;
        if (context.getApplicationContext() != null) {
            cb = new ContextBridge(context).setResourceHelper(RomVersionResMap.get(context.getApplicationContext()));
        } else {
            cb = new ContextBridge(context).setResourceHelper(RomVersionResMap.get(context));
        }
        ((ResourcesBridge) (cb.getResources())).setDemesticPattern(isDemesticPattern);
        return cb;
    }
}
