package window

import android.os.Build
import android.view.Window

/**
 * Window settings for drawing edge to edge.
 */
object WindowHelper {

    /** Keeps the system from laying a contrast scrim under a transparent status bar. */
    @JvmStatic
    fun disableStatusBarContrast(window: Window?) {
        if (window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isStatusBarContrastEnforced = false
        }
    }
}
