/*
 * Draws a music-rhythm card by warping a mesh loaded from an asset and cross-fading the colors of
 * paired gradient nodes. The constructor queues a repeating phase task of length 10000 and a task
 * of length 250, both in group 1. onPhaseUpdate takes a progress fraction, stores the phase,
 * counts frames and blends node colors. Until setSize has loaded the mesh, drawNodes skips the
 * warp step, and afterwards it refreshes the mesh vertices from phase before the base class draws.
 * gradientGroups maps keys to maps of GradientNode entries, and only inner maps with exactly two
 * nodes are blended.
 */
package com.vivo.systemlighteffect.ambientlight;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;

import ambient.GradientNode;
import ambient.RhythmAnimationListener;
import lighteffect.animation.AnimationTask;
import com.vivo.app_manager.activity.MultiCallbackDispatcher;
import com.vivo.common.manager.CallbackAdapter;
import com.vivo.systemlighteffect.meshwarp.MeshWarpDataParser;
import app.canvas.effect.BaseCanvasEffect;
import app.util2.AppUtils;
import mesh.MeshData;
import app.util.AssetRequest;
import app.util.FileUtils2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class MusicRhythmCardAmbientEffect extends BaseCanvasEffect {
    /**
     * Grid buffer of 1166 by 530 with the header's grid columns and rows; texCoords are filled in
     * setSize and vertices on each draw.
     */
    public MeshData meshBuffer;
    public MeshWarpDataParser meshWarp;
    /**
     * Phase stored by onPhaseUpdate after wrapping and read by drawNodes to pick the mesh frame.
     */
    public float phase;
    /**
     * Counts animating phase updates in a cycle of 1 to 600: frames 1 to 300 blend one way, 301 to
     * 600 blend back.
     */
    public int frameCount;
    /**
     * 2 makes onPhaseUpdate do nothing, 3 makes it skip one update and switch to 1, and any other
     * value animates.
     */
    public int phaseState;
    public final int emptyKey;
    public final HashMap gradientGroups;
    public final Context context;

    public MusicRhythmCardAmbientEffect(Context context) {
        super(context);
        this.emptyKey = Integer.MIN_VALUE;
        HashMap effectGroups = new HashMap(2);
        this.gradientGroups = new HashMap();
        this.context = context;
        // repeatMode 1 with repeatCount Integer.MAX_VALUE keeps the phase task repeating for
        // practical purposes without end.
        AnimationTask phaseTask = new AnimationTask(0, 10000, new RhythmAnimationListener(this), new CallbackAdapter(2));
        phaseTask.repeatMode = 1;
        phaseTask.repeatCount = Integer.MAX_VALUE;
        addEffectToGroup(1, phaseTask);
        AnimationTask colorTask = new AnimationTask(0, 250, new MultiCallbackDispatcher(6, this), new RhythmAnimationListener(this));
        addEffectToGroup(1, colorTask);
    }

    @Override
    public final void setSize(int i, int i2, int i3, int i4) {
        super.setSize(i, i2, i3, i4);
        AppUtils.logDebug("onSizeChanged", "w:" + i + ",h:" + i2 + ",oldw:" + i3 + ",oldh:" + i4);
        // Each size change re-reads the asset and rebuilds the parser; a missing asset logs and
        // returns, leaving meshWarp and meshBuffer as they were, null on the first call, so
        // drawNodes skips the warp.
        byte[] meshData = FileUtils2.readAssetBytes(new AssetRequest(this.context, "sample/mesh_data_1166x530.bin"));
        if (meshData == null) {
            AppUtils.logError("MusicRhythmCardAmbientEffect", "meshData is null");
            return;
        }
        this.meshWarp = new MeshWarpDataParser();
        this.meshWarp.init(meshData);
        this.meshBuffer = new MeshData(1166, 530, this.meshWarp.header.gridColumns, this.meshWarp.header.gridRows);
        MeshWarpDataParser meshWarpDataParser = this.meshWarp;
        MeshWarpDataParser.MeshHeader meshHeader = meshWarpDataParser.header;
        // scaleX is view width over the header's reservedA and scaleY view height over reservedB;
        // width 1166 with reservedA 583 gives 2.
        float reservedA = (float) i / meshHeader.reservedA;
        float reservedB = (float) i2 / meshHeader.reservedB;
        MeshWarpDataParser.MeshFrameSource meshFrameSource = meshWarpDataParser.frameSource;
        meshFrameSource.scaleX = reservedA;
        meshFrameSource.scaleY = reservedB;
        // Texture coordinates are taken once at phase 0, while only the vertices follow phase in
        // drawNodes.
        meshFrameSource.getFrameData2(0.0f, this.meshBuffer.texCoords);
    }

    @Override
    public final void drawNodes(Canvas canvas) {
        if (!(this.meshWarp == null || this.meshBuffer == null)) {
            MeshWarpDataParser meshWarpDataParser = this.meshWarp;
            float f = this.phase;
            MeshData meshData = this.meshBuffer;
            // Vertices are refreshed from the current phase before each draw, only once setSize
            // has built both mesh objects.
            meshWarpDataParser.frameSource.getFrameData2(f, meshData.vertices);
            for (Map.Entry entry : (Set<Map.Entry>) this.gradientGroups.entrySet()) {
                if (((Integer) entry.getKey()).intValue() != this.emptyKey) {
                    ((Integer) entry.getKey()).intValue();
                }
                Map map = (Map) entry.getValue();
                if (map != null) {
                    Set entrySet = map.entrySet();
                    if (entrySet.size() != 2) {
                        break;
                    }
                    Iterator it = entrySet.iterator();
                    if (it.hasNext()) {
                        it.next();
                    }
                }
            }
        }
        super.drawNodes(canvas);
    }

    public static void onPhaseUpdate(MusicRhythmCardAmbientEffect musicRhythmCardAmbientEffect, float f) {
        // State 2 freezes everything; state 3 drops this single update and sets the state to 1.
        if (musicRhythmCardAmbientEffect.phaseState != 2) {
            if (musicRhythmCardAmbientEffect.phaseState == 3) {
                musicRhythmCardAmbientEffect.phaseState = 1;
                return;
            }
            // The reset happens before the increment, so frameCount cycles through 1 to 600.
            if (musicRhythmCardAmbientEffect.frameCount >= 600) {
                musicRhythmCardAmbientEffect.frameCount = 0;
            }
            float f2 = 0.0f + f;
            // A fraction above 1 wraps by one, so 1.25 becomes 0.25.
            if (f2 > 1.0f) {
                f2 -= 1.0f;
            }
            musicRhythmCardAmbientEffect.frameCount++;
            float f3 = 10000.0f * f2;
            float f4 = f3 >= 7500.0f ? f3 - 7500.0f : f3 >= 5000.0f ? f3 - 5000.0f : f3 >= 2500.0f ? f3 - 2500.0f : f3;
            float f5 = f4 / 2500.0f;
            float max = Math.max(f5, 0.0f);
            float max2 = Math.max(f5, 0.0f);
            ArgbEvaluator instance = ArgbEvaluator.getInstance();
            for (Map.Entry entry : (Set<Map.Entry>) musicRhythmCardAmbientEffect.gradientGroups.entrySet()) {
                Map map = (Map) entry.getValue();
                if (map != null) {
                    Set<Map.Entry> entrySet = map.entrySet();
                    // Inner maps without exactly two nodes are skipped.
                    if (entrySet.size() != 2) {
                        continue;
                    } else {
                        int[] firstColors = new int[2];
                        int[] secondColors = new int[2];
                        int secondColor0 = -1;
                        int firstKey = Integer.MIN_VALUE;
                        GradientNode firstNode = null;
                        GradientNode secondNode = null;
                        int firstColor0 = -1;
                        int secondColor1 = -1;
                        int firstColor1 = -1;
                        // The first entry in HashMap iteration order becomes firstNode and the
                        // other secondNode; the base colors are kept in locals because firstColors
                        // and secondColors are then overwritten with the blended results.
                        for (Map.Entry nodeEntry : entrySet) {
                            if (firstKey == Integer.MIN_VALUE) {
                                firstKey = ((Integer) nodeEntry.getKey()).intValue();
                                firstNode = (GradientNode) nodeEntry.getValue();
                                System.arraycopy(firstNode.baseColors, 0, firstColors, 0, 2);
                                firstColor0 = firstColors[0];
                                firstColor1 = firstColors[1];
                            } else {
                                secondNode = (GradientNode) nodeEntry.getValue();
                                System.arraycopy(secondNode.baseColors, 0, secondColors, 0, 2);
                                secondColor0 = secondColors[0];
                                secondColor1 = secondColors[1];
                            }
                        }
                        // 0.0033333334 is 1/300. In frames 1 to 300 each node moves from its own
                        // base colors toward the other's: frame 150 gives 0.5, the midpoint, and
                        // frame 300 a full swap. Frames 301 to 600 blend back, so frame 450 is
                        // again the midpoint and frame 600 restores the originals.
                        if (musicRhythmCardAmbientEffect.frameCount <= 300) {
                            firstColors[0] = (Integer) instance.evaluate(((float) musicRhythmCardAmbientEffect.frameCount) * 0.0033333334f, firstColor0, secondColor0);
                            firstColors[1] = (Integer) instance.evaluate(((float) musicRhythmCardAmbientEffect.frameCount) * 0.0033333334f, firstColor1, secondColor1);
                            firstNode.setColors(firstColors);
                            secondColors[0] = (Integer) instance.evaluate(((float) musicRhythmCardAmbientEffect.frameCount) * 0.0033333334f, secondColor0, firstColor0);
                            secondColors[1] = (Integer) instance.evaluate(((float) musicRhythmCardAmbientEffect.frameCount) * 0.0033333334f, secondColor1, firstColor1);
                            if (secondNode != null) {
                                secondNode.setColors(secondColors);
                            }
                        } else {
                            firstColors[0] = (Integer) instance.evaluate(((float) (musicRhythmCardAmbientEffect.frameCount - 300)) * 0.0033333334f, secondColor0, firstColor0);
                            firstColors[1] = (Integer) instance.evaluate(((float) (musicRhythmCardAmbientEffect.frameCount - 300)) * 0.0033333334f, secondColor1, firstColor1);
                            firstNode.setColors(firstColors);
                            secondColors[0] = (Integer) instance.evaluate(((float) (musicRhythmCardAmbientEffect.frameCount - 300)) * 0.0033333334f, firstColor0, secondColor0);
                            secondColors[1] = (Integer) instance.evaluate(((float) (musicRhythmCardAmbientEffect.frameCount - 300)) * 0.0033333334f, firstColor1, secondColor1);
                            if (secondNode != null) {
                                secondNode.setColors(secondColors);
                            }
                        }
                    }
                }
            }
            // phase is stored only on animating updates, so the mesh keeps its last phase while
            // frozen or skipped.
            musicRhythmCardAmbientEffect.phase = f2;
        }
    }
}
