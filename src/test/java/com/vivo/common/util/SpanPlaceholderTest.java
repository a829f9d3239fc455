/*
 * Fills templates through FCStringUtil.matchingSpan and compares only the resulting plain text.
 * The tests check that each %N$s takes the Nth word whatever the order of the placeholders, and
 * that a literal "s" after the last placeholder survives.
 */
package com.vivo.common.util;

import static org.junit.Assert.assertEquals;

import android.text.SpannableString;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Styled words filled into a string resource's numbered placeholders. */
@RunWith(RobolectricTestRunner.class)
public class SpanPlaceholderTest {
    /**
     * Each word is wrapped in a SpannableString in argument order, so the first word fills %1$s.
     */
    private static String fill(String template, String... words) {
        ArrayList<SpannableString> args = new ArrayList<>();
        for (String w : words) {
            args.add(new SpannableString(w));
        }
        return FCStringUtil.INSTANCE.matchingSpan(new SpannableString(template), args).toString();
    }

    @Test
    public void eachWordGoesToItsNumberedPlaceholderInAnyOrder() {
        assertEquals("Bob then Cy then Al", fill("%2$s then %3$s then %1$s", "Al", "Bob", "Cy"));
    }

    @Test
    public void aTextEndingInAnSAfterItsLastPlaceholderIsFilled() {
        // The "s" of "apps" directly follows %2$s and must stay in the output.
        assertEquals("Al uses 3 apps", fill("%1$s uses %2$s apps", "Al", "3"));
    }
}
