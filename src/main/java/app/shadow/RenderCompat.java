/*
 * Wrappers for drawing through a HardwareRenderer and for excluding views from forced dark mode.
 */
package app.shadow;

import android.graphics.HardwareRenderer;
import android.widget.ListView;

import com.torviria.widget.dialog.VDialogButtonDivider;

public final class RenderCompat {

    public static HardwareRenderer newHardwareRenderer() {
        // The renderer draws nothing until it has a surface and a content root node.
        return new HardwareRenderer();
    }

    public static void noOp() {
    }

    public static void drawFrameSync(HardwareRenderer.FrameRenderRequest req) {
        // Blocks until the node tree is synced to the render thread; with setWaitForPresent from
        // WindowCompat it also waits for the frame to show.
        req.syncAndDraw();
    }

    public static void disableListForceDark(android.widget.ListView v) {
        v.setForceDarkAllowed(false);
    }

    public static void disableDividerForceDark(VDialogButtonDivider v) {
        v.setForceDarkAllowed(false);
    }
}
