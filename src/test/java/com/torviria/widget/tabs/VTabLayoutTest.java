package com.torviria.widget.tabs;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.torviria.widget.tabs.internal.TabLayoutMediator;
import com.torviria.widget.tabs.internal.VTabLayoutInternal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The tabs as the usage detail screen uses them: a tab a page, a tapped tab reaches its listener. */
@RunWith(RobolectricTestRunner.class)
public class VTabLayoutTest {

    @Test
    public void tappingATabReachesTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        VTabLayout tabs = new VTabLayout(activity, null);
        ViewPager2 pager = new ViewPager2(activity);
        root.addView(tabs);
        root.addView(pager);
        activity.setContentView(root);
        String[] titles = {"Today", "Week"};
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView page = new TextView(parent.getContext());
                page.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                return new RecyclerView.ViewHolder(page) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return titles.length;
            }
        });
        new TabLayoutMediator(tabs, pager, (tab, position) -> tabs.setTabText(tab, titles[position])).attach();
        List<String> heard = new ArrayList<>();
        tabs.clearOnTabSelectedListeners();
        tabs.addOnTabSelectedListener(new VTabLayoutInternal.TabSelectedListener() {
            @Override
            public void onTabSelected(VTabLayoutInternal.Tab tab) {
                heard.add("selected " + tab.getText());
                pager.setCurrentItem(tab.getPosition(), false);
            }

            @Override
            public void onTabUnselected(VTabLayoutInternal.Tab tab) {
                heard.add("unselected " + tab.getText());
            }

            @Override
            public void onTabReselected(VTabLayoutInternal.Tab tab) {
                heard.add("reselected " + tab.getText());
            }
        });
        assertEquals(2, tabs.getTabCount());
        View week = tabs.getTabAt(1).tabView;
        week.performClick();
        week.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals(Arrays.asList("selected Week", "unselected Today", "reselected Week"), heard);
    }
}
