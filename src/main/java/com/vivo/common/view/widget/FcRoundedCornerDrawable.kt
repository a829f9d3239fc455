/*
 * Rounded-corner drawable whose setRadiusType picks the rounded corners by code: 1 rounds all
 * corners, 2 sets the first two setCorner flags, 3 sets the last two, and any other value rounds
 * none.
 */
package com.vivo.common.view.widget

import android.content.Context
import com.torviria.core.utils.VRoundedCornerDrawable

class FcRoundedCornerDrawable(context: Context) : VRoundedCornerDrawable() {
    override fun setColor(color: Int) {
        super.setColor(color)
    }

    fun setRadiusType(radiusType: Int) {
        when (radiusType) {
            1 -> setCorner(
                true, true, true, true
            )
            3 -> setCorner(
                false, false, true, true
            )
            2 -> setCorner(
                true, true, false, false
            )
            else -> setCorner(false, false, false, false)
        }
    }
}
