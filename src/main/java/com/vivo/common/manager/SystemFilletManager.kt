package com.vivo.common.manager

import android.graphics.Outline
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewOutlineProvider
import androidx.core.content.ContextCompat
import com.vivo.common.util.CommonUtil
import com.vivo.framework.themeicon.ThemeIconManager

/**
 * Rounds the app's cards and panels by the system's fillet (corner) level, 0 (small) to 3
 * (large). Style 100 is a card, 101 a panel inside a page, 102 a large button area.
 */
object SystemFilletManager {

    /** The level the screens were last laid out with. */
    var mSystemFilletLevel: Int = -1

    /** The system's fillet level; -1 where the system has none. */
    fun filletLevel(): Int = ThemeIconManager.getInstance().systemFilletLevel

    /** The corner radius in pixels for the style at the fillet level, the system's unless given. */
    @JvmOverloads
    fun getFilletValueByLeveAndStyle(style: Int, level: Int = filletLevel()): Float {
        val baseDp = when (style) {
            100 -> 16f
            102 -> 24f
            else -> 12f
        }
        val scale = when (level) {
            0 -> 0.5f
            1 -> 0.75f
            3 -> 1.25f
            else -> 1f
        }
        return CommonUtil.dip2px(null, baseDp * scale).toFloat()
    }

    /** Gives the view a rounded background of the colour and clips it to the same corners. */
    @JvmOverloads
    fun setDifferentGear(view: View?, style: Int, colorRes: Int, level: Int = filletLevel()) {
        view ?: return
        val radius = getFilletValueByLeveAndStyle(style, level)
        if (colorRes != 0) {
            view.background = GradientDrawable().apply {
                cornerRadius = radius
                setColor(ContextCompat.getColor(view.context, colorRes))
            }
        }
        setOutRadius(view, style, level)
    }

    /** A card of the OS 15 look: the card style (1) at the given level. */
    fun setCardDifferentGear(view: View?, type: Int, level: Int, colorRes: Int = 0) {
        setDifferentGear(view, if (type == 1) 100 else 101, colorRes, level)
    }

    /** Clips the view to rounded corners, keeping its own background. */
    fun setDifferentGearOld(view: View?, style: Int) = setOutRadius(view, style)

    fun setDifferentGearForSafeFence(view: View?) = setOutRadius(view, 101)

    fun setDifferentGearForHomeMap(view: View?, style: Int) = setOutRadius(view, style)

    @JvmOverloads
    fun setOutRadius(view: View?, style: Int, level: Int = filletLevel()) {
        view ?: return
        val radius = getFilletValueByLeveAndStyle(style, level)
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(v: View, outline: Outline) {
                outline.setRoundRect(0, 0, v.width, v.height, radius)
            }
        }
        view.clipToOutline = true
    }
}
