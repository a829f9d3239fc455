/*
 * Supplies a brand-new VAMapFragment each time it is invoked and keeps no state.
 */
package com.vivo.location

import com.torviria.vmapview.gaode.VAMapFragment

internal object MapActivityMMapFragmentClosure2 : () -> VAMapFragment {
    override fun invoke(): VAMapFragment = VAMapFragment()
}
