package com.vivo.familycare.contract

import mvp.BlankButton
import mvp.ListCompatEx

interface IBasePresenter<V : ListCompatEx, M : BlankButton> {
    var mView: V
    var mModel: M
    /**
     * Call this before the presenter touches mView or mModel, because implementations declare both
     * as properties.
     */
    fun initPresenter(view: V, model: M) {
        mView = view
        mModel = model
    }
}
