/*
 * Checks that crash records built from the same Java stack text share a stack id, while other
 * exceptions or frames get another id. It also checks that ANR records known only by their subject
 * line get ids that differ by subject. Java ids come from CollectorInfoHelper.createCollectorInfo
 * after the collector is started. ANR ids come from a TextScanner running AnrSubjectStackExtractor
 * over a short ANR header.
 */
package com.vivo.ic.crashcollector.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.vivo.ic.crashcollector.CrashCollector;
import com.vivo.ic.crashcollector.crash.TextScanner;
import com.vivo.ic.crashcollector.crash.stack.AnrSubjectStackExtractor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.StringReader;

/**
 * A crash record's stack id groups the same crash: line numbers, object hashes and anything past
 * the first 3000 characters don't count; another exception or frame does.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashStackIdTest {
    @Test
    public void theSameCrashAtOtherLinesSharesItsStackId() {
        CrashCollector.getInstance().init(RuntimeEnvironment.getApplication(), false, false, null, null);
        // The first two logs differ only in the hash after @ and in line numbers; the third
        // changes the exception and the method.
        String first = stackId("java.lang.IllegalStateException: task@1a2b3c\n\tat com.vivo.a.Foo.bar(Foo.java:10)\n\tat com.vivo.a.Main.run(Main.java:20)\n");
        String again = stackId("java.lang.IllegalStateException: task@9f8e7d\n\tat com.vivo.a.Foo.bar(Foo.java:12)\n\tat com.vivo.a.Main.run(Main.java:27)\n");
        String other = stackId("java.lang.NullPointerException: task@1a2b3c\n\tat com.vivo.a.Foo.baz(Foo.java:10)\n\tat com.vivo.a.Main.run(Main.java:20)\n");
        assertEquals(first, again);
        assertNotEquals(first, other);

        // The loop stops once the text reaches 3000 characters, so the two tails added after it
        // differ only past that point.
        StringBuilder longLog = new StringBuilder("java.lang.OutOfMemoryError\n");
        while (longLog.length() < 3000) longLog.append("\tat com.vivo.a.Deep.call(Deep.java:1)\n");
        assertEquals(stackId(longLog + "\tat com.vivo.a.Tail.one(Tail.java:1)\n"), stackId(longLog + "\tat com.vivo.a.Other.two(Other.java:2)\n"));
    }

    @Test
    public void anrsKnownOnlyByTheirSubjectAreToldApartByIt() {
        String key = anrSubjectId("Subject: Input dispatching timed out (Waiting to send key event because the focused window has not finished processing all of the input events)");
        String broadcast = anrSubjectId("Subject: Broadcast of Intent { act=android.intent.action.SCREEN_ON }");
        assertNotEquals(key, broadcast);
    }

    private static String anrSubjectId(String subject) {
        TextScanner scanner = new TextScanner();
        scanner.addExtractor(new AnrSubjectStackExtractor());
        // The input has a process line, a flags line, the subject and a blank line that ends the
        // header.
        scanner.scan(new BufferedReader(new StringReader("Process: com.vivo.familycare\nFlags: 0x38c8be45\n" + subject + "\n\n")));
        // The extractor is looked up by its class's simple name, and its id is read under the key
        // stack_id.
        return (String) scanner.getExtractor("AnrSubjectStackExtractor").getExtractedValue("", "stack_id");
    }

    private static String stackId(String log) {
        return CollectorInfoHelper.createCollectorInfo("JE", null, null, null, log).stackId;
    }
}
