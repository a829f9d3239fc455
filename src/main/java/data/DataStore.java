package data;

import security.SecurityStorage;

/** One value of the push client (its registration id), kept beside its secure storage. */
public class DataStore {
    public SecurityStorage securityStorage;
    public int capacity;
    public String value = "";

    public DataStore(SecurityStorage securityStorage) {
        this.securityStorage = securityStorage;
    }

    public DataStore(int capacity) {
        this.capacity = capacity;
    }

    public void update(String value) {
        this.value = value;
        if (securityStorage != null) {
            securityStorage.preferences.putString("APP_REG_ID", value);
        }
    }
}
