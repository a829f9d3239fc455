package push;

import com.vivo.common.CommonOperation;

/** The push client's preferences file, "com.vivo.push_preferences", over the app's context. */
public final class PushPreferences {
    private static ConfigHolder holder;

    public static synchronized ConfigHolder getHolder() {
        if (holder == null) {
            holder = new ConfigHolder(CommonOperation.application, "com.vivo.push_preferences");
        }
        return holder;
    }
}
