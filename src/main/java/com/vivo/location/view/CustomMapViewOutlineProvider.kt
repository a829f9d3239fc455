package com.vivo.location.view

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import com.vivo.location.R

/** Rounds the corners of the home page's map card. */
class CustomMapViewOutlineProvider : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        val radius = view.resources.getDimension(R.dimen.home_map_view_corner_radius)
        outline.setRoundRect(0, 0, view.width, view.height, radius)
    }
}
