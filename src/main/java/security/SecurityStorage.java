package security;

import path.PathProvider;

import push.ConfigHolder;
import push.PushPreferences;

/**
 * The push client's account values (app id, alias, token, user id), kept in its preferences.
 */
public class SecurityStorage implements StorageAccess {
    public PathProvider pathProvider;
    public ConfigHolder preferences = PushPreferences.getHolder();

    public String getAppId() {
        return preferences.getString("APP_ID", "");
    }

    public void setToken(String token) {
        preferences.putString("APP_TOKEN", token);
    }

    public void setUserId(String userId) {
        preferences.putString("APP_USER_ID", userId);
    }

    /** Drops the values read so far, so that the next reads come from the file. */
    public void reset() {
        preferences.cache.clear();
    }
}
