/*
 * Exercises ChildAccountBindManager directly, with no screens. One test adds accounts to see how
 * duplicates count toward the switch button. The other registers listeners that record what they
 * hear and calls refreshView with and without a tag to see which listeners hear a switch. Each
 * test builds its own manager, so no state passes between them.
 */
package com.vivo.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vivo.common.bean.ChildAccountDTO;
import com.vivo.mine.manager.ChildAccountBindManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bound children the switch-account screens read, and who hears of a switch. */
@RunWith(RobolectricTestRunner.class)
public class ChildAccountBindManagerTest {
    /**
     * Builds a DTO whose first two constructor arguments both get the given account; every other
     * field is null, empty or false, and these tests read back only getAccount.
     */
    private static ChildAccountDTO child(String account) {
        return new ChildAccountDTO(account, account, null, null, null, null, null, null, "", false, "", null);
    }

    private static final class Listener implements ChildAccountBindManager.AccountBindListener {
        final String tag;
        final List<String> updates = new ArrayList<>();

        Listener(String tag) {
            this.tag = tag;
        }

        @Override public String getBindTag() { return tag; }
        @Override public void updateCurrentChildAccount(ChildAccountDTO childAccount) { updates.add(childAccount.getAccount()); }
        @Override public void addBind(String childAccountId) { }
        @Override public void unBind() { }
    }

    @Test
    public void oneEntryPerAccountAndSwitchingNeedsTwo() {
        // Adding "a" twice still leaves one entry, so the button stays hidden; a second, distinct
        // account "b" makes two and shows it.
        ChildAccountBindManager manager = new ChildAccountBindManager();
        manager.addChildBindAccount(child("a"));
        manager.addChildBindAccount(child("a"));
        assertFalse(manager.needshowSwitchAccountButton());
        manager.addChildBindAccount(child("b"));
        assertTrue(manager.needshowSwitchAccountButton());
    }

    @Test
    public void aTaggedSwitchReachesOnlyTheFirstListenerWithThatTag() {
        ChildAccountBindManager manager = new ChildAccountBindManager();
        Listener home = new Listener(null);
        Listener first = new Listener("map");
        Listener second = new Listener("map");
        manager.registerBindListen(home);
        manager.registerBindListen(first);
        // first is registered twice, and its single "b" below shows that the repeat adds no second
        // delivery.
        manager.registerBindListen(first);
        manager.registerBindListen(second);

        // With the tag "map" only first hears the switch, although second carries the same tag,
        // because first was registered earlier.
        manager.refreshView(child("b"), "map");
        assertEquals(List.of("b"), first.updates);
        assertTrue(second.updates.isEmpty() && home.updates.isEmpty());

        // Without a tag the switch reaches home, whose tag is null, and first again; second's list
        // is not checked here.
        manager.refreshView(child("c"));
        assertEquals(List.of("b", "c"), first.updates);
        assertEquals(List.of("c"), home.updates);
    }

}
