/*
 * Picks one random offset between 17 and 27 when the class loads.
 */
package app.salt;

import java.util.Random;

public final class RandomOffset {

    public static final int RANDOM_OFFSET;

    static {
        String.valueOf(1);
        RANDOM_OFFSET = (new Random()).nextInt(11) + 17;
    }
}
