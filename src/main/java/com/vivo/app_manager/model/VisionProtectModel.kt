package com.vivo.app_manager.model

import com.vivo.app_manager.contract.VisionProtectContract

/**
 * Empty model that implements VisionProtectContract.Model and adds no members of its own.
 */
class VisionProtectModel : VisionProtectContract.Model
