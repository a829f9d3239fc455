/*
 * Builds and applies grid layout rules for cards. obtainNormalRule fills a GridRule.Builder as a
 * component rule when an id is given and as a window rule otherwise. It sets small, medium and
 * large widths in pixels and zero margins, and it shrinks the small width to the usable window
 * width when the window is narrower than a small card. Instance methods bind a rule to a view,
 * either directly or through GridRuleManager, and clear bindings. They also measure a view's
 * height against a base height, and getInstance hands out one shared instance.
 */
package com.vivo.common.util

import android.content.Context
import android.view.View
import com.torviria.core.utils.VPixelUtils
import com.vivo.common.CommonOperation
import com.vivo.common.R
import gridmanager.GridRuleManager
import gridrule.GridRule
import gridrule.GridRuleAware

/**
 * 栅格样式适配
 *
 */
class GridOperationKit {

    companion object {
        const val TAG = "FC.GridOperationKit"

        /**
         * 小卡片样式宽度固定值
         */
        const val SMALLOP_FIXED_WIDTH = 264F
        /**
         * 中卡片样式宽度固定值
         */
        const val MEDIUMOP_FIXED_WIDTH = 310F
        /**
         * 大卡片样式宽度固定值
         */
        const val LARGEOP_FIXED_WIDTH = 388F

        const val GRID_MODE_INIT = "init"

        const val GRID_MODE_DESTROY = "destroy"

        const val GRID_MODE_SMALL = "small"

        const val GRID_MODE_MEDIUM = "medium"

        const val GRID_MODE_LARGE = "large"

        const val MARGIN_0 = 0
        /**
         * 卡片栅格样式适配
         */
        @JvmStatic
        fun obtainNormalRule(
            componentId: Int? = null,
            smallOp: Float? = VPixelUtils.dp2Px(SMALLOP_FIXED_WIDTH).toFloat(),
            mediumOp: Float? = VPixelUtils.dp2Px(MEDIUMOP_FIXED_WIDTH).toFloat(),
            largeOp: Float? = VPixelUtils.dp2Px(LARGEOP_FIXED_WIDTH).toFloat(),
            isFixedWidth: Boolean = false
        ): GridRule {
            // The default width arguments are converted from dp at each call, and passing null for
            // a size leaves the builder's own value for that size.
            val builder: GridRule.Builder = GridRule.Builder()
            // The component id goes on all five size layouts, extra small and extra large
            // included, although only three widths are set below.
            if (componentId != null) {
                builder.setRuleType("component")
                builder.ruleConfig.componentId = componentId
                builder.extraSmallOp.layout.componentId = componentId
                builder.smallOp.layout.componentId = componentId
                builder.mediumOp.layout.componentId = componentId
                builder.largeOp.layout.componentId = componentId
                builder.extraLargeOp.layout.componentId = componentId
            } else {
                builder.setRuleType("window")
            }
            smallOp?.let { cardWidthPx ->
                builder.smallOp.widthSpec.width = if(isLessSmallWith())getValidWidth() else cardWidthPx
                // One isFixedWidth flag applies to all three sizes alike.
                builder.smallOp.widthSpec.fixed = isFixedWidth
            }
            mediumOp?.let { cardWidthPx ->
                builder.mediumOp.widthSpec.width = cardWidthPx
                builder.mediumOp.widthSpec.fixed = isFixedWidth
            }
            largeOp?.let { cardWidthPx ->
                builder.largeOp.widthSpec.width = cardWidthPx
                builder.largeOp.widthSpec.fixed = isFixedWidth
            }
            //SmallOp, MidionOp, LargeOp margin都一致
            builder.smallOp.layout.margin = MARGIN_0
            builder.mediumOp.layout.margin = MARGIN_0
            builder.largeOp.layout.margin = MARGIN_0
            return builder.build()
        }

        /**
         * 获取有效宽度,减去边距
         */
        fun getValidWidth():Float{
            // The window width minus the outer offset on both sides; for example, 1080 − 2×48 =
            // 984.
            return (BreakPointUtils.getWindowWidth() - CommonOperation.applicationContext.resources.getDimensionPixelSize(R.dimen.torviria_card_list_outer_offset_rom15_0) * 2).toFloat()
        }

        /**
         * 屏幕宽度是否小于最小卡片样式宽度
         */
        fun isLessSmallWith() :Boolean{
            // Decides whether obtainNormalRule swaps the small card width for the usable window
            // width.
            return getValidWidth() <  VPixelUtils.dp2Px(CommonOperation.applicationContext, SMALLOP_FIXED_WIDTH)
        }

        @Volatile
        private var instance: GridOperationKit? = null
        //单例
        @JvmStatic
        fun getInstance(): GridOperationKit {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = GridOperationKit()
                    }
                }
            }
            return instance!!
        }

    }

    /**
     * 计算一下真实比例，根据真实比例再去调整
     */
   fun getScreenRatio(context: Context?, viewHeight: Int): Float {
        //当前视图的高度转换成dp
        if (null == context) return 1.0f
        // Both heights are converted to dp, so the ratio compares like units; for example, 60dp
        // over a 40dp base gives 1.5.
        val viewHeightDp = context.let { CommonUtil.px2dp(it, viewHeight) }
        //base规则的高度转换成dp
        val base = context.resources.getDimensionPixelOffset(R.dimen.home_widget_base_height)
        //基础比例，也可以认为是1
        val baseViewHeightDp = context.let { CommonUtil.px2dp(it, base) }
        //计算真实比例
        val realRatio = viewHeightDp.toFloat() / baseViewHeightDp.toFloat()
        // If the base converts to 0dp, float division yields Infinity or NaN instead of throwing.
        FCLogUtil.d(TAG, "getScreenRatio -- realRatio is $realRatio, viewHeightDp is ${viewHeightDp.toFloat()}, baseViewHeightDp is ${baseViewHeightDp.toFloat()}")
        return realRatio
    }

    /**
     * 栅格样式绑定到指定view
     */
    fun <T : View?> doBindGridRule(view: T, gridRule: GridRule) {
        // A null view is ignored.
        if (null == view) return
        //栅格规则不为空，且  view是支持栅格的
        if (view is GridRuleAware) {
            FCLogUtil.d(TAG, "[doGrid] - view is IGridRule")
            (view as GridRuleAware).bindGridRule(gridRule)
        } else {
            //view是普通的view，由GridRuleManager绑定
            FCLogUtil.d(TAG, "[doGrid] - view is normal view")
            // Views that do not handle grid rules themselves are bound through the shared
            // GridRuleManager, which clearGridRuleByView later undoes.
            GridRuleManager.getInstance().bindGridRule(view, gridRule)
        }
    }

    /**
     * 移除绑定后的监听
     * 这里要移除掉绑定的信息
     */
    fun <T : View?> clearGridRuleByView(view: T?) {
        if (null == view) return
        FCLogUtil.d(TAG, "[clearGridRuleByView] - clear grid rule, view is ${view.javaClass.name}")
        GridRuleManager.getInstance().clearGridRule(view)
    }

    /**
     * 移除所有绑定后的监听
     */
    fun clearGridRules() {
        FCLogUtil.d(TAG, "[clearGridRules] - clear all grid rule")
        // Removes every binding held by GridRuleManager, not just those made through this class.
        GridRuleManager.getInstance().clearGridRules()
    }
}
