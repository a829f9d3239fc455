/*
 * Sorts AlwaysAllowAppBean items by name with ComparatorAppName and checks the resulting order.
 * Only the app name is set on each bean; every other field keeps its default.
 */
package com.vivo.app_manager.data;

import static org.junit.Assert.assertEquals;

import com.vivo.common.database.entity.AlwaysAllowAppBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The always-allowed list shows each group of apps in the order this comparator gives. */
@RunWith(RobolectricTestRunner.class)
public class ComparatorAppNameTest {
    @Test
    public void appsSortByIndexLetterThenLatinBeforeChineseOnATie() {
        List<AlwaysAllowAppBean> apps = new ArrayList<>();
        // Mixes a digit name, Latin names and Chinese names. AppNameUtilsTest shows a Chinese name
        // indexed by the letter of its reading, for example W for 微信.
        for (String name : new String[] {"微信", "Maps", "360", "Weather", "地图"}) {
            AlwaysAllowAppBean app = new AlwaysAllowAppBean();
            app.setAppName(name);
            apps.add(app);
        }
        Collections.sort(apps, new ComparatorAppName());
        List<String> names = new ArrayList<>();
        for (AlwaysAllowAppBean app : apps) {
            names.add(app.getAppName());
        }
        // The digit name comes first. Weather and 微信 tie on W, and the Latin name goes first on
        // the tie.
        assertEquals(Arrays.asList("360", "地图", "Maps", "Weather", "微信"), names);
    }
}
