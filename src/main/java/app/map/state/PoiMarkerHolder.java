package app.map.state;

import android.content.Context;
import android.content.res.Configuration;

/** How the map fragment is laid out now: read by its tool and control views. */
public class PoiMarkerHolder {
    /** The tool list shows beside the controls (the map was given tools), rather than controls alone. */
    public boolean isSplitLayout;
    public boolean hasControls;
    public boolean isFullScreen = true;
    /** Centre the camera on the first fix of the user's own location. */
    public boolean locateFirst;
    /** The layer sheet is folded away, so a layer choice applies to the map at once. */
    public boolean folded = true;

    public boolean isNightMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    public boolean isGlobalThemeApplied(Context context) {
        return isNightMode(context);
    }
}
