package account;

import com.vivo.vcode.Tracker;
import com.vivo.vcode.bean.SingleEvent;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.core.ModuleIdManager;

import java.util.HashMap;

/**
 * Reports the app's account sign-in and sign-out as a single event of the app's module: the
 * account type, the time and the account id.
 */
public final class AccountReporter {
    public static final String TAG = RuleUtil.genTag("AccountReporter");
    public static final String EVENT_SUFFIX = "|vcode_account";

    public static final class Holder {
        public static final AccountReporter INSTANCE = new AccountReporter();
    }

    public static void report(int accountType, long when, String accountId, boolean signIn) {
        String moduleId = ModuleIdManager.getSelfModuleId();
        if (moduleId == null) {
            LogUtil.e(TAG, "account event without a module");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(accountType));
        params.put("id", accountId);
        params.put("action", signIn ? "in" : "out");
        Tracker.onSingleEvent(new SingleEvent(moduleId, moduleId + EVENT_SUFFIX, when, 0L, params));
    }
}
