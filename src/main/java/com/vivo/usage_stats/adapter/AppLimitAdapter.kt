/*
 * Binds a list of AppLimitSetData rows into list items, each with an icon, a title, a subtitle and
 * a summary built from the row's limitItem switches and times. getView inflates a new view or
 * reuses one through ViewHolder, builds the summary, and picks a card background from the row's
 * place in the list. Tapping a row turns its limitItem into JSON in a Bundle, records the row on
 * the hosting detail activity and opens the control settings screen with request code 1000. Icons
 * come from stored bytes when present; otherwise loadAppForTimeManager sets a single icon directly
 * or launches a coroutine on the host's scope, and getCombineBitmap merges up to four icons loaded
 * concurrently. The row list is the shared state, and only the constructor and notifyChanged
 * assign it.
 */
package com.vivo.usage_stats.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import com.vivo.common.route.ARouterWrapper
import com.vivo.common.util.BitmapUtils
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.GsonUtils
import com.vivo.common.util.TimeManagerUtils
import com.vivo.common.util.getHourAndMinutes
import com.vivo.common.util.getHourAndMinutesPair
import com.vivo.common.view.ListContent
import com.vivo.common.view.RoundImageView
import com.vivo.usage_stats.R
import com.vivo.usage_stats.data.AppLimitSetData
import com.vivo.usage_stats.view.TimeManagerAppDetailActivity
import com.vivo.usage_stats.view.TimeManagerDetailActivity
import com.vivo.usage_stats.view.TimeManagerTypeDetailActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * mContext serves as the source of the inflater and resources and also as the host that receives
 * clicks. On tap it is cast to Activity, and it is matched against the detail activity types to
 * get a coroutine scope and to record the tapped row. mData may be null, which shows an empty
 * list.
 */
class AppLimitAdapter(internal val mContext: Context, mData: MutableList<AppLimitSetData>?) : BaseAdapter() {

    companion object {
        const val TAG = "FC.AppLimitAdapter"
    }

    /**
     * Row list read by getCount, getView and the click listener; null means no rows. Click
     * handlers read it when the tap happens, so after notifyChanged they see the newest list.
     */
    private var mAppLimitSetDatas: MutableList<AppLimitSetData>? = mData

    override fun getCount(): Int {
        // A null list counts as zero rows, so the list draws nothing instead of failing.
        if (mAppLimitSetDatas == null) {
            return 0
        }
        return mAppLimitSetDatas!!.size
    }

    /**
     * Returns the position itself, not the AppLimitSetData row; getItemId returns the same number
     * as a Long.
     */
    override fun getItem(position: Int): Any {
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Replaces the row list reference and asks the attached list to redraw; passing null empties
     * the list, because getCount then returns 0.
     */
    fun notifyChanged(mData: MutableList<AppLimitSetData>?) {
        mAppLimitSetDatas = mData
        super.notifyDataSetChanged()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val inflater = LayoutInflater.from(mContext)
        var ret: View
        var holder: ViewHolder?
        if (convertView == null) {
            ret = if (CommonUtil.isCardEnable()) {
                inflater.inflate(R.layout.time_manager_limit_list_item_rom15_0, null)
            } else {
                inflater.inflate(R.layout.time_manager_limit_list_item, null)
            }
            holder = ViewHolder(ret)
            holder.icon = ret.findViewById(R.id.app_icon) as RoundImageView
            holder.icon?.setTag(position)
            holder.appItem = ret.findViewById(R.id.appItem) as ListContent
            ret.tag = holder
        } else {
            ret = convertView
            holder = ret.tag as ViewHolder
        }

        // The listener is set on every bind and replaces the one from the view's previous row, so
        // the captured position always matches the row now shown. A fast double tap, as reported
        // by CommonUtil.isFastDoubleClick, returns early without navigating.
        holder.itemView.setOnClickListener {
            if (CommonUtil.isFastDoubleClick()) {
                return@setOnClickListener
            }
            FCLogUtil.d(TAG, "getView OnClickListener")
            // The row is read from the list when the tap happens, not when the view is bound; its
            // limitItem JSON, label and index go into the Bundle under the keys below.
            val clickedData: AppLimitSetData = mAppLimitSetDatas!!.get(position)
            val detail: String = GsonUtils.toJson(clickedData!!.limitItem)
            val bundle = Bundle()
            bundle.putString("limit_app_name", clickedData!!.mLabel)
            bundle.putString("app_detail", detail)
            bundle.putInt("app_index", position)
            bundle.putBoolean("coming_from_usage_stats", true)
            // Records the tapped row on whichever of the three detail activities hosts the
            // adapter; any other host records nothing but still navigates.
            when (mContext) {
                is TimeManagerDetailActivity -> {
                    mContext.mNeedDeleteLimitData = clickedData!!
                }
                is TimeManagerAppDetailActivity -> {
                    mContext.mNeedDeleteLimitData = clickedData!!

                }
                is TimeManagerTypeDetailActivity -> {
                    mContext.mNeedDeleteLimitData = clickedData!!
                }
            }
            // Passes request code 1000 with the host as an Activity; mContext must be an Activity,
            // or the cast throws ClassCastException on tap.
            ARouterWrapper.navigateSingerActivity(
                "/app_manager/ControlSettingsContentActivity",
                bundle,
                1000,
                mContext as Activity)
        }
        val value: AppLimitSetData = mAppLimitSetDatas!!.get(position)
        // Stored icon bytes take priority; only rows without them go through
        // loadAppForTimeManager.
        val imageByte = value.limitItem?.bitmapIconByte
        if (imageByte != null) {
            // decodeByteArray reads the whole array; if the bytes are not a decodable image it
            // returns null, and setImageBitmap then clears the icon.
            val iconBitmap = imageByte?.let { it1 ->
                BitmapFactory.decodeByteArray(
                    it1, 0,
                    imageByte?.size ?: 0
                )
            }
            holder.icon?.setImageBitmap(iconBitmap)
        } else {
            loadAppForTimeManager(value, holder.icon, position, ret)
        }
        holder.appItem?.setTitle(value.mLabel)

        // From here on each row needs a non-null limitItem. The icon path above tolerates null,
        // but here a null limitItem throws NullPointerException.
        val limitItem = value.limitItem!!

        val sleepStartTimeInMills = limitItem!!.sleepStartTime
        val sleepEndTimeInMills = limitItem!!.sleepEndTime

        // Branches are tested top to bottom and the first match wins. limitState 1, or a zero
        // limitTime with limitSwitch 1, shows the disabled text even when other switches are on,
        // and limitState 2 shows always-allowed. After that the two switches pick the wording:
        // both 0 gives "not open", both 1 the combined text, only sleepTimeSwitch the sleep text,
        // and any other combination falls to the else branch.
        val summary = when {
            limitItem!!.limitState == 1 || (limitItem!!.limitTime == 0L && limitItem!!.limitSwitch == 1) -> mContext.getString(
                R.string.disable_use_app
            )
            limitItem!!.limitState == 2 -> mContext.getString(R.string.always_allow_app_title)
            limitItem!!.limitSwitch == 0 && limitItem!!.sleepTimeSwitch == 0 -> mContext.getString(
                R.string.app_limit_not_open
            )
            limitItem!!.limitSwitch == 1 && limitItem!!.sleepTimeSwitch == 1 -> {
                // Computes the span in milliseconds between the two sleep times and wraps across a
                // 86,400,000 ms day. Example: start 79,200,000 and end 28,800,000 gives 50,400,000
                // (14 h). Start 3,600,000 and end 7,200,000 gives 86,400,000 − 7,200,000 +
                // 3,600,000 = 82,800,000 (23 h).
                val newSleepStartTime: Long = if (sleepStartTimeInMills > sleepEndTimeInMills) {
                    (sleepStartTimeInMills - sleepEndTimeInMills).toLong()
                } else {
                    ((86400000 - limitItem!!.sleepEndTime + limitItem!!.sleepStartTime).toLong())
                }

                // When that span is below limitTime, the summary shows only the sleep range
                // followed by the used-enable text, with no allowed duration. Otherwise the
                // allowed time goes on a second line.
                if (newSleepStartTime < limitItem!!.limitTime) {
                    // The end time is formatted first and the start time second; the flag passed
                    // with the start is true only when sleepEndTime is later than sleepStartTime.
                    val sleepStr = mContext.resources.getString(
                        R.string.stop_time_list_item_content,
                        CommonUtil.refreshTimeFormat(
                            mContext,
                            sleepEndTimeInMills,
                            false
                        ),
                        CommonUtil.refreshTimeFormat(
                            mContext,
                            sleepStartTimeInMills,
                            sleepEndTimeInMills > sleepStartTimeInMills
                        )
                    )
                    "$sleepStr ${mContext.getString(R.string.used_enable)}"
                } else {
                    // Reads limitContents[0] when present; an empty list counts as no apps. A
                    // single entry covering at most one app gets the simple wording. Anything
                    // larger gets the "total" wording.
                    if (limitItem!!.limitContents.size <= 1 &&
                        (limitItem!!.limitContents.getOrNull(0)?.let { it.limitAppCount <= 1 } ?: true)) {
                        // Single-app wording puts the all-day label and the sleep range on the
                        // first line. The second line holds the used-enable text and limitTime
                        // formatted by getHourAndMinutes.
                        val daySpecificStr: String =
                            mContext.getString(R.string.allday)
                        val sleepStr = mContext.resources.getString(
                            R.string.stop_time_list_item_content,
                            CommonUtil.refreshTimeFormat(
                                mContext,
                                sleepEndTimeInMills,
                                false
                            ),
                            CommonUtil.refreshTimeFormat(
                                mContext,
                                sleepStartTimeInMills,
                                sleepEndTimeInMills > sleepStartTimeInMills
                            )
                        )
                        val contentStr: String = mContext.getString(R.string.used_enable)
                        val timeStr = getHourAndMinutes(mContext, limitItem.limitTime.toInt())
                        "$daySpecificStr $sleepStr\n$contentStr $timeStr"
                    } else {
                        // Multi-app wording picks a resource by whether hour and minute equal
                        // CommonUtil.ZERO, equal CommonUtil.ONE or exceed ONE. The zero-zero case
                        // is tested first, so a pair of zero hours and zero minutes gets the
                        // minute plural with quantity ONE and value ZERO. The hour-only and
                        // minute-only plurals are reached only after every mixed pair is ruled
                        // out.
                        val timePair = getHourAndMinutesPair(mContext, limitItem!!.limitTime)
                        val hour = timePair.first
                        val minute = timePair.second
                        var contentString: String = "";
                        when {
                            hour == CommonUtil.ZERO && minute == CommonUtil.ZERO -> contentString =
                                mContext.resources.getQuantityString(
                                    R.plurals.total_used_enable_minute,
                                    CommonUtil.ONE,
                                    CommonUtil.ZERO
                                )
                            // The four total_used_enable strings cover the singular and plural
                            // pairings. _1 is hour ONE with minute ONE, _2 is hour ONE with more
                            // minutes, _3 is more hours with minute ONE, and _4 is both above ONE.
                            hour == CommonUtil.ONE && minute == CommonUtil.ONE -> contentString =
                                mContext.resources.getString(
                                    R.string.total_used_enable_1,
                                    timePair.first,
                                    timePair.second
                                )
                            hour > CommonUtil.ONE && minute > CommonUtil.ONE -> contentString =
                                mContext.resources.getString(
                                    R.string.total_used_enable_4,
                                    timePair.first,
                                    timePair.second
                                )
                            hour == CommonUtil.ONE && minute > CommonUtil.ONE -> contentString =
                                mContext.resources.getString(
                                    R.string.total_used_enable_2,
                                    timePair.first,
                                    timePair.second
                                )
                            hour > CommonUtil.ONE && minute == CommonUtil.ONE -> contentString =
                                mContext.resources.getString(
                                    R.string.total_used_enable_3,
                                    timePair.first,
                                    timePair.second
                                )
                            // Reached only when hours are ZERO and minutes are not, so the minute
                            // plural takes minute as its quantity; the next branch does the same
                            // for whole hours.
                            hour == CommonUtil.ZERO -> contentString =
                                mContext.resources.getQuantityString(
                                    R.plurals.total_used_enable_minute,
                                    minute,
                                    timePair.second
                                )
                            minute == CommonUtil.ZERO -> contentString =
                                mContext.resources.getQuantityString(
                                    R.plurals.total_used_enable_hour,
                                    hour,
                                    timePair.first
                                )
                            else -> contentString = mContext.resources.getString(
                                R.string.total_used_enable_4,
                                timePair.first,
                                timePair.second
                            )
                        }
                        // As in the single-app branch, the all-day label and the sleep range sit
                        // on the first line and the total-time text on the second.
                        val daySpecificStr: String =
                                mContext.getString(R.string.allday)
                        val sleepStr = mContext.resources.getString(
                            R.string.stop_time_list_item_content,
                            CommonUtil.refreshTimeFormat(
                                mContext,
                                sleepEndTimeInMills,
                                false
                            ),
                            CommonUtil.refreshTimeFormat(
                                mContext,
                                sleepStartTimeInMills,
                                sleepEndTimeInMills > sleepStartTimeInMills
                            )
                        )
                        "$daySpecificStr $sleepStr\n$contentString"
                    }
                }
            }
            // Sleep-only rows join the all-day label to the sleep range with no space between
            // them, then add the used-enable text.
            limitItem!!.limitSwitch == 0 && limitItem!!.sleepTimeSwitch == 1 -> {
                val daySpecificStr: String =
                mContext.getString(R.string.allday)
                val sleepStr = mContext.resources.getString(
                    R.string.stop_time_list_item_content,
                    CommonUtil.refreshTimeFormat(
                        mContext,
                        sleepEndTimeInMills,
                        false
                    ),
                    CommonUtil.refreshTimeFormat(
                        mContext,
                        sleepStartTimeInMills,
                        sleepEndTimeInMills > sleepStartTimeInMills
                    )
                )
                val contentStr: String = mContext.getString(R.string.used_enable)
                "$daySpecificStr$sleepStr $contentStr"
            }
            else -> {
                // Uses the same single-app test as the combined branch: no content entries, or one
                // entry that counts at most one app. In that case the duration comes from
                // getHourAndMinutes.
                if (limitItem!!.limitContents.size <= 1 &&
                    (limitItem!!.limitContents.getOrNull(0)?.let { it.limitAppCount <= 1 } ?: true)) {
                    mContext.getString(
                        R.string.time_manager_app_limit_can_user_times_new,
                        getHourAndMinutes(mContext, limitItem.limitTime.toInt())
                    )
                } else {
                    // Uses the same hour and minute selection as the combined branch, but with the
                    // can-user-times resources and no sleep line.
                    val timePair = getHourAndMinutesPair(mContext, limitItem!!.limitTime)
                    val hour = timePair.first
                    val minute = timePair.second
                    when {
                        hour == CommonUtil.ZERO && minute == CommonUtil.ZERO -> mContext.resources.getQuantityString(
                            R.plurals.time_manager_app_limit_can_user_times_new_total_minute,
                            CommonUtil.ONE,
                            CommonUtil.ZERO
                        )
                        hour == CommonUtil.ONE && minute == CommonUtil.ONE -> mContext.resources.getString(
                            R.string.time_manager_app_limit_can_user_times_new_total_1,
                            timePair.first,
                            timePair.second
                        )
                        hour > CommonUtil.ONE && minute > CommonUtil.ONE -> mContext.resources.getString(
                            R.string.time_manager_app_limit_can_user_times_new_total_4,
                            timePair.first,
                            timePair.second
                        )
                        hour == CommonUtil.ONE && minute > CommonUtil.ONE -> mContext.resources.getString(
                            R.string.time_manager_app_limit_can_user_times_new_total_2,
                            timePair.first,
                            timePair.second
                        )
                        hour > CommonUtil.ONE && minute == CommonUtil.ONE -> mContext.resources.getString(
                            R.string.time_manager_app_limit_can_user_times_new_total_3,
                            timePair.first,
                            timePair.second
                        )
                        hour == CommonUtil.ZERO -> mContext.resources.getQuantityString(
                            R.plurals.time_manager_app_limit_can_user_times_new_total_minute,
                            minute,
                            timePair.second
                        )
                        minute == CommonUtil.ZERO -> mContext.resources.getQuantityString(
                            R.plurals.time_manager_app_limit_can_user_times_new_total_hour,
                            hour,
                            timePair.first
                        )
                        else -> mContext.resources.getQuantityString(
                            R.plurals.time_manager_app_limit_can_user_times_new_total_minute,
                            hour,
                            timePair.second
                        )
                    }
                }
            }
        }
        holder.appItem?.setSummary(summary)
        val subTitle = limitItem.getSubTitle()
        holder.appItem?.setSubtitle(subTitle)

        // In card mode each row gets the inner offset as left padding and a selector background
        // whose rounded corners depend on its position. In non-card mode the row gets only the
        // outer offset.
        if (CommonUtil.isCardEnable()) {
            ret.setPadding(
                mContext.resources.getDimensionPixelSize(R.dimen.torviria_card_inner_offset_rom15_0),
                0,
                0,
                0
            )
            // With three rows, row 0 gets top corners and a divider, row 1 the plain selector and
            // a divider, and row 2 bottom corners with no divider. A single row gets all corners
            // and no divider.
            val backGround: Drawable?
            if (position == 0) {
                if (mAppLimitSetDatas != null && (position + 1) == mAppLimitSetDatas!!.size) {
                    holder.appItem?.showDividerLine(false)
                    backGround = CommonUtil.getAllRadiusVListItemSelectorDrawable()
                } else {
                    holder.appItem?.showDividerLine(true)
                    backGround = CommonUtil.getTopRadiusVListItemSelectorDrawable()
                }
            } else {
                if (mAppLimitSetDatas != null && (position + 1) == mAppLimitSetDatas!!.size) {
                    holder.appItem?.showDividerLine(false)
                    backGround = CommonUtil.getBottomRadiusVListItemSelectorDrawable()
                } else {
                    holder.appItem?.showDividerLine(true)
                    backGround = CommonUtil.getVListItemSelectorDrawable()
                }
            }
            ret.background = backGround
        } else {
            ret.setPadding(
                mContext.resources.getDimensionPixelSize(R.dimen.torviria_card_outer_offset),
                0,
                0,
                0
            )
        }
        return ret
    }

    // Loads up to four icons concurrently and combines them into one bitmap
    internal suspend fun getCombineBitmap(urlList: List<Any?>): Bitmap {
        // Sets the upper index for both loops: more than four entries caps it at 3 (indices 0 to
        // 3, four icons), otherwise it is size − 1. For example, six entries use 0..3 and three
        // use 0..2. An empty list gives −1, so both loops skip and combineBitmap gets an empty
        // list.
        val finalUrlListSize = if (urlList.size > 4) 3 else urlList.size - 1
        val inputList = mutableListOf<Deferred<Bitmap?>>()
        val jobList = mutableListOf<Bitmap?>()
        // Every job starts before any is awaited, so the loads run together on Dispatchers.IO;
        // each block receives the whole list, its index and this adapter. A job is created only
        // when getCoroutineScope returns a scope.
        for (i in 0..finalUrlListSize) {
            getCoroutineScope()?.let {
                val job: Deferred<Bitmap?> = it.async(
                    Dispatchers.IO,
                    block = AppLimitAdapterGetCombineBitmapDeferredClosure(urlList, i, this@AppLimitAdapter)
                )
                inputList.add(job)
            }
        }

        // Awaiting in index order keeps jobList in urlList order, whichever load finishes first. A
        // null bitmap keeps its slot, and the ordered list goes to BitmapUtils.combineBitmap with
        // mContext.
        for (i in 0..finalUrlListSize) {
            val job = inputList.get(i)
            val bitmap = job.await()
            jobList.add(bitmap)
        }

        return BitmapUtils.combineBitmap(
            mContext, jobList
        )
    }

    /**
     * Only the two detail activities below supply a scope. Any other host,
     * TimeManagerTypeDetailActivity included, gets null, so multi-content icon coroutines are not
     * launched there.
     */
    private fun getCoroutineScope(): CoroutineScope? {
        when (mContext) {
            is TimeManagerDetailActivity -> {
                return mContext.getCoroutineScope()
            }
            is TimeManagerAppDetailActivity -> {
                return mContext.getCoroutineScope()
            }
            else -> {
                return null
            }
        }
    }

    /**
     * Fills imageView for a row that has no stored icon bytes; id is the row position and
     * convertView the row view, and both are handed to the coroutine for multi-content rows.
     */
    private fun loadAppForTimeManager(
        mAppLimitSetData: AppLimitSetData,
        imageView: ImageView?,
        id: Int,
        convertView: View
    ) {
        val item = mAppLimitSetData!!.limitItem
        val contents = item?.limitContents
        // A missing view, null contents or empty contents returns with the image untouched, so a
        // recycled view keeps whatever icon it last showed.
        if (imageView == null || contents == null || contents.isEmpty()) {
            return
        }
        // A single content entry is set synchronously: mType 1 loads its app icon, mType 2 its
        // type icon, and any other mType leaves the image unchanged.
        if (contents.size == 1) {
            when {
                contents.get(0)!!.mType == 1 -> {
                    TimeManagerUtils.loadAppIcon(contents.get(0)!!.mAppIcon, imageView)
                }
                contents.get(0)!!.mType == 2 -> {
                    imageView.setImageResource(
                        TimeManagerUtils
                            .getTypeIcon(contents.get(0)!!.mAppTypeId)
                    )
                }
            }
        } else {
            // Two or more entries are handed to a coroutine on the host's scope; with no scope
            // nothing is launched and the image stays as it was.
            var coroutineScope = getCoroutineScope();
            coroutineScope?.launch(
                block = AppLimitAdapterLoadAppForTimeManagerClosure(convertView, id, this, mAppLimitSetData)
            )
        }
    }

    /**
     * Caches a row's views in the root view's tag. icon and appItem are filled only right after
     * inflation, and itemView is the root that gets the click listener.
     */
    class ViewHolder(itemView: View) {
        var icon: RoundImageView? = null
        var appItem: ListContent? = null
        val itemView = itemView
    }
}
