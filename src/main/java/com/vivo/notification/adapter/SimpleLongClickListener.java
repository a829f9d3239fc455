/*
 * Stateless long-press listener that hands only the pressed view to NotiAdapter.onViewLongClick
 * and returns its consumed flag.
 */
package com.vivo.notification.adapter;

import android.view.View;

/**
 * 简单长按监听器
 */
public final class SimpleLongClickListener implements View.OnLongClickListener {
    @Override
    public boolean onLongClick(View view) {
        return NotiAdapter.onViewLongClick(view);
    }
}
