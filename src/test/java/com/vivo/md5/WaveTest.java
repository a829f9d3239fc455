/*
 * Checks Wave.encodeWaveParams under Robolectric with the application context. For the list
 * ["b=2", "a=1"] it returns a fixed expected string and reorders the caller's own list so that
 * "a=1" comes first. An empty list gives an empty string.
 */
package com.vivo.md5;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WaveTest {
    @Test
    public void withoutTheNativeSignerTheSignatureIsTheUnsignedMarker() {
        ArrayList<String> params = new ArrayList<>(Arrays.asList("b=2", "a=1"));
        assertEquals("2%7C-1", Wave.encodeWaveParams(RuntimeEnvironment.getApplication(), params));
        assertEquals("a=1", params.get(0));
        assertEquals("", Wave.encodeWaveParams(RuntimeEnvironment.getApplication(), new ArrayList<>()));
    }
}
