/*
 * Has no members and only supplies the ChildStatusModelMarker type.
 */
package com.vivo.mine.model

import common.marker.ChildStatusModelMarker

class ChildStatusViewModel : ChildStatusModelMarker {

}
