package com.torviria.resmap.bridge;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import com.torviria.resmap.ConfigMonitor;
import com.torviria.resmap.map.MapInterface;

/**
 * A Context whose Resources map each id to its device or ROM variant through a MapInterface.
 */
public class ContextBridge extends ContextWrapper {
    private ResourcesBridge resources;

    /** The map that leaves every id as it is. */
    public static final class EmptyResHelper implements MapInterface {
        public static final EmptyResHelper INSTANCE = new EmptyResHelper();

        private EmptyResHelper() {
        }

        @Override
        public int getMapId(Resources res, int originResId) {
            return originResId;
        }

        @Override
        public void loadIsolateResourceXml(Resources res, int xmlRes) {
        }

        @Override
        public void setDemesticPattern(boolean isDemestic) {
        }
    }

    public ContextBridge(Context base) {
        super(base);
    }

    @Override
    public Resources getResources() {
        if (resources == null) {
            resources = new ResourcesBridge(getBaseContext().getResources());
        }
        return resources;
    }

    private MapInterface mapHelper = EmptyResHelper.INSTANCE;

    public ContextBridge setResourceHelper(MapInterface helper) {
        mapHelper = helper == null ? EmptyResHelper.INSTANCE : helper;
        ((ResourcesBridge) getResources()).resMapHelper(mapHelper);
        return this;
    }

    /** Ids that the xml marks resMap="false" keep their own resources. */
    public ContextBridge loadIsolateResourceXml(int xmlRes) {
        mapHelper.loadIsolateResourceXml(getBaseContext().getResources(), xmlRes);
        return this;
    }

    /** With fit on, the views of this context's activity are refreshed on configuration changes. */
    public ContextBridge fitConfig(boolean fit) {
        if (fit) {
            ConfigMonitor.get().registerConfigChange(this);
        } else {
            ConfigMonitor.get().unregisterConfigChange(this);
        }
        return this;
    }
}
