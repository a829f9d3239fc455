/*
 * Runs the signed-in app against a stub backend that holds one pending guard application. It opens
 * the Mine tab and waits for the tips card to show the application's content. It then switches
 * tabs and back, so Mine fetches again, taps the card's main button and waits until the card
 * hides. AccountSignIn.forget runs after the test, so sign-in state does not carry into other
 * tests. await polls the condition, sleeping and then advancing the main looper, so results
 * delivered off the main thread can land.
 */
package com.torviria.widget.tipscard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.evmerel.account.base.passport.AccountSignIn;
import com.google.gson.JsonObject;
import com.vivo.familycare.activity.MainActivity;
import com.vivo.mine.R;
import com.vivo.mine.ui.fragment.MineFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;

/** Mine's tips card: a pending guard application shows on it, and agreeing closes it (also after Mine was opened again). */
@RunWith(RobolectricTestRunner.class)
public class TipsCardTest {
    @After
    public void forget() {
        AccountSignIn.forget();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void mineShowsAPendingApplyOnTheCardAndAgreeingClosesIt() throws Exception {
        // Clearing the shared list makes this apply the only one the stub returns.
        List<JsonObject> applies = (List<JsonObject>) BackendServer.start().store.computeIfAbsent("mine.applies", k -> new ArrayList<>());
        applies.clear();
        JsonObject apply = new JsonObject();
        // These keys are present but hold empty strings, and only the id, content, extraParam and
        // handleStatus carry values.
        for (String key : new String[] {"messageType", "deeplink", "messageTime", "expireTime", "currentTime", "childAccount"}) {
            apply.addProperty(key, "");
        }
        apply.addProperty("messageId", "m1");
        apply.addProperty("content", "Grandma asks to guard Kid");
        JsonObject extra = new JsonObject();
        extra.addProperty("messageId", "m1");
        apply.add("extraParam", extra);
        // handleStatus 0 marks the apply as still pending, which is the kind the card shows.
        apply.addProperty("handleStatus", 0);
        applies.add(apply);

        MainActivity main = AccountSignIn.signIn().get();
        // Idling the main looper after opening Mine lets the fragment be created before it is
        // looked up.
        main.findViewById(com.vivo.familycare.R.id.nav_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MineFragment mine = main.getMainFragmentManager().getMMineFragment();
        TipsCard card = mine.requireView().findViewById(R.id.btn_horizontal_card);
        await(() -> card.getContentView().getText().toString().equals("Grandma asks to guard Kid"));
        assertEquals(View.VISIBLE, card.getVisibility());
        // Back on Mine after another tab, the same pending apply is fetched again.
        main.findViewById(com.vivo.familycare.R.id.nav_home).performClick();
        main.findViewById(com.vivo.familycare.R.id.nav_mine).performClick();
        // settle lets the second fetch finish before the button is tapped, so the tap acts on the
        // card after it was fetched again.
        AccountSignIn.settle();

        card.getMainButton().performClick();
        // Right after the tap, before the card hides, the secondary button is already disabled.
        assertFalse(card.getSecondaryButton().isEnabled());
        await(() -> card.getVisibility() == View.GONE);
        assertEquals(View.GONE, card.getVisibility());
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 60 rounds of 50 ms real sleep plus 100 ms of looper time; if the condition never
        // holds, it returns without error and the assertion after it fails.
        for (int i = 0; i < 60 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
