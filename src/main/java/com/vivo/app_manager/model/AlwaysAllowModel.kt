package com.vivo.app_manager.model

import marker.ResponsiveView

/**
 * Carries no state or members of its own; the presenter holds it only as its model.
 */
class AlwaysAllowModel : ResponsiveView
