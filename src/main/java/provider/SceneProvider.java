package provider;

import com.vivo.widget.hover.base.Scene;

/**
 * Holds the scene that resolves which hover scene a pointer position belongs to.
 */
public final class SceneProvider {
    public final Scene scene;

    public SceneProvider(Scene scene) {
        this.scene = scene;
    }

    /** Whether the point lies in a hover region: in the current scene if there is one, else in any. */
    public boolean isInRegion(int x, int y, Scene currentScene) {
        return scene != null && scene.contains2(x, y, currentScene);
    }
}
