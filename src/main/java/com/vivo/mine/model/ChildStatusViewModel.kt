package com.vivo.mine.model

import common.marker.ScrollMarker

/**
 * Holds no state and only satisfies the marker type.
 */
class ChildStatusViewModel : ScrollMarker {

}
