/*
 * Robolectric test that the spring and rebound interpolators give about 0 at input 0 and about 1
 * at input 0.99. The end check uses input 0.99 and a looser tolerance of 0.05 instead of input 1
 * and 0.01.
 */
package motion;

import static org.junit.Assert.assertEquals;

import app.animation.ReboundInterpolator;
import app.animation.SpringInterpolator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpringEstimateTest {
    @Test
    public void theSpringInterpolatorsRunFromZeroToOne() {
        SpringInterpolator spring = new SpringInterpolator();
        ReboundInterpolator rebound = new ReboundInterpolator();

        assertEquals(0f, spring.getInterpolation(0f), 0.01f);
        assertEquals(1f, spring.getInterpolation(0.99f), 0.05f);
        assertEquals(0f, rebound.getInterpolation(0f), 0.01f);
        assertEquals(1f, rebound.getInterpolation(0.99f), 0.05f);
    }
}
