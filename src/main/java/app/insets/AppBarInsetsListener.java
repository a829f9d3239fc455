package app.insets;

import android.graphics.Rect;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.widget.vcoordinatorlayout.VAppBarLayout;

/**
 * Stores the status bar inset on the app bar and consumes its top part so children do not apply it
 * again.
 */
public final class AppBarInsetsListener implements OnApplyWindowInsetsListener {
    public final VAppBarLayout appBar;

    public AppBarInsetsListener(VAppBarLayout vAppBarLayout) {
        this.appBar = vAppBarLayout;
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        StringBuffer stringBuffer = new StringBuffer();
        boolean debugOn = VLogUtils.sIsDebugOn;
        VAppBarLayout vAppBarLayout = this.appBar;
        if (debugOn) {
            stringBuffer.append("v  = " + VStringUtils.getObjectSimpleToString(view) + ";");
            stringBuffer.append("getFitsSystemWindows  = " + ViewCompat.getFitsSystemWindows(vAppBarLayout) + ";");
        }
        // Without fitsSystemWindows the stored inset is cleared and the insets pass on untouched.
        if (!ViewCompat.getFitsSystemWindows(vAppBarLayout)) {
            vAppBarLayout.K.setEmpty();
            VLogUtils.i("VAppBarLayout", "[s0]mWindowStatusInsetRect: sb = " + stringBuffer);
            return windowInsetsCompat;
        }
        Insets insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.statusBars());
        Rect rect = new Rect(insets.left, insets.top, insets.right, insets.bottom);
        boolean equals = vAppBarLayout.K.equals(rect);
        // the status bar inset is consumed here, the other sides are passed on
        WindowInsetsCompat build = new WindowInsetsCompat.Builder(windowInsetsCompat).setInsets(WindowInsetsCompat.Type.statusBars(), Insets.of(insets.left, 0, insets.right, insets.bottom)).build();
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.i("VAppBarLayout", "[s1]onApplyWindowInsets: sb = " + stringBuffer.append("equal  = " + equals + ";").append("curStatusbarRect  = " + rect + ";").append("mWindowStatusInsetRect  = " + vAppBarLayout.K + ";"));
        }
        // An unchanged inset returns early to avoid a layout request on every dispatch.
        if (vAppBarLayout.K.equals(rect)) {
            return build;
        }
        vAppBarLayout.K.set(rect.left, rect.top, rect.right, rect.bottom);
        // Drawing stays enabled only while U is set and there is a top status bar inset.
        vAppBarLayout.setWillNotDraw(!(vAppBarLayout.U != null && vAppBarLayout.getStatusBarInsetTop() > 0));
        vAppBarLayout.requestLayout();
        return build;
    }
}
