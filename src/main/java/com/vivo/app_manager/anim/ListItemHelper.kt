/*
 * Builds click-feedback backgrounds for list items with chosen rounded corners. Each public getter
 * calls one private builder, so every access creates a new CardClickDrawable. The getters pass a
 * routeType of 0 (no corners), 1 (all), 2 (top only) or 3 (bottom only). The builder first copies
 * the system fillet value into all three radii when the fillet level is 0 to 3. It then reads
 * filletRadius back and zeroes the radii that the route type leaves out, calling updateDrawables
 * after each change.
 */
package com.vivo.app_manager.anim

import android.content.Context
import android.graphics.drawable.Drawable
import app.list.anim.CardClickDrawable
import com.vivo.common.CommonOperation
import com.vivo.common.manager.SystemFilletManager

object ListItemHelper {
    val allRadiusVListItemSelectorDrawable: Drawable?
        /**
         * 全圆角
         */
        get() = getRadiusVListItemSelectorDrawable(1)
    val bottomRadiusVListItemSelectorDrawable: Drawable?
        /**
         * 仅底部圆角
         */
        get() = getRadiusVListItemSelectorDrawable(3)
    val noneRadiusVListItemSelectorDrawable: Drawable?
        /**
         * 默认无圆角
         */
        get() = getRadiusVListItemSelectorDrawable(0)
    val topRadiusVListItemSelectorDrawable: Drawable?
        /**
         * 仅顶部圆角
         */
        get() = getRadiusVListItemSelectorDrawable(2)

    /**
     * Type 0 returns early with an unconfigured drawable, so it gets no fillet radii, no
     * stateDepth and no state mode.
     */
    private fun getRadiusVListItemSelectorDrawable(routeType: Int): Drawable {
        val context: Context = CommonOperation.getApplicationContext()
        if (routeType == 0) return CardClickDrawable(context)
        val stateDrawable = CardClickDrawable(context)
        val filletValue = SystemFilletManager.getFilletValueByLeveAndStyle(100)
        when (SystemFilletManager.filletLevel()) {
            0, 1, 2, 3 -> {
                val radius = filletValue.toInt()
                stateDrawable.radiusStart = radius
                stateDrawable.radiusEnd = radius
                stateDrawable.radiusSide = radius
                stateDrawable.updateDrawables()
            }

            else -> {}
        }
        stateDrawable.stateDepth = routeType
        val filletRadius = stateDrawable.filletRadius
        // For example, routeType 2 keeps start and end at filletRadius and sets side to 0. Per the
        // comments on these branches, side is the bottom edge, so those corners stay square.
        when (routeType) {
            //仅顶部圆角
            2 -> {
                stateDrawable.radiusStart = filletRadius
                stateDrawable.radiusEnd = filletRadius
                stateDrawable.radiusSide = 0
            }

            //仅底部圆角
            3 -> {
                stateDrawable.radiusStart = 0
                stateDrawable.radiusEnd = 0
                stateDrawable.radiusSide = filletRadius
            }

            //全圆角
            1 -> {
                stateDrawable.radiusStart = filletRadius
                stateDrawable.radiusEnd = filletRadius
                stateDrawable.radiusSide = filletRadius
            }

            else -> {
                stateDrawable.radiusStart = 0
                stateDrawable.radiusEnd = 0
                stateDrawable.radiusSide = 0
            }
        }
        // Radii are pushed both before and after setStateMode, so the drawable is refreshed with
        // the corner values and again with the state mode applied.
        stateDrawable.updateDrawables()
        stateDrawable.setStateMode(routeType)
        stateDrawable.updateDrawables()
        return stateDrawable
    }
}
