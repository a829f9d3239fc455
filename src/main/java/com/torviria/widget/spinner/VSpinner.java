package com.torviria.widget.spinner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A spinner: its current choice beside an arrow; a tap opens its popup of choices (the arrow turns
 * up and the anchor dims), closing it turns them back.
 */
public class VSpinner extends LinearLayout {
    public final TextView textView;
    public final ImageView arrowView;
    public boolean attached;
    public boolean hideArrow;
    /** The anchor dims while the popup is open. */
    public boolean needAnchorAnim = true;
    public PopupWindow popupWindow;

    public VSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        textView = new TextView(context);
        arrowView = new ImageView(context);
        arrowView.setImageResource(android.R.drawable.arrow_down_float);
        addView(textView);
        addView(arrowView);
        setOnClickListener(v -> showPopup());
    }

    /** The popup of choices opened under the spinner. */
    public void setPopupWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
        popupWindow.setOnDismissListener(new SpinnerDismissListener(this));
    }

    public void showPopup() {
        if (popupWindow == null || popupWindow.isShowing()) {
            return;
        }
        popupWindow.showAsDropDown(this);
        if (!hideArrow) {
            animateArrow(true);
        }
        if (needAnchorAnim) {
            animateAnchor(true);
        }
    }

    public void animateArrow(boolean open) {
        arrowView.animate().rotation(open ? 180f : 0f).setDuration(200L).start();
    }

    public void animateAnchor(boolean open) {
        animate().alpha(open ? 0.6f : 1f).setDuration(200L).start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }
}
