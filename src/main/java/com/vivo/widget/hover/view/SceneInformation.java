package com.vivo.widget.hover.view;

import android.view.View;

import lib.sdk.hover.widget.scene.HoverScene;

/**
 * Pairs a view with the hover scene it belongs to; both fields are fixed at construction.
 */
public class SceneInformation {

    public final View parent;
    public final HoverScene scene;

    public SceneInformation(View parent, HoverScene scene) {
        this.parent = parent;
        this.scene = scene;
    }

    public View getParent() {
        return parent;
    }

    public HoverScene getScene() {
        return scene;
    }
}
