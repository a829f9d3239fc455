package com.vivo.app_manager.model

import marker.BlankIcon

/**
 * Has no body; the install-permit presenter uses it as its default model.
 */
class AppInstallPermitModel : BlankIcon
