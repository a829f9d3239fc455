/*
 * Listener object that hands its MapToolLayout to layer clicks, which cast to it.
 */
package app.map.tools;

/**
 * 选择地图图层的集合框事件处理。
 */
public final class ChooseLayerCallback implements MapToolLayout.ItemClickListener {

    public final MapToolLayout toolLayout;

    public ChooseLayerCallback(MapToolLayout toolLayout) {
        this.toolLayout = toolLayout;
    }
}
