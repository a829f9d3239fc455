/*
 * Draws a thin page-loading bar that keeps animating between reported load values. startProgress
 * takes the page's 0..100 progress, mostly by raising stageThreshold. onDraw reschedules itself
 * about every 30 ms, moves progress forward at rates that slow near the right end, stretches the
 * tail drawable to that width, pins the head drawable at its end and sweeps a highlight along it.
 * After 100 arrives, the tail widens to full width while fading, and then resetState hides the
 * bar. All drawing is mirrored when the default locale is right-to-left.
 */
package com.evmerel.account.base.passport.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.evmerel.account.base.passport.R;

import java.util.Locale;

public class WebProgressBar extends View {
    public final Drawable headDrawable;
    public final Drawable highlightDrawable;
    public final boolean isRtl;
    public final Rect progressRect;
    public final Resources resources;
    public final Drawable tailDrawable;
    public boolean complete;
    /**
     * Cached highlight alpha, compared before each setAlpha so the drawable is touched only when
     * the value changes.
     */
    public int highlightAlpha;
    /**
     * Highlight's offset in pixels from the bar's start edge; -10000 keeps it off-screen until the
     * next frame clamps it.
     */
    public int highlightX;
    /**
     * Pixels advanced at 4000 per second since the last reset; after completion it serves as the
     * fade-and-widen timeline.
     */
    public float offset;
    /**
     * Fraction of the width currently drawn, from 0.02 up to 1.0.
     */
    public float progress;
    /**
     * Latest reported load fraction, which the bar chases at the faster 0.30 per second rate.
     */
    public float stageThreshold;
    public float elapsedSeconds;
    public long lastFrameTime;

    public WebProgressBar(final Context context) {
        this(context, null);
    }

    public WebProgressBar(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("NewApi")
    public WebProgressBar(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        this.progressRect = new Rect();
        this.highlightAlpha = 255;
        // 1 is View.LAYOUT_DIRECTION_RTL; the direction is read once here, so a later locale
        // change does not mirror the bar.
        this.isRtl = (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == 1);
        this.resources = context.getResources();
        // A View without a background skips onDraw unless this flag is cleared.
        this.setWillNotDraw(false);
        this.setBackgroundColor(0);
        this.setBackgroundDrawable(null);
        // Starts hidden at 2 percent.
        this.resetState();
        this.headDrawable = this.resources.getDrawable(R.drawable.accountsdk_account_webprogress_head);
        // Bounds start at intrinsic size; every frame replaces the tail's bounds with the progress
        // width.
        this.headDrawable.setBounds(0, 0, this.headDrawable.getIntrinsicWidth(), this.headDrawable.getIntrinsicHeight());
        this.tailDrawable = this.resources.getDrawable(R.drawable.accountsdk_account_webprogress_tail);
        this.tailDrawable.setBounds(0, 0, this.tailDrawable.getIntrinsicWidth(), this.tailDrawable.getIntrinsicHeight());
        this.highlightDrawable = this.resources.getDrawable(R.drawable.accountsdk_account_webprogress_highlight);
        this.highlightDrawable.setBounds(0, 0, this.highlightDrawable.getIntrinsicWidth(), this.highlightDrawable.getIntrinsicHeight());
    }

    /**
     * Returns to idle: a 2 percent stub, no catch-up target, no fade, highlight off-screen, and
     * the bar hidden.
     */
    public final void resetState() {
        this.progress = 0.02f;
        this.stageThreshold = 0.0f;
        this.complete = false;
        this.offset = 0.0f;
        this.highlightX = -10000;
        if (this.getVisibility() != View.GONE) {
            this.setVisibility(GONE);
        }
    }

    /** Leaves the completion fade and runs the frame loop again from the current state. */
    public final void restartAnimation() {
        this.complete = false;
        invalidate();
    }

    /** The page's load progress (0..100): 0 starts the bar, 100 lets it finish and fade. */
    public final void startProgress(int newProgress) {
        // Clamps to 0..100 and scales, so 150 becomes 1.0 and -5 becomes 0.
        float fraction = Math.max(0, Math.min(100, newProgress)) * 0.01f;
        // A new non-final value arriving during the fade cancels it and restarts the bar from 2
        // percent.
        if (this.complete && fraction != 1.0f) {
            this.progress = 0.02f;
            this.offset = 0.0f;
            restartAnimation();
        }
        // 100 jumps straight to full; the next frame sees progress 1.0 and switches to the fade.
        if (fraction == 1.0f) {
            this.progress = 1.0f;
            this.stageThreshold = 0.0f;
            this.highlightX = -10000;
        } else if (fraction == 0.0f) {
            this.progress = 0.02f;
            this.stageThreshold = 0.0f;
            // Marks the start time, so the first frame's elapsed time is measured from here.
            this.lastFrameTime = System.currentTimeMillis();
            this.offset = 0.0f;
        } else if (fraction > this.progress && fraction > this.stageThreshold) {
            this.stageThreshold = fraction;
        }
        // Shows a hidden bar and starts its frame loop for any value except 100, so a finished
        // report alone never brings the bar back.
        if (getVisibility() != VISIBLE && fraction != 1.0f) {
            setVisibility(VISIBLE);
            restartAnimation();
        }
    }

    public int getProgress() {
        // Truncates, so 0.958 reads as 95.
        return (int) (this.progress * 100.0f);
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        long currentTime = System.currentTimeMillis();
        long offsetTime = currentTime - lastFrameTime;
        // abs keeps the step non-negative if the clock moves backwards.
        elapsedSeconds = Math.abs(offsetTime / 1000f);
        offset += elapsedSeconds * 4000.0f;
        lastFrameTime = currentTime;
        // Aims for one frame every 30 ms: a frame 12 ms after the last one asks for the next in 18
        // ms, and a late frame asks for it at once.
        long delay = 30 - offsetTime;
        if (delay < 0) {
            delay = 0;
        }
        this.postInvalidateDelayed(delay);
        int width = this.getMeasuredWidth();
        if (this.complete) {
            // Fades down from 200 as offset grows; with width 1000, offset 500 gives 150.
            int alpha = (int) (200.0 * (1.0 - this.offset / (width * 2.0)));
            if (alpha < 0) {
                alpha = 0;
            }
            // offset passes the width after width/4000 seconds (0.25 s at 1000 px), and the bar is
            // then reset and hidden.
            if (offset > width) {
                this.resetState();
            }
            tailDrawable.setAlpha(alpha);
            // Widens linearly from the last progress width to the full width as offset goes from 0
            // to width; width 1000, rect 600 and offset 500 give 800.
            final float length = this.progressRect.width() + (offset / width * (width - this.progressRect.width()));
            int score = (int) length;
            // A frame with no elapsed time draws the tail across the full width.
            if (offset == 0.0f) {
                score = width;
            }
            if (isRtl) {
                this.tailDrawable.setBounds(width - score, 0, width, this.tailDrawable.getIntrinsicHeight());
            } else {
                this.tailDrawable.setBounds(0, 0, score, this.tailDrawable.getIntrinsicHeight());
            }
            this.tailDrawable.draw(canvas);
        } else {
            // offset is never negative, so this value is at most 200 and the floor holds the tail
            // alpha at 200 while loading.
            int alpha = (int) (200.0 * (1.0 - this.offset / (width * 15.0)));
            if (alpha < 200) {
                alpha = 200;
            }
            tailDrawable.setAlpha(alpha);
            // Stages slow the bar as it fills: 0.35/s up to 0.1, 0.30/s while below the reported
            // target, then 0.15/s to 0.5, 0.05/s to 0.958 and 0.005/s to 0.99; without reports,
            // going from 0.1 to 0.5 takes about 2.7 s.
            if (this.progress < 0.1f) {
                this.progress += elapsedSeconds * 0.35f;
                if (this.progress > 0.1f) {
                    this.progress = 0.1f;
                }
            } else if (this.progress < this.stageThreshold) {
                // This stage has no cap, so progress can end a frame slightly past the target.
                this.progress += elapsedSeconds * 0.30f;
            } else if (this.progress < 0.5f) {
                this.progress += elapsedSeconds * 0.15f;
                if (this.progress > 0.5f) {
                    this.progress = 0.5f;
                }
            } else if (this.progress < 0.958f) {
                this.progress += elapsedSeconds * 0.05f;
                if (this.progress > 0.958f) {
                    this.progress = 0.958f;
                }
            } else if (this.progress < 0.99f) {
                this.progress += elapsedSeconds * 0.005f;
                if (this.progress > 0.99f) {
                    this.progress = 0.99f;
                }
            } else {
                // Above 0.99 the bar waits; only a progress of 1.0, set by startProgress(100),
                // starts the completion fade with offset back at 0.
                if (Math.abs(this.progress - 1.0f) < 0.001f || this.progress > 1.0f) {
                    this.progress = 1.0f;
                    this.complete = true;
                    this.offset = 0.0f;
                }
            }
            // At 1.0 the rect keeps its last width, so the fade widens from there.
            if (this.progress < 1.0f) {
                this.progressRect.right = (int) (this.progress * width);
                this.progressRect.bottom = this.getMeasuredHeight();
            }
            int progressWidth = this.progressRect.width();
            if (isRtl) {
                this.tailDrawable.setBounds(width - progressWidth, 0, width, this.tailDrawable.getIntrinsicHeight());
            } else {
                this.tailDrawable.setBounds(0, 0, progressWidth, this.tailDrawable.getIntrinsicHeight());
            }
            this.tailDrawable.draw(canvas);

            canvas.save();
            // In LTR the head's right edge sits at the progress end; in RTL its left edge sits at
            // the mirrored end.
            canvas.translate(isRtl ? (float) (width - this.progressRect.width()) : (float) (this.progressRect.width() - this.headDrawable.getIntrinsicWidth()), 0.0f);
            this.headDrawable.draw(canvas);
            canvas.restore();
            final int highlightOuterOffset = this.progressRect.width();
            final int highlightOffsetX = this.highlightDrawable.getIntrinsicWidth();
            int tmpX = this.highlightX;
            final int highlightMaxRedStart = highlightOuterOffset - highlightOffsetX;
            // The highlight moves only on bars wider than 400 px, at 10 px per frame.
            if (this.progressRect.width() > 400) {
                tmpX += 10;
            }
            // With bar width 500 and highlight width 100, alpha is 204 until x reaches 300 (80
            // percent minus the highlight width), 255 until 400, and the highlight is hidden
            // beyond that.
            if (tmpX <= highlightMaxRedStart) {
                if (tmpX < -highlightOffsetX) {
                    tmpX = -highlightOffsetX;
                    if (this.highlightAlpha != 204) {
                        this.highlightAlpha = 204;
                        this.highlightDrawable.setAlpha(204);
                    }
                } else if (tmpX < highlightOuterOffset * 0.8f - highlightOffsetX) {
                    if (this.highlightAlpha != 204) {
                        this.highlightAlpha = 204;
                        this.highlightDrawable.setAlpha(204);
                    }
                } else if (this.highlightAlpha != 255) {
                    this.highlightAlpha = 255;
                    this.highlightDrawable.setAlpha(255);
                }
            } else {
                // Past the progress end: hide the highlight and restart it once it leaves the bar
                if (tmpX > this.getMeasuredWidth() - highlightOffsetX) {
                    tmpX = -highlightOffsetX;
                }
                if (this.highlightAlpha != 0) {
                    this.highlightAlpha = 0;
                    this.highlightDrawable.setAlpha(0);
                }
            }

            this.highlightX = tmpX;
            canvas.save();
            if (isRtl) {
                // In RTL the highlight is measured from the right edge.
                canvas.translate((float) (width - this.highlightX), 0.0f);
            } else {
                canvas.translate((float) this.highlightX, 0.0f);
            }
            this.highlightDrawable.draw(canvas);
            canvas.restore();
        }
        super.onDraw(canvas);
    }

}
