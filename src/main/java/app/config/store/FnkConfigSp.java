/*
 * Config store for module types 1 to 3; each config name gets its own store, "FNKConfigs-" plus
 * the name, and its own log tag.
 */
package app.config.store;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodeimpl.core.ModuleIdManager;

public final class FnkConfigSp extends AppSpBase {

    public static final String TAG = RuleUtil.genTag("FNKConfigSP");

    @Override
    public String spName() {
        return ConfigSpManager.SP_NAME_FNK + configName;
    }

    @Override
    public String tagName() {
        return TAG + "-" + configName;
    }
    /**
     * While not all modules are loaded and the module's group is known, the key uses the group,
     * e.g. group "g" gives "updateTime_g". Otherwise it uses this store's config name; the local
     * configName shadows the field, hence this.configName.
     */
    @Override
    public String updateTimeKey(String moduleId){
        String configName = ModuleIdManager.getModuleGroup(moduleId, 0);
        if(!"unknown".equals(configName) && !ModuleIdManager.isAllModulesLoaded()){
            return "updateTime_" + configName;
        }else {
            return "updateTime_" + this.configName;
        }
    }

    public FnkConfigSp(String configName) {
        super(configName);
    }
}
