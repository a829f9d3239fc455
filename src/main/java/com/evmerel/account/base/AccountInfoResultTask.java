/*
 * Runnable that delivers one result string to every listener in an AccountInfoAidlManager's list,
 * in list order, on whatever thread runs it.
 */
package com.evmerel.account.base;

public final class AccountInfoResultTask implements Runnable {
    public final AccountInfoAidlManager holder;
    public final String result;

    public AccountInfoResultTask(AccountInfoAidlManager accountInfoAidlManager, String str) {
        this.holder = accountInfoAidlManager;
        this.result = str;
    }

    @Override
    public final void run() {
        // The list is read when the task runs, not when it was created, so listeners added in
        // between also receive the result.
        for (OnAccountInfoRemouteResultListener onAccountInfoResult : this.holder.listeners) {
            onAccountInfoResult.onAccountInfoResult(this.result);
        }
    }
}
