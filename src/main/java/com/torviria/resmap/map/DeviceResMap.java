/*
 * Resolves each resource id to a same-named variant with a device suffix and caches the answer.
 * refreshDeviceConfig chooses the suffix and empties the cache when it changes. getMapId builds
 * the variant name from the original's entry name, type and package, looks it up and caches the
 * result, misses included. loadIsolateResourceXml adds ids that are never mapped. All callers
 * share one instance, and these three methods are synchronized on it.
 */
package com.torviria.resmap.map;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.SparseIntArray;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.resmap.attr.ParserUtil;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashSet;
import java.util.Set;

/**
 * Maps a resource to its variant for the device type: on a pad "name" becomes "name_pad", on an
 * unfolded foldable (smallest width 600dp and more) "name_fold", where such a resource exists.
 * Phones keep every id.
 */
public class DeviceResMap implements MapInterface {
    private static volatile DeviceResMap sInstance;
    private final SparseIntArray targetResMap = new SparseIntArray();
    private final Set<Integer> isolated = new HashSet<>();
    private String suffix;

    public static DeviceResMap get(Context context) {
        if (sInstance == null) {
            // The instance is configured before it is published to the volatile field, so no
            // thread sees it without its suffix. Only the first caller's context is used here.
            synchronized (DeviceResMap.class) {
                if (sInstance == null) {
                    DeviceResMap map = new DeviceResMap();
                    map.refreshDeviceConfig(context);
                    sInstance = map;
                }
            }
        }
        return sInstance;
    }

    /** Reads the device type again (a foldable changes it when it folds or unfolds). */
    public synchronized void refreshDeviceConfig(Context context) {
        String newSuffix = null;
        if (VDeviceUtils.isPad()) {
            newSuffix = "_pad";
        } else if (VDeviceUtils.isFold()) {
            Configuration config = context.getResources().getConfiguration();
            newSuffix = config.smallestScreenWidthDp >= 600 ? "_fold" : null;
        }
        // The comparison is null-safe, so the cache is dropped only on a real change. Unfolding
        // from a smallest width of 360dp to 673dp turns null into "_fold" and clears the cache; a
        // second refresh at 673dp keeps it.
        if (newSuffix == null ? suffix != null : !newSuffix.equals(suffix)) {
            suffix = newSuffix;
            targetResMap.clear();
        }
    }

    @Override
    public synchronized int getMapId(Resources res, int originResId) {
        // The isolation check comes before the cache lookup, so an id isolated after it was cached
        // is still returned unchanged.
        if (suffix == null || !ParserUtil.isValidResId(originResId) || isolated.contains(originResId)) {
            return originResId;
        }
        int index = targetResMap.indexOfKey(originResId);
        if (index >= 0) {
            return targetResMap.valueAt(index);
        }
        int target = originResId;
        try {
            int id = res.getIdentifier(res.getResourceEntryName(originResId) + suffix,
                    res.getResourceTypeName(originResId), res.getResourcePackageName(originResId));
            if (id != 0) {
                target = id;
            }
        } catch (Resources.NotFoundException e) {
            // not a resource of this package: it keeps its id
        }
        // A miss is cached as the id itself, so the name lookup runs once per id until the suffix
        // changes. Example: with "_pad", drawable "bg" maps to "bg_pad" if that resource exists
        // and otherwise stays "bg".
        targetResMap.put(originResId, target);
        return target;
    }

    @Override
    public synchronized void loadIsolateResourceXml(Resources res, int xmlRes) {
        try (XmlResourceParser parser = res.getXml(xmlRes)) {
            for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG && "item".equals(parser.getName())
                        && "false".equals(parser.getAttributeValue(null, "resMap"))) {
                    // The package is the xml's own, so only resources of that package can be
                    // isolated; a name that is not found gives 0 and is skipped.
                    int id = res.getIdentifier(parser.getAttributeValue(null, "name"),
                            parser.getAttributeValue(null, "type"), res.getResourcePackageName(xmlRes));
                    if (id != 0) {
                        isolated.add(id);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure ends the read, and ids added before it stay isolated; no method here
            // ever removes them.
            VLogUtils.e("DeviceResMap", "loadIsolateResourceXml", e);
        }
    }

    @Override
    public void setDemesticPattern(boolean isDemestic) {
    }
}
