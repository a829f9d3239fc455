/*
 * Gives the refresh layout a FrameLayout footer whose load-more and refresh callbacks all do
 * nothing. Since every callback is final, subclasses can only supply child views and cannot react
 * to load or refresh events.
 */
package com.vivo.springkit.nestedScroll.nestedrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.scroll.LoadMoreFooter;
import app.scroll.RefreshListener;

public class LoadMoreFooterLayoutAdapter extends FrameLayout implements LoadMoreFooter, RefreshListener {
   public LoadMoreFooterLayoutAdapter(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   @Override
   public final void onLoadingMore() {
   }

   @Override
   public final void onLoadStarted() {
   }

   @Override
   public final void onLoadFinished() {
   }

   @Override
   public final void onRefreshStarted() {
   }

   @Override
   public final void onRelease() {
   }

   @Override
   public final void onStateChanged(int offset, boolean touching, boolean triggered, boolean refreshing) {
   }

   public LoadMoreFooterLayoutAdapter(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }
}
