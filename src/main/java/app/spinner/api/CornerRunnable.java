/*
 * Keeps a view and a radius so that G2CornerUtil.setViewG2Corner can be applied later, on
 * whichever thread calls run.
 */
package app.spinner.api;

import android.view.View;

import com.torviria.core.utils.G2CornerUtil;

public final class CornerRunnable implements Runnable {
    public final View view;
    public final float radius;

    public CornerRunnable(View view, float radius) {
        this.view = view;
        this.radius = radius;
    }

    @Override
    public final void run() {
        G2CornerUtil.setViewG2Corner(this.view, this.radius);
    }
}
