/*
 * Supplies the view that the AMap map shows for a marker's info window, holding the marker's
 * title. getInfoWindow returns null, so the map keeps its default window frame and takes the
 * content from getInfoContents.
 */
package com.vivo.location.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.amap.api.maps.AMap
import com.amap.api.maps.model.Marker
import com.vivo.location.R

class MarkerInfoWindow(val context: Context) : AMap.InfoWindowAdapter {

    private var infoWindow: View? = null


    private fun getInfoWindowView(marker: Marker?): View? {
        // The view is inflated once and reused for every marker, and each call overwrites its
        // title, so a view returned earlier shows the latest title.
        if (infoWindow == null) {
            infoWindow = LayoutInflater.from(context).inflate(R.layout.map_marker_info_window_view, null)
        }
        val textView = infoWindow?.findViewById<TextView>(R.id.markerTitleTv)
        textView?.text = marker?.title
        return infoWindow
    }

    override fun getInfoContents(marker: Marker?): View? {
        return getInfoWindowView(marker)
    }

    override fun getInfoWindow(marker: Marker?): View? {
        return null
    }
}
