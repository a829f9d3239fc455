package com.vivo.familycare;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.vivo.familycare.activity.MainActivity;
import com.vivo.familycare.view.AuthOrizationFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendServer;

/** The app's start: the Application sets up the core, the launcher opens on the licence screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void aFirstStartOpensOnTheLicenceScreen() throws Exception {
        BackendServer.start();
        assertTrue(RuntimeEnvironment.getApplication() instanceof FamilyCareApplication);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        assertNotNull(activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AuthOrizationFragment).findFirst().orElse(null));
    }
}
