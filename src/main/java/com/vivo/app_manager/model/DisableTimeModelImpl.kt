package com.vivo.app_manager.model

import com.vivo.app_manager.contract.DisableTimeContract

/**
 * The disable time screen's model; like the other models it keeps no state of its own.
 */
class DisableTimeModelImpl : DisableTimeContract.Model
