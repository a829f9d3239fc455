/*
 * Robolectric tests of grid rules on a 360dp-wide mdpi screen, where one dp is one pixel. The
 * first binds a rule through the GridRuleManager singleton and checks that it is applied at once,
 * then that after clearing, a new width survives a layout pass. The second applies a rule directly
 * and checks that the width is capped.
 */
package gridmanager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import gridrule.GridRule;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-mdpi")
public class GridRuleManagerTest {
    @Test
    public void boundViewTakesItsLevelsWidthAndMarginUntilCleared() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        View view = new View(activity);
        parent.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 10));
        activity.setContentView(parent);

        GridRule.Builder builder = new GridRule.Builder().setRuleType(GridRule.RULE_WINDOW);
        builder.smallOp.widthSpec.width = 300f;
        builder.smallOp.widthSpec.fixed = true;
        builder.smallOp.layout.margin = 4;
        GridRuleManager.getInstance().bindGridRule(view, builder.build());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        assertEquals(300, params.width);
        assertEquals(4, params.leftMargin);

        // After clearing, width 50 and a layout pass must leave 50, so the cleared rule no longer
        // writes the params.
        GridRuleManager.getInstance().clearGridRule(view);
        params.width = 50;
        view.layout(0, 0, 60, 10);
        assertEquals(50, view.getLayoutParams().width);
    }

    @Test
    public void anUnfixedWidthIsAtMostTheRoomLeftBesideTheMargins() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        view.setLayoutParams(new FrameLayout.LayoutParams(10, 10));
        GridRule rule = new GridRule();
        rule.ops[1].widthSpec.width = 1000f;
        rule.ops[1].layout.margin = 20;
        // With width 1000 not fixed and a margin of 20 on each side, the room left is 360 - 20 -
        // 20 = 320.
        rule.apply(view, 360);
        assertEquals(320, view.getLayoutParams().width);
    }
}
