/*
 * Forwards a refresh to one of two AbstractStrategyHomeFragment handlers, chosen by a code set at
 * construction. The held fragment and the refreshing layout are passed along.
 */
package com.vivo.familycare.view;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.torviria.widget.smartrefresh.VSmartRefreshLayout;

public final class StrategyHomeRefreshListener implements OnRefreshListener {
    public final int actionCode;

    public final AbstractStrategyHomeFragment fragment;

    public StrategyHomeRefreshListener(AbstractStrategyHomeFragment fragment, int actionCode) {
        this.actionCode = actionCode;
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        int ac = this.actionCode;
        AbstractStrategyHomeFragment f = this.fragment;
        // Both paths cast the layout to VSmartRefreshLayout, so any other RefreshLayout throws
        // ClassCastException. Code 0 takes the no-device path, and any other code takes the
        // recover path.
        switch (ac) {
            case 0: AbstractStrategyHomeFragment.onNoDeviceRefresh(f, (VSmartRefreshLayout) refreshLayout); break;
            default:
                AbstractStrategyHomeFragment.onRecoverRefresh(f, (VSmartRefreshLayout) refreshLayout);
                break;
        }
    }
}
