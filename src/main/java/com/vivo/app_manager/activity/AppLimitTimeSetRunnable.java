/*
 * When posted, runs one of three refresh steps on the set fragment, chosen by a branch code stored
 * at construction.
 */
package com.vivo.app_manager.activity;

public final class AppLimitTimeSetRunnable implements Runnable {
    public final int branch;
    public final AppLimitTimeSetFragment target;

    public AppLimitTimeSetRunnable(AppLimitTimeSetFragment target, int branch) {
        this.branch = branch;
        this.target = target;
    }

    @Override
    public final void run() {
        // Branch 0 refreshes the list and 1 updates the save button. Any other value scrolls to
        // the selected entry. Each run performs exactly one of these steps.
        switch (branch) {
            case 0:
                AppLimitTimeSetFragment.refreshList(target);
                return;
            case 1:
                AppLimitTimeSetFragment.updateSaveButton(target);
                return;
            default:
                AppLimitTimeSetFragment.scrollToSelected(target);
                return;
        }
    }
}
