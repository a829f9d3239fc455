package com.vivo.ic.webview.rebound.springkit.nestedScroll;

import android.content.Context;
import android.view.View;

/**
 * Where a scrolling child stands, for ReboundLayout's pull decisions.
 */
public final class ScrollUtils {
    private ScrollUtils() {
    }

    public static boolean canChildScrollUp(View view) {
        return view != null && view.canScrollVertically(-1);
    }

    public static boolean canChildScrollDown(View view) {
        return view != null && view.canScrollVertically(1);
    }

    /** The child shows its top: within touchSlop of scroll 0 and unable to scroll up. */
    public static boolean isViewToTop(View view, int touchSlop) {
        return view != null && !canChildScrollUp(view) && view.getScrollY() <= touchSlop;
    }

    /** The child shows its end: it can't scroll further down. */
    public static boolean isViewToBottom(View view, int touchSlop) {
        return view != null && !canChildScrollDown(view);
    }

    public static int getWindowHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
