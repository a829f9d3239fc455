package com.vivo.familycare.presenter

import com.vivo.familycare.contract.AuthOrizationFragmentContract
import com.vivo.familycare.model.AuthOrizationFragmentModel
import d.m.c.b.b
import d.m.c.b.c_2

/**
 * The view comes in through the constructor, and the model is created fresh for each presenter.
 */
class AuthOrizationFragmentPresenter(override var mView: c_2) : AuthOrizationFragmentContract.Presenter{
    override var mModel : b = AuthOrizationFragmentModel()
}
