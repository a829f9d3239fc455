package fling;

/**
 * The velocity of the last fling a snap helper handled, in px per second along its scroll axis.
 */
public final class FlingState {
    public final float velocity;

    public FlingState(float velocity) {
        this.velocity = velocity;
    }
}
