package collapsing;

import android.view.View;

/**
 * What a collapsing bar reports about one of its views for the current collapse step: whether it
 * takes part, and which view it is.
 */
public class CollapsingItem {
    public boolean doCollapsing;
    public View collapsingView;
}
