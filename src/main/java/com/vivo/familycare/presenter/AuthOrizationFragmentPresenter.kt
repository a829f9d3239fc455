/*
 * Presenter for the authorization page that binds the given view to a new
 * AuthOrizationFragmentModel as its model.
 */
package com.vivo.familycare.presenter

import com.vivo.familycare.contract.AuthOrizationFragmentContract
import com.vivo.familycare.model.AuthOrizationFragmentModel
import common.marker.BaseMarker
import marker.BaseModel

class AuthOrizationFragmentPresenter(override var mView: BaseMarker) : AuthOrizationFragmentContract.Presenter{
    override var mModel : BaseModel = AuthOrizationFragmentModel()
}
