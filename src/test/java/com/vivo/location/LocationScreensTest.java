package com.vivo.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import com.torviria.widget.pageindicator.VPageIndicator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.torviria.vmapview.gaode.view.VMapToolControlContainerRl;
import com.torviria.widget.dialog.VDialog;
import com.torviria.widget.toolbar.VToolbar;
import com.evmerel.account.base.passport.AccountSignIn;
import androidx.viewpager2.widget.ViewPager2;
import com.vivo.common.bean.DeviceLocation;
import com.vivo.common.bean.FCLocation;
import com.vivo.common.util.PreferenceModel;
import com.vivo.location.adapter.ChildPathAdapter;
import com.vivo.familycare.activity.MainActivity;
import com.vivo.location.path.ChildPathMapActivity;
import com.vivo.location.path.dto.ChildPathPointDTO;
import com.vivo.location.rail.SafeGuardActivity;
import com.vivo.location.rail.search.SearchPositionActivity;
import com.amap.api.services.core.ServicePlaces;
import com.vivo.location.rail.dto.FenceDTO;
import com.vivo.location.rail.dto.FenceLocDTO;
import com.vivo.common.view.ListContent;
import com.amap.api.maps.model.Circle;
import com.vivo.usage_stats.utils.TimeManagerDateUtils;

import org.junit.After;
import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import com.vivo.location.rail.RailEditActivity;
import java.time.Duration;
import org.robolectric.shadows.ShadowDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.Before;
import stubs.backend.BackendServer;
import stubs.backend.CommonEndpoints;
import stubs.backend.StatsLocationEndpoints;

/**
 * The location screens, reached signed in through the app's routes with the extras it puts, for
 * Mia, bound with her phone (dev1): what her devices reported and her fences are in the backend
 * stand-in's store.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationScreensTest {
    private static final String PHONE = "{\"deviceId\":\"dev1\",\"deviceType\":\"phone\",\"deviceName\":\"Phone\",\"appVersion\":\"4.0.0\"}";
    private static final String PAD = "{\"deviceId\":\"dev2\",\"deviceType\":\"pad\",\"deviceName\":\"Pad\",\"appVersion\":\"4.0.0\"}";

    @Before
    public void bindMiaWithHerPhone() throws Exception {
        bind(PHONE);
        BackendServer server = BackendServer.start();
        server.store.put(StatsLocationEndpoints.FENCES, new JsonObject());
        server.store.put(StatsLocationEndpoints.MODES, new JsonObject());
        server.store.put(StatsLocationEndpoints.REPORTS, new JsonArray());
    }

    /** Mia, the one child bound, with these devices. */
    private static void bind(String... devices) throws Exception {
        JsonArray children = (JsonArray) BackendServer.start().store.get(CommonEndpoints.CHILDREN);
        while (children.size() > 0) children.remove(0);
        children.add(JsonParser.parseString("{\"account\":\"kid-Mia\",\"showAccount\":\"kid-Mia\",\"nickName\":\"Mia\","
                + "\"guardRole\":\"guardian\",\"deviceList\":[" + String.join(",", devices) + "]}"));
    }

    /** A fix a device of Mia's reported at 10:05 ([more]: the answer's further fields). */
    private static void fix(String deviceId, String name, double latitude, String more) throws Exception {
        StatsLocationEndpoints.report(BackendServer.start(), StatsLocationEndpoints.CHILD_LOCATION, Map.of("childAccount", "kid-Mia", "deviceId", deviceId),
                "{\"model\":\"" + name + "\",\"deviceName\":\"" + name + "\",\"deviceType\":\"" + name.toLowerCase() + "\",\"deviceId\":\"" + deviceId
                + "\",\"lastUpdate\":\"10:05\",\"locationMode\":1080,\"location\":{\"latitude\":" + latitude + ",\"longitude\":114.05}" + more + "}");
    }

    /** Mia's fences, as set in an earlier session. */
    private static void keepFences(FenceDTO... fences) throws Exception {
        ((JsonObject) BackendServer.start().store.get(StatsLocationEndpoints.FENCES)).add("kid-Mia", new Gson().toJsonTree(Arrays.asList(fences)));
    }

    /** The track her phone handed in. */
    private static void track(ChildPathPointDTO... points) throws Exception {
        JsonObject track = new JsonObject();
        track.add("locations", new Gson().toJsonTree(Arrays.asList(points)));
        track.addProperty("licenseVersion", 1);
        StatsLocationEndpoints.report(BackendServer.start(), StatsLocationEndpoints.LOCATION_PATH, Map.of("childAccount", "kid-Mia", "childDeviceId", "dev1"), track.toString());
    }

    /** The name the map's geocoder gives a GPS point (it names the map point it is asked about). */
    private static String onMap(android.content.Context context, double latitude) {
        LatLng point = com.vivo.location.utils.FCMapUtils.INSTANCE.locationFormGPSToLatLng(context, new FCLocation(latitude, 114.05, false));
        return String.format(java.util.Locale.ROOT, "%.5f, %.5f", point.latitude, point.longitude);
    }

    /** The shown device's card once [shown] holds on it; the map's first locating starts a second after it opens. */
    private static View card(MapActivity map, java.util.function.Predicate<View> shown) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewPager2 pager = map.getMapDeviceInfoViewPager2$familycare_app();
        View[] card = new View[1];
        AccountSignIn.await(() -> {
            RecyclerView.ViewHolder holder = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(pager.getCurrentItem());
            return holder != null && shown.test(card[0] = holder.itemView);
        });
        return card[0];
    }

    private static boolean at1005(View card) {
        return "10:05".contentEquals(((TextView) card.findViewById(R.id.mUpdateTime)).getText());
    }

    @After
    public void forget() throws Exception {
        AccountSignIn.forget();
        ServicePlaces.forget();
        // Mia's fixes are this class's: Home's map card of another class's Mia has none.
        BackendServer.start().store.put(StatsLocationEndpoints.REPORTS, new JsonArray());
    }

    @Test
    public void theMapShowsTheChildWhereTheHomeCardLastSawIt() throws Exception {
        MapActivity map = openMap();
        AMap aMap = find(map.getWindow().getDecorView(), MapView.class).getMap();
        AccountSignIn.await(() -> childMarker(map, aMap) != null);
        // The map's coordinates are the GPS fix shifted by the offset, a few hundred metres at most.
        LatLng child = childMarker(map, aMap).getPosition();
        assertEquals(22.54, child.latitude, 0.01);
        assertEquals(114.05, child.longitude, 0.01);
    }

    @Test
    public void unbindingForgetsTheChildsLastLocation() {
        DeviceLocation phone = new Gson().fromJson("{\"model\":\"Phone\",\"deviceType\":\"phone\",\"deviceId\":\"dev1\",\"lastUpdate\":\"10:05\","
                + "\"location\":{\"latitude\":22.54,\"longitude\":114.05}}", DeviceLocation.class);
        LocationServiceImpl.Companion.getInstance().setLocation(phone, true);
        assertNotNull(LocationServiceImpl.Companion.getLocationCacheLastDeviceLocation());
        LocationServiceImpl.Companion.getInstance().clearChildLocation();
        assertNull(LocationServiceImpl.Companion.getLocationCacheLastDeviceLocation());
    }

    /** Until the child's devices come, the map's sheet shows no placeholder title. */
    /** Home, showing the child page it kept for Mia: its map card tells where her latest fix is (/guard/curLocation), and a finger on it opens the map there. */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void homesMapCardShowsTheChildsLatestFixAndOpensTheMapThere() throws Exception {
        MainActivity main = homeMapCardReads(22.60, "22.6");
        AccountSignIn.touch(main.findViewById(R.id.small_custom_map));
        assertEquals(22.60, AccountSignIn.next(main, MapActivity.class).getIntent().getDoubleExtra("child_location_latitude", 0), 0);
    }

    /** A fix a few metres from a place the map service keeps is read as that place's address. */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void homesMapCardNamesTheKeptPlaceNextToTheChildsFix() throws Exception {
        LatLng fix = com.vivo.location.utils.FCMapUtils.INSTANCE.locationFormGPSToLatLng(RuntimeEnvironment.getApplication(), new FCLocation(22.60, 114.05, false));
        ServicePlaces.keep("Maple School", "12 Maple Road", fix.latitude + 0.0001, fix.longitude);
        homeMapCardReads(22.60, "12 Maple Road");
    }

    /** Home on the child page it kept for Mia, once its map card reads [address] for her latest fix at [latitude]. */
    private static MainActivity homeMapCardReads(double latitude, String address) throws Exception {
        fix("dev1", "Phone", latitude, "");
        com.vivo.common.model.HomeDataModel.Companion.getInstance().resetHomeState();
        com.vivo.common.manager.HomeDataManager.INSTANCE.saveChildLastPageState(com.vivo.common.model.HomeDataModel.CHILD_INFO_PAGE, "kid-Mia");
        MainActivity main = AccountSignIn.signIn().get();
        View[] card = new View[1];
        AccountSignIn.await(() -> (card[0] = main.findViewById(R.id.small_custom_map)) != null && card[0].isShown()
                && ((TextView) card[0].findViewById(R.id.mAddress)).getText().toString().contains(address));
        return main;
    }

    @Test
    public void theMapShowsNoPlaceholderTitleBeforeTheDevicesCame() throws Exception {
        MapActivity map = openMap();
        AccountSignIn.idle();
        assertEquals(null, find(map.getWindow().getDecorView(), TextView.class, "MapDeviceTitle"));
        // The page is titled as the child's location: her name, then "'s location".
        CharSequence title = ((com.torviria.widget.toolbar.VToolbar) map.findViewById(com.torviria.vmapview.gaode.R.id.toolbar)).getTitle();
        assertTrue(String.valueOf(title), String.valueOf(title).endsWith("'s location"));
    }

    @Test
    public void theMapsGuardingToolOpensTheSafeGuardScreenAtTheChildsPlace() throws Exception {
        MapActivity map = openMap();
        // The map's tools: the safe-guard one shows once the map is laid out.
        TextView[] tool = new TextView[1];
        AccountSignIn.await(() -> (tool[0] = find(map.getWindow().getDecorView(), TextView.class, map.getString(R.string.map_safe_text))) != null);
        limit.FrequencyLimiter.Holder.INSTANCE.counters.clear();
        ((View) tool[0].getParent()).findViewById(com.torviria.vmapview.gaode.R.id.tools_item_container).performClick();
        SafeGuardActivity guard = AccountSignIn.next(map, SafeGuardActivity.class);
        assertNotNull(find(guard.getWindow().getDecorView(), TextView.class, guard.getString(R.string.map_safe_only_use_in_phone)));
        assertEquals(guard.getString(R.string.safe_guard_tips), ((TextView) guard.findViewById(R.id.mTitleDescribe)).getText().toString());
        // The tap is kept in the tracker's store as the full map's button click, under the app's module.
        AccountSignIn.await(() -> {
            List<model.EventRecord> kept = eventdb.EventDbConfig.EventDbHolder.INSTANCE.queryEvents("A562");
            return kept != null && kept.stream().anyMatch(r -> "10051".equals(r.getEventId()));
        });
        // A fence added from there starts at the child's last fix.
        assertEquals(22.54, guard.getIntent().getDoubleExtra("Latitude", 0), 0);
    }

    @Test
    public void aNewFencesCustomRadiusDialogOpensWithOkOffWhileItsFieldIsEmpty() throws Exception {
        SafeGuardActivity guard = openGuard();
        guard.findViewById(R.id.mAddFenceBtn).performClick();
        VDialog custom = customRadius(AccountSignIn.next(guard, RailEditActivity.class));
        assertEquals(false, custom.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
    }

    @Test
    public void aNewFencesEditorNamesItsRowsAndAsksForItsAddressOnEveryDay() throws Exception {
        SafeGuardActivity guard = openGuard();
        guard.findViewById(R.id.mAddFenceBtn).performClick();
        RailEditActivity edit = AccountSignIn.next(guard, RailEditActivity.class);
        ListContent address = edit.findViewById(R.id.railEditAddress);
        assertEquals(edit.getString(R.string.edit_rail_dialog_address), address.getTitleView().getText().toString());
        // The place still to be set (the summary the save check compares), and the new fence's seven days.
        assertEquals(edit.getString(R.string.go_setting), address.getSummaryView().getText().toString());
        assertEquals(edit.getString(R.string.edit_rail_date_every_day), ((ListContent) edit.findViewById(R.id.railEditTime)).getSummaryView().getText().toString());
        assertEquals(edit.getString(R.string.edit_rail_dialog_save), ((com.torviria.widget.button.VButton) edit.findViewById(R.id.saveSettingBtn)).getText().toString());
    }

    @Test
    public void aCustomRadiusIsTakenFromAHundredToFifteenHundredMetres() throws Exception {
        RailEditActivity edit = openFenceEditor();
        VDialog custom = customRadius(edit);
        android.widget.EditText field = find(custom.getWindow().getDecorView(), com.vivo.common.view.CommonEditView.class).getEditArea();
        field.setText("1501");
        assertEquals(false, custom.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        field.setText("99");
        assertEquals(false, custom.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        field.setText("1500");
        custom.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AccountSignIn.idle();
        assertEquals(edit.getString(R.string.edit_rail_dialog_meter, "1500"), ((ListContent) edit.findViewById(R.id.railEditRadius)).getSummaryView().getText().toString());
        assertEquals(1500, find(edit.getWindow().getDecorView(), MapView.class).getMap().getCircles().get(0).getRadius(), 0);
    }

    @Test
    public void aDecimalCustomRadiusLeavesOkOff() throws Exception {
        VDialog custom = customRadius(openFenceEditor());
        find(custom.getWindow().getDecorView(), com.vivo.common.view.CommonEditView.class).getEditArea().setText("1.5");
        assertEquals(false, custom.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
    }

    @Test
    public void theFenceSheetsCloseButtonClosesTheEditor() throws Exception {
        RailEditActivity edit = openFenceEditor();
        find(edit.getWindow().getDecorView(), com.torviria.widget.sheet.VBottomSheet.class).getCloseBtn().performClick();
        assertTrue(edit.isFinishing());
    }

    /** The editor's radius list, then a second tap on its custom row: the custom radius dialog. */
    private static VDialog customRadius(RailEditActivity edit) {
        edit.findViewById(R.id.railEditRadius).performClick();
        AccountSignIn.idle();
        RecyclerView rows = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class);
        for (int tap = 0; tap < 2; tap++) {
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
            rows.layout(0, 0, 1080, rows.getMeasuredHeight());
            rows.findViewHolderForAdapterPosition(4).itemView.performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        return (VDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void aSetFencesRowOpensItsEditorWithItsAddressRadiusAndDaysAndItsChangeIsKept() throws Exception {
        SafeGuardActivity guard = schoolGuard();
        RailEditActivity edit = editRow(guard, 1);
        assertEquals("School Road", ((ListContent) edit.findViewById(R.id.railEditAddress)).getSummaryView().getText().toString());
        assertEquals(edit.getString(R.string.edit_rail_dialog_meter, "500"), ((ListContent) edit.findViewById(R.id.railEditRadius)).getSummaryView().getText().toString());
        assertEquals(edit.getString(R.string.edit_rail_date_work_day), ((ListContent) edit.findViewById(R.id.railEditTime)).getSummaryView().getText().toString());
        // The map shows the fence's circle of its radius around its place.
        List<Circle> circles = find(edit.getWindow().getDecorView(), MapView.class).getMap().getCircles();
        assertEquals(1, circles.size());
        assertEquals(500, circles.get(0).getRadius(), 0);
        assertEquals(22.55, circles.get(0).getCenter().latitude, 0);
        // A wider radius (the list's 1500 m row) saved: the editor opened again from the reloaded list shows it.
        chooseTheLargestRadius(edit);
        edit.findViewById(R.id.saveSettingBtn).performClick();
        backTo(guard, edit);
        assertEquals(edit.getString(R.string.edit_rail_dialog_meter, "1500"),
                ((ListContent) editRow(guard, 1).findViewById(R.id.railEditRadius)).getSummaryView().getText().toString());
    }

    /** The editor's radius dialog, its list's 1500 m row (the fourth) chosen. */
    private static void chooseTheLargestRadius(RailEditActivity edit) {
        edit.findViewById(R.id.railEditRadius).performClick();
        AccountSignIn.idle();
        RecyclerView radii = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class);
        layOut(radii);
        radii.findViewHolderForAdapterPosition(3).itemView.performClick();
        AccountSignIn.idle();
    }

    /** Set radius at a phone's window: each row's radio stands beside its label, the fence's 500 m is checked, and a finger picks 1500 m. */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void setRadiusShowsEachRowsRadioBesideItsLabelAndAFingerChoosesAnother() throws Exception {
        RailEditActivity edit = openFenceEditor();
        edit.findViewById(R.id.railEditRadius).performClick();
        AccountSignIn.idle();
        RecyclerView radii = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class);
        for (int row = 0; row < 5; row++) {
            View item = radii.findViewHolderForAdapterPosition(row).itemView;
            View radio = item.findViewById(R.id.selectRingArea);
            android.graphics.Rect label = new android.graphics.Rect(), circle = new android.graphics.Rect();
            item.findViewById(R.id.radiusValue).getGlobalVisibleRect(label);
            assertTrue("row " + row, radio.getGlobalVisibleRect(circle) && circle.width() > 0 && !android.graphics.Rect.intersects(label, circle));
            assertEquals("row " + row, row == 1, ((android.widget.RadioButton) radio).isChecked());
        }
        AccountSignIn.touch(radii.findViewHolderForAdapterPosition(3).itemView);
        AccountSignIn.idle();
        assertTrue(((android.widget.RadioButton) radii.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.selectRingArea)).isChecked());
        assertEquals(false, ((android.widget.RadioButton) radii.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.selectRingArea)).isChecked());
    }

    @Test
    public void aFenceOfTheLargestRadiusIsFramedAsWideAsAThousandMetreOne() throws Exception {
        RailEditActivity edit = openFenceEditor();
        AMap aMap = find(edit.getWindow().getDecorView(), MapView.class).getMap();
        // The list's 1500 m row: the map zooms out to level 14 and sets the circle 0.015 degrees above its middle.
        chooseTheLargestRadius(edit);
        assertEquals(1500, aMap.getCircles().get(0).getRadius(), 0);
        assertEquals(14f, aMap.getCameraPosition().zoom, 0);
        assertEquals(aMap.getCircles().get(0).getCenter().latitude - 0.015, aMap.getCameraPosition().target.latitude, 1e-9);
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void aNewFenceFoundByItsAddressIsKeptAndListedWithItsRadiusAndDays() throws Exception {
        ServicePlaces.keep("Central Park", "Park Road", 22.53, 114.06);
        ServicePlaces.keep("Maple School", "12 Maple Road", 22.51, 114.02);
        SafeGuardActivity guard = openGuard();
        guard.findViewById(R.id.mAddFenceBtn).performClick();
        RailEditActivity edit = AccountSignIn.next(guard, RailEditActivity.class);
        edit.findViewById(R.id.railEditAddress).performClick();
        SearchPositionActivity search = AccountSignIn.next(edit, SearchPositionActivity.class);
        // The search field opens empty: what is typed is the whole query; the school's address holds it.
        assertEquals("", ((TextView) search.findViewById(R.id.search_position_input)).getText().toString());
        RecyclerView places = found(search, "maple road");
        assertEquals(1, places.getAdapter().getItemCount());
        places.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(edit).receiveResult(search.getIntent(), shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals("Maple School", ((ListContent) edit.findViewById(R.id.railEditAddress)).getSummaryView().getText().toString());
        // Saving waits for a name; named, with the list's 1500 m radius, and saved.
        assertEquals(false, edit.findViewById(R.id.saveSettingBtn).isEnabled());
        ((TextView) edit.findViewById(R.id.mRailEditView)).setText("Maple");
        chooseTheLargestRadius(edit);
        edit.findViewById(R.id.saveSettingBtn).performClick();
        backTo(guard, edit);
        // The list, loaded again from the backend, has it; its row opens it with its place, radius and days.
        assertTrue(rows(guard), rows(guard).endsWith("Maple: Maple School; "));
        RailEditActivity kept = editRow(guard, guard.mAdapter.getData().size() - 1);
        assertEquals(kept.getString(R.string.edit_rail_dialog_meter, "1500"), ((ListContent) kept.findViewById(R.id.railEditRadius)).getSummaryView().getText().toString());
        assertEquals(kept.getString(R.string.edit_rail_date_every_day), ((ListContent) kept.findViewById(R.id.railEditTime)).getSummaryView().getText().toString());
        assertEquals(22.51, find(kept.getWindow().getDecorView(), MapView.class).getMap().getCircles().get(0).getCenter().latitude, 0);
    }

    @Test
    public void aSearchedPlaceShowsTheTypedWordsInItsNameWhateverTheirCase() throws Exception {
        ServicePlaces.keep("Central Park", "Park Road", 22.53, 114.06);
        SafeGuardActivity guard = openGuard();
        guard.findViewById(R.id.mAddFenceBtn).performClick();
        RailEditActivity edit = AccountSignIn.next(guard, RailEditActivity.class);
        edit.findViewById(R.id.railEditAddress).performClick();
        RecyclerView.ViewHolder row = found(AccountSignIn.next(edit, SearchPositionActivity.class), "park").findViewHolderForAdapterPosition(0);
        CharSequence name = ((ListContent) row.itemView.findViewById(R.id.position_item)).getTitleView().getText();
        android.text.style.ForegroundColorSpan[] marked = ((android.text.Spanned) name).getSpans(0, name.length(), android.text.style.ForegroundColorSpan.class);
        assertEquals(1, marked.length);
        assertEquals(8, ((android.text.Spanned) name).getSpanStart(marked[0]));
    }

    @Test
    public void aSearchedPlaceFoundAgainByOtherWordsShowsTheNewWordsInItsName() throws Exception {
        ServicePlaces.keep("Central Park", "Park Road", 22.53, 114.06);
        SafeGuardActivity guard = openGuard();
        guard.findViewById(R.id.mAddFenceBtn).performClick();
        RailEditActivity edit = AccountSignIn.next(guard, RailEditActivity.class);
        edit.findViewById(R.id.railEditAddress).performClick();
        SearchPositionActivity search = AccountSignIn.next(edit, SearchPositionActivity.class);
        found(search, "park");
        RecyclerView.ViewHolder row = found(search, "central").findViewHolderForAdapterPosition(0);
        CharSequence name = ((ListContent) row.itemView.findViewById(R.id.position_item)).getTitleView().getText();
        android.text.style.ForegroundColorSpan[] marked = ((android.text.Spanned) name).getSpans(0, name.length(), android.text.style.ForegroundColorSpan.class);
        assertEquals(1, marked.length);
        assertEquals(0, ((android.text.Spanned) name).getSpanStart(marked[0]));
    }

    /** Each place the address search finds is a row of its own height: both show in the window, and a finger on the second takes it. */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void bothPlacesTheAddressSearchFindsShowAndTheSecondIsTakenByATap() throws Exception {
        ServicePlaces.keep("Central Park", "Park Road", 22.53, 114.06);
        ServicePlaces.keep("Maple School", "12 Maple Road", 22.51, 114.02);
        SafeGuardActivity guard = openGuard();
        guard.findViewById(R.id.mAddFenceBtn).performClick();
        RailEditActivity edit = AccountSignIn.next(guard, RailEditActivity.class);
        AccountSignIn.touch(edit.findViewById(R.id.railEditAddress));
        SearchPositionActivity search = AccountSignIn.next(edit, SearchPositionActivity.class);
        ((TextView) search.findViewById(R.id.search_position_input)).setText("road");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView places = search.findViewById(R.id.search_position_list);
        assertEquals(2, places.getChildCount());
        AccountSignIn.touch(places.getChildAt(1));
        assertEquals("Maple School", ((com.vivo.location.rail.dto.AddressItemDTO) shadowOf(search).getResultIntent()
                .getSerializableExtra(RailEditActivity.RESULT_DATA_FROM_SEARCH_POSITION)).getName());
    }

    @Test
    public void anAddressSearchClearedBeforeItsAnswerStaysEmpty() throws Exception {
        ServicePlaces.keep("Central Park", "Park Road", 22.53, 114.06);
        SafeGuardActivity guard = openGuard();
        guard.findViewById(R.id.mAddFenceBtn).performClick();
        RailEditActivity edit = AccountSignIn.next(guard, RailEditActivity.class);
        edit.findViewById(R.id.railEditAddress).performClick();
        SearchPositionActivity search = AccountSignIn.next(edit, SearchPositionActivity.class);
        TextView input = search.findViewById(R.id.search_position_input);
        input.setText("park");
        input.setText("");
        AccountSignIn.idle();
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.search_position_list)).getAdapter().getItemCount());
    }

    /** The words typed into the address search: the places the map's place search (its stand-in's kept places) answers, laid out. */
    private static RecyclerView found(SearchPositionActivity search, String typed) {
        ((TextView) search.findViewById(R.id.search_position_input)).setText(typed);
        AccountSignIn.idle();
        RecyclerView places = search.findViewById(R.id.search_position_list);
        layOut(places);
        return places;
    }

    /** The editor of a set fence (a school on work days), opened from its row on the safe-guard screen. */
    private static RailEditActivity openFenceEditor() throws Exception {
        return editRow(schoolGuard(), 1);
    }

    /** The safe-guard screen of Mia, who set a school fence on work days; its list: the family row (not set), then the school's. */
    private static SafeGuardActivity schoolGuard() throws Exception {
        keepFences(new FenceDTO(7, "School", "School Road", new FenceLocDTO("22.55", "114.06"), "500",
                Arrays.asList("1", "2", "3", "4", "5"), "school", 0));
        return openGuard();
    }

    /** The editor that a row of the safe-guard screen's list opens. */
    private static RailEditActivity editRow(SafeGuardActivity guard, int row) throws Exception {
        RecyclerView rows = guard.findViewById(R.id.mSafeGuardRecyclerView);
        layOut(rows);
        rows.findViewHolderForAdapterPosition(row).itemView.performClick();
        RailEditActivity edit = AccountSignIn.next(guard, RailEditActivity.class);
        AccountSignIn.idle();
        return edit;
    }

    /** The editor, closed once the stand-in answered, hands its result back: the safe-guard screen loads its list again. */
    private static void backTo(SafeGuardActivity guard, RailEditActivity edit) throws Exception {
        AccountSignIn.await(edit::isFinishing);
        List<FenceDTO> shown = guard.mAdapter.getData();
        shadowOf(guard).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), null);
        AccountSignIn.await(() -> guard.mAdapter.getData() != shown);
    }

    /** The list's rows as shown: "name: address; " each. */
    private static String rows(SafeGuardActivity guard) {
        RecyclerView rows = guard.findViewById(R.id.mSafeGuardRecyclerView);
        layOut(rows);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            shown.append(((TextView) row.findViewById(R.id.fence_name)).getText()).append(": ")
                    .append(((TextView) row.findViewById(R.id.fence_address)).getText()).append("; ");
        }
        return shown.toString();
    }

    @Test
    public void aFencesDeleteAsksByItsNameAndItsCancelKeepsTheEditorOpenAndItsOkDeletesIt() throws Exception {
        SafeGuardActivity guard = schoolGuard();
        RailEditActivity edit = editRow(guard, 1);
        // The editor's delete icon (the toolbar's popup item).
        VToolbar bar = find(edit.getWindow().getDecorView(), VToolbar.class);
        bar.getMenuItemView(0xFFF1).performClick();
        VDialog ask = (VDialog) ShadowDialog.getLatestDialog();
        assertEquals(true, ask.isShowing());
        assertNotNull(find(ask.getWindow().getDecorView(), TextView.class, edit.getString(R.string.dialog_delete_tip_content, "School")));
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(false, ask.isShowing());
        assertEquals(false, edit.isFinishing());
        // Its Delete: the list loaded again shows the school row not set.
        bar.getMenuItemView(0xFFF1).performClick();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        backTo(guard, edit);
        assertTrue(rows(guard), rows(guard).contains("School: " + edit.getString(R.string.fence_not_set)));
    }

    @Test
    public void theMapsHistoryToolOpensTheShownDevicesPath() throws Exception {
        // The track the device handed in is drawn for the shown day (today); yesterday's point is not.
        long midnight = TimeManagerDateUtils.INSTANCE.getStartTimeForLastDay(0);
        ChildPathMapActivity path = openPath(point(1, midnight + 7_200_000L, 22.55),
                point(2, midnight + 3_600_000L, 22.54), point(3, midnight - 3_600_000L, 22.50));
        // The path is the shown device's, from its last fix.
        assertEquals("dev1", path.getIntent().getStringExtra("DeviceId"));
        assertNotNull(find(path.getWindow().getDecorView(), TextView.class, "Phone"));
        List<Polyline> track = find(path.getWindow().getDecorView(), MapView.class).getMap().getPolylines();
        assertEquals(1, track.size());
        assertEquals(2, track.get(0).getPoints().size());
    }

    @Test
    public void theTrackTurnedOnIsReadBackOnTheNextVisitAndItsCloseTurnsItOff() throws Exception {
        track(point(1, TimeManagerDateUtils.INSTANCE.getStartTimeForLastDay(0) + 3_600_000L, 22.55));
        MapActivity map = openMap();
        // Recording is off: the path map asks to turn it on, and its OK draws the day's point.
        ChildPathMapActivity path = history(map);
        VDialog ask = (VDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AccountSignIn.settle();
        assertEquals(1, pointRows(path.getWindow().getDecorView()).getAdapter().getItemCount());
        // The next visit draws it without asking; its Close, confirmed, turns recording off and leaves.
        path = history(map);
        assertEquals(ask, ShadowDialog.getLatestDialog());
        assertEquals(1, pointRows(path.getWindow().getDecorView()).getAdapter().getItemCount());
        AccountSignIn.waitBeforeTheNextTap();
        find(path.getWindow().getDecorView(), VToolbar.class).getMenuItemView(ChildPathMapActivity.CLOSE_CHILD_PATH).performClick();
        ((VDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AccountSignIn.await(path::isFinishing);
        history(map);
        assertTrue(ShadowDialog.getLatestDialog() != ask && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aFailedTrackRequestShowsThePathMapsErrorView() throws Exception {
        ChildPathMapActivity path = openPath();
        // The track request answered with a network error: the path map says so in its status view.
        path.loadLocationPathDataFail(-100);
        assertEquals(View.VISIBLE, path.findViewById(R.id.mMultiStatusView).getVisibility());
    }

    @Test
    public void tappingATrackPointsMarkerSelectsThatPointsRow() throws Exception {
        long midnight = TimeManagerDateUtils.INSTANCE.getStartTimeForLastDay(0);
        ChildPathMapActivity path = openPath(point(1, midnight + 10_800_000L, 22.56),
                point(2, midnight + 7_200_000L, 22.55), point(3, midnight + 3_600_000L, 22.54));
        AMap aMap = find(path.getWindow().getDecorView(), MapView.class).getMap();
        // The middle point's marker (its title is its index): the list's row of that point is the one shown selected.
        Marker middle = null;
        for (Marker marker : aMap.getMapScreenMarkers()) {
            if ("1".equals(marker.getTitle())) {
                middle = marker;
            }
        }
        aMap.performClick(middle.getPosition(), middle);
        RecyclerView rows = pointRows(path.getWindow().getDecorView());
        layOut(rows);
        assertEquals(0.9f, rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.mCircle).getAlpha(), 0);
        assertEquals(0.12f, rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mCircle).getAlpha(), 0);
    }

    @Test
    public void thePathMapsLeftArrowShowsYesterdaysPointsAndWakesTheRightArrow() throws Exception {
        long midnight = TimeManagerDateUtils.INSTANCE.getStartTimeForLastDay(0);
        ChildPathMapActivity path = openPath(point(1, midnight + 3_600_000L, 22.55),
                point(2, midnight - 3_600_000L, 22.50), point(3, midnight - 7_200_000L, 22.49));
        View decor = path.getWindow().getDecorView();
        // Today is the last day: its next-day arrow is dimmed.
        assertEquals(0.3f, byId(decor, R.id.rightArrow).getAlpha(), 0);
        byId(decor, R.id.leftArrow).performClick();
        // Yesterday's two points alone are listed and drawn; the date names the day, the next-day arrow wakes.
        assertEquals(2, pointRows(decor).getAdapter().getItemCount());
        List<Polyline> track = find(decor, MapView.class).getMap().getPolylines();
        assertEquals(1, track.size());
        assertEquals(2, track.get(0).getPoints().size());
        assertTrue(((TextView) byId(decor, R.id.selectChildPathDate)).getText().toString().contains(path.getString(R.string.yesterday)));
        assertEquals(1.0f, byId(decor, R.id.rightArrow).getAlpha(), 0);
    }

    @Test
    public void anotherDaysTrackStartsWithItsFirstPointSelectedAsItsMarkerIs() throws Exception {
        long midnight = TimeManagerDateUtils.INSTANCE.getStartTimeForLastDay(0);
        ChildPathMapActivity path = openPath(point(1, midnight + 10_800_000L, 22.56),
                point(2, midnight + 7_200_000L, 22.55), point(3, midnight + 3_600_000L, 22.54),
                point(4, midnight - 3_600_000L, 22.50), point(5, midnight - 7_200_000L, 22.49));
        View decor = path.getWindow().getDecorView();
        RecyclerView rows = pointRows(decor);
        layOut(rows);
        // Today's last point chosen, then yesterday: its first row is the selected one.
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        layOut(rows);
        assertEquals(0.9f, rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.mCircle).getAlpha(), 0);
        byId(decor, R.id.leftArrow).performClick();
        layOut(rows);
        assertEquals(0.9f, rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mCircle).getAlpha(), 0);
        assertEquals(0.12f, rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.mCircle).getAlpha(), 0);
    }

    /** With no track, the path map's date label and its day picker show no placeholder text. */
    @Test
    public void thePathMapShowsNoLayoutPlaceholderBeforeItsTrackCame() throws Exception {
        ChildPathMapActivity path = openPath();
        View decor = path.getWindow().getDecorView();
        assertEquals(null, find(decor, TextView.class, "SelectChildPathDate"));
        byId(decor, R.id.selectChildPathDate).performClick();
        VDialog picker = (VDialog) ShadowDialog.getLatestDialog();
        assertEquals(null, find(picker.getWindow().getDecorView(), TextView.class, "SelectChildPathDate"));
    }

    @Test
    public void thePathMapsDayPickerOpensOnTheShownDayAndItsOkKeepsIt() throws Exception {
        long midnight = TimeManagerDateUtils.INSTANCE.getStartTimeForLastDay(0);
        ChildPathMapActivity path = openPath(point(1, midnight + 3_600_000L, 22.55),
                point(2, midnight - 3_600_000L, 22.50));
        View decor = path.getWindow().getDecorView();
        // The shown day, today, is dated with its name after it, as yesterday is.
        String today = ((TextView) byId(decor, R.id.selectChildPathDate)).getText().toString();
        assertTrue(today, today.endsWith("（Today）"));
        byId(decor, R.id.leftArrow).performClick();
        String yesterday = ((TextView) byId(decor, R.id.selectChildPathDate)).getText().toString();
        byId(decor, R.id.selectChildPathDate).performClick();
        VDialog picker = (VDialog) ShadowDialog.getLatestDialog();
        // Its title is the shown day, not today; OK without turning the wheel stays on that day.
        assertTrue(yesterday.startsWith(picker.getTitleView().getText().toString()));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AccountSignIn.idle();
        assertEquals(yesterday, ((TextView) byId(decor, R.id.selectChildPathDate)).getText().toString());
        assertEquals(1, pointRows(decor).getAdapter().getItemCount());
    }

    @Test
    public void thePathMapInChineseDatesItsDayByYearMonthAndDay() throws Exception {
        java.util.Locale before = java.util.Locale.getDefault();
        java.util.Locale.setDefault(java.util.Locale.CHINA);
        RuntimeEnvironment.setQualifiers("zh-rCN");
        try {
            long midnight = TimeManagerDateUtils.INSTANCE.getStartTimeForLastDay(0);
            ChildPathMapActivity path = openPath(point(1, midnight + 3_600_000L, 22.55));
            String day = new java.text.SimpleDateFormat("yyyy年MM月dd日").format(new java.util.Date(midnight));
            View date = byId(path.getWindow().getDecorView(), R.id.selectChildPathDate);
            assertTrue(((TextView) date).getText().toString().startsWith(day));
            // Its day picker, whose wheel tells each day with its unit.
            date.performClick();
            VDialog picker = (VDialog) ShadowDialog.getLatestDialog();
            assertEquals(day, picker.getTitleView().getText().toString());
            com.torviria.widget.timepicker.VScrollNumberPicker wheel = picker.getWindow().getDecorView().findViewById(R.id.scrollNumberPicker);
            assertEquals(day.substring(8), wheel.getSelectItemText());
        } finally {
            java.util.Locale.setDefault(before);
        }
    }

    /** Split screen resizes a phone's path map in place (its window-mode hooks refit the sheet and an open day picker): the shown day stays. */
    @Test
    public void thePathMapKeepsTheShownDayWhenItsWindowIsResized() throws Exception {
        long midnight = TimeManagerDateUtils.INSTANCE.getStartTimeForLastDay(0);
        ChildPathMapActivity first = openPath(point(1, midnight + 3_600_000L, 22.55), point(2, midnight - 3_600_000L, 22.50));
        ActivityController<ChildPathMapActivity> controller = Robolectric.buildActivity(ChildPathMapActivity.class, first.getIntent()).setup();
        ChildPathMapActivity path = controller.get();
        AccountSignIn.settle();
        byId(path.getWindow().getDecorView(), R.id.leftArrow).performClick();
        String yesterday = ((TextView) byId(path.getWindow().getDecorView(), R.id.selectChildPathDate)).getText().toString();
        RuntimeEnvironment.setQualifiers("+h300dp");
        controller.configurationChange();
        AccountSignIn.idle();
        assertEquals(yesterday, ((TextView) byId(controller.get().getWindow().getDecorView(), R.id.selectChildPathDate)).getText().toString());
    }

    @Test
    public void aDayWithoutPointsShowsTheNoPathBlankUntilADayWithPointsIsChosen() throws Exception {
        long midnight = TimeManagerDateUtils.INSTANCE.getStartTimeForLastDay(0);
        ChildPathMapActivity path = openPath(point(1, midnight - 3_600_000L, 22.50));
        View decor = path.getWindow().getDecorView();
        // Today has no point: nothing is listed or drawn, and the blank says so.
        assertEquals(0, pointRows(decor).getAdapter().getItemCount());
        assertEquals(0, find(decor, MapView.class).getMap().getPolylines().size());
        assertEquals(View.VISIBLE, byId(decor, R.id.noChildPathBlank).getVisibility());
        assertEquals(path.getString(R.string.child_path_location_no_data),
                ((com.torviria.widget.blank.VBlankView) byId(decor, R.id.noChildPathBlank)).getBlankTextView().getText().toString());
        byId(decor, R.id.leftArrow).performClick();
        assertEquals(1, pointRows(decor).getAdapter().getItemCount());
        assertEquals(View.GONE, byId(decor, R.id.noChildPathBlank).getVisibility());
    }

    @Test
    public void aTrackPointWithoutAddressIsLookedUpAtItsPlaceOnTheMap() throws Exception {
        long midnight = TimeManagerDateUtils.INSTANCE.getStartTimeForLastDay(0);
        ChildPathMapActivity path = openPath(new ChildPathPointDTO(1, "", midnight + 3_600_000L, 22.54, 114.05, 0));
        // The reverse geocoder takes map coordinates: the GPS point is moved onto the map's grid before it's asked
        // (the stand-in geocoder names the point it was asked about).
        String expected = onMap(path, 22.54);
        RecyclerView rows = pointRows(path.getWindow().getDecorView());
        AccountSignIn.await(() -> {
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
            rows.layout(0, 0, 1080, rows.getMeasuredHeight());
            RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(0);
            return row != null && expected.contentEquals(((TextView) row.itemView.findViewById(R.id.mAddressName)).getText());
        });
    }

    @Test
    public void anotherDaysTrackPointWithoutAddressIsLookedUpToo() throws Exception {
        long midnight = TimeManagerDateUtils.INSTANCE.getStartTimeForLastDay(0);
        ChildPathMapActivity path = openPath(new ChildPathPointDTO(1, "Library", midnight + 3_600_000L, 22.55, 114.05, 0),
                new ChildPathPointDTO(2, "", midnight - 3_600_000L, 22.54, 114.05, 0));
        View decor = path.getWindow().getDecorView();
        // Yesterday's point came without an address: shown by the previous-day arrow, it is looked up as today's would be.
        byId(decor, R.id.leftArrow).performClick();
        String expected = onMap(path, 22.54);
        RecyclerView rows = pointRows(decor);
        AccountSignIn.await(() -> {
            layOut(rows);
            RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(0);
            return row != null && expected.contentEquals(((TextView) row.itemView.findViewById(R.id.mAddressName)).getText());
        });
    }

    @Test
    public void aTrackPointsRowIsReadOutWithItsOwnAddressAndTime() throws Exception {
        long midnight = TimeManagerDateUtils.INSTANCE.getStartTimeForLastDay(0);
        ChildPathMapActivity path = openPath(new ChildPathPointDTO(1, "Library", midnight + 7_200_000L, 22.55, 114.05, 0),
                new ChildPathPointDTO(2, "Park", midnight + 3_600_000L, 22.54, 114.05, 0));
        RecyclerView rows = pointRows(path.getWindow().getDecorView());
        layOut(rows);
        View park = rows.findViewHolderForAdapterPosition(1).itemView;
        String said = park.getContentDescription().toString();
        assertTrue(said, said.startsWith("Park, " + ((TextView) park.findViewById(R.id.mAddressTime)).getText()));
    }

    /** The path map of Mia's phone, whose track holds [points], opened from the map's history tool; recording turned on where it asks. */
    private static ChildPathMapActivity openPath(ChildPathPointDTO... points) throws Exception {
        track(points);
        ChildPathMapActivity path = history(openMap());
        VDialog ask = (VDialog) ShadowDialog.getLatestDialog();
        if (ask != null && ask.isShowing()) {
            ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AccountSignIn.settle();
        }
        return path;
    }

    /** The path map that the map's history tool opens, once its track request answered. */
    private static ChildPathMapActivity history(MapActivity map) throws Exception {
        TextView[] tool = new TextView[1];
        AccountSignIn.await(() -> (tool[0] = find(map.getWindow().getDecorView(), TextView.class, map.getString(R.string.map_history_text))) != null);
        ((View) tool[0].getParent()).findViewById(com.torviria.vmapview.gaode.R.id.tools_item_container).performClick();
        ChildPathMapActivity path = AccountSignIn.next(map, ChildPathMapActivity.class);
        AccountSignIn.settle();
        return path;
    }

    private static View byId(View v, int id) {
        if (v.getId() == id) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = byId(((ViewGroup) v).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void anUnsetFamilyRowOpensANewFenceWithItsFixedName() throws Exception {
        // No fence set yet: the list's first row is the family's, which says so.
        SafeGuardActivity guard = openGuard();
        RecyclerView rows = guard.findViewById(R.id.mSafeGuardRecyclerView);
        layOut(rows);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(guard.getString(R.string.fence_not_set), ((TextView) row.findViewById(R.id.fence_address)).getText().toString());
        row.performClick();
        RailEditActivity edit = AccountSignIn.next(guard, RailEditActivity.class);
        AccountSignIn.idle();
        // A new fence (the child's last fix for its place) whose name is the family's and can't be edited.
        assertEquals(1, edit.getIntent().getIntExtra("page_type_value", 0));
        assertEquals(22.54, edit.getIntent().getDoubleExtra("Latitude", 0), 0);
        assertEquals(View.GONE, edit.findViewById(R.id.mRailEditView).getVisibility());
        assertEquals(guard.getString(R.string.family), ((TextView) edit.findViewById(R.id.mRailEditView)).getText().toString());
    }

    private static SafeGuardActivity openGuard() throws Exception {
        return openGuard(new Bundle());
    }

    private static SafeGuardActivity openGuard(Bundle mapExtras) throws Exception {
        return openGuard(openMap(mapExtras));
    }

    private static SafeGuardActivity openGuard(MapActivity map) throws Exception {
        TextView[] tool = new TextView[1];
        AccountSignIn.await(() -> (tool[0] = find(map.getWindow().getDecorView(), TextView.class, map.getString(R.string.map_safe_text))) != null);
        ((View) tool[0].getParent()).findViewById(com.torviria.vmapview.gaode.R.id.tools_item_container).performClick();
        SafeGuardActivity guard = AccountSignIn.next(map, SafeGuardActivity.class);
        AccountSignIn.await(() -> guard.mAdapter.getItemCount() > 0);
        return guard;
    }

    @Test
    public void aDeviceCardWhoseChildDeniedLocatingSaysSo() throws Exception {
        // The fix came with the locating permission refused (1010): the card tells that in place of an address.
        fix("dev1", "Phone", 22.54, ",\"locationMode\":1010");
        MapActivity map = openMap();
        View card = card(map, c -> find(c.findViewById(R.id.mLocation_error), TextView.class, map.getString(R.string.child_location_device_not_open_location)) != null);
        assertEquals(View.GONE, card.findViewById(R.id.mBottomAddressLayout).getVisibility());
    }

    @Test
    public void aDeviceCardWhoseChildSwitchedLocatingOffSaysSo() throws Exception {
        // No fix came (an impossible point) and the child's locating service is off (0): the card tells that, not a position error.
        fix("dev1", "Phone", 200, ",\"serviceSwitch\":0");
        MapActivity map = openMap();
        card(map, c -> find(c.findViewById(R.id.mLocation_error), TextView.class, map.getString(R.string.get_location_service_not_open)) != null);
    }

    /** The path sheet's list of the day's points. */
    /** The point rows laid out on a 1080 px wide screen, so their holders exist. */
    private static void layOut(RecyclerView rows) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
    }

    private static RecyclerView pointRows(View v) {
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof ChildPathAdapter) {
            return (RecyclerView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView rows = pointRows(((ViewGroup) v).getChildAt(i));
            if (rows != null) {
                return rows;
            }
        }
        return null;
    }

    private static ChildPathPointDTO point(int id, long time, double latitude) {
        return new ChildPathPointDTO(id, "School", time, latitude, 114.05, 0);
    }

    @Test
    public void theHistoryToolAsksForTheNewFeaturesLicenceFirst() throws Exception {
        MapActivity map = openMap();
        // One who agreed to an older licence has not agreed to the path history's yet.
        PreferenceModel.INSTANCE.put("current_new_feature_dialog_license_update_key", -1);
        TextView[] tool = new TextView[1];
        AccountSignIn.await(() -> (tool[0] = find(map.getWindow().getDecorView(), TextView.class, map.getString(R.string.map_history_text))) != null);
        ((View) tool[0].getParent()).findViewById(com.torviria.vmapview.gaode.R.id.tools_item_container).performClick();
        VDialog licence = (VDialog) ShadowDialog.getLatestDialog();
        assertEquals(true, licence.isShowing());
        // Its title links the two agreements it asks for.
        assertTrue(((TextView) licence.findViewById(R.id.mLicenseDeclareText)).getText().toString()
                .contains(map.getString(R.string.protocol_child_privacy_protection)));
        licence.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AccountSignIn.idle();
        assertNotNull(AccountSignIn.next(map, ChildPathMapActivity.class));
        assertEquals(1, PreferenceModel.INSTANCE.get("current_new_feature_dialog_license_update_key", -1));
    }

    @Test
    public void theMapsZoomButtonsZoomTheCameraInAndOut() throws Exception {
        MapActivity map = openMap();
        AMap aMap = find(map.getWindow().getDecorView(), MapView.class).getMap();
        // The child's pin, placed once its avatar has loaded (on Glide's thread), moves the camera to its own zoom: that comes first.
        AccountSignIn.await(() -> map.getMChildLastDeviceMarker() != null);
        AccountSignIn.drain();
        View plus = map.findViewById(com.torviria.vmapview.gaode.R.id.mapview_controls_plus);
        float zoom = aMap.getCameraPosition().zoom;
        plus.performClick();
        assertEquals(zoom + 1, aMap.getCameraPosition().zoom, 0);
        map.findViewById(com.torviria.vmapview.gaode.R.id.mapview_controls_minus).performClick();
        map.findViewById(com.torviria.vmapview.gaode.R.id.mapview_controls_minus).performClick();
        assertEquals(zoom - 1, aMap.getCameraPosition().zoom, 0);
    }

    @Test
    public void theMapShowsNoLocatingTipBeforeADevicesFixTellsItsLocatingMode() throws Exception {
        MapActivity map = openMap();
        AccountSignIn.idle();
        // No device's fix has come (the first locating starts a second after the map opens): nothing tells of a lost permission yet.
        assertEquals(View.GONE, map.findViewById(R.id.mapPermissionTipView).getVisibility());
    }

    @Test
    public void aClosedLocatingTipStaysClosedThatDayButTheServiceTipStillShows() throws Exception {
        MapActivity map = openMap();
        View tip = map.findViewById(R.id.mapPermissionTipView);
        // The shown device's fix came in another locating mode than 1080: the map asks for the locating permission.
        map.updateLocationPermissionTipView$familycare_app(0, -1);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals(map.getString(R.string.location_permission_tip_content), ((TextView) tip.findViewById(R.id.tipcontent)).getText().toString());
        tip.findViewById(R.id.permissionDeleteIconView).performClick();
        map.updateLocationPermissionTipView$familycare_app(0, -1);
        assertEquals(View.GONE, tip.getVisibility());
        // The child's locating service switched off has a tip of its own, closed on its own.
        map.updateLocationPermissionTipView$familycare_app(0, 0);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals(map.getString(R.string.location_service_tip_content), ((TextView) tip.findViewById(R.id.tipcontent)).getText().toString());
    }

    @Test
    public void theMapsLocatingTipIsReadOutAsTheTipItShows() throws Exception {
        MapActivity map = openMap();
        View tip = map.findViewById(R.id.mapPermissionTipView);
        map.updateLocationPermissionTipView$familycare_app(0, -1);
        assertEquals(map.getString(R.string.location_permission_tip_content), String.valueOf(tip.getContentDescription()));
    }

    @Test
    public void theMapDrawsEachFenceWithItsOwnRadius() throws Exception {
        keepFences(new FenceDTO(1, "Home", "Home Road", new FenceLocDTO("22.55", "114.06"), "300", Arrays.asList("1"), "family", 0),
                new FenceDTO(2, "School", "School Road", new FenceLocDTO("22.50", "114.00"), "800", Arrays.asList("1"), "school", 1));
        MapActivity map = openMap();
        AMap aMap = find(map.getWindow().getDecorView(), MapView.class).getMap();
        AccountSignIn.await(() -> aMap.getCircles().size() == 2);
        assertEquals(300, aMap.getCircles().get(0).getRadius(), 0);
        assertEquals(800, aMap.getCircles().get(1).getRadius(), 0);
        assertEquals(22.50, aMap.getCircles().get(1).getCenter().latitude, 0);
    }

    @Test
    public void theMapWarnsWhenTheShownDevicesFixTellsItLeftAFence() throws Exception {
        fix("dev1", "Phone", 22.54, ",\"type\":0,\"safeFenceName\":\"School\"");
        MapActivity map = openMap();
        // The map's fence list (asked on resume) answered first: its empty answer hides any warning shown before it.
        AccountSignIn.settle();
        card(map, LocationScreensTest::at1005);
        View warn = map.findViewById(R.id.mSafeFenceWarnView);
        AccountSignIn.await(() -> warn.getVisibility() == View.VISIBLE);
        String tip = ((TextView) warn.findViewById(R.id.mHomeFenceWarnTips)).getText().toString();
        assertTrue(tip, tip.contains("Phone") && tip.contains("School"));
        // It is the full map's banner, with the map's larger tips.
        assertEquals(13 * map.getResources().getDisplayMetrics().density,
                ((TextView) warn.findViewById(R.id.mHomeFenceWarnTips)).getTextSize(), 0.01f);
    }

    @Test
    public void theMapOpenedWithADeviceAndFenceWarnsNamingBoth() throws Exception {
        Bundle fence = new Bundle();
        fence.putString("childDeviceName", "Tablet");
        fence.putString("safeFenceName", "School");
        MapActivity map = openMap(fence);
        String tip = ((TextView) map.findViewById(R.id.mHomeFenceWarnTips)).getText().toString();
        assertTrue(tip, tip.contains("Tablet") && tip.contains("School"));
    }

    @Test
    public void aClosedFenceWarningStaysClosedForThatDeviceAndFenceAlone() throws Exception {
        Bundle fence = new Bundle();
        fence.putString("childDeviceName", "Watch");
        fence.putString("safeFenceName", "Park");
        MapActivity map = openMap(fence);
        View warn = map.findViewById(R.id.mSafeFenceWarnView);
        warn.findViewById(R.id.mHomeFenceWarnCloseLayout).performClick();
        assertEquals(View.INVISIBLE, warn.getVisibility());
        // The same warning coming again stays closed; the device leaving another fence is told.
        map.showSafeFenceWarn("", new String[]{"Watch", "Park"});
        assertEquals(View.INVISIBLE, warn.getVisibility());
        map.showSafeFenceWarn("", new String[]{"Watch", "Pool"});
        assertEquals(View.VISIBLE, warn.getVisibility());
    }

    @Test
    public void aPadsMapShowsNoTools() throws Exception {
        // The safe-guard and history tools are a phone's: a pad's map hides them.
        Bundle pad = new Bundle();
        pad.putString("child_location_device_type", "pad");
        MapActivity map = openMap(pad);
        View tools = find(map.getWindow().getDecorView(), VMapToolControlContainerRl.class)
                .findViewById(com.torviria.vmapview.gaode.R.id.map_tools_container_fl);
        assertEquals(View.INVISIBLE, tools.getVisibility());
    }

    @Test
    public void theMapLocatesEachOfTheChildsDevicesOnItsPage() throws Exception {
        bind(PHONE, PAD);
        fix("dev1", "Phone", 22.54, "");
        fix("dev2", "Pad", 22.60, "");
        MapActivity map = openMap();
        // The sheet names the shown device; its card tells the address of its fix (the map's geocoder names it).
        View phone = card(map, LocationScreensTest::at1005);
        assertEquals(true, sheetTitled(map.getWindow().getDecorView(), "Phone"));
        assertEquals(onMap(map, 22.54), ((TextView) phone.findViewById(R.id.mAddress)).getText().toString());
        // The next page asks for the pad's fix: its card, and the child's pin moved there.
        ViewPager2 pager = map.getMapDeviceInfoViewPager2$familycare_app();
        pager.setCurrentItem(pager.getCurrentItem() + 1, false);
        card(map, c -> onMap(map, 22.60).contentEquals(((TextView) c.findViewById(R.id.mAddress)).getText()));
        assertEquals(true, sheetTitled(map.getWindow().getDecorView(), "Pad"));
        // The pin moves when the marker's avatar has loaded (Glide's thread), which may come after the card.
        AMap aMap = find(map.getWindow().getDecorView(), MapView.class).getMap();
        AccountSignIn.await(() -> childMarker(map, aMap) != null && Math.abs(childMarker(map, aMap).getPosition().latitude - 22.60) <= 0.01);
        assertEquals(22.60, childMarker(map, aMap).getPosition().latitude, 0.01);
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void aPhonesMapShowsItsToolsAndItsLocateControlLocatesTheDeviceAgain() throws Exception {
        fix("dev1", "Phone", 22.54, "");
        MapActivity map = openMap();
        card(map, LocationScreensTest::at1005);
        // The tool column under the map's toolbar: both tools whole, and the locate control.
        VMapToolControlContainerRl tools = find(map.getWindow().getDecorView(), VMapToolControlContainerRl.class);
        RecyclerView list = tools.getToolRecyclerView();
        assertEquals(list.getHeight(), list.getChildAt(list.getChildCount() - 1).getBottom());
        assertEquals(true, tools.getControlPin().isShown());
        int[] plus = new int[2];
        tools.getControlPlus().getLocationInWindow(plus);
        assertTrue(plus[1] >= map.findViewById(com.torviria.vmapview.gaode.R.id.toolbar).getBottom());
        // The phone moved since: a tap on the control, where it shows, asks for its fix again.
        fix("dev1", "Phone", 22.70, "");
        tap(map, tools.getControlPin());
        card(map, c -> onMap(map, 22.70).contentEquals(((TextView) c.findViewById(R.id.mAddress)).getText()));
    }

    /** A finger's tap on the window at the middle of [v]: it reaches whatever shows there. */
    private static void tap(android.app.Activity activity, View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        AccountSignIn.idle();
    }

    @Test
    public void aLocatedDevicesCardNavigatesThereWithTheChosenMapApp() throws Exception {
        fix("dev1", "Phone", 22.54, "");
        MapActivity map = openMap();
        card(map, LocationScreensTest::at1005).findViewById(R.id.btnNavigationBtn).performClick();
        AccountSignIn.idle();
        // The map apps are offered; the first (Amap) is handed the device's fix as its destination.
        VDialog apps = (VDialog) ShadowDialog.getLatestDialog();
        android.widget.ListView rows = apps.getListView();
        assertEquals(3, rows.getChildCount());
        rows.getChildAt(0).performClick();
        AccountSignIn.idle();
        android.content.Intent navigate = shadowOf(map).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", navigate.getPackage());
        assertTrue(navigate.getDataString(), navigate.getDataString().startsWith("androidamap://navi?") && navigate.getDataString().contains("lat=22.54"));
        assertEquals(false, apps.isShowing());
    }

    @Test
    public void aChildWithNoDeviceLeftShowsTheNoDeviceStateInPlaceOfTheCards() throws Exception {
        // Her devices were unbound: the child's device list answers empty.
        bind();
        MapActivity map = openMap();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View error = map.findViewById(R.id.mapLocationError);
        AccountSignIn.await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, map.getMapDeviceInfoViewPager2$familycare_app().getVisibility());
        assertNotNull(find(error, TextView.class, map.getString(R.string.child_device_office)));
    }

    /** Whether the sheet's title (the shown device's name above the cards) reads [name]. */
    private static boolean sheetTitled(View v, String name) {
        if (v.getId() == R.id.mapDeviceTitle && name.contentEquals(((TextView) v).getText())) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (sheetTitled(((ViewGroup) v).getChildAt(i), name)) {
                return true;
            }
        }
        return false;
    }

    /** The map's sheet footer (the kit's page indicator): a long press on a device's dot turns the cards to that device. */
    @Test
    public void longPressingTheMapsSecondDotShowsTheSecondDevicesCard() throws Exception {
        bind(PHONE, PAD);
        MapActivity map = openMap();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AccountSignIn.await(() -> map.getMPresenter$familycare_app().getChildDeviceIdList().size() == 2);
        AccountSignIn.settle();
        ViewPager2 pager = map.getMapDeviceInfoViewPager2$familycare_app();
        int first = pager.getCurrentItem();
        VPageIndicator dots = map.getPageIndicator$familycare_app();
        // The middle of the second dot: dots are 6 dp wide, 8 dp apart.
        float x = dots.indicator.getLeft() + 17 * map.getResources().getDisplayMetrics().density;
        long down = SystemClock.uptimeMillis();
        long up = down + ViewConfiguration.getLongPressTimeout() + 100;
        dots.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, dots.indicator.getTop(), 0));
        dots.dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, x, dots.indicator.getTop(), 0));
        AccountSignIn.idle();
        assertEquals(first + 1, pager.getCurrentItem());
    }

    private static MapActivity openMap() throws Exception {
        return openMap(new Bundle());
    }

    private static MapActivity openMap(Bundle extras) throws Exception {
        MainActivity main = AccountSignIn.signIn().get();
        AccountSignIn.await(() -> "kid-Mia".equals(com.vivo.common.model.ChildDataModel.Companion.getInstance().getChildAccount()));
        // The home's map card opens the map with the child's last GPS fix and its device.
        Bundle card = new Bundle();
        card.putDouble("child_location_latitude", 22.54);
        card.putDouble("child_location_longitude", 114.05);
        card.putString("child_location_device_type", "phone");
        card.putString("child_location_model", "Phone");
        card.putString("child_location_deviceId", "dev1");
        card.putString("child_location_last_update", String.valueOf(System.currentTimeMillis()));
        card.putAll(extras);
        ARouter.getInstance().build("/location/mapActivity").with(card).navigation(main);
        return AccountSignIn.next(main, MapActivity.class);
    }

    /** The child's marker: its title is the child label and its index. */
    private static Marker childMarker(MapActivity map, AMap aMap) {
        for (Marker marker : aMap.getMapScreenMarkers()) {
            if (marker.getTitle() != null && marker.getTitle().startsWith(map.getString(R.string.child_text))) {
                return marker;
            }
        }
        return null;
    }

    private static <T extends View> T find(View v, Class<T> type) {
        return find(v, type, null);
    }

    /** The first view of the type (a text view showing [text], if given). */
    private static <T extends View> T find(View v, Class<T> type, String text) {
        if (type.isInstance(v) && (text == null || text.contentEquals(((TextView) v).getText()))) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), type, text);
            if (t != null) {
                return t;
            }
        }
        return null;
    }
}
