/*
 * Forwards a click to one of two static CustomMapView handlers, each given the stored map view and
 * the clicked View. Branch 0 calls startMapActivityOnClick; any other value calls onTalkBackClick.
 */
package com.vivo.location.view;

import android.view.View;

// 地图自定义视图点击的转调类，由 branch 选择转调的 CustomMapView 方法。
public final class CustomMapClickListener implements View.OnClickListener {
    public final int branch;
    public final CustomMapView target;

    public CustomMapClickListener(CustomMapView target, int branch) {
        this.branch = branch;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (branch) {
        case 0: CustomMapView.startMapActivityOnClick(target, v); break;
        default: CustomMapView.onTalkBackClick(target, v); break;
        }
    }
}
