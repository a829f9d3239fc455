/*
 * Runnable form of the colour reset: when run, it sets the owner's rounded drawable to 0 and
 * reapplies it.
 */
package app.drawable2;

public final class ColorResetRunnable implements Runnable {
  public final ClickAnimDrawable owner;

  public ColorResetRunnable(ClickAnimDrawable drawable) {
    owner = drawable;
  }

  @Override // Runnable
  public final void run() {
    owner.roundedDrawable.setColor(0);
    owner.applyRoundedDrawable(owner.roundedDrawable);
  }
}
