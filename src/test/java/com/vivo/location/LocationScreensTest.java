package com.vivo.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;


import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vivo.location.rail.RailEditActivity;
import com.vivo.location.rail.SafeGuardActivity;
import com.vivo.location.rail.dto.AddressItemDTO;
import android.os.Looper;
import android.widget.TextView;
import com.vivo.common.model.AuthInfoObservable;
import com.vivo.common.model.ChildDataModel;
import com.vivo.common.model.HomeDataModel;
import com.vivo.familycare.activity.MainActivity;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendServer;


/** The location screens, opened with the extras the app's own navigation puts in. */
@RunWith(RobolectricTestRunner.class)
public class LocationScreensTest {
    private static final String CHILD = "{\"account\":\"child1\",\"showAccount\":\"child1\",\"nickName\":\"Lily\"}";
    private BackendServer server;

    @Before
    public void startBehindTheLicence() throws Exception {
        server = startBehindTheLicenceWithABoundChild();
    }

    @After
    public void forgetConsent() {
        forgetTheLicence();
    }

    @Test
    public void addingAFenceSendsItToTheBackend() {
        SafeGuardActivity guard = openSafeGuard();
        guard.findViewById(R.id.mAddFenceBtn).performClick();
        Intent add = shadowOf(guard).getNextStartedActivity();
        RailEditActivity edit = Robolectric.buildActivity(RailEditActivity.class, add).setup().get();
        ((EditText) edit.findViewById(R.id.mRailEditView)).setText("Park");
        // The address comes back from the search page the address row opens.
        edit.findViewById(R.id.railEditAddress).performClick();
        Intent search = shadowOf(edit).getNextStartedActivity();
        assertNotNull(search);
        shadowOf(edit).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra(
                RailEditActivity.RESULT_DATA_FROM_SEARCH_POSITION, new AddressItemDTO("Park", "Park Rd 2", 114.06, 22.55)));
        edit.findViewById(R.id.saveSettingBtn).performClick();
        waitFor(() -> fences().size() == 1);
        JsonObject kept = fences().get(0).getAsJsonObject();
        assertEquals("Park", kept.get("fenceName").getAsString());
    }

    private SafeGuardActivity openSafeGuard() {
        Intent intent = new Intent().putExtra("notiChildAccount", "child1");
        return Robolectric.buildActivity(SafeGuardActivity.class, intent).setup().get();
    }

    private JsonArray fences() {
        JsonObject all = (JsonObject) server.store.get("statsLocation.fences");
        if (!all.has("child1")) {
            all.add("child1", new JsonArray());
        }
        return all.getAsJsonArray("child1");
    }

    /**
     * Starts the backend, agrees to the licence on the start screen and binds the child the tests
     * look at. Until the account part's sign-in lands, the home's copy of the consent is taken
     * as MainActivity.initHomeData takes it once the user is signed in.
     */
    public static BackendServer startBehindTheLicenceWithABoundChild() throws Exception {
        BackendServer server = BackendServer.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        main.findViewById(com.vivo.familycare.R.id.agree_bt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        HomeDataModel.Companion.getInstance().setAuthorization(AuthInfoObservable.Companion.getInstance().getAuthorization());
        JsonArray children = (JsonArray) server.store.get("children");
        children.remove(JsonParser.parseString(CHILD));
        children.add(JsonParser.parseString(CHILD));
        ChildDataModel.Companion.getInstance().setCurrentChildAccountForNewChild("child1");
        return server;
    }

    /** The consent lives in singletons that outlast one test's Application. */
    public static void forgetTheLicence() {
        AuthInfoObservable.Companion.getInstance().setAuthorization(false);
        HomeDataModel.Companion.getInstance().setAuthorization(false);
    }

    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Runs the main looper until the backend's answer has been shown. */
    public static void waitFor(BooleanSupplier shown) {
        for (int i = 0; i < 100 && !shown.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(shown.getAsBoolean());
    }
}
