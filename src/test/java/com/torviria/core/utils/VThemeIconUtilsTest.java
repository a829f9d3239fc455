/*
 * Runs VThemeIconUtils at xxhdpi, where one dp is 3 pixels. Listener keeps only the last callback
 * setSystemColorOS4 chose, so each assertion reads the choice made by the call just before it. The
 * tests cover the colour callback chosen, dynamic colours mapped to Android's system palette,
 * fillet radii by style, and colours converted for night mode.
 */
package com.torviria.core.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class VThemeIconUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Records which colours the view was told to take. */
    private static final class Listener implements VThemeIconUtils.ISystemColorRom14 {
        /**
         * This is overwritten on every callback, so it holds only the latest choice.
         */
        String taken;

        @Override
        public void setSystemColorByDayModeRom14(int[] colors) {
            taken = "rom14";
        }

        @Override
        public void setSystemColorNightModeRom14(int[] colors) {
            taken = "rom14-night";
        }

        @Override
        public void setSystemColorRom13AndLess(float romVersion) {
            taken = "rom13";
        }

        @Override
        public void setViewDefaultColor() {
            taken = "default";
        }

        @Override
        public void setMyDynamicColor() {
            taken = "dynamic";
        }
    }

    @Test
    public void withoutTheRomThemeServiceAViewFollowsAndroidsDynamicPalette() {
        Listener listener = new Listener();
        // With the flag true, the listener is told to take the dynamic colour.
        VThemeIconUtils.setSystemColorOS4(context, true, listener);
        assertEquals("dynamic", listener.taken);
        // The four-argument form with false and 0 falls back to the view's default colour.
        VThemeIconUtils.setSystemColorOS4(context, false, listener, 0);
        assertEquals("default", listener.taken);

        // MY_PRIMARY at index 40 resolves to the framework's system_accent1_600, and MY_NEUTRAL at
        // index 95 resolves to system_neutral1_50.
        assertEquals(context.getColor(android.R.color.system_accent1_600),
                VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40));
        assertEquals(context.getColor(android.R.color.system_neutral1_50),
                VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_95));
    }

    @Test
    public void filletsTakeTheStylesDefaultLevelCappedByTheMaximum() {
        // no system level: controls level 1 (12dp), dialogs level 2 (24dp); 3 px a dp here
        assertEquals(36, VThemeIconUtils.getFilletByStyle(context, 100, true));
        // Style 103 without a system level gives 24 dp times 3, which is 72 px.
        assertEquals(72, VThemeIconUtils.getFilletByStyle(context, 103, false));
        // The extra argument 1 brings style 103 down to 51 px, which is 17 dp at 3 px a dp.
        assertEquals(51, VThemeIconUtils.getFilletByStyle(context, 103, true, 1));
        assertEquals(36, VPixelUtils.dp2Px(context, 12f));
        // The round trip takes 36 px back to 12 dp.
        assertEquals(12, VPixelUtils.px2dp(context, 36));
    }

    @Test
    public void nightColoursMirrorLightnessAndBlackWheelsAreDarkGreys() {
        // Opaque white becomes opaque black: the lightness is mirrored and the alpha kept.
        assertEquals(0xFF000000, VThemeIconUtils.changeToNightModeColor(0xFFFFFFFF));
        // Half-transparent black becomes half-transparent white, with alpha 0x80 unchanged.
        assertEquals(0x80FFFFFF, VThemeIconUtils.changeToNightModeColor(0x80000000));
        // Only the third entry varies: dark grey 0x202020 counts as black, while blue 0x2050E0
        // does not.
        assertEquals(true, VThemeIconUtils.isBlackSystemColor(new int[]{0, 0, 0xFF202020}));
        assertEquals(false, VThemeIconUtils.isBlackSystemColor(new int[]{0, 0, 0xFF2050E0}));
        // A null array counts as not black rather than throwing.
        assertEquals(false, VThemeIconUtils.isBlackSystemColor(null));
    }
}
