/*
 * Base for the per-type config stores. The constructor picks the backing SharedPreferences, and
 * each subclass supplies its store name and log tag.
 */
package app.config.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.vcodecommon.SystemUtil;
import com.vivo.vcodecommon.io.SPUtils;
import com.vivo.vcodeimpl.TrackerConfigImpl;

import mmkvslim.CacheFileEditor;

public abstract class AppSpBase {

    public final String configName;
    public final SharedPreferences sp;

    /**
     * configName is set before spName() is called because FnkConfigSp builds its store name from
     * it. Under memory optimisation a CacheFileEditor replaces the platform store.
     */
    public AppSpBase(String configName) {
        Context context = TrackerConfigImpl.getInstance().getContext();
        this.configName = configName;
        if (SystemUtil.isMemoryOptimization(context)) {
            sp = new CacheFileEditor(spName());
        } else {
            sp = context.getSharedPreferences(spName(), Context.MODE_PRIVATE);
        }
        SPUtils.moveSPData(context, sp, spName(), "is_move_sp");
    }
    /**
     * Default key for a module's update time, e.g. "m1" gives "updateTime_m1"; FnkConfigSp
     * overrides it.
     */
    public String updateTimeKey(String moduleId){
        return "updateTime_" + moduleId;
    }
    public abstract String spName();

    public abstract String tagName();
}
