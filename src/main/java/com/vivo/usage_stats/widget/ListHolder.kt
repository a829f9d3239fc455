/*
 * Builds and fills one row of an app usage or time limit list. The list type given to the
 * constructor decides which layout getHolderItemView inflates and which child views it keeps in
 * fields, and later which branch setData takes to fill those views from an AppUsageInfo.
 * getHolderItemView must run before setData: until then every view field is null, so setData only
 * logs. mHomeHolder changes how empty labels and zero usage are shown. The LorvoVioBuilder2
 * instance shows the foreground/background time tip when the time info icon is tapped.
 */
package com.vivo.usage_stats.widget

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import app.lorvovio.LorvoVioBuilder2
import com.torviria.vbaseres.token.ColorType
import com.torviria.vbaseres.token.SymbolType
import com.vivo.common.talkback.TalkBackUtils
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FontSizeLimitUtils
import com.vivo.common.util.SymbolUtils
import com.vivo.common.util.TimeManagerUtils
import com.vivo.usage_stats.R
import com.vivo.usage_stats.data.AppUsageInfo
import com.vivo.usage_stats.utils.TimeManagerDateUtils

/**
 * mListType never changes after construction, so one holder always builds the same kind of row.
 * Any value other than 1, 2, 4, 5, 6 and 7 gets the usage layout with a progress bar.
 */
class ListHolder(private val mContext: Context, private val mListType: Int) {
    /**
     * When true, setData leaves an empty label as it is and hides the value text and arrow for
     * rows with zero usage. Set it before calling setData.
     */
    var mHomeHolder = false
    private var valueBar: ProgressBar? = null
    private var mValueTextView: TextView? = null
    private var mIconView: ImageView? = null
    private var itemView: View? = null
    private var mLableView: TextView?=null
    private var mArrowView: ImageView? = null
    private var mAppStatusView: TextView? = null
    private var contentRoot: RelativeLayout? = null
    private var timeInfoIcon: ImageView? = null

    /**
     * Created once per holder and reused on every tap of the time info icon; each tap replaces its
     * tip text.
     */
    private val mLorvoVio = LorvoVioBuilder2(mContext)

    /**
     * Does nothing when the row has no arrow view. Otherwise it applies the list arrow symbol in
     * ICON_G6 colour, with the card or non-card drawable as the fallback resource.
     */
    private fun adapterArrowSymbol(arrowIcon: ImageView?, drawable: Int) {
        arrowIcon?.let {
            SymbolUtils.setSymbolIcon(
                arrowIcon, SymbolType.VLISTITEM_ARROW, 1074472, true,
                defaultResId = drawable,
                colorType = ColorType.ICON_G6
            )
        }

    }

    /**
     * Called only for list type 4. The view must be non-null and have RelativeLayout.LayoutParams,
     * or the !! or the cast throws. Only the end margin changes, and the params are assigned back
     * so the change takes effect.
     */
    private fun modifyViewMargin(view: View?){
        val layoutParams = view!!.layoutParams
        val params = layoutParams as RelativeLayout.LayoutParams
        params.marginEnd = view.resources.getDimensionPixelSize(R.dimen.tm_level_list_check_start_padding)
        view.layoutParams = params
    }

    /**
     * Each call inflates a fresh row and points the view fields at its children, so setData always
     * writes into the view returned most recently.
     */
    fun getHolderItemView(): View? {
        // Type 1 is a limit row that looks up only the icon, with no progress bar, status or
        // arrow.
        if (mListType == 1) {

            itemView = if (CommonUtil.isCardEnable()) {
                LayoutInflater.from(mContext).inflate(R.layout.time_manager_limit_list_item_rom15_0, null)
            }else{
                LayoutInflater.from(mContext).inflate(R.layout.time_manager_limit_list_item, null)
            }            //App图标
            mIconView = itemView?.findViewById(R.id.app_icon)

        }
        else if(mListType == 4){

            // Type 4 is a limit row with an icon and an arrow; the arrow's end margin is set from
            // tm_level_list_check_start_padding.
            itemView =if (CommonUtil.isCardEnable()) {
                LayoutInflater.from(mContext).inflate(R.layout.time_manager_limit_list_item_with_icon_rom15_0, null)
            }else{
                LayoutInflater.from(mContext).inflate(R.layout.time_manager_limit_list_item_with_icon, null)
            }
            //App图标
            mIconView = itemView?.findViewById(R.id.app_icon)
            mArrowView = itemView?.findViewById(R.id.arrow)
            modifyViewMargin(mArrowView)
        } else if (mListType != 2 && mListType != 6 && mListType != 5 && mListType != 7) {
            // Types 3, 8 and any other unlisted value get a usage row with icon, progress bar and
            // status text. Only type 3 also keeps the arrow and content root, which setData uses
            // to hide the arrow and turn off TalkBack clicking.
            itemView = if (CommonUtil.isCardEnable()) {
                LayoutInflater.from(mContext).inflate(R.layout.time_manager_time_usage_list_item_rom15_0, null)
            } else {
                LayoutInflater.from(mContext).inflate(R.layout.time_manager_time_usage_list_item, null)
            }
            //App图标
            mIconView = itemView?.findViewById(R.id.app_icon)
            //进度条
            valueBar = itemView?.findViewById(R.id.usage_bar)
            //应用在限额内还是限额外
            mAppStatusView = itemView?.findViewById(R.id.app_status)
            // The progress drawable is chosen to match the card or non-card style of the inflated
            // layout.
            if (CommonUtil.isCardEnable()) {
                valueBar?.progressDrawable = mContext.getDrawable(R.drawable.time_manager_progress_indeterminate_horizontal_rom15_0)
            } else {
                valueBar?.progressDrawable = mContext.getDrawable(R.drawable.time_manager_progress_indeterminate_horizontal)
            }
            if (mListType == 3) {
                mArrowView = itemView?.findViewById(R.id.arrow)
                contentRoot = itemView?.findViewById(R.id.ll_content_root)
            }


        } else if (mListType == 7) {
            // Type 7 uses the same usage layout and also keeps the arrow, which setData hides on
            // home rows with zero usage.
            itemView = if (CommonUtil.isCardEnable()) {
                LayoutInflater.from(mContext).inflate(R.layout.time_manager_time_usage_list_item_rom15_0, null)
            }else{
                LayoutInflater.from(mContext).inflate(R.layout.time_manager_time_usage_list_item, null)
            }
            //App图标
            mIconView = itemView?.findViewById(R.id.app_icon)
            //进度条
            valueBar = itemView?.findViewById(R.id.usage_bar)
            //应用在限额内还是限额外
            mAppStatusView = itemView?.findViewById(R.id.app_status)
            mArrowView = itemView?.findViewById(R.id.arrow)
            if (CommonUtil.isCardEnable()) {
                valueBar?.progressDrawable = mContext.getDrawable(R.drawable.time_manager_progress_indeterminate_horizontal_rom15_0)
            } else {
                valueBar?.progressDrawable = mContext.getDrawable(R.drawable.time_manager_progress_indeterminate_horizontal)
            }
        } else {
            // Types 2, 5 and 6 use the usage layout plus the time info icon; setData shows that
            // icon only for 5 and 6 when fore or back time is recorded.
            itemView = if (CommonUtil.isCardEnable()) {
                LayoutInflater.from(mContext).inflate(R.layout.time_manager_time_usage_list_item_rom15_0, null)
            } else {
                LayoutInflater.from(mContext).inflate(R.layout.time_manager_time_usage_list_item, null)
            }
            //时长信息图标
            timeInfoIcon = itemView?.findViewById<View>(R.id.time_info) as ImageView
            //App图标
            mIconView = itemView?.findViewById(R.id.app_icon)
            //进度条
            valueBar = itemView?.findViewById(R.id.usage_bar)
            //应用在限额内还是限额外
            mAppStatusView = itemView?.findViewById(R.id.app_status)
            mArrowView = itemView?.findViewById(R.id.arrow)
            // Gives the time info icon its subtitle symbol, falling back to app_usage_time_icon
            // tinted with the ranking tip colour.
            SymbolUtils.setSymbolIcon(timeInfoIcon, SymbolType.VTABLAYOUT_SUBTITLE_ICON, 1060968, true,
                defaultResId = R.drawable.app_usage_time_icon,
                defaultColorResId = R.color.color_usage_ranking_tip_color,
                tintMode = 4)
            if (CommonUtil.isCardEnable()) {
                valueBar?.progressDrawable = AppCompatResources.getDrawable(mContext, R.drawable.time_manager_progress_indeterminate_horizontal_rom15_0)
            } else {
                valueBar?.progressDrawable = AppCompatResources.getDrawable(mContext, R.drawable.time_manager_progress_indeterminate_horizontal)
            }
        }

        // The arrow is styled after the branches so every type that looked one up gets it; types
        // that never set mArrowView pass null and are skipped.
        val arrowDrawable = if(CommonUtil.isCardEnable()) R.drawable.ic_nex_ic_list_arrow_rom15_0 else R.drawable.ic_nex_ic_list_arrow
        adapterArrowSymbol(mArrowView, arrowDrawable)
        // Value text and label are looked up for every type; if a layout lacks them the fields
        // stay null and setData skips them.
        mValueTextView = itemView?.findViewById(R.id.value_text)
        mLableView = itemView?.findViewById(R.id.app_label)
        // At font level 5 or above, the label and value are fixed at 20sp and 16sp instead of the
        // sizes in the layout.
        val fontLevel = FontSizeLimitUtils.getCurFontLevel(mContext)
        if (fontLevel >= 5) {
            mLableView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            mValueTextView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        }
        return itemView
    }


    /**
     * Fills the views from the last getHolderItemView call with one AppUsageInfo, and may write a
     * resolved label back into appUsageInfo.label.
     */
    fun setData(appUsageInfo: AppUsageInfo) {
        FCLogUtil.d(TAG, "setData appUsageInfo=$appUsageInfo")
        if (null != mLableView) {
            // On a non-home row, an empty label is replaced by the name of its typeId and stored
            // back on appUsageInfo. On a home row the view keeps whatever text it already had.
            if (TextUtils.isEmpty(appUsageInfo.label)) {
                if (mHomeHolder) {
                    // 首页条目的空标签保持不变
                    mLableView!!.visibility
                } else {
                    appUsageInfo.label = mContext.getText(
                        TimeManagerUtils.getTypeNameId(appUsageInfo.typeId)
                    ).toString()
                    mLableView?.text = appUsageInfo.label
                }
            } else {
                mLableView?.text = appUsageInfo.label
            }
        }

        // Types 1 and 8 show values as hours and minutes. For type 8 the progress bar and status
        // text are left as inflated.
        if ((mListType == 1 || mListType == 8) && mValueTextView != null) {
            mValueTextView!!.text = TimeManagerDateUtils.timeFormatForHourAndMinute(appUsageInfo.values, mContext)
        } else if (mListType == 4) {
            if (mValueTextView != null) {
                // For type 4 the never limit setting overrides any value. A negative value, such
                // as -1, leaves the text empty instead of formatting it.
                if (appUsageInfo.appSettings.isNeverLimitSwitchOpened) {
                    mValueTextView!!.text = mContext.resources.getString(R.string.time_manager_never_limit)
                } else {
                    if (appUsageInfo.values >= 0) {
                        mValueTextView!!.text = TimeManagerDateUtils.timeFormatForHourAndMinute(appUsageInfo.values, mContext)
                    } else {
                        mValueTextView!!.text = ""
                    }
                }
            }
        } else if (mListType == 2 || mListType == 6 || mListType == 5 || mListType == 7) {
            // Types 2, 5, 6 and 7 need both the value text and the progress bar; if either is
            // missing, nothing in this block runs, including the progress update.
            if (mValueTextView != null && valueBar != null) {
                // A home row with exactly 0 usage hides the value and arrow with INVISIBLE, which
                // keeps their space. The else branch sets VISIBLE again in case an earlier call on
                // this holder hid them.
                if (appUsageInfo.values == 0L && mHomeHolder) {
                    mValueTextView!!.visibility = View.INVISIBLE
                    mArrowView!!.visibility = View.INVISIBLE
                } else {
                    if (mHomeHolder) {
                        mValueTextView!!.visibility = View.VISIBLE
                        mArrowView?.visibility = View.VISIBLE
                    }
                    mValueTextView!!.text = TimeManagerDateUtils.timeFormatForHourAndMinute(appUsageInfo.values, mContext)
                }

                // Status order: uninstalled first, then always allowed, then in limit. An in-limit
                // app listed in TimeManagerUtils.systemAppList shows no status, and GONE frees the
                // text's space.
                if (mAppStatusView != null) {
                    if (appUsageInfo.isUninstall) {
                        mAppStatusView!!.visibility = View.VISIBLE
                        mAppStatusView!!.text = mContext.resources.getString(R.string.app_is_in_uninstall)
                    } else if (appUsageInfo.isAlwaysAllow) {
                        mAppStatusView!!.visibility = View.VISIBLE
                        mAppStatusView!!.text = mContext.resources.getString(R.string.time_manager_never_limit)
                    } else {
                        if (appUsageInfo.isInLimit && !TimeManagerUtils.systemAppList.contains(appUsageInfo.packageName)) {
                            mAppStatusView!!.visibility = View.VISIBLE
                            mAppStatusView!!.text = mContext.resources.getString(R.string.app_is_in_limit)
                        } else {
                            mAppStatusView!!.visibility = View.GONE
                        }
                    }
                }
                // Only types 5 and 6 show the split. Foreground time is values minus
                // backTotalUsedTime; foreTotalUsedTime is used only in this condition.
                if ((mListType == 6 || mListType == 5) && (appUsageInfo.foreTotalUsedTime > 0 || appUsageInfo.backTotalUsedTime > 0)) {
                    var time1 = appUsageInfo.values - appUsageInfo.backTotalUsedTime
                    val i1 = appUsageInfo.values / 1000 / 60
                    val i2 = time1 / 1000 / 60
                    // 前后台分钟数之和少于总分钟数时，前台时长补一分钟
                    if (appUsageInfo.backTotalUsedTime / 1000 / 60 + i2 < i1) {
                        // Example: values 180000 ms and back 90000 ms give time1 90000 ms. In
                        // whole minutes that is 3 total, 1 back and 1 foreground; 1+1 < 3, so
                        // time1 becomes 150000 ms. Whole-minute division drops less than a minute
                        // from each part, so at most one minute is ever missing.
                        time1 += 1000 * 60
                    }
                    if (timeInfoIcon != null) {
                        timeInfoIcon!!.visibility = View.VISIBLE
                    }
                    // The same text is used for the tip and for the TalkBack description.
                    val text = mContext.getString(R.string.app_foreground_and_background_use_time_tip,
                        TimeManagerDateUtils.timeFormatForHourAndMinute1(time1, mContext),
                        TimeManagerDateUtils.timeFormatForHourAndMinute1(appUsageInfo.backTotalUsedTime, mContext))
                    // With TalkBack on, the click listener shows nothing; the icon is announced as
                    // a button and its content description carries the text.
                    TalkBackUtils.setViewTalkBackNotClickableTypeToButton(timeInfoIcon)
                    timeInfoIcon?.let {
                        timeInfoIcon!!.contentDescription = text
                    }
                    timeInfoIcon?.let {
                        // Each setData replaces the listener, so the tip shows the text from the
                        // latest data and is anchored to the tapped icon.
                        it.setOnClickListener { view ->
                            if (!TalkBackUtils.isTalkBackModel(mContext)) {
                                mLorvoVio.setTipText(text)
                                // Gravity.BOTTOM | Gravity.END
                                mLorvoVio.setArrowGravity(8388693)
                                mLorvoVio.showAtAnchor(view)
                            }
                        }
                    }
                } else if (timeInfoIcon != null) {
                    // Type 2 rows, and type 5 or 6 rows with no fore or back time, hide the icon.
                    // Type 7 has no time info icon, so this is skipped.
                    timeInfoIcon!!.visibility = View.GONE
                }
                // barWidth is truncated to Int; ProgressBar clamps the value to its own range.
                valueBar!!.progress = appUsageInfo.barWidth.toInt()
            }
        } else if (mValueTextView != null && valueBar != null) {
            // The remaining types, such as 3, show values as a piece count; values is truncated to
            // Int both for the plural choice and for the number shown.
            mValueTextView!!.text = mContext.resources.getQuantityString(
                R.plurals.pieces,
                appUsageInfo.values.toInt(),
                appUsageInfo.values.toInt()
            )
            valueBar!!.progress = appUsageInfo.barWidth.toInt()
            // Type 3 rows are made non-clickable for TalkBack and lose their arrow; among these
            // types, only type 3 looks up the arrow.
            if (mListType == 3) {
                TalkBackUtils.viewWhetherNeedTalkBackClickable(contentRoot, false)
                mArrowView!!.visibility = View.GONE
            }
        }

        if (mIconView != null) {
            // Type 7 rows show an icon for their typeId instead of an app icon. Other types show
            // the uninstall drawable for removed apps, or else pass appIcon and the view to
            // loadAppIcon.
            if (mListType == 7) {
                mIconView!!.setImageResource(TimeManagerUtils.getTypeIcon(appUsageInfo.typeId))
            } else {
                if (appUsageInfo.isUninstall) {
                    mIconView!!.setImageDrawable(AppCompatResources.getDrawable(mContext, R.drawable.ic_uninstall_app))
                } else {
                    val appIcon = appUsageInfo.appIcon
                    TimeManagerUtils.loadAppIcon(appIcon, mIconView!!)
                }
            }
        }
    }


    companion object {
        private const val TAG = "ListHolder"
    }
}
