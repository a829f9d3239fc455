/*
 * Binds a two-type list for a fragment: text header rows and app rows whose toggle image shows the
 * remove icon when an app's appTypeId is 1 and the add icon otherwise. Tapping a toggle
 * cross-fades the toggle image with a helper image through one shared AnimatorSet, records the
 * tapped item and its appTypeId, passes the data index to the fragment and announces the change
 * for accessibility. In card mode, rows get top, bottom, middle or fully rounded backgrounds by
 * their place in a run of app rows. refreshAppItemBackground does this on each bind and
 * refreshCornerRadius does it over visible rows, and both record the top and bottom holders that
 * the EditListRefreshImp getters return. Throughout, data index i is looked up at adapter or
 * layout position i + 1.
 */
package com.vivo.app_manager.adapter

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

import app.shadow.TextShadowCompat

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.vivo.app_manager.ListEditAnimaListener
import com.vivo.app_manager.R
import com.vivo.app_manager.activity.DevoteDetectionFragment
import com.vivo.app_manager.anim.ListItemHelper
import com.vivo.common.database.entity.DevoteDectionAppDO
import com.vivo.common.talkback.TalkBackUtils
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FontSizeLimitUtils
import com.vivo.common.util.GlideUtils
import com.vivo.common.util.PreferenceModel
import com.vivo.common.view.widget.FcTextView

/**
 * Takes the fragment for its context and for allAppListItemClick callbacks; the base adapter
 * starts with no data.
 */
class DevoteAppAdapter(val fragment: DevoteDetectionFragment) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null), EditListRefreshImp {

    private val TAG = "DevoteAppAdapter"

    /**
     * Holders last styled as the first and last row of the appTypeId 1 group; both point at one
     * holder when the group has a single row, and allowTopBottomHolder returns them.
     */
    private var allowTopHolder: RecyclerView.ViewHolder? = null
    private var allowBottomHolder: RecyclerView.ViewHolder? = null

    /**
     * Same as the pair above, but for the group of rows with appTypeId 0; returned by
     * disallowTopBottomHolder.
     */
    private var disallowTopHolder: RecyclerView.ViewHolder? = null
    private var disallowBottomHolder: RecyclerView.ViewHolder? = null


    /**
     * Item whose toggle was last tapped past the debounce check; read through getClickItem.
     */
    private var clickItem: MultiItemEntity? = null

    /**
     * Time of the previous isFastDoubleClick call in milliseconds, updated on every call,
     * including calls judged too fast.
     */
    private var mLastClickTime: Long = 0 //上次点击的时间

    /**
     * View types registered in init; DevoteText reports the text type, and app rows are handled as
     * DevoteDectionAppDO.
     */
    companion object {
        const val DEVOTE_TEXT_TYPE = 0
        const val DEVOTE_APP_TYPE = 1
    }

    /**
     * Maps each view type to its layout so the base adapter inflates rows by itemType.
     */
    init {
        addItemType(DEVOTE_TEXT_TYPE, R.layout.devote_detection_text_item_rom15_0)
        addItemType(DEVOTE_APP_TYPE, R.layout.devote_detection_app_item_rom15_0)
    }

    /**
     * Declared before the second init block, which reads it, so the lazy delegate already exists
     * there.
     */
    private val mInterpolator: PathInterpolator by lazy(DevoteAppAdapterMInterpolatorClosure2)

    private val mAnimDur = 150L
    /**
     * One set is shared by all rows; each tap retargets the two animators and restarts it, so only
     * the last tapped row animates.
     */
    private val mAnimatorSet = AnimatorSet()

    /**
     * Receives the icons in init, and the tapped views and target state on each click.
     */
    private val mAnimatorListener = ListEditAnimaListener()
    /**
     * Fades the toggle image out while mHelperImageAnim fades the helper image in; both have no
     * target until the first tap.
     */
    private var mOriginImageAnim = ObjectAnimator.ofFloat(null, "alpha", 1f, 0f)
    private var mHelperImageAnim = ObjectAnimator.ofFloat(null, "alpha", 0f, 1f)

    /**
     * appTypeId of the last tapped item, read back as clickType; 1 means the row was checked
     * before the tap.
     */
    private var isClickAdd: Int = 1

    private var mCheckedIcon: Drawable? = null
    private var mUnCheckedIcon: Drawable? = null

    init {
        // Checked rows show the remove icon; unchecked rows show an add icon picked by card mode
        // and tinted with the system color for dark or light mode.
        mCheckedIcon = ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_remove_icon)

        mUnCheckedIcon = if (CommonUtil.isCardEnable()
        ) {
            ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_add_icon_rom15_0)
        } else {
            ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_add_icon)
        }

        mUnCheckedIcon?.let {
            val wrappedDrawable = DrawableCompat.wrap(it)
            DrawableCompat.setTint(
                wrappedDrawable, if (CommonUtil.isDarkMode(fragment.requireContext())) CommonUtil.mSystemDarkColor else CommonUtil.mSystemColor
            )
        }

        // Runs after the icons are loaded, because the listener receives the drawable references
        // at this point.
        mAnimatorListener.setCheckedIcon(mCheckedIcon)
        mAnimatorListener.setUnCheckedIcon(mUnCheckedIcon)
        mAnimatorSet.interpolator = mInterpolator
        mAnimatorSet.duration = mAnimDur
        mAnimatorSet.addListener(mAnimatorListener)
    }

    /**
     * Sets the row's TalkBack description to the added or not-added label plus the app name, and
     * relabels the double-tap action as cancel or add to match. Bind calls it with the current
     * state; a tap calls it with the new state.
     */
    private fun setItemContentDes(isChecked: Boolean, holder: BaseViewHolder, appName: String) {
        val contentDes = if (isChecked) {
            TalkBackUtils.replaceViewDoubleClickToOther(holder.itemView, context.getString(R.string.talkback_cancel_add), true)
            // 已添加," + appName
            context.resources.getString(R.string.talkback_added) + "," + appName
        } else {
            TalkBackUtils.replaceViewDoubleClickToOther(holder.itemView, context.getString(R.string.talkback_add), true)
            // 未添加," + appName
            context.resources.getString(R.string.talkback_not_added) + "," + appName
        }

        holder.itemView.contentDescription = contentDes
    }

    /**
     * Binds a full row. Rows become important for accessibility only once the guide preference
     * flag is true. App rows get the toggle icon for their appTypeId, the name, the app icon,
     * click handling and TalkBack text. Every row then goes through refreshAppItemBackground,
     * which skips position 0 and non-card mode.
     */
    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {

        val isShowGuide = PreferenceModel.get("devoted_detection_guiding_showed", false) as Boolean

        when (holder.itemViewType) {
            DEVOTE_TEXT_TYPE -> {
                if (item is DevoteText) {
                    holder.setText(R.id.devoteText, item.title)

                    val textView = holder.getView<FcTextView>(R.id.devoteText)
                    if (!isShowGuide) {
                        textView?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                    } else {
                        textView?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                    }
                }
            }

            DEVOTE_APP_TYPE -> {
                if (item is DevoteDectionAppDO) {
                    FCLogUtil.d(
                        TAG,
                        "item appname = ${item.appName}" + "  icon url = ${item.appIcon}"
                    )

                    // preference_switch is the toggle image; its icon and accessibility follow the
                    // item state and the guide flag.
                    val originImage = holder.getView<ImageView>(R.id.preference_switch)

                    if (isShowGuide) {
                        holder.itemView?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                        originImage.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                    } else {
                        holder.itemView?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                        originImage.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                    }

                    originImage.setImageDrawable(if (item.appTypeId == 1) mCheckedIcon else mUnCheckedIcon)

                    holder.setText(R.id.appNameTv, item.appName)
                    val appNameView = holder.getView<TextView>(R.id.appNameTv)
                    // The size is reset to 16sp first and FontSizeLimitUtils may then limit it for
                    // large font settings, so every rebind starts from the same base.
                    appNameView.textSize = 16f
                    FontSizeLimitUtils.resetFontsizeIfneeded(
                        context, appNameView,
                        FontSizeLimitUtils.FONT_GEARS_FOUR
                    )


                    // Loads the icon from appIcon with the shared app icon options; a failed load
                    // falls back to the platform default app icon.
                    Glide.with(fragment.requireContext())
                        .load(item.appIcon)
                        .apply(GlideUtils.getAppIconRequestOption()!!)
                        .error(android.R.drawable.sym_def_app_icon).into(holder.getView<View>(R.id.appIconIv) as ImageView)


                    val operateHelper: ImageView = holder.getView(R.id.anim_image_view)
                    // Captures this bind's item and holder; a rebind replaces the listener.
                    originImage.setOnClickListener {


                        // The running fade is cancelled before the debounce check, so even a
                        // rejected fast second tap stops it.
                        if (mAnimatorSet.isRunning) {
                            mAnimatorSet.cancel()
                        }
                        if (isFastDoubleClick()) {
                            return@setOnClickListener
                        }
                        clickItem = item

                        // Lifts the tapped row above its neighbours in drawing order.
                        holder.itemView.translationZ = 1f

                        mOriginImageAnim.setTarget(originImage)
                        mHelperImageAnim.setTarget(operateHelper)

                        // Read before the fragment hears of the click, so clickType and the target
                        // state reflect the row as tapped: appTypeId 1 gives isSelected false, 0
                        // gives true.
                        isClickAdd = item.appTypeId
                        mAnimatorListener.setOriginImage(originImage)
                        mAnimatorListener.setOriginHelper(operateHelper)
                        //到取反选择状态，为需要显示的状态
                        mAnimatorListener.setIsSelected(isClickAdd != 1)

                        mAnimatorSet.playTogether(mOriginImageAnim, mHelperImageAnim)
                        mAnimatorSet.start()

                        // Adapter position minus one gives the data index; for example, adapter
                        // position 3 becomes data index 2.
                        fragment.allAppListItemClick(holder.absoluteAdapterPosition - 1)

                        //辅助功能通知
                        //添加和删除通知 true 添加  false 删除
                        val isAddOrRemove = isClickAdd != 1

                        // Follows the same rule as setIsSelected: tapping an unchecked row
                        // (appTypeId not 1) announces added, and tapping a checked row announces
                        // cancelled.
                        val standardContent = if (isAddOrRemove) {
                            // 已添加," + appName
                            context.resources.getString(R.string.talkback_added) + "，" + item.appName
                        } else {
                            // 已取消," + appName
                            context.resources.getString(R.string.talkback_cancelled) + "，" + item.appName
                        }

                        it.announceForAccessibility(standardContent)

                        setItemContentDes(isAddOrRemove, holder, item.appName)
                    }


                    // In TalkBack mode a tap anywhere on the row runs the toggle's click, so the
                    // focused row acts as its switch.
                    if (TalkBackUtils.isTalkBackModel(context)) {
                        holder.itemView.setOnClickListener {
                            originImage.performClick()
                        }
                    }

                    // Describes the row by its current state, before any tap.
                    setItemContentDes(
                        item.appTypeId == 1,
                        holder,
                        item.appName
                    )
                    // Dividers show only in card mode; the background refresh that follows may
                    // hide the divider on the last row of a group.
                    holder.setVisible(R.id.devote_item_divider, CommonUtil.isCardEnable())
                    holder.itemView.setTag(item)
                    // Clears the elevation and, on Android P and later, sets the spot shadow to
                    // the transparent color.
                    holder.itemView.elevation = 0f
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        TextShadowCompat.setSpotShadowColor(
                            context.getColor(R.color.transparent),
                            holder.itemView
                        )
                    }
                }
            }
        }

        //添加 圆角类别判断
        refreshAppItemBackground(holder)
    }

    /**
     * Restyles visible rows after the groups change. allowTopIndex ends one below the data index
     * of the last appTypeId 1 row, and disAllowTopIndex ends one below the first appTypeId 0 row.
     * Example: data [text, A(1), B(1), text, C(0), D(0), E(0)] gives 1 and 3. Layout 2 (A) gets
     * the top radius, layout 3 (B) the bottom, layout 5 (C) the top, and layout 6 (D) none, since
     * 3 + 3 is not 7. Rows that are not laid out return null and are skipped.
     */
    override fun refreshCornerRadius() {
        FCLogUtil.e("AlwaysAllowAppSetAdapter", "refreshCornerRaidus")
        if (!CommonUtil.isCardEnable()) return
        if (data.isEmpty()) return
        var allowTopIndex = -1
        var disAllowTopIndex = -1

        data.forEachIndexed { index, itemEntity ->
            if (itemEntity.itemType == DevoteAppAdapter.DEVOTE_APP_TYPE) {
                val appInfo = itemEntity as DevoteDectionAppDO
                if (appInfo.appTypeId == 1) {
                    // Overwritten on every match, so the last appTypeId 1 row wins.
                    allowTopIndex = index - 1
                }
                // The -1 check keeps the first appTypeId 0 row.
                if (appInfo.appTypeId == 0 && disAllowTopIndex == -1) {
                    disAllowTopIndex = index - 1
                }
            }
        }

        val lastIndex = data.size
        FCLogUtil.e(
            "AlwaysAllowAppSetAdapter",
            "refreshCornerRaidus $allowTopIndex  $disAllowTopIndex  $lastIndex"
        )

        // 0 means the last appTypeId 1 row is data index 1; it is treated as the only row of its
        // group and gets all corners rounded at layout position 2.
        if (allowTopIndex == 0) {
            val holder = recyclerView.findViewHolderForLayoutPosition(allowTopIndex + 2)
            val itemView = holder?.itemView
            val divider = holder?.itemView?.findViewById<View>(R.id.devote_item_divider)
            val iconView = holder?.itemView?.findViewById<ImageView>(R.id.appIconIv)
            // Only rows containing appIconIv are restyled, so a text row found at a probed
            // position is left alone.
            if (iconView != null) {
                allowTopHolder = holder
                allowBottomHolder = holder
                itemView?.background = ListItemHelper.allRadiusVListItemSelectorDrawable
                divider?.visibility = View.GONE
            }
        } else {

            //顶部
            val topViewHolder = recyclerView.findViewHolderForLayoutPosition(allowTopIndex + 1)
            // Layout allowTopIndex + 1 holds the row just before the last appTypeId 1 row. When
            // allowTopIndex is 1, that row is data index 1 and gets the top radius; otherwise it
            // is a middle row.
            topViewHolder?.let {
                val itemView = it.itemView
                val divider = it.itemView.findViewById<View>(R.id.devote_item_divider)
                val iconView = it.itemView.findViewById<ImageView>(R.id.appIconIv)
                if (iconView != null) {
                    if (allowTopIndex > 1) {
                        itemView.background = ListItemHelper.noneRadiusVListItemSelectorDrawable
                        divider?.visibility = View.VISIBLE
                    } else {
                        allowTopHolder = it
                        itemView.background = ListItemHelper.topRadiusVListItemSelectorDrawable
                        divider?.visibility = View.VISIBLE
                    }

                }
            }


            //底部
            val bottomViewHolder = recyclerView.findViewHolderForLayoutPosition(allowTopIndex + 2)
            // Layout allowTopIndex + 2 is the last appTypeId 1 row, which gets the bottom radius
            // and loses its divider.
            bottomViewHolder?.let {
                val itemView = it.itemView
                val divider = it.itemView.findViewById<View>(R.id.devote_item_divider)
                val iconView = it.itemView.findViewById<ImageView>(R.id.appIconIv)
                if (iconView != null) {
                    allowBottomHolder = it
                    itemView.background = ListItemHelper.bottomRadiusVListItemSelectorDrawable
                    divider?.visibility = View.GONE
                }
            }
        }


        // The first appTypeId 0 row is the last data item, so it stands alone at layout position
        // data.size with all corners rounded.
        if (disAllowTopIndex == data.size - 2) {
            val holder = recyclerView.findViewHolderForLayoutPosition(data.size)
            //顶部
            holder?.let {
                val itemView = it.itemView
                val divider = it.itemView.findViewById<View>(R.id.devote_item_divider)
                val iconView = it.itemView.findViewById<ImageView>(R.id.appIconIv)
                if (iconView != null) {
                    disallowTopHolder = holder
                    disallowBottomHolder = holder
                    itemView.background = ListItemHelper.allRadiusVListItemSelectorDrawable
                    divider?.visibility = View.GONE
                }
            }
        } else if (disAllowTopIndex != -1) {
            //顶部
            val topViewHolder = recyclerView.findViewHolderForLayoutPosition(disAllowTopIndex + 2)
            // Layout disAllowTopIndex + 2 is the first appTypeId 0 row and gets the top radius.
            topViewHolder?.let {
                val itemView = it.itemView
                val divider = it.itemView.findViewById<View>(R.id.devote_item_divider)
                val iconView = it.itemView.findViewById<ImageView>(R.id.appIconIv)
                if (iconView != null) {
                    disallowTopHolder = topViewHolder
                    itemView.background = ListItemHelper.topRadiusVListItemSelectorDrawable
                    divider?.visibility = View.VISIBLE
                }
            }


            //底部
            val bottomViewHolder =
                recyclerView.findViewHolderForLayoutPosition(disAllowTopIndex + 3)
            // The second appTypeId 0 row gets the bottom radius only when it is the last data item
            // (disAllowTopIndex + 3 equals data.size); otherwise it is a middle row with a
            // divider. Rows further down are styled on bind.
            bottomViewHolder?.let {
                val itemView = it.itemView
                val divider = it.itemView.findViewById<View>(R.id.devote_item_divider)
                val iconView = it.itemView.findViewById<ImageView>(R.id.appIconIv)
                if (iconView != null) {
                    if (disAllowTopIndex + 3 == data.size) {
                        disallowBottomHolder = bottomViewHolder
                        itemView.background = ListItemHelper.bottomRadiusVListItemSelectorDrawable
                        divider?.visibility = View.GONE
                    } else {
                        itemView.background = ListItemHelper.noneRadiusVListItemSelectorDrawable
                        divider?.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Partial rebind. After the base handling, a text row takes its new title from the first
     * payload, which must be a String. An app row only refreshes its toggle icon from appTypeId,
     * and its payload content is not read.
     */
    override fun convert(holder: BaseViewHolder, item: MultiItemEntity, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        if (payloads.isNotEmpty()) {
            if (holder.itemViewType == DEVOTE_TEXT_TYPE) {
                holder.setText(R.id.devoteText, payloads[0] as String)
            } else if (holder.itemViewType == DEVOTE_APP_TYPE) {
                if (item is DevoteDectionAppDO) {
                    val preferenceView = holder.getView<ImageView>(R.id.preference_switch)
                    preferenceView.setImageDrawable(if ((item).appTypeId == 1) mCheckedIcon else mUnCheckedIcon)
                }
            }
        }
    }

    // 文本标题项
    data class DevoteText(val title: String, val showDivider: Boolean = false) : MultiItemEntity {
        /**
         * Fixed to the text type, so headers inflate the text layout.
         */
        override val itemType: Int
            get() = DEVOTE_TEXT_TYPE
    }

    /**
     * The same tinted add icon that unchecked rows show.
     */
    override val unCheckedDrawable: Drawable? get() {
        return mUnCheckedIcon
    }

    override fun getClickItem(): MultiItemEntity? {
        return this.clickItem
    }

    override val listRecyclerView: RecyclerView get() {
        return this.recyclerView
    }

    override val clickType: Int get() {
        return isClickAdd
    }

    @Suppress("UNCHECKED_CAST")
    override val listData: MutableList<Any> get() {
        return data as MutableList<Any>
    }

    /**
     * 返回不允许后台标签 所在数据索引
     */
    override val disallowIndex: Pair<Int, Int> get() {
        // Scans every item for app rows with appTypeId 0. Top is the first data index found and
        // bottom the last; both stay -1 when none exist. The example data above gives (4, 6).
        var topIndex: Int = -1
        var bottomIndex: Int = -1
        data.forEachIndexed { i, item ->
            if (item.itemType != DEVOTE_APP_TYPE) return@forEachIndexed
            item as DevoteDectionAppDO
            if (item.appTypeId != 0) return@forEachIndexed
            if (topIndex == -1) {
                topIndex = i
            }
            bottomIndex = i
        }
        return Pair(topIndex, bottomIndex)
    }

    /**
     * 返回允许后台标签 所在数据索引
     */
    override val allowIndex: Pair<Int, Int> get() {
        // Same scan for appTypeId 1; the example data above gives (1, 2).
        var topIndex: Int = -1
        var bottomIndex: Int = -1
        data.forEachIndexed { i, item ->
            if (item.itemType != DEVOTE_APP_TYPE) return@forEachIndexed
            item as DevoteDectionAppDO
            if (item.appTypeId != 1) return@forEachIndexed
            if (topIndex == -1) {
                topIndex = i
            }
            bottomIndex = i
        }
        return Pair(topIndex, bottomIndex)
    }

    /**
     * Holders recorded by the last background refresh; each may be null if no row of that group
     * has been styled yet.
     */
    override val allowTopBottomHolder: Pair<RecyclerView.ViewHolder?, RecyclerView.ViewHolder?> get() {
        return Pair(allowTopHolder, allowBottomHolder)
    }

    override val disallowTopBottomHolder: Pair<RecyclerView.ViewHolder?, RecyclerView.ViewHolder?> get() {
        return Pair(disallowTopHolder, disallowBottomHolder)
    }

    /**
     * Debounce for toggle taps: two calls 1 to 350 ms apart count as a double click. Example:
     * calls at 1000 and 1200 ms are 200 ms apart, so the result is true; gaps of 0 or 351 ms give
     * false.
     */
    fun isFastDoubleClick(): Boolean {
        val time = System.currentTimeMillis()
        val timeD = time - mLastClickTime

        mLastClickTime = time

        //两次点击间隔在1到350ms之间视为连续点击
        if (timeD in 1L..350L) {
            return true
        }
        return false
    }

    /**
     * Styles one row from its neighbours in data. Position p maps to data index p - 1; the
     * previous item is at p - 2 and the next is data[p], or there is none when p equals data.size.
     * Example with the data above: p 2 (A) follows a text row and precedes app B, so it gets the
     * top radius and becomes allowTopHolder. p 3 (B) precedes a text row, so it gets the bottom
     * radius.
     */
    override fun refreshAppItemBackground(holder: RecyclerView.ViewHolder) {
        if (!CommonUtil.isCardEnable()) return

        //点击的位置  index0 为文本
        val indexData = holder.bindingAdapterPosition - 1
        // Position 0 has no data item and is skipped.
        if (indexData < 0) return

        FCLogUtil.d("AlwaysAllowAppSetAdapter", "refreshAppItemBackground $indexData")
        val item = data[indexData]
        //item前一个是否 文本类型
        val lastItemIndex = holder.bindingAdapterPosition - 2
        val dataSize = data.size

        val itemView = holder.itemView
        val divider = holder.itemView.findViewById<View>(R.id.devote_item_divider)

        if (lastItemIndex >= 0 && data[lastItemIndex].itemType == DevoteAppAdapter.DEVOTE_TEXT_TYPE) {
            //前一个为文本类型  当前为 头部item
            if (item.itemType == DevoteAppAdapter.DEVOTE_APP_TYPE) {

                // There is no next app row, so this head row is also the last of its group: it
                // becomes both top and bottom holder, with all corners rounded.
                if (holder.bindingAdapterPosition == dataSize || (holder.bindingAdapterPosition < dataSize && data[holder.bindingAdapterPosition].itemType != DevoteAppAdapter.DEVOTE_APP_TYPE)) {
                    //最后一个应用，都为默认状态
                    if ((item as DevoteDectionAppDO).appTypeId == 1) {
                        allowTopHolder = holder
                        allowBottomHolder = holder
                    } else {
                        disallowTopHolder = holder
                        disallowBottomHolder = holder
                    }

                    itemView.background = ListItemHelper.allRadiusVListItemSelectorDrawable
                    divider?.visibility = View.GONE
                } else {
                    if ((item as DevoteDectionAppDO).appTypeId == 1) {
                        allowTopHolder = holder
                    } else {
                        disallowTopHolder = holder
                    }
                    itemView.background = ListItemHelper.topRadiusVListItemSelectorDrawable
                    divider?.visibility = View.VISIBLE
                }
            }
        } else {
            //前一个为非文本类型
            if (holder.bindingAdapterPosition == dataSize || (holder.bindingAdapterPosition < dataSize && data[holder.bindingAdapterPosition].itemType != DevoteAppAdapter.DEVOTE_APP_TYPE)) {
                //最后一个应用，都为默认状态
                if (item.itemType == DevoteAppAdapter.DEVOTE_APP_TYPE) {
                    // Last app row of a group that began earlier: bottom radius, no divider.
                    if ((item as DevoteDectionAppDO).appTypeId == 1) {
                        allowBottomHolder = holder
                    } else {
                        disallowBottomHolder = holder
                    }
                    itemView.background = ListItemHelper.bottomRadiusVListItemSelectorDrawable
                    divider?.visibility = View.GONE
                }
            } else {
                //中间应用
                if (item.itemType == DevoteAppAdapter.DEVOTE_APP_TYPE && indexData in 1..dataSize.minus(
                        1
                    )
                ) {
                    // Middle row: square corners with a divider; the range check leaves out data
                    // index 0.
                    itemView.background = ListItemHelper.noneRadiusVListItemSelectorDrawable
                    divider?.visibility = View.VISIBLE
                }
            }
        }
    }

}
