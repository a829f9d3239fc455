/*
 * Keeps an in-memory copy of the system setting "user_experience_improve_plan" as a boolean. The
 * constructor reads the setting once, using the tracker config's context. After register()
 * attaches SettingObserver to the resolver, each change to that setting re-reads it. Until
 * register() is called, enabled keeps the value seen at construction. One shared instance is
 * created lazily through Holder.
 */
package app.gartalio;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.provider.Settings;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;

public final class UserEipObserver {
    public static final String TAG = RuleUtil.genTag("UserEipObserver");
    public final Context context = TrackerConfigImpl.getInstance().getContext();
    /**
     * volatile so that a value written in onChange is visible to any thread that later reads the
     * flag.
     */
    public volatile boolean enabled;
    public final SettingObserver observer = new SettingObserver();
    /**
     * Read and set only inside the synchronized register(), so each instance attaches its observer
     * at most once.
     */
    public boolean registered;
    public final ContentResolver resolver;

    @SuppressLint({"StaticFieldLeak"})
    public static final class Holder {
        public static final UserEipObserver INSTANCE = new UserEipObserver();
    }

    public UserEipObserver() {
        ContentResolver contentResolver = this.context.getContentResolver();
        this.resolver = contentResolver;
        // Only the stored value 1 counts as enabled; a missing setting falls back to 0 and so to
        // false.
        this.enabled = Settings.System.getInt(this.context.getContentResolver(), "user_experience_improve_plan", 0) == 1;
    }

    public final class SettingObserver extends ContentObserver {
        public SettingObserver() {
            // With a null handler, onChange is delivered on the binder thread instead of being
            // posted to a looper.
            super(null);
        }

        @Override
        public final void onChange(boolean selfChange) {
            // Ignores selfChange and re-reads the setting, applying the same "equals 1" rule as
            // the constructor.
            UserEipObserver.this.enabled = Settings.System.getInt(UserEipObserver.this.context.getContentResolver(), "user_experience_improve_plan", 0) == 1;
            LogUtil.i(UserEipObserver.TAG, "onChange:" + UserEipObserver.this.enabled);
        }
    }

    public final synchronized void register() {
        if (!this.registered) {
            Uri uriFor = Settings.System.getUriFor("user_experience_improve_plan");
            // notifyForDescendants is false, so only this exact setting URI triggers onChange.
            this.context.getContentResolver().registerContentObserver(uriFor, false, this.observer);
            this.registered = true;
        }
    }
}
