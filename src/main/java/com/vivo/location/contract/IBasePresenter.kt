package com.vivo.location.contract

/** A location screen's presenter, which reports back to its view. */
interface IBasePresenter<V : IBaseView> {
    var mView: V
}
