/* Stand-in for the AMap SDK (not served): only the members the app calls. */
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
