package com.vivo.springkit.nestedScroll.nestedrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.scroll.LoadMoreCallback;
import app.scroll.RefreshListener;

/**
 * Placeholder header view: all callbacks are empty, so refresh and load events have no visible
 * effect.
 */
public class RefreshHeaderLayoutAdapter extends FrameLayout implements LoadMoreCallback, RefreshListener {
   public RefreshHeaderLayoutAdapter(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   @Override
   public final void onLoadMore() {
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

   public RefreshHeaderLayoutAdapter(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }
}
