/*
 * Checks masking with examples. maskPhone stars the four middle digits of 13812345678 and returns
 * an email unchanged. maskEmail turns the local part abcdefgh into abcd**h and leaves the
 * three-letter abc as it is.
 */
package com.evmerel.account.base;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountMaskUtilsTest {
    @Test
    public void masksTheMiddleOfAPhoneAndTheLocalPartOfAnEmail() {
        assertEquals("138****5678", AccountMaskUtils.maskPhone("13812345678"));
        assertEquals("a@b.c", AccountMaskUtils.maskPhone("a@b.c"));
        assertEquals("abcd**h@mail.com", AccountMaskUtils.maskEmail("abcdefgh@mail.com"));
        assertEquals("abc@mail.com", AccountMaskUtils.maskEmail("abc@mail.com"));
    }
}
