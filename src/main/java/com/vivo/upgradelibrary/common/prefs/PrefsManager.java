/*
 * Wraps one private SharedPreferences file for the upgrade library behind a lazily created
 * PrefsImpl. The holder class builds the PrefsImpl on the first getPrefs call, and its constructor
 * reads the context from ModuleBridgeManager, so that context must be set before any preference is
 * read or written. Getters throw a RuntimeException when the store is not open, and setters route
 * through commitEdit, which chooses between apply and commit.
 */
package com.vivo.upgradelibrary.common.prefs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vivo.upgradelibrary.common.logging.Logger;
import com.vivo.upgradelibrary.common.manager.ModuleBridgeManager;

public final class PrefsManager {

    public static final class ImplHolder {
        /**
         * Built when ImplHolder is first touched, that is on the first getPrefs call, relying on
         * class initialization for one-time construction.
         */
        private static PrefsImpl instance = new PrefsImpl();

        public static PrefsImpl getInstance() {
            return ImplHolder.instance;
        }
    }

    public static PrefsImpl getPrefs() {
        return ImplHolder.getInstance();
    }

    public static final class PrefsImpl {

        private SharedPreferences sharedPreferences;

        /**
         * Set together with sharedPreferences; commitEdit uses it to choose the asynchronous apply
         * over the synchronous commit.
         */
        private boolean initialized = false;

        private PrefsImpl() {
            Context context = ModuleBridgeManager.getInstance().getContext();
            // The file name is a non-empty literal, so this branch runs and the store is opened in
            // private mode.
            if (!TextUtils.isEmpty("vivo_upgrade_prefs")) {
                Logger.debug("SharedPreferenceManager", "init sp");
                this.initialized = true;
                this.sharedPreferences = context.getSharedPreferences("vivo_upgrade_prefs", Context.MODE_PRIVATE);
            }
            Logger.debug("SharedPreferenceManager", "construct SharePreferenceImpl");
        }

        /**
         * Gets int.
         *
         * @param key          the key
         * @param defaultValue the default value
         * @return the int
         */
        public final int getInt(String key, int defaultValue) {
            int i;
            // Returns defaultValue when the key is absent; a value stored under the key as another
            // type makes SharedPreferences throw ClassCastException.
            if (sharedPreferences == null) {
                throw new RuntimeException("SharedPreferences is not init", new Throwable());
            }
            i = sharedPreferences.getInt(key, defaultValue);
            return i;
        }

        /**
         * Put int.
         *
         * @param key   the key
         * @param value the value
         */
        public final void putInt(String key, int value) {
            // Writes go through commitEdit instead of calling apply or commit directly, so all
            // three setters follow the same persistence rule.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt(key, value);
            commitEdit(editor);
        }

        /**
         * Gets string.
         *
         * @param key          the key
         * @param defaultValue the default value
         * @return the string
         */
        public final String getString(String key, String defaultValue) {
            String str;
            if (sharedPreferences == null) {
                throw new RuntimeException("SharedPreferences is not init", new Throwable());
            }
            // An absent key yields defaultValue, which may itself be null.
            str = sharedPreferences.getString(key, defaultValue);
            return str;
        }

        /**
         * Put string.
         *
         * @param key   the key
         * @param value the value
         */
        public final void putString(String key, String value) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key, value);
            commitEdit(editor);
        }


        /**
         * Gets boolean.
         *
         * @param key          the key
         * @param defaultValue the default value
         * @return the boolean
         */
        public final boolean getBoolean(String key, boolean defaultValue) {
            boolean b;
            if (sharedPreferences == null) {
                throw new RuntimeException("SharedPreferences is not init", new Throwable());
            }
            b = sharedPreferences.getBoolean(key, defaultValue);
            return b;
        }

        /**
         * Put boolean.
         *
         * @param key   the key
         * @param value the value
         */
        public final void putBoolean(String key, boolean value) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(key, value);
            commitEdit(editor);
        }

        @SuppressLint("CommitPrefEdits")
        private void commitEdit(SharedPreferences.Editor editor) {
            // With initialized true the write is queued by apply and the call returns at once;
            // otherwise commit writes synchronously.
            if (editor != null) {
                if (this.initialized) {
                    editor.apply();
                } else {
                    editor.commit();
                }
            }
        }
    }
}
