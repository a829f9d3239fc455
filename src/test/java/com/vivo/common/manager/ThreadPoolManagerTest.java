package com.vivo.common.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.File;
import java.util.concurrent.TimeUnit;

/** The app's shared pools, which its start makes, on a phone with few processors. */
public class ThreadPoolManagerTest {

    /** Run in a JVM that sees two processors: makes the shared pools (the pools' threads would keep it up). */
    public static void main(String[] args) {
        int status = 1;
        try {
            ThreadPoolManager.instance();
            status = 0;
        } finally {
            System.exit(status);
        }
    }

    @Test
    public void theSharedPoolsAreMadeOnTwoProcessors() throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        Process process = new ProcessBuilder(java, "-XX:ActiveProcessorCount=2",
                "-cp", System.getProperty("java.class.path"), ThreadPoolManagerTest.class.getName())
                .inheritIO().start();
        assertTrue(process.waitFor(60, TimeUnit.SECONDS));
        assertEquals(0, process.exitValue());
    }

    /** The background pools ask for a low priority (2), and their threads get it. */
    @Test
    public void aPoolsThreadsGetThePriorityItAsks() {
        Thread t = new ThreadPoolManager.DefaultThreadFactory("FC-test-", 2).newThread(() -> { });
        assertEquals(2, t.getPriority());
    }
}
