/*
 * Base model type for these contracts, adding nothing to BaseModel.
 */
package com.vivo.mine.contract

import marker.BaseModel

interface IBaseModel : BaseModel {
}
