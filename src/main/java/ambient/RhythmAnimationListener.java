package ambient;

import com.vivo.systemlighteffect.ambientlight.MusicRhythmCardAmbientEffect;

import lighteffect.animation.AnimationTask;

/**
 * Drives the music card's ambient light: each frame of the phase task moves the rhythm phase on
 * (MusicRhythmCardAmbientEffect.onPhaseUpdate); the end of its fade-in task needs nothing more, the
 * repeating phase task carries on by itself.
 */
public final class RhythmAnimationListener implements AnimationTask.ProgressListener, AnimationTask.EndListener {
    public final MusicRhythmCardAmbientEffect effect;

    public RhythmAnimationListener(MusicRhythmCardAmbientEffect effect) {
        this.effect = effect;
    }

    @Override
    public void onProgress(float value) {
        MusicRhythmCardAmbientEffect.onPhaseUpdate(effect, value);
    }

    @Override
    public void onEnd() {
    }
}
