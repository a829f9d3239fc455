/*
 * While touch exploration is on, turns a hover pass over a view into a click: hover enter saves
 * the view's clickable flag and clears it, and hover exit inside the padded content area calls
 * performClick and then restores the saved flag. The saved flag is per instance and shared between
 * the two events, so each view needs its own listener. Every hover event then goes to the view's
 * own onHoverEvent and is reported as handled.
 */
package com.vivo.mine.ui.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

public final class TouchExplorationHoverListener implements View.OnHoverListener {

    // Used to check whether touch exploration is active
    public final AccessibilityManager accessibilityManager;
    /**
     * Saved at hover enter and restored at hover exit; it starts false, so an exit with no prior
     * enter leaves the view unclickable.
     */
    public boolean wasClickable;

    public TouchExplorationHoverListener(Context context) {
        final Context appContext = context.getApplicationContext();
        // The service is looked up once here and then queried on every hover event.
        accessibilityManager = (AccessibilityManager) appContext.getSystemService(
                Context.ACCESSIBILITY_SERVICE);
    }

    @Override
    public final boolean onHover(View v, MotionEvent event) {
        final AccessibilityManager manager = accessibilityManager;
        // Unless both checks pass, the clickable flag is not touched and the event only reaches
        // onHoverEvent below.
        if (manager.isEnabled() && manager.isTouchExplorationEnabled()) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_HOVER_ENTER:
                    // Disable the button when the user enters this view
                    wasClickable = v.isClickable();
                    v.setClickable(false);
                    break;
                case MotionEvent.ACTION_HOVER_EXIT:
                    // On exit inside the padded bounds, perform the click, then restore
                    // the previous clickable state.
                    final int x = (int) event.getX();
                    final int y = (int) event.getY();
                    // Bounds are strict on all sides: with width 100 and 10 px left and right
                    // padding, x must be 11 to 89, so an exit at x 10 or 90 restores the flag
                    // without clicking.
                    if (x > v.getPaddingLeft() && y > v.getPaddingTop()
                            && x < v.getWidth() - v.getPaddingRight()
                            && y < v.getHeight() - v.getPaddingBottom()) {
                        v.performClick();
                    }
                    // The flag is restored whether or not the click fired.
                    v.setClickable(wasClickable);
                    break;
            }
        }
        // Passing the event on keeps the view's own hover handling, and returning true marks it
        // consumed on every path.
        v.onHoverEvent(event);
        return true;
    }
}
