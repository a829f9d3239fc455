package scrollbar.helpers;

import com.torviria.widget.scrollbar.VFastNestedScrollView;

/**
 * Flings the scroll view once the current touch handling is over.
 */
public class PostScrollTask implements Runnable {

    public final VFastNestedScrollView scrollView;
    public final int velocityY;

    public PostScrollTask(VFastNestedScrollView scrollView, int velocityY) {
        this.scrollView = scrollView;
        this.velocityY = velocityY;
    }

    @Override
    public void run() {
        scrollView.fling(velocityY);
    }
}
