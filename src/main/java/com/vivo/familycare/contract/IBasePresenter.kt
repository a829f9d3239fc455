/*
 * Holds a view and model pair, and initPresenter sets both in one call.
 */
package com.vivo.familycare.contract

import common.marker.BaseMarker
import marker.BaseModel

interface IBasePresenter<V : BaseMarker, M : BaseModel> {
    var mView: V
    var mModel: M
    fun initPresenter(view: V, model: M) {
        mView = view
        mModel = model
    }
}
