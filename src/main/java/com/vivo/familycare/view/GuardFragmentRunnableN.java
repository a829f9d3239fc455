/*
 * Refreshes the held GuardFragment's container through one of three static methods, picked by a
 * code given at construction.
 */
package com.vivo.familycare.view;

public final class GuardFragmentRunnableN implements Runnable {
    public final int actionCode;

    public final GuardFragment fragment;

    public GuardFragmentRunnableN(GuardFragment fragment, int actionCode) {
        this.actionCode = actionCode;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        int ac = this.actionCode;
        GuardFragment f = this.fragment;
        // Code 0 handles the change-password icon and 1 a configuration change. Any other value
        // handles the install entrance.
        switch (ac) {
            case 0: GuardFragment.refreshGuardContainerOnChangePasswordIcon(f); break;
            case 1: GuardFragment.refreshGuardContainerOnConfigChange(f); break;
            default:
                GuardFragment.refreshGuardContainerOnInstallEntrance(f);
                break;
        }
    }
}
