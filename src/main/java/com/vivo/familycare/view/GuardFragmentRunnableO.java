/*
 * Refreshes the held GuardFragment's container using a code given at construction. Code 0 uses
 * refreshGuardContainerOnAppInstallIcon, and any other code uses refreshGuardContainerOnHidden.
 */
package com.vivo.familycare.view;

public final class GuardFragmentRunnableO implements Runnable {
    public final int actionCode;

    public final GuardFragment fragment;

    public GuardFragmentRunnableO(GuardFragment fragment, int actionCode) {
        this.actionCode = actionCode;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        int ac = this.actionCode;
        GuardFragment f = this.fragment;
        switch (ac) {
            case 0: GuardFragment.refreshGuardContainerOnAppInstallIcon(f); break;
            default:
                GuardFragment.refreshGuardContainerOnHidden(f);
                break;
        }
    }
}
