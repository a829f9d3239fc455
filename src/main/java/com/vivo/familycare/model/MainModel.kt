package com.vivo.familycare.model

import mvp.MainModelContract

/**
 * The model adds nothing to MainModelContract.
 */
class MainModel : MainModelContract
