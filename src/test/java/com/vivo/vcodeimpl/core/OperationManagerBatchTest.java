/*
 * Adds three events through the OperationManager singleton and counts the pending messages with
 * what 3 on the handler registered as "OperationManager", expecting one. The count comes from
 * walking the looper's MessageQueue list through its private fields mMessages and next.
 */
package com.vivo.vcodeimpl.core;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Message;
import android.os.MessageQueue;

import com.vivo.vcode.bean.SingleEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.HashMap;

/** The tracker's batching: events below the batch size wait for one delay flush, which each new event moves on. */
@RunWith(RobolectricTestRunner.class)
public class OperationManagerBatchTest {
    /**
     * The what code that the queue walk counts as the flush message.
     */
    private static final int FLUSH_ALL = 3;

    @Test
    public void eachEventBelowTheBatchSizeMovesTheOneDelayFlushOn() throws Exception {
        OperationManager manager = OperationManager.getInstance();
        manager.setBatchConfig(60, 100);
        Handler queue = MessageHub.getInstance().register("OperationManager", 1, null);
        for (int i = 0; i < 3; i++) {
            manager.addSingleEvent(new SingleEvent("A562", "10063", System.currentTimeMillis(), 0, new HashMap<>()));
        }
        // One message, not three: each addSingleEvent replaces the pending flush rather than
        // queueing another beside it.
        assertEquals(1, pending(queue, FLUSH_ALL));
    }

    private static int pending(Handler handler, int what) throws Exception {
        MessageQueue queue = handler.getLooper().getQueue();
        Field head = MessageQueue.class.getDeclaredField("mMessages");
        Field next = Message.class.getDeclaredField("next");
        head.setAccessible(true);
        next.setAccessible(true);
        int n = 0;
        // MessageQueue guards its message chain with its own monitor, so holding that monitor
        // keeps the chain from changing while it is walked.
        synchronized (queue) {
            for (Message m = (Message) head.get(queue); m != null; m = (Message) next.get(m)) {
                // Other handlers can share this looper, so only messages aimed at this handler
                // count.
                if (m.getTarget() == handler && m.what == what) n++;
            }
        }
        return n;
    }
}
