package com.vivo.familycare.model

import marker.BaseModel

/**
 * The model adds nothing to BaseModel.
 */
class HomeFragmentModel : BaseModel
