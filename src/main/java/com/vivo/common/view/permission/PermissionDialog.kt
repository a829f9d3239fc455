/*
 * Builds a modal dialog with a title, a vertical list of permissions and confirm and cancel
 * buttons. Each permission shows a name and a usage text. The dialog is built once in init from
 * the list passed in. The two callback properties are read only when a button is tapped, so
 * assigning them after construction still takes effect. showDialog opens the dialog only while the
 * activity is alive, and both buttons dismiss it after running their callback.
 */
package com.vivo.common.view.permission

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torviria.widget.dialog.VDialog
import com.torviria.widget.dialog.VDialogBuilder
import com.torviria.widget.recyclerview.VRecyclerView
import com.vivo.common.R
import com.vivo.common.util.FCLogUtil

class PermissionDialog(private val activity: Activity, permissionList: MutableList<Permission>) {
    companion object {
        private const val TAG = "FC.PermissionDialog"

        /**
         * Only CAMERA is recognised; any other permission string returns null, so callers must
         * skip null before building the list.
         */
        fun getPermission(activity: Activity, permission: String): Permission? {
            when (permission) {
                Manifest.permission.CAMERA -> return Permission(
                    activity.getString(R.string.permission_camera),
                    activity.getString(R.string.permission_camera_usage)
                )
            }
            return null
        }

        @JvmStatic
        fun onPositiveClick(dialog: PermissionDialog, di: DialogInterface?, which: Int) {
            // The callback runs before the dismiss. If di is null, the callback still runs but
            // nothing is dismissed.
            dialog.onPositiveButtonClick?.invoke()
            di?.dismiss()
        }
    }

    private var dialog: VDialog? = null
    var onPositiveButtonClick: (() -> Unit)? = null
    var onNegativeButtonClick: (() -> Unit)? = null

    init {
        val root = LayoutInflater.from(activity).inflate(R.layout.view_permission_dialog, null)
        val recyclerView: RecyclerView? = root.findViewById<VRecyclerView>(R.id.recyclerView)
        val listAdapter = PermissionListAdapter(activity)
        listAdapter.setNewInstance(permissionList)
        recyclerView?.adapter = listAdapter
        recyclerView?.layoutManager = LinearLayoutManager(activity)

        val builder = VDialogBuilder(activity, -2)
        builder.setTitle(R.string.permission_dialog_title)
        builder.setView(root)
        builder.setPositiveButton(R.string.go_to_authorize, DialogInterface.OnClickListener { di, which ->
            onPositiveClick(this, di, which)
        })
        builder.setNegativeButton(R.string.cancel, DialogInterface.OnClickListener { di, _ ->
            onNegativeButtonClick?.invoke()
            di?.dismiss()
        })
        // This instance is created once and is reused by every showDialog and dismissDialog call.
        dialog = builder.create()
    }

    fun showDialog() {
        // Nothing is shown for a finishing or destroyed activity, because its window can no longer
        // host a dialog; the call only logs.
        if (activity.isFinishing || activity.isDestroyed) {
            FCLogUtil.d(TAG, "showDialog: activity is not alive, show permission dialog fail.")
        } else {
            dialog?.show()
            // Taps outside the dialog will not close it, so the buttons are the intended way out.
            dialog?.setCanceledOnTouchOutside(false)
        }
    }

    fun dismissDialog() {
        dialog?.dismiss()
    }

    class PermissionListAdapter(context: Context) :
        BaseQuickAdapter<Permission, BaseViewHolder>(R.layout.view_permission_list_item) {
        @SuppressLint("SetTextI18n")
        override fun convert(holder: BaseViewHolder, item: Permission) {
            holder.setText(R.id.name, item.name)
            holder.setText(R.id.usage, item.usage)
        }
    }

    data class Permission(val name: String, val usage: String)
}
