/*
 * Closes the low-storage dialog passed to the constructor when clicked, without reporting anything
 * or changing any stored state.
 */
package com.vivo.mine.ui.view

import android.view.View

/**
 *
 * Description: 存储空间不足对话框的点击监听类，点击后关闭对话框
 *
 */
internal class ChildStatusViewShowLowStorageDialogClosure2(private val lowStorageDialog: ResourceDownLoadDialog) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        lowStorageDialog.dismiss()
    }
}
