/*
 * Accepts exactly "AppConfigs.xml" or "SdkConfigs.xml", or any name starting with "FNKConfigs-",
 * even without ".xml"; empty or null names are rejected.
 */
package app.config.store;

import android.text.TextUtils;

import java.io.File;
import java.io.FilenameFilter;

public final class ConfigFileFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String name) {
        return !TextUtils.isEmpty(name)
                && (name.equals(ConfigSpManager.SP_NAME + ".xml")
                || name.equals(ConfigSpManager.SP_NAME_SDK + ".xml")
                || name.startsWith(ConfigSpManager.SP_NAME_FNK));
    }
}
