/*
 * Back button for the toolbar, built on an image button. It sets its accessibility description
 * from a string resource when constructed. Each time it becomes visible, it passes its current
 * drawable to VToolbarSymbolBaseUtils.invalidSymbolDrawable so that a symbol-font drawable is
 * refreshed.
 */
package androidx.appcompat.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torviria.core.utils.VResUtils;
import com.torviria.widget.toolbar.R;
import com.torviria.widget.toolbar.VToolbarSymbolBaseUtils;

public class VToolbarNavigationBackView extends ImageButton {
    public VToolbarNavigationBackView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VToolbarNavigationBackView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VToolbarNavigationBackView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setContentDescription(VResUtils.getString(getContext(), R.string.torviria_vtoolbar_accessibility_back_rom14_0));
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // changedView may be this view or an ancestor; only a change to VISIBLE triggers the
        // refresh, and hiding does nothing.
        if (visibility == View.VISIBLE) {
            VToolbarSymbolBaseUtils.invalidSymbolDrawable(getDrawable());
        }
    }

}
