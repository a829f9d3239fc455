/*
 * Holds one snapshot of window and device state, built by from out of a configuration and the
 * context's display metrics; each call to from returns a new instance. The int fields hold bit
 * constants that the has… helpers test with a mask, while isDeviceType compares for equality.
 */
package app.dimen;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import breakpoint.BreakPoint;

/**
 * The window and device state that responsive views and screens lay out by. Made by
 * {@link ConfigurationObserver} from the context's configuration.
 */
public class ResponsiveState {
    /** Device and screen types: a phone, a tablet, a foldable's outer and inner screen. */
    public static final int TYPE_PHONE = 1;
    public static final int TYPE_PAD = 2;
    public static final int TYPE_FOLD_OUTER = 4;
    public static final int TYPE_FOLD_INNER = 8;
    /** Window statuses: landscape full window, portrait full window, split screen, small window. */
    public static final int WINDOW_LANDSCAPE = 1;
    /**
     * Window statuses are distinct bits, so they combine: split and small window together make the
     * mask 160.
     */
    public static final int WINDOW_PORTRAIT = 16;
    public static final int WINDOW_SPLIT = 32;
    public static final int WINDOW_SMALL = 128;

    public int deviceType = TYPE_PHONE;
    public int screenType = TYPE_PHONE;
    public int deviceStatus = 1;
    public int screenStatus = 1;
    public int windowStatus = WINDOW_PORTRAIT;
    public int status;
    public int windowWidth;
    public int windowHeight;
    public int screenWidth;
    public int screenWidthDp;
    public int uiMode;
    public Display display;
    public Configuration config;
    public BreakPoint breakpoint;
    public BreakPointInfo breakPointInfo;

    public ResponsiveState() {
    }

    public static ResponsiveState from(Context context, Configuration configuration) {
        ResponsiveState state = new ResponsiveState();
        // A null configuration falls back to the one the context's resources hold at the time of
        // the call.
        Configuration config = configuration != null ? configuration : context.getResources().getConfiguration();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        state.config = config;
        state.uiMode = config.uiMode;
        state.screenWidthDp = config.screenWidthDp;
        state.screenWidth = metrics.widthPixels;
        // Window size is the configuration's dp size scaled by density and rounded: 411 dp at
        // density 2.625 gives 1078.875, so 1079 px.
        state.windowWidth = Math.round(config.screenWidthDp * metrics.density);
        state.windowHeight = Math.round(config.screenHeightDp * metrics.density);
        // A dp width of 0 (undefined) or less makes the window take the display metrics' full
        // pixel size, height included.
        if (state.windowWidth <= 0) {
            state.windowWidth = metrics.widthPixels;
            state.windowHeight = metrics.heightPixels;
        }
        // Phone or pad is chosen by smallest width alone: 600 dp or more is TYPE_PAD, 599 is
        // TYPE_PHONE, and both type fields get the same value.
        int type = config.smallestScreenWidthDp >= 600 ? TYPE_PAD : TYPE_PHONE;
        state.deviceType = type;
        state.screenType = type;
        // Any orientation other than landscape, undefined included, counts as portrait.
        boolean landscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE;
        state.screenStatus = landscape ? WINDOW_LANDSCAPE : WINDOW_PORTRAIT;
        state.windowStatus = state.screenStatus;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        state.display = wm != null ? wm.getDefaultDisplay() : null;
        state.breakpoint = BreakPoint.forWidthDp(config.screenWidthDp, config.screenHeightDp);
        // Built last, so it is handed a state whose other fields are already set.
        state.breakPointInfo = new BreakPointInfo(state);
        return state;
    }

    /**
     * Exact match, not a mask test: a combined value such as TYPE_PAD | TYPE_FOLD_INNER never
     * equals a single device type.
     */
    public boolean isDeviceType(int type) {
        return deviceType == type;
    }

    /**
     * True when any bit of flag is set in windowStatus: windowStatus 16 tested against 16 | 32
     * gives true.
     */
    public boolean hasWindowStatus(int flag) {
        return (windowStatus & flag) != 0;
    }

    public boolean hasWindowFlag(int flag) {
        return (windowStatus & flag) != 0;
    }

    public boolean hasStateFlag(int flag) {
        return (status & flag) != 0;
    }

    @Override
    public String toString() {
        return "ResponsiveState{deviceType=" + deviceType + ", screenType=" + screenType + ", windowStatus=" + windowStatus
                + ", windowWidth=" + windowWidth + ", windowHeight=" + windowHeight + ", breakpoint=" + breakpoint + "}";
    }
}
