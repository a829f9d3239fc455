/*
 * Stacks a gradient transition view under a smear view in a frame layout and switches between a
 * circle state and a loading state. initViews builds both children at full size, hides the
 * transition view, hooks a listener onto the smear view and starts in the circle state. The static
 * changeStatType is the outside way into the private state switch.
 */
package com.vivo.systemlighteffect.smear;

import android.content.Context;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.effects.DialogTaskRunner;

/**
 * Circle to Search 组合视图
 * 整合 CircleSearchTransitionView 和 SmearView，响应 State 变化
 */
@Deprecated
public class CircleToSearchView extends FrameLayout {

    public CircleSearchTransitionView circleSearchView;
    public SmearView smearView;

    public enum State {
        CIRCLE,
        LOADING,
    }

    public interface CircleSearchStateListener {
    }

    /** Hears the smear end on behalf of its view, which then turns to loading. */
    public static final class Listener implements SmearView.OnSmearStateListener {
        public final CircleToSearchView owner;

        public Listener(CircleToSearchView owner) {
            this.owner = owner;
        }
    }

    public CircleToSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CircleToSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    // 静态入口，切换视图状态
    public static void changeStatType(CircleToSearchView view, State newState) {
        view.setStatType(newState);
    }

    public final void initViews(Context context) {
        // CircleSearchTransition View
        circleSearchView = new CircleSearchTransitionView(context);
        // The one-argument constructor skips setup, so path and strokeWidth are assigned here
        // before initEffects, which reads strokeWidth for its blur radius.
        circleSearchView.path = new Path();
        circleSearchView.strokeWidth = 30;
        circleSearchView.initEffects();
        // Starts hidden, taking no layout space.
        circleSearchView.setVisibility(GONE);
        LayoutParams circleParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        circleSearchView.setLayoutParams(circleParams);
        // Added first, so the smear view added after it draws on top.
        addView(circleSearchView);

        // SmearView 涂抹视图
        smearView = new SmearView(context);
        smearView.setSmearType(SmearView.SmearType.CIRCLE_SEARCH);
        LayoutParams smearParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        smearView.setLayoutParams(smearParams);
        addView(smearView);

        // The listener keeps a reference to this view as its owner.
        smearView.setOnSmearStateListener(new Listener(this));

        // 默认显示圆形搜索状态
        setStatType(State.CIRCLE);
    }

    public void setOnCircleSearchStateListener(CircleSearchStateListener listener) {
    }

    /**
     * LOADING fades the smear view out over one second and, once the fade ends, runs a
     * DialogTaskRunner built with this view. CIRCLE leaves everything as it is, which is why the
     * initial call in initViews changes nothing.
     */
    private void setStatType(State newState) {
        switch (newState) {
            case LOADING:
                // 淡出 SmearView
                smearView.animate()
                        .alpha(0f)
                        .setDuration(1000)
                        .withEndAction(new DialogTaskRunner(15, this))
                        .start();
                break;
            case CIRCLE:
                break;
        }
    }

    /**
     * 获取 SmearView
     */
    public SmearView getmSmearView() {
        return smearView;
    }
}
