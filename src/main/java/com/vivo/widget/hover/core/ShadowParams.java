/*
 * Plain holder for a shadow's radius, X and Y offsets and colour, all public and mutable.
 */
package com.vivo.widget.hover.core;

public final class ShadowParams {
  public int offsetX;
  public int offsetY;
  public int color;
  public float radius;
  public ShadowParams(){
  }
  public ShadowParams(float r, int offX, int offY, int c){
    this.offsetX = offX;
    this.offsetY = offY;
    this.color = c;
    this.radius = r;
  }
}
