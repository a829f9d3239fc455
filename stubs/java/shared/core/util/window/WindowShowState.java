/*
 * Stand-in for the phone maker's window-state check (a ROM library, not served), which vetoes
 * popups while the system is in a state that hides them. This host has no such states, so a popup
 * may always be shown.
 */
package shared.core.util.window;

public final class WindowShowState {
    private WindowShowState() {
    }

    public static boolean canShow() {
        return true;
    }
}
