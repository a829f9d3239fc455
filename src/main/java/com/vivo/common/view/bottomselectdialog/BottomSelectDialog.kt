package com.vivo.common.view.bottomselectdialog

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vivo.common.R
import com.vivo.common.view.CommonBottomDialog

/**
 * A bottom dialog with a title, a list of items to pick (days of the week with check boxes) and
 * cancel and confirm buttons.
 */
class BottomSelectDialog(context: Context) : CommonBottomDialog(context) {

    /** Told when the user confirms, dismisses, or taps an item (by its title). */
    interface SelectItemClickCallback {
        fun onViewConfirm()

        fun onViewDismiss()

        fun onItemClick(itemName: String)
    }

    private val mTitleView: TextView
    private val mSelectRv: RecyclerView
    private val mCancelButton: TextView
    private val mConfirmButton: TextView

    init {
        setContentView(R.layout.bottom_select_dialog)
        mTitleView = findViewById(R.id.mBottomSelectTitle)
        mSelectRv = findViewById(R.id.mBottomSelectRv)
        mCancelButton = findViewById(R.id.mBottomSelectCancel)
        mConfirmButton = findViewById(R.id.mBottomSelectConfirm)
        window?.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
        setCanceledOnTouchOutside(true)
        initCommonStyle()
    }

    fun setDialogTitle(title: String) {
        mTitleView.text = title
        mTitleView.visibility = View.VISIBLE
    }

    fun setConfirmButtonVisibilty() {
        mConfirmButton.visibility = View.VISIBLE
    }

    fun setConfirmButtonAlphaOf30() {
        mConfirmButton.alpha = 0.3f
    }

    fun setConfirmButtonAlphaOf100() {
        mConfirmButton.alpha = 1f
    }

    fun setCancelButtonBlack() {
        mCancelButton.setTextColor(Color.BLACK)
    }

    /** Lists the days with their checked state; taps, confirm and cancel go to [callback]. */
    fun setDateSelectAdapterData(callback: SelectItemClickCallback, list: List<DateItemDTO>) {
        val adapter = SelectAdapter(mContext)
        adapter.setItemClickCallBack(callback)
        adapter.setDateAdapterList(list, SelectAdapter.ITEM_TYPE_DATE)
        mSelectRv.layoutManager = LinearLayoutManager(mContext)
        mSelectRv.adapter = adapter
        mConfirmButton.setOnClickListener { callback.onViewConfirm() }
        mCancelButton.setOnClickListener { callback.onViewDismiss() }
    }
}
