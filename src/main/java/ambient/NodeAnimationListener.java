package ambient;

import android.graphics.RuntimeShader;

import com.vivo.systemlighteffect.ambientlight.AmbientEffectNode;

import lighteffect.animation.AnimationTask;

/**
 * Drives one ambient light node's appear or hide task: each frame sets the node's alpha (the
 * paint's, and the shader's uAlpha where the node draws a runtime shader), and the end of the task
 * hands on to the node's appear or hide listener. Appearing records how far it got in ratio, so
 * that a hide fades from there.
 */
public final class NodeAnimationListener implements AnimationTask.ProgressListener, AnimationTask.EndListener {
    public final AmbientEffectNode node;
    public final boolean appear;

    public NodeAnimationListener(AmbientEffectNode node, boolean appear) {
        this.node = node;
        this.appear = appear;
    }

    @Override
    public void onProgress(float value) {
        node.progress = value;
        float alpha;
        if (appear) {
            node.ratio = value;
            alpha = value;
        } else {
            alpha = node.ratio * (1.0f - value);
        }
        node.paint.setAlpha(Math.round(alpha * 255));
        if (node.shader instanceof RuntimeShader) {
            ((RuntimeShader) node.shader).setFloatUniform("uAlpha", alpha);
        }
    }

    @Override
    public void onEnd() {
        AmbientEffectNode.AnimationEndListener listener = appear ? node.appearListener : node.hideListener;
        if (listener != null) {
            listener.onAnimationEnd();
        }
    }
}
