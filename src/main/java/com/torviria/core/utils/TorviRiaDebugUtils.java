package com.torviria.core.utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Debug marks of the UI kit: with the debug switch on (VLogUtils.sIsDebugOn), views log the kit
 * version or feature that draws them, and canvas shapes drawn by a feature get an outline and a
 * label.
 */
public class TorviRiaDebugUtils {
    private static final String TAG = "TorviRiaDebugUtils";
    private static Paint sPaint;

    public static void setTorviRiaDebugUtils(View view, String version) {
        if (view != null && VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, view.getClass().getSimpleName() + " version:" + version);
        }
    }

    public static void setTorviRiaDebugUtils(View view, boolean enabled, String feature) {
        if (view != null && VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, view.getClass().getSimpleName() + " " + feature + ":" + enabled);
        }
    }

    public static void addCanvasAdditional(Canvas canvas, float left, float top, float right, float bottom, float radius, String feature) {
        if (canvas == null || !VLogUtils.sIsDebugOn) {
            return;
        }
        if (sPaint == null) {
            sPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            sPaint.setColor(Color.MAGENTA);
            sPaint.setStyle(Paint.Style.STROKE);
            sPaint.setTextSize(20f);
        }
        canvas.drawRoundRect(left, top, right, bottom, radius, radius, sPaint);
        canvas.drawText(feature + " r" + radius, left, top + sPaint.getTextSize(), sPaint);
    }
}
