/*
 * Has no members and only supplies the AboutKidsCareModelMarker type.
 */
package com.vivo.mine.model

import common.marker.AboutKidsCareModelMarker

class AboutKidsCareModel : AboutKidsCareModelMarker {

}
