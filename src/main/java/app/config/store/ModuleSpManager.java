/*
 * Holds one lazily created instance in the nested Holder class and a module-kind constant of 0; it
 * has no methods.
 */
package app.config.store;

import com.vivo.vcodecommon.RuleUtil;

public final class ModuleSpManager {
    private static final String TAG = RuleUtil.genTag("ModuleSPManager");
    public static final int MODULE_KIND = 0;

    public static final class Holder {
        public static final ModuleSpManager INSTANCE = new ModuleSpManager();
    }

}
