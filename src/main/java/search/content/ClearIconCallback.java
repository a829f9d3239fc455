/*
 * Routes SearchIconHelper's drawable result back to ClearButtonHelper.setClearIcon with the fixed
 * path tag. A null drawable is dropped by setClearIcon.
 */
package search.content;

import android.graphics.drawable.Drawable;

import com.torviria.widget.search.SearchIconHelper;

public final class ClearIconCallback implements SearchIconHelper.DrawableCallback {
    public final ClearButtonHelper helper;
    public final String path;

    public ClearIconCallback(ClearButtonHelper helper) {
        this.helper = helper;
        this.path = "ACCESSIBILITY_HIGH_TEXT_PATH_NAME";
    }

    @Override
    public final void onDrawableReady(Drawable drawable) {
        helper.setClearIcon(drawable, path);
    }
}
