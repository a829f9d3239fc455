package com.vivo.common.bean

/** The app-limit data of a child, read under this name by the minor guide and the limit screens. */
typealias AppLimitServiceData = com.vivo.app_manager.data.applimit.AppLimitServiceData
