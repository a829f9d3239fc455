/*
 * Runnable that LorvoVioBuilder posts for multi-line tips, so the scroll bar is shown after the
 * view's queued work runs.
 */
package app.lorvovio;

import com.torviria.widget.scrollbar.VFastScrollView;

public final class ScrollBarShowRunnable implements Runnable {
    public final VFastScrollView scrollView;

    public ScrollBarShowRunnable(VFastScrollView vFastScrollView) {
        this.scrollView = vFastScrollView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.scrollView.setScrollBarShow(true);
    }
}
