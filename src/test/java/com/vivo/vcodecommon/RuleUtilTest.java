/*
 * Checks RuleUtil's validators at their edges. Module ids fail when empty, null, containing a bar
 * or 65 characters long. Event ids accept a bar but fail with a space or 65 characters. File sizes
 * pass above zero up to MAX_FILE_SIZE inclusive. An https URI passes, while a file URI or null
 * fails. It also checks that StringUtil.parse2Int falls back to its default on non-numbers.
 */
package com.vivo.vcodecommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RuleUtilTest {
    @Test
    public void idsSizesAndUrisFollowTheTrackerRules() {
        assertTrue(RuleUtil.isLegalModuleId("A562"));
        assertTrue(RuleUtil.isLegalModuleId("10031"));
        assertFalse(RuleUtil.isLegalModuleId(""));
        assertFalse(RuleUtil.isLegalModuleId(null));
        assertFalse(RuleUtil.isLegalModuleId("A562|1"));
        // 65 characters fails; the test does not pin down where below that the limit starts.
        assertFalse(RuleUtil.isLegalModuleId(repeat('A', 65)));

        assertTrue(RuleUtil.isLegalEventId("A562|10031"));
        assertFalse(RuleUtil.isLegalEventId("A562 10031"));
        assertFalse(RuleUtil.isLegalEventId(repeat('1', 65)));

        assertFalse(RuleUtil.isLegalFileSize(0));
        assertTrue(RuleUtil.isLegalFileSize(RuleUtil.MAX_FILE_SIZE));
        // With zero refused, the exact maximum accepted and one more refused, the upper bound is
        // inclusive.
        assertFalse(RuleUtil.isLegalFileSize(RuleUtil.MAX_FILE_SIZE + 1));

        assertTrue(RuleUtil.isLegalFileUri("https://files.example.com/a"));
        assertFalse(RuleUtil.isLegalFileUri("file:///sdcard/a"));
        assertFalse(RuleUtil.isLegalFileUri(null));

        assertEquals(0, StringUtil.parse2Int("x", 0));
        // " 12 " parsing to 12 shows the surrounding spaces are trimmed before the number is read.
        assertEquals(12, StringUtil.parse2Int(" 12 ", 0));
    }

    /**
     * Builds a string of n copies of c; when n is 0 the result is an empty string.
     */
    private static String repeat(char c, int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(c);
        }
        return sb.toString();
    }
}
