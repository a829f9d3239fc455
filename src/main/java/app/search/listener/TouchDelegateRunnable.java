/*
 * Widens the hit area of hitView and installs it on targetView as an EditTextTouchDelegate, with
 * the original hit rect kept as the clip. The widened rect starts at the top and ends half the
 * parent's spare height below the target's bottom. For example, a parent 100 tall and a target 60
 * tall with bottom 80 give 20 + 80 = 100.
 */
package app.search.listener;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public final class TouchDelegateRunnable implements Runnable {
    public final View hitView;
    public final ViewGroup parent;
    public final View targetView;

    public TouchDelegateRunnable(RelativeLayout relativeLayout, View view, View view2) {
        this.hitView = view;
        this.targetView = view2;
        this.parent = relativeLayout;
    }

    @Override
    public final void run() {
        Rect rect = new Rect();
        View view = this.hitView;
        view.getHitRect(rect);
        Rect rect2 = new Rect(rect);
        rect2.top = 0;
        View view2 = this.targetView;
        rect2.bottom = ((this.parent.getHeight() - view2.getHeight()) / 2) + view2.getBottom();
        // A rect with no width or no height, such as one measured before layout, installs no
        // delegate.
        if (rect2.width() <= 0 || rect2.height() <= 0) {
            return;
        }
        view2.setTouchDelegate(new EditTextTouchDelegate(rect2, rect, view));
    }
}
