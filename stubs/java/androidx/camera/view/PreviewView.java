package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for CameraX's PreviewView (CameraX is not served on Maven Central, and the camera is a
 * device): a plain view that the camera, or a test in its place, hands frames to. A frame is the
 * luminance (Y) plane of one camera image; the listener set by the scanner receives it.
 */
public class PreviewView extends FrameLayout {

    /** Receives each frame handed in. */
    public interface FrameListener {
        void onFrame(byte[] luminance, int width, int height);
    }

    private FrameListener frameListener;

    public PreviewView(Context context) {
        super(context);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFrameListener(FrameListener listener) {
        frameListener = listener;
    }

    /** What the camera does: hands in one frame; nothing happens while no scanner listens. */
    public void deliverFrame(byte[] luminance, int width, int height) {
        FrameListener listener = frameListener;
        if (listener != null) {
            listener.onFrame(luminance, width, height);
        }
    }
}
