/*
 * Robolectric test that sends one hover enter and one move over a single target through
 * ShadowHelper and checks which TargetCallback methods fire, and in what order. The callback is a
 * dynamic proxy that records each invoked method name. The hover view is an anonymous AbsHoverView
 * whose methods do nothing, so only the callback sequence is observed. The target is added and
 * updateTargets is called before any hover event is sent.
 */
package com.vivo.widget.hover.core;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.widget.hover.base.AbsHoverView;
import com.vivo.widget.hover.base.BaseHoverHandler;
import com.vivo.widget.hover.view.TargetView;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShadowHelperTest {

    @Test
    public void aPointerEnteringAndMovingOnATargetIsFollowedAndReported() {
        Context context = RuntimeEnvironment.getApplication();
        TargetView target = new TargetView(new View(context));
        // Hot spot and outer rect both span 0 to 100, so the points (50,50) and (60,50) used below
        // lie inside both.
        target.setHotSpot(0, 0, 100, 100);
        target.setOuterRect(0, 0, 100, 100);
        ShadowHelper helper = new ShadowHelper(context, new FrameLayout(context));
        List<String> heard = new ArrayList<>();
        // Every call is recorded by name and answered with null, which fits callback methods that
        // return nothing.
        helper.callback = (BaseHoverHandler.TargetCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {BaseHoverHandler.TargetCallback.class}, (proxy, method, args) -> {
                    heard.add(method.getName());
                    return null;
                });
        helper.hoverView = new AbsHoverView(context) {
            @Override public void updateBackground() { }
            @Override public void init(Rect rect, int value, Bitmap bitmap) { }
            @Override public void updateShape(int width, int height) { }
            @Override public void enter(int x, int y, int value, Rect fromRect, Rect toRect) { }
            @Override public void actionDown(int x, int y) { }
            @Override public void actionUp(int x, int y) { }
            @Override public void endAnimator() { }
            @Override public void exit(int x, int y, Rect rect) { }
            @Override public boolean isInAnimation() { return false; }
        };
        helper.targets.add(target);
        helper.updateTargets();
        helper.onHoverEnter(50, 50);
        // The last two arguments, 10 and 0, equal the step from (50,50) to (60,50).
        helper.onHoverMove(60, 50, 10, 0);
        // Exact list equality: an extra, missing or reordered callback fails.
        assertEquals(List.of("onTargetEnter", "onTargetMove"), heard);
    }
}
