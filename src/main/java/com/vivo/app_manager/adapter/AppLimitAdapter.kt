/*
 * Supplies the rows of an animated expandable list in which each group is an app type (a
 * FirstNode) and each child is an app (a SecondNode), each row carrying a checkbox. A tap on a
 * child or group sets isSelected on the shown nodes and, once setOriginData has supplied the full
 * data, on the matching nodes of that full list. The choice is then recorded in SetAppLimitHelper
 * as either one parent entry for the whole type or one entry per app, the list is refreshed, and
 * AppLimitListener.itemClick is told. While a search is active, mAppLimitValues may be a filtered
 * list whose groups point into mAppLimitAllValues through indexInOriginData, and keyWords is
 * highlighted in child labels. Group rows are recycled through a holder kept in the view tag,
 * while child rows are inflated anew on every call.
 */
package com.vivo.app_manager.adapter

import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import app.drawable2.ClickAnimDrawable
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter.base.entity.node.BaseNode
import com.torviria.widget.selection.VCheckBox
import com.vivo.app_manager.R
import com.vivo.app_manager.adapter.node.FirstNode
import com.vivo.app_manager.adapter.node.SecondNode
import com.vivo.app_manager.view.CustomExpandableListView
import com.vivo.common.talkback.TalkBackUtils
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.GlideRequestManager
import com.vivo.common.util.highlightKeywordInString
import com.vivo.common.view.Divider
import com.vivo.common.view.widget.FcTextView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * mAppLimitValues is the list actually drawn. isMinorGuide and isInMinorMode only matter for a
 * child whose showMinorInfo is 0, where either one makes the minor-mode notice visible.
 */
class AppLimitAdapter(
    private val mContext: Context,
    private var mAppLimitValues: List<BaseNode>,
    val isMinorGuide: Boolean = false,
    val isInMinorMode: Boolean = false
) :
    CustomExpandableListView.AnimatedExpandableListAdapter() {

    /**
     * When this is neither null nor blank, each child label is drawn with it highlighted. Blank
     * means empty after trimming every char up to and including a space.
     */
    var keyWords: String? = null
    var isSearchList = false
    private var mAppLimitListener: AppLimitListener? = null
    /**
     * Full, unfiltered data. When it is non-null and non-empty, every all-selected check and every
     * group toggle reads the group at firstNode.indexInOriginData here. A shown group's index must
     * therefore be valid in this list. It is set only through setOriginData, which ignores null.
     */
    private var mAppLimitAllValues: List<BaseNode>? = null
    private val mInflater: LayoutInflater = LayoutInflater.from(mContext)
    /**
     * Position of the group whose checkbox was last pressed, or -1. It is cleared by expand or
     * collapse, by a click on a child checkbox, and when the last child of that group is bound.
     */
    private var mGroupClickIndex: Int = -1
    /**
     * Group positions that get the down arrow while expanded. setExpandPositionList replaces its
     * contents.
     */
    val expandPositionList = ArrayList<Int>()

    /**
     * itemClick receives the new checked state of the row that was tapped, whether a child or a
     * group.
     */
    interface AppLimitListener {
        // 点击应用的checkbox
        fun itemClick(isPostSetEmpty: Boolean)
    }

    /**
     * Holds a group row's views. It is stored in the row's tag so a recycled convertView can be
     * rebound without further findViewById calls.
     */
    inner class HolderViewType {
        var mAppLabel: TextView? = null
        var mCheckbox: VCheckBox? = null
        var mIndicator: ImageView? = null
        var summary: FcTextView ?= null
        var mCheckboxParentLayout: FrameLayout? = null // 复选框的父布局
        var typeContent: ConstraintLayout ?= null
    }

    /**
     * Inflates a new child row on each call, choosing the card or plain layout from
     * CommonUtil.isCardEnable(). It then binds the label, icon, checkbox, row click, talkback text
     * and minor info from the SecondNode at groupPosition/childPosition.
     */
    override fun getRealChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View? {
        val holderViewApp = HolderViewApp()
        val inflate = if (CommonUtil.isCardEnable()) {
            mInflater.inflate(R.layout.tree_second_layout_rom15_0, parent, false)
        } else {
            mInflater.inflate(R.layout.tree_second_layout, parent, false)
        }
        holderViewApp.mAppLabel = inflate.findViewById(R.id.app_name_tree_item)
        holderViewApp.mCheckbox = inflate.findViewById(R.id.selected_mark)
        holderViewApp.mAppIcon = inflate.findViewById(R.id.app_icon)
        holderViewApp.mRelAppItem = inflate.findViewById(R.id.rel_app_item)
        holderViewApp.minorInfo = inflate.findViewById(R.id.app_info)
        holderViewApp.contentLayout = inflate.findViewById(R.id.app_content_layout)
        holderViewApp.summary = inflate.findViewById(R.id.app_summary)
        inflate.tag = holderViewApp
        val divider: Divider? = inflate.findViewById(R.id.divider)
        // In card mode, the last child closes the card with a bottom-rounded background and no
        // divider, and every other child gets a plain selector with a divider. Example: a group
        // with 3 children at childPosition 2 gives 2 + 1 == 3, so that row is treated as last.
        if (CommonUtil.isCardEnable()) {
            val mAppLimitValue: BaseNode = mAppLimitValues[groupPosition]
            if (childPosition + 1 == mAppLimitValue.childNode!!.size) {
                divider?.visibility = View.GONE
                val drawable = CommonUtil.getBottomRadiusVListItemSelectorDrawable()
                drawable?.let {
                    if (drawable is ClickAnimDrawable) {
                        // The first state set matches pressed and the empty one matches everything
                        // else. Both entries hold the same colour, so the drawable keeps one tint
                        // whether or not it is pressed.
                        val defaultColorRam = IntArray(2)
                        defaultColorRam[0] = ContextCompat.getColor(
                            mContext,
                            R.color.app_limit_child_item_background_color
                        )
                        defaultColorRam[1] = ContextCompat.getColor(
                            mContext,
                            R.color.app_limit_child_item_background_color
                        )
                        val states = arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf())
                        val colorStateList = ColorStateList(states, defaultColorRam)
                        drawable.setColorStateList(colorStateList)
                    }
                    holderViewApp.contentLayout?.background = it
                }
            } else {
                divider?.visibility = View.VISIBLE
                val drawable = CommonUtil.getVListItemSelectorDrawable()
                drawable?.let {
                    if (drawable is ClickAnimDrawable) {
                        val defaultColorRam = IntArray(2)
                        defaultColorRam[0] = ContextCompat.getColor(
                            mContext,
                            R.color.app_limit_child_item_background_color
                        )
                        defaultColorRam[1] = ContextCompat.getColor(
                            mContext,
                            R.color.app_limit_child_item_background_color
                        )
                        val states = arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf())
                        val colorStateList = ColorStateList(states, defaultColorRam)
                        drawable.setColorStateList(colorStateList)
                    }
                    holderViewApp.contentLayout?.background = it
                }
            }
        } else {
            // Outside card mode, the selector goes on the whole inflated row rather than on
            // contentLayout, and no divider is drawn.
            divider?.visibility = View.GONE
            inflate.background = CommonUtil.getVListItemSelectorDrawable()
        }
        // These casts require every group to be a FirstNode and every child a SecondNode,
        // otherwise a ClassCastException is thrown.
        val firstNode: FirstNode = mAppLimitValues[groupPosition] as FirstNode
        val secondNode: SecondNode = firstNode.childNode!![childPosition] as SecondNode
        // 设置应用名称
        val keyWords: String? = keyWords
        if (keyWords == null || keyWords.trim { it <= ' ' }.isEmpty()) {
            holderViewApp.mAppLabel!!.text = secondNode.appInfo.appName
        } else {
            // The highlight colour follows the same card-mode switch as the layout choice.
            val green = if (CommonUtil.isCardEnable()) {
                ContextCompat.getColor(
                    mContext,
                    R.color.torviria_theme_primary_color_green_rom15_0
                )
            } else {
                ContextCompat.getColor(mContext, R.color.torviria_theme_primary_color_green)
            }

            holderViewApp.mAppLabel!!.text = secondNode.appInfo.appName
                .highlightKeywordInString(keyWords, green)
        }
        // 设置应用图标
        val requestBuilder = (Glide.with(this.mContext) as GlideRequestManager)
            .load(secondNode.appInfo.iconUrl)
            .error(android.R.drawable.sym_def_app_icon)
        // The icon is loaded from iconUrl with a cross-fade, corners rounded to 8dp, the platform
        // default app icon on error, and all disk caching enabled.
        val transitionOptions = DrawableTransitionOptions()
        transitionOptions.crossFade()
        requestBuilder.transition(transitionOptions)
        requestBuilder.transform(RoundedCorners(CommonUtil.dip2px(mContext, 8f)))
            .diskCacheStrategy(DiskCacheStrategy.ALL).into(holderViewApp.mAppIcon!!)
        // 先将OnCheckedChangeListener 置为 null, 以避免setChecked前面多次赋值时多次触发OnCheckedChange的回调
        holderViewApp.mCheckbox!!.setOnCheckedChangeListener(null)
        // Child checkbox handler. It updates the app, decides from the whole group whether the
        // type is now fully selected, and writes either a parent entry or child entries to
        // SetAppLimitHelper before refreshing.
        holderViewApp.mCheckbox!!.setOnCheckedChangeListener { buttonView, isChecked ->
            // 判断触发状态改变的地方，若为手动直接点击checkbox的情况： 点击后 checkbox的pressed状态为true
            val isPressed: Boolean = buttonView.isPressed
            // 若为非手点击checkbox触发的情况，直接跳出，不走后续代码
            if (!isPressed) {
                // Setting isChecked while binding (below) fires this listener without the pressed
                // state. Returning here keeps a plain rebind from writing to SetAppLimitHelper.
                return@setOnCheckedChangeListener
            }
            secondNode.appInfo.isSelected = isChecked
            FCLogUtil.d(TAG, "secondNode.appInfo:" + secondNode.appInfo.appName)
            // The full-data group is preferred so apps hidden by a search still count. Example: a
            // type has 5 apps, the search shows 2 and both get checked, but the full list still
            // has 3 unchecked, so isAllChildSelected stays false.
            val allValues = mAppLimitAllValues
            val childNodeList = if (allValues != null && allValues.isNotEmpty()) {
                (allValues[firstNode.indexInOriginData] as FirstNode).childNode
            } else {
                firstNode.childNode
            }
            if (childNodeList != null) {
                var isAllChildSelected = true
                for (childNode in childNodeList) {
                    if (!(childNode as SecondNode).appInfo.isSelected) {
                        isAllChildSelected = false
                        break
                    }
                }
                firstNode.appInfo.isSelected = isAllChildSelected
                // Partly selected: a checked app is added as a single child entry, and an
                // unchecked one is removed.
                if (!isAllChildSelected) {
                    if (secondNode.appInfo.isSelected) {
                        SetAppLimitHelper.addChildToSet(secondNode.appInfo)
                    } else {
                        // a type chosen as a whole gives way to its apps still chosen
                        if (SetAppLimitHelper.appInfoForPostSet.removeAll { it.isType && it.appTypeId == firstNode.appInfo.appTypeId })
                            // Runs only when removeAll actually dropped this type's whole-type
                            // entry. Each app still checked in the group is then added on its own,
                            // so unchecking one app out of a fully chosen type keeps the others
                            // recorded before the unchecked app is removed.
                            childNodeList.forEach { if ((it as SecondNode).appInfo.isSelected) SetAppLimitHelper.addChildToSet(it.appInfo) }
                        SetAppLimitHelper.removeFromSet(secondNode.appInfo)
                    }
                } else {
                    // When all children are selected, the group is stored as one parent entry
                    // whose typeCount is the size of the full child list, even while a search
                    // is active.
                    firstNode.appInfo.typeCount = childNodeList.size
                    // Every app is selected, so the group is recorded as one parent entry carrying
                    // the count just set.
                    SetAppLimitHelper.addParentToSet(firstNode.appInfo)
                }
            } else {
                // A group with no child list is treated as whole. Its typeCount is 0 when
                // childNode is null.
                firstNode.appInfo.typeCount = firstNode.childNode?.size?: 0
                SetAppLimitHelper.addParentToSet(firstNode.appInfo)
            }
            // Redraws every row so the group checkbox reflects the new child state.
            notifyDataSetChanged()
            val s = if (isChecked) {
                R.string.checkbox_checked
            } else {
                R.string.checkbox_no_checked
            }
            holderViewApp.mCheckbox!!.announceForAccessibility(mContext.getString(s))
            mAppLimitListener?.itemClick(isChecked)
        }
        // A direct tap on a child checkbox cancels any pending group-press index.
        holderViewApp.mCheckbox!!.setOnClickListener {
            resetGroupClickStatus()
        }
        // The state is captured at bind time. The row click below flips this captured value rather
        // than reading the current flag, and each rebind captures it again.
        val checkState = secondNode.appInfo.isSelected
        holderViewApp.mCheckbox!!.isChecked = checkState
        // The index of the pressed group is cleared once its last child is rebound. Example: if
        // group 1 has 4 children, the clear happens when childPosition 3 is bound.
        if (groupPosition == mGroupClickIndex) {
            if (childPosition == firstNode.childNode!!.size - 1) {
                resetGroupClickStatus()
            }
        }
        // Content description: state, the word for application, the app name, and the double-tap
        // hint, joined with a full-width comma after the state.
        val str: String = if (holderViewApp.mCheckbox!!.isChecked) {
            mContext.resources.getString(R.string.checkbox_checked) + "，" + mContext.resources.getString(
                R.string.application
            ) +
                    holderViewApp.mAppLabel!!.text + "," +
                    mContext.resources.getString(R.string.talkback_checkbox_talkback_text)
        } else {
            mContext.resources.getString(R.string.checkbox_no_checked) + "，" + mContext.resources.getString(
                R.string.application
            ) +
                    holderViewApp.mAppLabel!!.text + "," +
                    mContext.resources.getString(R.string.talkback_checkbox_talkback_text)
        }
        inflate.contentDescription = str
        TalkBackUtils.replaceViewDoubleClickToOther(
            inflate,
            mContext.resources.getString(R.string.checkbox_switch_checkbox_text),
            true
        )
        // A click on the row body follows the same selection and SetAppLimitHelper steps as the
        // checkbox listener. The difference is that the new value is taken from checkState and the
        // refresh is launched rather than called directly.
        holderViewApp.contentLayout?.setOnClickListener {
            FCLogUtil.d(TAG, "  arg3?.setOnClickListener......  ")
            secondNode.appInfo.isSelected = !checkState
            val allValues = mAppLimitAllValues
            val childNodeList = if (allValues != null && allValues.isNotEmpty()) {
                (allValues[firstNode.indexInOriginData] as FirstNode).childNode
            } else {
                firstNode.childNode
            }
            if (childNodeList != null) {
                var isAllChildSelected = true
                for (j in childNodeList.indices) {
                    val secondNodeC = childNodeList[j] as SecondNode
                    val isSecondSelected = secondNodeC.appInfo.isSelected
                    if (!isSecondSelected) {
                        isAllChildSelected = false
                        break
                    }
                }
                firstNode.appInfo.isSelected = isAllChildSelected
                if (!isAllChildSelected) {
                    if (secondNode.appInfo.isSelected) {
                        SetAppLimitHelper.addChildToSet(secondNode.appInfo)
                    } else {
                        // a type chosen as a whole gives way to its apps still chosen
                        if (SetAppLimitHelper.appInfoForPostSet.removeAll { it.isType && it.appTypeId == firstNode.appInfo.appTypeId })
                            childNodeList.forEach { if ((it as SecondNode).appInfo.isSelected) SetAppLimitHelper.addChildToSet(it.appInfo) }
                        SetAppLimitHelper.removeFromSet(secondNode.appInfo)
                    }
                } else {
                    firstNode.appInfo.typeCount = childNodeList.size
                    SetAppLimitHelper.addParentToSet(firstNode.appInfo)
                }
            } else {
                firstNode.appInfo.typeCount = firstNode.childNode?.size?: 0
                SetAppLimitHelper.addParentToSet(firstNode.appInfo)
            }
            // notifyDataSetChanged is launched in a fresh scope on Dispatchers.Main, which
            // dispatches it to run after this click handler has returned.
            CoroutineScope(Dispatchers.Main).launch {
                notifyDataSetChanged()
            }
            val s = if (secondNode.appInfo.isSelected) {
                R.string.checkbox_checked
            } else {
                R.string.checkbox_no_checked
            }
            holderViewApp.mCheckbox!!.announceForAccessibility(mContext.getString(s))
            mAppLimitListener?.itemClick(secondNode.appInfo.isSelected)
        }
        TalkBackUtils.replaceViewDoubleClickToOther(
            holderViewApp.mCheckbox,
            mContext.resources.getString(R.string.checkbox_switch_checkbox_text),
            false
        )
        val minorTextView = holderViewApp.minorInfo
        // showMinorInfo 0 shows the minor-mode notice only while isMinorGuide or isInMinorMode is
        // set, 2 always shows the always-allow title, and any other value hides the line.
        if (secondNode.appInfo.showMinorInfo == 0) {
            if (isMinorGuide || isInMinorMode) {
                minorTextView?.visibility = View.VISIBLE
                minorTextView?.text = mContext.getString(R.string.not_support_minor_mode)
            } else {
                minorTextView?.visibility = View.GONE
            }
        } else if (secondNode.appInfo.showMinorInfo == 2) {
            minorTextView?.visibility = View.VISIBLE
            minorTextView?.text = mContext.getString(R.string.always_allow_app_title)
        } else {
            minorTextView?.visibility = View.GONE
        }
        holderViewApp.summary?.text = secondNode.appInfo.appSummaryText
        return inflate
    }

    /**
     * Reuses convertView through its HolderViewType tag, or inflates and tags a new row. It then
     * sets the background, divider and arrow from the expanded state, and binds the tri-state
     * checkbox and talkback text of the group.
     */
    override fun getGroupView(
        groupPosition: Int, isExpanded: Boolean,
        convertView: View?, parent: ViewGroup?
    ): View? {
        var convertViewNullable = convertView
        val holderViewType: HolderViewType
        if (convertViewNullable == null) {
            holderViewType = HolderViewType()
            val inflate = if (CommonUtil.isCardEnable()) {
                mInflater.inflate(R.layout.tree_first_layout_rom15_0, parent, false)
            } else {
                mInflater.inflate(R.layout.tree_first_layout, parent, false)
            }
            holderViewType.mAppLabel = inflate.findViewById(R.id.type_name)
            holderViewType.mCheckbox = inflate.findViewById(R.id.selected_mark)
            holderViewType.mIndicator = inflate.findViewById(R.id.arrow)
            // The arrow is made visible and starts pointing right. Only an expanded group listed
            // in expandPositionList switches it to down.
            holderViewType.mIndicator!!.visibility = View.VISIBLE
            holderViewType.mCheckboxParentLayout = inflate.findViewById(R.id.selected_mark_frame_layout)
            holderViewType.typeContent = inflate.findViewById(R.id.type_content_layout)
            holderViewType.mIndicator!!.setImageResource(R.drawable.ic_arrow_right_rom15_0)
            inflate.tag = holderViewType
            convertViewNullable = inflate
        } else {
            holderViewType = convertViewNullable.tag as HolderViewType
        }
        // The divider is hidden first. It shows again only for an expanded group with children in
        // card mode.
        val divider = convertViewNullable!!.findViewById<View>(R.id.divider)
        divider?.visibility = View.GONE

        //找到当前组对应的数据集
        val firstNode = mAppLimitValues[groupPosition] as FirstNode
        // An expanded group with children gets a top-rounded background so its card continues into
        // the child rows. A collapsed or childless group is rounded on all corners.
        if (isExpanded) {
            if (firstNode.childNode.isNullOrEmpty()) {
                holderViewType.typeContent?.setBackground(CommonUtil.getAllRadiusVListItemSelectorDrawable())
                divider?.visibility = View.GONE
            } else {
                divider?.visibility = View.VISIBLE
                holderViewType.typeContent?.setBackground(CommonUtil.getTopRadiusVListItemSelectorDrawable())
            }
            // An expanded group not in expandPositionList keeps whatever arrow image the row
            // already has.
            if(expandPositionList.contains(groupPosition)){
                holderViewType.mIndicator!!.setImageResource(R.drawable.ic_arrow_down_rom15_0)
            }
        } else {
            holderViewType.typeContent?.setBackground(CommonUtil.getAllRadiusVListItemSelectorDrawable())
            divider?.visibility = View.GONE
            holderViewType.mIndicator!!.setImageResource(R.drawable.ic_arrow_right_rom15_0)
        }
        if (!CommonUtil.isCardEnable()) {
            divider?.visibility = View.GONE
        }

        // 应用类型名称设置
        holderViewType.mAppLabel!!.text = firstNode.appInfo.appName
        // 先将OnCheckedChangeListener 置为 null, 以避免VCheckBox自身赋值时多次触发OnCheckedChange的回调
        holderViewType.mCheckbox!!.setOnCheckedChangeListener(null)

        // 应用类型对应的复选框的设置
        holderViewType.mCheckbox!!.setOnCheckedChangeListener { buttonView, isChecked ->
            // 判断触发状态改变的地方，若为手动直接点击checkbox的情况： 点击后 checkbox的pressed状态为true
            val isPressed: Boolean = buttonView.isPressed
            // 若为非手点击checkbox触发的情况，直接跳出，不走后续代码
            if (!isPressed) {
                // Same guard as on the child checkbox: only a real press goes on to change the
                // selection.
                return@setOnCheckedChangeListener
            }
            // Remembered so the index is cleared when this group's last child is next bound.
            mGroupClickIndex = groupPosition
            resetChildClickStatus()
            FCLogUtil.d(TAG, "groupView firstNode.appInfo:" + firstNode.appInfo.appName)
            firstNode.appInfo.isSelected = isChecked // 设置当前类型app的checkbox的状态
            for (i in firstNode.childNode!!.indices) {
                val nodeSecond = firstNode.childNode!![i] as SecondNode
                nodeSecond.appInfo.isSelected = isChecked // 改变结点状态,使子节点状态和父节点状态统一
            }
            // The new state is also copied to every child of the matching full-data group.
            // Example: a search shows 2 of 5 apps, and checking the type marks all 5.
            val firstNodeAll = mAppLimitAllValues?.let { list ->
                if (list.isNotEmpty()) {
                    list[firstNode.indexInOriginData] as FirstNode
                } else null
            }
            firstNodeAll?.let { node ->
                val list = node.childNode!!
                for (i in list.indices) {
                    val nodeSecond = list[i] as SecondNode
                    nodeSecond.appInfo.isSelected = isChecked // 改变结点状态,使子节点状态和父节点状态统一
                }
            }
            // Checking stores one parent entry for the whole type. Unchecking removes that entry
            // through removeFromSet.
            if (firstNode.appInfo.isSelected) {
                // typeCount is the full child count at the moment the group is checked.
                firstNode.appInfo.typeCount = firstNodeAll?.childNode?.size ?: firstNode.childNode!!.size
                SetAppLimitHelper.addParentToSet(firstNode.appInfo)
            } else {
                SetAppLimitHelper.removeFromSet(firstNode.appInfo)
            }
            notifyDataSetChanged() // 本地刷新数据
            mAppLimitListener?.itemClick(isChecked) // 通知activity刷新数据
            // Talkback focus goes back to the checkbox frame after the refresh.
            TalkBackUtils.getTalkbackViewFocus(holderViewType.mCheckboxParentLayout, mContext)
        }
        // 获取选中状态
        val allValues = mAppLimitAllValues
        val childNode = if (allValues != null && allValues.isNotEmpty()) {
            (allValues[firstNode.indexInOriginData] as FirstNode).childNode?.find { secondNode ->
                (secondNode as SecondNode).appInfo.isSelected
            }
        } else null
        // Three looks: a checked group uses type 0. An unchecked group uses type 1 when at least
        // one shown child is selected, and type 2 otherwise. The partial count reads the displayed
        // children, not the full list.
        val isChecked = firstNode.appInfo.isSelected
        FCLogUtil.v(TAG, "update group view checkbox state:$isChecked")
        val content: String = if (isChecked) {
            holderViewType.mCheckbox!!.changeCheckBoxType(0)
            holderViewType.mCheckbox!!.setChecked(true)
            // The checked description uses the plural string with the displayed child count.
            mContext.resources.getString(R.string.checkbox_checked) +
                    mContext.resources.getQuantityString(
                        R.plurals.checked_app_count,
                        firstNode.childNode!!.size,
                        firstNode.childNode!!.size
                    ) +
                    "," +
                    mContext.resources.getString(R.string.talkback_checkbox_talkback_text)
        } else {
            val selectedSize: Int = firstNode.childNode!!.count {
                (it as SecondNode).appInfo.isSelected
            }
            if (selectedSize > 0) {
                holderViewType.mCheckbox!!.changeCheckBoxType(1)
            } else {
                holderViewType.mCheckbox!!.changeCheckBoxType(2)
            }
            holderViewType.mCheckbox!!.setChecked(false)
            mContext.resources.getString(R.string.checkbox_no_checked) +
                    holderViewType.mAppLabel!!.text + "," +
                    mContext.resources.getString(R.string.talkback_checkbox_talkback_text)
        }
        TalkBackUtils.replaceViewDoubleClickToOther(
            holderViewType.mCheckboxParentLayout,
            mContext.resources.getString(R.string.checkbox_switch_checkbox_text), false
        )
        holderViewType.mCheckboxParentLayout!!.contentDescription = content
        // The double-tap hint offers collapsing when expanded and opening when collapsed.
        val s = if (isExpanded) {
            R.string.app_limit_talkback_collapsed
        } else {
            R.string.widget_open
        }
        TalkBackUtils.replaceViewDoubleClickToOther(
            convertViewNullable,
            mContext.resources.getString(s), false
        )
        return convertViewNullable
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    /**
     * Expanding or collapsing a group clears the pending group-press index.
     */
    override fun onGroupExpanded(groupPosition: Int) {
        super.onGroupExpanded(groupPosition)
        resetGroupClickStatus()
        resetChildClickStatus()
    }

    override fun onGroupCollapsed(groupPosition: Int) {
        super.onGroupCollapsed(groupPosition)
        resetGroupClickStatus()
        resetChildClickStatus()
    }

    /**
     * Ids are plain positions, so they are stable only while the list order stays the same.
     */
    override fun hasStableIds(): Boolean {
        return true
    }

    /**
     * Hands the displayed list, not the full data, to SetAppLimitHelper.saveModifyData.
     */
    fun saveModifyData() {
        SetAppLimitHelper.saveModifyData(mAppLimitValues)
    }

    val listData: List<BaseNode>
        get() = mAppLimitValues

    /**
     * Throws NullPointerException if the group's childNode is null.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        return mAppLimitValues[groupPosition].childNode!![childPosition]
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getGroup(groupPosition: Int): Any {
        return mAppLimitValues[groupPosition]
    }

    override fun getGroupCount(): Int {
        return mAppLimitValues.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    /**
     * Also assumes childNode is non-null.
     */
    override fun getRealChildrenCount(groupPosition: Int): Int {
        return mAppLimitValues[groupPosition].childNode!!.size
    }

    /**
     * Null is ignored. Otherwise the contents are copied, so later changes to the argument list do
     * not affect this adapter.
     */
    fun setExpandPositionList(expandPositionList: ArrayList<Int>?){
        expandPositionList?.let {
            this.expandPositionList.clear()
            this.expandPositionList.addAll(expandPositionList)
        }
    }

    fun setAppLimitListenerListener(listener: AppLimitListener?) {
        mAppLimitListener = listener
    }

    /**
     * Replaces the displayed list and refreshes. Null is ignored, and mAppLimitAllValues is left
     * as it was.
     */
    fun setNewInstance(datas: List<BaseNode>?) {
        if (datas == null) {
            return
        }
        this.mAppLimitValues = datas
        notifyDataSetChanged()
    }

    /**
     * Stores the full data without refreshing. Group positions in the displayed list must carry
     * indexInOriginData values that are valid here.
     */
    fun setOriginData(datas: List<BaseNode>?) {
        if (datas == null) {
            return
        }
        this.mAppLimitAllValues = datas
    }

    private fun resetGroupClickStatus() {
        mGroupClickIndex = -1
    }

    /**
     * Public entry point that rotates the arrow of the given group row, using the default
     * duration.
     */
    fun startIndicatorAnim(isExpend: Boolean, parentView: View, position: Int) {
        doIndicatorAnim(isExpend, parentView, position)
    }

    /**
     * Rotates the row's arrow from 0 to 90 degrees when expanding, or from 0 to -90 when
     * collapsing, over duration ms (350 by default) on a cubic path curve. setFloatValues replaces
     * the values given to ofFloat. The closure listener receives the direction, the arrow, this
     * adapter and the position.
     */
    private fun doIndicatorAnim(isExpend: Boolean, parentView: View?, position: Int, duration: Long = 350) {
        parentView ?: return
        val mIndicator = parentView.findViewById<ImageView>(R.id.arrow)
        val anim = ObjectAnimator.ofFloat(mIndicator, "rotation", 0f, 90f)
        if (isExpend) {
            anim.setFloatValues(0f, 90f)
        } else {
            anim.setFloatValues(0f, -90f)
        }
        anim.interpolator = PathInterpolator(0.2f, 0.15f, 0.0f, 1.0f)
        anim.addListener(AppLimitAdapterDoIndicatorAnimClosure(isExpend, mIndicator, this, position))
        anim.setDuration(duration)
        anim.start()
    }

    private fun resetChildClickStatus() {
    }
    /**
     * Holds a child row's views. It is set as the row's tag, but getRealChildView always inflates
     * a new row and never reads the tag back.
     */
    inner class HolderViewApp {
        var mAppIcon: ImageView? = null
        var mAppLabel: TextView? = null
        var minorInfo: TextView? = null
        var summary: TextView? = null
        var mCheckbox: VCheckBox? = null
        var mRelAppItem: RelativeLayout? = null
        var contentLayout: RelativeLayout? = null
    }

    /**
     * Does not refresh by itself. Child rows drawn afterwards show plain names.
     */
    fun clearKeyWords() {
        this.keyWords = null
    }

    companion object {
        private const val TAG = "AppLimitAdapter"
    }
}
