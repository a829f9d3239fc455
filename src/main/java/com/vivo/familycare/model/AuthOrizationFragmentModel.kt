package com.vivo.familycare.model

import marker.BaseModel

/**
 * Describe : 授权页Model
 */
class AuthOrizationFragmentModel: BaseModel {
}
