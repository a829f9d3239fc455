/*
 * Lazily creates one shared instance with double-checked locking; volatile makes the fully built
 * object visible to other threads.
 */
package com.evmerel.account.base.passport;

public final class LazySingleton {

    public static volatile LazySingleton instance;

    public static LazySingleton getInstance() {
        if (instance == null) {
            synchronized (LazySingleton.class) {
                if (instance == null) {
                    instance = new LazySingleton();
                }
            }
        }
        return instance;
    }
}
