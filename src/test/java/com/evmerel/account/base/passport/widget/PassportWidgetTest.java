/*
 * Exercises CustomEditView and WebProgressBar built directly on the application context, reading
 * their package-visible fields rather than inflating layouts. The first test compares a plain
 * field with one marked as a password. The second drives the bar to completion and then starts it
 * again.
 */
package com.evmerel.account.base.passport.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The account screens' input field and web page progress bar. */
@RunWith(RobolectricTestRunner.class)
public class PassportWidgetTest {
    /**
     * Neither widget is attached to a window, so the application context serves for both.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void onlyAPasswordFieldShowsTheRevealToggleWhileTyping() {
        CustomEditView phone = new CustomEditView(context);
        phone.editText.setText("13812345678");
        // A field not marked as a password keeps its toggle GONE even with text in it.
        assertEquals(View.GONE, phone.switchPwdBtn.getVisibility());

        CustomEditView password = new CustomEditView(context);
        // The field is marked before any text is entered, so the text change is seen with the flag
        // already set.
        password.setPwdEditView(true);
        password.editText.setText("abcd1234");
        assertEquals(View.VISIBLE, password.switchPwdBtn.getVisibility());
    }

    @Test
    public void aSecondPageLoadStartsTheBarAgainAfterTheFirstCompleted() {
        WebProgressBar bar = new WebProgressBar(context);
        // A 100 by 4 bitmap gives onDraw a real canvas to draw on.
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 4, Bitmap.Config.ARGB_8888));
        bar.startProgress(0);
        bar.startProgress(100);
        // The draw at progress 100 is what this test relies on to set complete.
        bar.onDraw(canvas);
        assertTrue(bar.complete);

        bar.startProgress(30);
        // The message includes the actual progress, so a failure shows where the bar stood after
        // the restart at 30.
        assertTrue("progress " + bar.getProgress(), bar.getProgress() < 100);
    }
}
