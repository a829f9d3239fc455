package app.list.anim;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A list card's background: pressing it shows the press colour over the card. */
@RunWith(RobolectricTestRunner.class)
public class CardClickDrawableTest {

    @Test
    public void pressingTheCardPaintsItsPressLayerInThePressColour() {
        CardClickDrawable card = new CardClickDrawable(RuntimeEnvironment.getApplication());
        // As the list rows set it up: the press layer starts transparent.
        card.updateDrawables();
        card.setState(new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed});
        RoundRectDrawable pressLayer = (RoundRectDrawable) card.getDrawable(1);
        assertEquals(Integer.toHexString(card.pressColor.getDefaultColor()),
                Integer.toHexString(pressLayer.fillPaint.getColor()));
    }
}
