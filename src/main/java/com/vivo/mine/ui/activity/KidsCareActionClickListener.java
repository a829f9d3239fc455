/*
 * Forwards a link click on the about screen to AboutKidsCareActivity's personal list handler for
 * branch 0, or to its browser handler for any other value.
 */
package com.vivo.mine.ui.activity;

import android.view.View;

// 关于页链接点击的转调类，由 branch 选择转调的方法。
public final class KidsCareActionClickListener implements View.OnClickListener {
    public final int branch;
    public final AboutKidsCareActivity target;

    public KidsCareActionClickListener(AboutKidsCareActivity target, int branch) {
        this.branch = branch;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (branch) {
        case 0: AboutKidsCareActivity.onPersonalListClick(target, v); break;
        default: AboutKidsCareActivity.onBrowserClick(target, v); break;
        }
    }
}
