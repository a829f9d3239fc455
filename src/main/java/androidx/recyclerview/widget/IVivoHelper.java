package androidx.recyclerview.widget;

/**
 * A pager snap helper that tells the nested scroll layout the velocity its spring interpolator
 * ended with, for the rebound at the edge.
 */
public interface IVivoHelper {
    float getVPInterpolatorVel();
}
