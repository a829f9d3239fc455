package com.vivo.tipssdk.callback;

import android.view.View;

/**
 * 对话框显示与按钮点击的上报回调
 */
public class DialogReportListener {
    //继续按钮的点击埋点
    public void continueClick(View v) {
    }

    //继续按钮的显示埋点
    public void continueShow() {
    }

    //查看更多的点击埋点
    public void knowMoreClick(View v) {
    }

    //查看更多被隐藏
    public void knowMoreGone() {
    }

    //查看更多显示
    public void knowMoreShow() {
    }
}
