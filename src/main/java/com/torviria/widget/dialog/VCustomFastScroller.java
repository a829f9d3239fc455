/*
 * Fits the CustomFastScroller contract onto the l3 scroller type i_2, which initScroller builds
 * from an m_2 builder given a ScrollViewHelper over the wrapped ViewGroup. The constructor keeps
 * the inherited fastScroller as vFastScroller, and each later override forwards to it. When it is
 * null they do nothing or return null, 0 or false.
 */
package com.torviria.widget.dialog;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;

import l3.f_2;
import l3.i_2;
import l3.m_2;

public class VCustomFastScroller extends CustomFastScroller {
    /**
     * Null when construction produced no scroller of this type; each method checks it first.
     */
    private i_2 vFastScroller = null;

    public VCustomFastScroller(ViewGroup view) {
        super(view);
        try {
            // A failed cast, or any other throwable here, leaves vFastScroller null instead of
            // failing the view's construction.
            vFastScroller = (i_2) fastScroller;
        } catch (Throwable ignored) {
        }
    }

    @Override
    public Object initScroller(ViewGroup view) {
        // Any throwable while building is swallowed and null is returned, so no scroller is
        // created.
        try {
            m_2 builder = new m_2(view);
            builder.b();
            // The helper wraps the same view and is set on the builder before a() produces the
            // scroller instance.
            builder.b = new ScrollViewHelper(view);
            i_2 scroller = builder.a();
            scroller.r(false);
            // u(true) here is the same call that setScrollBarEnabled makes with its flag.
            scroller.u(true);
            scroller.H = false;
            return scroller;
        } catch (Throwable e) {
            return null;
        }
    }

    @Override
    public Object getFastScroller() {
        return vFastScroller;
    }

    @Override
    public void onScrollChanged(float percent) {
        if (vFastScroller != null) {
            vFastScroller.l(percent);
        }
    }

    @Override
    public void onScrollChanged() {
        if (vFastScroller != null) {
            vFastScroller.k();
        }
    }

    @Override
    public void setScrollBarEnabled(boolean scrollerEnabled) {
        if (vFastScroller != null) {
            vFastScroller.u(scrollerEnabled);
        }
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        if (vFastScroller != null) {
            // Only top and bottom are kept, in fields k and l; left and right are ignored.
            vFastScroller.k = top;
            vFastScroller.l = bottom;
        }
    }

    @Override
    public void refreshColors() {
        if (vFastScroller != null) {
            vFastScroller.o();
        }
    }

    @Override
    public int getFastThumbHeight() {
        int thumbHeight = 0;
        if (vFastScroller != null) {
            // Field o is read as a View and its current height is returned. The result is 0 when
            // the scroller or that view is missing, and also before the view has been laid out.
            View thumbView = vFastScroller.o;
            if (thumbView != null) {
                thumbHeight = thumbView.getHeight();
            }
        }
        return thumbHeight;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (vFastScroller != null) {
            // Without a scroller, touches are reported as not consumed.
            return vFastScroller.m(event);
        }
        return false;
    }

    /**
     * Supplies the wrapped view's overlay, scroll metrics and scrolling to the scroller. The
     * metrics come from VCustomScrollView's own getters; any other ViewGroup reports 0 for all of
     * them.
     */
    public static class ScrollViewHelper implements i_2.g {
        private final ViewGroup mView;

        public ScrollViewHelper(ViewGroup view) {
            mView = view;
        }

        @Override
        public ViewGroupOverlay getOverlay() {
            return mView.getOverlay();
        }

        @Override
        public int getVerticalScrollOffset() {
            if (mView instanceof VCustomScrollView) {
                return ((VCustomScrollView) mView).getVerticalScrollOffset();
            }
            return 0;
        }

        @Override
        public int getVerticalScrollExtent() {
            if (mView instanceof VCustomScrollView) {
                return ((VCustomScrollView) mView).getVerticalScrollExtent();
            }
            return 0;
        }

        @Override
        public int getVerticalScrollRange() {
            if (mView instanceof VCustomScrollView) {
                return ((VCustomScrollView) mView).getVerticalScrollRange();
            }
            return 0;
        }

        @Override
        public int getHorizontScrollExtent() {
            if (mView instanceof VCustomScrollView) {
                return ((VCustomScrollView) mView).getHorizontalScrollOExtent();
            }
            return 0;
        }

        @Override
        public int getHorizontalScrollOffset() {
            if (mView instanceof VCustomScrollView) {
                return ((VCustomScrollView) mView).getHorizontalScrollOffset();
            }
            return 0;
        }

        @Override
        public int getHorizontalScrollRange() {
            if (mView instanceof VCustomScrollView) {
                return ((VCustomScrollView) mView).getHorizontalScrollRange();
            }
            return 0;
        }

        @Override
        public void scrollBy(int x, int y) {
            // Scrolling goes straight to the view, whatever its type.
            mView.scrollBy(x, y);
        }

        @Override
        public CharSequence getPopupText() {
            return null;
        }

        @Override
        public int getItemCount() {
            return -1;
        }

        /**
         * Both registration methods drop their listeners, so scroll and touch updates reach the
         * scroller only through the onScrollChanged and onTouchEvent forwards above.
         */
        @Override
        public void addOnScrollChangedListener(Runnable listener) {

        }

        @Override
        public void addOnTouchEventListener(f_2<MotionEvent> listener) {

        }
    }
}
