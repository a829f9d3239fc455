/*
 * Feeds a RecyclerView from either a string list or a DateItemDTO list, using mItemType to choose
 * the list, the row layout and the view holder. Every position reports the same view type, so the
 * whole adapter changes mode at once through setAdapterList or setDateAdapterList. Plain rows get
 * optional styling at creation time from two hide-line flags. Clicks from both holder types go to
 * mItemClickCallback, which must be set before any bind.
 */
package com.vivo.common.view.bottomselectdialog

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.vivo.common.R
import com.vivo.common.util.CommonUtil

class SelectAdapter(val mContext: Context) : RecyclerView.Adapter<SelectVH>() {

    /**
     * Must be assigned through setItemClickCallBack before the first bind, or the lateinit read
     * throws.
     */
    lateinit var mItemClickCallback: BottomSelectDialog.SelectItemClickCallback

    var mItemType: Int = ITEM_TYPE_DEFAULT
    private var textLists: MutableList<String> = arrayListOf()
    private var dateLists: MutableList<DateItemDTO> = arrayListOf()
    private var hideSelectBottoTitleLine: Boolean = false
    private var hideSelectBottomLine: Boolean = false
    /**
     * Used only by the hideSelectBottomLine styling; while null, that styling resets the title to
     * the default typeface.
     */
    private var multiButtonTypeface: Typeface? = null

    companion object{
        val ITEM_TYPE_DEFAULT = 0
        val ITEM_TYPE_DATE = 1
    }

    override fun getItemViewType(position: Int): Int = mItemType

    override fun onBindViewHolder(holder: SelectVH, position: Int) {
        if(mItemType == ITEM_TYPE_DATE) {
            // A holder of the other kind is left unbound here rather than cast.
            if(holder is DateSelectVH) {
                holder.onBindItem(dateLists[position], mItemClickCallback)
            }
        }else holder.onBindItem(textLists[position], mItemClickCallback)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectVH {
        if(mItemType == ITEM_TYPE_DATE) {
            val dateView = LayoutInflater.from(mContext).inflate(R.layout.bottom_select_date_item_view, parent, false)
            return DateSelectVH(dateView, mContext)
        }
        val rootView = LayoutInflater.from(mContext).inflate(R.layout.bottom_select_item_view, parent, false)
        // Styling runs once when a row view is created, not on bind, so a recycled row keeps the
        // flags that were in force when it was inflated.
        setStyleInHideSelectBottomLine(rootView)
        setStyleInHideSelectBottomTttleLine(rootView)
        return DefaultSelectVH(rootView)
    }

    private fun setStyleInHideSelectBottomLine(rootView: View){
        if(hideSelectBottomLine) {
            rootView.findViewById<ImageView>(R.id.mSelectBottomLine).visibility = View.GONE
            val titleView = rootView.findViewById<TextView>(R.id.mSelectTitle)
            titleView.layoutParams =
                    (titleView.layoutParams as LinearLayout.LayoutParams).apply {
                        // The height is converted from dp, but the padding below is raw pixels.
                        height = CommonUtil.dip2px(mContext, 57f)
                        width = ViewGroup.LayoutParams.MATCH_PARENT
                    }
            titleView.setPadding(0,0,0,30)
            titleView.textSize = 16f
            titleView.gravity = Gravity.CENTER
            titleView.setTextColor(mContext.getColor(R.color.noti_dialog_cancel))
            titleView.typeface = multiButtonTypeface
        }
    }

    private fun setStyleInHideSelectBottomTttleLine(rootView: View) {
        // Runs after the bottom-line styling, so when both flags are on, its 36px top padding
        // replaces the 30px bottom padding set there.
        if(hideSelectBottoTitleLine) {
            rootView.findViewById<ImageView>(R.id.mSelectBottomLine).visibility = View.GONE
            rootView.findViewById<TextView>(R.id.mSelectTitle).gravity = Gravity.CENTER
            rootView.findViewById<TextView>(R.id.mSelectTitle).setPadding(0,36,0,0)
        }
    }


    /**
     * Counts only the list for the current mode; the other list keeps its contents but is not
     * shown.
     */
    override fun getItemCount(): Int =  if(mItemType == ITEM_TYPE_DATE){
        (dateLists).size
    }else (textLists).size

    fun setAdapterList(list: List<String>, itemType: Int = ITEM_TYPE_DEFAULT) {
        setAdapterList(list, false, itemType)
    }

    fun setAdapterList(list: List<String>, hideSelectBottomLine: Boolean,
                       itemType: Int = ITEM_TYPE_DEFAULT) {
        // Set when the list has one item or none, and cleared for a longer list.
        hideSelectBottoTitleLine = list.size <= 1
        // Only a true value is stored, so once set, the flag stays on for every later call on this
        // adapter.
        if (hideSelectBottomLine) {
            this.hideSelectBottomLine = hideSelectBottomLine
        }
        mItemType = itemType
        textLists.clear()
        textLists.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * The item type defaults to ITEM_TYPE_DEFAULT, so callers must pass ITEM_TYPE_DATE here, or
     * the string list is shown instead.
     */
    fun setDateAdapterList(list: List<DateItemDTO>, itemType: Int = ITEM_TYPE_DEFAULT
    ) {
        mItemType = itemType
        dateLists.clear()
        dateLists.addAll(list)
        notifyDataSetChanged()
    }

    fun setItemClickCallBack(itemClickCallback: BottomSelectDialog.SelectItemClickCallback) {
        this.mItemClickCallback = itemClickCallback
    }

    fun setMultiButtonTypeface(typeface: Typeface) {
        multiButtonTypeface = typeface
    }
}
