/*
 * A no-op action: invoking it does nothing.
 */
package com.vivo.location

internal object MapActivityOnMapFragmentToolsItemClickClosure1x2 : () -> Unit {
    override fun invoke() {
    }
}
