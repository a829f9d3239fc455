/*
 * Runs one of four fixed static tasks on whatever thread executes it, chosen by the taskType given
 * at construction: three account steps in AccountManager or the network-state handler.
 */
package com.vivo.common.manager;

import com.vivo.familycare.provider.NetworkStateReceiver;

public final class ManagerTaskRunner implements Runnable {

    // Selects which task run() performs
    public final int taskType;

    public ManagerTaskRunner(int taskType) {
        this.taskType = taskType;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0:
                AccountManager.syncAccountDataFromBbk();
                return;
            case 1:
                AccountManager.notifyLoginStatus();
                return;
            case 2:
                AccountManager.runInitAccountDataAfterLogin();
                return;
            // Any taskType other than 0, 1 or 2, negatives included, falls through to the
            // network-state handler.
            default:
                NetworkStateReceiver.handleNetworkState();
                return;
        }
    }

}
