/*
 * Performs one of four AbstractStrategyHomeFragment static actions on the held fragment, chosen by
 * the code set at construction.
 */
package com.vivo.familycare.view;

public final class StrategyHomeRunnableC implements Runnable {
    public final int actionCode;

    public final AbstractStrategyHomeFragment fragment;

    public StrategyHomeRunnableC(AbstractStrategyHomeFragment fragment, int actionCode) {
        this.actionCode = actionCode;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        int ac = this.actionCode;
        AbstractStrategyHomeFragment f = this.fragment;
        // Code 0 recalculates the childless scroll, 1 shows binding and 2 relays out the no-device
        // container. Any other value finishes the child info refresh.
        switch (ac) {
            case 0: AbstractStrategyHomeFragment.recalculateChildlessScroll(f); break;
            case 1: AbstractStrategyHomeFragment.showChildlessBindingDelayed(f); break;
            case 2: AbstractStrategyHomeFragment.relayoutChildNoDeviceContainer(f); break;
            default:
                AbstractStrategyHomeFragment.finishChildInfoRefresh(f);
                break;
        }
    }
}
