/*
 * Draws a hover shadow that follows a pointer and snaps to registered target views. Hover events
 * come in through onHoverEnter, onHoverMove and onHoverExit. findTarget picks a primaryTarget
 * whose hot spot holds the point, and status then decides what happens next: the shadow animates
 * to a new target, moves with the pointer inside a scene region, or is laid out away. onHoverMove
 * marks a target being left in tertiaryTarget and a target being entered in mSecondaryTarget, then
 * passes them to the animator and clears them at the end of each call. onTargetsChanged,
 * applyChanges and resetPointer use the stored lastX and lastY to check the current target again.
 */
package com.vivo.widget.hover.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;

import app.logging.SystemCompatUtils;

import hover.HoverLog;
import com.vivo.widget.hover.R;
import com.vivo.widget.hover.base.HoverEventHelper;
import com.vivo.widget.hover.base.HoverShadowView;
import com.vivo.widget.hover.base.Scene;
import provider.SceneProvider;
import hover.scene.HoverSceneResolver;
import com.vivo.widget.hover.view.MultiShadowView;
import com.vivo.widget.hover.view.TargetView;

import java.util.List;
import java.util.Map;

/**
 * Shares shadowView, overlay, animator, targetMap, lastX/lastY and the three target fields with
 * the base helper. All methods here read and write them in place.
 */
public class MultiShadowHelper extends HoverEventHelper {
    /**
     * True from the move animation's start until it ends or is cancelled. While it is set,
     * onHoverMove in TARGET state does not move the shadow through the scene.
     */
    public boolean animating;
    /**
     * The target dropped by onTargetsChanged. In NONE state, onHoverMove will not lay out to this
     * target again until the pointer is over a different target or over no target.
     */
    public TargetView exitedTarget;
    /**
     * Created on the first animateToTarget call and reused after that, so its listeners are added
     * only once.
     */
    public ObjectAnimator hoverAnimator;
    /**
     * targetWidth and targetHeight are the start size for the next animateToTarget. onHoverMove
     * copies them from the target being left.
     */
    public int targetHeight;
    public int targetWidth;

    /**
     * The rectangle the shadow is laid out in. Enter, each animation frame, the NONE-state pointer
     * offset and onTargetsChanged all rewrite it in place.
     */
    public final Rect hoverRegion = new Rect();

    /**
     * Changed by findTarget (TARGET on success), by layoutOut (NONE) and by onHoverMove (REGION).
     */
    public Status status = Status.NONE;

    /**
     * Cubic Bezier easing with control points (0.26, 0.11) and (0.26, 1.0), used for every move
     * between targets.
     */
    public final PathInterpolator interpolator = new PathInterpolator(0.26F, 0.11F, 0.26F, 1.0F);

    /**
     * Its scene field may be null. Each reader checks for null and falls back, for example to a
     * 150 ms duration or to offsets of 0.05.
     */
    public final SceneProvider sceneProvider = new SceneProvider(new HoverSceneResolver());

    /**
     * The declaration order of these constants is relied on by onHoverMove, which switches on
     * ordinal() values.
     */
    public enum Status {
        /**
         * Ordinal 0: the shadow sits on primaryTarget and the pointer is inside its hot spot.
         */
        TARGET,
        /**
         * Ordinal 1: the pointer has left the hot spot, but primaryTarget is kept while the
         * pointer stays inside its scene region and parent.
         */
        REGION,
        /**
         * Ordinal 2: there is no engaged target, and the shadow is shifted by the pointer's
         * movement.
         */
        NONE
    }

    /**
     * The base helper receives a new MultiShadowView as the shadowView that every method here lays
     * out.
     */
    public MultiShadowHelper(Context context) {
        super(context, new MultiShadowView(context));
    }

    /**
     * Animates the shadow from where it is now onto primaryTarget. Width and height go from the
     * old size to the target size. The center goes from hoverRegion's center to the hot spot's
     * center. Translation goes back to zero. Callers must set primaryTarget first, and set
     * targetWidth and targetHeight when no animation is running.
     */
    public final void animateToTarget() {
        if (this.hoverAnimator == null) {
            ObjectAnimator objectAnimator = new ObjectAnimator();
            this.hoverAnimator = objectAnimator;
            objectAnimator.setInterpolator(this.interpolator);
            this.hoverAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override // android.animation.ValueAnimator.AnimatorUpdateListener
                public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // Each frame moves hoverRegion by the gap between its current center and the
                    // animated center. For example, a center of 100 and an animated positionX of
                    // 112 give an offset of 12, so the center becomes 112. Width and height go
                    // only to updateShape and do not resize hoverRegion.
                    int offsetX = ((Integer) valueAnimator.getAnimatedValue("positionX")).intValue() - MultiShadowHelper.this.hoverRegion.centerX();
                    int offsetY = ((Integer) valueAnimator.getAnimatedValue("positionY")).intValue() - MultiShadowHelper.this.hoverRegion.centerY();
                    int width = ((Integer) valueAnimator.getAnimatedValue("width")).intValue();
                    int height = ((Integer) valueAnimator.getAnimatedValue("height")).intValue();
                    float translationX = ((Float) valueAnimator.getAnimatedValue("translationX")).floatValue();
                    float translationY = ((Float) valueAnimator.getAnimatedValue("translationY")).floatValue();
                    MultiShadowHelper multiShadowHelper = MultiShadowHelper.this;
                    HoverShadowView hoverShadowView = multiShadowHelper.shadowView;
                    if (hoverShadowView != null) {
                        hoverShadowView.setTranslationX(translationX);
                        multiShadowHelper.shadowView.setTranslationY(translationY);
                        multiShadowHelper.shadowView.updateShape(width, height);
                        multiShadowHelper.hoverRegion.offset(offsetX, offsetY);
                        HoverShadowView hoverShadowView2 = multiShadowHelper.shadowView;
                        Rect rect = multiShadowHelper.hoverRegion;
                        hoverShadowView2.updateLayout(rect.left, rect.top, rect.right, rect.bottom);
                        multiShadowHelper.shadowView.invalidate();
                    }
                }
            });
            this.hoverAnimator.addListener(new AnimatorListenerAdapter() {
                @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
                public final void onAnimationCancel(Animator animator) {
                    // Cancel and end both clear animating, so a cancelled retarget leaves the flag
                    // false until the next start sets it again.
                    MultiShadowHelper.this.animating = false;
                }

                @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
                public final void onAnimationEnd(Animator animator) {
                    MultiShadowHelper.this.animating = false;
                }

                @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
                public final void onAnimationStart(Animator animator) {
                    // The shadow is added to the overlay while invisible, so it becomes visible
                    // here at the first frame.
                    HoverShadowView hoverShadowView = MultiShadowHelper.this.shadowView;
                    if (hoverShadowView != null) {
                        hoverShadowView.setVisibility(View.VISIBLE);
                    }
                    MultiShadowHelper.this.animating = true;
                }
            });
        }
        Scene durationScene = (Scene) this.sceneProvider.scene;
        // The duration can depend on the scene and the new target. With no scene it is 150 ms.
        this.hoverAnimator.setDuration(durationScene != null ? durationScene.getDuration(this.primaryTarget) : 150L);
        if (this.shadowView != null) {
            HoverShadowView hoverShadowView = this.shadowView;
            hoverShadowView.setVisibility(View.VISIBLE);
            // Any running animation of the shadow's own is finished before the move animation
            // takes over its layout.
            hoverShadowView.endAnimator();
        }
        int startWidth = this.targetWidth;
        int startHeight = this.targetHeight;
        // If the pointer reaches a new target mid-animation, the animation continues from the size
        // it has reached instead of jumping back to targetWidth/targetHeight. cancel fires
        // onAnimationCancel before the restart.
        if (this.hoverAnimator.isRunning()) {
            startWidth = ((Integer) this.hoverAnimator.getAnimatedValue("width")).intValue();
            startHeight = ((Integer) this.hoverAnimator.getAnimatedValue("height")).intValue();
            this.hoverAnimator.cancel();
        }
        // Only a move from one target straight to another sets both fields. In that case
        // hoverRegion is centered on the shadow's current center, using the largest outer size
        // among the new target's siblings, before the animation starts from it.
        if (!(this.tertiaryTarget == null || this.mSecondaryTarget == null)) {
            Scene oldScene = (Scene) this.sceneProvider.scene;
            if (oldScene != null) {
                oldScene.getNextScene(this.tertiaryTarget);
            }
            TargetView newTarget = this.mSecondaryTarget;
            Scene newScene = (Scene) this.sceneProvider.scene;
            if (newScene != null) {
                newScene.getNextScene(newTarget);
            }
            int[] size = getMaxOuterSize(this.mSecondaryTarget);
            int halfWidth = size[0] / 2;
            int halfHeight = size[1] / 2;
            // The shadow's center is computed as left plus half its width. For example, left 40
            // and right 140 give 90. A size of 60 then gives a region from 60 to 120.
            int left = this.shadowView.getLeft() + ((this.shadowView.getRight() - this.shadowView.getLeft()) / 2);
            int top = this.shadowView.getTop() + ((this.shadowView.getBottom() - this.shadowView.getTop()) / 2);
            this.hoverRegion.set(left - halfWidth, top - halfHeight, left + halfWidth, top + halfHeight);
            this.shadowView.setPivot(this.hoverRegion.width() / 2, this.hoverRegion.height() / 2);
            HoverShadowView hoverShadowView2 = this.shadowView;
            Rect rect = this.hoverRegion;
            hoverShadowView2.updateLayout(rect.left, rect.top, rect.right, rect.bottom);
        }
        // The values are read when the animation is set up. positionX/positionY therefore start at
        // the region center as it stands after the re-centering above.
        PropertyValuesHolder ofInt = PropertyValuesHolder.ofInt("width", startWidth, this.primaryTarget.getWidth());
        PropertyValuesHolder ofInt2 = PropertyValuesHolder.ofInt("height", startHeight, this.primaryTarget.getHeight());
        PropertyValuesHolder ofInt3 = PropertyValuesHolder.ofInt("positionX", this.hoverRegion.centerX(), this.primaryTarget.getHotSpot().centerX());
        PropertyValuesHolder ofInt4 = PropertyValuesHolder.ofInt("positionY", this.hoverRegion.centerY(), this.primaryTarget.getHotSpot().centerY());
        PropertyValuesHolder ofFloat = PropertyValuesHolder.ofFloat("translationX", this.shadowView.getTranslationX(), 0.0f);
        PropertyValuesHolder ofFloat2 = PropertyValuesHolder.ofFloat("translationY", this.shadowView.getTranslationY(), 0.0f);
        if (HoverLog.enabled) {
            StringBuilder sb = new StringBuilder("width: (");
            sb.append(startWidth);
            sb.append(", ");
            sb.append(this.primaryTarget.getWidth());
            sb.append(");height: (");
            sb.append(startHeight);
            sb.append(", ");
            sb.append(this.primaryTarget.getHeight());
            sb.append(");positionX: (");
            sb.append(this.hoverRegion.centerX());
            sb.append(", ");
            sb.append(this.primaryTarget.getHotSpot().centerX());
            sb.append(");positionY: (");
            sb.append(this.hoverRegion.centerY());
            sb.append(", ");
            sb.append(this.primaryTarget.getHotSpot().centerY());
            sb.append(");translationX: (");
            sb.append(this.shadowView.getTranslationX());
            sb.append(", translationY: (");
            sb.append(this.shadowView.getTranslationY());
            sb.append(", mHoverRegion: (");
            sb.append(this.hoverRegion);
            HoverLog.logDebug(sb.toString());
        }
        // setValues replaces the previous run's holders, so the update listener always reads this
        // run's six properties.
        this.hoverAnimator.setValues(ofInt, ofInt2, ofInt3, ofInt4, ofFloat, ofFloat2);
        this.hoverAnimator.start();
    }

    /**
     * Finds the first target under (x, y) that is fully visible, not covered and enabled. It
     * stores that target as primaryTarget, sets status to TARGET and returns true. When it returns
     * false, primaryTarget and status keep their old values, which onHoverMove depends on.
     */
    public final boolean findTarget(int x, int y) {
        boolean found = false;
        for (Map.Entry<View, List<TargetView>> entry : this.targetMap.entrySet()) {
            View key = entry.getKey();
            // A key view inside a ViewGroup is searched only if it is that parent's first hover
            // child. Keys with no such parent are always searched.
            if (key != null && key.getParent() != null && key.getParent() instanceof ViewGroup) {
                View firstHoverChild = SystemCompatUtils.getFirstHoverChild((ViewGroup) key.getParent());
                if (firstHoverChild == null || firstHoverChild != key) {
                    continue;
                }
            }
            List<TargetView> value = entry.getValue();
            if (value != null) {
                targets:
                for (TargetView target : value) {
                    // Only targets whose hot spot contains the point are tested further. The
                    // remaining checks work on the wrapped view.
                    if (target.getHotSpot().contains(x, y)) {
                        View targetView = target.getTargetView();
                        Rect rect = new Rect();
                        // The whole view must be on screen. For example, a view measured 100 px
                        // tall with only 60 px visible fails and is skipped.
                        boolean globalVisibleRect = targetView.getGlobalVisibleRect(rect);
                        int visibleHeight = rect.bottom - rect.top;
                        boolean heightVisible = visibleHeight >= targetView.getMeasuredHeight();
                        int visibleWidth = rect.right - rect.left;
                        boolean widthVisible = visibleWidth >= targetView.getMeasuredWidth();
                        if (globalVisibleRect && heightVisible && widthVisible) {
                            Rect targetRect = new Rect();
                            // Fills a second rectangle with the same visible bounds, used for the
                            // overlap tests while walking up the tree.
                            targetView.getGlobalVisibleRect(targetRect);
                            View view = targetView;
                            // Skip the target when an ancestor is hidden or a clickable later sibling covers at least 30% of it
                            while (view.getParent() instanceof ViewGroup) {
                                ViewGroup viewGroup = (ViewGroup) view.getParent();
                                // A hidden ancestor at any level rules out this target, and the
                                // search goes on with the next target in the list.
                                if (viewGroup.getVisibility() != View.VISIBLE) {
                                    if (HoverLog.enabled) {
                                        HoverLog.logDebug("parent not visible, target = " + targetView + ", parent = " + viewGroup);
                                    }
                                    continue targets;
                                }
                                // Only children after the current view in the parent's child order
                                // are tested, because in the default drawing order they are drawn
                                // on top of it.
                                for (int index = viewGroup.indexOfChild(view) + 1; index < viewGroup.getChildCount(); index++) {
                                    View childAt = viewGroup.getChildAt(index);
                                    if (childAt == null || childAt.getVisibility() == View.VISIBLE) {
                                        Rect siblingRect = new Rect();
                                        childAt.getGlobalVisibleRect(siblingRect);
                                        if (Rect.intersects(targetRect, siblingRect)) {
                                            Rect overlapRect = new Rect(Math.max(targetRect.left, siblingRect.left), Math.max(targetRect.top, siblingRect.top), Math.min(targetRect.right, siblingRect.right), Math.min(targetRect.bottom, siblingRect.bottom));
                                            // Example: for a 100x100 target (10000 px) the limit
                                            // is 3000. A clickable sibling overlapping 50x60
                                            // blocks the target, while an overlap of 50x59 does
                                            // not. Siblings that are not clickable, long-clickable
                                            // or focusable never block it.
                                            if (((double) (targetRect.width() * targetRect.height())) * 0.3d <= ((double) (overlapRect.width() * overlapRect.height())) && (childAt.isClickable() || childAt.isLongClickable() || childAt.isFocusable())) {
                                                if (HoverLog.enabled) {
                                                    StringBuilder sb = new StringBuilder();
                                                    sb.append("intersect, target = ");
                                                    sb.append(targetView);
                                                    sb.append(", brother = ");
                                                    sb.append(childAt);
                                                    sb.append(", viewRect:");
                                                    sb.append(targetRect);
                                                    sb.append(", otherViewRect:");
                                                    sb.append(siblingRect);
                                                    HoverLog.logDebug(sb.toString());
                                                }
                                                continue targets;
                                            }
                                        }
                                    }
                                }
                                // Climbs one level, so that siblings of each ancestor are tested
                                // against the same target rectangle.
                                view = viewGroup;
                            }
                            // Disabled views are skipped only after they pass the visibility walk,
                            // and the search continues with the next target.
                            if (!targetView.isEnabled()) {
                                if (HoverLog.enabled) {
                                    HoverLog.logDebug("isViewCovered, isEnabled false : " + targetView);
                                }
                                continue;
                            }
                            this.primaryTarget = target;
                            this.status = Status.TARGET;
                            found = true;
                            // This ends the scan of this entry's list. The check below then stops
                            // the scan over entries, so the first match in map iteration order
                            // wins.
                            break;
                        } else if (HoverLog.enabled) {
                            StringBuilder sb = new StringBuilder("totalViewVisible false, target = ");
                            sb.append(targetView);
                            sb.append(", partVisible : ");
                            sb.append(globalVisibleRect);
                            sb.append(", totalHeightVisible : ");
                            sb.append(heightVisible);
                            sb.append(", totalWidthVisible : ");
                            sb.append(widthVisible);
                            sb.append(", currentViewRect : ");
                            sb.append(rect);
                            sb.append(", view.getMeasuredHeight() : ");
                            sb.append(targetView.getMeasuredHeight());
                            sb.append(", view.getMeasuredWidth() : ");
                            sb.append(targetView.getMeasuredWidth());
                            sb.append(", view.getTranslationX() : ");
                            sb.append(targetView.getTranslationX());
                            sb.append(", view.getTranslationY() : ");
                            sb.append(targetView.getTranslationY());
                            HoverLog.logDebug(sb.toString());
                        }
                    }
                }
                if (found) {
                    break;
                }
            }
        }
        return found;
    }

    /**
     * Returns the outer size to use for the shadow. It starts from the target's own outer
     * rectangle and moves to a sibling's size only when that sibling is at least as wide and at
     * least as tall. For example, from 80x40, a sibling of 100x40 is taken and one of 120x30 is
     * not. Siblings are the targets registered under the same parent, so the result can depend on
     * list order.
     */
    public final int[] getMaxOuterSize(TargetView targetView) {
        int width = targetView.getOuterRect().width();
        int height = targetView.getOuterRect().height();
        View parent = targetView.getParent();
        if (parent != null) {
            List<TargetView> list = this.targetMap.get(parent);
            if (list != null) {
                for (TargetView sibling : list) {
                    Rect outerRect = sibling.getOuterRect();
                    // The test needs both dimensions at once, so the result is never smaller than
                    // the starting size in either dimension.
                    if (outerRect.width() >= width && outerRect.height() >= height) {
                        width = outerRect.width();
                        height = outerRect.height();
                    }
                }
            }
        }
        return new int[]{width, height};
    }

    @Override // com.vivo.widget.hover.base.HoverEventHelper
    public final void applyChanges() {
        if (this.primaryTarget != null && this.primaryTarget.getHotSpot().isEmpty()) {
            HoverLog.logDebug("update hover region, layout out target");
            layoutOut(this.lastX, this.lastY, true);
        }
        Scene scene = (Scene) this.sceneProvider.scene;
        if (scene != null) {
            scene.onRegister(this.targetMap);
        }
    }

    /**
     * Sets up a fresh hover. It places an invisible shadow of
     * pointer-radius size at the point, adds it to the overlay, and snaps it to a target if one is
     * under the pointer.
     */
    @Override // com.vivo.widget.hover.base.HoverEventHelper
    public final void onHoverEnter(float x, float y) {
        int roundX = Math.round(x);
        int roundY = Math.round(y);
        HoverLog.logInfo("handleHoverEnter: (" + roundX + ", " + roundY + ")");
        // lastX and lastY hold the last rounded x and y. They are used later by
        // applyChanges, onTargetsChanged and resetPointer to re-evaluate the pointer
        // position.
        this.lastX = roundX;
        this.lastY = roundY;
        this.shadowView.setCurrentX(roundX);
        this.shadowView.setCurrentY(roundY);
        // The shadow starts as a square with sides of twice the pointer radius, centered on the
        // point. For example, a radius of 12 at (100, 50) gives (88, 38, 112, 62).
        int dimensionPixelSize = this.context.getResources().getDimensionPixelSize(R.dimen.vigour_pointer_radius);
        this.hoverRegion.set(roundX - dimensionPixelSize, roundY - dimensionPixelSize, roundX + dimensionPixelSize, roundY + dimensionPixelSize);
        this.shadowView.init(this.hoverRegion, dimensionPixelSize, null);
        // The shadow is added while invisible. It is shown by layoutToTarget
        // or by the move animation's start listener.
        this.shadowView.setVisibility(View.INVISIBLE);
        this.overlay.add(this.shadowView);
        // The callback receives this helper so that it can report the shadow's animation events
        // back to it.
        this.shadowView.setAnimatorListener(new HelperCallback(this));
        this.shadowView.setExit(false);
        // Status is reset before the search. If findTarget fails, the hover starts in NONE with
        // the shadow following the pointer.
        this.status = Status.NONE;
        if (findTarget(roundX, roundY)) {
            layoutToTarget(roundX, roundY);
            this.status = Status.TARGET;
            // Entering a target at hover start gets the same onPressUp signal that onHoverMove
            // sends for a newly entered target.
            this.animator.onPressUp(this.primaryTarget);
            HoverLog.logDebug("layout to target: " + this.primaryTarget.getTargetView());
        }
    }

    @Override // com.vivo.widget.hover.base.HoverEventHelper
    public final void onTouchUp(float x, float y) {
        int roundX = Math.round(x);
        int roundY = Math.round(y);
        StringBuilder sb = new StringBuilder();
        sb.append("action up: (");
        sb.append(roundX);
        sb.append(", ");
        sb.append(roundY);
        sb.append(")");
        HoverLog.logInfo(sb.toString());
        this.lastX = roundX;
        this.lastY = roundY;
        this.shadowView.setCurrentX(roundX);
        this.shadowView.setCurrentY(roundY);
        if (this.primaryTarget != null) {
            try {
                this.shadowView.setScaleCoefficient(this.primaryTarget.getScaleCoefficient());
                this.shadowView.actionUp(roundX, roundY, this.primaryTarget.getNormalAlphaEnd(), this.primaryTarget.getNormalAlphaStart(), this.primaryTarget.getDarkAlphaEnd(), this.primaryTarget.getDarkAlphaStart());
                this.animator.onExit(this.primaryTarget);
            } catch (Exception e) {
                HoverLog.logError("handleActionUp error :" + e.toString());
            }
        } else {
            this.shadowView.actionUp(roundX, roundY);
        }
    }

    @Override // com.vivo.widget.hover.base.HoverEventHelper
    public final void onTouchMove(float x, float y) {
        if (HoverLog.enabled) {
            HoverLog.logDebug("action move: (" + x + ", " + y + ")");
        }
    }

    @Override // com.vivo.widget.hover.base.HoverEventHelper
    public final void onTouchDown(float x, float y) {
        int roundX = Math.round(x);
        int roundY = Math.round(y);
        StringBuilder sb = new StringBuilder();
        sb.append("action down: (");
        sb.append(roundX);
        sb.append(", ");
        sb.append(roundY);
        sb.append(")");
        HoverLog.logInfo(sb.toString());
        this.lastX = roundX;
        this.lastY = roundY;
        this.shadowView.setCurrentX(roundX);
        this.shadowView.setCurrentY(roundY);
        if (this.primaryTarget != null) {
            try {
                this.shadowView.setScaleCoefficient(this.primaryTarget.getScaleCoefficient());
                this.shadowView.actionDown(roundX, roundY, this.primaryTarget.getNormalAlphaStart(), this.primaryTarget.getNormalAlphaEnd(), this.primaryTarget.getDarkAlphaStart(), this.primaryTarget.getDarkAlphaEnd());
                this.animator.onEnter(this.primaryTarget);
            } catch (Exception e) {
                HoverLog.logError("handleActionDown error :" + e.toString());
            }
        } else {
            this.shadowView.actionDown(roundX, roundY);
        }
    }

    @Override // com.vivo.widget.hover.base.HoverEventHelper
    public final void onHoverMove(float x, float y, float translationX, float translationY) {
        int roundX = Math.round(x);
        int roundY = Math.round(y);
        this.lastX = roundX;
        this.lastY = roundY;
        this.shadowView.setCurrentX(roundX);
        this.shadowView.setCurrentY(roundY);
        int dx = Math.round(translationX);
        int dy = Math.round(translationY);
        int ordinal = this.status.ordinal();
        if (ordinal == 0) {
            // Leaving the scene region drops the target. layoutOut sets status to NONE, and the
            // code at the end releases the old target and clears primaryTarget.
            if (!this.sceneProvider.isInRegion(roundX, roundY, this.primaryTarget != null ? this.primaryTarget.getScene() : null)) {
                HoverLog.logDebug("TARGET: layout out target");
                layoutOut(roundX, roundY, false);
                this.tertiaryTarget = this.primaryTarget;
            } else if (this.primaryTarget == null || !this.primaryTarget.getHotSpot().contains(roundX, roundY)) {
                this.tertiaryTarget = this.primaryTarget;
                if (findTarget(roundX, roundY)) {
                    this.mSecondaryTarget = this.primaryTarget;
                    this.targetWidth = this.tertiaryTarget.getWidth();
                    this.targetHeight = this.tertiaryTarget.getHeight();
                    HoverLog.logDebug("TARGET: move to another target");
                    animateToTarget();
                } else {
                    // No new target was found, so findTarget left primaryTarget as the old target.
                    // The old target stays engaged in REGION state, and its size is kept for a
                    // later move.
                    this.status = Status.REGION;
                    this.targetWidth = this.primaryTarget.getWidth();
                    this.targetHeight = this.primaryTarget.getHeight();
                    HoverLog.logDebug("TARGET: move to region");
                }
            } else if (!this.animating && !this.shadowView.isInAnimation()) {
                Scene scene = (Scene) this.sceneProvider.scene;
                if (scene != null) {
                    scene.layoutShadow(dx, dy, roundX, roundY, this.shadowView);
                }
                Scene offsetScene = (Scene) this.sceneProvider.scene;
                float[] offsets = offsetScene != null ? offsetScene.getOffsets(this.primaryTarget) : new float[]{0.05f, 0.05f};
                this.animator.onMove(this.primaryTarget, dx, dy, offsets[0], offsets[1]);
            }
        } else if (ordinal != 1) {
            if (ordinal == 2) {
                // While the pointer stays on exitedTarget, it is not entered again from NONE. Only
                // onTargetsChanged assigns exitedTarget in this class.
                if (findTarget(roundX, roundY) && this.primaryTarget != this.exitedTarget) {
                    this.exitedTarget = null;
                    HoverLog.logDebug("NONE: layout to target");
                    layoutToTarget(roundX, roundY);
                    this.status = Status.TARGET;
                    this.mSecondaryTarget = this.primaryTarget;
                } else {
                    if (this.status == Status.TARGET) {
                        this.status = Status.NONE;
                        this.primaryTarget = null;
                    } else {
                        // No target is under the pointer at all, so exitedTarget is cleared and
                        // can be entered again later.
                        this.exitedTarget = null;
                    }
                    // With no target, the shadow moves by the pointer's movement. For example, dx
                    // = 3 and dy = -2 shift all four edges by those amounts.
                    this.hoverRegion.offset(dx, dy);
                    HoverShadowView hoverShadowView = this.shadowView;
                    Rect rect = this.hoverRegion;
                    hoverShadowView.updateLayout(rect.left, rect.top, rect.right, rect.bottom);
                }
            }
        } else {
            // The target held before the search is kept. A release is sent only when findTarget
            // picks a different target, but onPressUp is sent to whichever target is found.
            TargetView targetView = this.primaryTarget;
            if (findTarget(roundX, roundY)) {
                this.status = Status.TARGET;
                this.mSecondaryTarget = this.primaryTarget;
                if (targetView != this.primaryTarget) {
                    HoverLog.logDebug("REGION: mOldCurrentTarget:" + targetView + ",mCurrentTarget:" + this.primaryTarget);
                    this.tertiaryTarget = targetView;
                }
                HoverLog.logDebug("REGION: move to another target");
                animateToTarget();
            } else if (!this.sceneProvider.isInRegion(roundX, roundY, this.primaryTarget != null ? this.primaryTarget.getScene() : null)) {
                HoverLog.logDebug("REGION: layout out target");
                layoutOut(roundX, roundY, false);
                this.tertiaryTarget = this.primaryTarget;
            } else if (this.primaryTarget == null) {
                HoverLog.logDebug("REGION: out parent , layout out target");
                layoutOut(roundX, roundY, false);
                this.tertiaryTarget = this.primaryTarget;
            } else {
                Rect parentRect = new Rect();
                this.primaryTarget.getParent().getGlobalVisibleRect(parentRect);
                if (!parentRect.contains(roundX, roundY)) {
                    if (HoverLog.enabled) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("view : ");
                        sb.append(this.primaryTarget.getTargetView());
                        sb.append(",parent : ");
                        sb.append(this.primaryTarget.getParent());
                        sb.append(",currentViewRect : ");
                        sb.append(parentRect);
                        sb.append(",x : ");
                        sb.append(roundX);
                        sb.append(",y : ");
                        sb.append(roundY);
                        HoverLog.logDebug(sb.toString());
                    }
                    HoverLog.logDebug("REGION: out parent , layout out target");
                    layoutOut(roundX, roundY, false);
                    this.tertiaryTarget = this.primaryTarget;
                } else if (!this.sceneProvider.isInRegion(roundX, roundY, this.primaryTarget != null ? this.primaryTarget.getScene() : null)) {
                    HoverLog.logDebug("REGION: out parent , layout out target");
                    layoutOut(roundX, roundY, false);
                    this.tertiaryTarget = this.primaryTarget;
                } else {
                    // The pointer is still within the region and the parent, so the shadow keeps
                    // following the held target.
                    Scene scene = (Scene) this.sceneProvider.scene;
                    if (scene != null) {
                        scene.layoutShadow(dx, dy, roundX, roundY, this.shadowView);
                    }
                    TargetView targetView2 = this.primaryTarget;
                    Scene offsetScene = (Scene) this.sceneProvider.scene;
                    float[] offsets2 = offsetScene != null ? offsetScene.getOffsets(targetView2) : new float[]{0.05f, 0.05f};
                    HoverLog.logDebug("REGION: move hover view");
                    this.animator.onMove(this.primaryTarget, dx, dy, offsets2[0], offsets2[1]);
                }
            }
        }
        // The target being left is released once. If the branch above ended in NONE, primaryTarget
        // is cleared as well, so a target left through layoutOut(…, false) is not kept.
        if (this.tertiaryTarget != null) {
            this.animator.onRelease(this.tertiaryTarget);
            HoverLog.logDebug("target = " + this.tertiaryTarget.getTargetView() + " out");
            this.tertiaryTarget = null;
            if (this.status == Status.NONE && this.primaryTarget != null) {
                this.primaryTarget = null;
            }
        }
        // The entered target gets onPressUp after any release, so one move can release one target
        // and enter another in that order.
        if (this.mSecondaryTarget != null) {
            this.animator.onPressUp(this.mSecondaryTarget);
            HoverLog.logDebug("target = " + this.mSecondaryTarget.getTargetView() + " in");
            this.mSecondaryTarget = null;
        }
    }

    @Override // com.vivo.widget.hover.base.HoverEventHelper
    public final void onHoverExit() {
        HoverLog.logInfo("handleHoverExit");
        if (this.primaryTarget != null) {
            if (this.primaryTarget.getOriginAlpha() != this.primaryTarget.getTargetView().getAlpha()) {
                this.animator.onPressDown(this.primaryTarget);
                StringBuilder sb = new StringBuilder();
                sb.append("actionUpWithExit target = ");
                sb.append(this.primaryTarget.getTargetView());
                HoverLog.logDebug(sb.toString());
            } else {
                this.animator.onRelease(this.primaryTarget);
                HoverLog.logDebug("target = " + this.primaryTarget.getTargetView() + " out");
            }
            this.primaryTarget = null;
            this.status = Status.NONE;
            this.mSecondaryTarget = null;
            this.tertiaryTarget = null;
        }
        // The shadow view is reset to zero translation and detached from the overlay, so the next
        // onHoverEnter starts from a clean state. The system pointer is then shown again.
        if (this.shadowView != null) {
            this.shadowView.setExit(true);
            if (this.shadowView.isInAnimation()) {
                this.shadowView.endAnimator();
                HoverLog.logDebug("hover view end animator");
            }
            this.shadowView.setVisibility(View.INVISIBLE);
            this.overlay.remove(this.shadowView);
            this.shadowView.setTranslationX(0.0f);
            this.shadowView.setTranslationY(0.0f);
            this.shadowView.removeCallback();
            this.shadowView.showSystemPointer();
        }
    }

    /**
     * Centers hoverRegion on the pointer, using the largest sibling outer size, and starts the
     * shadow's enter at the target's radius and start alphas. For example, 120x48 at (200, 300)
     * gives (140, 276, 260, 324). primaryTarget must be set.
     */
    public final void layoutToTarget(int x, int y) {
        int[] size = getMaxOuterSize(this.primaryTarget);
        int halfWidth = size[0] / 2;
        int halfHeight = size[1] / 2;
        this.hoverRegion.set(x - halfWidth, y - halfHeight, x + halfWidth, y + halfHeight);
        this.shadowView.enter(x, y, this.primaryTarget.getRadius(), this.hoverRegion, this.primaryTarget.getOuterRect(), this.primaryTarget.getNormalAlphaStart(), this.primaryTarget.getDarkAlphaStart());
        HoverLog.logInfo("target = " + this.primaryTarget.getOuterRect() + ", x = " + x + ", y = " + y + ", mHoverRegion = " + this.hoverRegion);
    }

    /**
     * Sends the shadow out of whatever it was showing. Any move animation is stopped, status
     * becomes NONE and translation is cleared. Only releaseTarget true releases and clears
     * primaryTarget here. With false, onHoverMove releases the target through tertiaryTarget.
     */
    public final void layoutOut(int x, int y, boolean releaseTarget) {
        if (HoverLog.enabled) {
            HoverLog.logDebug("layout hover view out x : " + x + " , y : " + y + " , mHoverRegion : " + this.hoverRegion);
        }
        if (this.hoverAnimator != null && this.hoverAnimator.isRunning()) {
            this.hoverAnimator.cancel();
            // animating is cleared here directly, even though the cancel listener also clears it,
            // so the flag is false before the shadow's exit starts.
            this.animating = false;
        }
        this.status = Status.NONE;
        this.shadowView.setTranslationX(0.0f);
        this.shadowView.setTranslationY(0.0f);
        if (releaseTarget) {
            this.animator.onRelease(this.primaryTarget);
            this.primaryTarget = null;
        }
        this.shadowView.exit(x, y, this.hoverRegion);
    }

    @Override // com.vivo.widget.hover.base.HoverEventHelper
    public final void onTargetsChanged() {
        Scene scene;
        boolean inHover;
        if (this.primaryTarget != null) {
            View parent = this.primaryTarget.getParent();
            // Only parents that pass the toolbar check can lose hover priority. For every other
            // parent, inHover stays true.
            if (parent != null && parent.getParent() instanceof ViewGroup && SystemCompatUtils.isVivoToolbar(parent)) {
                ViewGroup viewGroup = (ViewGroup) parent.getParent();
                if (viewGroup != null) {
                    View firstHoverChild = SystemCompatUtils.getFirstHoverChild(viewGroup);
                    if (firstHoverChild != null && firstHoverChild == parent) {
                        inHover = true;
                    } else {
                        inHover = false;
                    }
                } else {
                    inHover = true;
                }
            } else {
                inHover = true;
            }
            int x = this.lastX;
            int y = this.lastY;
            if (this.primaryTarget != null) {
                scene = this.primaryTarget.getScene();
            } else {
                scene = null;
            }
            boolean inRegion = this.sceneProvider.isInRegion(x, y, scene);
            boolean inTarget = this.primaryTarget != null && this.primaryTarget.getHotSpot().contains(this.lastX, this.lastY);
            HoverLog.logDebug("inRegion: " + inRegion + ", inTarget: " + inTarget + ", inHover: " + inHover);
            // The target is dropped if the last pointer position has left the region or the hot
            // spot, or if the toolbar lost hover priority. It is recorded in exitedTarget, so
            // onHoverMove will not re-enter a target from NONE.
            if (!inRegion || !inTarget || !inHover) {
                HoverLog.logDebug("check out");
                this.exitedTarget = this.primaryTarget;
                layoutOut(this.lastX, this.lastY, true);
            } else if (!this.hoverRegion.equals(this.primaryTarget.getOuterRect())) {
                int[] location = new int[2];
                this.shadowView.getLocationOnScreen(location);
                this.hoverRegion.set(this.primaryTarget.getOuterRect());
                this.shadowView.setTranslationX(0.0f);
                this.shadowView.setTranslationY(0.0f);
                this.shadowView.setPivot(this.hoverRegion.width() / 2, this.hoverRegion.height() / 2);
                HoverShadowView hoverShadowView = this.shadowView;
                Rect rect = this.hoverRegion;
                hoverShadowView.layout(rect.left, rect.top, rect.right, rect.bottom);
                this.shadowView.invalidate();
            }
        }
    }

    @Override // com.vivo.widget.hover.base.HoverEventHelper
    public final void resetPointer(boolean visible) {
        if (!visible && this.primaryTarget != null && this.status != Status.NONE) {
            HoverLog.logInfo("resetPointer layout out target = " + this.primaryTarget.getTargetView());
            layoutOut(this.lastX, this.lastY, true);
        }
    }
}
