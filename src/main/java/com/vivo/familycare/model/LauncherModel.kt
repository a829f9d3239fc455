package com.vivo.familycare.model

import marker.BaseModel

/**
 * Adds no members of its own; everything comes from BaseModel.
 */
class LauncherModel : BaseModel {


}
