package com.torviria.resmap.map;

import android.content.res.Resources;

/**
 * Maps a resource id to the id of its variant for the current device or ROM.
 */
public interface MapInterface {
    int getMapId(Resources res, int originResId);

    /** Reads an xml of items marked resMap="false", whose ids are then never mapped. */
    void loadIsolateResourceXml(Resources res, int xmlRes);

    void setDemesticPattern(boolean isDemestic);
}
