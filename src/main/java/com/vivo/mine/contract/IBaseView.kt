/*
 * Base view type for these contracts, adding no members to BaseMarker.
 */
package com.vivo.mine.contract

import common.marker.BaseMarker

interface IBaseView : BaseMarker {

}
