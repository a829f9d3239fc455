package app.canvas.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RecordingCanvas;
import android.graphics.RenderNode;
import android.provider.Settings;
import android.view.View;

import com.vivo.systemlighteffect.EffectShaderSourcesTest;
import com.vivo.systemlighteffect.ambientlight.MusicRhythmCardAmbientEffect;
import com.vivo.systemlighteffect.ambientlight.RoundRectAmbientLightEffect;
import com.vivo.systemlighteffect.meshgradient.BorderHighLightEffect;

import ambient.GradientNode;
import app.ambient.effect.EffectDrawable;
import app.blur2.ParticleEmitter;
import app.lighteffect.DrawListener;

import com.vivo.systemlighteffect.meshgradient.v2.TrailInnerStrokeEffect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * Light effects attached to a view draw with the view on a hardware canvas: the border highlight
 * lights the view's edge and leaves its middle clear; the kit's ambient light drawable (the one the
 * tab items draw under their indicator) glows around its rectangle once shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectAttacherTest {

    @Test
    public void anAttachedBorderHighlightLightsTheViewsEdge() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        BorderHighLightEffect effect = new BorderHighLightEffect(activity);
        effect.setShapeType(2, 1, 0, 0);
        EffectAttacher.attach(view, effect, 0);
        view.layout(0, 0, 200, 100);

        Bitmap lit = draw(view);
        assertTrue(Color.alpha(lit.getPixel(1, 50)) > 0);
        assertEquals(0, Color.alpha(lit.getPixel(100, 50)));

        // The edge fades with its alpha: at 0 nothing shows.
        effect.updateAlphas(1f, 0f);
        assertEquals(0, Color.alpha(draw(view).getPixel(1, 50)));
    }

    @Test
    public void theKitsAmbientLightGlowsAroundItsRectOnceShown() {
        // A ROM with the system effects and realtime blur on, which the ambient light needs.
        View view = ambientLight(1);
        EffectDrawable light = (EffectDrawable) view.getBackground();
        assertEquals(0, Color.alpha(draw(view).getPixel(100, 50)));

        // Shown, it fades in and glows brightest in the middle, fading past the rect's edge.
        light.delegate.getMask(1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Bitmap shown = draw(view);
        assertTrue(Color.alpha(shown.getPixel(100, 50)) > 200);
        assertTrue(Color.alpha(shown.getPixel(40, 50)) < 100);
        assertEquals(0, Color.alpha(shown.getPixel(2, 50)));

        // Hidden, it fades out.
        light.delegate.getBorder(1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, Color.alpha(draw(view).getPixel(100, 50)));
        ShadowSystemProperties.reset();
    }

    @Test
    public void withTheSystemBlurOffTheAmbientLightStaysDarkWhenShown() {
        View view = ambientLight(0);
        EffectDrawable light = (EffectDrawable) view.getBackground();
        light.delegate.getMask(1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, Color.alpha(draw(view).getPixel(100, 50)));
        ShadowSystemProperties.reset();
    }

    @Test
    public void aPathParticleReusedFromThePoolStartsAtTheEmitterAgain() {
        // One path particle a second, living one second, from an emitter at x 10.
        ParticleEmitter emitter = new ParticleEmitter(new Paint());
        emitter.emitterShape = 2;
        emitter.posX = 10f;
        emitter.minLife = 1f;
        emitter.emitRate = 1;
        emitter.maxParticles = 1;
        emitter.loop = true;
        emitter.update(1000);
        assertEquals(10f, emitter.head.x, 0f);
        // Its life ends, it goes to the pool and comes back as the next particle.
        emitter.update(2000);
        emitter.update(3000);
        assertEquals(10f, emitter.head.x, 0f);
    }

    @Test
    public void aTrailWithFlagsDrawsItsGradientPathOnAShapeChange() {
        TrailInnerStrokeEffect trail = new TrailInnerStrokeEffect(
                Robolectric.buildActivity(Activity.class).setup().get());
        trail.flags = 1;
        new DrawListener(trail).onShapeChanged();
    }

    @Test
    public void aMusicCardGroupOfTwoNodesTakesAPhaseTick() {
        MusicRhythmCardAmbientEffect music = new MusicRhythmCardAmbientEffect(
                Robolectric.buildActivity(Activity.class).setup().get());
        HashMap<Integer, GradientNode> group = new HashMap<>();
        group.put(0, new GradientNode());
        group.put(1, new GradientNode());
        music.gradientGroups.put(0, group);
        MusicRhythmCardAmbientEffect.onPhaseUpdate(music, 0.5f);
        assertEquals(0.5f, music.phase, 0f);
    }

    @Test
    public void aMusicCardsTwoNodesEachStartFromTheirOwnColours() {
        MusicRhythmCardAmbientEffect music = new MusicRhythmCardAmbientEffect(
                Robolectric.buildActivity(Activity.class).setup().get());
        GradientNode red = new GradientNode();
        GradientNode blue = new GradientNode();
        red.baseColors[0] = red.baseColors[1] = Color.RED;
        blue.baseColors[0] = blue.baseColors[1] = Color.BLUE;
        HashMap<Integer, GradientNode> group = new HashMap<>();
        group.put(0, red);
        group.put(1, blue);
        music.gradientGroups.put(0, group);
        // The first of 300 frames: each node has barely left its own colour for the other's.
        MusicRhythmCardAmbientEffect.onPhaseUpdate(music, 0.5f);
        assertTrue(Color.red(red.colors[0]) > 250 && Color.blue(blue.colors[0]) > 250);
    }

    @Test
    public void theRoundRectAmbientLightDrawsItsFaintWhiteGradient() {
        RoundRectAmbientLightEffect light = new RoundRectAmbientLightEffect(
                Robolectric.buildActivity(Activity.class).setup().get());
        light.nodes.get(0).setSize(400, 400);
        RenderNode node = new RenderNode("light");
        node.setPosition(0, 0, 400, 400);
        RecordingCanvas canvas = node.beginRecording();
        light.draw(canvas);
        node.endRecording();
        // White at 13 of 255 alpha in the middle, not the paint's default opaque black.
        int middle = EffectShaderSourcesTest.render(node, 400, 400).getPixel(200, 200);
        assertEquals(13, Color.alpha(middle), 3);
        assertTrue(Color.red(middle) > 0);
    }

    /**
     * A 200 x 100 view with the kit's ambient light as its background of a ROM with the system effects, the system's
     * realtime blur set to blurState: a white 100 x 40 round-rect light in the middle, blurred by 20 px.
     */
    private static View ambientLight(int blurState) {
        ShadowSystemProperties.override("ro.vivo.rom.version", "16.0");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Settings.System.putInt(activity.getContentResolver(), "realtime_blur_state", blurState);
        View view = new View(activity);
        EffectDrawable light = EffectDrawable.create(0, view);
        view.setBackground(light);
        view.layout(0, 0, 200, 100);
        light.delegate.getOutline();
        light.delegate.getMatrix(1, 100, 40, 100, 50, 50, 20, 10, 10);
        light.delegate.getBlur(20f, 1);
        light.delegate.getPalette(1, new int[]{Color.WHITE, Color.WHITE}, new float[]{1f, 1f}, new float[]{0f, 1f});
        return view;
    }

    /** The view drawn into a RenderNode and rendered into an ImageReader, as a window draws it. */
    public static Bitmap draw(View view) {
        int w = view.getWidth();
        int h = view.getHeight();
        RenderNode node = new RenderNode("view");
        node.setPosition(0, 0, w, h);
        RecordingCanvas canvas = node.beginRecording();
        view.draw(canvas);
        node.endRecording();
        return EffectShaderSourcesTest.render(node, w, h);
    }
}
