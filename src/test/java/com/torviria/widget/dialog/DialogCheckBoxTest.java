/*
 * Drives VDialogBuilder and VDialog inside a real activity. Each test builds and shows a dialog,
 * idles the main looper, then acts on the dialog's views the way app screens do. Listeners write
 * into lists, so the order and arguments of callbacks can be compared, and isShowing tells whether
 * an action closed the dialog. The pad/phone test overrides a system property and clears a cached
 * static so the device type is read again.
 */
package com.torviria.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.widget.button.VButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogCheckBoxTest {
    @Test
    public void checkBoxMessageKeepsItsColourAfterTheTextAppearance() {
        // As the dialog builder makes its "don't ask again" box: colour first, then the appearance.
        Context context = RuntimeEnvironment.getApplication();
        // The view from createCheckBox is expected to be the kit's own VDialogCustomCheckBox
        // rather than the system check box.
        CustomCheckBox custom = CustomCheckBox.createCheckBox(context);
        CheckBox box = (CheckBox) custom.getView();
        assertTrue(box instanceof VDialogCustomCheckBox);
        assertFalse(custom.isShowSysCheckBox(box));

        ((VDialogCustomCheckBox) box).setTextColorResId(R.color.torviria_dialog_content_description_rom13_5);
        // setTextAppearance can replace the text colour with the style's own colour. The assertion
        // expects the colour resource set just before it to survive.
        box.setTextAppearance(context, R.style.VTextAppearance_Vigour_MainItem);
        assertEquals(context.getColor(R.color.torviria_dialog_content_description_rom13_5), box.getCurrentTextColor());
    }

    @Test
    public void aMultiChoiceRowTapTurnsItsBoxOverAndTellsTheListenerWithItsRow() {
        // As the safe-guard sheet's valid-days dialog builds it: ready-made rows, Monday ticked.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // rows is empty only on the first pass, so only Mon starts ticked.
        List<MultiTypeData> rows = new ArrayList<>();
        for (String day : new String[]{"Mon", "Tue", "Wed"}) {
            MultiTypeData row = new MultiTypeData();
            row.setTitle(day);
            row.setChecked(rows.isEmpty());
            rows.add(row);
        }
        List<String> told = new ArrayList<>();
        VDialogBuilder builder = new VDialogBuilder(activity, -4);
        builder.setMultiTypeMultiChoiceItems(rows, (d, which, checked) -> told.add(which + "=" + checked));
        VDialog dialog = builder.create();
        dialog.show();
        // Idling lets the work that show() posted finish, so the list and its rows exist before
        // they are read.
        ShadowLooper.idleMainLooper();
        ListView list = dialog.getListView();
        // Rows come straight from the adapter with no convert view, so each one is a fresh view
        // bound to its own position.
        View tuesday = list.getAdapter().getView(1, null, list);
        View monday = list.getAdapter().getView(0, null, list);
        assertTrue(((CheckBox) monday.findViewById(R.id.list_select_item_container_checkbox)).isChecked());

        tuesday.performClick();
        monday.performClick();

        // The listener gets the row index and the new state: tapping Tue ticks row 1, and tapping
        // the already ticked Mon unticks row 0.
        assertEquals(List.of("1=true", "0=false"), told);
        assertTrue(((CheckBox) tuesday.findViewById(R.id.list_select_item_container_checkbox)).isChecked());
        assertFalse(((CheckBox) monday.findViewById(R.id.list_select_item_container_checkbox)).isChecked());
        // A multi-choice tap is expected to leave the dialog open.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void aDisabledButtonTakesNoTapAndAnEnabledOneTellsItsListenerThenCloses() {
        // As the eye-care time dialog and the custom radius dialog hold their OK while the input
        // is not valid, then let it through.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> told = new ArrayList<>();
        VDialog dialog = new VDialogBuilder(activity, -2).setTitle("Radius")
                .setPositiveButton("OK", (d, which) -> told.add(which))
                .setNegativeButton("Cancel", (d, which) -> told.add(which)).create();
        dialog.show();
        ShadowLooper.idleMainLooper();
        // getButton returns the kit's VButton, whose label lives in an inner text view.
        VButton ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("OK", ok.getButtonTextView().getText().toString());
        assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getButtonTextView().getText().toString());

        // The tap goes through touch dispatch rather than performClick, so the disabled state is
        // honoured. The expected result is no callback and no dismissal.
        ok.setEnabled(false);
        tap(ok);
        assertTrue(told.isEmpty());
        assertTrue(dialog.isShowing());

        ok.setEnabled(true);
        tap(ok);
        // Once enabled, the same tap is expected to report BUTTON_POSITIVE and then close the
        // dialog.
        assertEquals(List.of(DialogInterface.BUTTON_POSITIVE), told);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aSingleChoiceRowTapMovesTheCheckAndTheDialogWaitsForItsButton() {
        // As the refusal choice of a request for more time: "this time" checked until the other is chosen.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> told = new ArrayList<>();
        VDialog dialog = new VDialogBuilder(activity, -2)
                .setSingleChoiceItems(new CharSequence[]{"This time", "For today"}, 0, (d, which) -> told.add(which))
                .setPositiveButton("Refuse", null).create();
        dialog.show();
        ShadowLooper.idleMainLooper();
        ListView list = dialog.getListView();
        // After showing and idling, both rows are laid out as list children, so getChildAt can
        // reach them.
        assertEquals(2, list.getChildCount());
        RadioButton thisTime = list.getChildAt(0).findViewById(R.id.list_select_item_container_radiobtn);
        RadioButton today = list.getChildAt(1).findViewById(R.id.list_select_item_container_radiobtn);
        assertTrue(thisTime.isChecked());

        list.getChildAt(1).performClick();
        // Tapping the row that is already chosen is expected to report it again, which is why the
        // list is [1, 1]. Neither tap closes the dialog.
        list.getChildAt(1).performClick();

        assertEquals(List.of(1, 1), told);
        assertTrue(today.isChecked());
        assertFalse(thisTime.isChecked());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void aPlainListRowTellsItsRowAndClosesTheDialog() {
        // As a notification row's refusal of more time offers "this time" and "for today" (NotiAdapter).
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> told = new ArrayList<>();
        VDialog dialog = new VDialogBuilder(activity, -2)
                .setItems(new CharSequence[]{"This time", "For today"}, (d, which) -> told.add(which))
                .setNegativeButton("Cancel", null).create();
        dialog.show();
        ShadowLooper.idleMainLooper();
        ListView list = dialog.getListView();
        assertEquals(2, list.getChildCount());

        list.getChildAt(1).performClick();
        // Idled again so work posted by the click runs before the checks.
        ShadowLooper.idleMainLooper();

        assertEquals(List.of(1), told);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void onAPadADialogStandsInTheMiddleOfTheWindowAndOnAPhoneAtItsBottom() {
        // As the Guard page's set-password dialog opens on a pad (ro.vivo.device.type "tablet").
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        try {
            // The override lives only in Robolectric's system properties, so the real device value
            // is never read.
            ShadowSystemProperties.override("ro.vivo.device.type", "tablet");
            // Clearing the cached type before each build makes VDeviceUtils read the property that
            // was just overridden.
            ReflectionHelpers.setStaticField(VDeviceUtils.class, "devicesType", null);
            VDialog onPad = new VDialogBuilder(activity, -2).setTitle("Set a password").create();
            assertEquals(Gravity.CENTER, onPad.getWindow().getAttributes().gravity);

            ShadowSystemProperties.override("ro.vivo.device.type", "phone");
            ReflectionHelpers.setStaticField(VDeviceUtils.class, "devicesType", null);
            VDialog onPhone = new VDialogBuilder(activity, -2).setTitle("Set a password").create();
            assertEquals(Gravity.BOTTOM, onPhone.getWindow().getAttributes().gravity);
        } finally {
            // the kit keeps the device type it read
            ReflectionHelpers.setStaticField(VDeviceUtils.class, "devicesType", null);
        }
    }

    private static void tap(View view) {
        // Both events share one down time, and the UP comes 50 ms later at (5, 5), which is a
        // short press inside the view.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        // Lets the click and anything it posts, such as a dismissal, run before the caller
        // asserts.
        ShadowLooper.idleMainLooper();
    }
}
