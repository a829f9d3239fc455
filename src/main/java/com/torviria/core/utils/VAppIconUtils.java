/*
 * Builds app icon bitmaps through a system icon-redraw class reached by reflection, only when
 * VRomVersionUtils.isDomesticStyle16 holds; otherwise the caller's fallback bitmap, possibly null,
 * comes back. The manager instance and its methods are looked up once and kept in static fields.
 * Dark icons take one of two routes: with VFeatureUtils.isSupportIconReDraw a DARK_ICON bit joins
 * the cut option per call, otherwise a process-wide setSupportDarkIcon switch is updated only when
 * the follow or darken state changes. Overloads without an icon load the calling app's own icon
 * with CUT_TRANSPARENT_MARGIN; the Drawable overloads wrap the bitmap in a BitmapDrawable.
 */
package com.torviria.core.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.lang.reflect.Method;

/**
 * 应用图标工具类
 */
public class VAppIconUtils {
    private static final String TAG = "VAppIconUtils";

    // 裁切图标的透明边框
    public static final int CUT_TRANSPARENT_MARGIN = 3;
    /**
     * Bit ORed into cutOption for dark icons; CUT_TRANSPARENT_MARGIN (3) and this value (4) share
     * no bits.
     */
    private static final int DARK_ICON = 4;
    /**
     * Last state pushed through setSupportDarkIcon; both start false, so the switch is not invoked
     * until one of them first turns true.
     */
    private static boolean sFollowDarkIcon;
    private static boolean sNeedsDarkenEffect;
    private static Method sCreateIconBitmapMethod;
    private static Method sSetDarkIconMethod;
    private static Object sIconRedrawManger;

    public static Bitmap createIconBitmap(Context context, Drawable appIcon, String targetPackage, String targetActivity, boolean needTrim, boolean followDarkIcon, int cutOption,
            Bitmap result) {
        if (VRomVersionUtils.isDomesticStyle16(context)) {
            try {
                // The manager comes from its static getInstance(Context) on first use and is
                // reused afterwards, whatever context later calls pass.
                if (sIconRedrawManger == null) {
                    Class<?> clazz = Class.forName("com.vivo.content.IconRedrawManger");
                    Method getInstanceMethod = VReflectionUtils.getDeclaredMethodByClass(clazz, "getInstance", new Class[]{Context.class});
                    getInstanceMethod.setAccessible(true);
                    sIconRedrawManger = getInstanceMethod.invoke(null, context);
                }

                if (sCreateIconBitmapMethod == null) {
                    // Looked up by exact parameter types; a mismatch throws NoSuchMethodException,
                    // caught below so the fallback bitmap is returned.
                    sCreateIconBitmapMethod = sIconRedrawManger.getClass()
                            .getMethod("createIconBitmap", Context.class, Drawable.class, String.class, String.class,
                                    boolean.class, int.class);
                    sCreateIconBitmapMethod.setAccessible(true);
                }

                // Dark-icon failures are logged and ignored so the bitmap is still created without
                // them.
                try {
                    boolean needsDarkenEffect = VDarkenUtil.needsDarkenEffect(context);
                    if (VFeatureUtils.isSupportIconReDraw()) {
                        if (followDarkIcon && needsDarkenEffect) {
                            // Per-call route: the dark bit rides in the cut option only when the
                            // caller follows dark icons and darkening is in effect.
                            cutOption |= DARK_ICON;
                        }
                    } else {
                        // Shared route: the switch is invoked only when either remembered value
                        // differs from this call's, keeping the static fields in step with the
                        // manager.
                        if (sFollowDarkIcon != followDarkIcon || sNeedsDarkenEffect != needsDarkenEffect) {
                            sFollowDarkIcon = followDarkIcon;
                            sNeedsDarkenEffect = needsDarkenEffect;

                            if (sSetDarkIconMethod == null) {
                                sSetDarkIconMethod = sIconRedrawManger.getClass()
                                        .getMethod("setSupportDarkIcon", boolean.class);

                                sSetDarkIconMethod.setAccessible(true);
                            }

                            sSetDarkIconMethod.invoke(sIconRedrawManger, (sFollowDarkIcon && sNeedsDarkenEffect));
                        }
                    }
                } catch (Exception e) {
                    if (VLogUtils.sIsDebugOn) VLogUtils.e(TAG, "sSetDarkIconMethod error " +
                            e.getMessage());
                }


                // A null result keeps the passed-in fallback; a result that is not a Bitmap fails
                // the cast with a ClassCastException, caught below.
                Object resultBitmap = sCreateIconBitmapMethod.invoke(sIconRedrawManger, context, appIcon, targetPackage, targetActivity, needTrim, cutOption);
                if (resultBitmap != null) {
                    result = (Bitmap) resultBitmap;
                }
            } catch (Exception e) {
                // Errors are logged only with debug logging on; the fallback is returned either
                // way.
                if (VLogUtils.sIsDebugOn) VLogUtils.e(TAG, "sCreateIconBitmapMethod error " +
                        e.getMessage());
            }
        }

        return result;
    }

    /**
     * 使用当前应用的图标
     */
    public static Drawable createIconDrawable(Context context, String targetActivity, boolean needTrim, boolean followDarkIcon) {
        Bitmap result = createIconBitmap(context, targetActivity, needTrim, followDarkIcon, null);
        // A null bitmap, including outside the style check where the null default comes back,
        // gives a null drawable.
        return result != null ? new BitmapDrawable(context.getResources(), result) : null;
    }

    /**
     * 使用传入的图标
     */
    public static Drawable createIconDrawable(Context context, Drawable appIcon, String targetPackage, String targetActivity, boolean needTrim, boolean followDarkIcon, int cutOption) {
        Bitmap result = createIconBitmap(context, appIcon, targetPackage, targetActivity, needTrim, followDarkIcon, cutOption, null);
        return result == null ? null : new BitmapDrawable(context.getResources(), result);
    }

    /**
     * 使用当前应用的图标
     */
    public static Bitmap createIconBitmap(Context context, String targetActivity, boolean needTrim, boolean followDarkIcon, Bitmap defaultIcon) {
        // Outside the style check no icon is loaded and defaultIcon comes back unchanged.
        if (VRomVersionUtils.isDomesticStyle16(context)) {
            try {
                String packageName = context.getPackageName();
                PackageManager pm = context.getPackageManager();
                Drawable icon = pm.getApplicationIcon(pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA));
                // The calling app's own package is the target, with the default transparent-margin
                // cut option.
                return createIconBitmap(context, icon, packageName, targetActivity, needTrim, followDarkIcon, CUT_TRANSPARENT_MARGIN, defaultIcon);
            } catch (PackageManager.NameNotFoundException e) {
                // A missing package is logged and falls through to defaultIcon.
                if (VLogUtils.sIsDebugOn) VLogUtils.e(TAG, "createIconBitmap error " +
                        e.getMessage());
            }
        }
        return defaultIcon;
    }


}
