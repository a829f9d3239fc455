/*
 * Robolectric test that a VFastListView with a header row, a two-item adapter and the fast scroll
 * bar enabled returns null popup text from its scroll helper's host instead of throwing.
 */
package scrollbar.helpers;

import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torviria.widget.scrollbar.VFastListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FastListScrollHelperTest {
    @Test
    public void aListWithAHeaderGivesNoPopupTextInsteadOfCrashing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VFastListView list = new VFastListView(activity, null);
        // A header added before the adapter shifts list positions by one relative to adapter
        // positions.
        list.addHeaderView(new TextView(activity));
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[]{"a", "b"}));
        list.setFastScrollBarEnabled(true);

        assertNull(list.getFastScroll().host.getPopupText());
    }
}
