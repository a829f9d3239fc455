/*
 * Handles a long press on a notification row by delegating to NotiAdapter.onItemLongClick with the
 * checkbox, bean, adapter, container, position and title view captured at construction. The
 * handler's boolean goes back to Android unchanged, where true marks the long press as consumed,
 * so no ordinary click follows it.
 */
package com.vivo.notification.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torviria.widget.selection.VCheckBox;
import com.vivo.common.bean.NotiBean;

/**
 * 通知列表项目长按监听器
 */
public final class ItemLongClickListener implements View.OnLongClickListener {
    public final int position;
    public final RelativeLayout container;
    public final TextView titleView;
    public final VCheckBox checkBox;
    public final NotiBean notiBean;
    public final NotiAdapter adapter;

    public ItemLongClickListener(int position, RelativeLayout container, TextView titleView, VCheckBox checkBox,
                                 NotiBean notiBean, NotiAdapter adapter) {
        this.position = position;
        this.container = container;
        this.titleView = titleView;
        this.checkBox = checkBox;
        this.notiBean = notiBean;
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View view) {
        return NotiAdapter.onItemLongClick(checkBox, notiBean, adapter, container, position, titleView, view);
    }
}
