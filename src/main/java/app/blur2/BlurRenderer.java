/*
 * Renders caller-drawn content through two chained RenderNodes: the content node records the
 * content and carries one shader effect, and the output node draws that node under a second
 * effect. All coordinates are divided by scale. setRadius and setOffset write blur uniforms to the
 * shared state and then rebuild the effects, which the render methods also build on demand.
 */
package app.blur2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.RenderEffect;
import android.graphics.RenderNode;
import android.graphics.RuntimeShader;
import android.os.SystemClock;

import com.torviria.core.utils.VReflectionUtils;
import com.vivo.app_manager.activity.MultiCallbackDispatcher;

import compat.render.CompatUtils;

import app.lighteffect.BlurShaders;
import app.shadow.RenderNodeCompat;

public final class BlurRenderer {

    /**
     * Same object as effectState, so uniforms written here also feed the output node's effect.
     */
    public final BlurShader blurState;
    public final BlurShader effectState;
    public final RuntimeShader shader;
    public final RenderNode contentNode;
    public final RenderNode outputNode;
    /**
     * Unscaled; every read divides by scale. The margins are read only by renderContent.
     */
    public float offsetX, offsetY, marginX, marginY;
    public float scale = 1.0f;
    public RenderEffect shaderEffect;
    public RenderEffect blurEffect;

    public BlurRenderer(float renderScale) {
        new Paint();
        blurState = new BlurShader();
        effectState = blurState;
        shader = effectState.shader;
        contentNode = CompatUtils.createBlurRenderNode();
        outputNode = RenderNodeCompat.newRenderNode();
        scale = renderScale;
    }

    /**
     * Rebuilds and attaches both effects from the current uniforms, so it must follow any uniform
     * change; it does nothing if either state is null.
     */
    public final void updateEffects() {
        if (effectState != null && shader != null) {
            shaderEffect = app.lighteffect.ShaderUniforms.createShaderEffect(shader);
            blurEffect = app.lighteffect.ShaderUniforms.createShaderEffect(effectState);
            contentNode.setRenderEffect(shaderEffect);
            outputNode.setRenderEffect(blurEffect);
            SystemClock.elapsedRealtime();
        }
    }

    /**
     * Example: offset (100, 40), margins (20, 10) and scale 2 put the content node at (50, 20) and
     * the output bounds at (10, 5, 60, 25), so the output size equals the scaled offset.
     */
    public RenderNode renderContent(MultiCallbackDispatcher callbackDispatcher) {
        int offX = (int) (offsetX / scale);
        int offY = (int) (offsetY / scale);
        int w = (int) (marginX / scale);
        int h = (int) (marginY / scale);
        if (shaderEffect == null) {
            updateEffects();
        }
        RenderNode renderNode = contentNode;
        RenderNodeCompat.setNodePosition(renderNode, offX, offY);
        Canvas beginRecording = renderNode.beginRecording();
        VReflectionUtils.setCanvasNightMode(beginRecording, 0);
        callbackDispatcher.draw(beginRecording);
        renderNode.endRecording();
        outputNode.setPosition(w, h, offX + w, offY + h);
        Canvas beginRecording2 = outputNode.beginRecording();
        VReflectionUtils.setCanvasNightMode(beginRecording2, 0);
        beginRecording2.drawRenderNode(renderNode);
        outputNode.endRecording();
        return outputNode;
    }

    /**
     * Output bounds come from dstRect instead. Example: dstRect (40, 60, 200, 160) at scale 2
     * gives bounds (20, 30, 100, 80).
     */
    public RenderNode renderRegion(RectF dstRect, LayerDrawer layerDrawer) {
        int offX = (int) (offsetX / scale);
        int offY = (int) (offsetY / scale);
        int destLeft = (int) (dstRect.left / scale);
        int destRight = (int) (dstRect.right / scale);
        int destTop = (int) (dstRect.top / scale);
        int destBottom = (int) (dstRect.bottom / scale);
        if (shaderEffect == null) {
            updateEffects();
        }
        RenderNode renderNode = contentNode;
        RenderNodeCompat.setNodePosition(renderNode, offX, offY);
        Canvas rc = renderNode.beginRecording();
        VReflectionUtils.setCanvasNightMode(rc, 0);
        layerDrawer.draw(rc);
        renderNode.endRecording();
        outputNode.setPosition(destLeft, destTop, destRight, destBottom);
        Canvas or = outputNode.beginRecording();
        VReflectionUtils.setCanvasNightMode(or, 0);
        // Shifts by (-20, -30) in that example, so content lands in node-local coordinates.
        or.translate(-destLeft, -destTop);
        or.drawRenderNode(renderNode);
        outputNode.endRecording();
        return outputNode;
    }

    // Builds normalized Gaussian weights, then merges neighbouring taps into single
    // interpolated samples (weighted offset, summed weight).
    public void setRadius(float radius) {
        float frac;
        float inv2sigma2;
        // A radius of zero, negative or NaN only rebuilds the effects.
        if (radius > 0.0f) {
            // frac scales tap i, so the kernel grows smoothly between integer radii; an integer
            // radius gives tap i zero weight.
            int i = (int) radius;
            frac = radius - i;
            // Radius must stay below 100, or weight[i] is out of bounds.
            float[] offset = new float[100];
            float[] weight = new float[100];
            float sigma = radius * 0.4f;
            // Gaussian factor 1 / (sigma * sqrt(2 pi)).
            float g0 = (float) (1.0f / ((sigma * 2.5066283f)));
            inv2sigma2 = (float) (1.0f / ((sigma * 2.0f * sigma)));
            float sum = 0.0f;
            for (int k = 0; k < i; k++) {
                float w = g0 * ((float) Math.exp((-(k * k)) * inv2sigma2));
                weight[k] = w;
                // The kernel is symmetric: tap 0 counts once and every other tap twice.
                sum += w + (k != 0 ? w : 0.0f);
            }
            float wi = ((float) Math.exp((-(i * i)) * inv2sigma2)) * g0 * frac;
            weight[i] = wi;
            // Example radius 2.5: i is 2 and sigma is 1, the weights come to about 0.4258, 0.2583
            // and 0.0288, and 0.4258 + 2 * (0.2583 + 0.0288) = 1.
            float invTotal = 1.0f / (wi + (i != 0 ? wi : 0.0f) + sum);
            for (int k2 = 0; k2 <= i; k2++) {
                weight[k2] *= invTotal;
            }
            // n counts the merged entries: for i 3 they are the center, pair (1, 2) and tap 3; for
            // i 2 they are the center, tap 1 and tap 2.
            int half = i / 2;
            int n = half + 2;
            offset[0] = 0.0f;
            int pairIndex = 1;
            if (i % 2 == 1) {
                for (; pairIndex <= half; pairIndex++) {
                    int even = pairIndex * 2;
                    int odd = even - 1;
                    float oddWeight = weight[odd];
                    float evenWeight = weight[even];
                    float pairWeight = oddWeight + evenWeight;
                    // One sample at the weighted offset with the summed weight gives both taps'
                    // contribution. Writes at pairIndex never pass the indices still to be read,
                    // so the arrays are reused in place.
                    offset[pairIndex] = (even * evenWeight + odd * oddWeight) / pairWeight;
                    weight[pairIndex] = pairWeight;
                }
                weight[pairIndex] = weight[i];
                offset[pairIndex] = i;
            } else {
                int lastPair = half - 1;
                int k3;
                for (k3 = 1; k3 <= lastPair; k3++) {
                    int even = k3 * 2;
                    int odd = even - 1;
                    float oddWeight = weight[odd];
                    float evenWeight = weight[even];
                    float pairWeight = oddWeight + evenWeight;
                    offset[k3] = (even * evenWeight + odd * oddWeight) / pairWeight;
                    weight[k3] = pairWeight;
                }
                // An even i leaves taps i - 1 and i unpaired. For i 0, entry 0 gets weight 1 after
                // normalizing.
                int odd = k3 * 2 - 1;
                offset[k3] = odd;
                weight[k3] = weight[odd];
                int next = k3 + 1;
                offset[next] = i;
                weight[next] = weight[i];
            }
            app.lighteffect.ShaderUniforms.setRadius(blurState.shader, n);
            ShaderUniforms.setOffset(blurState.shader, offset);
            BlurShaders.setWeights(blurState.shader, weight);
            app.lighteffect.ShaderUniforms.setRadius(blurState, n);
            ShaderUniforms.setOffset(blurState, offset);
            BlurShaders.setWeights(blurState, weight);
        }
        updateEffects();
    }

    /**
     * Sends the scaled offset as the texture size: (300, 200) at scale 2 gives (150, 100), the
     * same output size renderContent uses.
     */
    public void setOffset(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        float uvX = offsetX / scale;
        float uvY = offsetY / scale;
        app.lighteffect.ShaderUniforms.setTexSize(blurState.shader, new float[]{uvX, uvY});
        ShaderUniforms.setTexSize(blurState, new float[]{uvX, uvY});
        updateEffects();
    }

    public interface LayerDrawer {
        void draw(Canvas canvas);
    }
}
