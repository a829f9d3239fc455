/*
 * Groups hover targets into scenes and routes hover queries to the scene that covers a point or a
 * hot spot. onRegister must run first: it binds each host view's targets to their scene, stores
 * that scene's hot rects in sceneTargets, then folds them into one bounding Rect per scene in
 * sceneBounds. Hit tests, shadow movement, durations and offsets all read sceneBounds, and fall
 * back to defaults when no scene matches.
 */
package hover.scene;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.Nullable;

import com.vivo.widget.hover.base.HoverShadowView;
import com.vivo.widget.hover.base.Scene;
import com.vivo.widget.hover.view.TargetView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class HoverSceneResolver extends Scene {
  /**
   * Keyed by scene, so if two host views report the same scene, only the hot rects recorded last
   * are kept.
   */
  public final HashMap<Scene, List<Rect>> sceneTargets = new HashMap<>();
  /**
   * Derived from sceneTargets in onRegister, and holds only scenes that have at least one hot
   * rect.
   */
  public final HashMap<Scene, Rect> sceneBounds = new HashMap<>();

  @Nullable
  @Override
  public List<Rect> getHotRects() {
    return null;
  }

  @Override
  public void onRegister(@Nullable ConcurrentHashMap<View, List<TargetView>> hoverViewsMap) {
    // A null map returns early and keeps both maps from the previous registration.
    if (hoverViewsMap == null) return;
    sceneTargets.clear();
    for (Map.Entry<View, List<TargetView>> entry : hoverViewsMap.entrySet()) {
      if (entry.getValue() == null || entry.getValue().isEmpty()) {
        continue;
      }

      // The scene is read from the first target only and then bound to the whole list, so that one
      // scene handles all of the view's targets.
      Scene scene = entry.getValue().get(0).getScene();
      List<TargetView> targets = entry.getValue();
      if (scene == null || targets == null) continue;

      scene.bindTargets(targets);
      List<Rect> hotRects = scene.getHotRects();
      sceneTargets.put(scene, hotRects);
    }

    sceneBounds.clear();
    for (Map.Entry<Scene, List<Rect>> entry : sceneTargets.entrySet()) {
      Scene scene = entry.getKey();
      List<Rect> rects = entry.getValue();
      if (rects == null || rects.isEmpty()) continue;

      // Starting from the first rect lets min and max begin from real edges, e.g. (0,0,10,10) and
      // (20,5,30,40) give bounds (0,0,30,40).
      Rect first = rects.get(0);
      int left = first.left, top = first.top, right = first.right, bottom = first.bottom;

      for (Rect r : rects) {
        left = Math.min(left, r.left);
        top = Math.min(top, r.top);
        right = Math.max(right, r.right);
        bottom = Math.max(bottom, r.bottom);
      }
      sceneBounds.put(scene, new Rect(left, top, right, bottom));
    }
  }

  @Override
  public void bindTargets(List<TargetView> targets) {
  }

  @Override
  public boolean contains2(int hostX, int hostY, @Nullable Scene currentScene) {
    // 已经确定了当前场景：交由当前场景判断触摸点是否命中
    if (currentScene != null) {
      return currentScene.contains2(hostX, hostY, currentScene);
    }

    // 未确定当前场景：查找包含触摸点的场景范围，再交由该场景判断
    Scene scene = findSceneAtPoint(hostX, hostY);
    if (scene != null) {
      return scene.contains2(hostX, hostY, scene);
    }
    return false;
  }

  @Override
  public long getDuration(TargetView targetView) {
    Scene sc = getNextScene(targetView);
    if (sc != null) {
      return sc.duration;
    }
    // 默认时长 150ms
    return 150L;
  }

  @Override
  public float[] getOffsets(TargetView targetView) {
    Scene sc = getNextScene(targetView);
    if (sc != null) {
      return new float[]{sc.offsetX, sc.offsetY};
    } else {
      // When no scene matches, the offsets come from the base Scene implementation.
      return super.getOffsets(targetView);
    }
  }

  @Override
  public Scene getNextScene(TargetView targetView) {
    Rect hotSpot = targetView.getHotSpot();
    Scene scene = null;
    // The loop breaks on the first bounds that contain the hot spot. If none match, scene stays
    // null so that the callers fall back to their defaults.
    for (Map.Entry<Scene, Rect> sceneRectEntry : sceneBounds.entrySet()) {
      Rect bounds = sceneRectEntry.getValue();
      // Rect.contains(Rect) needs the whole hot spot inside the bounds, so a hot spot that only
      // partly overlaps a scene's bounds does not match that scene.
      if (bounds.contains(hotSpot)) {
        scene = sceneRectEntry.getKey();
        break;
      }
    }
    return scene;
  }

  @Override
  public void layoutShadow(int dx, int dy, int hostX, int hostY, HoverShadowView shadow) {
    Scene scene = findSceneAtPoint(hostX, hostY);
    final float thresholdX, thresholdY;
    if (scene != null) {
      thresholdX = scene.thresholdX;
      thresholdY = scene.thresholdY;
    } else {
      thresholdX = this.thresholdX;
      thresholdY = this.thresholdY;
    }
    // The shadow moves by the pointer delta scaled by the threshold, e.g. dx 10 with thresholdX
    // 0.2 shifts it 2 px. The resolver's own thresholds apply outside every scene.
    shadow.setTranslationX(shadow.getTranslationX() + dx * thresholdX);
    shadow.setTranslationY(shadow.getTranslationY() + dy * thresholdY);
  }

  public final Scene findSceneAtPoint(int hostX, int hostY) {
    // Rect.contains(x, y) includes the left and top edges but excludes the right and bottom. When
    // bounds overlap, which scene matches depends on HashMap iteration order.
    for (Map.Entry<Scene, Rect> entry : sceneBounds.entrySet()) {
      Rect bounds = entry.getValue();
      if (bounds.contains(hostX, hostY)) {
        return entry.getKey();
      }
    }
    return null;
  }
}
