/*
 * Builds the content of the index bar toast: a frame holding a text label and an icon view stacked
 * on top of each other. The thumb listener callbacks send color, text and image updates to the two
 * children, and setThumbText and setThumbImage each show one child and hide the other. Background
 * color and corner radius go to the layout's own background, but only when that background is a
 * VRoundedCornerDrawable.
 */
package app.indexbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VRoundedCornerDrawable;
import com.torviria.widget.components.indexbar.R;

public final class ToastLayout extends FrameLayout implements IndexBarThumbListener {
    public final ToastImageView iconView;
    public final ToastTextView textView;

    public ToastLayout(Context context) {
        // The same style attribute is the default style for the frame and for both children, so
        // all three read their look from one theme entry.
        super(context, null, R.attr.toastTextStyle);
        ToastTextView toastTextView = new ToastTextView(context, null, R.attr.toastTextStyle);
        this.textView = toastTextView;
        toastTextView.setHorizontalScrollBarEnabled(false);
        toastTextView.setVerticalScrollBarEnabled(false);
        toastTextView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // The label is skipped by accessibility services.
        toastTextView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        toastTextView.setIncludeFontPadding(false);
        VReflectionUtils.setNightMode(toastTextView, 0);
        // Both children fill the frame (-1 is MATCH_PARENT), so they overlap, and visibility alone
        // decides which one shows.
        addView(toastTextView, -1, -1);
        ToastImageView toastImageView = new ToastImageView(context, null, R.attr.toastTextStyle);
        this.iconView = toastImageView;
        // The icon starts with content color 0 until setThumbColor gives it a real color.
        toastImageView.contentColor = 0;
        VReflectionUtils.setNightMode(toastImageView, 0);
        addView(toastImageView, -1, -1);
        VReflectionUtils.setNightMode(this, 0);
    }

    @Override // app.indexbar.IndexBarThumbListener
    public final void setThumbColor(int color) {
        ToastTextView toastTextView = this.textView;
        if (toastTextView != null) {
            toastTextView.setTextColor(color);
        }
        ToastImageView toastImageView = this.iconView;
        if (toastImageView != null) {
            toastImageView.contentColor = color;
        }
    }

    @Override // app.indexbar.IndexBarThumbListener
    public final void setThumbImage(int resId, Bitmap bitmap, boolean useBitmap) {
        ToastImageView toastImageView = this.iconView;
        if (toastImageView != null) {
            toastImageView.setThumbImage(resId, bitmap, useBitmap);
        }
        ToastTextView toastTextView = this.textView;
        if (toastTextView != null) {
            toastTextView.setVisibility(View.GONE);
        }
        if (toastImageView != null) {
            toastImageView.setVisibility(View.VISIBLE);
        }
    }

    @Override // app.indexbar.IndexBarThumbListener
    public final void setThumbText(CharSequence charSequence) {
        ToastTextView toastTextView = this.textView;
        if (toastTextView != null) {
            toastTextView.setText(charSequence);
        }
        if (toastTextView != null) {
            toastTextView.setVisibility(View.VISIBLE);
        }
        ToastImageView toastImageView = this.iconView;
        if (toastImageView != null) {
            toastImageView.setVisibility(View.GONE);
        }
    }

    @Override // app.indexbar.IndexBarThumbListener
    public final void setThumbTextColor(int color) {
        Drawable background = getBackground();
        if (background instanceof VRoundedCornerDrawable) {
            ((VRoundedCornerDrawable) background).setColor(color);
        }
    }

    @Override // app.indexbar.IndexBarThumbListener
    public final void setThumbRadius(float radius) {
        Drawable background = getBackground();
        if (background instanceof VRoundedCornerDrawable) {
            ((VRoundedCornerDrawable) background).setRadius(radius);
        }
    }

    @Override // app.indexbar.IndexBarThumbListener
    public final void setThumbAlpha(float alpha) {
    }

    public ImageView getIconView() {
        return this.iconView;
    }

    public TextView getTextView() {
        return this.textView;
    }
}
