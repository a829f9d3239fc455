/*
 * Forwards a click on the account details screen to AccountDetailsActivity. Branch 0 calls
 * reloadChildDetails and any other value calls startEditChildAccount; each receives the stored
 * activity and the clicked view.
 */
package com.vivo.mine.ui.activity;

import android.view.View;

// 账号详情页按钮点击的转调类，由 branch 选择转调的方法。
public final class AccountDetailsClickListener implements View.OnClickListener {
    public final int branch;
    public final AccountDetailsActivity target;

    public AccountDetailsClickListener(AccountDetailsActivity target, int branch) {
        this.branch = branch;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (branch) {
        case 0: AccountDetailsActivity.reloadChildDetails(target, v); break;
        default: AccountDetailsActivity.startEditChildAccount(target, v); break;
        }
    }
}
