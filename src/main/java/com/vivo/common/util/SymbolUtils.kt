package com.vivo.common.util

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.torviria.core.utils.VPixelUtils
import com.torviria.vbaseres.token.ColorType
import com.torviria.vbaseres.token.SymbolType
import com.torviria.widget.listitem.VListContent

/**
 * The app's symbol icons. A symbol is a glyph of the ROM's symbol font, drawn at the weight and
 * size of its SymbolType; where the ROM has no symbol font (as on this machine) the icon is the
 * drawable resource given for it, tinted as the symbol would be: the tint colour, else the colour
 * resource, else the ColorType, and sized to the given size, else to the SymbolType's size in dp.
 * The callers come from several versions and name the same argument differently (iconResId,
 * iconRes, defaultResId, iconDrawableId...): each name is taken.
 */
object SymbolUtils {
    private const val REMINDER_GOOD_SYMBOL_TOKEN = "reminder_good"

    /** The token of the reminder list's "good" symbol variant. */
    @JvmStatic
    fun getReminderGoodSymbolToken(): String = REMINDER_GOOD_SYMBOL_TOKEN

    @JvmStatic
    fun getSymbolDrawable(
        context: Context,
        symbolType: SymbolType? = null,
        symbol: Int = 0,
        isAutoMirrored: Boolean = false,
        isAutoTint: Boolean = false,
        isUnderLine: Boolean = false,
        isDuplicateTint: Boolean = false,
        iconResId: Int = 0,
        colorRes: Int = 0,
        color: Int = 0,
        fontGears: Int = 0,
        tintList: ColorStateList? = null,
        fontWeight: Int = 0,
        size: Int = 0,
        symbolToken: Any? = null,
        colorType: ColorType? = null,
        isDuplicate: Boolean = false,
        useColor: Boolean = false,
        iconRes: Int = 0,
        fontLevel: Int = 0,
        bgColor: Int = 0,
        fontGear: Int = 0,
        drawable: Drawable? = null
    ): Drawable? {
        val resId = if (iconResId != 0) iconResId else iconRes
        val icon = (if (resId != 0) ContextCompat.getDrawable(context, resId) else drawable)?.mutate()
            ?: return null
        icon.isAutoMirrored = isAutoMirrored
        val colorResId = if (colorRes != 0) colorRes else bgColor
        when {
            tintList != null -> icon.setTintList(tintList)
            color != 0 -> icon.setTint(color)
            colorResId != 0 -> icon.setTint(ContextCompat.getColor(context, colorResId))
            colorType != null -> icon.setTint(ContextCompat.getColor(context, colorType.colorRes))
        }
        val px = when {
            size > 0 -> size
            symbolType != null -> VPixelUtils.dp2Px(context, symbolType.size.toFloat())
            else -> 0
        }
        if (px > 0) {
            icon.setBounds(0, 0, px, px)
        }
        return icon
    }

    @JvmStatic
    fun setSymbolIcon(
        imageView: View?,
        symbolType: SymbolType?,
        symbol: Int,
        isAutoMirrored: Boolean = false,
        isAutoTint: Boolean = false,
        isUnderLine: Boolean = false,
        isDuplicateTint: Boolean = false,
        defaultResId: Int = 0,
        defaultColorResId: Int = 0,
        defaultColor: Int = 0,
        gear: Int = 0,
        tintColor: Int = 0,
        colorType: ColorType? = null,
        tintMode: Int = 0,
        drawableBackground: Boolean = false,
        transparentBackground: Boolean = false,
        colorBackground: Boolean = false,
        iconDrawableId: Int = 0
    ) {
        val view = imageView ?: return
        val icon = getSymbolDrawable(
            view.context, symbolType, symbol, isAutoMirrored, isAutoTint,
            iconResId = if (defaultResId != 0) defaultResId else iconDrawableId,
            colorRes = defaultColorResId,
            color = if (tintColor != 0) tintColor else defaultColor,
            colorType = colorType
        )
        // A view that isn't an ImageView shows the icon as its background.
        if (view is ImageView) view.setImageDrawable(icon) else view.background = icon
    }

    @JvmStatic
    fun setListIconSymbol(
        listContent: VListContent?,
        symbolType: SymbolType?,
        symbol: Int,
        isAutoMirrored: Boolean = false,
        isAutoTint: Boolean = false,
        isUnderLine: Boolean = false,
        isDuplicateTint: Boolean = false,
        defaultIconRes: Int = 0,
        defaultColorResId: Int = 0,
        defaultColor: Int = 0,
        gear: Int = 0,
        colorType: ColorType? = null,
        iconSize: Int = 0,
        fontIconRes: Int = 0
    ) {
        val content = listContent ?: return
        val icon = getSymbolDrawable(
            content.context, symbolType, symbol, isAutoMirrored, isAutoTint,
            iconResId = if (defaultIconRes != 0) defaultIconRes else fontIconRes,
            colorRes = defaultColorResId,
            color = defaultColor,
            colorType = colorType
        )
        content.setIcon(icon)
        if (iconSize > 0) {
            content.setIconSize(iconSize)
        }
    }
}
