/*
 * Animator listener that swaps a checkbox icon around a list edit animation. The callbacks only
 * read fields, so the caller sets both icons, the selected flag and both image views before the
 * animation starts. At start a helper view is shown at zero alpha with the icon for the opposite
 * state. At end or cancel the checkbox gets the icon for mIsSelected at full alpha and the helper
 * is hidden; null views are skipped.
 */
package com.vivo.app_manager

import android.animation.Animator
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

/**
 *列表编辑动画监听器
 */

class ListEditAnimaListener : Animator.AnimatorListener {

    private var mCheckedIcon: Drawable? = null
    private var mUnCheckedIcon: Drawable? = null
    private var mOriginHelper: ImageView? = null
    private var mCheckBox: ImageView? = null
    private var mIsSelected = false

    override fun onAnimationStart(animation: Animator) {
        if (null == mOriginHelper) {
            return
        }
        mOriginHelper!!.visibility = View.VISIBLE
        mOriginHelper!!.alpha = 0f
        mOriginHelper!!.setImageDrawable(if (mIsSelected) mUnCheckedIcon else mCheckedIcon)
    }

    override fun onAnimationEnd(animation: Animator) {

        if (null != mCheckBox) {
            mCheckBox!!.setImageDrawable(if (mIsSelected) mCheckedIcon else mUnCheckedIcon)
            mCheckBox!!.alpha = 1f
        }
        if (null != mOriginHelper) {
            mOriginHelper!!.visibility = View.GONE
        }
    }

    /**
     * Cancel leaves the same final state as a normal end, so an interrupted animation never leaves
     * the helper visible.
     */
    override fun onAnimationCancel(animation: Animator) {

        if (null != mCheckBox) {
            mCheckBox!!.setImageDrawable(if (mIsSelected) mCheckedIcon else mUnCheckedIcon)
            mCheckBox!!.alpha = 1f
        }
        if (null != mOriginHelper) {
            mOriginHelper!!.visibility = View.GONE
        }
    }

    override fun onAnimationRepeat(animation: Animator) {

    }

    fun setCheckedIcon(mCheckedIcon: Drawable?) {
        this.mCheckedIcon = mCheckedIcon
    }

    fun setIsSelected(mIsSelected: Boolean) {
        this.mIsSelected = mIsSelected
    }

    fun setOriginHelper(mOriginHelper: ImageView?) {
        this.mOriginHelper = mOriginHelper
    }

    fun setOriginImage(mOriginImage: ImageView?) {
        this.mCheckBox = mOriginImage
    }

    fun setUnCheckedIcon(mUnCheckedIcon: Drawable?) {
        this.mUnCheckedIcon = mUnCheckedIcon
    }
}
