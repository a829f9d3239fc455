/*
 * Forwards a list item click, with its adapter, view and position, to a handler on one of three
 * screens chosen by branch.
 */
package com.vivo.mine.ui.activity;

import android.view.View;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vivo.mine.ui.fragment.SelectProblemTipFragment;

// 列表条目点击的转调类，由 branch 选择转调目标。
public final class SelectProblemItemClickListener implements OnItemClickListener {
    public final int branch;
    /**
     * Must be a GuardingAccountActivity for branch 0, a SelectChildAccountGuardActivity for 1, and
     * a SelectProblemTipFragment for any other value. The casts are unchecked and throw
     * ClassCastException on a mismatch.
     */
    public final Object target;

    public SelectProblemItemClickListener(int branch, Object target) {
        this.branch = branch;
        this.target = target;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        switch (branch) {
        case 0: GuardingAccountActivity.onChildItemClick((GuardingAccountActivity) target, adapter, view, position); break;
        case 1: SelectChildAccountGuardActivity.onAccountItemClick((SelectChildAccountGuardActivity) target, adapter, view, position); break;
        default: SelectProblemTipFragment.onProblemItemClick((SelectProblemTipFragment) target, adapter, view, position); break;
        }
    }
}
