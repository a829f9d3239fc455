/*
 * Maps a choice number to one of four radio or check on/off animated vector drawables. It returns
 * a mutated copy, so later changes do not affect other drawables loaded from the same resource.
 */
package com.vivo.common.util

import android.content.Context
import android.graphics.drawable.AnimatedVectorDrawable
import androidx.core.content.ContextCompat
import com.vivo.common.R

object SvgColorUtils {


    const val TAG = "SvgColorUtils"

    private fun setAnimColor(context: Context,res:Int): AnimatedVectorDrawable {
            // The resource must be an AnimatedVectorDrawable, or the cast throws.
            return (ContextCompat.getDrawable(context, res) as AnimatedVectorDrawable).mutate() as AnimatedVectorDrawable
    }

    /**
     * Any chooseId outside 1 to 4 returns null without loading anything.
     */
    fun changeObjectAnimColor(context: Context, chooseId :Int): AnimatedVectorDrawable? {
        val anim = when(chooseId){
            1 -> R.drawable.vigour_btn_radio_light_anim_on
            2 -> R.drawable.vigour_btn_radio_light_anim_off
            3 -> R.drawable.vigour_btn_check_light_anim_on_svgcolor
            4 -> R.drawable.vigour_btn_check_light_anim_off_svgcolor
            else -> return null
        }
        return setAnimColor(context,anim)
    }

}
