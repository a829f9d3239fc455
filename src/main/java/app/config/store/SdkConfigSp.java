/*
 * Config store for module type 5, kept in the fixed "SdkConfigs" preference store whatever config
 * name it is given, and logging under its own tag.
 */
package app.config.store;

import com.vivo.vcodecommon.RuleUtil;

public final class SdkConfigSp extends AppSpBase {

    public static final String TAG = RuleUtil.genTag("SdkConfigSP");

    @Override
    public String spName() {
        return ConfigSpManager.SP_NAME_SDK;
    }

    @Override
    public String tagName() {
        return TAG;
    }

    public SdkConfigSp(String configName) {
        super(configName);
    }
}
