/*
 * Relays each scroll change of a view to the callback in the layout's transContentListener field.
 * The field is read on every event, so a callback set or cleared later applies at once; while it
 * is null, events are dropped.
 */
package app.scroll;

import android.view.View;

import com.vivo.springkit.nestedScroll.nestedrefresh.NestedScrollRefreshLoadMoreLayout;

import scroll.spring.NestedScrollCallback;

public final class ScrollChangeForwarder implements View.OnScrollChangeListener {

    public ScrollChangeForwarder(NestedScrollRefreshLoadMoreLayout scrollLayout) {
        this.scrollLayout = scrollLayout;
    }

    public final NestedScrollRefreshLoadMoreLayout scrollLayout;
    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

        final NestedScrollRefreshLoadMoreLayout sl = this.scrollLayout;
        final NestedScrollCallback cb = sl.transContentListener;
        if (cb != null) {
            cb.OnScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY);
        }

        sl.getClass();
    }
}
