/*
 * Builds a vertical indexer view: a bold, centered title row on top, and below it a scroll view
 * holding one clickable text row per section string. Callers set the title with setTitle and the
 * sections with setSections, which rebuilds every row. The title should be set first, because a
 * single section equal to the title hides the section list. Every touch on the whole view goes
 * first to an optional touch listener and then to normal dispatch. A section click toggles that
 * row's checked drawable state and then calls the section click listener, so that listener must be
 * set before any click.
 */
package com.vivo.app_manager.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.vivo.app_manager.R
import com.vivo.common.util.DeviceUtil

/**
 * 父类 SecondaryIndexer
 * 作用：接收外部热区数据并进行显示
 */
open class SecondaryIndexer(val mContext: Context, attrs: AttributeSet?): LinearLayout(mContext, attrs) {

    companion object {
        // 打印 Tag
        const val TAG = "ContactsSecondaryIndexer"
    }

    // 热区拖动监听
    private var mOnTouchListener: View.OnTouchListener? = null

    // 标题
    val mTitleView: TextView

    // 标题高度
    private val mTitleHeight: Int

    // 标题字号
    private val mTitleTextSize: Int

    // 字符区域容器
    private lateinit var mSectionsView: LinearLayout

    // 字符所占区域
    var mSections: MutableList<String>? = null

    // 标题
    var mTitle: String? = null

    // 字符列表的高度
    private val mSectionItemHeight: Int

    // 字符所占字号
    private val mSectionTextSize: Int

    // 字符区域可见性控制区域
    private lateinit var mScrollView: ScrollView

    // 字符所占颜色
    private val mSectionTextColor: Int


    // 字符单击监听器
    private var mOnSectionClickListener: OnClickListener? = null

    // 字符出现次数
    var mSectionCounts: MutableList<Int>? = null

    init {
        // 设置纵向方向
        isFocusable = true
        orientation = VERTICAL

        // 获取尺寸
        val res = mContext.resources
        // Dimensions are read as whole pixel offsets, so the text sizes below are applied with
        // COMPLEX_UNIT_PX to avoid scaling them a second time.
        mTitleHeight = res.getDimensionPixelOffset(R.dimen.contacts_secondary_indexer_title_height)
        mTitleTextSize = res.getDimensionPixelOffset(R.dimen.contacts_secondary_indexer_title_text_size)
        mSectionItemHeight = res.getDimensionPixelOffset(R.dimen.contacts_secondary_indexer_section_item_height)
        mSectionTextSize = res.getDimensionPixelOffset(R.dimen.contacts_secondary_indexer_section_text_size)
        mSectionTextColor = res.getColor(R.color.secondry_indexer_section_text_color)

        // 标题TextView
        mTitleView = TextView(mContext)

        // 设置布局参数
        val params = LayoutParams(LayoutParams.MATCH_PARENT, mTitleHeight)
        mTitleView.gravity = Gravity.CENTER
        mTitleView.includeFontPadding = false

        // 设置左右边距
        val padding = res.getDimensionPixelOffset(R.dimen.contacts_list_section_left_right_padding)
        // Only left and right margins are set, so the title row keeps its fixed height from the
        // dimension with no vertical spacing.
        params.setMargins(padding,0,padding,0)

        mTitleView.setBackgroundResource(R.drawable.secondary_indexer_rom13)

        // 设置标题字体加粗
        mTitleView.setTypeface(null, Typeface.BOLD)

        // 布局参数
        mTitleView.layoutParams = params
        // 设置标题字号
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleTextSize.toFloat())
        // 设置标题字色
        mTitleView.setTextColor(res.getColor(R.color.white))
        // 设置抗锯齿
        mTitleView.paint.isAntiAlias = true
        // The title is added before the scroll view, so in this vertical layout it always sits
        // above the section rows.
        addView(mTitleView)

        // 字符区域容器及其可见性控制区域
        mScrollView = ScrollView(mContext)
        mSectionsView = LinearLayout(mContext)
        mSectionsView.orientation = VERTICAL
        mScrollView.addView(mSectionsView)
        // The scroll view asks for its content's height, so the section list takes only as much
        // room as its rows need, within the parent's limits.
        addView(mScrollView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * 判断是否为Rom13及以上版本
     */
    private fun isOverRom13(): Boolean {
        // Any Exception, or a NoSuchMethodError when the DeviceUtil method is absent at runtime,
        // makes the check report false, so rows then keep their default background.
        return try {
            DeviceUtil.getFtRomVersion() >= 13.0
        } catch (e: Exception) {
            false
        } catch (e: NoSuchMethodError) {
            false
        }
    }

    /**
     * 列表数据更改，执行刷新
     */
    private fun notifyDataSetChanged() {
        // 重置后续列表
        resetSectionList()
        // 读取定义的列表内容
        if (mSections != null) {
            // The size is captured once here; the bounds check inside the loop guards against the
            // shared list shrinking while rows are created.
            val size = mSections!!.size
            // 仅有一项且与标题相同时，隐藏字母列表
            if (size == 1 && mSections!![0] == mTitle) {
                showSections(false)
                return
            }
            // 遍历内容添加
            for (i in 0 until size) {
                // Returning here also skips showSections(true), so the scroll view keeps whatever
                // visibility it had before.
                if (i >= mSections!!.size) {
                    return
                }
                // 由字符创建 TextView
                val sectionView: SectionView = SectionView(mContext, mSections!![i])
                // 创建标签
                sectionView.tag = mSections!![i]
                // Rom13及以上使用透明背景
                if (isOverRom13()) {
                    // 显示透明背景
                    sectionView.setBackgroundResource(android.R.color.transparent)
                }
                // 添加到字符区域容器
                mSectionsView.addView(sectionView)
            }
            // 显示字母列表
            showSections(true)
        } else {
            // 否则，隐藏字母列表
            showSections(visible = false)
        }
    }

    /**
     * 重置列表
     */
    private fun resetSectionList() {
        // 移除全部视图
        mSectionsView.removeAllViews()
    }

    /**
     * 是否显示
     */
    private fun showSections(visible: Boolean) {
        // 显示可见性 =0，否则 =8
        mScrollView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * 隐藏
     */
    fun dismiss() {
        // This hides the whole indexer, title included, whereas showSections(false) hides only the
        // scroll view.
        visibility = GONE
    }

    /**
     * 当前其拖动热区的监听器
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The listener sees every event first, but its return value is ignored, so it cannot
        // consume events and normal dispatch always follows.
        if (mOnTouchListener != null) {
            mOnTouchListener?.onTouch(this, ev)
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 获取索引出现的次数
     */
    fun getSectionCount(position: Int): Int {
        // There is no null or range handling: a null count list or an out-of-range position
        // throws.
        return mSectionCounts!![position]
    }

    /**
     * 是否正在显示
     */
    fun isShowing(): Boolean {
        return visibility == VISIBLE
    }

    /**
     * 设置单击监听器
     */
    fun setOnSectionClickListener(listener: OnClickListener?) {
        mOnSectionClickListener = listener
    }

    /**
     * 设置其当前视图的拖动监听器
     */
    fun setOnSectionsDragListener(listener: OnDragListener?) {
        // The drag listener is attached to the scroll view only, so drags over the title row do
        // not reach it.
        mScrollView.setOnDragListener(listener)
    }

    /**
     * 设置热区监听器
     */
    fun setOnSectionsTouchListener(listener: OnTouchListener?) {
        mOnTouchListener = listener
    }

    /**
     * 设置标题单击监听器
     */
    fun setOnTitleClickListener(listener: OnClickListener?) {
        mTitleView.setOnClickListener(listener)
    }

    /**
     * 设置数据集，并刷新数据
     */
    fun setSections(sections: MutableList<String>?) {
        // Only the reference is stored, so later edits to the list show up only after setSections
        // is called again.
        mSections = sections
        notifyDataSetChanged()
    }

    /**
     * 设置标题
     */
    fun setTitle(title: String?) {
        // mTitle is also compared by notifyDataSetChanged, so calling this before setSections
        // decides whether a lone matching section is hidden.
        mTitle = title
        mTitleView.text = title
    }

    /**
     * 显示
     */
    fun show() {
        visibility = VISIBLE
    }

    /**
     * 单个Sections的View
     */
    @SuppressLint("AppCompatCustomView")
    inner class SectionView : TextView, Checkable, OnClickListener {

        /**
         * This flag alone decides whether state_checked is added in onCreateDrawableState.
         */
        private var mChecked = false

        /**
         * This constructor sets no height, text size, color or click listener, unlike the section
         * constructor.
         */
        constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

        /**
         * 创建单个字符视图，设置布局参数、字号、颜色并监听点击
         * @param context 上下文
         * @param section 段落名称数据
         */
        constructor(context: Context?, section: String?): super(context, null) {
            // 创建布局参数
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mSectionItemHeight)
            // 设置字号
            setTextSize(TypedValue.COMPLEX_UNIT_PX, mSectionTextSize.toFloat())
            // 设置文字颜色
            setTextColor(mSectionTextColor)
            // 设置文字居中对齐
            gravity = Gravity.CENTER
            // 设置可点击
            isClickable = true
            // 设置文字
            text = section
            // 设置监听器
            setOnClickListener(this)
        }

        override fun isChecked(): Boolean {
            return mChecked
        }

        /**
         * The toggle runs before the callback, so the listener sees the new checked state, and the
         * view it receives is this SectionView; a null listener throws here.
         */
        override fun onClick(v: View) {
            toggle()
            mOnSectionClickListener!!.onClick(v)
        }

        override fun onCreateDrawableState(extraSpace: Int): IntArray {
            // One extra slot is reserved so that merging state_checked fits into the returned
            // array.
            val drawableState = super.onCreateDrawableState(extraSpace + 1)
            if (isChecked) {
                mergeDrawableStates(drawableState, intArrayOf(android.R.attr.state_checked))
            }
            return drawableState
        }

        override fun setChecked(checked: Boolean) {
            // The drawable state is refreshed only on a real change, so setting the same value
            // twice does no redraw work.
            if (this.mChecked != checked) {
                this.mChecked = checked
                refreshDrawableState()
            }
        }

        override fun toggle() {
            // Going through setChecked rather than flipping mChecked directly makes sure the
            // drawable state is refreshed.
            isChecked = !mChecked
        }
    }
}
