package com.vivo.app_manager.model

import marker.BlankButton

/**
 * Has no body; serves only as a marker type.
 */
class VisionProtectModel : BlankButton
