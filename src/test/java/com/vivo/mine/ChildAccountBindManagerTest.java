package com.vivo.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vivo.common.bean.ChildAccountDTO;
import com.vivo.mine.bean.BindResult;
import com.vivo.mine.bean.BindResultExtra;
import com.vivo.mine.manager.BindChildResultManager;
import com.vivo.mine.manager.ChildAccountBindManager;
import com.vivo.mine.ui.activity.NormalBindActivity;
import com.vivo.mine.ui.activity.SelectChildAccountGuardActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import static org.robolectric.Shadows.shadowOf;

/** The bound children the switch-account screens read, and who hears of a switch. */
@RunWith(RobolectricTestRunner.class)
public class ChildAccountBindManagerTest {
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
        manager.registerBindListen(first);
        manager.registerBindListen(second);

        manager.refreshView(child("b"), "map");
        assertEquals(List.of("b"), first.updates);
        assertTrue(second.updates.isEmpty() && home.updates.isEmpty());

        manager.refreshView(child("c"));
        assertEquals(List.of("b", "c"), first.updates);
        assertEquals(List.of("c"), home.updates);
    }

    @Test
    public void aBindResultClosesTheBindPagesOnceForItsMessage() {
        BindResult result = new BindResult("m-" + System.nanoTime(), "account_bind_notice_guard", new BindResultExtra("kid-a"));
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        BindChildResultManager.Companion.getInstance().dealBindResult(result, result.getExtraParam());
        // Both bind pages are told to finish (need_finish_page), whichever is open.
        assertEquals(java.util.Set.of(SelectChildAccountGuardActivity.class.getName(), NormalBindActivity.class.getName()),
                java.util.Set.of(app.getNextStartedActivity().getComponent().getClassName(), app.getNextStartedActivity().getComponent().getClassName()));
        // The same message again (a push and the poll both bring it) is already handled.
        BindChildResultManager.Companion.getInstance().dealBindResult(result, result.getExtraParam());
        assertEquals(null, app.getNextStartedActivity());
    }
}
