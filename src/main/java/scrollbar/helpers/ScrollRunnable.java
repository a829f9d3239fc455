package scrollbar.helpers;

/**
 * Run by the host on each scroll of its content: the scroller follows it.
 */
public class ScrollRunnable implements Runnable {

    public final FastScroller fastScroller;

    public ScrollRunnable(FastScroller fastScroller) {
        this.fastScroller = fastScroller;
    }

    @Override
    public void run() {
        fastScroller.onContentScrolled();
    }
}
