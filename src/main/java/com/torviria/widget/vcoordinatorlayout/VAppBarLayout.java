package com.torviria.widget.vcoordinatorlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;

import appbar.AppBarOffsetListener;

/**
 * The bar at the top of a VCoordinatorLayout: a vertical layout that is expanded (offset 0) or
 * collapsed (offset minus its height), tells its listeners each offset change, and follows content
 * pulled down past its top.
 */
public class VAppBarLayout extends LinearLayout {

    /** Hears the bar's vertical offset change. */
    public interface OnOffsetChangedListener {
        void onAppBarOffsetChanged(int verticalOffset, VAppBarLayout appBarLayout);
    }

    /** Takes the offset of the content pulled past its top. */
    public interface ContentOffsetListener extends AppBarOffsetListener {
    }

    public final ArrayList<OnOffsetChangedListener> offsetChangedListeners = new ArrayList<>();
    public boolean expanded = true;
    /** While set (a module such as search holds the bar), scrolling doesn't change its state. */
    public boolean mustKeepAppbarState;
    public int verticalOffset;
    /** Height added to the bar (and beyond it) that content behind a blurred bar leaves out. */
    public int heightIncrease;
    public int extraHeight;

    public VAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
        if (listener != null && !offsetChangedListeners.contains(listener)) {
            offsetChangedListeners.add(listener);
        }
    }

    public void removeOnOffsetChangedListener(OnOffsetChangedListener listener) {
        offsetChangedListeners.remove(listener);
    }

    public void setMustKeepAppbarStateByMoudleApp(boolean keep) {
        mustKeepAppbarState = keep;
    }

    /** Keeps the bar expanded or collapsed as it is across the content's refreshes. */
    public void setKeepStateAppbarExpandedCollapsed(boolean keep) {
        mustKeepAppbarState = keep;
    }

    /** Expands or collapses the bar, unless its state is held. */
    public void updateExpandedState(boolean expanded, boolean animate) {
        if (mustKeepAppbarState || this.expanded == expanded) {
            return;
        }
        this.expanded = expanded;
        int offset = expanded ? 0 : -getHeight();
        if (animate) {
            animate().translationY(offset).setDuration(250L).withEndAction(() -> dispatchOffset(offset)).start();
        } else {
            setTranslationY(offset);
            dispatchOffset(offset);
        }
    }

    public void dispatchOffset(int offset) {
        verticalOffset = offset;
        for (int i = offsetChangedListeners.size() - 1; i >= 0; i--) {
            offsetChangedListeners.get(i).onAppBarOffsetChanged(offset, this);
        }
    }

    /** Moves the expanded bar down with content pulled past its top. */
    public final ContentOffsetListener overscroll = offset -> {
        if (expanded) {
            setTranslationY(offset);
        }
    };
}
