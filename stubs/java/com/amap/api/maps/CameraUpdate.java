/* Stand-in for the AMap SDK (not served): only the members the app calls. */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

/** Turns the camera position before it into the one after it. */
public final class CameraUpdate {
    interface Change {
        CameraPosition apply(CameraPosition before);
    }

    final Change change;

    CameraUpdate(Change change) { this.change = change; }
}
