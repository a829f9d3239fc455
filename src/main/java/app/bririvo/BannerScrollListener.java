/*
 * Keeps the banner's scrollbar from fading while scrolling, and uses the banner's handler to post
 * scrollbarFadeRunnable 2000 ms after the latest scroll change.
 */
package app.bririvo;

import android.os.Handler;
import android.view.View;

import com.torviria.widget.bririvo.VBririVoBase;

public final class BannerScrollListener implements View.OnScrollChangeListener {
    public final VBririVoBase banner;

    public BannerScrollListener(VBririVoBase banner) {
        this.banner = banner;
    }

    @Override
    public final void onScrollChange(View view, int i, int i2, int i4, int i5) {
        VBririVoBase banner = this.banner;
        banner.scrollView.setScrollbarFadingEnabled(false);
        Handler handler = banner.handler;
        // Removing the pending run first means each scroll change restarts the two-second wait
        // instead of stacking runs.
        handler.removeCallbacks(banner.scrollbarFadeRunnable);
        handler.postDelayed(banner.scrollbarFadeRunnable, 2000L);
    }
}
