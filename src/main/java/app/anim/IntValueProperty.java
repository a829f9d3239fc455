package app.anim;

import android.util.Property;

/**
 * An int property for ObjectAnimator: the animator's values reach setIntValue unboxed.
 */
public abstract class IntValueProperty<T> extends Property<T, Integer> {
    /** The property's place in its owner, kept for its owner's own bookkeeping. */
    public final int index;

    public IntValueProperty(String name, int index) {
        super(Integer.class, name);
        this.index = index;
    }

    public abstract void setIntValue(T object, int value);

    @Override
    public final void set(T object, Integer value) {
        setIntValue(object, value);
    }
}
