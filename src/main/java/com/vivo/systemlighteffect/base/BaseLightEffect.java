/*
 * Holds the outline of a light effect and turns it into paths or a stroke mesh for drawing. The
 * outline is either a caller-supplied Path or a default shape sized to the effect. setPath stores
 * the path, caches its bounds and marks the shape dirty, and a size change marks it dirty too; the
 * pre-draw hook clears the flag and calls the shape-changed listener once. The get* accessors read
 * the cached bounds when a custom path exists and the 0..width by 0..height box otherwise, and
 * both path builders and buildMesh build from those accessors.
 */
package com.vivo.systemlighteffect.base;

import android.content.Context;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.view.WindowManager;

import java.util.ArrayList;

import app.canvas.effect.BaseCanvasEffect;
import app.util.SystemEffectDebug;
import app.visual.PathUtils;
import app.blur2.StrokeMeshBuilder;

public abstract class BaseLightEffect extends BaseCanvasEffect {
  // 使用 PathUtils 生成的圆角路径代替普通矩形 / Use the PathUtils rounded path instead of a plain rect.
  public boolean superEllipse;
  // 为真时按 Path 前三个点的绕向决定网格朝向 / When set, mesh orientation follows the winding of the first path points.
  public boolean reverseWinding = false;
  // 外部传入的自定义 Path（任意形状）/ Optional caller-provided arbitrary Path.
  public Path customPath = null;
  // 自定义 Path 的边界矩形 / Bounds of the custom path.
  public final RectF bounds = new RectF();
  // 默认形状 Path（未提供自定义 Path 时使用）/ Default shape path when no custom path.
  public Path defaultPath = null;
  // 脏标记：设置新 Path 时置位 / Dirty flag, set when a new path is applied.
  public boolean dirty = true;
  // 形状变化回调 / Shape-change callback.
  public OnShapeChangedListener shapeChangedListener = null;
  public WindowManager windowManager = null;
  /**
   * Screen size fallbacks; ColorPlateBasedOuterGrowLightEffect passes them to its gradient shader
   * in updateLayout.
   */
  public int screenWidth = 1080; // 默认值，可按实际传入 / Default, override if known
  public int screenHeight = 2400;
  // 形状变化监听接口 / Shape-change listener.
  public interface OnShapeChangedListener {
    void onShapeChanged();
  }

  public interface OnPositionChangedListener {}

  public BaseLightEffect(Context context) {
    super(context);
    // Any size change invalidates the shape, since the default outline and every get* accessor
    // depend on width and height.
    setOnSizeChangedListener((w, h, oldW, oldH) -> dirty = true);
    setOnPreDrawListener(canvas -> {
      // A new size or path marks the shape dirty; the next draw tells the listener once.
      if (dirty) {
        // The flag is cleared before the callback, so a setPath made inside the listener sets it
        // again and fires on the next draw.
        dirty = false;
        if (shapeChangedListener != null) {
          shapeChangedListener.onShapeChanged();
        }
      }
    });
  }

  // 颜色样式与缩放，传给渐变着色器 / Color style and scale passed to the gradient shader.
  public int colorStyle = -1;
  public float scale = 1.0f;

  public void setOnShapeChangedListener(OnShapeChangedListener l) {
    this.shapeChangedListener = l;
  }

  public void setOnPositionChangedListener(OnPositionChangedListener l) {}

  /**
   * With a custom path the accessors return the bounds cached by setPath; otherwise the box is
   * 0..width by 0..height, e.g. 1080×2400 gives left 0, top 0, right 1080, bottom 2400.
   */
  public final float getBottom() {
    return customPath != null ? bounds.bottom : height;
  }

  /**
   * A custom path is copied unchanged and inset is ignored; otherwise the box shrinks by inset on
   * every side, e.g. inset 8 on 1080×2400 gives 8,8,1072,2392, and becomes a rounded path when
   * superEllipse is set or a square-cornered rect with zero radii.
   */
  public final void fillShapePath(Path outPath, float inset) {
    Path out = outPath != null ? outPath : new Path();
    if (customPath != null) {
      out.reset();
      out.set(customPath);
    } else if (superEllipse) {
      PathUtils.buildRoundedPath(
          out, getLeft() + inset, getTop() + inset, getRight() - inset, getBottom() - inset);
    } else {
      out.reset();
      out.addRoundRect(
          getLeft() + inset,
          getTop() + inset,
          getRight() - inset,
          getBottom() - inset,
          0,
          0,
          Path.Direction.CW);
    }
  }

  /**
   * Like fillShapePath but never uses the superEllipse shape; the reset runs first, so out is
   * cleared in both branches.
   */
  public final void fillRoundRectPath(Path outPath, float insetPx) {
    Path out = outPath != null ? outPath : new Path();
    Path custom = customPath;
    out.reset();
    if (custom != null) {
      out.set(customPath);
    } else {
      out.addRoundRect(
          getLeft() + insetPx,
          getTop() + insetPx,
          getRight() - insetPx,
          getBottom() - insetPx,
          0,
          0,
          Path.Direction.CW);
    }
  }

  public final float getHeight() {
    return customPath != null ? bounds.height() : height;
  }

  public final float getLeft() {
    return customPath != null ? bounds.left : 0;
  }

  /**
   * 沿形状路径构建三圈顶点的三角网格：外偏移圈、路径圈、内偏移圈
   * Builds a triangle mesh along the shape path with three vertex rings:
   * offset outward, on the path, offset inward.
   * @param strokeHalf 内偏移距离 / inward offset distance
   * @param outerExtrude 外偏移距离 / outward offset distance
   */
  public final StrokeMeshBuilder buildMesh(float strokeHalf, float outerExtrude) {
    StrokeMeshBuilder mesh = new StrokeMeshBuilder();
    // Without a custom path the shared defaultPath is rebuilt on each call from the current
    // bounds, so size changes are picked up without consulting dirty.
    Path path;
    if (customPath != null) {
      path = customPath;
    } else {
      if (defaultPath == null) {
        defaultPath = new Path();
      }
      if (superEllipse) {
        PathUtils.buildRoundedPath(defaultPath, getLeft(), getTop(), getRight(), getBottom());
      } else {
        defaultPath.reset();
        defaultPath.addRoundRect(
            getLeft(), getTop(), getRight(), getBottom(), 0, 0, Path.Direction.CW);
      }
      path = defaultPath;
    }
    ArrayList<Float> ptList = new ArrayList<>();
    int zeroValue = PathUtils.zeroValue;
    // PathMeasure covers only the path's first contour, so further contours of a custom path add
    // no vertices.
    PathMeasure measure = new PathMeasure(path, false);
    float pathLen = measure.getLength();
    float[] posArr = new float[2];
    float[] tanArr = new float[2];
    float[] lastPos = new float[2];
    float[] lastTan = new float[2];
    boolean hasLast = false;
    float step = 0;
    // 每 10px 采样一次，切线不变的连续点只保留段尾 / Sample every 10px; collinear runs keep only their last point.
    for (step = 0; step < pathLen; step += 10.0f) {
      measure.getPosTan(step, posArr, tanArr);
      // lastTan starts at (0,0), which no unit tangent equals, so the first sample is always kept;
      // while the tangent stays equal only the latest position is remembered, and on a turn that
      // run end is written before the new point.
      if (lastTan[0] == tanArr[0] && lastTan[1] == tanArr[1]) {
        lastPos[0] = posArr[0];
        lastPos[1] = posArr[1];
        hasLast = true;
      } else {
        lastTan[0] = tanArr[0];
        lastTan[1] = tanArr[1];
        if (hasLast) {
          ptList.add(lastPos[0]);
          ptList.add(lastPos[1]);
          hasLast = false;
        }
        ptList.add(posArr[0]);
        ptList.add(posArr[1]);
      }
    }
    // The loop leaves step at the first multiple of 10 at or past pathLen, and stepping back gives
    // the last sample: pathLen 25 samples 0,10,20, ends at 30, returns to 20 < 25, so the end
    // point at 25 is added. An empty path yields only this one point, too few for a mesh.
    step -= 10.0f;
    if (step < pathLen) {
      measure.getPosTan(pathLen, posArr, tanArr);
      ptList.add(posArr[0]);
      ptList.add(posArr[1]);
    }
    Float[] ptArray = new Float[ptList.size()];
    ptArray = ptList.toArray(ptArray);
    boolean ccwNative = true;
    // 由前三个点的叉积判断绕向 / Winding from the cross product of the first three points.
    if (reverseWinding && ptArray.length >= 6) {
      // This is the z of (p1-p0)×(p2-p1): points (0,0),(10,0),(10,10) give 10*10 - 0*0 = 100 > 0,
      // so ccwNative stays true.
      float crossZ =
          (ptArray[2] - ptArray[0]) * (ptArray[5] - ptArray[3])
              - (ptArray[3] - ptArray[1]) * (ptArray[4] - ptArray[2]);
      ccwNative = crossZ > 0;
    }
    // One edge needs at least two points; with fewer, the mesh is returned without its arrays
    // being filled here.
    if (ptArray.length >= 4) {
      int vertN = ptArray.length / 2;
      // There are three rings of vertN (x,y) pairs: outer at [0,2vertN), on-path at
      // [2vertN,4vertN) and inner at [4vertN,6vertN), with 12 indices per segment, e.g. vertN 4
      // gives 24 floats and 36 indices. Indices are shorts, so they hold only while 3*vertN-1 ≤
      // 32767.
      mesh.vertices = new float[vertN * 3 * 2];
      mesh.texCoords = new float[vertN * 3 * 2];
      mesh.indices = new short[(vertN - 1) * 6 * 2];
      float[] edgeLen = new float[vertN - 1];
      float totalLen = 0;
      for (int i = 0; i < vertN - 1; i++) {
        float dx = ptArray[i * 2] - ptArray[(i + 1) * 2];
        float dy = ptArray[i * 2 + 1] - ptArray[(i + 1) * 2 + 1];
        edgeLen[i] = (float) Math.sqrt(dx * dx + dy * dy);
        totalLen += edgeLen[i];
      }
      // This is the length of the sampled polyline, which is shorter than pathLen wherever curves
      // were replaced by chords.
      mesh.totalLength = totalLen;
      float[] edgeNormal = new float[(vertN - 1) * 2];
      for (int i = 0; i < vertN - 1; i++) {
        float dx = ptArray[(i + 1) * 2] - ptArray[i * 2];
        float dy = ptArray[(i + 1) * 2 + 1] - ptArray[i * 2 + 1];
        float length = (float) Math.sqrt(dx * dx + dy * dy);
        // The unit edge direction is turned a quarter: an edge running in +x gets (0,-1) when
        // ccwNative and (0,1) otherwise, so the winding picks which side outerExtrude pushes
        // toward.
        if (ccwNative) {
          edgeNormal[i * 2] = dy / length;
          edgeNormal[i * 2 + 1] = -dx / length;
        } else {
          edgeNormal[i * 2] = -dy / length;
          edgeNormal[i * 2 + 1] = dx / length;
        }
      }
      float[] miterNormal = new float[vertN * 2];
      for (int i = 0; i < vertN; i++) {
        // Each vertex sums its previous and next edge normals and renormalizes, so corners are
        // offset along the bisector by exactly the given distance. Both ends wrap to the last edge
        // (vertN-2) and edge 0, treating the polyline as a loop, so the first and last vertex of a
        // closed path get the same normal.
        miterNormal[i * 2] =
            edgeNormal[i - 1 < 0 ? (vertN - 2) * 2 : (i - 1) * 2]
                + edgeNormal[i >= vertN - 1 ? 0 : i * 2];
        miterNormal[i * 2 + 1] =
            edgeNormal[(i - 1 < 0 ? vertN - 2 : i - 1) * 2 + 1]
                + edgeNormal[i >= vertN - 1 ? 1 : i * 2 + 1];
        float miterLen =
            (float)
                Math.sqrt(
                    miterNormal[i * 2] * miterNormal[i * 2]
                        + miterNormal[i * 2 + 1] * miterNormal[i * 2 + 1]);
        miterNormal[i * 2] /= miterLen;
        miterNormal[i * 2 + 1] /= miterLen;
      }
      float cumLen = 0;
      for (int vi = 0; vi < vertN; vi++) {
        cumLen += vi == 0 ? 0 : edgeLen[vi - 1];
        mesh.vertices[vi * 2] = ptArray[vi * 2] + miterNormal[vi * 2] * outerExtrude;
        mesh.vertices[vi * 2 + 1] = ptArray[vi * 2 + 1] + miterNormal[vi * 2 + 1] * outerExtrude;
        // u is the fraction of cumulative polyline length, taken as 1 minus that fraction when
        // ccwNative is false; edges 30 and 10 give u 0, 0.75, 1. v is 0 on the outer and inner
        // rings and 1 on the path ring.
        mesh.texCoords[vi * 2] = ccwNative ? cumLen / totalLen : 1.0f - cumLen / totalLen;
        mesh.texCoords[vi * 2 + 1] = 0.0f;
        mesh.vertices[vi * 2 + vertN * 2] = ptArray[vi * 2];
        mesh.vertices[vi * 2 + 1 + vertN * 2] = ptArray[vi * 2 + 1];
        mesh.texCoords[vi * 2 + vertN * 2] = mesh.texCoords[vi * 2];
        mesh.texCoords[vi * 2 + 1 + vertN * 2] = 1.0f;
        // The inner ring uses -strokeHalf, which puts it on the side opposite outerExtrude.
        mesh.vertices[vi * 2 + vertN * 4] =
            ptArray[vi * 2] + miterNormal[vi * 2] * (-strokeHalf);
        mesh.vertices[vi * 2 + 1 + vertN * 4] =
            ptArray[vi * 2 + 1] + miterNormal[vi * 2 + 1] * (-strokeHalf);
        mesh.texCoords[vi * 2 + vertN * 4] = mesh.texCoords[vi * 2];
        mesh.texCoords[vi * 2 + 1 + vertN * 4] = 0.0f;
      }
      for (int i = 0; i < vertN - 1; i++) {
        // For each segment, triangles (i, i+vN, i+1) and (i+1, i+vN, i+1+vN) join the outer ring
        // to the path ring. Triangles (i+vN, i+2vN, i+1+vN) and (i+1+vN, i+2vN, i+1+2vN) join the
        // path ring to the inner ring.
        mesh.indices[i * 6 * 2] = (short) (i);
        mesh.indices[i * 6 * 2 + 1] = (short) (i + vertN);
        mesh.indices[i * 6 * 2 + 2] = (short) (i + 1);
        mesh.indices[i * 6 * 2 + 3] = (short) (i + 1);
        mesh.indices[i * 6 * 2 + 4] = (short) (i + vertN);
        mesh.indices[i * 6 * 2 + 5] = (short) (i + 1 + vertN);
        mesh.indices[i * 6 * 2 + 6] = (short) (i + vertN);
        mesh.indices[i * 6 * 2 + 7] = (short) (i + vertN * 2);
        mesh.indices[i * 6 * 2 + 8] = (short) (i + 1 + vertN);
        mesh.indices[i * 6 * 2 + 9] = (short) (i + 1 + vertN);
        mesh.indices[i * 6 * 2 + 10] = (short) (i + vertN * 2);
        mesh.indices[i * 6 * 2 + 11] = (short) (i + 1 + vertN * 2);
      }
    }
    return mesh;
  }

  public final float getRight() {
    return customPath != null ? bounds.right : width;
  }

  public final float getTop() {
    return customPath != null ? bounds.top : 0;
  }

  public final float getWidth() {
    return customPath != null ? bounds.width() : width;
  }

  // 注入任意 Path，覆盖默认的 roundRect 光线形状。
  /**
   * Set an arbitrary shape path, overriding the default rounded-rect light shape.
   */
  public final void setPath(Path path) {
    // The path is kept by reference, so later edits to it reach buildMesh and the path copies, but
    // bounds are recomputed only here. The path must be non-null because computeBounds runs on it
    // immediately.
    customPath = path;
    path.computeBounds(bounds);
    dirty = true;
    if (SystemEffectDebug.isDebugTextEnabled()) {
      float bl, bt;
      // When debug text is on, OuterGrow-tagged effects place the text at the bounds' top-left and
      // all others 100 px right of and below it; the text itself is the same in both branches.
      if (this.traceTag.contains("OuterGrow")) {
        debugText = "pathBounds:" + bounds + " view:" + traceTag;
        bl = bounds.left + 0;
        bt = bounds.top + 0;
      } else {
        debugText = "pathBounds:" + bounds + " view:" + traceTag;
        bl = bounds.left + 100.0f;
        bt = bounds.top + 100.0f;
      }
      debugX = bl;
      debugY = bt;
    }
  }
}
