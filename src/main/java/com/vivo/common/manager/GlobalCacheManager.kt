package com.vivo.common.manager

/** Values of the system read once and kept for the app's lifetime. */
object GlobalCacheManager {
    /**
     * The system's corner style: 0 (CommonOperation.RADIUS_NORMAL) for its usual corners, 1 where
     * the system's fillet level is the largest (3).
     */
    val radius: Int by lazy {
        if (SystemFilletManager.filletLevel() >= 3) 1 else 0
    }
}
