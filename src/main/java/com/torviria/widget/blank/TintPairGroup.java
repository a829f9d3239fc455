/*
 * Holds one group's mutable list of pairs, returned directly by getPairs.
 */
package com.torviria.widget.blank;

import java.util.ArrayList;

public final class TintPairGroup {
    public final ArrayList pairs = new ArrayList<>();

    public final ArrayList getPairs() {
        return pairs;
    }
}
