/*
 * Shared helpers for the fast scroller. They cover a styler that sizes and centres the popup
 * TextView, dp-to-pixel rounding, and a popup background whose start or end inset depends on ROM
 * style and display. A reflective type check returns false for classes absent at runtime.
 */
package scrollbar.helpers;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.util.Consumer;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.widget.scrollbar.R;

public final class FastScrollUtils {

    /**
     * Expects a TextView whose layout params are FrameLayout.LayoutParams; any other type throws
     * ClassCastException. Width uses getDimensionPixelSize, which rounds. Height and margin use
     * getDimensionPixelOffset, which truncates.
     */
    public static final Consumer popupStyler = new Consumer() {
        @Override
        public final void accept(Object view) {
            TextView fastScrollView = (TextView) view;
            Resources res = fastScrollView.getResources();
            int width = res.getDimensionPixelSize(R.dimen.vfastscroll_popupview_minwidth_size);
            int height = res.getDimensionPixelOffset(R.dimen.vfastscroll_popupview_minheight_size_rom13_5);
            fastScrollView.setMinimumWidth(width);
            fastScrollView.setMinimumHeight(height);
            ViewGroup.MarginLayoutParams layoutParams = (FrameLayout.LayoutParams) fastScrollView.getLayoutParams();
            layoutParams.setMarginEnd(res.getDimensionPixelOffset(R.dimen.vfastscroll_popupview_margin_end));
            fastScrollView.setLayoutParams(layoutParams);
            fastScrollView.setGravity(Gravity.CENTER);
        }
    };

    /**
     * Rounds positive values half up. For example, 3 dp at density 2.75 gives 8.25 + 0.5 = 8.75,
     * truncated to 8.
     */
    public static int dpToPx(int dpValue, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int)((float)dpValue * density + 0.5F);
    }

    /**
     * Builds one rounded rectangle with a 10 dp radius and the given color, wrapped in a
     * LayerDrawable so one side can be inset. ltr == 1 insets the start and any other value the
     * end. Width is 2 dp on the greaterThanVos5_0 or domestic-style path and 4 dp otherwise.
     */
    public static LayerDrawable createPopupBackground(Context context, int ltr, int color) {
        boolean greaterThanVos5_0 = VRomVersionUtils.isGreaterThanVos5_0(context);
        byte widthDp;
        if (!greaterThanVos5_0 && !VRomVersionUtils.isDomesticStyle(context)) {
            widthDp = 4;
        } else {
            widthDp = 2;
        }

        int size = dpToPx(widthDp, context);
        float radius = dpToPx(10, context);
        GradientDrawable backgroundLight = new GradientDrawable();
        backgroundLight.setSize(size, -1);
        backgroundLight.setShape(0);
        backgroundLight.setCornerRadius(radius);
        backgroundLight.setColor(color);
        Drawable[] background = new Drawable[]{backgroundLight};
        LayerDrawable layerDrawable = new LayerDrawable(background);
        // If the domestic-style block below also runs, it overwrites this 4 dp inset, because both
        // set the same side of layer 0.
        if (greaterThanVos5_0) {
            int margin = dpToPx(4, context);
            if (ltr == 1) {
                layerDrawable.setLayerInsetStart(0, margin);
            } else {
                layerDrawable.setLayerInsetEnd(0, margin);
            }
        }

        if (VRomVersionUtils.isDomesticStyle(context)) {
            int sdkInt = Build.VERSION.SDK_INT;
            int insetValue;
            if (VRomVersionUtils.isDomesticStyle16(context)) {
                insetValue = dpToPx(4, context);
            } else {
                // getDisplay is called only on API 30+ and can throw for a context without a
                // display. Any failure leaves display null, which selects 2 dp.
                Display display = null;
                if (sdkInt >= Build.VERSION_CODES.R) {
                    try {
                        display = context.getDisplay();
                    } catch (Exception e) {
                        VLogUtils.d("mContext.getDisplay() == null, pkgName = " + context.getPackageName());
                    }
                }

                // 3 dp is chosen only on a flip device whose display id is 1; every other case
                // gets 2 dp.
                if (display == null || !VDeviceUtils.isFlip() || display.getDisplayId() != 1) {
                    insetValue = dpToPx(2, context);
                } else {
                    insetValue = dpToPx(3, context);
                }
            }

            int margin = insetValue;
            if (ltr == 1) {
                layerDrawable.setLayerInsetStart(0, margin);
            } else {
                layerDrawable.setLayerInsetEnd(0, margin);
            }
        }

        return layerDrawable;
    }

    /**
     * Compares by class name, so a class missing at runtime just yields false. A null view also
     * yields false.
     */
    public static boolean isInstanceOfClassName(View view, String className) {
        try {
            Class<?> clazz = Class.forName(className);
            return clazz.isInstance(view);
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
