package com.vivo.mine.model

import common.marker.FlingMarker

/**
 * Holds no state; the presenter only needs a marker-typed model.
 */
class AboutKidsCareModel : FlingMarker {

}
