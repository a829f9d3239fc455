/*
 * Immutable pairing of a parent view with a hover scene; both fields are public final and also
 * exposed through getters.
 */
package com.vivo.widget.hover.view;

import android.view.View;

import com.vivo.widget.hover.base.Scene;

public class SceneInformation {

    public final View parent;
    public final Scene scene;

    public SceneInformation(View parent, Scene scene) {
        this.parent = parent;
        this.scene = scene;
    }

    public View getParent() {
        return parent;
    }

    public Scene getScene() {
        return scene;
    }
}
