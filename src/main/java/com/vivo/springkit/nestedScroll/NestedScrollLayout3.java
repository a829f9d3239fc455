/*
 * Adds the AndroidX nested-scrolling parent 2 and 3 callbacks to NestedScrollLayout, so a
 * scrolling child can drive the layout's overscroll. A nested scroll starts only on the axis that
 * matches the layout's orientation, and accepting it records the target as mContentView.
 * Pre-scroll deltas go to handleNestedPreScroll, and touch-type post-scroll deltas go to the
 * superclass handler. A fling is consumed, started here, or passed up the parent chain, depending
 * on the current displacement. When the child stops, any displacement left in mMoveDistance goes
 * to mOverScroller. The superclass fields mMoveDistance and mIsOverScrolling carry state between
 * these callbacks.
 */
package com.vivo.springkit.nestedScroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.NestedScrollingParent2;
import androidx.core.view.NestedScrollingParent3;
import androidx.core.view.ViewCompat;

import logging.Logger;

public class NestedScrollLayout3 extends NestedScrollLayout implements NestedScrollingParent2, NestedScrollingParent3 {
   public NestedScrollLayout3(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   @Override
   public int getNestedScrollAxes() {
      // The axes come from mParentHelper, which onNestedScrollAccepted and onStopNestedScroll keep
      // up to date for this layout.
      return this.mParentHelper.getNestedScrollAxes();
   }

   /**
    * This and onMeasure below are final and only delegate, so subclasses of this class cannot
    * change measurement or layout.
    */
   @Override
   public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
      super.onLayout(changed, left, top, right, bottom);
   }

   @Override
   public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
   }

   /**
    * After the child has flung, the velocity goes to this view's own nested-scrolling parent
    * through mChildHelper. The result reports whether an ancestor consumed it.
    */
   @Override
   public final boolean onNestedFling(@NonNull View target, float velocityX, float velocityY, boolean consumed) {
      return this.mChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
   }

   @Override
   public final boolean onNestedPreFling(@NonNull View target, float velocityX, float velocityY) {
      StringBuilder builder = new StringBuilder("onNestedPreFling, velocityX = ").append(velocityX)
            .append(", velocityY = ").append(velocityY).append(", moveDistance = ");
      builder.append(this.mMoveDistance);
      Logger.debug("NestedScrollLayout", builder.toString());
      // The layout takes a fling itself only while it is at rest: no displacement and no
      // overscroll animation running. For example, with the top edge disabled in vertical
      // orientation, velocityY = -500 returns false before any fling starts.
      if (this.mMoveDistance == 0.0F && !this.mIsOverScrolling) {
         if (this.getOrientation() == 1) {
            if (!this.mTopOverScrollEnable && velocityY < 0.0F) {
               return false;
            }

            if (!this.mBottomOverScrollEnable && velocityY > 0.0F) {
               return false;
            }
         } else {
            if (!this.mRightOverScrollEnable && velocityX < 0.0F) {
               return false;
            }

            if (!this.mLeftOverScrollEnable && velocityX > 0.0F) {
               return false;
            }
         }

         // Returning false after starting the layout's own fling leaves the child free to fling as
         // well.
         this.startFling(velocityX, velocityY);
         return false;
      } else {
         // While the layout is displaced or overscrolling, returning true consumes the fling, so
         // the child does not fling.
         return true;
      }
   }

   @Override
   public final void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed) {
      // Both pre-scroll variants take the same path; the scroll type is not looked at.
      this.handleNestedPreScroll(dx, dy, consumed);
   }

   @Override
   public final void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
      this.handleNestedPreScroll(dx, dy, consumed);
   }

   @Override
   public final void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
      this.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, 0);
   }

   @Override
   public final void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
      this.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, 0, this.mTempOffset);
   }

   @Override
   public final void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, @NonNull int[] consumed) {
      // Only type 0 (ViewCompat.TYPE_TOUCH) reaches the superclass handler. Other types return
      // without touching the consumed array.
      if (type == 0) {
         super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
      }
   }

   @Override
   public final void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes) {
      this.onNestedScrollAccepted(child, target, axes, 0);
   }

   @Override
   public final void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
      // The superclass handler runs first, then mParentHelper records the axes with the type. The
      // target becomes mContentView, which later overscroll handling works on.
      super.onNestedScrollAccepted(child, target, axes);
      Logger.debug("NestedScrollLayout", "onNestedScrollAccepted");
      this.mParentHelper.onNestedScrollAccepted(child, target, axes, type);
      this.mContentView = target;
   }

   @Override
   public final boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes) {
      return this.onStartNestedScroll(child, target, axes, 0);
   }

   @Override
   public final boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
      Logger.debug("NestedScrollLayout", "onStartNestedScroll2");
      int orientation = this.getOrientation();
      boolean start = false;
      // Only the axis matching the orientation is accepted.
      if (orientation == VERTICAL) {
         if ((axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0) {
            start = true;
         }
      } else {
         if ((axes & ViewCompat.SCROLL_AXIS_HORIZONTAL) != 0) {
            start = true;
         }
      }

      return start;
   }

   @Override
   public final void onStopNestedScroll(@NonNull View target) {
      this.onStopNestedScroll(target, 0);
   }

   @Override
   public final void onStopNestedScroll(@NonNull View target, int type) {
      StringBuilder builder = new StringBuilder();
      builder.append("onStopNestedScroll, mMoveDistance = ");
      builder.append(this.mMoveDistance);
      Logger.debug("NestedScrollLayout", builder.toString());
      // The helper is cleared before the displacement check, so getNestedScrollAxes reflects the
      // stop even when an overscroll animation then begins.
      this.mParentHelper.onStopNestedScroll(target, type);
      // A non-zero displacement left when the child lets go is truncated to int and handed to the
      // scroller on the active axis. mIsOverScrolling is set so later pre-fling calls are consumed
      // until that animation is over.
      if (this.mMoveDistance != 0.0F) {
         this.mIsOverScrolling = true;
         if (this.getOrientation() == 1) {
            this.mOverScroller.startFlingY((int)this.mMoveDistance, 0, 0);
         } else {
            this.mOverScroller.startFlingX((int)this.mMoveDistance, 0);
         }

         // Requests a redraw on the next animation frame so the scroller animation that was just
         // started gets drawn.
         this.postInvalidateOnAnimation();
      }
   }

   public NestedScrollLayout3(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }
}
