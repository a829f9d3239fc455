package android.util;

/**
 * Stand-in for the vivo framework's feature list, which only vivo's ROM has: no other system
 * supports a vivo feature, and an attribute reads as the caller's default.
 */
public class FtFeature {

    public static boolean isFeatureSupport(String feature) {
        return false;
    }

    public static String getFeatureAttribute(String feature, String attribute, String defaultValue) {
        return defaultValue;
    }
}
