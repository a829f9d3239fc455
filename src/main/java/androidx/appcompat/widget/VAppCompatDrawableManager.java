/*
 * Routes AppCompat-package drawable lookups to VResUtils.getDrawable, with every call serialised
 * on the class lock.
 */
package androidx.appcompat.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.torviria.core.utils.VResUtils;

@SuppressLint("RestrictedApi")
public class VAppCompatDrawableManager {

    public static synchronized Drawable getDrawable(Context context, int resId) {
        return VResUtils.getDrawable(context, resId);
    }

}
