/*
 * Shows a fixed screen with two usage-time questions, their answers and a worked example, opened
 * through its route path. onCreate inflates the layout and then calls initView. initView binds the
 * views, wires the toolbar, widens line spacing for large fonts, swaps in other answer texts when
 * the intent asks for rule type 1, and reports an exposure event for the entry source. Every view
 * field is nullable and used only through safe calls, so a view missing from the layout is
 * skipped.
 */
package com.vivo.usage_stats.view

import android.app.Activity
import android.os.Bundle
import android.view.View

import androidx.core.widget.NestedScrollView

import com.alibaba.android.arouter.facade.annotation.Route
import com.vivo.common.BaseActivity
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.util.BlurUtils
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FontSizeLimitUtils
import com.vivo.common.view.FCToolbar
import com.vivo.common.view.widget.FcTextView
import com.vivo.springkit.nestedScroll.NestedScrollLayout
import com.vivo.usage_stats.R
import com.vivo.usage_stats.report.reportUsageTimeRuleExplainActivityExposure

@Route(path = "/usage_stats/UsageTimeRuleExplainActivity")
class UsageTimeRuleExplainActivity : BaseActivity() {

    private var mUsageTimeRuleBack: FCToolbar? = null
    private var mUsageTimeRuleScrollLayout: NestedScrollLayout? = null
    private var mUsageTimeRuleScrollView: NestedScrollView? = null
    private var mUsageTimeRuleQuestionOne: FcTextView? = null
    private var mUsageTimeRuleAnswerOne: FcTextView? = null
    private var mUsageTimeRuleQuestionTwo: FcTextView? = null
    private var mUsageTimeRuleAnswerTwo: FcTextView? = null
    private var mUsageTimeRuleForExample: FcTextView? = null
    /**
     * Holds the rule_type extra. The value 1 selects the alternate answer and example texts; any
     * other value, or null when there is no intent, keeps the layout's texts.
     */
    private var mRuleType: Int? = 0

    /**
     * These two overrides are required by BaseActivity: this screen supplies no responsive
     * subject, and setActivity ignores its argument.
     */
    override fun getResponsiveSubject(): Activity? = null

    override fun setActivity(activity: Activity?) {}

    override fun onCreate(state: Bundle?) {
        super<BaseActivity>.onCreate(state)
        FCLogUtil.d(mTag, "onCreate")
        // The layout must be set before initView, because every findViewById there reads from it.
        setContentView(R.layout.usage_time_rule_explain_activity)
        initView()
    }

    /**
     * Runs once from onCreate. The lookups come first because initTitleView and the text changes
     * below use these fields. A view that is missing from the layout leaves its field null, and
     * later safe calls on it do nothing.
     */
    fun initView() {
        mUsageTimeRuleBack = findViewById(R.id.mUsageTimeRuleBack)
        mUsageTimeRuleScrollLayout = findViewById(R.id.mUsageTimeRuleScrollLayout)
        mUsageTimeRuleScrollView = findViewById(R.id.mUsageTimeRuleScrollView)
        mUsageTimeRuleQuestionOne = findViewById(R.id.mUsageTimeRuleQuestionOne)
        mUsageTimeRuleAnswerOne = findViewById(R.id.mUsageTimeRuleAnswerOne)
        mUsageTimeRuleQuestionTwo = findViewById(R.id.mUsageTimeRuleQuestionTwo)
        mUsageTimeRuleAnswerTwo = findViewById(R.id.mUsageTimeRuleAnswerTwo)
        mUsageTimeRuleForExample = findViewById(R.id.mUsageTimeRuleForExample)
        initTitleView()
        if (FontSizeLimitUtils.getCurFontLevel(this)  >= 4) {
            // 大字体档位下加大行距
            mUsageTimeRuleQuestionOne?.setLineSpacing(22f, 1f)
            mUsageTimeRuleAnswerOne?.setLineSpacing(22f, 1f)
            mUsageTimeRuleQuestionTwo?.setLineSpacing(22f, 1f)
            mUsageTimeRuleAnswerTwo?.setLineSpacing(22f, 1f)
            mUsageTimeRuleForExample?.setLineSpacing(22f, 1f)
        }
        // getIntExtra falls back to 0 when the extra is absent, and the safe call gives null when
        // there is no intent; neither equals 1.
        mRuleType = intent?.getIntExtra(RULE_TYPE, 0)
        FCLogUtil.d(mTag, "initView mRuleType = $mRuleType")
        // Only the answers and the example change; the two questions keep their layout texts.
        if (mRuleType == 1) {
            mUsageTimeRuleAnswerOne?.text = getString(R.string.usage_time_new_rule_answer_one)
            mUsageTimeRuleAnswerTwo?.text = getString(R.string.usage_time_new_rule_answer_two)
            mUsageTimeRuleForExample?.text = getString(R.string.usage_time_new_rule_for_example)
        }
        // 上报
        var from = intent?.getStringExtra(CLICK_FROM)
        FCLogUtil.d(mTag, "initView from = $from")
        // Any other source, including a null extra, reports nothing. Each matched branch passes on
        // the same constant it matched.
        when (from) {
            FROM_POPUP_WINDOW_CLICK -> DataCollector.reportUsageTimeRuleExplainActivityExposure(FROM_POPUP_WINDOW_CLICK)
            FROM_INFO_ICON_CLICK -> DataCollector.reportUsageTimeRuleExplainActivityExposure(FROM_INFO_ICON_CLICK)
        }
    }

    /**
     * Tapping the toolbar title scrolls the content back to the top, and the navigation button
     * closes the screen. bringToFront raises the toolbar above its siblings so the scrolling
     * content is not drawn over it.
     */
    private fun initTitleView() {
        mUsageTimeRuleBack?.let {
            it.setOnTitleClickListener {
                // 标题点击 回到顶部
                mUsageTimeRuleScrollView?.smoothScrollTo(0, 0)
            }
            it.setNavigationOnClickListener {
                // 返回按钮
                finish()
            }
            it.bringToFront()
        }
        // Passes the toolbar, both scroll containers and 22 dp converted to pixels for the current
        // screen density.
        BlurUtils.setTitleViewBlur(
            this,
            mUsageTimeRuleBack,
            mUsageTimeRuleScrollLayout,
            mUsageTimeRuleScrollView,
            CommonUtil.dip2px(this, 22f)
        )
    }

    /**
     * Log tag used by every FCLogUtil call on this screen.
     */
    override val mTag: String = "FC.UsageTimeRuleExplainActivity"

    companion object {
        /**
         * Intent extra keys that initView reads; callers must put their values under these exact
         * names.
         */
        const val RULE_TYPE = "rule_type"
        const val CLICK_FROM = "click_from"
        /**
         * Values of the click_from extra; only these two lead to an exposure report.
         */
        const val FROM_POPUP_WINDOW_CLICK = "1"
        const val FROM_INFO_ICON_CLICK = "2"

        // The toolbar's back button.
        @JvmStatic fun handleClick(activity: UsageTimeRuleExplainActivity, v: View) = activity.finish()
    }
}
