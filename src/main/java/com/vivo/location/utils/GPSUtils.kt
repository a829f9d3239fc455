/*
 * Shifts a WGS-84 point to GCJ-02 by adding latitude and longitude offsets. transformLat and
 * transformLon compute those offsets as functions of the point's distance from longitude 105 and
 * latitude 35, in metres. gps84_To_Gcj02 then divides them by the ellipsoid's radii at that
 * latitude to get degrees. Points outside a rectangular bounding box are returned unchanged.
 */
package com.vivo.location.utils

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/** Turns GPS (WGS-84) coordinates into the GCJ-02 ones that the map apps take. */
object GPSUtils {
    private const val A = 6378245.0
    /**
     * A and EE are the ellipsoid's semi-major axis and eccentricity squared that both radii of
     * curvature are built from.
     */
    private const val EE = 0.00669342162296594323

    /** {latitude, longitude}; points outside China are returned as they are. */
    fun gps84_To_Gcj02(lat: Double, lon: Double): DoubleArray {
        // For example, lat 48.85, lon 2.35 fails lon >= 72.004 and comes back as {48.85, 2.35}.
        if (outOfChina(lat, lon)) {
            return doubleArrayOf(lat, lon)
        }
        // Offsets are taken from (105, 35): lon 116.4 and lat 39.9 give x = 11.4 and y = 4.9.
        var dLat = transformLat(lon - 105.0, lat - 35.0)
        var dLon = transformLon(lon - 105.0, lat - 35.0)
        val radLat = lat / 180.0 * PI
        val magic = 1 - EE * sin(radLat) * sin(radLat)
        val sqrtMagic = sqrt(magic)
        // The meridian radius A(1-EE)/(1-EE·sin²φ)^1.5 turns the north offset into degrees.
        dLat = dLat * 180.0 / (A * (1 - EE) / (magic * sqrtMagic) * PI)
        // The parallel's radius, A·cosφ/sqrt(1-EE·sin²φ), turns the east offset into degrees, so
        // it grows toward the poles.
        dLon = dLon * 180.0 / (A / sqrtMagic * cos(radLat) * PI)
        return doubleArrayOf(lat + dLat, lon + dLon)
    }

    /**
     * A rectangle only, in degrees; the bounds are inclusive, so a point on an edge counts as
     * inside.
     */
    fun outOfChina(lat: Double, lon: Double): Boolean = lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271

    private fun transformLat(x: Double, y: Double): Double {
        // abs keeps the square root defined for points west of longitude 105, where x is negative.
        var ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * sqrt(abs(x))
        ret += (20.0 * sin(6.0 * x * PI) + 20.0 * sin(2.0 * x * PI)) * 2.0 / 3.0
        ret += (20.0 * sin(y * PI) + 40.0 * sin(y / 3.0 * PI)) * 2.0 / 3.0
        ret += (160.0 * sin(y / 12.0 * PI) + 320 * sin(y * PI / 30.0)) * 2.0 / 3.0
        return ret
    }

    private fun transformLon(x: Double, y: Double): Double {
        var ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * sqrt(abs(x))
        ret += (20.0 * sin(6.0 * x * PI) + 20.0 * sin(2.0 * x * PI)) * 2.0 / 3.0
        ret += (20.0 * sin(x * PI) + 40.0 * sin(x / 3.0 * PI)) * 2.0 / 3.0
        ret += (150.0 * sin(x / 12.0 * PI) + 300.0 * sin(x / 30.0 * PI)) * 2.0 / 3.0
        return ret
    }
}
