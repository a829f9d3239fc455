/* Stand-in for the AMap SDK (not served): only the members the app calls. */
package com.amap.api.maps.model;

public class CustomMapStyleOptions {
    private boolean enable;
    private byte[] styleData, styleExtraData;

    public CustomMapStyleOptions setEnable(boolean e) { enable = e; return this; }
    public boolean isEnable() { return enable; }
    public CustomMapStyleOptions setStyleData(byte[] d) { styleData = d; return this; }
    public CustomMapStyleOptions setStyleExtraData(byte[] d) { styleExtraData = d; return this; }
    /**
     * These three setters drop their argument; the SDK stores the id or path.
     */
    public CustomMapStyleOptions setStyleId(String id) { return this; }
    public CustomMapStyleOptions setStyleDataPath(String path) { return this; }
    public CustomMapStyleOptions setStyleExtraPath(String path) { return this; }
}
