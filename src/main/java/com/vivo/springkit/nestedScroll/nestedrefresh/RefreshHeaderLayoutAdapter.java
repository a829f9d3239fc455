/*
 * Turns the layout's load-more and refresh callbacks into calls to a header's own step methods.
 * onLoadMore runs onRefresh, onLoadStarted runs onPrepare, onLoadFinished runs onReset,
 * onRefreshStarted runs onReboundAnimationEnd, and onStateChanged runs onMove. The bridging
 * callbacks are final while the steps are empty and overridable, so subclasses customise the
 * header only through the steps. onComplete is never called from this class.
 */
package com.vivo.springkit.nestedScroll.nestedrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.scroll.LoadMoreCallback;
import app.scroll.RefreshListener;

public class RefreshHeaderLayoutAdapter extends FrameLayout implements LoadMoreCallback, RefreshListener {
   public RefreshHeaderLayoutAdapter(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   @Override
   public final void onLoadMore() {
      onRefresh();
   }

   @Override
   public final void onLoadStarted() {
      onPrepare();
   }

   @Override
   public final void onLoadFinished() {
      onReset();
   }

   @Override
   public final void onRefreshStarted() {
      onReboundAnimationEnd();
   }

   @Override
   public void onRelease() {
   }

   @Override
   public final void onStateChanged(int offset, boolean touching, boolean triggered, boolean refreshing) {
      // Arguments are passed by position, so offset arrives as distance, touching as reachedMax,
      // triggered as automatic and refreshing as changeStyle.
      onMove(offset, touching, triggered, refreshing);
   }

   // The header's own steps, which the layout's callbacks above hand on to.
   public void onPrepare() {
   }

   public void onMove(int distance, boolean reachedMax, boolean automatic, boolean changeStyle) {
   }

   public void onRefresh() {
   }

   public void onComplete() {
   }

   public void onReboundAnimationEnd() {
   }

   public void onReset() {
   }

   public RefreshHeaderLayoutAdapter(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }
}
