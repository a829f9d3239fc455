/*
 * Runnable that, when run, forces the wrapped VFastScrollView's scroll bar to show; it is meant
 * for posting to a queue.
 */
package app.lorvovio;

import com.torviria.widget.scrollbar.VFastScrollView;

public final class ScrollBarRevealRetryTask implements Runnable {
    public final VFastScrollView scrollView;

    public ScrollBarRevealRetryTask(VFastScrollView vFastScrollView) {
        this.scrollView = vFastScrollView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.scrollView.setScrollBarShow(true);
    }
}
