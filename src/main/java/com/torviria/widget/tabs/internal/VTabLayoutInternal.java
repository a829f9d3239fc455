/*
 * Keeps the tabs in a list whose order matches the views in one horizontal LinearLayout inside the
 * scroll view, and tracks the selected tab. newTab() builds a tab's view right away, but the tab
 * only gets a position once addTab() appends it. selectTab() changes the selection, marks each tab
 * view's selected state, scrolls the chosen tab toward the centre and then notifies listeners.
 * Taps on a tab view and Tab.select() both go through selectTab().
 */
package com.torviria.widget.tabs.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torviria.widget.tabs.R;
import com.torviria.widget.tabs.VTabItemStartOverImpl;

import java.util.ArrayList;

/**
 * A horizontally scrolling strip of text tabs, one of which is selected; listeners hear each
 * selection change.
 */
public class VTabLayoutInternal extends HorizontalScrollView {

    /** Hears the selection move from one tab to another. */
    public interface TabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    /** One tab: its text, its place in the strip and the view that shows it. */
    public static class Tab {
        /**
         * -1 until addTab assigns the tab's index in the list; isSelected compares the selected
         * position against it.
         */
        public int position = -1;
        public CharSequence text;
        public TextView textView;
        public TabView tabView;
        public VTabLayoutInternal parent;

        public Tab setText(CharSequence text) {
            this.text = text;
            if (textView != null) {
                textView.setText(text);
            }
            return this;
        }

        /** The text, read out as the tab's description too. */
        public Tab setTextAndDescription(CharSequence text) {
            setText(text);
            if (tabView != null) {
                tabView.setContentDescription(text);
            }
            return this;
        }

        public CharSequence getText() {
            return text;
        }

        public int getPosition() {
            return position;
        }

        public boolean isSelected() {
            return parent != null && parent.getSelectedTabPosition() == position;
        }

        public void select() {
            if (parent != null) {
                parent.selectTab(this);
            }
        }
    }

    /** The view of one tab, the kit's start-over tab item; a tap selects it. */
    public static class TabView extends LinearLayout {
        public final Tab tab;
        public final TextView textView;
        public final VTabItemStartOverImpl item;

        public TabView(Context context, Tab tab) {
            super(context);
            this.tab = tab;
            setGravity(Gravity.CENTER);
            // 12 dp of horizontal padding turned into pixels: at density 2 that is 24 px on each
            // side.
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            setPadding(padding, 0, padding, 0);
            // Inflated with this as parent but not attached, so layout params come from this
            // LinearLayout; the item is added a few lines below.
            item = (VTabItemStartOverImpl) LayoutInflater.from(context).inflate(R.layout.torviria_vtablayout_start_over_tab_item, this, false);
            item.setAnimationEnabled(true);
            // From here on the tab's text view is the one inside the inflated item, so Tab.setText
            // updates the shown text; any text set earlier is copied over once here.
            tab.textView = item.getTextView();
            tab.textView.setText(tab.text);
            textView = tab.textView;
            addView(item);
            // A tap goes through Tab.select, so it selects via the parent strip and fires the
            // listeners, or sends a reselect for the current tab.
            setOnClickListener(v -> tab.select());
        }
    }

    public final LinearLayout tabStrip;
    public final ArrayList<Tab> tabs = new ArrayList<>();
    public final ArrayList<TabSelectedListener> selectedListeners = new ArrayList<>();
    public Tab selectedTab;

    public VTabLayoutInternal(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setHorizontalScrollBarEnabled(false);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.HORIZONTAL);
        // A HorizontalScrollView takes one direct child, so every tab view goes into this strip,
        // which grows to its content width and scrolls.
        addView(tabStrip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public Tab newTab() {
        Tab tab = new Tab();
        tab.parent = this;
        // The view exists before the tab is added, so the mediator's strategy can set text on it
        // before addTab.
        tab.tabView = new TabView(getContext(), tab);
        return tab;
    }

    public void addTab(Tab tab) {
        // Positions are list indices assigned in order of adding; tabs are only appended, so
        // positions stay in step with the list until removeAllTabs.
        tab.position = tabs.size();
        tabs.add(tab);
        tabStrip.addView(tab.tabView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // The first tab added to an empty or cleared strip becomes selected and notifies any
        // listeners already registered.
        if (selectedTab == null) {
            selectTab(tab);
        }
    }

    public void removeAllTabs() {
        tabStrip.removeAllViews();
        tabs.clear();
        // Drops the selection without calling onTabUnselected; the removed tabs keep their old
        // position and parent.
        selectedTab = null;
    }

    public int getTabCount() {
        return tabs.size();
    }

    public Tab getTabAt(int index) {
        // Out-of-range indices, negative ones included, give null instead of throwing.
        return index < 0 || index >= tabs.size() ? null : tabs.get(index);
    }

    public int getSelectedTabPosition() {
        return selectedTab == null ? -1 : selectedTab.position;
    }

    public void addOnTabSelectedListener(TabSelectedListener listener) {
        // contains uses equals, so a listener registered twice still hears each event once.
        if (!selectedListeners.contains(listener)) {
            selectedListeners.add(listener);
        }
    }

    public void removeOnTabSelectedListener(TabSelectedListener listener) {
        selectedListeners.remove(listener);
    }

    public void clearOnTabSelectedListeners() {
        selectedListeners.clear();
    }

    /** Selects the tab; listeners hear the old tab unselected after the new one is selected. */
    public void selectTab(Tab tab) {
        Tab old = selectedTab;
        // The same tab, or null when nothing is selected, only sends onTabReselected.
        if (old == tab) {
            for (int i = selectedListeners.size() - 1; i >= 0; i--) {
                selectedListeners.get(i).onTabReselected(tab);
            }
            return;
        }
        selectedTab = tab;
        // Every view's state is set, so only the new tab's view shows as selected, or none when
        // tab is null.
        for (Tab each : tabs) {
            each.tabView.setSelected(each == tab);
        }
        if (tab != null) {
            View view = tab.tabView;
            // Brings the tab's centre to the view's centre: a tab at left 300 and width 100 in a
            // 400-px-wide view gives 300 - (400 - 100) / 2 = 150.
            smoothScrollTo(view.getLeft() - (getWidth() - view.getWidth()) / 2, 0);
            // Listeners run from last registered to first, so one that removes itself during the
            // call does not make the loop skip another.
            for (int i = selectedListeners.size() - 1; i >= 0; i--) {
                selectedListeners.get(i).onTabSelected(tab);
            }
        }
        // onTabUnselected comes last, so listeners told of the old tab already see the new one in
        // selectedTab.
        if (old != null) {
            for (int i = selectedListeners.size() - 1; i >= 0; i--) {
                selectedListeners.get(i).onTabUnselected(old);
            }
        }
    }
}
