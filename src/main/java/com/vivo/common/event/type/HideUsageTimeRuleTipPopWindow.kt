package com.vivo.common.event.type

/** Asks the usage view to close its rule tip. */
class HideUsageTimeRuleTipPopWindow
