package android.os;

/**
 * Stand-in for the vivo framework's build information, which only vivo's ROM has. Read from the
 * system properties the ROM sets; on any other system they are unset and the ROM version is 0.
 */
public class FtBuild {

    public static float getRomVersion() {
        try {
            return Float.parseFloat(SystemProperties.get("ro.vivo.rom.version", "0").replaceAll("[^0-9.]", ""));
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    public static String getProductReleaseName() {
        return SystemProperties.get("ro.vivo.product.release.name", Build.MODEL);
    }

    public static boolean isOverSeas() {
        return "yes".equals(SystemProperties.get("ro.vivo.product.overseas", "no"));
    }
}
