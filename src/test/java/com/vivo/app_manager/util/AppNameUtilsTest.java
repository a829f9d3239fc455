/*
 * Checks how AppNameUtils classifies a name's first character, picks its index letter and cleans
 * raw names. Empty input gets fallback values: type 0, and 'z' as the letter.
 */
package com.vivo.app_manager.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The index letter and kind of an app name, which the app limit lists group and sort by. */
@RunWith(RobolectricTestRunner.class)
public class AppNameUtilsTest {
    @Test
    public void namesAreIndexedByPinyinDigitOrLetter() {
        // CHNIESE_CHAR and DIGITAL_CHAR are read as static fields, while the English type is read
        // through INSTANCE's getter.
        assertEquals(AppNameUtils.CHNIESE_CHAR, AppNameUtils.firstLetterType("微信"));
        assertEquals(AppNameUtils.DIGITAL_CHAR, AppNameUtils.firstLetterType("360"));
        assertEquals(AppNameUtils.INSTANCE.getENGLISH_CHAR(), AppNameUtils.firstLetterType("maps"));
        assertEquals(0, AppNameUtils.firstLetterType(""));
        assertEquals('W', AppNameUtils.getFirstLetter("微信"));
        assertEquals('M', AppNameUtils.getFirstLetter("maps"));
        // A lower-case 'z' for the empty name, while the real names above give upper-case letters.
        assertEquals('z', AppNameUtils.getFirstLetter(""));
    }

    @Test
    public void cleanNamesLoseBlanksLeadingSymbolsAndFullWidth() {
        // Leading blanks and symbols are removed, full-width letters become plain ASCII and the
        // trailing blank is trimmed.
        assertEquals("Maps", AppNameUtils.getCleanString("  #!Ｍａｐｓ "));
        assertEquals("", AppNameUtils.getCleanString(null));
        // A name made only of symbols and blanks ends up empty, just as null does.
        assertEquals("", AppNameUtils.getCleanString("#! "));
    }
}
