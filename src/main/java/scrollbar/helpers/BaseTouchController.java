package scrollbar.helpers;

/**
 * Hands the host's touches to its fast scroller.
 */
public class BaseTouchController implements ScrollTouchController<FastScroller> {

    public final FastScroller fastScroller;

    public BaseTouchController(FastScroller fastScroller) {
        this.fastScroller = fastScroller;
    }
}
