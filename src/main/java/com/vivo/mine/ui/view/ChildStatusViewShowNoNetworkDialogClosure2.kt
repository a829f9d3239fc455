/*
 * Closes the no-network dialog passed to the constructor when clicked, without reporting anything
 * or changing any stored state.
 */
package com.vivo.mine.ui.view

import android.view.View

/**
 *
 * Description: 无网络对话框的点击监听类，点击后关闭对话框
 *
 */
internal class ChildStatusViewShowNoNetworkDialogClosure2(private val noNetworkDialog: ResourceDownLoadDialog) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        noNetworkDialog.dismiss()
    }
}
