package com.vivo.mine;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A password or security answer leaves the phone only as its upper-case SHA-256 digest. */
@RunWith(RobolectricTestRunner.class)
public class PasswordUtilsTest {
    @Test
    public void secretsAreSentAsUpperCaseSha256() {
        assertEquals("03AC674216F3E15C761EE1A5E255F067953623C8B388B4459E13F978D7C846F4",
                PasswordUtils.INSTANCE.SecureEncryption("1234"));
    }
}
