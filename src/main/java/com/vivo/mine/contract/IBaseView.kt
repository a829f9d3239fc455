package com.vivo.mine.contract

/**
 * Marker interface with no members, used as the View bound in IBasePresenter.
 */
interface IBaseView {

}
