/*
 * Builds its children in code: a vertical, centred column holding the icon, then the message, then
 * the refresh button. It starts out showing the no-network text. setExceptionType changes only the
 * message, and the caller wires the button through setRefreshClickListener.
 */
package com.vivo.tipssdk.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.tipssdk.R;

/**
 * Shown when a page fails: an icon, what went wrong (type 1: no network, type 2: the page failed
 * to load) and a button to load it again.
 */
public class NetworkExceptionView extends LinearLayout {
    /**
     * This is the only type constant; any other value shows the load-failed text.
     */
    public static final int TYPE_NO_NETWORK = 1;

    public final ImageView iconView;
    public final TextView messageView;
    public final Button refreshButton;

    public NetworkExceptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        iconView.setImageResource(android.R.drawable.ic_dialog_alert);
        messageView = new TextView(context);
        refreshButton = new Button(context);
        refreshButton.setText(R.string.tips_sdk_refresh);
        addView(iconView);
        addView(messageView);
        addView(refreshButton);
        // Sets a default so the message is never blank before a caller chooses a type.
        setExceptionType(TYPE_NO_NETWORK);
    }

    public void setExceptionType(int type) {
        // For example, type 1 gives tips_sdk_no_network, while 2, 0 or -5 all give
        // tips_sdk_load_failed.
        messageView.setText(type == TYPE_NO_NETWORK ? R.string.tips_sdk_no_network : R.string.tips_sdk_load_failed);
    }

    public void setRefreshClickListener(OnClickListener listener) {
        // Replaces any listener set earlier on the button.
        refreshButton.setOnClickListener(listener);
    }
}
