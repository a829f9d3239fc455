/*
 * Config store for module type 4, kept in the fixed "AppConfigs" preference store whatever config
 * name it is given, and logging under its own tag.
 */
package app.config.store;

import com.vivo.vcodecommon.RuleUtil;

public final class AppConfigSp extends AppSpBase {

    public static final String TAG = RuleUtil.genTag("AppConfigSP");

    @Override
    public String spName() {
        return "AppConfigs";
    }

    @Override
    public String tagName() {
        return TAG;
    }

    public AppConfigSp(String configName) {
        super(configName);
    }
}
