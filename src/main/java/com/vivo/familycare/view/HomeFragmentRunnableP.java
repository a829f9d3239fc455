/*
 * Runs HomeFragment work for the held fragment. Code 0 calculates the childless scroll, and any
 * other code invokes the responsive state handler in HomeFragmentMResponsiveStateListenerClosure.
 */
package com.vivo.familycare.view;

public final class HomeFragmentRunnableP implements Runnable {
    public final int actionCode;

    public final HomeFragment fragment;

    public HomeFragmentRunnableP(HomeFragment fragment, int actionCode) {
        this.actionCode = actionCode;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        int ac = this.actionCode;
        HomeFragment f = this.fragment;
        switch (ac) {
            case 0: HomeFragment.calculateChildlessScroll(f); break;
            default:
                HomeFragmentMResponsiveStateListenerClosure.invokeResponsiveStateLambda(f);
                break;
        }
    }
}
