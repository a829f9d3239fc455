/*
 * Wraps the kit's number wheel so that every selection change passes through onSelectChanged,
 * which first reports crossings of a boundary index and then calls the caller's listener. mItems
 * mirrors the wheel's values so that indices can be looked up from strings. Tick vibration is
 * switched on only while hapticEnabled is true and isSilent is false. The view watches the haptic
 * and ringer system settings while it is attached.
 */
package com.vivo.common.view.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.AttributeSet
import com.torviria.widget.timepicker.VScrollNumberPicker

/**
 * The app's scroll wheel: VScrollNumberPicker with a boundary listener for wheels that wrap (the
 * hour wheel of a 12-hour clock), stepped scrolling, and tick feedback that follows the system's
 * haptic and ringer settings.
 */
open class ScrollNumberPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : VScrollNumberPicker(context, attrs, defStyleAttr) {

    interface OnChangedListener : VScrollNumberPicker.OnChangedListener

    interface OnIndexBoundaryListener {
        fun onIndexBoundary(forward: Boolean)
    }

    var mContext: Context? = context
    var hapticEnabled = true
        set(value) {
            field = value
            updateVibrate()
        }
    var isSilent = false
        set(value) {
            field = value
            updateVibrate()
        }

    private var mItems: Array<String> = emptyArray()
    /**
     * -1, and likewise 0, turn boundary reports off, because onSelectChanged needs an index before
     * the boundary.
     */
    private var mBoundaryIndex = -1
    private var mChangedListener: VScrollNumberPicker.OnChangedListener? = null
    private var mIndexBoundaryListener: OnIndexBoundaryListener? = null
    private var mUnitTextSize = 0
    private var mPickerTextLeftPadding = 0
    private val mHapticObserver = ScrollNumberPickerMHapticObserverClosure(this, Handler(Looper.getMainLooper()))
    private val mSilentObserver = ScrollNumberPickerMSilentObserverClosure(this, Handler(Looper.getMainLooper()))

    init {
        // The base class gets this one listener for good. The override below stores the caller's
        // listener instead, so the boundary checks always run first.
        super.setOnSelectChangedListener { oldValue, newValue -> onSelectChanged(oldValue, newValue) }
    }

    override fun setRange(values: Array<String>?, visibleCount: Int) {
        mItems = values ?: emptyArray()
        super.setRange(values, visibleCount)
    }

    override fun setRange(min: Int, max: Int, visibleCount: Int) {
        // For example, min 1 and max 12 give the strings 1 to 12; a max below min gives an empty
        // wheel.
        setRange(Array(maxOf(0, max - min + 1)) { (min + it).toString() }, visibleCount)
    }

    override fun setOnSelectChangedListener(listener: VScrollNumberPicker.OnChangedListener?) {
        mChangedListener = listener
    }

    fun setOnIndexBoundaryListener(listener: OnIndexBoundaryListener?) {
        mIndexBoundaryListener = listener
    }

    /** Moving between this index and the one before it tells the boundary listener. */
    fun setBoundaryIndex(index: Int) {
        mBoundaryIndex = index
    }

    /** Moves the wheel by [steps] items, wrapping around, and tells the listeners. */
    fun stepScroll(forward: Boolean, steps: Int) {
        // This guards the modulo below against a size of zero.
        if (mItems.isEmpty()) return
        val old = selectPosition
        val size = mItems.size
        // Adding size before the final modulo keeps the index non-negative. With size 12, at 0,
        // one step back gives (-1 % 12 + 12) % 12 = 11.
        val index = ((old + if (forward) steps else -steps) % size + size) % size
        setScrollItemPositionByIndex(index)
        onSelectChanged(mItems[old], mItems[index])
    }

    /** Selects the item that reads as [value], whether or not it is written with a leading zero. */
    fun setScrollItemPositionByRange(value: Int) {
        // Values are compared as numbers, so 5 finds "05"; an unmatched value leaves the wheel
        // where it is.
        val index = mItems.indexOfFirst { it.toIntOrNull() == value }
        if (index >= 0) setScrollItemPositionByIndex(index)
    }

    fun setUnitTextSize(size: Int) {
        mUnitTextSize = size
    }

    fun setPickerTextLeftPadding(padding: Int) {
        mPickerTextLeftPadding = padding
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val resolver = context.contentResolver
        resolver.registerContentObserver(Settings.System.getUriFor(Settings.System.HAPTIC_FEEDBACK_ENABLED), false, mHapticObserver)
        resolver.registerContentObserver(Settings.Global.getUriFor(Settings.Global.MODE_RINGER), false, mSilentObserver)
        // Runs each observer once at attach, rather than waiting for a setting to change.
        mHapticObserver.onChange(false)
        mSilentObserver.onChange(false)
    }

    override fun onDetachedFromWindow() {
        // Pairs with the registration at attach, so a detached wheel stops watching the settings.
        context.contentResolver.unregisterContentObserver(mHapticObserver)
        context.contentResolver.unregisterContentObserver(mSilentObserver)
        super.onDetachedFromWindow()
    }

    private fun updateVibrate() {
        setVibrateNumber(if (hapticEnabled && !isSilent) 1 else 0)
    }

    private fun onSelectChanged(oldValue: String?, newValue: String?) {
        // The index lookups take the first matching string, so a wheel with repeated values
        // reports against the first one.
        val oldIndex = mItems.indexOf(oldValue)
        val newIndex = mItems.indexOf(newValue)
        if (mBoundaryIndex > 0) {
            // With boundary 3, moving from 2 to 3 reports forward and moving from 3 to 2 reports
            // backward; a jump or any other move reports nothing.
            if (oldIndex == mBoundaryIndex - 1 && newIndex == mBoundaryIndex) {
                mIndexBoundaryListener?.onIndexBoundary(true)
            } else if (oldIndex == mBoundaryIndex && newIndex == mBoundaryIndex - 1) {
                mIndexBoundaryListener?.onIndexBoundary(false)
            }
        }
        mChangedListener?.onChanged(oldValue, newValue)
    }
}
