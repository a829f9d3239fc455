/*
 * Runnable that turns on the wrapped VFastScrollView's scroll bar display when the queue runs it.
 */
package app.lorvovio;

import com.torviria.widget.scrollbar.VFastScrollView;

public final class ScrollBarRevealTask implements Runnable {
    public final VFastScrollView scrollView;

    public ScrollBarRevealTask(VFastScrollView vFastScrollView) {
        this.scrollView = vFastScrollView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.scrollView.setScrollBarShow(true);
    }
}
