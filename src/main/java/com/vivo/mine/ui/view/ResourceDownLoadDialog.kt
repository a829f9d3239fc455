/*
 * A bottom dialog for confirming a resource download. init inflates the layout, binds the views
 * and picks a default description from the current Wi-Fi state. Callers then set the title, text,
 * image and buttons through the setters before showing it. Because the setters use the views bound
 * in init, they work right after construction. A separate button for putting off the download
 * until Wi-Fi is connected can be shown and wired here, but nothing in this class hides it again.
 */
package com.vivo.mine.ui.view

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.vivo.common.util.NetworkUtils
import com.vivo.common.view.AnimRoundRectButton
import com.vivo.common.view.CommonBottomDialog
import com.vivo.mine.R

class ResourceDownLoadDialog(mContext: Context): CommonBottomDialog(mContext) {
    val dialogTitle: TextView
    val dialogContent: TextView
    val cancelButton: AnimRoundRectButton
    val confirmButton: AnimRoundRectButton
    val examplePic: ImageView
    val downloadWhenWiFiConnectedButton: AnimRoundRectButton
    init {
        setContentView(R.layout.dialog_resource_down_load)
        cancelButton = findViewById(R.id.btn_download_cancel)
        confirmButton = findViewById(R.id.btn_download_confirm)
        dialogTitle = findViewById(R.id.down_load_title)
        dialogContent = findViewById(R.id.down_load_description)
        // Off Wi-Fi, the format string gets 400 as its argument; on Wi-Fi, a variant with no
        // arguments is used. A later setDialogContent call replaces this text.
        dialogContent.text = if (!NetworkUtils.isWifiConnected()) {
            mContext.getString(R.string.down_load_widget_resource_description,400)
        } else {
            mContext.getString(R.string.down_load_widget_resource_description_with_wifi)
        }
        examplePic = findViewById(R.id.example_pic)
        downloadWhenWiFiConnectedButton = findViewById(R.id.btn_download_when_connect_wifi)
        // The shared styling is applied only when the dialog has a window.
        if (window != null) {
            initCommonStyle()
        }
    }

    fun setOnClickCancelListener(listener:View.OnClickListener) {
        cancelButton.setOnClickListener(listener)
    }

    fun setOnClickConfirmListener(listener:View.OnClickListener) {
        confirmButton.setOnClickListener(listener)
    }

    fun setConfirmButtonText(text:String) {
        confirmButton.text = text
    }

    fun setDialogContent(content:String) {
        dialogContent.text =  content
    }

    fun setDialogTitle(title:String) {
        dialogTitle.text =  title
    }

    fun setDialogImageVisible(visible: Boolean) {
        examplePic.visibility = if (visible) { View.VISIBLE} else {View.GONE}
    }

    fun setOnClickDownloadWhenWiFiConnectedButtonListener(listener: View.OnClickListener) {
        downloadWhenWiFiConnectedButton.setOnClickListener(listener)
    }

    fun showDownloadWhenWiFiConnectedButton() {
        downloadWhenWiFiConnectedButton.visibility = View.VISIBLE
    }

}
