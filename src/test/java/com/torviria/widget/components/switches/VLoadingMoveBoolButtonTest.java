/*
 * Runs one VLoadingMoveBoolButton through a tap, a call to setChecked(false), and a tap made while
 * loading is on, and records each checked value its listener reports. Only the first tap is
 * expected to reach the listener. The code uncheck is expected to reach the inner move button
 * silently, and a tap during loading is expected to change nothing.
 */
package com.torviria.widget.components.switches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VLoadingMoveBoolButtonTest {
    @Test
    public void aTapTogglesAndTellsTheListenerButCodeAndLoadingDoNot() {
        VLoadingMoveBoolButton button = new VLoadingMoveBoolButton(RuntimeEnvironment.getApplication());
        List<Boolean> told = new ArrayList<>();
        button.setComptCheckedChangedListener((view, isChecked) -> told.add(isChecked));

        button.performClick();
        assertTrue(button.isChecked());
        assertEquals(List.of(true), told);

        button.setChecked(false);
        assertFalse(button.getMoveBoolButton().isChecked());
        assertEquals(1, told.size());

        button.setLoadingStatu(true);
        button.performClick();
        assertFalse(button.isChecked());
        assertEquals(1, told.size());
    }
}
