package com.vivo.mine.model

import common.marker.OverscrollMarker

/**
 * Holds no state and only satisfies the marker type.
 */
class ManageChildAccountModel : OverscrollMarker {

}
