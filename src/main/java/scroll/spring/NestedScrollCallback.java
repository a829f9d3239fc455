/*
 * Declares the events a nested scroll container reports: scroll position changes, content
 * translation, fling overscroll start and end, and user interruption.
 */
package scroll.spring;

import android.view.View;

/**
 * 嵌套滚动回调接口
 */
public interface NestedScrollCallback {
    void OnScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY);

    void OnTransContent(float translation);

    void OnFlingOverScrollStart();

    void OnFlingOverScrollEnd();

    void OnUserInterruptScroll();
}
