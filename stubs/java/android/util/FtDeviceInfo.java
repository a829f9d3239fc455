package android.util;

/**
 * Stand-in for the vivo framework's device-type query, which only vivo's ROM has: any other
 * device reads as a plain phone (neither "foldable" nor "tablet").
 */
public class FtDeviceInfo {

    public static String getDeviceType() {
        return "phone";
    }
}
