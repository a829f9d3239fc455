/*
 * Holds a single static int that all callers share; it is zero until something assigns it.
 */
package tabs.listeners;

public final class AppConfigManager {

    public static int value;
}
