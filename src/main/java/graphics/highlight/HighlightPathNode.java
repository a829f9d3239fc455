/*
 * A render-tree node that draws a highlight either through a plain path node or as a stroke mesh
 * painted by an edge-fade shader. setPath must run before anything is drawn: it lazily creates the
 * path node, or in mesh mode the vertex node with its shader. onDraw then rebuilds the mesh from
 * the stored path on every frame, with mode 0 using fixed widths and mode 1 using borderWidth.
 * setAlpha only acts in mode 1 and setScale only in mode 0, and both work by writing the shader's
 * alpha.
 */
package graphics.highlight;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.SystemProperties;

import java.util.ArrayList;

import app.lighteffect.EdgeFadeShader;
import app.blur2.RenderTree;
import app.blur2.StrokeMeshBuilder;
import app.util.SystemEffectDebug;
import app.visual.PathUtils;

/**
 * 高亮节点：useMesh 时以描边网格绘制，否则以路径绘制
 */
@Deprecated
public final class HighlightPathNode extends RenderTree.Node {
    /**
     * Fixed at construction; picks mesh drawing through shaderNode or plain drawing through
     * pathNode.
     */
    public final boolean useMesh;

    /**
     * In mesh mode only 0 and 1 do anything; any other value makes setPath create no node and
     * onDraw draw nothing.
     */
    public final int mode;

    /**
     * Created by the first setPath call when useMesh is false, using the paint passed to the
     * constructor.
     */
    public RenderTree.PathNode pathNode = null;

    /**
     * Created once, by the first setPath call in mesh mode; it receives fresh vertex,
     * texture-coordinate and index arrays on each draw.
     */
    public RenderTree.VertexNode shaderNode = null;
    public final StrokeMeshBuilder meshBuilder = new StrokeMeshBuilder();

    /**
     * Returned by getTypeName; setPath overwrites it to tell which kind of node was built.
     */
    public String nodeName = "drawHLPathNode";

    /**
     * Kept in 0..1, converted by setAlpha from a 0..255 input.
     */
    public float alpha = 0.0f;     // 透明度

    /**
     * Multiplies alpha before it reaches the shader, e.g. an input of 128 gives 128/255 ≈ 0.502 ×
     * 1.49 ≈ 0.748.
     */
    public float alphaScale = 1.49f;    // 透明度缩放系数

    // 描边宽度
    public float borderWidth = 30.0f;

    // 缩放
    public float scale = 1.0f;

    public Path path;

    /**
     * Set as the vertex node's paint shader, so later alpha changes reach drawing without
     * rebuilding the paint.
     */
    public EdgeFadeShader shader;

    public HighlightPathNode(Paint paint, boolean useMesh, int mode) {
        super(paint);
        this.useMesh = useMesh;
        this.mode = mode;
    }

    @Override
    public final String getTypeName() {
        return nodeName;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Draws nothing until setPath has created the matching node.
        if (useMesh) {
            if (shaderNode != null && path != null) {
                switch (mode) {
                    // Mode 0 passes fixed numbers to buildMesh, so borderWidth has no effect in
                    // this mode.
                    case 0 -> {
                        // 使用默认描边宽度
                        meshBuilder.buildMesh(PathUtils.measurePathPoints(path),
                                20.0f,
                                3.0f);
                        // The mesh is rebuilt and uploaded on every frame, so a path changed in
                        // place shows up on the next draw.
                        shaderNode.setVertices(meshBuilder.getVertices());
                        shaderNode.setTexCoords(meshBuilder.getTexCoords());
                        shaderNode.setIndices(meshBuilder.getIndices());
                    }
                    case 1 -> {
                        ArrayList<Float[]> pathPoints = PathUtils.measurePathPoints(path);
                        // 利用SystemProperty修改相关参数
                        if (SystemEffectDebug.isEnabled()) {
                            // Debug override, defaulting to 30; it is stored in the field and
                            // stays in effect for later frames.
                            borderWidth = SystemProperties.getInt("persist.debug.systemeffect.borderWidth", 30);
                        }
                        meshBuilder.buildMesh(pathPoints,
                                borderWidth,
                                0.0f);
                        shaderNode.setVertices(meshBuilder.getVertices());
                        shaderNode.setTexCoords(meshBuilder.getTexCoords());
                        shaderNode.setIndices(meshBuilder.getIndices());
                    }
                    default -> {
                        // Returning here skips the draw call below.
                        return;
                    }
                }
                // Runs only after the three mesh arrays have been set by one of the cases above.
                shaderNode.onDraw(canvas);
            }
        } else {
            if (pathNode != null) {
                pathNode.onDraw(canvas);
            }
        }
    }

    /**
     * In mode 1, scales the 0..255 input to 0..1 and sends alpha times alphaScale to the shader;
     * for example 255 gives 1.0 × 1.49 = 1.49. Other modes ignore the call entirely.
     */
    public void setAlpha(int alpha) {
        if (mode == 1) {
            this.alpha = alpha / 255.0f;
            if (shader != null) {
                // 利用SystemProperty修改相关参数
                if (SystemEffectDebug.isEnabled()) {
                    // Debug override read as an integer and divided by 255, so the default 255
                    // gives 1.0 and replaces the 1.49 default.
                    alphaScale = SystemProperties.getInt("persist.debug.systemeffect.alphaScale", 255) / 255.0f;
                }
                shader.setAlpha(this.alpha * alphaScale);
            }
        }
    }

    /**
     * Only mode 0 uses scale, and it reaches the shader as its alpha rather than as a geometric
     * scale.
     */
    public void setScale(float scale) {
        if (mode == 0) {
            this.scale = scale;
            if (shader != null) {
                shader.setAlpha(scale);
            }
        }
    }

    public void setPath(Path path) {
        if (useMesh) {
            // The path is stored only when the vertex node is first created in mesh mode.
            if (shaderNode == null) {
                switch (mode) {
                    case 0 -> {
                        Paint paint = new Paint();
                        shader = new EdgeFadeShader();
                        // Uses the stored scale, so a setScale call made before setPath still
                        // takes effect.
                        shader.setAlpha(scale);
                        paint.setShader(shader);
                        shaderNode = new RenderTree.VertexNode(paint);
                        this.path = path;
                        nodeName = "drawHLMeshNode0";
                    }
                    case 1 -> {
                        Paint paint = new Paint();
                        shader = new EdgeFadeShader();
                        // Uses the stored alpha and alphaScale, so a setAlpha call made before
                        // setPath still takes effect.
                        shader.setAlpha(alpha * alphaScale);
                        paint.setShader(shader);
                        shaderNode = new RenderTree.VertexNode(paint);
                        this.path = path;
                        nodeName = "drawHLMeshNode1";
                    }
                    default -> {
                    }
                }
            }
        } else {
            if (pathNode == null) {
                pathNode = new RenderTree.PathNode(paint);
                nodeName = "drawHLPathNode";
            }
            // In path mode the path is replaced on every call.
            pathNode.path = path;
        }

    }
}
