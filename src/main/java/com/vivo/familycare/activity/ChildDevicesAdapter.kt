/*
 * Shows each child device as a card row with a device icon, name, status text and, for statuses 1
 * and 2, a battery gauge. The adapter keeps its own copy of the device list. submitData replaces
 * that copy and redraws. onBindViewHolder passes each item to ViewHolder.bind, along with whether
 * it is the last row. The ViewHolder builds its status and battery views once in init, inside a
 * subtitle layout handed to ListContent. After that, bind only changes their text, colour,
 * visibility and gauge width.
 */
package com.vivo.familycare.activity

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.torviria.vbaseres.token.SymbolType
import com.vivo.common.CommonOperation
import com.vivo.common.bean.ChildDeviceIdDTO
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FontSizeLimitUtils
import com.vivo.common.util.SymbolUtils
import com.vivo.common.util.beGone
import com.vivo.common.util.beVisible
import com.vivo.common.view.ListContent
import com.vivo.common.view.widget.FcTextView
import com.vivo.familycare.R
import kotlin.properties.Delegates

class ChildDevicesAdapter : RecyclerView.Adapter<ChildDevicesAdapter.ViewHolder>() {

    companion object {
        const val TAG = "FC.ChildDevicesAdapter"
    }

    /**
     * Filled only through submitData, which copies the elements in, so later changes to the
     * caller's list do not reach the adapter until submitData is called again.
     */
    private var mData: MutableList<ChildDeviceIdDTO> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_child_devices, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mData[position]
        // The last row gets no divider line, so a list of three items draws dividers under rows 0
        // and 1 only.
        holder.bind(item, position == mData.lastIndex)
    }

    override fun getItemCount() = mData.size

    @SuppressLint("NotifyDataSetChanged")
    fun submitData(data: List<ChildDeviceIdDTO>?) {
        if (data != null) {
            mData.clear()
            mData.addAll(data)
            notifyDataSetChanged()
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        companion object {
            /**
             * Full gauge width in pixels (15 dp), computed once from the application context and
             * shared by all holders; setBatteryValue scales it by the battery percentage.
             */
            private val percent99: Int = CommonUtil.dip2px(CommonOperation.applicationContext, 15f)
        }

        /**
         * These views live inside the inflated subtitle layout, not directly in itemView, so init
         * assigns them after that layout exists; notNull throws if one is read before assignment.
         */
        private var deviceOnline: FcTextView by Delegates.notNull()
        private var mDeviceBatteryPowerPercent: FcTextView by Delegates.notNull()
        private var mDeviceBatteryPowerLayout: RelativeLayout by Delegates.notNull()
        private var mBatteryPowerImageView: ImageView by Delegates.notNull()
        private var deviceHasBatteryPowerView: View by Delegates.notNull()
        private var mListContent: ListContent by Delegates.notNull()

        init {
            mListContent = itemView.findViewById(R.id.card_devices_listcontent)
            // Inflated with no parent so it can be handed to ListContent as its widget; the fields
            // below are then looked up inside this view.
            val view =
                LayoutInflater.from(itemView.context)
                    .inflate(R.layout.item_child_device_list_subtitle, null)
            mListContent.setWidgetType(4, view)
            mListContent.setCardTopMargin(0)

            deviceOnline = view.findViewById<FcTextView>(R.id.tv_device_online)
            mDeviceBatteryPowerPercent = view.findViewById<FcTextView>(R.id.tv_battery_power_percent)
            mDeviceBatteryPowerLayout = view.findViewById<RelativeLayout>(R.id.rl_battery_power)
            mBatteryPowerImageView =
                view.findViewById<ImageView>(R.id.iv_battery_power_background)
            deviceHasBatteryPowerView = view.findViewById<View>(R.id.iv_battery_has_power)

            // Passes the title, subtitle, status and percent views to FontSizeLimitUtils at the
            // FONT_GEARS_FIVE level once per holder, not on every bind.
            itemView.context?.let { context ->
                FontSizeLimitUtils.resetFontsizeIfneeded(
                    context,
                    mListContent.titleView,
                    FontSizeLimitUtils.FONT_GEARS_FIVE
                )
                FontSizeLimitUtils.resetFontsizeIfneeded(
                    context,
                    mListContent.subtitleView,
                    FontSizeLimitUtils.FONT_GEARS_FIVE
                )
                FontSizeLimitUtils.resetFontsizeIfneeded(
                    context,
                    deviceOnline,
                    FontSizeLimitUtils.FONT_GEARS_FIVE
                )
                FontSizeLimitUtils.resetFontsizeIfneeded(
                    context,
                    mDeviceBatteryPowerPercent,
                    FontSizeLimitUtils.FONT_GEARS_FIVE
                )
            }
        }

        /**
         * Picks the battery image and sizes the fill view: 0 and 100 use the empty or full icon
         * with the fill hidden, and any other value shows the fill over the empty icon with its
         * width scaled from percent99.
         */
        private fun setBatteryValue(batteryValue: Int) {
            when (batteryValue) {
                100 -> {
                    deviceHasBatteryPowerView.visibility = View.GONE
                    mBatteryPowerImageView.setImageResource(R.drawable.fc_icon_battery_full)
                }

                0 -> {
                    deviceHasBatteryPowerView.visibility = View.GONE
                    mBatteryPowerImageView.setImageResource(R.drawable.fc_icon_battery_empty)
                }

                else -> {
                    deviceHasBatteryPowerView.visibility = View.VISIBLE
                    mBatteryPowerImageView.setImageResource(R.drawable.fc_icon_battery_empty)
                    deviceHasBatteryPowerView.run {
                        // 低于10%时按10%宽度显示
                        val width = (percent99 * (if (batteryValue < 10) 10 else batteryValue) * 0.01).toInt()
                        val param: RelativeLayout.LayoutParams? =
                            layoutParams as? RelativeLayout.LayoutParams
                        // Only resized when the fill view sits in RelativeLayout params; otherwise
                        // its width is left as it was. Reassigning layoutParams makes the view lay
                        // out again.
                        if (param != null) {
                            param.width = width
                            layoutParams = param
                        }
                        FCLogUtil.d(TAG, "buttery width:$width")
                    }
                }
            }
        }

        /**
         * Both the symbol icon and the fallback drawable depend on deviceType: "pad" in any letter
         * case gets the tablet pair, and every other value, including null, gets the phone pair.
         */
        fun bind(item: ChildDeviceIdDTO, isLastItem: Boolean) {
            val iconInt =
                if ("pad".equals(item.deviceType, ignoreCase = true)) {
                    1073663
                } else {
                    1073490
                }
            val fontIconInt =
                if ("pad".equals(item.deviceType, ignoreCase = true)) {
                    R.drawable.fc_vigour_icon_tablet_line
                } else {
                    R.drawable.fc_vigour_icon_phone_line
                }
            mListContent.setMarginStartAndEnd(
                (CommonUtil.dip2px(CommonOperation.applicationContext, 24f))
            )
            SymbolUtils.setListIconSymbol(
                mListContent,
                SymbolType.VLISTITEM_ICON,
                iconInt,
                false,
                false,
                true,
                fontIconRes = fontIconInt,
                iconSize = 24
            )
            mListContent.setTitle(item.deviceName)
            mListContent.showDividerLine(!isLastItem)
            // Each handled branch sets the status text, colour, subtitle visibility and battery
            // layout, because holders are reused and would otherwise keep the previous row's
            // state; a status other than 1, 2 or 3 changes none of these.
            when (item.deviceStatus) {
                // Status 1 is online: the status text is blue and the subtitle is hidden.
                1 -> { //在线
                    deviceOnline.text =
                        CommonOperation.applicationContext.getString(R.string.fc_device_status_is_online)
                    deviceOnline.setTextColor(
                        ContextCompat.getColor(
                            CommonOperation.applicationContext,
                            R.color.fc_app_blue
                        )
                    )
                    mListContent.subtitleView?.let {
                        it.beGone()
                    }

                    // A missing battery DTO or value hides the whole gauge; otherwise the percent
                    // text, its spoken description and the gauge image are all set from the same
                    // number.
                    val batteryValue = item.batteryStatusDTO?.value?.toInt()
                    batteryValue?.also {
                        mDeviceBatteryPowerLayout.beVisible()
                        mDeviceBatteryPowerPercent.text = "$batteryValue%"
                        mDeviceBatteryPowerPercent.contentDescription =
                            CommonOperation.applicationContext.getString(
                                R.string.fc_widget_battery_content_desc,
                                batteryValue.toString()
                            )
                        setBatteryValue(batteryValue)
                    } ?: run { mDeviceBatteryPowerLayout.beGone() }
                }

                // Status 2 is offline: battery handling matches the online case, and only the
                // status text and its fc_tip colour differ.
                2 -> { //离线
                    deviceOnline.text =
                        CommonOperation.applicationContext.getString(R.string.fc_device_status_is_offline)
                    deviceOnline.setTextColor(
                        ContextCompat.getColor(
                            CommonOperation.applicationContext,
                            R.color.fc_tip
                        )
                    )
                    mListContent.subtitleView?.let {
                        it.beGone()
                    }

                    val batteryValue = item.batteryStatusDTO?.value?.toInt()
                    batteryValue?.also {
                        mDeviceBatteryPowerLayout.beVisible()
                        mDeviceBatteryPowerPercent.text = "$batteryValue%"
                        mDeviceBatteryPowerPercent.contentDescription =
                            CommonOperation.applicationContext.getString(
                                R.string.fc_widget_battery_content_desc,
                                batteryValue.toString()
                            )
                        setBatteryValue(batteryValue)
                    } ?: run { mDeviceBatteryPowerLayout.beGone() }
                }

                // Status 3 shows the no-location text in the error colour, shows the subtitle with
                // the signal error message and always hides the battery gauge.
                3 -> {
                    deviceOnline.text =
                        CommonOperation.applicationContext.getString(R.string.fc_device_status_nolocation)
                    deviceOnline.setTextColor(
                        ContextCompat.getColor(
                            CommonOperation.applicationContext,
                            R.color.fc_error_txt
                        )
                    )
                    mListContent.subtitleView?.let {
                        it.beVisible()
                    }
                    mListContent.setSubtitle(
                        CommonOperation.applicationContext.getString(R.string.fc_singal_error)
                    )
                    mDeviceBatteryPowerLayout.beGone()
                }

                else -> {}
            }
        }
    }
}
