/*
 * Static wrappers, one platform call each: create a RenderNode named BlurRenderNode, turn off
 * force dark on a text view, clear a Paint's blend mode, and turn on TLS session tickets for an
 * SSL socket.
 */
package compat.render;

import android.graphics.Paint;
import android.graphics.RenderNode;
import android.net.ssl.SSLSockets;

import com.torviria.widget.privacycompliance.ClickableSpanTextView;

import javax.net.ssl.SSLSocket;

public final class CompatUtils {
    public static RenderNode createBlurRenderNode() {
        return new RenderNode("BlurRenderNode");
    }

    public static void disableForceDark(ClickableSpanTextView view) {
        view.setForceDarkAllowed(false);
    }

    public static void clearBlendMode(Paint paint) {
        paint.setBlendMode(null);
    }

    public static void enableSessionTickets(SSLSocket socket) {
        SSLSockets.setUseSessionTickets(socket, true);
    }
}
