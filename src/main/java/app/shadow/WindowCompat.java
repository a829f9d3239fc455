/*
 * Window and inset wrappers: turning off bar contrast scrims, setting gesture and tappable insets,
 * waiting for frame presentation, opting views out of forced dark and enabling TLS session
 * tickets.
 */
package app.shadow;

import android.graphics.HardwareRenderer;
import android.graphics.Insets;
import android.net.ssl.SSLSockets;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.ImageView;

import com.torviria.widget.dialog.VCustomTextView;

import javax.net.ssl.SSLSocket;

public final class WindowCompat {

    public static void disableStatusBarContrast(Window w) {
        // Stops the system from adding a scrim behind a transparent status bar to keep it
        // readable.
        w.setStatusBarContrastEnforced(false);
    }

    public static void setTappableElementInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setTappableElementInsets(insets);
    }

    public static void disableNavBarContrast(Window w) {
        w.setNavigationBarContrastEnforced(false);
    }

    public static void noOp() {
    }

    public static android.graphics.HardwareRenderer.FrameRenderRequest setWaitForPresent(android.graphics.HardwareRenderer.FrameRenderRequest req) {
        // With this set, syncAndDraw in RenderCompat.drawFrameSync waits until the frame is
        // presented; the same request is returned for chaining.
        return req.setWaitForPresent(true);
    }

    public static void setSystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemGestureInsets(insets);
    }

    public static void disableImageForceDark(android.widget.ImageView v) {
        v.setForceDarkAllowed(false);
    }

    public static void disableTextForceDark(com.torviria.widget.dialog.VCustomTextView v) {
        v.setForceDarkAllowed(false);
    }

    public static void disableItemDividerForceDark(android.view.View d) {
        d.setForceDarkAllowed(false);
    }

    public static void enableSessionTickets(javax.net.ssl.SSLSocket s) {
        // Enables TLS session resumption through tickets; s must be a platform-provided socket, or
        // the call throws IllegalArgumentException.
        android.net.ssl.SSLSockets.setUseSessionTickets(s, true);
    }
}
