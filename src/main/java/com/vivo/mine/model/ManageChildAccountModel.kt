package com.vivo.mine.model

import com.vivo.mine.contract.ManageChildAccountContract
import common.marker.OverscrollMarker

/**
 * Holds no state and only satisfies the marker type.
 */
class ManageChildAccountModel : OverscrollMarker, ManageChildAccountContract.Model {

}
