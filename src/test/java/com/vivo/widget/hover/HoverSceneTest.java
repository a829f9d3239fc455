/*
 * Builds targets under one parent that share a SegmentScene and registers them with a
 * HoverSceneResolver. It then checks the hot rects the resolver gives the scene and the regions
 * SceneProvider reports. A second test clears one target in two steps. Hot spots depend only on
 * the left offset passed to the helper, so offsets 0, 50 and 200 give spans 0–40, 50–90 and
 * 200–240.
 */
package com.vivo.widget.hover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.vivo.widget.hover.scene.SegmentScene;
import com.vivo.widget.hover.view.TargetView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import hover.scene.HoverSceneResolver;
import provider.SceneProvider;

@RunWith(RobolectricTestRunner.class)
public class HoverSceneTest {

    private static TargetView target(Activity activity, LinearLayout parent, SegmentScene scene, int left) {
        View view = new View(activity);
        parent.addView(view);
        TargetView target = new TargetView(view, 40, 40, 8, scene, parent);
        // Each hot spot is a 40 by 40 square starting at left; for left 50 it is (50, 0, 90, 40).
        target.setHotSpot(left, 0, left + 40, 40);
        return target;
    }

    @Test
    public void targetsCloseTogetherShareOneHoverRegionAndGapsAreOutside() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout parent = new LinearLayout(activity);
        SegmentScene scene = new SegmentScene();
        TargetView first = target(activity, parent, scene, 0);
        TargetView second = target(activity, parent, scene, 50);
        TargetView far = target(activity, parent, scene, 200);
        ConcurrentHashMap<View, List<TargetView>> targets = new ConcurrentHashMap<>();
        // The list holds the targets in the reverse of their left-to-right order.
        targets.put(parent, new ArrayList<>(Arrays.asList(far, second, first)));

        HoverSceneResolver resolver = new HoverSceneResolver();
        resolver.onRegister(targets);
        SceneProvider provider = new SceneProvider(resolver);

        // Two rects: the 10 px gap between 0–40 and 50–90 is bridged into one region, while
        // 200–240 stands apart.
        assertEquals(2, scene.getHotRects().size());
        // x 45 lies in the gap between the first two targets yet counts as inside, while x 150
        // falls in the 90–200 gap and does not.
        assertTrue(provider.isInRegion(45, 20, null));
        assertFalse(provider.isInRegion(150, 20, null));
        assertTrue(provider.isInRegion(210, 20, scene));
        assertSame(scene, resolver.getNextScene(second));
    }

    @Test
    public void clearingATargetPutsItsViewBackAndEmptiesItsRects() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout parent = new LinearLayout(activity);
        TargetView target = target(activity, parent, new SegmentScene(), 10);
        View view = target.getTargetView();
        view.setAlpha(0.3f);
        view.setScaleX(1.2f);
        target.setOuterRect(0, 0, 60, 60);

        // With only the middle flag set, the view's alpha and scale go back to 1 but the hot spot
        // stays. The later call, with the first and third flags set, empties both the hot spot and
        // the outer rect.
        target.clearTarget(false, true, false);
        assertEquals(1.0f, view.getAlpha(), 0f);
        assertEquals(1.0f, view.getScaleX(), 0f);
        assertFalse(target.getHotSpot().isEmpty());

        target.clearTarget(true, false, true);
        assertTrue(target.getHotSpot().isEmpty());
        assertTrue(target.getOuterRect().isEmpty());
    }
}
