/*
 * Tests how ConfigurationObserver binds a ResponsiveSubject, and the width breakpoints behind it.
 * Subject records the states passed to onBindResponsive and onResponsiveLayout together with the
 * changed flag. Binding a 360 dp portrait phone gives level 2, portrait and phone type; sending
 * the same configuration again reports no change, while a 1000 dp landscape one does, with level
 * 8. Other tests cover a subject with no activity, which binds through getResponsiveContext or not
 * at all, each BreakPoint.forWidthDp boundary, and a GridDelegate beside a cutout binding a window
 * rule.
 */
package app.dimen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Configuration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import breakpoint.BreakPoint;

@RunWith(RobolectricTestRunner.class)
public class ConfigurationObserverTest {
    static class Subject implements ResponsiveSubject {
        final Activity activity;
        ResponsiveState bound;
        ResponsiveState laidOut;
        /**
         * Boxed so that null means onResponsiveLayout never ran; assertFalse on a null value
         * throws instead of passing.
         */
        Boolean changed;

        Subject(Activity activity) {
            this.activity = activity;
        }

        @Override
        public Activity getResponsiveSubject() {
            return activity;
        }

        @Override
        public void onBindResponsive(ResponsiveState state) {
            bound = state;
        }

        @Override
        public void onResponsiveLayout(Configuration configuration, ResponsiveState state, boolean changed) {
            laidOut = state;
            this.changed = changed;
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-port")
    public void bindingTellsTheStateAndAWiderWindowIsAChange() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Subject subject = new Subject(activity);
        ConfigurationObserver observer = new ConfigurationObserver();
        observer.bindSubject(subject);
        // 360 dp falls in the 201 to 524 dp band, which is level 2.
        assertEquals(2, subject.bound.breakpoint.level);
        assertEquals(ResponsiveState.WINDOW_PORTRAIT, subject.bound.windowStatus);
        assertTrue(subject.bound.isDeviceType(ResponsiveState.TYPE_PHONE));

        // The unchanged configuration still reaches onResponsiveLayout, since changed must be a
        // non-null false for this to pass.
        observer.onConfigurationChanged(activity.getResources().getConfiguration());
        assertFalse(subject.changed);

        // A copy, so the activity's own configuration is left as it was; 1000 dp is past 920,
        // which gives level 8.
        Configuration wide = new Configuration(activity.getResources().getConfiguration());
        wide.screenWidthDp = 1000;
        wide.orientation = Configuration.ORIENTATION_LANDSCAPE;
        observer.onConfigurationChanged(wide);
        assertTrue(subject.changed);
        assertEquals(8, subject.laidOut.breakpoint.level);
        assertEquals(ResponsiveState.WINDOW_LANDSCAPE, subject.laidOut.windowStatus);
    }

    @Test
    public void aSubjectWithoutAnActivityIsLaidOutByItsContextOrNotAtAll() {
        Subject subject = new Subject(null);
        new ConfigurationObserver().bindSubject(subject);
        // With no activity and the default context, the subject is never bound, so bound stays
        // null.
        assertNull(subject.bound);

        // As the screens' base activity does: no activity, its own context.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Subject screen = new Subject(null) {
            @Override
            public android.content.Context getResponsiveContext() {
                return host;
            }
        };
        new ConfigurationObserver().bindSubject(screen);
        // The bound state takes its width from the host activity's configuration, reached only
        // through the overridden context.
        assertEquals(host.getResources().getConfiguration().screenWidthDp, screen.bound.screenWidthDp);
    }

    @Test
    public void widthLevelsBreakAt200And524And920Dp() {
        // 200 dp is the last width at level 1, 201 to 524 give level 2, 920 is still level 4 and
        // 921 gives level 8 with 12 columns; the second argument stays 800 in every case.
        assertEquals(1, BreakPoint.forWidthDp(200, 800).level);
        assertEquals(2, BreakPoint.forWidthDp(201, 800).level);
        assertEquals(2, BreakPoint.forWidthDp(524, 800).level);
        assertEquals(4, BreakPoint.forWidthDp(920, 800).level);
        assertEquals(8, BreakPoint.forWidthDp(921, 800).level);
        assertEquals(12, BreakPoint.forWidthDp(921, 800).columnCount);
    }

    /** A grid view beside a display cutout binds its first window rule, with none bound before. */
    @Test
    public void aWindowRuleBindsBesideACutoutWithNoRuleBefore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GridDelegate delegate = new GridDelegate(new android.view.View(activity), activity, null, 0);
        // The cutout flag is set before binding, and the rule is read back from the controller
        // after this first bind.
        delegate.displayCutout = true;
        delegate.bindGridRule(new gridrule.GridRule());
        assertTrue(GridDelegate.isWindowRule(delegate.gridRuleController.gridRule));
    }
}
