package com.vivo.familycare.model

import com.vivo.familycare.contract.MainContract

/**
 * The model adds nothing to MainContract.Model.
 */
class MainModel : MainContract.Model
