/*
 * Types the authorization presenter as an IBasePresenter over a BaseMarker view and a BaseModel.
 */
package com.vivo.familycare.contract

import common.marker.BaseMarker
import marker.BaseModel

interface AuthOrizationFragmentContract {
    interface Presenter : IBasePresenter<BaseMarker, BaseModel>
}
