/*
 * Two callbacks: the view being dismissed, and an item click carrying untyped data.
 */
package com.vivo.common.view.bottomselectdialog

interface SelectItemClickCallback {

    fun onViewDismiss()

    fun onItemClick(data: Any)
}
