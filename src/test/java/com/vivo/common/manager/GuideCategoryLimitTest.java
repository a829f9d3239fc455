/*
 * Checks that an app's time limit set through the minor guide is held to its category's stricter
 * limit. Each test starts guide data, adds a 20-minute limit for category type 5 and a 60-minute
 * limit for a game of that type, and checks that the game's state holds 20 minutes. It then edits
 * the game's limit, or adds and removes an unrelated app's limit, and expects 20 minutes to
 * remain. The manager is one shared instance, so its guide data is cleared after every test.
 */
package com.vivo.common.manager;

import static org.junit.Assert.assertEquals;

import com.vivo.common.bean.AppStateBean;
import com.vivo.common.bean.LimitContents;
import com.vivo.common.bean.LimitInfo;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** App time limits set in the minor guide, where an app's category may have a stricter limit. */
@RunWith(RobolectricTestRunner.class)
public class GuideCategoryLimitTest {
    private static final long MINUTE = 60_000L;
    private final MinorGuideManager guide = MinorGuideManager.Companion.getInstance();

    @After
    public void clear() {
        // Without this, one test's category limit would still cap apps in the next test.
        guide.clearGuideData();
    }

    private static LimitInfo app(String pkg, int typeId) {
        // The app's AppStateBean is where the manager writes the limit it settles on, so the tests
        // read the result from there.
        return new LimitInfo(1, null, typeId, pkg, pkg, 0, 0, new AppStateBean(pkg, typeId, 0, 0, 0, 0, 0), 0, 1);
    }

    private static LimitInfo category(int typeId) {
        return new LimitInfo(2, null, typeId, null, "Games", 0, 0, null, 0, 1);
    }

    private static LimitContents event(LimitInfo info, long limitTime) {
        return new LimitContents(new ArrayList<>(Collections.singletonList(info)), 0, 1, limitTime, 0, 0, 0, -1, 0, 0, "");
    }

    /** Games are limited to 20 minutes, and one game alone to 60: the game keeps 20. */
    private LimitInfo aGameUnderAGamesLimit() {
        guide.initMinorGuideData("guide-child", "2015-03-04", "open-guide");
        guide.addAppLimit(event(category(5), 20 * MINUTE), null);
        LimitInfo game = app("com.example.game", 5);
        guide.addAppLimit(event(game, 60 * MINUTE), null);
        // The game asked for 60 minutes, but its category allows only 20, so the stricter 20 is
        // kept.
        assertEquals(20 * MINUTE, game.getAppStateDTO().getLimitTime());
        return game;
    }

    @Test
    public void anAppsEditedLimitStaysUnderItsCategorysLimit() {
        LimitInfo game = aGameUnderAGamesLimit();
        LimitContents edited = event(app("com.example.game", 5), 50 * MINUTE);
        // The edit carries the added limit's id, so updateAppLimit changes that limit instead of a
        // new one.
        edited.setId(game.getLimitId());
        guide.updateAppLimit(edited, null);
        // The edit asks for 50 minutes, but the category's 20 still applies.
        assertEquals(20 * MINUTE, edited.getLimitContents().get(0).getAppStateDTO().getLimitTime());
    }

    @Test
    public void removingAnotherLimitKeepsAnAppUnderItsCategorysLimit() {
        LimitInfo game = aGameUnderAGamesLimit();
        // Type 7 is not the game's category, so this limit has no bearing on the game. Removing it
        // must not recompute the game's limit without the category cap.
        LimitContents other = event(app("com.example.reader", 7), 30 * MINUTE);
        guide.addAppLimit(other, null);
        guide.removeAppLimit(other, null);
        assertEquals(20 * MINUTE, game.getAppStateDTO().getLimitTime());
    }
}
