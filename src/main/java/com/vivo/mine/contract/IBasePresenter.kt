/*
 * Gives presenters a view and model pair, and a default initPresenter that only assigns both
 * properties.
 */
package com.vivo.mine.contract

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
