package com.vivo.tipssdk.callback;

import android.content.DialogInterface;

/**
 * dialog隐藏或显示时的回调
 */
public class FeaturesDialogCallback {

    //dialog被取消
    public void dialogCancel(DialogInterface dialog) {
    }

    //dialog被消失
    public void dialogDismiss(DialogInterface dialog) {
    }

    //dialog 显示
    public void dialogShow(DialogInterface dialog) {
    }

}
