/*
 * Checks that ThemeIconManager's singleton, run under Robolectric where the test expects no theme
 * service, reports -1 for the colour mode and the primary colour, returns a 15-entry colour wheel,
 * keeps system colour mode off and turns down a colour-change listener.
 */
package com.vivo.framework.themeicon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vivo.app.themeicon.SystemColorListener;

@RunWith(RobolectricTestRunner.class)
public class ThemeIconManagerTest {
    @Test
    public void withoutTheThemeServiceTheSystemColoursFallBackToDefaults() {
        ThemeIconManager manager = ThemeIconManager.getInstance();
        assertEquals(-1, manager.getSystemColorMode());
        assertEquals(-1, manager.getSystemPrimaryColor());
        assertEquals(15, manager.getSystemColorWheelIntArray().length);
        assertFalse(manager.isEnableSystemColorMode());
        // An empty listener is enough, because only the false return is checked and the callback
        // never has to run.
        assertFalse(manager.registerSystemColorChangeListener(new SystemColorListener() {
            @Override
            public void onSystemColorChanged(int mode, int primary, int secondary) {
            }
        }));
    }
}
