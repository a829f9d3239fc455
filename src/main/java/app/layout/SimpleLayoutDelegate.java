/*
 * Holds one of several backends in impl and dispatches on mode. For constructor type 2, impl is a
 * ten-slot int array, mode is a bit mask of the slots set by setValueAt, and getLimit reads slot
 * 7. Otherwise mode 1 expects a Scroller and mode 2 a ReboundOverScroller2, and with any other
 * mode the scroll methods return 0, false or nothing.
 */
package app.layout;

import android.widget.Scroller;

import java.util.ArrayList;

import overscroll.ReboundOverScroller2;

public final class SimpleLayoutDelegate implements LayoutDelegate {
    /**
     * Cast without checks by every method, so its type must match mode before the method is
     * called.
     */
    public Object impl;
    /**
     * Either a backend selector (1 for Scroller, 2 for ReboundOverScroller2) or, in the int-array
     * form, the bit mask of slots that have been set.
     */
    public int mode;

    public SimpleLayoutDelegate(int type) {
        if (type != 2) {
            this.mode = 2;
            this.impl = new ArrayList();
        } else {
            // mode stays 0 here, so no slot counts as set until setValueAt marks it.
            this.impl = new int[10];
        }
    }

    public final boolean isFinished2() {
        int m = this.mode;
        if (m != 1) {
            // In mode 2 the result comes from the rebound scroller; any mode other than 1 or 2
            // reports not finished.
            return m == 2 && ((ReboundOverScroller2) this.impl).isFinished();
        }
        return ((Scroller) this.impl).isFinished();
    }

    public final int getCurrY2() {
        int m = this.mode;
        // Mode 2 reads the Y axis scroller's position field directly; any mode other than 1 or 2
        // gives 0.
        return m != 1 ? (m != 2) ? 0 : ((ReboundOverScroller2) this.impl).scrollerY.mCurrentPosition : ((Scroller) this.impl).getCurrY();
    }

    public final int getFinalY2() {
        int m = this.mode;
        return m != 1 ? (m != 2) ? 0 : ((ReboundOverScroller2) this.impl).scrollerY.mFinish : ((Scroller) this.impl).getFinalY();
    }

    public final void abort() {
        int m = this.mode;
        if (m != 1) {
            if (m == 2) {
                ((ReboundOverScroller2) this.impl).abortAnimation();
            }
        } else {
            ((Scroller) this.impl).abortAnimation();
        }
    }

    public final void setFinalY2(int i) {
        int m = this.mode;
        if (m != 1) {
            if (m != 2) {
                return;
            }
            ReboundOverScroller2.AxisScroller axisScroller = ((ReboundOverScroller2) this.impl).scrollerY;
            // Clearing mFinished along with the new target makes the axis count as running again,
            // so isFinished2 returns false until it completes.
            axisScroller.mFinish = i;
            axisScroller.mFinished = false;
            return;
        }
        ((Scroller) this.impl).setFinalY(i);
    }

    public final void startScroll2(int i, int i2) {
        int m = this.mode;
        if (m != 1) {
            if (m != 2) {
                return;
            }
            ((ReboundOverScroller2) this.impl).startScroll(0, i, 0, i2, 250);
        } else {
            ((Scroller) this.impl).startScroll(0, i, 0, i2);
        }
    }

    // Stores a value and marks its index as set in the bit mask
    public final void setValueAt(int i, int i2) {
        // Indices outside 0..length-1 are ignored; with ten slots this also keeps the shift at 1
        // << 9 or less.
        if (i < 0 || i >= ((int[]) this.impl).length) {
            return;
        }
        // Example: setValueAt(7, 300) sets bit 128 and stores 300, after which getLimit returns
        // 300.
        this.mode |= 1 << i;
        ((int[]) this.impl)[i] = i2;
    }

    public final int getLimit() {
        // Bit 128 is slot 7's flag; while it is unset the limit falls back to 65535.
        return (this.mode & 128) != 0 ? ((int[]) this.impl)[7] : 65535;
    }

    public final boolean hasOverflow() {
        if (this.mode != 2) {
            return false;
        }
        ReboundOverScroller2 reboundOverScroller2 = (ReboundOverScroller2) this.impl;
        ReboundOverScroller2.AxisScroller axisScroller = reboundOverScroller2.scrollerX;
        // Returns true while either axis is unfinished and in a state other than 0; returns false
        // only when each axis is finished or in state 0.
        if (axisScroller.mFinished || axisScroller.mState == 0) {
            ReboundOverScroller2.AxisScroller axisScroller2 = reboundOverScroller2.scrollerY;
            if (axisScroller2.mFinished || axisScroller2.mState == 0) {
                return false;
            }
        }
        return true;
    }

    public final void fling(int i, int i2, int i3) {
        if (this.mode != 2) {
            return;
        }
        ReboundOverScroller2 reboundOverScroller2 = (ReboundOverScroller2) this.impl;
        reboundOverScroller2.mMode = 1;
        // frameIntervalMillis is static, so this refresh applies to every ReboundOverScroller2,
        // not just this one.
        ReboundOverScroller2.frameIntervalMillis = reboundOverScroller2.getFrameInterval();
        reboundOverScroller2.scrollerY.springBack(i, i2, i3);
    }

    /**
     * Leaves impl null and mode 0, so the scroll methods return their defaults and getLimit gives
     * 65535; impl must hold an int array before setValueAt is called.
     */
    public SimpleLayoutDelegate() {
    }
}
