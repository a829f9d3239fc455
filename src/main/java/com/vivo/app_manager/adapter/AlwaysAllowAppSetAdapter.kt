/*
 * A RecyclerView adapter for lists of app items grouped under title rows, where each app row has
 * an add/remove toggle. convert binds each row, and a toggle click flips the item's
 * neverLimitSwitchOpened flag, hands the row to the fragment through addToEditDataListPre and aims
 * the shared fade animators at the row's icons; startAnimation then plays them. In card mode,
 * refreshAppItemBackground and refreshCornerRadius give each group's rows top, middle, bottom or
 * fully rounded backgrounds. They also record the top and bottom holders of the opened and closed
 * groups, which the EditListRefreshImp getters expose. Data index i is bound at adapter position i
 * + 1, so every position-to-index step subtracts one.
 */
package com.vivo.app_manager.adapter

import app.shadow.TextShadowCompat
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.Pair
import android.view.View
import android.view.animation.PathInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.vivo.app_manager.ListEditAnimaListener
import com.vivo.app_manager.R
import com.vivo.app_manager.activity.AlwaysAllowFragment
import com.vivo.app_manager.anim.ListItemHelper
import com.vivo.common.database.entity.AlwaysAllowAppBean
import com.vivo.common.manager.MinorGuideManager
import com.vivo.common.talkback.TalkBackUtils
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FontSizeLimitUtils
import com.vivo.common.util.GlideUtils

/**
 * 始终允许应用设置列表适配器
 */
class AlwaysAllowAppSetAdapter(val fragment: AlwaysAllowFragment, val isInMinor: Boolean = false,
                               val isInMinorGuide: Boolean = false) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null), EditListRefreshImp {

    /**
     * View types used by addItemType in init: 0 binds always_allow_title_item rows, 1 binds
     * always_allow_list_item rows.
     */
    companion object {
        const val ALLOW_TEXT_TYPE = 0
        const val ALLOW_APP_TYPE = 1
    }

    /**
     * Detaches both icon views from the animation listener and clears its selected flag;
     * mAnimatorSet is not cancelled here.
     */
    fun cancelAnimation() {
        mAnimatorListener.setOriginImage(null)
        mAnimatorListener.setOriginHelper(null)
        mAnimatorListener.setIsSelected(false)
    }

    /**
     * Set to true by every toggle click that gets past the position check, and set back to false
     * only by resetSettingClickState.
     */
    var isSettingClicked = false
    private var mLastClickTime = 0L
    /**
     * Each call stores the current time, so the result compares against the previous call, whether
     * or not that call was rejected. Calls at 1000 ms and 1200 ms give 200, which returns true;
     * the first call compares against 0 and returns false.
     */
    fun isFastDoubleClick(): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        val timeInterval = currentTimeMillis - mLastClickTime
        mLastClickTime = currentTimeMillis
        return 1 <= timeInterval && timeInterval < 351
    }

    // 插值器
    private val mInterpolator: PathInterpolator by lazy(AlwaysAllowAppSetAdapterMInterpolatorClosure2)

    // 动画持续时间
    private val mAnimDur = 150L

    // 动画集合
    private val mAnimatorSet = AnimatorSet()

    // 动画过程回调
    private val mAnimatorListener = ListEditAnimaListener()

    /**
     * These two animators start with no target; the toggle click handler sets their targets to the
     * switch icon (fading 1 to 0) and the helper image (fading 0 to 1).
     */
    private var mOriginImageAnim: ObjectAnimator = ObjectAnimator.ofFloat(null, "alpha", 1f, 0f)
    private var mHelperImageAnim: ObjectAnimator = ObjectAnimator.ofFloat(null, "alpha", 0f, 1f)

    /**
     * Holds the item's neverLimitSwitchOpened value from before the last toggle: 0 means the click
     * switched the item on, and 1 means it switched it off. It starts at 1, and clickType returns
     * it.
     */
    private var isClickAdd = 1

    // 勾选选中icon
    private var mCheckedIcon: Drawable? = null

    // 勾选未选中icon
    private var mUnCheckedIcon: Drawable? = null

    /**
     * Declared after mInterpolator and mAnimatorSet, so both exist when this block runs. It also
     * needs the fragment attached, because requireContext is called here.
     */
    init {
        addItemType(ALLOW_TEXT_TYPE, R.layout.always_allow_title_item)
        addItemType(ALLOW_APP_TYPE, R.layout.always_allow_list_item)

        // When neverLimitSwitchOpened is 1, the row shows ic_remove_icon. Otherwise it shows an
        // add icon, using the card-mode variant when cards are enabled.
        mCheckedIcon = ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_remove_icon)
        mUnCheckedIcon =
            ContextCompat.getDrawable(fragment.requireContext(), if (CommonUtil.isCardEnable()) R.drawable.ic_add_icon_rom15_0 else R.drawable.ic_add_icon)

        // The add icon is tinted with the system color for the current dark or light mode.
        mUnCheckedIcon?.let {
            val otherSelfWrapedDrawable: Drawable = DrawableCompat.wrap(it)
            DrawableCompat.setTint(otherSelfWrapedDrawable,
                if (CommonUtil.isDarkMode(fragment.requireContext())) CommonUtil.mSystemDarkColor else CommonUtil.mSystemColor)
        }

        // The listener gets the same two drawables, so it can swap the switch icon when an
        // animation ends or is cancelled.
        mAnimatorListener.setCheckedIcon(mCheckedIcon)
        mAnimatorListener.setUnCheckedIcon(mUnCheckedIcon)
        mAnimatorSet.interpolator = mInterpolator
        mAnimatorSet.duration = mAnimDur
        mAnimatorSet.addListener(mAnimatorListener)
    }

    /**
     * The item whose toggle was tapped last; getClickItem returns it.
     */
    private var clickItem: MultiItemEntity? = null

    /**
     * Title rows only get their text set. App rows get their label, icon, toggle, TalkBack text
     * and minor badge bound. Every row then passes through refreshAppItemBackground, which ignores
     * title items.
     */
    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        when (holder.itemViewType) {
            ALLOW_TEXT_TYPE -> {
                if (item is TitleItem) {
                    holder.setText(R.id.always_allow_title, item.title)
                }
            }

            ALLOW_APP_TYPE -> {
                if (item is AlwaysAllowAppBean) {
                    holder.setText(R.id.app_label, item.appName)

                    val neverLimitSwitch = holder.getView<ImageView>(R.id.preference_switch)
                    val animImageView = holder.getView<ImageView>(R.id.anim_image_view)
                    val isRemove = item.neverLimitSwitchOpened == 1
                    neverLimitSwitch.setImageDrawable(if (isRemove) mCheckedIcon else mUnCheckedIcon)
                    // Ignored if it comes within 351 ms of the previous click. A running animation
                    // is cancelled first so the animators can be re-aimed at this row.
                    neverLimitSwitch.setOnClickListener { view ->
                        if (isFastDoubleClick()) {
                            return@setOnClickListener
                        }
                        if (mAnimatorSet.isRunning) {
                            mAnimatorSet.cancel()
                        }

                        clickItem = item
                        holder.itemView.translationZ = 1f
                        // Read at click time rather than at bind time, because rows can move
                        // between binding and clicking; the list item is then taken from data at
                        // position - 1.
                        val position = holder.absoluteAdapterPosition
                        if (position == RecyclerView.NO_POSITION) {
                            return@setOnClickListener
                        }
                        val index = position - 1
                        val listItem = data[index] as AlwaysAllowAppBean
                        // Saves the old flag before flipping it: a row that was 0 becomes 1 and
                        // isClickAdd becomes 0, which is reported as an add.
                        isClickAdd = listItem.neverLimitSwitchOpened

                        listItem.neverLimitSwitchOpened = if (listItem.neverLimitSwitchOpened == 0) 1 else 0
                        isSettingClicked = true

                        // The fragment is told about the edit after the flag has flipped but
                        // before the animators get their targets.
                        this.fragment.addToEditDataListPre(index, holder)

                        mOriginImageAnim.setTarget(neverLimitSwitch)
                        mHelperImageAnim.setTarget(animImageView)
                        mAnimatorListener.setOriginImage(neverLimitSwitch)
                        mAnimatorListener.setOriginHelper(animImageView)
                        // The listener is told whether this click selects (adds) the item, so it
                        // knows which icon the switch should end with.
                        mAnimatorListener.setIsSelected(isClickAdd == 0)

                        // app switched on but still limited and not in minor guide: skip the accessibility update
                        if (listItem.neverLimitSwitchOpened == 1 && (listItem.limitInApp || listItem.limitInType) && !MinorGuideManager.getInstance().isMinorGuide()) {
                            return@setOnClickListener
                        }
                        // Otherwise the row's content description and double-tap label follow the
                        // new state, and the change is announced as added or cancelled together
                        // with the app name.
                        setItemContentDes((if (isClickAdd == 0) true else false), holder, item.appName ?: "")

                        view.announceForAccessibility("${if (isClickAdd == 0) context.resources.getString(R.string.talkback_added) else context.resources.getString(
                            R.string.talkback_cancelled)}，${context.resources.getString(R.string.application)}${item.appName}")
                    }

                    holder.itemView.setOnClickListener {
                        // TalkBack 模式下点击整项时转交给开关处理
                        if (TalkBackUtils.isTalkBackModel(context)) {
                            neverLimitSwitch.performClick()
                        }
                    }

                    // 如果 fragment 已 finished, 则不去设置 icon
                    if (fragment != null && !fragment.requireActivity().isFinishing) {
                        // The icon is loaded only while the hosting activity is not finishing; if
                        // loading fails, the system default app icon is shown.
                        Glide.with(fragment.requireContext())
                            .load(item.appIcon)
                            .apply(GlideUtils.getAppIconRequestOption()!!)
                            .error(android.R.drawable.sym_def_app_icon)
                            .into(holder.getView<ImageView>(R.id.app_icon))
                    }

                    // Bind-time description, matching the current flag. The click handler and
                    // startAnimation rewrite it when the flag changes.
                    val isAdd = item.neverLimitSwitchOpened == 1
                    setItemContentDes(isAdd, holder, item.appName ?: "")

                    val minor = holder.itemView.findViewById<TextView>(R.id.app_support_minor)
                    // The minor badge shows only for items whose minorState is 0, and only in the
                    // minor guide or when the adapter was built with isInMinor.
                    if (item.minorState == 0 && (MinorGuideManager.getInstance().isMinorGuide() || isInMinor)) {
                        minor.visibility = View.VISIBLE
                    } else {
                        minor.visibility = View.GONE
                    }

                    // The divider shows only in card mode, and refreshAppItemBackground may hide
                    // it again at the end of a group.
                    holder.setVisible(R.id.app_item_divider, CommonUtil.isCardEnable())

                    // The tag carries the bound item. Elevation and the P+ spot shadow are
                    // cleared, resetting any lift from translationZ set during a click.
                    holder.itemView.tag = item
                    holder.itemView.elevation = 0f
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        TextShadowCompat.setSpotShadowColor(context.getColor(R.color.transparent),
                            holder.itemView)
                    }

                    // 修复属性字体大小
                    FontSizeLimitUtils.resetFontsizeIfneeded(context,
                        minor,
                        FontSizeLimitUtils.FONT_GEARS_FOUR)
                    FontSizeLimitUtils.resetFontsizeIfneeded(context,
                        holder.getView<TextView>(R.id.app_label),
                        FontSizeLimitUtils.FONT_GEARS_FOUR)

                }

                // App row holders are marked non-recyclable, so the holders stored as group tops
                // and bottoms are not handed to other rows through the recycled pool.
                holder.setIsRecyclable(false)
            }
        }

        refreshAppItemBackground(holder)
    }

    /**
     * Only in card mode. It scans data to find the last opened and first closed items, both stored
     * as data index minus one. It then restyles the rows around those boundaries, found by layout
     * position. Only rows that contain anim_image_view are changed.
     */
    override fun refreshCornerRadius() {
        FCLogUtil.e("AlwaysAllowAppSetAdapter", "refreshCornerRaidus")
        if (!CommonUtil.isCardEnable()) {
            return
        }

        if (data.isEmpty()) return
        var lastAllowedIndex = -1
        var firstForbbidenIndex = -1
        var holder: RecyclerView.ViewHolder? = null
        var image: ImageView?
        var itemView: View?
        var itemDiv: View?
        data.forEachIndexed { index, multiItemEntity ->
            if (multiItemEntity.itemType == ALLOW_APP_TYPE) {
                val scannerItem = data[index] as AlwaysAllowAppBean
                if (scannerItem.neverLimitSwitchOpened == 1) {
                    lastAllowedIndex = index - 1
                }
                if (scannerItem.neverLimitSwitchOpened == 0) {
                    if (firstForbbidenIndex == -1) {
                        firstForbbidenIndex = index - 1
                    } else {
                        // Each closed item after the first styles the row at layout position index
                        // + 2. That row gets a square background, or the bottom-rounded one when
                        // index is data.size - 2, and in that case it becomes
                        // disallowBottomHolder.
                        holder = recyclerView.findViewHolderForLayoutPosition(index + 2)
                        itemView = holder?.itemView
                        image = holder?.itemView?.findViewById(R.id.anim_image_view)
                        if (image != null) {
                            if(index != data.size - 2) {
                                itemView?.background = ListItemHelper.noneRadiusVListItemSelectorDrawable
                            } else {
                                disallowBottomHolder = holder
                                itemView?.background = ListItemHelper.bottomRadiusVListItemSelectorDrawable
                            }
                        }
                    }
                }
            }
        }

        FCLogUtil.e("AlwaysAllowAppSetAdapter", "refreshCornerRaidus $lastAllowedIndex  $firstForbbidenIndex  ${data.size}")
        // first refresh allow
        val recyclerView = recyclerView
        // When lastAllowedIndex is 0, the last opened item is at data index 1. The row at layout
        // position 2 becomes the whole opened group, fully rounded and with no divider.
        if (lastAllowedIndex == 0) {
            holder = recyclerView.findViewHolderForLayoutPosition(lastAllowedIndex + 2)
            itemView = holder?.itemView
            itemDiv = itemView?.findViewById(R.id.app_item_divider)
            image = holder?.itemView?.findViewById(R.id.anim_image_view)
            if (image != null) {
                allowTopHolder = holder
                allowBottomHolder = holder
                itemView?.background = ListItemHelper.allRadiusVListItemSelectorDrawable
                itemDiv?.visibility = View.GONE
            }
        } else {
            // Example: opened items at data indices 1 to 3 give lastAllowedIndex 2. Layout
            // position 3 gets a square background and layout position 4 a bottom-rounded one. If
            // no item is opened, lastAllowedIndex stays -1 and the lookups hit layout positions 0
            // and 1.
            holder = recyclerView.findViewHolderForLayoutPosition(lastAllowedIndex + 1)
            if (holder != null) {
                itemView = holder?.itemView
                itemDiv = holder?.itemView?.findViewById(R.id.app_item_divider)
                image = holder?.itemView?.findViewById(R.id.anim_image_view)
                if (image != null) {
                    // Only a lastAllowedIndex of 1 or less makes this row the group's top.
                    if (lastAllowedIndex > 1) {
                        itemView?.background = ListItemHelper.noneRadiusVListItemSelectorDrawable
                        itemDiv?.visibility = View.VISIBLE
                    } else {
                        allowTopHolder = holder
                        itemView?.background = ListItemHelper.topRadiusVListItemSelectorDrawable
                        itemDiv?.visibility = View.VISIBLE
                    }
                }
            }

            holder = recyclerView.findViewHolderForLayoutPosition(lastAllowedIndex + 2)
            if (holder != null) {
                itemView = holder?.itemView
                itemDiv = holder?.itemView?.findViewById(R.id.app_item_divider)
                image = holder?.itemView?.findViewById(R.id.anim_image_view)
                if (image != null) {
                    allowBottomHolder = holder
                    itemView?.background = ListItemHelper.bottomRadiusVListItemSelectorDrawable
                    itemDiv?.visibility = View.GONE
                }
            }
        }

        // second refresh forbbiden
        if (firstForbbidenIndex == data.size - 2) {
            // Example: with data.size 6 and only index 5 closed, firstForbbidenIndex is 4, which
            // equals size - 2. The row at layout position 6 becomes the fully rounded, single-row
            // closed group.
            holder = recyclerView.findViewHolderForLayoutPosition(data.size)
            itemView = holder?.itemView
            itemDiv = holder?.itemView?.findViewById(R.id.app_item_divider)
            image = holder?.itemView?.findViewById(R.id.anim_image_view)
            if (image != null) {
                disallowTopHolder = holder
                disallowBottomHolder = holder
                itemView?.background = ListItemHelper.allRadiusVListItemSelectorDrawable
                itemDiv?.visibility = View.GONE
            }
        } else {
            // Otherwise the row at firstForbbidenIndex + 2 becomes the closed group's rounded top,
            // and the row at data.size + 1 becomes its rounded bottom.
            holder = recyclerView.findViewHolderForLayoutPosition(firstForbbidenIndex + 2)
            if (holder != null) {
                itemView = holder?.itemView
                itemDiv = holder?.itemView?.findViewById(R.id.app_item_divider)
                image = holder?.itemView?.findViewById(R.id.anim_image_view)
                if (image != null) {
                    disallowTopHolder = holder
                    itemView?.background = ListItemHelper.topRadiusVListItemSelectorDrawable
                    itemDiv?.visibility = View.VISIBLE
                }
            }

            holder = recyclerView.findViewHolderForLayoutPosition(data.size + 1)
            if (holder != null) {
                itemView = holder?.itemView
                itemDiv = holder?.itemView?.findViewById(R.id.app_item_divider)
                image = holder?.itemView?.findViewById(R.id.anim_image_view)
                if (image != null) {
                    disallowBottomHolder = holder
                    itemView!!.background =
                        ListItemHelper.bottomRadiusVListItemSelectorDrawable
                    itemDiv?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Holders last styled as the top or bottom of the opened (allow) and closed (disallow) groups.
     * Both refresh methods overwrite them, and the pair getters below expose them.
     */
    private var allowTopHolder: RecyclerView.ViewHolder? = null
    private var allowBottomHolder: RecyclerView.ViewHolder? = null
    private var disallowTopHolder: RecyclerView.ViewHolder? = null
    private var disallowBottomHolder: RecyclerView.ViewHolder? = null

    override val allowTopBottomHolder: Pair<RecyclerView.ViewHolder?, RecyclerView.ViewHolder?> get() {
        return Pair(allowTopHolder, allowBottomHolder)
    }

    override val disallowTopBottomHolder: Pair<RecyclerView.ViewHolder?, RecyclerView.ViewHolder?> get() {
        return Pair(disallowTopHolder, disallowBottomHolder)
    }

    override fun getClickItem(): MultiItemEntity? {
        return this.clickItem
    }

    /**
     * 0 after a click that switched an item on, and 1 after a click that switched one off; 1
     * before any click.
     */
    override val clickType: Int get() {
        return this.isClickAdd;
    }

    override val unCheckedDrawable: Drawable? get() {
        return mUnCheckedIcon
    }

    /**
     * The adapter's own list, cast rather than copied, so changes made through listData change
     * what the adapter shows.
     */
    @Suppress("UNCHECKED_CAST")
    override val listData: MutableList<Any> get() {
        return data as MutableList<Any>
    }

    override val listRecyclerView: RecyclerView get() {
        return recyclerView
    }

    /**
     * Returns the first and last data indices of opened items, with no offset, or (-1, -1) when
     * none is opened. For example, opened items at 1, 2 and 5 give (1, 5).
     */
    override val allowIndex: Pair<Int, Int> get() {
        var allowTop = -1
        var allowBottom = -1
        this.data.forEachIndexed { index, multiItemEntity ->
            if (multiItemEntity.itemType == ALLOW_APP_TYPE) {
                val scannerItem = this.data[index] as AlwaysAllowAppBean
                if (scannerItem.neverLimitSwitchOpened == 1) {
                    if (allowTop == -1) {
                        allowTop = index
                    }
                    allowBottom = index
                }
            }
        }
        return Pair(allowTop, allowBottom)
    }

    /**
     * Same scan as allowIndex, but for items whose flag is 0.
     */
    override val disallowIndex: Pair<Int, Int> get() {
        var disallowTop = -1
        var disallowBottom = -1
        this.data.forEachIndexed { index, multiItemEntity ->
            if (multiItemEntity.itemType == ALLOW_APP_TYPE) {
                val scannerItem = this.data[index] as AlwaysAllowAppBean
                if (scannerItem.neverLimitSwitchOpened == 0) {
                    if (disallowTop == -1) {
                        disallowTop = index
                    }
                    disallowBottom = index
                }
            }
        }
        return Pair(disallowTop, disallowBottom)
    }

    /**
     * Plays the two fade animators on whatever views the last toggle click targeted. If a holder
     * is given, its TalkBack text is updated to the item's current flag.
     */
    fun startAnimation(item: AlwaysAllowAppBean, holder: BaseViewHolder?) {
        mAnimatorSet.playTogether(mOriginImageAnim, mHelperImageAnim)
        mAnimatorSet.start()
        if (holder != null)
            setItemContentDes((if (item.neverLimitSwitchOpened == 1) true else false), holder, item.appName ?: "")
    }

    fun resetSettingClickState() {
        isSettingClicked = false
    }

    /**
     * Styles one app row from its neighbours in data: previous item at index - 1, next item at
     * index + 1 (which equals position). Example: for [Title, A on, B on, Title, C off], B gets a
     * bottom-rounded background. C, after a title and last in the list, gets a fully rounded one
     * and becomes both disallow holders.
     */
    override fun refreshAppItemBackground(holder: RecyclerView.ViewHolder) {
        if (!CommonUtil.isCardEnable()) {
            return
        }
        // The header at position 0 and NO_POSITION (-1) both give a negative index, so the method
        // returns early for them.
        val position = holder.bindingAdapterPosition
        val index = position - 1
        if (index < 0) {
            return
        }

        FCLogUtil.d("AlwaysAllowAppSetAdapter", "refreshAppItemBackground $index")
        // 修复卡片背景。
        val currentItem = data[index]
        val preIndex = position - 2
        val total = data.size
        val itemView = holder.itemView
        val itemDiv = holder.itemView.findViewById<View>(R.id.app_item_divider)
        // rule1：如果前一个item是标题，当前item也为应用子项
        if (preIndex >= 0 && data[preIndex].itemType == ALLOW_TEXT_TYPE) {
            if (currentItem.itemType == ALLOW_APP_TYPE) {
                // 当前item是应用子项，并且是列表中唯一个可以显示
                if (position == total || position < total && data[position].itemType != ALLOW_APP_TYPE) {
                    val scannerItem = currentItem as AlwaysAllowAppBean
                    if (scannerItem.neverLimitSwitchOpened == 1) {
                        allowTopHolder = holder
                        allowBottomHolder = holder
                    } else {
                        disallowTopHolder = holder
                        disallowBottomHolder = holder
                    }
                    // 显示全圆角卡片背景，隐藏间隔组件
                    itemView.background = ListItemHelper.allRadiusVListItemSelectorDrawable
                    itemDiv?.visibility = View.GONE
                } else {
                    val scannerItem = currentItem as AlwaysAllowAppBean
                    if (scannerItem.neverLimitSwitchOpened == 1) {
                        allowTopHolder = holder
                    } else {
                        disallowTopHolder = holder
                    }
                    // 显示背景样式为上角，间隔元素显示
                    itemView.background = ListItemHelper.topRadiusVListItemSelectorDrawable
                    itemDiv?.visibility = View.VISIBLE
                }
            }
        } else {  // 前一个item是应用子项
            // The row is last in its group when it is the last data item or the next item is not
            // an app row; then it gets a bottom-rounded background and no divider.
            if (position == total || position < total && data[position].itemType != ALLOW_APP_TYPE) {   // 当前item为列表最后一个，并且为应用子项
                if (currentItem.itemType == ALLOW_APP_TYPE) {
                    val scannerItem = currentItem as AlwaysAllowAppBean
                    if (scannerItem.neverLimitSwitchOpened == 1) {
                        allowBottomHolder = holder
                    } else {
                        disallowBottomHolder = holder
                    }
                    itemView.background = ListItemHelper.bottomRadiusVListItemSelectorDrawable
                    itemDiv?.visibility = View.GONE
                }
            } else {  // 属于前两者之间的位置,当前item为应用子项，index ∈ [1,total)
                if (currentItem.itemType == ALLOW_APP_TYPE) {
                    // Middle rows get square corners and a visible divider; data index 0 is left
                    // unchanged here.
                    if (index in 1..(total - 1)) {
                        itemView.background = ListItemHelper.noneRadiusVListItemSelectorDrawable
                        itemDiv?.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * The description is the added or not-added string, then the application string, a comma and
     * the app name. The double-tap action label offers cancel-add when the item is on and add when
     * it is off.
     */
    private fun setItemContentDes(
        isSwitchOn: Boolean,
        holder: BaseViewHolder, appName: String
    ) {
        var isOnDesc = context.resources.getString(R.string.talkback_not_added)
        if (isSwitchOn) {
            isOnDesc = context.resources.getString(R.string.talkback_added)
        }
        val desOn = isOnDesc + context.resources.getString(R.string.application) + "," + appName
        var doubleCilckTalkBack = context.getString(R.string.talkback_add)
        if (isSwitchOn) {
            doubleCilckTalkBack = context.getString(R.string.talkback_cancel_add)
        }
        TalkBackUtils.replaceViewDoubleClickToOther(holder.itemView, doubleCilckTalkBack, true)
        holder.itemView.contentDescription = desOn
    }

    /**
     * Its item type is always ALLOW_TEXT_TYPE, so convert binds it with the title layout and
     * refreshAppItemBackground leaves it unstyled.
     */
    data class TitleItem(var title: String) : MultiItemEntity {
        override val itemType: Int
            get() = ALLOW_TEXT_TYPE
    }
}
