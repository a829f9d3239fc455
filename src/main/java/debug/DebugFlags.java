package debug;

import com.torviria.core.utils.VLogUtils;

/** The debug switch of the UI kit's layout code, and the float comparison its checks use. */
public final class DebugFlags {
    /** Extra layout logging; on when the kit's debug logging is on at start. */
    public static boolean enabled = VLogUtils.sIsDebugOn;

    private DebugFlags() {
    }

    /** Whether two floats are equal to within a thousandth. */
    public static boolean isEqual(float a, float b) {
        return Math.abs(a - b) < 0.001f;
    }
}
