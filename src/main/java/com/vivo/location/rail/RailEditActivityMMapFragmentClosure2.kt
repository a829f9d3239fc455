/*
 * Builds a new VAMapFragment each time this function object is invoked.
 */
package com.vivo.location.rail

import com.torviria.vmapview.gaode.VAMapFragment

internal object RailEditActivityMMapFragmentClosure2 : () -> VAMapFragment {
    override fun invoke(): VAMapFragment = VAMapFragment()
}
