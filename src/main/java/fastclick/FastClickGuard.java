package fastclick;

/** The time of the last press on a guarded menu item, shared by the screens that debounce it. */
public final class FastClickGuard {
    public static long lastClickTime;

    private FastClickGuard() {
    }
}
