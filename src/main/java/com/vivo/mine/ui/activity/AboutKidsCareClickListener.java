/*
 * Forwards clicks on the about screen to one of three AboutKidsCareActivity handlers. Branch 0
 * goes to the hotline handler, 1 to the third-party list handler, and every other value to the
 * title-back handler.
 */
package com.vivo.mine.ui.activity;

import android.view.View;

// 关于页按钮点击的转调类，由 branch 选择转调的方法。
public final class AboutKidsCareClickListener implements View.OnClickListener {
    public final int branch;
    public final AboutKidsCareActivity target;

    public AboutKidsCareClickListener(AboutKidsCareActivity target, int branch) {
        this.branch = branch;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (branch) {
        case 0: AboutKidsCareActivity.onHotlineClick(target, v); break;
        case 1: AboutKidsCareActivity.onThirdPersonalListClick(target, v); break;
        default: AboutKidsCareActivity.onTitleBackClick(target, v); break;
        }
    }
}
