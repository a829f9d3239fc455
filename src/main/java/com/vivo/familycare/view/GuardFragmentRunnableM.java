/*
 * Performs one of four GuardFragment static actions on the held fragment. The action is fixed by a
 * code given at construction.
 */
package com.vivo.familycare.view;

public final class GuardFragmentRunnableM implements Runnable {
    public final int actionCode;

    public final GuardFragment fragment;

    public GuardFragmentRunnableM(GuardFragment fragment, int actionCode) {
        this.actionCode = actionCode;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        int actionCode = this.actionCode;
        GuardFragment f = this.fragment;
        // Code 0 runs the delayed fragment transaction. A code of 3, or any value outside 0 to 2,
        // announces the set-password title.
        switch (actionCode) {
            case 0:
                GuardFragment.transactionToFragmentDelayed(f);
                break;
            case 1:
                GuardFragment.refreshGuardContainerOnChangePasswordMenu(f);
                break;
            case 2:
                GuardFragment.showLorvoVioIfVisible(f);
                break;
            default:
                GuardFragment.announceSetPwdTitleAccessibility(f);
                break;
        }
    }
}
