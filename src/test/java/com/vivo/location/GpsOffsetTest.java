package com.vivo.location;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.vivo.location.utils.GPSUtils;

import org.junit.Test;

/** The child's GPS position is moved onto the map's grid before the map apps are asked for a route. */
public class GpsOffsetTest {
    @Test
    public void pointsInChinaGetTheMapOffsetAndOthersStay() {
        double[] beijing = GPSUtils.INSTANCE.gps84_To_Gcj02(39.9042, 116.4074);
        // The offset there is about 0.0013 degrees north and 0.006 east.
        assertEquals(39.9056, beijing[0], 0.0005);
        assertEquals(116.4136, beijing[1], 0.0005);
        assertArrayEquals(new double[]{48.8566, 2.3522}, GPSUtils.INSTANCE.gps84_To_Gcj02(48.8566, 2.3522), 0.0);
    }
}
