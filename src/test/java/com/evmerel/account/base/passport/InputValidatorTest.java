/*
 * Checks InputValidator's password and phone checks through their return value and the toast they
 * show: a rejected input returns false and leaves a toast with one particular message, and an
 * accepted input returns true with no toast at all.
 */
package com.evmerel.account.base.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The client's own checks of a password and a phone number before a request is sent. */
@RunWith(RobolectricTestRunner.class)
public class InputValidatorTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Reads only the latest toast, so each rejection must show its own message; the order of the
     * calls below matters.
     */
    private void rejected(boolean result, int messageRes) {
        assertFalse(result);
        assertEquals(context.getString(messageRes), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passwordNeedsEightToSixteenCharsOfLettersAndDigits() {
        // In order: empty, 6 chars too short, 17 chars too long, letters only, digits only; the
        // last two fail the same complexity rule.
        rejected(InputValidator.validatePassword(context, ""), R.string.accountsdk_toast_input_password);
        rejected(InputValidator.validatePassword(context, "abc123"), R.string.accountsdk_password_to_short);
        rejected(InputValidator.validatePassword(context, "abcdefgh123456789"), R.string.accountsdk_password_to_long);
        rejected(InputValidator.validatePassword(context, "abcdefgh"), R.string.accountsdk_password_complex_condition);
        rejected(InputValidator.validatePassword(context, "12345678"), R.string.accountsdk_password_complex_condition);
        // Cleared so the assertNull below sees only what the accepted call shows.
        ShadowToast.reset();
        assertTrue(InputValidator.validatePassword(context, "abcd1234"));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void phoneMustBeGivenAndAllDigits() {
        rejected(InputValidator.validatePhone(context, ""), R.string.accountsdk_msg_login_phone_hint);
        // Non-empty but holding a dash, so it fails the all-digits rule rather than the empty
        // check.
        rejected(InputValidator.validatePhone(context, "138-1234"), R.string.accountsdk_msg_login_phone_error);
        ShadowToast.reset();
        assertTrue(InputValidator.validatePhone(context, "13812345678"));
        assertNull(ShadowToast.getLatestToast());
    }
}
