package com.vivo.familycare.model

import marker.BaseModel

/**
 * Describe : 账号引导页Model
 */
class AccountGuideFragmentModel: BaseModel {
}
