/*
 * Forwards a button click on a notification row to one of two static handlers on NotiAdapter.
 * Along with the click, it passes the bean, the adapter and the three buttons, container and title
 * view captured at construction, so the handler can update that same row. The int action chosen
 * when the listener is built picks the handler. Because every field is final, one instance stays
 * tied to the same row views for its whole life.
 */
package com.vivo.notification.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torviria.widget.button.VButton;
import com.vivo.common.bean.NotiBean;

/**
 * 按钮点击监听器
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final int action;
    public final NotiBean notiBean;
    public final NotiAdapter adapter;
    public final VButton firstButton;
    public final VButton secondButton;
    public final LinearLayout container;
    public final TextView titleView;
    public final VButton thirdButton;

    public ButtonClickListener(NotiBean notiBean, NotiAdapter adapter,
                               VButton firstButton, VButton secondButton, LinearLayout container,
                               TextView titleView, VButton thirdButton, int action) {
        this.action = action;
        this.notiBean = notiBean;
        this.adapter = adapter;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.container = container;
        this.titleView = titleView;
        this.thirdButton = thirdButton;
    }

    @Override
    public void onClick(View view) {
        // Action 0 goes to onButtonClick, and any other value, for example 1 or -1, falls to
        // onOtherButtonClick; in both cases the clicked view is passed last, after the captured
        // state.
        switch (action) {
            case 0:
                NotiAdapter.onButtonClick(notiBean, adapter, firstButton, secondButton, container, titleView, thirdButton, view);
                break;
            default:
                NotiAdapter.onOtherButtonClick(notiBean, adapter, firstButton, secondButton, container, titleView, thirdButton, view);
                break;
        }
    }
}
