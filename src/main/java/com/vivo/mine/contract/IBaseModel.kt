package com.vivo.mine.contract

/**
 * Marker interface with no members, used as the Model bound in IBasePresenter.
 */
interface IBaseModel {
}
