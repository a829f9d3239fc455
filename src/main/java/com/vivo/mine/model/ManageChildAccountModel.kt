/*
 * Has no members and only supplies both the marker type and the contract's Model type.
 */
package com.vivo.mine.model

import com.vivo.mine.contract.ManageChildAccountContract
import common.marker.ManageChildAccountModelMarker

class ManageChildAccountModel : ManageChildAccountModelMarker, ManageChildAccountContract.Model {

}
