/*
 * Performs one of five AbstractStrategyHomeFragment static actions on the held fragment, chosen by
 * the code set at construction.
 */
package com.vivo.familycare.view;

public final class StrategyHomeRunnableA implements Runnable {
    public final int actionCode;

    public final AbstractStrategyHomeFragment fragment;

    public StrategyHomeRunnableA(AbstractStrategyHomeFragment fragment, int actionCode) {
        this.actionCode = actionCode;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        int ac = this.actionCode;
        AbstractStrategyHomeFragment f = this.fragment;
        // Codes 0 to 3 are explicit, and 4 or any other value finishes the no-device refresh. The
        // fragment stays strongly referenced for as long as this runnable exists.
        switch (ac) {
            case 0: AbstractStrategyHomeFragment.applyChildNoDeviceBlurState(f); break;
            case 1: AbstractStrategyHomeFragment.relayoutChildInfoOnShow(f); break;
            case 2: AbstractStrategyHomeFragment.showNoGuardPermissionView(f); break;
            case 3: AbstractStrategyHomeFragment.relayoutChildInfoContainer(f); break;
            default:
                AbstractStrategyHomeFragment.finishChildNoDeviceRefresh(f);
                break;
        }
    }
}
