package app.imageloader;

import android.view.View;

import com.vivo.tipssdk.utils.AppUtil;

/** The tips pages' visibility switch, visibility first. */
public final class ViewUtils {
    public static void setVisibility(int visibility, View view) {
        AppUtil.setViewVisibility(view, visibility);
    }
}
