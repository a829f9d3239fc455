package app.lighteffect2;

import com.vivo.systemlighteffect.meshgradient.BorderHighLightEffect;

import java.util.function.Consumer;

/**
 * Always sets mIsDrawing to true on the border effect; there is no way to pass false.
 */
public final class OpenClipPathSetter implements Consumer {
    public final boolean openClipPath;

    public OpenClipPathSetter() {
        this.openClipPath = true;
    }

    @Override
    public final void accept(Object obj) {
        ((BorderHighLightEffect) obj).mIsDrawing = this.openClipPath;
    }
}
