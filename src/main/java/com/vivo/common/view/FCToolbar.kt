package com.vivo.common.view

import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.LinearLayout
import android.widget.TextView
import com.torviria.widget.toolbar.VToolbar
import com.vivo.common.R

/**
 * The app's title bar: a VToolbar with a back button, a clickable title, text menu items and
 * the blur switch that the screens use.
 */
open class FCToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : VToolbar(context, attrs, defStyleAttr) {

    companion object {
        // VToolbar's icon type of the back arrow
        private const val ICON_TYPE_BACK = 3859
        private const val MENU_TEXT_ITEM_ID_START = 0x7e000000
    }

    private var mNextMenuTextItemId = MENU_TEXT_ITEM_ID_START
    private var mBlurEnabled = true
    private val mMenuTextItems = SparseArray<TextView>()

    init {
        setNavigationIcon(ICON_TYPE_BACK)
    }

    fun setBackIvVisibility(visibility: Int) {
        navButtonView.visibility = visibility
    }

    /** Without blur the bar keeps a solid background whatever the scroll sets. */
    fun setViewBlurEnabled(enabled: Boolean) {
        mBlurEnabled = enabled
        super.setVToolbarBlureAlpha(1f)
    }

    override fun setVToolbarBlureAlpha(alpha: Float) {
        if (mBlurEnabled) {
            super.setVToolbarBlureAlpha(alpha)
        }
    }

    fun setOnTitleClickListener(listener: View.OnClickListener?) {
        titleTextView.setOnClickListener(listener)
        centerTitleView.setOnClickListener(listener)
    }

    /** Moves TalkBack's focus to the title that shows. */
    fun setTalkbackAutoFoucusTitleView() {
        val title = if (centerTitleView.visibility == View.VISIBLE) centerTitleView else titleTextView
        title.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }

    /**
     * Adds a text item to the menu row; returns its id for getMenuItemView, setMenuItemVisibility
     * and the menu item click listener.
     */
    fun addMenuTextItem(text: CharSequence): Int {
        val itemId = mNextMenuTextItemId++
        addMenuItem(null, itemId)
        val imageItem = super.getMenuItemView(itemId)
        val textItem = TextView(context)
        textItem.text = text
        textItem.textSize = 16f
        textItem.setOnClickListener { imageItem?.performClick() }
        menuLayout.removeView(imageItem)
        menuLayout.addView(
            textItem,
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT)
        )
        mMenuTextItems.put(itemId, textItem)
        return itemId
    }

    override fun getMenuItemView(itemId: Int): View? = mMenuTextItems[itemId] ?: super.getMenuItemView(itemId)

    override fun setMenuItemVisibility(itemId: Int, visibility: Int) {
        mMenuTextItems[itemId]?.visibility = visibility
        super.setMenuItemVisibility(itemId, visibility)
    }

    override fun setMenuItemContentDescription(itemId: Int, description: CharSequence?) {
        mMenuTextItems[itemId]?.contentDescription = description
        super.setMenuItemContentDescription(itemId, description)
    }
}
