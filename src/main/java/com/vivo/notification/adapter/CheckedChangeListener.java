/*
 * Passes every checkbox state change to NotiAdapter.onItemCheckedChanged, adding the position, row
 * container, title view, checkbox, bean and adapter captured when the listener was created. The
 * position is fixed at construction, so the listener always reports the position it was created
 * with, even if the row it sits on is later bound to another one.
 */
package com.vivo.notification.adapter;

import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torviria.widget.selection.VCheckBox;
import com.vivo.common.bean.NotiBean;

/**
 * 复选框状态变化监听器
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int position;
    public final RelativeLayout container;
    public final TextView titleView;
    public final VCheckBox checkBox;
    public final NotiBean notiBean;
    public final NotiAdapter adapter;

    public CheckedChangeListener(int position, RelativeLayout container, TextView titleView, VCheckBox checkBox,
                                NotiBean notiBean, NotiAdapter adapter) {
        this.position = position;
        this.container = container;
        this.titleView = titleView;
        this.checkBox = checkBox;
        this.notiBean = notiBean;
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The framework's button and its new checked state are passed after the captured row
        // state.
        NotiAdapter.onItemCheckedChanged(notiBean, adapter, checkBox, container, position, titleView, compoundButton, isChecked);
    }
}
