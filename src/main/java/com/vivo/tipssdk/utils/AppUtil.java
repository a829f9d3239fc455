package com.vivo.tipssdk.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/** Small helpers of the tips SDK's pages: raw files, view visibility and night mode. */
public final class AppUtil {
    private static final String TAG = "AppUtil";

    /** The raw resource as UTF-8 text, or null when it can't be read. */
    public static String readRawFile(Context context, int resId) {
        try (InputStream in = context.getResources().openRawResource(resId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            LogUtil2.info(TAG, "readRawFile: ", e);
            return null;
        }
    }

    public static void setViewVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    public static boolean isNightMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    /** Loads the night-mode script into the page, then calls its open or close function. */
    public static void injectNightModeScript(String script, WebView webView, boolean nightMode,
            String openFunction, String closeFunction) {
        if (webView == null || script == null) {
            return;
        }
        webView.evaluateJavascript(script, null);
        webView.evaluateJavascript((nightMode ? openFunction : closeFunction) + "()", null);
    }
}
