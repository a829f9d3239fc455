/*
 * Bottom sheet dialog that shows a caller-supplied RecyclerView list of choices under an optional
 * title, with a cancel row. The constructor inflates the layout and anchors the window at the
 * bottom. setSelectAdapterData must then be called before the list or the cancel row do anything,
 * because it installs the adapter, the layout manager, the callback and the cancel click handler.
 */
package com.vivo.common.view.bottomselectdialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.vivo.common.R
import com.vivo.common.util.CommonUtil
import com.vivo.common.view.CommonBottomDialog

import kotlinx.android.synthetic.main.bottom_select_view.*

class BottomSelectCommonDialog(context: Context) : CommonBottomDialog(context) {

    lateinit var mCallback: SelectItemClickCallback

    private var textLists: List<String> = ArrayList()

    // The content view is set before initStyle so that the window and its attributes exist when
    // the gravity and size are applied.
    init {
        setContentView(R.layout.bottom_select_view)
        initStyle()
    }

    private fun initStyle() {
        window?.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
        setCanceledOnTouchOutside(true)
        setDialogParams()
    }

    fun setDialogParams() {
        val layoutParams = window?.attributes
        // Width comes from CommonUtil and height wraps the content. The y offset from
        // CommonUtil.getDialogY lifts the sheet above the bottom edge, which the BOTTOM gravity
        // measures from.
        layoutParams?.width = CommonUtil.getScreenWidth3(context)
        layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams?.y = CommonUtil.getDialogY(context)
        window?.attributes = layoutParams
    }


    fun setSelectAdapterData(callback: SelectItemClickCallback, recyclewAdapter: RecyclerView.Adapter<SelectCommonVH>) {
        mCallback = callback
        mSelectRv.adapter = recyclewAdapter
        // A vertical LinearLayoutManager is built for each call, so calling this again replaces
        // both the adapter and the layout.
        mSelectRv.layoutManager = LinearLayoutManager(mContext)
        // The cancel row only reports to the callback and does not close the dialog itself, so the
        // callback's onViewDismiss is expected to dismiss it.
        mCancelMenu.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                mCallback.onViewDismiss()
            }

        })
    }


    fun setTitleText(text: String) {
        mTitleView.setText(text)
    }

    fun setTitleVisibility(visib: Int) {
        mTitleView.visibility = visib
    }
}
