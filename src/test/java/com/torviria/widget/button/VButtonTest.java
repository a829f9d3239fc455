/*
 * Checks one VButton through a sequence of calls, so each step sees the state the earlier steps
 * left. Text is expected to reach its inner text view. A fill colour should give a
 * GradientDrawable background of that colour. The text draw type should remove the background.
 * Disabling should disable the text view and dim the button to 0.3 alpha.
 */
package com.torviria.widget.button;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.GradientDrawable;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VButtonTest {
    @Test
    public void drawTypeDecidesTheFrameAndDisablingDimsTheButton() {
        VButton button = new VButton(RuntimeEnvironment.getApplication());
        button.setText("OK");
        assertEquals("OK", button.getButtonTextView().getText().toString());

        button.setFillColor(0xFF00FF00);
        assertTrue(button.getBackground() instanceof GradientDrawable);
        assertEquals(0xFF00FF00, ((GradientDrawable) button.getBackground()).getColor().getDefaultColor());

        button.setDrawType(VButton.DRAW_TYPE_TEXT);
        assertNull(button.getBackground());

        button.setEnabled(false);
        assertFalse(button.getButtonTextView().isEnabled());
        assertEquals(0.3f, button.getAlpha(), 0.001f);
    }
}
