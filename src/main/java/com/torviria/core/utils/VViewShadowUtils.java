/*
 * Wraps View shadow and lighting calls: colour and elevation go through public APIs, while the two
 * light-source methods are looked up and invoked by reflection and report through their boolean
 * result whether the call went through.
 */
package com.torviria.core.utils;

import android.graphics.Color;
import android.os.Build;
import android.view.View;

import java.lang.reflect.Method;

public class VViewShadowUtils {
    public VViewShadowUtils() {
    }

    /**
     * Spot and ambient shadows get the same colour; below API 28 the call does nothing.
     */
    public static void setShadowColor(View view, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            view.setOutlineSpotShadowColor(color);
            view.setOutlineAmbientShadowColor(color);
        }

    }

    public static void resetShadowDefaultColor(View view) {
        // The platform's default shadow colour.
        setShadowColor(view, Color.BLACK);
    }

    /**
     * The int is passed straight through as a pixel elevation.
     */
    public static void setViewElevation(View view, int elevation) {
        view.setElevation((float)elevation);
    }

    /**
     * Any Throwable, whether the method cannot be found or invoked or it throws itself, is caught
     * and reported as false, so callers learn of failure only from the result.
     */
    public static boolean setViewLightSourceAlpha(View view, float multiplier, float ambientMultiplier) {
        try {
            Class<?> viewClass = Class.forName("android.view.View");
            Method setLightSourceAlphaMethod = viewClass.getMethod("setLightSourceAlpha", new Class[]{float.class, float.class});
            setLightSourceAlphaMethod.setAccessible(true);
            setLightSourceAlphaMethod.invoke(view, multiplier, ambientMultiplier);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Same pattern as setViewLightSourceAlpha: light position and radius are passed through
     * unchanged, and any failure returns false.
     */
    public static boolean setViewLightSourceGeometry(View view, float lightX, float lightY, float lightZ, float lightRadius) {
        try {
            Class<?> viewClass = Class.forName("android.view.View");
            Method setLightSourceGeometryMethod = viewClass.getMethod("setLightSourceGeometry", new Class[]{float.class, float.class, Float.TYPE, Float.TYPE});
            setLightSourceGeometryMethod.setAccessible(true);
            setLightSourceGeometryMethod.invoke(view, lightX, lightY, lightZ, lightRadius);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
