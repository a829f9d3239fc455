package com.vivo.familycare.model

import mvp.PresenterModel

/**
 * The model adds nothing to PresenterModel.
 */
class HomeFragmentModel : PresenterModel
