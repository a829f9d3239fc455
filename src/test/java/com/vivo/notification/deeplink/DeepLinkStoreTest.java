/*
 * Tests DeepLinkStore.INSTANCE with a recording handler that is registered before each test and
 * removed after it. send puts only the link type into the parameters and passes the target URI to
 * DeepLinkRedirector. tellReady lets the store deliver what it holds. The tests check that an
 * outer link with this scheme and purpose=3 arrives once, parsed into scheme, path and purpose.
 * They also check that inner links, other purposes and other schemes never reach the outer
 * handler.
 */
package com.vivo.notification.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.vivo.notification.deeplink.pushBean.DeepLinkInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Links sent through DeepLinkRedirector reach the handler of their kind, once. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkStoreTest {
    /**
     * Each link given to the outer handler, in order of delivery.
     */
    private final List<DeepLinkInfo> handled = new ArrayList<>();
    private final DeepLinkStore.DeepLinkHandler outer = new DeepLinkStore.DeepLinkHandler() {
        @Override
        public void handleDeepLink(DeepLinkInfo info) {
            handled.add(info);
        }

        @Override
        public boolean readyToHandleDeepLink(DeepLinkInfo info) {
            // Always ready, so the store never has to hold a link back for this handler.
            return true;
        }
    };

    @Before
    public void register() {
        // The store is a singleton, so each test adds its handler here and the @After method
        // removes it, which stops handlers from piling up across tests.
        DeepLinkStore.INSTANCE.registerDeeplinkHandler(outer);
    }

    @After
    public void unregister() {
        DeepLinkStore.INSTANCE.unregisterDeeplinkHandler(outer);
    }

    private static void send(String target, String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put(DeepLinkConfig.DEEPLINK_TYPE, type);
        // Scheme, path and purpose travel only in the target URI; the map carries just the type.
        DeepLinkRedirector.Companion.createInnerDeeplinkIntentThenSend(target, params);
    }

    @Test
    public void anOuterLinkReachesTheOuterHandlerOnce() {
        send("vivocmredirect://vivocmredirect/home/router?purpose=3", DeepLinkConfig.DeepLinkType.OUTER);
        // The test expects exactly one delivery by the time tellReady returns.
        DeepLinkStore.INSTANCE.tellReady();
        assertEquals(1, handled.size());
        DeepLinkInfo info = handled.get(0);
        assertEquals("vivocmredirect", info.getScheme());
        assertEquals("/home/router", info.getPath());
        // The query's purpose=3 is read as GROTH_REPORT.
        assertEquals(DeepLinkConfig.DeeplinkPurpose.GROTH_REPORT, info.getPurpose());
    }

    @Test
    public void innerLinksAndLinksOfOtherPurposesOrSchemesDoNotReachIt() {
        send("vivocmredirect://vivocmredirect/home/router?purpose=3", DeepLinkConfig.DeepLinkType.INNER);
        send("vivocmredirect://vivocmredirect/home/router?purpose=1", DeepLinkConfig.DeepLinkType.OUTER);
        send("ftp://host/file", DeepLinkConfig.DeepLinkType.OUTER);
        assertTrue(handled.isEmpty());
        // An inner handler is registered only around tellReady, so that the three earlier links
        // get their chance at it.
        InnerDeepLinkHandler inner = new InnerDeepLinkHandler(Robolectric.buildActivity(Activity.class).get());
        DeepLinkStore.INSTANCE.registerDeeplinkHandler(inner);
        DeepLinkStore.INSTANCE.tellReady();
        DeepLinkStore.INSTANCE.unregisterDeeplinkHandler(inner);
        // Even after tellReady, none of the three earlier links reaches the outer handler.
        assertTrue(handled.isEmpty());
        send("vivocmredirect://vivocmredirect/home/router?purpose=3", DeepLinkConfig.DeepLinkType.OUTER);
        // A link sent once the store is ready arrives at once, with no further tellReady call.
        assertEquals(1, handled.size());
        // The inner handler declines the outer link the outer handler accepted.
        assertFalse(inner.readyToHandleDeepLink(handled.get(0)));
    }
}
