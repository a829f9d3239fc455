/*
 * Keeps an ordered list of drawable nodes and paints them onto a Canvas on each draw. The order
 * is: the tree's pre-draw listener, then each node in list order inside its own trace section,
 * then optional debug text. Each node saves the canvas and runs its own pre-draw listener. It then
 * rotates and translates to its position, runs its post-draw listener, draws its shape and
 * restores. Size changes update the tree's width and height, then reach the tree's listener and
 * each node's listener. invalidate only forwards to a host-supplied callback. BlurNode hands its
 * drawing to a BlurRenderer and draws the RenderNode it returns.
 */
package app.blur2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RenderNode;

import com.vivo.app_manager.activity.MultiCallbackDispatcher;

import app.util.ReflectHdrUtils;
import app.util.SystemEffectDebug;
import app.util2.AppUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class RenderTree {

    public final Context context;
    /**
     * List order is draw order, so later nodes paint over earlier ones. Nothing stops a node from
     * being added twice, which draws it twice, and removeNode drops only the first match.
     */
    public final ArrayList<Node> nodes = new ArrayList<>();
    public PreDrawListener preDrawListener = null;
    public SizeChangedListener sizeChangedListener = null;
    /**
     * When false, onDraw still opens and closes its trace section but draws nothing.
     */
    public boolean visible = true;
    /**
     * Set by the host; while null, invalidate() and setVisible() request no redraw.
     */
    public Runnable invalidateCallback = null;

    /**
     * Written only by onSizeChanged, so both stay 0 until the first size change.
     */
    public int width = 0, height = 0;

    public int pendingIndex = -1;

    public String traceTag = "unset";
    /**
     * Section name that onDraw passes to AppUtils.traceBegin around the whole tree draw.
     */
    public String traceName = "unset";

    public RenderTree(Context context) {
        this.context = context;
    }

    public final void addNode(Node node) {
        nodes.add(node);
    }

    /**
     * Delegates to onDraw, so subclasses override onDraw and callers keep using draw.
     */
    public void draw(Canvas canvas) {
        onDraw(canvas);
    }

    /**
     * traceBegin and traceEnd are always paired, whether visible or not, so trace sections stay
     * balanced.
     */
    public void onDraw(Canvas canvas) {
        AppUtils.traceBegin(this.traceName);
        if(this.visible) {
            com.torviria.core.utils.VReflectionUtils.setCanvasNightMode(canvas, 0);
            if (preDrawListener != null) {
                preDrawListener.onPreDraw(canvas);
            }
            drawNodes(canvas);
            // The debug paint is made lazily on the first debug draw and then reused. Text is
            // drawn with (debugX, debugY) as its baseline origin.
            if(SystemEffectDebug.isDebugTextEnabled() && debugText != null) {
                if(debugPaint == null) {
                    debugPaint = new Paint();
                    debugPaint.setColor(Color.RED);
                    debugPaint.setTextSize(30);
                }
                canvas.drawText(debugText, debugX, debugY, debugPaint);
            }
        }
        AppUtils.traceEnd();
    }

    /**
     * Iterates the live list, so listeners or nodes must not add or remove nodes during a draw, or
     * the for-each loop throws ConcurrentModificationException.
     */
    public void drawNodes(Canvas canvas) {
        for (Node node : nodes) {
            AppUtils.traceBegin(node.getTypeName());
            node.drawNode(canvas);
            AppUtils.traceEnd();
        }
    }

    public void setSize(int width, int height, int oldWidth, int oldHeight) {
        onSizeChanged(width, height, oldWidth, oldHeight);
    }

    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // The new size is stored before any listener runs, so listeners reading width and height
        // see the new values. The nodes' own width and height are not changed here.
        this.width = width;
        this.height = height;
        if(this.sizeChangedListener != null) {
            this.sizeChangedListener.onSizeChanged(width, height, oldWidth, oldHeight);
        }
        // Node listeners run after the tree listener, in list order, and receive the tree's size
        // rather than the node's.
        for(var node : nodes) {
            if(node.sizeChangedListener != null) {
                node.sizeChangedListener.onSizeChanged(width, height, oldWidth, oldHeight);
            }
        }
    }

    public final void invalidate() {
        if(this.invalidateCallback != null) {
            this.invalidateCallback.run();
        }
    }

    public final void removeNode(Node node) {
        nodes.remove(node);
    }

    public final void setVisible(boolean visible) {
        // Only a real change triggers invalidate, so repeated calls with the same value cost
        // nothing.
        if(this.visible != visible) {
            this.visible = visible;
            invalidate();
        }
    }

    public void setOnPreDrawListener(PreDrawListener listener) {
        this.preDrawListener = listener;
    }

    public void setOnSizeChangedListener(SizeChangedListener listener) {
        this.sizeChangedListener = listener;
    }

    public RenderTree(Context context, String name) {
        this.context = context;
    }

    public interface SizeChangedListener {
        void onSizeChanged(int width, int height, int oldWidth, int oldHeight);
    }

    public interface PreDrawListener {
        void onPreDraw(Canvas canvas);
    }

    /**
     * Despite its name, this listener is called by drawNode after the rotation and translation and
     * before onDraw. It therefore sees the node-local canvas.
     */
    public interface PostDrawListener {
        void onDraw(Canvas canvas);
    }

    /**
     * Base for one drawn shape. When translateEnabled is true, drawNode moves the canvas to (posX,
     * posY) and subclasses draw at the origin. When it is false, subclasses add posX and posY to
     * their own coordinates.
     */
    public static abstract class Node {
        public final Paint paint;
        public boolean translateEnabled = true;
        public float posX, posY;
        public float width, height;
        /**
         * Degrees, as used by Canvas.rotate; 0 skips rotation entirely.
         */
        public float rotation;

        public SizeChangedListener sizeChangedListener;

        public PreDrawListener preDrawListener;
        public PostDrawListener postDrawListener;

        /**
         * The paint may be null, as BlurNode passes null here.
         */
        public Node(Paint paint) {
            this.paint = paint;
        }

        public abstract String getTypeName();

        public void drawNode(Canvas c) {
            // The save/restore pair keeps rotation, translation, scaling and any listener changes
            // from leaking into the next node.
            c.save();
            if (this.preDrawListener != null) {
                this.preDrawListener.onPreDraw(c);
            }
            // Rotation is applied before translation, so the pivot is in parent coordinates.
            // Example: a RectNode at (10, 20) sized 100x50 with rotation 90 pivots on (60, 45),
            // then translates by (10, 20), then draws 0..100 by 0..50.
            if(this.rotation != 0) {
                // circles rotate around their center point, other nodes around the middle of their bounds
                if(this instanceof RenderTree.CircleNode) {
                    c.rotate(this.rotation, this.posX, this.posY);
                } else {
                    c.rotate(this.rotation, this.posX + this.width / 2, this.posY + this.height / 2);
                }
            }
            if(translateEnabled) {
                // Skipping the translate at (0, 0) changes nothing visually. BlurNode relies on
                // this because its setPosition leaves posX and posY at 0.
                if(posX != 0 || posY != 0) {
                    c.translate(posX, posY);
                }
            }
            if (this.postDrawListener != null) {
                this.postDrawListener.onDraw(c);
            }
            onDraw(c);
            c.restore();
        }

        public abstract void onDraw(Canvas canvas);

        public void setPosition(float x, float y) {
            this.posX = x;
            this.posY = y;
        }

        public void setSize(float width, float height) {
            this.width = width;
            this.height = height;
        }

        public void setOnPostDrawListener(PostDrawListener listener) {
            this.postDrawListener = listener;
        }

        public void setOnPreDrawListener(PreDrawListener listener) {
            this.preDrawListener = listener;
        }

        public void setOnSizeChangedListener(SizeChangedListener listener) {
            this.sizeChangedListener = listener;
        }
    }

    public static class RectNode extends Node {

        public RectNode(Paint paint) {
            super(paint);
        }

        @Override
        public String getTypeName() {
            return "drawRectNode";
        }

        /**
         * Drawn only while the debug switch for rects is on.
         */
        @Override
        public void onDraw(Canvas canvas) {
            if(!SystemEffectDebug.isDrawRectEnabled()) {
                return;
            }
            // Example: at (10, 20) sized 100x50, the rect is drawn as 0,0,100,50 on the translated
            // canvas when translateEnabled is true, and as 10,20,110,70 when it is false.
            canvas.drawRect(this.translateEnabled ? 0 : posX, this.translateEnabled ? 0 : posY,
                    this.translateEnabled ? width : posX + width, this.translateEnabled ? height : posY + height, paint);
        }
    }

    public static final class RoundRectNode extends RectNode {
        public float radiusX, radiusY;
        public boolean useG2Path = true;
        /**
         * A static cache shared by every RoundRectNode. The method is looked up from the class of
         * the first canvas that has it and reused for all later canvases. While the lookup yields
         * null, it is retried on each draw.
         */
        public static Method g2RoundRectMethod;

        public RoundRectNode(Paint paint) {
            super(paint);
        }

        @Override
        public final String getTypeName() {
            return "drawRoundRectNode";
        }

        @Override
        public final void onDraw(Canvas canvas) {
            if(!SystemEffectDebug.isDrawRoundRectEnabled()) {
                return;
            }
            if(useG2Path) {
                try {
                    // prefer the canvas' drawG2RoundRect when the platform provides it
                    if(g2RoundRectMethod == null) {
                        g2RoundRectMethod = ReflectHdrUtils.findDeclaredMethod(canvas.getClass(), "drawG2RoundRect",
                                float.class, float.class, float.class, float.class, float.class, float.class, Paint.class);
                    }
                    // Reflection passes the float coordinates boxed. If the canvas class has no
                    // such method, the plain drawRoundRect is used instead.
                    if(g2RoundRectMethod != null) {
                        g2RoundRectMethod.invoke(canvas, this.translateEnabled ? 0 : posX, this.translateEnabled ? 0 : posY,
                                this.translateEnabled ? width : posX + width, this.translateEnabled ? height : posY + height,
                                radiusX, radiusY, paint);
                    } else {
                        canvas.drawRoundRect(this.translateEnabled ? 0 : posX, this.translateEnabled ? 0 : posY,
                                this.translateEnabled ? width : posX + width, this.translateEnabled ? height : posY + height,
                                radiusX, radiusY, paint);
                    }

                } catch (Exception e) {
                    // Any failure in the lookup, invoke or fallback inside the try is logged, and
                    // the shape is skipped for that frame.
                    AppUtils.logError("CanvasRender", "error: " + e);
                }
            } else {
                canvas.drawRoundRect(this.translateEnabled ? 0 : posX, this.translateEnabled ? 0 : posY,
                        this.translateEnabled ? width : posX + width, this.translateEnabled ? height : posY + height,
                        radiusX, radiusY, paint);
            }

        }
    }

    /**
     * posX and posY are the centre, which is also the rotation pivot chosen in drawNode.
     */
    public static class CircleNode extends Node {
        public float radius;

        public CircleNode(Paint paint) {
            super(paint);
        }

        @Override
        public final String getTypeName() {
            return "drawCircleNode";
        }

        @Override
        public void onDraw(Canvas canvas) {
            if(this.translateEnabled) {
                canvas.drawCircle(0, 0, radius, paint);
            } else {
                canvas.drawCircle(posX, posY, radius, paint);
            }
        }

        /**
         * Keeps the bounds equal to the diameter. Example: radius 20 gives width and height 40.
         */
        public void setRadius(float radius) {
            this.radius = radius;
            this.width = radius * 2;
            this.height = radius * 2;
        }
    }

    /**
     * Draws the circle squashed into an ellipse that fits the node's width and height.
     */
    public static final class ScaledCircleNode extends CircleNode {

        public ScaledCircleNode(Paint paint) {
            super(paint);
        }

        @Override
        public final void onDraw(Canvas canvas) {
            // squash the circle along its longer side so it fills the node's bounds as an ellipse
            if(this.height > this.width) {
                // Example: width 50 and height 100 give an x scale of 0.5, so a radius-50 circle
                // becomes 50 wide and 100 tall. The pivot is the centre, at the origin or at
                // (posX, posY). The scale is undone by drawNode's restore.
                canvas.scale(this.width / this.height, 1.f, this.translateEnabled ? 0 : posX, this.translateEnabled ? 0 : posY);
            } else {
                canvas.scale(1.f, this.height / this.width, this.translateEnabled ? 0 : posX, this.translateEnabled ? 0 : posY);
            }
            super.onDraw(canvas);
        }

        /**
         * Unlike CircleNode, this leaves width and height untouched. Both stay 0 until setSize, so
         * setSize must give positive bounds before the first draw.
         */
        @Override
        public final void setRadius(float radius) {
            super.radius = radius;
        }
    }

    public static final class PathNode extends Node {

        public Path path;
        public PathNode(Paint paint) {
            super(paint);
        }

        @Override
        public final String getTypeName() {
            return "drawPathNode";
        }

        /**
         * Drawn only while the debug switch for paths is on and a path is set. With
         * translateEnabled, the path's coordinates are node-local.
         */
        @Override
        public final void onDraw(Canvas canvas) {
            if(!SystemEffectDebug.isDrawPathEnabled()) {
                return;
            }
            if (this.path != null) {
                canvas.drawPath(this.path, paint);
            }
        }
    }

    /**
     * Draws triangles from raw arrays. Each vertex is two floats, and every three vertices (or
     * every three indices when indices are set) form one triangle.
     */
    public static class VertexNode extends Node {
        public float[] vertices;
        public float[] texCoords;
        public int[] colors;
        public short[] indices;
        public final Canvas.VertexMode mode = Canvas.VertexMode.TRIANGLES;

        public VertexNode(Paint paint) {
            super(paint);
        }


        @Override
        public final String getTypeName() {
            return "drawMeshNode";
        }

        @Override
        public final void onDraw(Canvas canvas) {
            // drawVertices takes the count of floats, not vertices. Example: one triangle is 6
            // floats, so the count is 6. Any texCoords array must cover that many floats, and
            // colors must cover count/2 entries. Nothing is drawn while vertices is null.
            var verticesLength = vertices == null ? 0 : vertices.length;
            if(vertices != null) {
                canvas.drawVertices(mode, verticesLength, vertices, 0, texCoords, 0, colors, 0, indices, 0, indices == null ? 0 : indices.length, paint);
            }
        }

        public final void setIndices(short[] indices) {
            this.indices = indices;
        }

        public final void setTexCoords(float[] texCoords) {
            this.texCoords = texCoords;
        }

        public final void setVertices(float[] vertices) {
            this.vertices = vertices;
        }
    }

    public static final class BitmapMeshNode extends Node {
        public BitmapMeshNode(Paint paint) {
            super(paint);
        }

        @Override
        public final String getTypeName() {
            return "drawBitmapMeshNode";
        }

        @Override
        public final void onDraw(Canvas canvas) {

        }
    }

    /**
     * Draws a blurred layer produced by BlurRenderer, optionally composited through layerPaint.
     */
    public static final class BlurNode extends Node {

        public final ArrayList<Node> children = new ArrayList<>();
        public final float scale;
        public Paint layerPaint = null;
        public float layerLeft = 0.f;
        public float layerTop = 0.f;
        public final BlurRenderer blurData;

        /**
         * sigma is handed to BlurRenderer.setRadius, and scale goes to both the renderer and the
         * canvas in onDraw.
         */
        public BlurNode(float scale, float sigma) {
            super(null);
            this.scale = scale;
            blurData = new BlurRenderer(scale);
            blurData.setRadius(sigma);
        }

        @Override
        public final String getTypeName() {
            return "drawBlurNode";
        }

        @Override
        public final void onDraw(Canvas canvas) {
            if(!SystemEffectDebug.isBlurNodeEnabled()) {
                return;
            }
            // RenderNode output can be drawn only on a hardware-accelerated canvas, so software
            // canvases get nothing.
            if(!canvas.isHardwareAccelerated()) {
                return;
            }
            canvas.scale(this.scale, this.scale);
            // The layer bounds use width and height as right and bottom, in the already scaled
            // coordinates. layerPaint applies when the layer is composited at restore.
            if(layerPaint != null) {
                canvas.saveLayer(this.layerLeft, this.layerTop, this.width, this.height, layerPaint);
            }
            // A new dispatcher is built on every draw and passed to renderContent. The RenderNode
            // that call returns is what gets drawn.
            var dispatcher = new MultiCallbackDispatcher(4, this);
            canvas.drawRenderNode(blurData.renderContent(dispatcher));
            if(layerPaint != null) {
                canvas.restore();
            }
        }

        /**
         * Position goes to the renderer's margins instead of posX and posY, so drawNode does not
         * translate this node.
         */
        @Override
        public final void setPosition(float x, float y) {
            this.blurData.marginX = x;
            this.blurData.marginY = y;
        }

        @Override
        public final void setSize(float width, float height) {
            super.width = width;
            super.height = height;
            // The node keeps the size for saveLayer and also forwards it to the renderer.
            this.blurData.setOffset(width, height);
        }

        public final void addChild(Node node) {
            children.add(node);
        }

        // the content node keeps a ratio of 1, only the output node gets the requested HDR ratio
        public final void setHdrRatio(float ratio){
            // Each node is skipped when null. The method is looked up again on every call, and any
            // reflection failure is silently ignored, leaving that node's HDR setting as it was.
            RenderNode contentNode = this.blurData.contentNode;
            if(contentNode != null) {
                try {
                    var m = ReflectHdrUtils.findDeclaredMethod(contentNode.getClass(), "setHdrInfo",
                            boolean.class, float.class);
                    m.setAccessible(true);
                    m.invoke(contentNode, true, 1.f);
                } catch (Exception e) {
                }
            }
            RenderNode outputNode = this.blurData.outputNode;
            if(outputNode != null) {
                try {
                    var m = ReflectHdrUtils.findDeclaredMethod(outputNode.getClass(), "setHdrInfo",
                            boolean.class, float.class);
                    m.setAccessible(true);
                    m.invoke(outputNode, true, ratio);
                } catch (Exception e) {
                }
            }
        }
    }


    public String debugText = null;
    public float debugX = 0, debugY = 0;
    public Paint debugPaint = null;

}
