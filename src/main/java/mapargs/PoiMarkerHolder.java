/*
 * The public fields are set first; build then copies each one into a new Bundle under its KEY
 * constant. Whatever reads these arguments must use the same keys and value types.
 */
package mapargs;

import android.os.Bundle;

import com.amap.api.maps.model.LatLng;
import com.torviria.vmapview.gaode.tools.VMapControlItem;
import com.torviria.vmapview.gaode.tools.VMapToolItem;

import java.util.ArrayList;

/** The map fragment's arguments: what a screen asks of the map before adding the fragment. */
public class PoiMarkerHolder {
    public static final String KEY_TITLE = "vamap_title", KEY_SHOW_TOOLS = "vamap_show_tools",
            KEY_TOOLS = "vamap_tools", KEY_SHOW_CONTROLS = "vamap_show_controls", KEY_CONTROLS = "vamap_controls",
            KEY_SHOW_SCALE = "vamap_show_scale", KEY_SCALE_COLOR = "vamap_scale_color", KEY_CLICKABLE = "vamap_clickable",
            KEY_BACKGROUND = "vamap_background", KEY_LAT = "vamap_lat", KEY_LNG = "vamap_lng";

    public int titleRes;
    public boolean showToolRl;
    public ArrayList<VMapToolItem> toolItemList = new ArrayList<>();
    public boolean showControlRl;
    public ArrayList<VMapControlItem> controlItemList = new ArrayList<>();
    /**
     * Unset fields go out as their defaults: map scale and clicks on, ints 0, and both item lists
     * empty.
     */
    public boolean showMapScale = true;
    public int scaleTextColor;
    public boolean isClickable = true;
    public int backgroundColorRes;
    /** Where the camera starts; (-1, -1) when the screen knows no place yet. */
    public LatLng centerLatLng = new LatLng(-1.0, -1.0);

    public Bundle build() {
        Bundle b = new Bundle();
        b.putInt(KEY_TITLE, titleRes);
        b.putBoolean(KEY_SHOW_TOOLS, showToolRl);
        // The item lists go in as parcelable lists, so their elements are written by the
        // Parcelable code of VMapToolItem and VMapControlItem.
        b.putParcelableArrayList(KEY_TOOLS, toolItemList);
        b.putBoolean(KEY_SHOW_CONTROLS, showControlRl);
        b.putParcelableArrayList(KEY_CONTROLS, controlItemList);
        b.putBoolean(KEY_SHOW_SCALE, showMapScale);
        b.putInt(KEY_SCALE_COLOR, scaleTextColor);
        b.putBoolean(KEY_CLICKABLE, isClickable);
        b.putInt(KEY_BACKGROUND, backgroundColorRes);
        // The camera centre is split into two doubles, so the default (-1, -1) goes out as -1.0
        // under both keys.
        b.putDouble(KEY_LAT, centerLatLng.latitude);
        b.putDouble(KEY_LNG, centerLatLng.longitude);
        return b;
    }
}
