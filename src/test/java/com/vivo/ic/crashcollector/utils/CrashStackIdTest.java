package com.vivo.ic.crashcollector.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.vivo.ic.crashcollector.CrashCollector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A crash record's stack id groups the same crash: line numbers, object hashes and anything past
 * the first 3000 characters don't count; another exception or frame does.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashStackIdTest {
    @Test
    public void theSameCrashAtOtherLinesSharesItsStackId() {
        CrashCollector.getInstance().init(RuntimeEnvironment.getApplication(), false, false, null, null);
        String first = stackId("java.lang.IllegalStateException: task@1a2b3c\n\tat com.vivo.a.Foo.bar(Foo.java:10)\n\tat com.vivo.a.Main.run(Main.java:20)\n");
        String again = stackId("java.lang.IllegalStateException: task@9f8e7d\n\tat com.vivo.a.Foo.bar(Foo.java:12)\n\tat com.vivo.a.Main.run(Main.java:27)\n");
        String other = stackId("java.lang.NullPointerException: task@1a2b3c\n\tat com.vivo.a.Foo.baz(Foo.java:10)\n\tat com.vivo.a.Main.run(Main.java:20)\n");
        assertEquals(first, again);
        assertNotEquals(first, other);

        StringBuilder longLog = new StringBuilder("java.lang.OutOfMemoryError\n");
        while (longLog.length() < 3000) longLog.append("\tat com.vivo.a.Deep.call(Deep.java:1)\n");
        assertEquals(stackId(longLog + "\tat com.vivo.a.Tail.one(Tail.java:1)\n"), stackId(longLog + "\tat com.vivo.a.Other.two(Other.java:2)\n"));
    }

    private static String stackId(String log) {
        return CollectorInfoHelper.createCollectorInfo("JE", null, null, null, log).stackId;
    }
}
