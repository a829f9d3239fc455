/*
 * Feeds a ListView of app usage rows and routes row taps to detail screens, with behavior chosen
 * by an integer list type. The constructor makes the adapter the list's click listener, adds a
 * header for type 4, and fills each item's bar width from the first item's usage. notifyChanged
 * swaps the list and repeats that bar-width step before redrawing. getView reuses ListHolder
 * instances stored in view tags and, in card mode, picks rounded backgrounds and padding by
 * whether a row is first, last or alone. A tap is shifted past position 0 for types 3 and 4, then
 * an Intent is built on the thread pool, carrying the device id set through setDiviceId.
 */
package com.vivo.usage_stats.adapter

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.vivo.common.manager.ThreadPoolManager
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.usage_stats.R
import com.vivo.usage_stats.data.AppUsageInfo
import com.vivo.usage_stats.view.TimeManagerAppDetailActivity
import com.vivo.usage_stats.view.TimeManagerDetailActivity
import com.vivo.usage_stats.view.TimeManagerTypeDetailActivity
import com.vivo.usage_stats.widget.ListHolder

/**
 * mListType selects the header, bar widths, row styling and tap target; mCurrentSelectedDate and
 * mTimeType are only forwarded as Intent extras.
 */
class AppUsageListAdapter(private val mContext: Context, appUsageInfoList: MutableList<AppUsageInfo>?, listView: ListView, private val mListType: Int, typeLabel: String?, private val mCurrentSelectedDate: String, private val mTimeType: Int) : BaseAdapter(), AdapterView.OnItemClickListener {
    /**
     * Sent as the deviceId extra on every detail Intent; it keeps its initial value until
     * setDiviceId is called.
     */
    private var mSelectDeviceId = ""
    private var mAppUsageInfoList: MutableList<AppUsageInfo>? = appUsageInfoList
    private val mTypeName: String?

    var mOnHomeFragment = false

    companion object {
        private const val TAG = "AppUsageListAdapter"
    }

    /**
     * Throws if the list is null or i is out of range; getCount reports 0 for a null list, which
     * keeps ListView from requesting rows in that case.
     */
    override fun getItem(i: Int): AppUsageInfo {
        return mAppUsageInfoList!![i]
    }

    init {
        mTypeName = typeLabel
        // Only type 4 gets a header row here; in the ListView it takes position 0, which is why
        // onItemClick subtracts one for this type.
        if (mListType == 4) {
            val headerView = View.inflate(mContext, R.layout.time_manager_app_limit_use_header_view, null)
            val appLimitTextView = headerView.findViewById<View>(R.id.summary_text) as TextView
            var params: ViewGroup.MarginLayoutParams?
            params = appLimitTextView.layoutParams as ViewGroup.MarginLayoutParams
            // On curved screens the end margin is doubled, so a 16px dimension becomes 32px.
            params.setMarginEnd(if (CommonUtil.isCurvedScreen()) mContext.resources.getDimensionPixelOffset(R.dimen.tm_listview_index_margin_right) * 2 else mContext.resources.getDimensionPixelOffset(R.dimen.tm_listview_index_margin_right))
            appLimitTextView.layoutParams = params
            listView.addHeaderView(headerView)
        }
        listView.onItemClickListener = this
        listView.divider = null
        // Reading the property runs its getter, which computes bar widths for the initial list;
        // the Unit value itself is discarded.
        barWidth
    }

    /**
     * Builds an Intent only for types 2, 5 and 6 (app detail) and 7 (type detail); any other type
     * returns without starting anything.
     */
    private fun jumpToActivity(i: Int) {
        var intent: Intent? = null
        val appUsageInfo = getItem(i)
        val packageName = appUsageInfo.packageName
        val label = appUsageInfo.label
        FCLogUtil.i(TAG, "onItemClick position: $i packageName: $packageName label: $label mListType=$mListType")
        when (mListType) {
            2, 5, 6 -> {
                intent = Intent(mContext, TimeManagerAppDetailActivity::class.java)
                intent.putExtra("deviceId", mSelectDeviceId)
                intent.putExtra("package", packageName)
                intent.putExtra("label", label)
                intent.putExtra("selectedDate", mCurrentSelectedDate)
                intent.putExtra("appIcon", appUsageInfo.appIcon)
                intent.putExtra("isAlwaysAllow", appUsageInfo.isAlwaysAllow)
                intent.putExtra("appTypeId", appUsageInfo.typeId)
            }
            7 -> {
                intent = Intent(mContext, TimeManagerTypeDetailActivity::class.java)
                FCLogUtil.d(TAG, "appUsageInfo.typeId=" + appUsageInfo.typeId + " label=" + label)
                intent.putExtra("deviceId", mSelectDeviceId)
                intent.putExtra("typeId", appUsageInfo.typeId)
                intent.putExtra("label", label)
                intent.putExtra("selectedDate", mCurrentSelectedDate)
                intent.putExtra("timeType", mTimeType)
            }
            else -> {}
        }
        if (intent == null) {
            return
        }
        // A failing start is logged and swallowed, so the tap simply does nothing.
        try {
            CommonUtil.startActivityWithAnim(mContext, intent)
        } catch (e: Exception) {
            FCLogUtil.e(TAG, "activityStart e: $e")
        }
    }

    // Scales each item's bar as a percentage of the first item's usage
    private val barWidth: Unit
        private get() {
            if ((mListType == 2 || mListType == 3 || mListType == 6 || mListType == 7 || mListType == 5) && !mAppUsageInfoList.isNullOrEmpty()) {
                // An empty or null list is skipped and no widths are set. If the first value is 0,
                // the division yields NaN or Infinity, and
                // toInt() turns those into 0 or Int.MAX_VALUE.
                val maxValue = mAppUsageInfoList!![0].values
                // With a first value of 120, an item of 30 gets ceil(25.0)=25 and one of 45 gets
                // ceil(37.5)=38; a nonzero first item gets 100, and a later item larger than the
                // first gets more than 100.
                for (appUsageInfo in mAppUsageInfoList!!) {
                    appUsageInfo.barWidth = Math.ceil(appUsageInfo.values.toDouble() / maxValue * 100).toInt()
                }
            }
        }

    /**
     * Sets only the right margin: twice the landscape margin dimension on curved screens, once
     * otherwise.
     */
    private fun modifyViewMargin(view: View) {
        val params = view.layoutParams as RelativeLayout.LayoutParams
        if (CommonUtil.isCurvedScreen()) {
            val margin = view.resources.getDimensionPixelSize(R.dimen.tm_list_item_landscape_margin)
            params.setMargins(0, 0, view.resources.getDimensionPixelSize(R.dimen.tm_list_item_landscape_margin) + margin, 0)
        } else {
            params.setMargins(0, 0, view.resources.getDimensionPixelSize(R.dimen.tm_list_item_landscape_margin), 0)
        }
        view.layoutParams = params
    }

    override fun getCount(): Int {
        return if (mAppUsageInfoList != null) mAppUsageInfoList!!.size else 0
    }

    override fun getItemId(i: Int): Long {
        return i.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var holder: ListHolder
        var holderView: View
        if (convertView == null) {
            // A holder is created only when no recycled view exists, so mOnHomeFragment must be
            // set before rows are first drawn; recycled holders keep the flag they were built
            // with.
            holder = ListHolder(mContext, mListType)
            holder.mHomeHolder = mOnHomeFragment
            holderView = holder.getHolderItemView()!!
            holderView.tag = holder
        } else {
            holder = convertView.tag as ListHolder
            holderView = convertView
        }

        val appUsageInfo = getItem(position)
        // Data is rebound on every call, since a recycled view still shows the previous row's
        // item.
        holder.setData(appUsageInfo)
        val view2 = mContext
        if (CommonUtil.isCardEnable()) {
            val dividerLine = holderView.findViewById<View>(R.id.divider)
            when (mListType) {
                1 -> {
                    // Type 1 returns early. Its last row uses the bottom-rounded drawable,
                    // and middle rows use the plain selector drawable.
                    if (position == 0) {
                        if (position + 1 == mAppUsageInfoList!!.size) {//整个列表有且只有一个item
                            if (dividerLine != null) dividerLine.visibility = View.GONE
                            holderView.background = CommonUtil.getAllRadiusVListItemSelectorDrawable()
                        } else {
                            holderView.background = CommonUtil.getTopRadiusVListItemSelectorDrawable()
                        }
                    } else if (position + 1 == mAppUsageInfoList!!.size) {
                        if (dividerLine != null) dividerLine.visibility = View.GONE
                        holderView.background = CommonUtil.getBottomRadiusVListItemSelectorDrawable()
                    } else {
                        if (dividerLine != null) dividerLine.visibility = View.VISIBLE
                        holderView.background = CommonUtil.getVListItemSelectorDrawable()
                    }
                    return holderView
                }
                3 -> {
                    // Rows are recycled across positions, so divider visibility and padding are
                    // set in both branches, not only for the last row.
                    dividerLine?.visibility = if (position + 1 == mAppUsageInfoList!!.size) View.GONE else View.VISIBLE
                    if (position + 1 == mAppUsageInfoList!!.size) {
                        holderView.setPadding(holderView.paddingLeft, 0, holderView.paddingRight, CommonUtil.dip2px(mContext, 4.0f))
                        holderView.background = ContextCompat.getDrawable(mContext,
                                R.drawable.background_bottom_round_circle_rom15_0)
                    } else {
                        holderView.setPadding(holderView.paddingLeft, 0, holderView.paddingRight, 0)
                        holderView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.torviria_card_background_color))
                    }
                }
                else -> {
                    // A lone row gets 4dp top and bottom padding with all corners rounded, the
                    // first row 4dp top and rounded top, the last 4dp bottom and rounded bottom,
                    // middle rows neither.
                    dividerLine?.visibility = if (position + 1 == mAppUsageInfoList!!.size) View.GONE else View.VISIBLE
                    if (position == 0) {
                        if (position + 1 == mAppUsageInfoList!!.size) {
                            holderView.setPadding(holderView.paddingLeft, CommonUtil.dip2px(mContext, 4.0f), holderView.paddingRight, CommonUtil.dip2px(mContext, 4.0f))
                            holderView.background = CommonUtil.getAllRadiusVListItemSelectorDrawable()
                        } else {
                            holderView.setPadding(holderView.paddingLeft, CommonUtil.dip2px(mContext, 4.0f), holderView.paddingRight, 0)
                            holderView.background = CommonUtil.getTopRadiusVListItemSelectorDrawable()
                        }
                    } else if (position + 1 == mAppUsageInfoList!!.size) {
                        holderView.setPadding(holderView.paddingLeft, 0, holderView.paddingRight, CommonUtil.dip2px(mContext, 4.0f))
                        holderView.background = CommonUtil.getBottomRadiusVListItemSelectorDrawable()
                    } else {
                        holderView.setPadding(holderView.paddingLeft, 0, holderView.paddingRight, 0)
                        holderView.background = CommonUtil.getVListItemSelectorDrawable()
                    }
                }
            }
        } else {
            // Without card mode no padding or divider changes are made; type 3 uses a flat white
            // color and other types the plain selector.
            if (mListType == 3) {
                holderView.setBackgroundColor(ContextCompat.getColor(view2, R.color.torviria_theme_color_white))
            } else {
                holderView.background = CommonUtil.getVListItemSelectorDrawable()
            }
        }
        return holderView
    }

    /**
     * Bar widths are recomputed before notifyDataSetChanged so redrawn rows read the new widths;
     * passing null leaves getCount at 0.
     */
    fun notifyChanged(list: MutableList<AppUsageInfo>?) {
        mAppUsageInfoList = list
        barWidth
        notifyDataSetChanged()
    }

    override fun onItemClick(adapterView: AdapterView<*>?, view: View, position: Int, l: Long) {
        var position = position
        // For types 3 and 4 a tap on position 0 becomes -1 and is ignored below; tips on
        // TimeManagerDetailActivity are cleared before that check.
        if (mListType == 4 || mListType == 3) {
            position = position - 1
            if (mContext is TimeManagerDetailActivity) {
                (mContext as TimeManagerDetailActivity).removeAllTips()
            }
        }
        if (position < 0) {
            return
        }

        val appUsageInfo = getItem(position)
        // Rows with an empty or null label are not opened.
        if (appUsageInfo != null && !TextUtils.isEmpty(appUsageInfo.label)) {
            val finalPosition = position
            // jumpToActivity runs on a ThreadPoolManager thread, not the click thread;
            // finalPosition carries the adjusted index into the lambda.
            ThreadPoolManager.instance().submit(Runnable { jumpToActivity(finalPosition) })
        }
    }

    /**
     * Affects only Intents built after the call, as each Intent reads mSelectDeviceId when it is
     * created.
     */
    fun setDiviceId(deviceId: String) {
        mSelectDeviceId = deviceId
    }
}
