/*
 * Keeps three start values and three end values, and fills a third array with the point between
 * them.
 */
package com.vivo.widget.hover.core;


/**
 * 描述：3个维度的渐变动画
 */
public final class Vec3Animator {
  public final float[] baseValues = new float[3];
  public final float[] targetValues = new float[3];
  
  public final float[] currentValues = new float[3];
  
  public final void interpolate(float fraction) {
    // Each component is base plus fraction times the distance to target; base 10, target 30,
    // fraction 0.25 gives 15.
    currentValues[0] = (targetValues[0] - baseValues[0]) * fraction + baseValues[0];
    currentValues[1] = (targetValues[1] - baseValues[1]) * fraction + baseValues[1];
    currentValues[2] = (targetValues[2] - baseValues[2]) * fraction + baseValues[2];
  }


}
