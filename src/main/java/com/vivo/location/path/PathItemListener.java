/*
 * Implements both the list item-click and the pull-to-refresh callbacks in one class. Each
 * callback forwards to a static method on the activity the listener was built with. The same
 * branch value picks the handler in both callbacks, so an instance only works for a callback whose
 * casts fit its target's type.
 */
package com.vivo.location.path;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.torviria.widget.smartrefresh.VSmartRefreshLayout;
import com.vivo.common.BaseActivity;
import com.vivo.mine.ui.activity.ManageChildAccountActivity;
import com.vivo.usage_stats.view.TimeManagerAppDetailActivity;
import com.vivo.usage_stats.view.TimeManagerTypeDetailActivity;

// 列表项点击与下拉刷新回调的转调类，由 branch 选择转调目标。
public final class PathItemListener implements OnItemClickListener, OnRefreshListener {
    public final int branch;
    /**
     * Item clicks need a ChildPathMapActivity for branch 0, else a ManageChildAccountActivity.
     * Refreshes need a TimeManagerAppDetailActivity for 0, else a TimeManagerTypeDetailActivity. A
     * type mismatch throws ClassCastException.
     */
    public final BaseActivity target;

    public PathItemListener(BaseActivity target, int branch) {
        this.branch = branch;
        this.target = target;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (branch == 0) {
            ChildPathMapActivity.onAddressItemClick((ChildPathMapActivity) target, adapter, view, position);
        } else {
            ManageChildAccountActivity.handleItemClick((ManageChildAccountActivity) target, adapter, view, position);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refresh) {
        // The RefreshLayout is cast to VSmartRefreshLayout, so this listener must be registered on
        // that widget.
        if (branch == 0) {
            TimeManagerAppDetailActivity.refreshAppDetail((TimeManagerAppDetailActivity) target, (VSmartRefreshLayout) refresh);
        } else {
            TimeManagerTypeDetailActivity.refreshTypeDetail((TimeManagerTypeDetailActivity) target, (VSmartRefreshLayout) refresh);
        }
    }
}
