/*
 * Checks the three-state check box under Robolectric. A partial status reads as unchecked and uses
 * the partial box type. Each status set from code reaches the multi-status listener in order.
 * Unchecking or tapping twice brings the box back to no status.
 */
package com.torviria.widget.selection;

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
public class VCheckBoxTest {
    @Test
    public void partStatusIsUncheckedWithThePartBoxAndIsToldToTheListener() {
        VCheckBox box = new VCheckBox(RuntimeEnvironment.getApplication());
        // Collects every status the listener hears, so the order of the calls can be compared in
        // one assertion.
        List<Integer> told = new ArrayList<>();
        box.setCheckMultiStatusChangeListener((button, status) -> told.add(status));

        box.setCheckMultiStatus(VCheckBox.STATUS_PART);
        assertFalse(box.isChecked());
        assertEquals(VCheckBox.TYPE_PART, box.getCheckBoxType());

        box.setCheckMultiStatus(VCheckBox.STATUS_ALL);
        assertTrue(box.isChecked());
        assertEquals(List.of(VCheckBox.STATUS_PART, VCheckBox.STATUS_ALL), told);

        // Setting the checked flag directly on a box whose status is all must also reset the multi
        // status to none.
        box.setChecked(false);
        assertEquals(VCheckBox.STATUS_NO, box.getCurrentCheckMultiStatus());
    }

    @Test
    public void aPartBoxTappedOnAndOffShowsNoDash() {
        VCheckBox box = new VCheckBox(RuntimeEnvironment.getApplication());
        box.setCheckMultiStatus(VCheckBox.STATUS_PART);
        // The two taps turn the box on and back off, and the partial status and partial type must
        // not survive the round trip.
        box.performClick();
        box.performClick();
        assertEquals(VCheckBox.STATUS_NO, box.getCurrentCheckMultiStatus());
        assertEquals(VCheckBox.TYPE_NORMAL, box.getCheckBoxType());
    }
}
