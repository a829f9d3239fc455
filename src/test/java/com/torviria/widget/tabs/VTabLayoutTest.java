/*
 * Runs the tab layout under Robolectric with native graphics, so drawn pixels can be read back.
 * One test links the tabs to a two-page ViewPager2 through TabLayoutMediator and checks the
 * listener order when a tab is tapped twice. Two others override the device brand, a blur-support
 * system property and the merged ROM version. They then check the selected indicator's glow frame
 * by frame, and the icon tabs' background when system blur is off. Each of these two resets the
 * ROM version to -1 in a finally block, because that value is global.
 */
package com.torviria.widget.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.widget.tabs.internal.TabLayoutMediator;
import com.torviria.widget.tabs.internal.VTabLayoutInternal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;

import app.canvas.effect.EffectAttacherTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The tabs as the usage detail screen uses them: a tab a page, a tapped tab reaches its listener;
 * the selected tab's indicator lights up where the ROM has the light effects.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
        // Each page is a blank match-parent TextView, and the adapter's item count of 2 decides
        // how many tabs the mediator makes.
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
        // The mediator makes one tab for each adapter item and names it from titles by its
        // position.
        new TabLayoutMediator(tabs, pager, (tab, position) -> tabs.setTabText(tab, titles[position])).attach();
        List<String> heard = new ArrayList<>();
        // Listeners added so far are removed, so heard reflects only the recording listener below.
        tabs.clearOnTabSelectedListeners();
        tabs.addOnTabSelectedListener(new VTabLayoutInternal.TabSelectedListener() {
            @Override
            public void onTabSelected(VTabLayoutInternal.Tab tab) {
                heard.add("selected " + tab.getText());
                // Keeps the pager on the tapped tab's page, switching without a smooth scroll.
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
        // The first tap selects Week, and its selected call comes before Today's unselected call;
        // the second tap on the already selected tab reports reselected.
        week.performClick();
        week.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals(Arrays.asList("selected Week", "unselected Today", "reselected Week"), heard);
    }

    /**
     * On a ROM 16 phone with the system blur the selected tab's indicator lights up: a glow rises
     * around the bar as it grows in, then fades, leaving the bar.
     */
    @Test
    public void theSelectedTabsIndicatorGlowsOnARom16PhoneWithBlur() {
        // The brand, the blur-support property and ROM version 16 are set together before the
        // activity is built, and the ROM version is reset in finally.
        ShadowBuild.setBrand("vivo");
        ShadowSystemProperties.override("persist.vivo.blur.support", "true");
        VRomVersionUtils.setMergedRomVersion(16f);
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            VTabLayout tabs = new VTabLayout(activity, null);
            activity.setContentView(tabs);
            tabs.addTab(tabs.newTab().setText("Today"));
            tabs.addTab(tabs.newTab().setText("Week"));
            // Idling the main looper lets the tabs lay out before their sizes and positions are
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            VTabItemStartOverImpl week = tabs.getTabAt(1).tabView.item;

            tabs.selectTab(tabs.getTabAt(1));
            // The frame at which the bar has grown in and the glow peaks.
            week.selectAnimator.setCurrentPlayTime(350);
            // Both animators are pinned at 350 ms, so the drawn frame is fixed and does not depend
            // on looper timing.
            week.underlineInAnimator.setCurrentPlayTime(350);
            Bitmap rising = EffectAttacherTest.draw(week);
            // Advancing the main looper by one second lets both animations finish, which gives the
            // settled frame.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Bitmap settled = EffectAttacherTest.draw(week);

            int x = week.getWidth() / 2;
            // The bar's top row is the text's bottom plus the indicator's vertical offset.
            int barY = (int) (week.tabTextView.getBottom() + week.indicatorOffsetY);
            // One pixel below the bar, where only the glow can draw.
            int underBar = barY + week.indicatorHeight + 1;
            // At the peak frame the glow shows below the bar; once settled that pixel is
            // transparent while the bar itself is fully opaque.
            assertTrue(Color.alpha(rising.getPixel(x, underBar)) > 0);
            assertEquals(0, Color.alpha(settled.getPixel(x, underBar)));
            assertEquals(255, Color.alpha(settled.getPixel(x, barY)));
        } finally {
            VRomVersionUtils.setMergedRomVersion(-1f);
        }
    }

    /**
     * Where the kit may blur but the system's blur is off, the icon tabs draw their solid
     * background instead.
     */
    @Test
    public void theIconTabsDrawTheirSolidBackgroundWhereTheSystemBlurIsOff() {
        ShadowBuild.setBrand("vivo");
        ShadowSystemProperties.override("persist.vivo.blur.support", "true");
        // ROM version 14 with the blur property set lets the kit blur, while the system setting
        // below turns system blur off.
        VRomVersionUtils.setMergedRomVersion(14f);
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            // The system's realtime blur setting is written as 0 before the view is created.
            Settings.System.putInt(activity.getContentResolver(), "realtime_blur_state", 0);
            VTabLayoutWithIcon tabs = new VTabLayoutWithIcon(activity, Robolectric.buildAttributeSet().build());
            // These are the solid background resources the tabs are expected to draw instead of
            // blur.
            tabs.backgroundDrawableRes = R.drawable.torviria_vtablayout_background_solid_rom13_0;
            tabs.backgroundColorRes = R.color.torviria_vtablayout_bg_color_rom13_0;
            tabs.setBlurEnable(true);
            // The solid background shows up as a LayerDrawable.
            assertTrue(tabs.getBackground() instanceof LayerDrawable);
        } finally {
            VRomVersionUtils.setMergedRomVersion(-1f);
        }
    }
}
