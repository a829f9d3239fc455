package widgetconfig;

/** Switches the UI kit reads once when a view is made. */
public final class GlobalConfig {
    /** Views follow the system's night mode, re-reading their colours when it changes. */
    public static boolean nightModeEnabled = true;

    private GlobalConfig() {
    }
}
