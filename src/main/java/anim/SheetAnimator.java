package anim;

import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

import java.util.ArrayList;

/**
 * A spring animation of one value of a sheet, from {@link #startValue} (when set) to the spring's
 * final position, telling its listeners of each value and of its end.
 */
public class SheetAnimator {
    public interface UpdateListener {
        void onAnimationUpdate(float value);
    }

    public interface EndListener {
        void onAnimationEnd();
    }

    public final SpringAnimation animation;
    public final SpringForce spring;
    public float startValue;
    public boolean startValueIsSet;
    public boolean running;
    public final ArrayList<UpdateListener> updateListeners = new ArrayList<>();
    public final ArrayList<EndListener> endListeners = new ArrayList<>();

    public SheetAnimator(SpringAnimation animation) {
        this.animation = animation;
        this.spring = animation.getSpring();
        animation.addUpdateListener((a, value, velocity) -> {
            for (UpdateListener listener : new ArrayList<>(updateListeners)) {
                listener.onAnimationUpdate(value);
            }
        });
        animation.addEndListener((a, canceled, value, velocity) -> {
            running = false;
            for (EndListener listener : new ArrayList<>(endListeners)) {
                listener.onAnimationEnd();
            }
        });
    }

    public void addUpdateListener(UpdateListener listener) {
        if (!updateListeners.contains(listener)) {
            updateListeners.add(listener);
        }
    }

    public void start() {
        if (startValueIsSet) {
            animation.setStartValue(startValue);
        }
        running = true;
        animation.start();
    }

    /** Ends the running animation: at its final value when {@code toEnd}, else where it stands. */
    public void endAnimation(boolean toEnd) {
        if (toEnd && animation.canSkipToEnd()) {
            animation.skipToEnd();
        } else {
            animation.cancel();
        }
    }
}
