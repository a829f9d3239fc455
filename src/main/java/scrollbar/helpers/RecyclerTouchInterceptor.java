/*
 * Routes every RecyclerView touch event to the fast scroller of one touch controller. The
 * scroller's result decides interception, and once intercepted, later events arrive through
 * onTouchEvent with the result ignored.
 */
package scrollbar.helpers;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerTouchInterceptor extends RecyclerView.SimpleOnItemTouchListener {

    public final ScrollTouchController scrollController;

    public RecyclerTouchInterceptor(BaseTouchController scrollController) {
        super();
        this.scrollController = scrollController;
    }

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        // Objects built through this constructor always hold a BaseTouchController, so this cast
        // holds for them.
        BaseTouchController touchController = (BaseTouchController) this.scrollController;
        return touchController.fastScroller.handleTouchEvent(event);
    }

    @Override
    public final void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        BaseTouchController touchController = (BaseTouchController) this.scrollController;
        touchController.fastScroller.handleTouchEvent(event);
    }


}
