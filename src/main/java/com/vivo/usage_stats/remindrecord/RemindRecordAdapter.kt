/*
 * Feeds remind records to a RecyclerView using one of two row layouts, health or gaze.
 * setRemindRecordDTOList copies the list and redraws every row. The view type then decides which
 * layout onCreateViewHolder inflates and which holder onBindViewHolder uses. Gaze rows also
 * receive the maximum used duration when bound.
 */
package com.vivo.usage_stats.remindrecord

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.vivo.common.manager.SystemFilletManager
import com.vivo.usage_stats.R
import com.vivo.usage_stats.data.dto.BaseRemindItemDTO
import com.vivo.usage_stats.data.dto.GazeRemindRecordDTO

class RemindRecordAdapter : RecyclerView.Adapter<ViewHolder>() {

    /**
     * Passed to gaze rows at bind time. Setting it does not notify, so only rows bound afterwards
     * see the new value.
     */
    private var mMaxUsedDuration:Long = 0L

    private val mRemindRecordDTOList = ArrayList<BaseRemindItemDTO>()

    private var healthRemindItemRvLayout : RelativeLayout? = null

    fun setMaxUsedDuration(usedDuration : Long) {
        mMaxUsedDuration = usedDuration
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setRemindRecordDTOList(list: List<BaseRemindItemDTO>?) {
        // Copies the caller's list, so later changes to that list are unseen until this runs
        // again. A null argument throws at the !!.
        mRemindRecordDTOList.clear()
        mRemindRecordDTOList.addAll(list!!)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = mRemindRecordDTOList.size

    override fun getItemViewType(position: Int): Int {
        // The type comes from the first record only, so all rows share one layout. A gaze record
        // at index 0 makes every row gaze; anything else makes every row health.
        return if (mRemindRecordDTOList.size > 0 && mRemindRecordDTOList[0] is GazeRemindRecordDTO)
            VIEW_HOLDER_TYPE_GAZE
        else
            VIEW_HOLDER_TYPE_HEALTH
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (getItemViewType(position) == VIEW_HOLDER_TYPE_HEALTH) {
            // The card look goes to the layout of the holder being bound.
            SystemFilletManager.setCardDifferentGear(
                holder.itemView.findViewById<RelativeLayout>(R.id.health_remind_item_rv_layout),
                1,
                SystemFilletManager.filletLevel(),
                R.color.torviria_card_background_color
            )
            (holder as HealthRecordViewHolder).bindViewHolder(mRemindRecordDTOList[position])
        } else {
            (holder as GazeRecordViewHolder).bindViewHolder(mRemindRecordDTOList[position], mMaxUsedDuration)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View
        val layoutInflater = LayoutInflater.from(parent.context)
        return if (viewType == VIEW_HOLDER_TYPE_HEALTH) {
            view = layoutInflater.inflate(R.layout.health_remind_record_item_view, null, false)
            healthRemindItemRvLayout = view.findViewById(R.id.health_remind_item_rv_layout)
            HealthRecordViewHolder(view)
        } else {
            view = layoutInflater.inflate(R.layout.gaze_remind_record_item_view, null, false)
            GazeRecordViewHolder(view)
        }
    }

    companion object {
        private const val VIEW_HOLDER_TYPE_GAZE = 1
        private const val VIEW_HOLDER_TYPE_HEALTH = 0
    }
}
