/*
 * Draws a column chart of usage values with 24 hourly columns when mTimeType is 1 and 7 daily
 * columns otherwise, along with grid lines, x-axis labels, y-axis value labels on the right and,
 * for the daily view, an average line. A caller passes data through one of the two setUsageMap
 * overloads; each one runs init() to rebuild drawables, paints, labels and column counts for the
 * time type, rounds the y-axis maximum to a tidy value, and then invalidates. onDraw then measures
 * the view, draws the background, turns values into pixel heights, draws the columns and rebuilds
 * the accessibility rectangles, and each step reads fields written by the step before it. Touches
 * pick a column through a delayed long-press message, a short tap or a horizontal drag; the chosen
 * column number is stored, and the next draw adds a highlight line and notifies the
 * ColumnClickListener. The nested ExploreByTouchHelper subclass exposes one virtual view per
 * column from the rectangles built during drawing.
 */
package com.vivo.usage_stats.widget

import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextPaint
import android.util.AttributeSet
import android.util.SparseIntArray
import android.util.SparseLongArray
import android.view.MotionEvent
import android.view.View
import android.view.accessibility.AccessibilityEvent

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.customview.widget.ExploreByTouchHelper

import com.vivo.common.constants.ActivityWindowState
import com.vivo.common.util.BreakPointUtils
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.DeviceUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FontSizeLimitUtils
import com.vivo.common.util.FontUtil
import com.vivo.common.util.TimeManagerUtils
import com.vivo.usage_stats.R
import com.vivo.usage_stats.utils.TimeManagerDateUtils

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * This class is used to draw the histogram of the universal page
 * of phone manager.Also can interact with user by click screen.
 */
class TimeManagerUsageChart
/**
 * Constructor.
 *
 * @param context The context.
 * @param attrs The attrs.
 */
constructor(
    mContext: Context,
    attrs: AttributeSet?,
) : View(mContext, attrs), View.OnTouchListener {
    // Most resource lookups, drawable loads and dp conversions in this class go through this
    // reference rather than the View's own context.
    private val mContext: Context = mContext

    /** column drawable used for phone data.  */
    private var mBlueColumnImg: Drawable? = null

    /** column drawable currently used for the main data.  */
    private var mFirstColumnImg: Drawable? = null
    // Drawable for the second series (mUsageByIntervalPad); in dual mode it is drawn as the upper
    // stacked segment. It also becomes mFirstColumnImg when phoneType is false, or when
    // setAlignData finds the first series empty.
    private var mYellowColumnPadImg: Drawable? = null

    private var mGreenColumnTipImg: Drawable? = null

    /** the spacing below the bottom grid line.  */
    private val mChartBottomHeight = 10

    /** the map of data.  */
    private var mUsageByInterval: SparseLongArray? = SparseLongArray()
    // Second data series. It starts empty, and setAlignData pads the shorter of the two series
    // with zero entries so that positions line up with mUsageByInterval.
    private var mUsageByIntervalPad: SparseLongArray? = SparseLongArray()
    // Pixel heights keyed like mUsageByInterval. getColumnHeight refills it on every draw, and
    // both setUsageMap overloads clear it.
    private val mColumnHeight = SparseIntArray()
    // Pixel heights of the second series, written at the same positions as mColumnHeight and read
    // by position in drawColumns.
    private val mColumnHeightPad = SparseIntArray()

    // Time in milliseconds of the last ACTION_DOWN; ACTION_UP treats a press shorter than 200 ms
    // as a tap.
    private var mLastPressTime = 0L

    /** the num of clicked column.  */
    private var mNeedShowTipsColumnNum = NO_ITEM

    /** backgroud label of the x-axis.  */
    private val mBackgroundText: MutableList<String> = ArrayList<String>()
    // Full weekday names, or the "today" string, one per daily column; entry i-1 becomes the
    // accessibility description of column i in initItems.
    private val mBackgroundWeekText: MutableList<String> = ArrayList<String>()

    /** backgroud label of the y-axis.  */
    private var mTopValue = ""
    // Label for half of mMostUsage, set in initMaxValueMiddleValue and drawn only in the hourly
    // view.
    private var mMiddleValue = ""
    // Fixed label drawn at the bottom grid line.
    private val mBottomValue = "0"
    // Receives the selected column from drawTipsLine on every redraw while a column is selected,
    // and receives onCancelTips from cancelTips.
    private var mColumnClickListener: TimeManagerUsageView.ColumnClickListener? = null
    // Text size in pixels. init sets it from getFreeTextSize, initMaxValueMiddleValue overwrites
    // it with 10 or 12 dp depending on font level, and refreshBackgroundTextAndSize sets it again
    // for the daily view.
    private var mTextSize = 0
    // Created in init; drawing code dereferences it with !!, so it relies on the onDraw guard on
    // mBackgroundGridIntervalNum.
    private var mBackgroundTextPaint: TextPaint? = null
    private var mBackgroundLinePaint: Paint? = null
    // Measured view height, refreshed at the start of each onDraw.
    private var mHeight = 0
    // Plot width: the measured width minus the widest y-axis label and a 10 px margin, so columns
    // never run into the right-hand labels.
    private var mWidth = 0
    private var mWidthAll = 0
    // Pixel width of one background grid cell, mWidth divided by mBackgroundGridIntervalNum.
    private var mBackgroundGridInterval = 0
    // 4 for the hourly view and 7 for the daily view. It stays 0 until init runs, which makes
    // onDraw return before the paints exist.
    private var mBackgroundGridIntervalNum = 0
    // Share of each column slot used by the bar when card mode is off; set by landScape or
    // portTrait.
    private var mColumnWidthRatio = 0f

    /** the rects description.  */
    private val mItems: MutableList<ChartColumnItem> = ArrayList<ChartColumnItem>()

    /** the type of usage data shown.  */
    private var mUsageType = 0

    /** the maximum value of the y-axis.  */
    private var mMostUsage = 0f

    /** type of data.  */
    private var mTimeType = 0

    /** average column height.  */
    private var mAverageHeight = 0
    // Zero-based index of today, from getTodayOfWeek() - 1; the daily labels are rotated so that
    // today is the last column.
    private var mDayOfWeek = 0

    /** intervalNum.  */
    private var mColumnIntervalNum = 0

    /** the width of every interval.  */
    private var mIntervalWidth = 0

    /** the width of every column.  */
    private var mColumnWidth = 0

    /** the width of the background line.  */
    private var mLineWidth = 0

    /** the width of one column together with its interval.  */
    private var mColumnWithIntervalWidth = 0f

    /** the height of top lineY.  */
    private var mTopLineY = 0f

    /** the height of middle line Y.  */
    private var mMiddleLineY = 0f

    /** the height of bottom line Y.  */
    private var mBottomLineY = 0f

    /** the click position axis x.  */
    private var mClickX = 0f

    /** the click position axis y.  */
    private var mClickY = 0f

    /** is clicking.  */
    private var isClickValid = false

    /** is dual column display.  */
    private var mMultiDevice = false

    /** accessibility helper.  */
    private var mTouchHelper: CustomViewTouchHelper? = null

    /** is moving.  */
    var isMoving: Boolean = false

    /** the raw x of the last press.  */
    private var mClickRawX = 0f
    // Pixel width of the top y-axis label, raised to at least the width of the "average" string.
    // The larger of this and the middle width is reserved at the right edge.
    private var mChartTopValueWidth = 0f
    private var mChartMiddleValueWidth = 0f

    /** message function.  */
    private val mHandler: Handler = object : Handler() {
        // Messages are handled in dispatchMessage itself. MSG_SHOW_TIPS is posted 300 ms after
        // ACTION_DOWN as a long-press; MSG_UPDATE_COLOMN is posted by showTips to redraw with the
        // new selection.
        @Suppress("detekt:NestedBlockDepth")
        override fun dispatchMessage(msg: Message) {
            when (msg.what) {
                MSG_UPDATE_COLOMN -> {
                    invalidate()
                }

                MSG_SHOW_TIPS -> {
                    // Uses the ACTION_DOWN x position. When the finger moves or lifts first, the
                    // pending message is removed, so this branch does not run.
                    showTips(mClickX)
                }

                else -> {}
            }
        }
    }

    // Draws a horizontal line at the height of an average column; only the daily view calls it.
    // mAverageHeight comes from getColumnHeight, which onDraw runs first.
    private fun drawAverageLine(canvas: Canvas) {
        FCLogUtil.i(TAG, "drawAverageLine " + "mAverageHeight = " + mAverageHeight)
        // An average under 10 px is not drawn.
        if (mAverageHeight < 10) {
            return
        }
        val textHeight = -mBackgroundTextPaint!!.getFontMetrics().ascent
        val averageLinePaint = Paint()
        val colorRes = if (CommonUtil.isCardEnable()) {
            R.color.time_manager_chart_inner_grid_rom15_0
        } else {
            R.color.time_manager_chart_inner_grid
        }
        averageLinePaint.setColor(resources.getColor(colorRes))
        val lineWidth = TimeManagerUtils.dip2px(mContext, 1f).toFloat()
        averageLinePaint.setStrokeWidth(lineWidth)
        // Bars stand on mHeight - textHeight - mChartBottomHeight, so this y is the top of a bar
        // of average height, moved up by half the stroke. For example, mHeight 300, ascent 30,
        // average 100 and stroke 3 give 300 - 100 - 1.5 - 30 - 10 = 158.5.
        val averageLineY = mHeight - mAverageHeight.toFloat() - lineWidth / 2 - textHeight - mChartBottomHeight
        canvas.drawLine(
            lineWidth / 2, averageLineY,
            mWidth - lineWidth / 2, averageLineY,
            averageLinePaint,
        )
    }

    // Splits mWidth into mColumnIntervalNum equal slots and centres a bar in each one. Columns are
    // placed by position in mColumnHeight, not by key. For example, mWidth 700 with 7 columns
    // gives 100 px slots; a ratio of 0.25 gives 25 px bars, a 75 px gap, and a first left edge of
    // 37.
    private fun drawColumns(canvas: Canvas) {
        FCLogUtil.d(TAG, "drawColumns")
        val textHeight = (-mBackgroundTextPaint!!.getFontMetrics().ascent).toInt()
        // Stored in a field because initItems and the touch code (floorDiv in onTouch,
        // getShowTipsColumnNum) read the slot width computed here.
        mColumnWithIntervalWidth = mWidth.toFloat() / mColumnIntervalNum
        mColumnWidth = if (CommonUtil.isCardEnable()) {
            getCardColumnWidth()
        } else {
            (mColumnWithIntervalWidth * mColumnWidthRatio).toInt()
        }
        // The slot space the bar does not use; half of it goes before the bar so the bar sits
        // centred. getShowTipsColumnNum also reads this value.
        mIntervalWidth = mColumnWithIntervalWidth.toInt() - mColumnWidth
        var left = mIntervalWidth / 2
        if (mMultiDevice) {
            // Dual mode reads both height arrays at the same position, so it relies on
            // setAlignData and getColumnHeight having given them equal sizes.
            for (index in 0..<mColumnHeight.size()) {
                val key = mColumnHeight.keyAt(index)
                val yellowHeight = mColumnHeight.valueAt(index)
                val blueHeight = mColumnHeightPad.valueAt(index)
                // A column whose heights are both negative draws nothing but still takes up its
                // slot.
                if (yellowHeight >= 0 || blueHeight >= 0) {
                    // the limit of the OVER_HEIGHT_MAX
                    val overHeight = if (yellowHeight < OVER_HEIGHT_MAX) yellowHeight else OVER_HEIGHT_MAX
                    FCLogUtil.i(TAG, "drawColumns mNeedShowTipsColumnNum = " + mNeedShowTipsColumnNum)
                    // The selected number is compared with the sparse-array key, not the position.
                    // The highlight line is drawn before the bar, so the bar covers it.
                    if (mNeedShowTipsColumnNum > 0 && (key == mNeedShowTipsColumnNum)) {
                        drawTipsLine(canvas, left)
                    }
                    var img = mFirstColumnImg
                    val imgPad = mYellowColumnPadImg
                    // Both series present: the segments are stacked with an overlap. With base =
                    // mHeight - textHeight - 10, lower height 50, upper 30 and overHeight 8, topY
                    // is base - 54. The upper segment spans base - 80 to base - 46 and the lower
                    // spans base - 54 to base, so they overlap by 8 px and the stack stays 80 px
                    // tall.
                    if (yellowHeight > 0 && blueHeight > 0) {
                        // limit the number of day column tail half of circle can not looked with half
                        val topY = mHeight - yellowHeight - textHeight - 10 - overHeight / 2
                        imgPad!!.setBounds(
                            left, topY - blueHeight + overHeight / 2, left
                                + mColumnWidth,
                            topY + overHeight,
                        )
                        imgPad.draw(canvas)
                        // In card mode the lower segment is always the normal card drawable,
                        // loaded again on each draw, whatever mFirstColumnImg holds.
                        if (CommonUtil.isCardEnable()) {
                            img = ContextCompat.getDrawable(
                                mContext,
                                R.drawable.time_manager_chart_normal_rom15_0,
                            )
                        }
                        img!!.setBounds(left, topY, left + mColumnWidth, mHeight - textHeight - 10)
                        img.draw(canvas)
                    } else if (blueHeight > 0) {
                        val topY = mHeight - blueHeight - textHeight - 10
                        imgPad!!.setBounds(left, topY, left + mColumnWidth, mHeight - textHeight - 10)
                        imgPad.draw(canvas)
                    } else {
                        // Only the first series, or both zero; a zero height gives an empty bar at
                        // the baseline.
                        img!!.setBounds(
                            left, mHeight - yellowHeight - textHeight - 10, left
                                + mColumnWidth, mHeight - textHeight - 10,
                        )
                        img.draw(canvas)
                    }
                }
                // Advances by the truncated slot width, so fractional slot widths add up as drift
                // toward the right end.
                left += mColumnWithIntervalWidth.toInt()
            }
        } else {
            for (index in 0..<mColumnHeight.size()) {
                val key = mColumnHeight.keyAt(index)
                val value = mColumnHeight.valueAt(index)
                // Negative heights are skipped, but the slot is still advanced so later columns
                // keep their positions.
                if (value < 0) {
                    left += mColumnWithIntervalWidth.toInt()
                    continue
                }

                // Both branches draw the same bar; selection only adds the tips line beneath it.
                if ((mNeedShowTipsColumnNum > 0) && (key == mNeedShowTipsColumnNum)) {
                    drawTipsLine(canvas, left)
                    mFirstColumnImg!!.setBounds(
                        left,
                        mHeight - value - textHeight - 10,
                        left + mColumnWidth,
                        mHeight - textHeight - 10,
                    )
                    mFirstColumnImg!!.draw(canvas)
                } else {
                    mFirstColumnImg!!.setBounds(
                        left, mHeight - value - textHeight - 10, left
                            + mColumnWidth, mHeight - textHeight - 10,
                    )
                    mFirstColumnImg!!.draw(canvas)
                }
                left += mColumnWithIntervalWidth.toInt()
            }
        }
    }

    // Draws a 2 dp line from the top of the view to the bar baseline through the centre of the
    // selected bar, then notifies the listener. drawColumns calls it on every redraw while a
    // selection exists, so the listener can be called more than once per selection.
    private fun drawTipsLine(canvas: Canvas, left: Int) {
        FCLogUtil.i(TAG, "drawTipsLine x = $left")
        val textHeight = (-mBackgroundTextPaint!!.getFontMetrics().ascent).toInt()
        val tipsLinePaint = Paint()
        val colorRes = if (CommonUtil.isCardEnable()) {
            R.color.comm_theme_color_two_rom15_0
        } else {
            R.color.comm_theme_color_two
        }
        tipsLinePaint.setColor(resources.getColor(colorRes))
        val lineWidth = TimeManagerUtils.dip2px(mContext, 2f).toFloat()
        tipsLinePaint.setStrokeWidth(lineWidth)
        val x = left.toFloat()
        canvas.drawLine(
            x + mColumnWidth / 2f, 0f,
            x + mColumnWidth / 2f,
            mHeight - textHeight - 10f,
            tipsLinePaint,
        )
        val location = IntArray(2)
        this.getLocationOnScreen(location)
        onColumnClicked(left)
    }

    // Scales each value so that mMostUsage fills the space between the top and bottom grid lines.
    // For example, with 200 px of space, a maximum of 7,200,000 and a value of 3,600,000, the
    // column is 100 px.
    private fun getColumnHeight() {
        var maxHeight = (mBottomLineY - mTopLineY).toInt()
        // Both line positions start at 0 and are only set by drawBackground, so before that runs
        // the full height plus 10 is used instead.
        if (maxHeight <= 0) {
            // the mBottomLineY and mTopLineY not yet init
            maxHeight = mHeight + 10
        }
        val size = mUsageByInterval?.size()
        FCLogUtil.i(TAG, " mUsageByInterval : $size mTimeType : $mTimeType")
        // An empty series is filled with zeros under keys 1 to 24 (hourly) or 1 to 7 (daily). This
        // writes into the array object the caller passed to setUsageMap.
        if (mUsageByInterval != null && (mUsageByInterval?.size() == 0)) {
            if (mTimeType == 1) {
                for (index in 1..<25) {
                    mUsageByInterval?.put(index, 0L)
                }
            } else {
                for (index in 1..<8) {
                    mUsageByInterval?.put(index, 0L)
                }
            }
        }
        // validNum counts every entry from the first non-zero one onward, so leading empty
        // intervals are left out of the average. Daily values [0,0,2h,0,1h,0,0] give validNum 5.
        var validNum = 0
        var totalHeight2 = 0
        if (mMultiDevice) {
            var i = 0
            val size = mUsageByInterval!!.size()
            while (i < size) {
                val key = mUsageByInterval!!.keyAt(i)
                val yellowHeight = mUsageByInterval!!.get(key)
                val floatYellowHeight = yellowHeight.toFloat()
                val columnHeight1 = ((floatYellowHeight / mMostUsage) * maxHeight).toInt()
                // The second series is read by the same position i, which needs it to be at least
                // as long as the first; setAlignData pads it.
                val keyPad = mUsageByIntervalPad!!.keyAt(i)
                val blueHeight = mUsageByIntervalPad!!.get(keyPad) // 获取Pad数据
                val floatBlueHeight = blueHeight.toFloat()
                val columnHeight2 = ((floatBlueHeight / mMostUsage) * maxHeight).toInt()
                if (floatYellowHeight > 0 || floatBlueHeight > 0 || validNum > 0) {
                    validNum++
                }
                mColumnHeight.put(key, columnHeight1)
                mColumnHeightPad.put(keyPad, columnHeight2)
                // Both segments are added, so the average reflects the stacked total of each
                // column.
                totalHeight2 += (columnHeight1 + columnHeight2)
                i++
            }
        } else {
            var i = 0
            val size = mUsageByInterval!!.size()
            while (i < size) {
                val key = mUsageByInterval!!.keyAt(i)
                val columnHeight = mUsageByInterval!!.get(key)
                val floatHeight = columnHeight.toFloat()
                val floatHeight1 = ((floatHeight / mMostUsage) * maxHeight).toInt()
                if (floatHeight > 0 || validNum > 0) {
                    validNum++
                }
                FCLogUtil.d(TAG, "columnHeight i : $i  key : $key")
                mColumnHeight.put(key, floatHeight1)
                totalHeight2 += floatHeight1
                i++
            }

            // fill up to 24 hours when the daily data is shown.
            fillTipListData(mColumnHeight)
        }
        if (mTimeType == 2) {
            // Divides by the counted intervals, capped at the number of week days and at least 1
            // to avoid dividing by zero. A total of 210 px over 5 counted days gives 42 px.
            mAverageHeight = (totalHeight2 / max(1, min(validNum, TimeManagerDateUtils.WEEK_DAY_NUM)))
        }
        FCLogUtil.i(
            TAG, "getColumnHeight :  " + mColumnHeight + " mAverageHeight: "
                + mAverageHeight + " mUsageByInterval : " + mUsageByInterval?.size(),
        )
    }

    // Finds the largest single value, or in dual mode the largest sum at one position. It starts
    // from 0, so data with no positive value leaves the maximum at 0.
    private fun getMaxValue() {
        FCLogUtil.d(TAG, "getMaxValue mMultiDevice = $mMultiDevice")
        mMostUsage = 0f
        if (mMultiDevice) {
            for (index in 0..<mUsageByInterval!!.size()) {
                val value = mUsageByInterval!!.valueAt(index)
                val valuePad = mUsageByIntervalPad!!.valueAt(index)
                val temp = (value + valuePad).toFloat()
                if (temp > mMostUsage) {
                    mMostUsage = temp
                }
            }
        } else {
            for (index in 0..<mUsageByInterval!!.size()) {
                val value = mUsageByInterval!!.valueAt(index)
                val temp = value.toFloat()
                if (temp > mMostUsage) {
                    mMostUsage = temp
                }
            }
        }
        FCLogUtil.d(TAG, "getMaxValue mMostUsage = $mMostUsage")
    }

    // Rebuilds one accessibility rectangle per column from the current layout. It reads
    // mColumnWithIntervalWidth, which drawColumns has just computed, so it must run after
    // drawColumns.
    private fun initItems() {
        FCLogUtil.d(TAG, "initItems")
        mItems.clear()

        val textHeight = (-mBackgroundTextPaint!!.getFontMetrics().ascent).toInt()
        val unitWidth = mWidth.toFloat() / mColumnIntervalNum
        mColumnWidth = if (CommonUtil.isCardEnable()) {
            getCardColumnWidth()
        } else {
            (mColumnWithIntervalWidth * mColumnWidthRatio).toInt()
        }
        mIntervalWidth = mColumnWithIntervalWidth.toInt() - mColumnWidth
        val xOffset = mIntervalWidth / 2
        var index = 1
        val size = mColumnHeight.size()
        // Column numbers are 1-based. Daily descriptions come from mBackgroundWeekText; hourly
        // ones read as "start-end" hours, written end first in right-to-left layouts.
        while (index <= size) {
            val description: String
            if (mTimeType == 2) {
                description = mBackgroundWeekText.get(index - 1)
            } else {
                if (TimeManagerUtils.isRTL()) {
                    description = TimeManagerDateUtils.getTimeOnlyHour(
                        context,
                        index,
                    ) + "-" + TimeManagerDateUtils.getTimeOnlyHour(context, index - 1)
                } else {
                    description = TimeManagerDateUtils.getTimeOnlyHour(
                        context,
                        index - 1,
                    ) + "-" + TimeManagerDateUtils.getTimeOnlyHour(context, index)
                }
            }
            // Each rectangle is widened by 1 px on each side of the bar. With a 100 px slot, a 37
            // px offset and a 25 px bar, column 3 runs from 236 to 262. Its top is the top grid
            // line and its bottom is the bar baseline.
            val left = ((index - 1) * unitWidth + xOffset - 1).toInt()
            val right = left + mColumnWidth + 1
            val bottom = mHeight - textHeight - mChartBottomHeight
            // The view size is passed so addItem can also store bounds normalized to the 0 to 1
            // range.
            addItem(description, left, textHeight, right, bottom, mWidth, mHeight)
            index++
        }

        // The helper copies the entries into its own list, so later clears of mItems do not empty
        // it.
        mTouchHelper?.setItemList(mItems)
    }

    // Passes the selected column number, the plot width and the bar's left edge in view
    // coordinates, as drawTipsLine supplies it.
    private fun onColumnClicked(clickCenterScreenX: Int) {
        FCLogUtil.i(TAG, "onColumnClicked clickCenterScreenX = $clickCenterScreenX")
        if (mColumnClickListener != null) {
            mColumnClickListener?.onColumnClicked(mNeedShowTipsColumnNum, mWidth, clickCenterScreenX)
        }
    }

    // When either series is empty, dual mode is turned off. If the first series is empty, the
    // second series' drawable and data take its place. When both have data, the shorter one gets
    // zero entries under keys size+1 up to the longer size; for example, 7 first-series and 5
    // second-series entries add keys 6 and 7 to the second.
    private fun setAlignData() {
        FCLogUtil.d(TAG, "setAlignData mMultiDevice = $mMultiDevice")
        val sizePhone = mUsageByInterval!!.size()
        val sizePad = mUsageByIntervalPad!!.size()
        if ((sizePad == 0) || (sizePhone == 0)) {
            mMultiDevice = false
            if (sizePhone == 0) {
                mFirstColumnImg = mYellowColumnPadImg
                if (sizePad > 0) {
                    mUsageByInterval = mUsageByIntervalPad
                }
            }
        }
        if ((sizePhone > 0) && (sizePad > 0)) {
            if (sizePhone > sizePad) {
                for (index in 1..<(sizePhone - sizePad + 1)) {
                    mUsageByIntervalPad!!.append(sizePad + index, 0L)
                }
            } else {
                for (index in 1..<(sizePad - sizePhone + 1)) {
                    mUsageByInterval!!.append(sizePhone + index, 0L)
                }
            }
        }
    }

    // Does nothing unless a column is selected. Otherwise it clears the selection, redraws without
    // the tips line, tells the listener, and drops any pending delayed tip so it cannot select a
    // column again.
    fun cancelTips() {
        FCLogUtil.i(TAG, "cancelTips mNeedShowTipsColumnNum = $mNeedShowTipsColumnNum")
        if (mNeedShowTipsColumnNum > 0) {
            mNeedShowTipsColumnNum = NO_ITEM
            this.invalidate()
            if (mColumnClickListener != null) {
                mColumnClickListener?.onCancelTips()
            }
            if (mHandler.hasMessages(MSG_SHOW_TIPS)) {
                mHandler.removeMessages(MSG_SHOW_TIPS)
            }
        }
    }

    // The order is fixed: measure, lay out the plot width, refresh labels, draw the background
    // (which sets the grid line positions), compute heights (which set mAverageHeight), draw the
    // value labels and average line, draw the columns (which set the column widths), and build the
    // accessibility items from those widths.
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        FCLogUtil.i(
            TAG,
            "onDraw  mBackgroundGridIntervalNum ： " + mBackgroundGridIntervalNum,
        )
        // Before the first setUsageMap there is no grid count, and the paints the later steps use
        // are still null.
        if (mBackgroundGridIntervalNum == 0) {
            return
        }

        mHeight = this.getMeasuredHeight()
        mWidthAll = this.getMeasuredWidth()
        // A 1080 px view whose top and middle labels measure 120 and 90 px gets a 950 px plot
        // area.
        mWidth = (mWidthAll - max(mChartTopValueWidth, mChartMiddleValueWidth)
            .toInt()) - 10
        mBackgroundGridInterval = mWidth / mBackgroundGridIntervalNum

        canvas.save()

        // Runs before the background is drawn so the daily labels and text size match the current
        // window width.
        refreshBackgroundTextAndSize()

        // Draw background
        drawBackground(canvas)
        canvas.restore()

        getColumnHeight()

        // Draw the y-axis values
        drawRightText(canvas)

        // Draw average line
        if (mTimeType == 2) {
            drawAverageLine(canvas)
        }

        // Draw columns
        drawColumns(canvas)
        initItems()
    }


    /**
     * When processing the response to the touch event
     * @param event View received touch event.
     * @return Returns true touch events have been consumed.
     */
    @Suppress("detekt:LongMethod")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        FCLogUtil.d(TAG, "onTouchEvent MotionEvent  : " + event.getAction())
        when (event.getAction()) {
            // Records the press position and time and schedules a long-press tip 300 ms later.
            // Returning true keeps the following events of this gesture coming to this listener.
            MotionEvent.ACTION_DOWN -> {
                mLastPressTime = System.currentTimeMillis()
                mClickX = event.getX()
                mClickRawX = event.getRawX()
                mClickY = event.getY()
                isClickValid = true
                mHandler.sendEmptyMessageDelayed(MSG_SHOW_TIPS, 300)
                FCLogUtil.i(TAG, "ACTION_DOWN x: $mClickX y: $mClickY")
                return true
            }

            // Any move or cancel, even a tiny one, drops the pending long-press tip; press data is
            // cleared only on the first such event.
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_CANCEL -> {
                FCLogUtil.d(TAG, "MotionEvent.ACTION_MOVE isClickValid : $isClickValid")
                if (isClickValid) {
                    isClickValid = false
                    if (mHandler.hasMessages(MSG_SHOW_TIPS)) {
                        mHandler.removeMessages(MSG_SHOW_TIPS)
                    }
                }
                // Cancel ends the drag and lets the parent intercept again.
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    isMoving = false
                    getParent().requestDisallowInterceptTouchEvent(false)
                    return false
                }

                val deltaX = abs(event.getX() - mClickX)
                val deltaY = abs(event.getY() - mClickY)
                // A drag starts after more than 30 px of horizontal and less than 50 px of
                // vertical travel from the press. From then on the parent is asked not to
                // intercept, so a scrolling container does not take the gesture.
                if (!isMoving && (deltaX > 30) && (deltaY < 50)) {
                    isMoving = true
                    getParent().requestDisallowInterceptTouchEvent(true)
                }

                FCLogUtil.d(TAG, "MotionEvent.ACTION_MOVE isMoving : $isMoving deltaX : $deltaX")

                // While dragging, the column under the finger is floor(x / slot) + 1; for example,
                // x 250 with a 100 px slot gives column 3, and negative x gives 0 or less. The tip
                // is recomputed only when this differs from the current selection.
                if (isMoving && (deltaX > 20)) {
                    val colum = Math.floorDiv(
                        event.getX().toInt(),
                        mColumnWithIntervalWidth.toInt(),
                    ) + 1
                    FCLogUtil.d(
                        TAG, "MotionEvent.ACTION_MOVE colum : " + colum
                            + " mNeedShowTipsColumnNum : " + mNeedShowTipsColumnNum,
                    )
                    if (colum != mNeedShowTipsColumnNum) {
                        if (mHandler.hasMessages(MSG_SHOW_TIPS)) {
                            mHandler.removeMessages(MSG_SHOW_TIPS)
                        }
                        showTips(event.getX())
                    }
                }
            }

            // Ends any drag and gives interception back to the parent. A press shorter than 200 ms
            // shows the tip at the release point; a press held past 300 ms has already shown it
            // through the handler; a press between the two shows nothing.
            MotionEvent.ACTION_UP -> {
                if (isClickValid) {
                    mClickX = 0f
                    mClickRawX = 0f
                    mClickY = 0f
                    isClickValid = false
                    if (mHandler.hasMessages(MSG_SHOW_TIPS)) {
                        mHandler.removeMessages(MSG_SHOW_TIPS)
                    }
                    FCLogUtil.i(TAG, "ACTION_UP")
                }
                isMoving = false
                val clickTime = System.currentTimeMillis() - mLastPressTime
                FCLogUtil.i(TAG, "ACTION_UP clickTime = $clickTime")
                if (clickTime < 200) {
                    showTips(event.getX())
                }
                getParent().requestDisallowInterceptTouchEvent(false)
            }

            else -> {}
        }
        return false
    }

    /**
     * Set usage map.
     * @param map around the interval rate data.
     * @param timeType the type of time.
     * @param usageType type of chart.
     * @param listener monitor the columns click signal.
     * @param phoneType is the type of phone.
     */
    fun setUsageMap(
        map: SparseLongArray?,
        timeType: Int,
        usageType: Int,
        listener: TimeManagerUsageView.ColumnClickListener?,
        phoneType: Boolean,
    ) {
        // Single-series entry point. It turns dual mode off and rebuilds labels, drawables and
        // paints for timeType. It keeps a reference to map rather than a copy, then rounds the
        // y-axis maximum and picks the column drawable.
        FCLogUtil.d(TAG, "setUsageMap map = $map")
        mMultiDevice = false
        // Must be set before init(), which chooses labels, grid count and column count from it.
        mTimeType = timeType
        init()
        // Must be set before initMaxValueMiddleValue, which picks the rounding and plural form
        // from it.
        mUsageType = usageType
        mUsageByInterval = map
        mColumnHeight.clear()
        mColumnHeightPad.clear()
        mColumnClickListener = listener
        initMaxValueMiddleValue()
        // Applied after init(), which resets mFirstColumnImg to the normal drawable.
        mFirstColumnImg = if (phoneType) mBlueColumnImg else mYellowColumnPadImg
        this.invalidate()
    }

    // Dual-series entry point. Null arrays are replaced with empty ones, and setAlignData may
    // switch back to single mode. setAlignData runs before initMaxValueMiddleValue because
    // getMaxValue reads both arrays by position in dual mode.
    fun setUsageMap(
        mutilTag: Boolean,
        map: SparseLongArray?,
        mapPad: SparseLongArray?,
        timeType: Int,
        usageType: Int,
        listener: TimeManagerUsageView.ColumnClickListener?,
    ) {
        // Local copies so that null arguments can be replaced with empty arrays.
        var map = map
        var mapPad = mapPad
        FCLogUtil.i(TAG, "setUsageMap usageType = $usageType")
        mTimeType = timeType
        init()
        mUsageType = usageType
        mColumnHeight.clear()
        if (map == null) {
            map = SparseLongArray()
        }
        mUsageByInterval = map
        mColumnHeightPad.clear()
        if (mUsageByIntervalPad != null) {
            if (mapPad == null) {
                mapPad = SparseLongArray()
            }
            mUsageByIntervalPad = mapPad
        } else {
            mUsageByInterval = SparseLongArray()
        }
        mMultiDevice = mutilTag
        // May turn dual mode off and swap the second series in; it also pads the shorter series
        // with zeros.
        setAlignData()
        mColumnClickListener = listener
        initMaxValueMiddleValue()
        this.invalidate()
    }

    /**
     * need to matching the column width adaption with vertical and horizontal screen.
     */
    private fun adaptColumnRation() {
        // Only full-screen landscape uses the landscape ratios; every other window state uses the
        // portrait ones.
        FCLogUtil.d(TAG, "adaptColumnRation " + DeviceUtil.getActivityWindowState(mContext))
        when (DeviceUtil.getActivityWindowState(mContext)) {
            ActivityWindowState.LANDSCAPE_FULL_SCREEN -> {
                landScape()
            }

            else -> {
                portTrait()
            }
        }
    }

    // The item id is its position in mItems, which is also the virtual view id the helper reports.
    // Bounds are divided by the view size; for example, left 236 in a 950 px width gives about
    // 0.248.
    private fun addItem(
        description: String?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        width: Int,
        height: Int,
    ): ChartColumnItem {
        FCLogUtil.d(TAG, "addItem description: $description")
        val item = ChartColumnItem()
        item.mId = mItems.size
        item.mRect = Rect(left, top, right, bottom)
        item.mBounds = RectF(
            left / width.toFloat(),
            top / height.toFloat(),
            right / width.toFloat(),
            bottom / height.toFloat(),
        )
        item.mDescription = description ?: ""
        mItems.add(item)
        return item
    }

    /**
     * Invalidate the background
     *
     * @param canvas draw the background
     */
    @Suppress("detekt:NestedBlockDepth")
    private fun drawBackground(canvas: Canvas) {
        // Draws the top grid line at the text ascent and the bottom one at mHeight - ascent - 10,
        // and stores both for getColumnHeight and drawRightText. The middle y is always stored for
        // drawRightText, but the middle line is drawn only in the hourly view.
        FCLogUtil.d(TAG, "drawBackground")
        val textHeight = -mBackgroundTextPaint!!.getFontMetrics().ascent
        mTopLineY = textHeight
        canvas.drawLine(
            0f,
            textHeight,
            mWidth.toFloat(),
            textHeight,
            mBackgroundLinePaint!!,
        )
        mBottomLineY = (mHeight - textHeight - mChartBottomHeight).toFloat()
        canvas.drawLine(
            0f,
            mBottomLineY,
            mWidth.toFloat(),
            mBottomLineY,
            mBackgroundLinePaint!!,
        )
        mMiddleLineY = ((mBottomLineY - mTopLineY) / 2) + mTopLineY
        if (mTimeType == 1) {
            val middleLineY = ((mBottomLineY - mTopLineY) / 2) + mTopLineY
            canvas.drawLine(
                0f,
                middleLineY,
                mWidth.toFloat(),
                middleLineY,
                mBackgroundLinePaint!!,
            )
        }

        // Dashed lines are drawn after the solid lines and before the labels.
        drawVerticalDashedLines(canvas)

        val size = mBackgroundText.size
        // The loop runs one step past the label count; the last step only computes x and draws
        // nothing because of the index check below.
        for (index in 0..size) {
            var x = mBackgroundGridInterval * index
            // The first label position is moved right by half a line width. Index 4, the right
            // edge of the four-cell hourly grid, is moved left by the same amount.
            if (x == 0) {
                x = mLineWidth / 2
            } else if (index == 4) {
                x = x - mLineWidth / 2
            }

            if (index < mBackgroundText.size) {
                if (mTimeType == 2) {
                    // Daily labels are centred in their grid cell on the shared text paint; init()
                    // sets it back to LEFT, so hourly labels stay left-aligned.
                    mBackgroundTextPaint!!.setTextAlign(Paint.Align.CENTER)
                    mBackgroundTextPaint!!.setAntiAlias(true)
                    mBackgroundTextPaint!!.setFlags(Paint.ANTI_ALIAS_FLAG)
                    // The baseline is mHeight - 8, in the band below the bar baseline.
                    canvas.drawText(
                        mBackgroundText.get(index),
                        x + mBackgroundGridInterval / 2f,
                        mHeight - 20f + 12,
                        mBackgroundTextPaint!!,
                    )
                } else {
                    mBackgroundTextPaint!!.setAntiAlias(true)
                    mBackgroundTextPaint!!.setFlags(Paint.ANTI_ALIAS_FLAG)
                    // Hourly labels use this named sans-serif face, replacing the face set on the
                    // paint by init or refreshBackgroundTextAndSize.
                    val typeface = Typeface.create("sans-serif-45", Typeface.NORMAL)
                    mBackgroundTextPaint!!.setTypeface(typeface)
                    canvas.drawText(
                        mBackgroundText.get(index), 10f + x,
                        mHeight - 20f + 12, mBackgroundTextPaint!!,
                    )
                }
            }
        }
    }

    /**
     * Draw the right data in the background which from the count map.
     *
     * @param canvas background draw target canvas
     */
    private fun drawRightText(canvas: Canvas) {
        // Draws the y-axis labels at x = mWidthAll minus the widest label width, inside the strip
        // onDraw leaves free. Nothing is drawn when there is no data array.
        FCLogUtil.d(TAG, "drawRightText mUsageByInterval = $mUsageByInterval")
        if (mUsageByInterval == null) {
            return
        }

        val textHeight = -mBackgroundTextPaint!!.getFontMetrics().ascent
        val paint = Paint()
        paint.setStyle(Paint.Style.FILL)
        paint.setStrokeWidth(12f)
        paint.setAntiAlias(true)
        paint.setFlags(Paint.ANTI_ALIAS_FLAG)

        paint.setTextSize(mTextSize.toFloat())
        val typeface = getTypeFaceForText()
        paint.setTypeface(typeface)
        paint.setColor(resources.getColor(R.color.torviria_theme_color_grey_type_1))
        // The hourly view labels the middle grid line. The daily view instead labels the average
        // line, which needs mAverageHeight from getColumnHeight.
        if (mTimeType == 1) {
            canvas.drawText(
                mMiddleValue,
                mWidthAll.toFloat() - max(mChartTopValueWidth, mChartMiddleValueWidth),
                mMiddleLineY + 6f, paint,
            )
        } else {
            val heightTemp = mBottomLineY - mAverageHeight
            // The "average" label is drawn only when it clears the top and bottom labels. With
            // mHeight 300 and ascent 30, the bottom line is at 260; an average of 42 px gives y
            // 218, which lies inside (55, 240), so the label is drawn.
            if (heightTemp < mHeight - textHeight - 30 && heightTemp > textHeight + 25) {
                canvas.drawText(
                    resources.getString(R.string.time_manager_average),
                    mWidthAll.toFloat() - max(mChartTopValueWidth, mChartMiddleValueWidth),
                    heightTemp + 5f,
                    paint,
                )
            }
        }

        canvas.drawText(
            mTopValue, mWidthAll.toFloat() - max(mChartTopValueWidth, mChartMiddleValueWidth),
            mTopLineY + 6f, paint,
        )
        canvas.drawText(
            mBottomValue,
            mWidthAll.toFloat() - max(mChartTopValueWidth, mChartMiddleValueWidth),
            mBottomLineY + 6f, paint,
        )
    }

    /**
     * Draw vertical dashed lines
     *
     * @param canvas the canvas
     */
    private fun drawVerticalDashedLines(canvas: Canvas) {
        // Draws dashed vertical lines (5 px on, 5 px off) spread evenly between half a line width
        // from each edge. They run from the top grid line to 23 dp below the bottom grid line,
        // into the label band.
        FCLogUtil.d(TAG, "drawVerticalDashedLines")
        val dashedLinePaint = Paint()
        val lineColor = if (CommonUtil.isCardEnable()) {
            R.color.time_manager_chart_inner_grid_rom15_0
        } else {
            R.color.time_manager_chart_inner_grid
        }
        dashedLinePaint.setColor(resources.getColor(lineColor))
        dashedLinePaint.setStrokeWidth(mLineWidth.toFloat())
        dashedLinePaint.setStyle(Paint.Style.STROKE)
        val dashIntervals = floatArrayOf(5f, 5f)
        val dashPathEffect = DashPathEffect(dashIntervals, 0f)
        dashedLinePaint.setPathEffect(dashPathEffect)
        dashedLinePaint.setAntiAlias(true)

        val startY = mTopLineY
        val stopY = mBottomLineY +
            CommonUtil.dip2px(getContext(), 23f)
        val lastWidthOffset = mWidth.toFloat() - mLineWidth / 2f
        val firstWidthOffset = mLineWidth / 2f
        val gridWidth = lastWidthOffset - firstWidthOffset
        // The hourly view uses 5 lines bounding 4 six-hour cells, matching its 4 labels.
        if (mTimeType == 1) {
            val dashLineGapX = gridWidth / 4f
            for (i in 0..<5) {
                // the x coordinate of each dash line
                val x = i * dashLineGapX + firstWidthOffset
                canvas.drawLine(x, startY, x, stopY, dashedLinePaint)
                FCLogUtil.d(TAG, "drawVerticalDashedLines: draw dash line " + (i + 1) + ",x = " + x)
            }
        } else {
            // The daily view uses 8 lines bounding 7 day cells. For example, mWidth 950 and a 2 px
            // line give a 948 px span and a spacing of about 135.4 px.
            val dashLineGapX = gridWidth / 7f
            for (i in 0..<8) {
                // the x coordinate of each dash line
                val x = i * dashLineGapX + firstWidthOffset
                canvas.drawLine(x, startY, x, stopY, dashedLinePaint)
                FCLogUtil.d(TAG, "drawVerticalDashedLines: draw dash line " + (i + 1) + ",x = " + x)
            }
        }
    }

    // Pads hourly data to keys 1 to 24 with zero heights. Arrays of seven or fewer entries (daily
    // data) return at once. The new keys start at size+1, so the existing keys are expected to run
    // from 1 without gaps; 15 entries get keys 16 to 24.
    private fun fillTipListData(sparseArray: SparseIntArray) {
        if (sparseArray.size() < 8) {
            return
        }

        if (sparseArray.size() < 25) {
            var index = sparseArray.size() + 1
            while (index < 25) {
                sparseArray.put(index, 0)
                index++
            }
        }
    }

    // In card mode, bars have a fixed dp width instead of a ratio: 6 dp hourly and 16 dp daily,
    // halved to 3 and 8 dp for narrow windows.
    private fun getCardColumnWidth(): Int {
        var columnWidth = 16f
        if (mTimeType == 1) {
            columnWidth = 6f
            if (BreakPointUtils.windowWithLess360()) {
                columnWidth = 3f
            }
        } else {
            columnWidth = 16f
            if (BreakPointUtils.windowWithLess360()) {
                columnWidth = 8f
            }
        }
        return CommonUtil.dip2px(mContext, columnWidth)
    }

    // Chooses 12, 11, 10 or 9 dp from the window width in dp; for example, 320 dp falls in the 310
    // to 359 band and gives 11.
    private fun getFreeTextSize(): Int {
        val breakPointWidth = BreakPointUtils.getWindowWidthDp()
        val textSize: Int
        if (breakPointWidth >= 360) {
            textSize = BACKGROUND_TEXT_SIZE_12
        } else if (breakPointWidth >= 310) {
            textSize = BACKGROUND_TEXT_SIZE_11
        } else if (breakPointWidth >= 260) {
            textSize = BACKGROUND_TEXT_SIZE_10
        } else {
            textSize = BACKGROUND_TEXT_SIZE_9
        }
        return textSize
    }

    /**
     * judge a click area have column or null.
     *
     * @param clickX position of axis
     * @return column NUM
     */
    @Suppress("detekt:NestedBlockDepth")
    private fun getShowTipsColumnNum(clickX: Float): Int {
        // Column c gets the range of one slot centred on its bar's left edge. With a 100 px slot
        // and a 75 px gap, column 1 covers -12.5 to 87.5, so x 90 selects column 2. The first
        // match wins on shared edges, and 0 means no column.
        FCLogUtil.d(
            TAG, "getShowTipsColumnNum mClickX = " + mClickX
                + " mIntervalWidth : " + mIntervalWidth + " mColumnWithIntervalWidth : "
                + mColumnWithIntervalWidth + "  mColumnWidth : " + mColumnWidth,
        )
        var flag = false
        var column = 1
        while (column <= mColumnIntervalNum) {
            val columnStart = mIntervalWidth / 2f + (column - 1) * mColumnWithIntervalWidth
            if (clickX >= (columnStart - mColumnWithIntervalWidth / 2)
                && clickX <= (columnStart + mColumnWithIntervalWidth - mColumnWithIntervalWidth / 2)
            ) {
                flag = true
                break
            }
            column++
        }

        if (!flag) {
            column = 0
        }

        FCLogUtil.i(TAG, "getShowTipsColumnNum: $column")
        return column
    }

    // Chooses between two weights of the same font helper depending on the OS check, and falls
    // back to the default typeface when the helper returns null.
    private fun getTypeFaceForText(): Typeface {
        val typeface: Typeface
        if (DeviceUtil.isOS4_0()) {
            typeface = FontUtil.setHanYiTypeface(30, getFreeTextSize()) ?: Typeface.DEFAULT
        } else {
            typeface = FontUtil.setHanYiTypeface(45) ?: Typeface.DEFAULT
        }

        return typeface
    }

    // Rebuilds everything that depends on time type and theme. It creates and registers a new
    // accessibility helper, reloads the drawables for card or normal mode, resets the text size
    // and labels, picks the column ratio, creates both paints and registers this view as its own
    // touch listener. Both setUsageMap overloads call it before they set data.
    private fun init() {
        FCLogUtil.d(TAG, "init")
        mTouchHelper = CustomViewTouchHelper(mContext, this)
        ViewCompat.setAccessibilityDelegate(this, mTouchHelper!!)
        mBlueColumnImg = ContextCompat.getDrawable(
            mContext,
            if (CommonUtil.isCardEnable()) {
                R.drawable.time_manager_chart_normal_rom15_0
            } else {
                R.drawable.time_manager_chart_normal
            },
        )
        mFirstColumnImg = mBlueColumnImg
        mGreenColumnTipImg = ContextCompat.getDrawable(
            mContext,
            if (CommonUtil.isCardEnable()) {
                R.drawable.time_manager_chart_normal_rom15_0
            } else {
                R.drawable.time_manager_chart_normal
            },
        )
        mYellowColumnPadImg = ContextCompat.getDrawable(
            mContext,
            if (CommonUtil.isCardEnable()) {
                R.drawable.time_manager_pad_chart_normal_rom15_0
            } else {
                R.drawable.time_manager_pad_chart_normal
            },
        )

        val curTextSize = getFreeTextSize()
        mTextSize = TimeManagerUtils.dip2px(mContext, curTextSize.toFloat())

        mBackgroundText.clear()
        mBackgroundWeekText.clear()

        adaptColumnRation()
        // Hourly: four labels at hours 0, 6, 12 and 18 over four grid cells, and 24 columns.
        if (mTimeType == 1) {
            mBackgroundText.add(TimeManagerDateUtils.getTimeOnlyHour(mContext, 0))
            mBackgroundText.add(TimeManagerDateUtils.getTimeOnlyHour(mContext, 6))
            mBackgroundText.add(TimeManagerDateUtils.getTimeOnlyHour(mContext, 12))
            mBackgroundText.add(TimeManagerDateUtils.getTimeOnlyHour(mContext, 18))
            mBackgroundGridIntervalNum = 4
            mColumnIntervalNum = 24
        } else {
            // Narrow windows use the short weekday array for axis labels; the full names are
            // always kept for accessibility.
            val weekDayNarrow = mContext.getResources().getStringArray(
                if (BreakPointUtils.windowWithLess360()) {
                    R.array.time_manager_week_days
                } else {
                    R.array.time_manager_week_days_names
                },
            )
            val weekDayFull =
                mContext.getResources().getStringArray(
                    R.array.time_manager_week_days_names,
                )
            mBackgroundGridIntervalNum = 7
            mColumnIntervalNum = 7
            // Labels are rotated so the last column is today. If today's index is 3, the loop
            // visits 4, 5, 6, 0, 1, 2, 3.
            mDayOfWeek = TimeManagerDateUtils.getTodayOfWeek() - 1
            for (index in 1..<(mColumnIntervalNum + 1)) {
                var i = mDayOfWeek + index
                // Wraps the index back into 0 to 6.
                if (i >= 7) {
                    i = i - 7
                }
                val todayShortString: String
                val todayFullString: String
                // if the time is today,so the last column need special draw
                if (mDayOfWeek == i) {
                    // Today's column gets the same "today" string for both its axis label and its
                    // accessibility text.
                    todayShortString = mContext.getString(R.string.data_usage_detail_time_title_today)
                    mBackgroundText.add(todayShortString)
                    todayFullString = mContext.getString(R.string.data_usage_detail_time_title_today)
                } else {
                    todayShortString = weekDayNarrow[i]
                    mBackgroundText.add(todayShortString)
                    todayFullString = weekDayFull[i]
                }
                mBackgroundWeekText.add(todayFullString)
            }
        }

        mBackgroundLinePaint = Paint()
        val lineColor = if (CommonUtil.isCardEnable()) {
            R.color.time_manager_chart_inner_grid_rom15_0
        } else {
            R.color.time_manager_chart_inner_grid
        }
        mBackgroundLinePaint!!.setColor(resources.getColor(lineColor))
        mLineWidth = TimeManagerUtils.dip2px(mContext, 0.5f)
        mBackgroundLinePaint!!.setStrokeWidth(mLineWidth.toFloat())
        mBackgroundTextPaint = TextPaint()
        val typeface = getTypeFaceForText()
        mBackgroundTextPaint!!.setTypeface(typeface)
        mBackgroundTextPaint!!.setColor(resources.getColor(R.color.torviria_theme_color_grey_type_1))
        mBackgroundTextPaint!!.setTextSize(mTextSize.toFloat())
        mBackgroundTextPaint!!.setTextAlign(Paint.Align.LEFT)
        // Touches reach onTouch through this listener rather than through onTouchEvent.
        setOnTouchListener(this)
    }

    /**
     * Adjusts the max value and computes the top and middle labels of the y-axis.
     */
    private fun initMaxValueMiddleValue() {
        // Rounds the maximum up to a tidy value for each usage type, then builds the top and
        // middle labels and measures them for the right-hand strip. Types 1, 4 and 5 are handled
        // as milliseconds; types 2 and 3 are counts. Other types keep the raw maximum and the
        // previous labels.
        getMaxValue()
        // adjust the max value
        if ((mUsageType == 1) || (mUsageType == 4) || (mUsageType == 5)) {
            if (mTimeType == 2) {
                if (mMostUsage == 0f) {
                    // An all-zero daily chart is scaled to one hour.
                    mMostUsage = (1000 * 60 * 60).toFloat()
                } else {
                    var hour =
                        TimeManagerDateUtils.getHour(mMostUsage.toLong()).toFloat()
                    if (mMostUsage % (1000 * 60 * 60) > 0) {
                        if (mMostUsage % (1000 * 60 * 60) > (1000 * 60 * 30)) {
                            hour++
                        }
                        // Not a whole number of hours: the maximum becomes hour + 1 hours, or hour
                        // + 2 when the remainder is over 30 minutes, where hour is the getHour
                        // result. Exact multiples are left unchanged.
                        mMostUsage = (1000 * 60 * 60 * (hour + 1))
                    }
                }
                mTopValue = resources.getQuantityString(
                    R.plurals.hour,
                    TimeManagerDateUtils.getHour(mMostUsage.toLong()),
                    TimeManagerDateUtils.getHour(mMostUsage.toLong()),
                )
                mMiddleValue = resources.getQuantityString(
                    R.plurals.hour,
                    TimeManagerDateUtils.getHour(
                        (mMostUsage / 2f).toLong(),
                    ),
                    TimeManagerDateUtils.getHour(
                        (mMostUsage / 2f).toLong(),
                    ),
                )
            } else {
                if (mMostUsage == 0f) {
                    // An all-zero hourly chart is scaled to ten minutes.
                    mMostUsage = (1000 * 60 * 10).toFloat()
                } else {
                    val min = TimeManagerDateUtils.getMinuteForOneHour(mMostUsage.toLong())
                    if ((min == 0) || (min % 10 != 0)) {
                        // A minute count that is zero or not a multiple of ten is rounded up to
                        // the next ten; for example, 23 becomes 30, which is 1,800,000 ms.
                        mMostUsage = (1000 * 60 * 10 * (min / 10 + 1)).toFloat()
                    }
                }
                mTopValue = resources.getQuantityString(
                    R.plurals.minute,
                    TimeManagerDateUtils.getMinuteForOneHour(mMostUsage.toLong()),
                    TimeManagerDateUtils.getMinuteForOneHour(mMostUsage.toLong()),
                )
                mMiddleValue = resources.getQuantityString(
                    R.plurals.minute, TimeManagerDateUtils.getMinuteForOneHour(
                        (mMostUsage / 2f).toLong(),
                    ), TimeManagerDateUtils.getMinuteForOneHour((mMostUsage / 2f).toLong()),
                )
            }
        } else if (mUsageType == 2) {
            if (mMostUsage == 0f) {
                // A count chart with no data is scaled to 2, so the middle label is 1.
                mMostUsage = 2f
            } else if (mMostUsage % 2 != 0f) {
                // Odd maxima are raised by one so the middle label is a whole half; for example, 7
                // becomes 8 with a middle label of 4.
                mMostUsage = mMostUsage + 1
            }
            mTopValue = resources.getQuantityString(
                R.plurals.times,
                mMostUsage.toInt(),
                mMostUsage.toInt(),
            )
            mMiddleValue = resources.getQuantityString(
                R.plurals.times, Math.ceil(
                    (
                        mMostUsage / 2.0f
                        ).toDouble(),
                ).toFloat().toInt(),
                Math.ceil((mMostUsage / 2.0f).toDouble()).toFloat().toInt(),
            )
        } else if (mUsageType == 3) {
            if (mMostUsage == 0f) {
                mMostUsage = 2f
            } else if (mMostUsage % 2 != 0f) {
                mMostUsage = mMostUsage + 1
            }

            mTopValue = resources.getQuantityString(
                R.plurals.pieces,
                mMostUsage.toInt(),
                mMostUsage.toInt(),
            )
            mMiddleValue = resources.getQuantityString(
                R.plurals.pieces, Math.ceil(
                    (
                        mMostUsage / 2.0f
                        ).toDouble(),
                ).toFloat().toInt(),
                Math.ceil((mMostUsage / 2.0f).toDouble()).toFloat().toInt(),
            )
        }
        // Measures with the same size, typeface and flags as drawRightText, so the reserved strip
        // fits the drawn text.
        val paint = Paint()
        paint.setStyle(Paint.Style.FILL)
        paint.setAntiAlias(true)
        paint.setStrokeWidth(12f)
        // Large font levels use 10 dp instead of 12 dp; this replaces the size init set.
        if (FontSizeLimitUtils.getCurFontLevel(getContext()) >= 5) {
            mTextSize = TimeManagerUtils.dip2px(mContext, 10f)
        } else {
            mTextSize = TimeManagerUtils.dip2px(mContext, 12f)
        }

        paint.setTextSize(mTextSize.toFloat())

        val typeface = getTypeFaceForText()
        paint.setTypeface(typeface)
        paint.setFlags(Paint.ANTI_ALIAS_FLAG)
        paint.setColor(resources.getColor(R.color.torviria_theme_color_grey_type_1))
        mChartTopValueWidth = paint.measureText(mTopValue)
        mChartMiddleValueWidth = paint.measureText(mMiddleValue)
        // take the most
        val average = paint.measureText(resources.getString(R.string.time_manager_average))
        // The top width is raised to at least the "average" string, so that label also fits the
        // strip in the daily view.
        if (mChartTopValueWidth < average) {
            mChartTopValueWidth = average
        }
    }

    // Landscape ratios: hourly bars take 25% of the slot on pads and 45% otherwise; daily bars
    // take 18%.
    private fun landScape() {
        if (mTimeType == 1) {
            if (DeviceUtil.isPad()) {
                mColumnWidthRatio = 0.25f
            } else {
                mColumnWidthRatio = 0.45f
            }
        } else {
            mColumnWidthRatio = 0.18f
        }
    }

    // Portrait ratios: hourly bars take 38% of the slot on pads and 45% otherwise; daily bars take
    // 30% on pads and 25% otherwise.
    private fun portTrait() {
        if (mTimeType == 1) {
            if (DeviceUtil.isPad()) {
                mColumnWidthRatio = 0.38f
            } else {
                mColumnWidthRatio = 0.45f
            }
        } else {
            if (DeviceUtil.isPad()) {
                mColumnWidthRatio = 0.3f
            } else {
                mColumnWidthRatio = 0.25f
            }
        }
    }

    // Daily view only. Each label is switched to the narrow or full weekday form that suits the
    // current window width. It looks the label up in the array for the other width and replaces it
    // with the entry at the same index; the "today" label and labels found in neither array stay
    // as they are. The text size is then recomputed and capped at 10 dp for large font levels.
    private fun refreshBackgroundTextAndSize() {
        if (mTimeType != 1) {
            val weekDayNarrow = mContext.getResources().getStringArray(
                R.array.time_manager_week_days,
            )
            val weekDayFull = mContext.getResources().getStringArray(
                R.array.time_manager_week_days_names,
            )
            var list: Array<String> = emptyArray<String>()
            var fillList: Array<String> = emptyArray<String>()
            for (index in mBackgroundText.indices) {
                if (mBackgroundText.get(index)
                    == mContext.getString(R.string.data_usage_detail_time_title_today)
                ) {
                    continue
                }
                if (BreakPointUtils.windowWithLess360()) {
                    list = weekDayFull
                    fillList = weekDayNarrow
                } else {
                    list = weekDayNarrow
                    fillList = weekDayFull
                }
                val backgroundStr: String? = mBackgroundText.get(index)
                // For a window narrower than 360, a label found at index k in the full names
                // becomes the narrow entry k.
                val indexDay = list.toMutableList().indexOf(backgroundStr)
                if (indexDay < 0) {
                    continue
                }
                if (backgroundStr != fillList[indexDay]) {
                    mBackgroundText.set(index, fillList[indexDay])
                }
            }
            var freeTextSize = getFreeTextSize()
            // Large font levels cap the axis label size at 10 dp, even on wide windows.
            if (FontSizeLimitUtils.getCurFontLevel(getContext()) >= 5) {
                freeTextSize = min(freeTextSize, BACKGROUND_TEXT_SIZE_10)
            }
            mTextSize = TimeManagerUtils.dip2px(
                mContext,
                freeTextSize.toFloat(),
            )
            val backgroundTextPaint = mBackgroundTextPaint
            backgroundTextPaint?.setTypeface(getTypeFaceForText())
            backgroundTextPaint?.setTextSize(mTextSize.toFloat())
        }
    }

    // Selects the column under eventX and redraws through the handler, or clears the selection
    // when no column is hit.
    private fun showTips(eventX: Float) {
        FCLogUtil.d(TAG, "showTips mClickX = $eventX")
        val columnNum = getShowTipsColumnNum(eventX)
        if (columnNum > 0) {
            FCLogUtil.d(TAG, "showTips removeCallbacks cancelTipRunnable")
            mNeedShowTipsColumnNum = columnNum
            mHandler.sendEmptyMessage(MSG_UPDATE_COLOMN)
        } else {
            cancelTips()
        }
    }

    /**
     * Chart column of the item description class.
     */
    class ChartColumnItem {
        /**
         * Id of this item, its position in the item list.
         */
        var mId: Int = 0

        /**
         * The parent item, or null if this item is not a child.
         */
        var mParent: ChartColumnItem? = null

        /**
         * Location of this item, relative to the chart view.
         */
        var mRect: Rect? = null

        /**
         * Location of this item, normalized to the range [0, 1], and
         * relative to the chart view.
         */
        var mBounds: RectF? = null

        /**
         * Accessibility label for this item.
         */
        var mDescription: String? = null

        /**
         * Includes only the description and the normalized bounds, as used in the populate log.
         */
        override fun toString(): String {
            return "ChartColumnItem{" +
                "mDescription='" + mDescription + '\'' +
                ", mBounds=" + mBounds +
                '}'
        }
    }

    /**
     * This class is for accessibility.
     * <p></p>
     */
    class CustomViewTouchHelper(private val context: Context, forView: View) :
        ExploreByTouchHelper(forView) {
        /**
         * The helper's own copy of the items, replaced whole by setItemList after each draw.
         */
        private var mItemsList: MutableList<ChartColumnItem> = ArrayList<ChartColumnItem>()
        private var mParentView: TimeManagerUsageChart? = null

        /**
         * The chart reference is kept only when the host is this chart, so the selection checks
         * below can read it.
         */
        init {
            if (forView is TimeManagerUsageChart) {
                mParentView = forView
            }
        }

        /**
         * Virtual view ids are positions in the item list; a point outside every rectangle maps to
         * the helper's invalid id.
         */
        override fun getVirtualViewAt(x: Float, y: Float): Int {
            FCLogUtil.d(TAG, "getVirtualViewAt x:$x,y:$y")
            val index = getItemIndexUnder(x, y)
            if (index == NO_ITEM) {
                return INVALID_ID
            }
            FCLogUtil.i(TAG, "getVirtualViewAt index:$index")
            return index
        }

        /**
         * addItem never sets mParent, so every column built by initItems is reported.
         */
        override fun getVisibleVirtualViews(virtualViewIds: MutableList<Int>) {
            for (i in 0..<mItemsList.size) {
                if (mItemsList.get(i).mParent == null) {
                    virtualViewIds.add(i)
                }
            }
        }

        /**
         * Fills the node with the column's bounds and a description made of the column text, the
         * chart type name and the click hint, joined by commas. Any exception is logged and
         * swallowed.
         */
        override fun onPopulateNodeForVirtualView(
            virtualViewId: Int,
            node: AccessibilityNodeInfoCompat,
        ) {
            try {
                val item = getItem(virtualViewId)
                if ((item == null) || (item.mRect == null)) {
                    FCLogUtil.e(TAG, "return cause invalid virtual view id")
                    // ExploreByTouchHelper does not accept a node without parent bounds, so an
                    // unknown id still gets a 1 by 1 rectangle and an empty description.
                    node.setBoundsInParent(Rect(0, 0, 1, 1))
                    node.setContentDescription("")
                    return
                }
                val rect = item.mRect
                if (rect!!.isEmpty) {
                    FCLogUtil.w(
                        TAG,
                        "Empty rect for virtual view $virtualViewId",
                    )
                    val width = if (mParentView != null) mParentView!!.getWidth() else 1
                    val height = if (mParentView != null) mParentView!!.getHeight() else 1
                    // The empty rectangle stored on the item is enlarged in place to the whole
                    // view, at least 1 by 1.
                    rect.set(0, 0, width.coerceAtLeast(1), height.coerceAtLeast(1))
                }
                val sb = StringBuilder()
                FCLogUtil.d(TAG, "onPopulateNodeForVirtualView:$item")
                sb.append(item.mDescription).append(",")
                    .append(context.getResources().getString(R.string.time_manager_talkback_chart_type_name))
                    .append(",").append(context.getResources().getString(R.string.talkback_tail_message_click))
                node.setContentDescription(sb)
                node.setBoundsInParent(rect)
            } catch (e: Exception) {
                FCLogUtil.e(TAG, "CustomViewTouchHelper onPopulateNodeForVirtualView error: $e")
            }
        }

        override fun onPerformActionForVirtualView(
            virtualViewId: Int,
            action: Int,
            arguments: Bundle?,
        ): Boolean {
            // No accessibility actions are handled for the columns.
            return false
        }

        override fun onPopulateEventForVirtualView(virtualViewId: Int, event: AccessibilityEvent) {
            FCLogUtil.i(TAG, "onPopulateEventForVirtualView virtualViewId:$virtualViewId")
            // Ids are 0-based and column numbers 1-based. When the focused virtual view is not the
            // selected column, the visible selection is cleared.
            if (mParentView == null || (mParentView!!.mNeedShowTipsColumnNum != virtualViewId + 1)) {
                mParentView?.cancelTips()
            }
            super.onPopulateEventForVirtualView(virtualViewId, event)
        }


        /**
         * get Item.
         *
         * @param index The index of the item.
         *
         * @return the item at the index, or null if the index is out of range.
         */
        fun getItem(index: Int): ChartColumnItem? {
            // Returns null for any index outside the list.
            return if ((index < 0 || (index >= mItemsList.size))) null else mItemsList.get(index)
        }

        /**
         * get item index under coordinator.
         */
        fun getItemIndexUnder(x: Float, y: Float): Int {
            // Searched from the end, so the most recently added item wins where rectangles
            // overlap.
            for (i in mItemsList.indices.reversed()) {
                val item: ChartColumnItem = mItemsList.get(i)
                if (item.mRect!!.contains(x.toInt(), y.toInt())) {
                    return i
                }
            }
            // Callers compare against NO_ITEM, not against the helper's invalid id.
            return NO_ITEM
        }

        /**
         * Set Items.
         */
        fun setItemList(items: List<ChartColumnItem>) {
            mItemsList.clear()
            mItemsList.addAll(items)
        }
    }

    // Hover events go to the accessibility helper first, for touch exploration; the view's default
    // handling runs only when the helper does not take the event.
    override fun dispatchHoverEvent(event: MotionEvent?): Boolean {
        FCLogUtil.d(TAG, "dispatchHoverEvent event: $event")
        if ((mTouchHelper != null) && mTouchHelper!!.dispatchHoverEvent(event!!)) {
            return true
        }
        return super.dispatchHoverEvent(event)
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // The new ratio takes effect on the next onDraw, where drawColumns and initItems read it.
        adaptColumnRation()
    }

    // Holds the tuning constants and message codes shared by drawing, touch handling and the
    // accessibility helper.
    companion object {
        /** the height of value HeightValue value max  , more than align.  */
        const val OVER_HEIGHT_MAX: Int = 8

        /** message for showTips.  */
        private const val MSG_SHOW_TIPS = 1

        /** message for repaint the columns.  */
        private const val MSG_UPDATE_COLOMN = 2

        /** no item to detect.  */
        private const val NO_ITEM = -1

        /** above the x-axis label of the size of the  BACKGROUND_TEXT_SIZE_12.  */
        const val BACKGROUND_TEXT_SIZE_12: Int = 12

        /** above the x-axis label of the size of the  BACKGROUND_TEXT_SIZE_11.  */
        const val BACKGROUND_TEXT_SIZE_11: Int = 11

        /** above the x-axis label of the size of the  BACKGROUND_TEXT_SIZE_10.  */
        const val BACKGROUND_TEXT_SIZE_10: Int = 10

        /** above the x-axis label of the size of the  BACKGROUND_TEXT_SIZE_9.  */
        const val BACKGROUND_TEXT_SIZE_9: Int = 9

        /** TAG.  */
        private const val TAG = "FC.TimeManagerUsageChart"
    }
}
