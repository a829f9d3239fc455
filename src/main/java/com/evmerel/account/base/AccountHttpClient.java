/*
 * Starts background HTTP POST work for account features. uploadFile sends a file as a multipart
 * avatar upload, and post sends form parameters to a given URL. Both run on AsyncTask's shared
 * thread pool and report to the NetCallback on the main thread.
 */
package com.evmerel.account.base;

import android.os.AsyncTask;

import java.io.File;
import java.util.HashMap;

public final class AccountHttpClient {

    public volatile static AccountHttpClient instance;

    public static AccountHttpClient getInstance() {
        if (instance == null) {
            synchronized (AccountHttpClient.class) {
                if (instance == null) {
                    instance = new AccountHttpClient();
                }
            }
        }
        return instance;
    }

    /**
     * Returns at once. The task runs in parallel with other pool tasks rather than on AsyncTask's
     * serial executor.
     */
    public static void uploadFile(final File file, final HashMap<String, String> params, NetCallback callback) {
        AvatarUploadTask avatarUploadTask = new AvatarUploadTask(file, params, callback);
        avatarUploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static void post(String url, final HashMap<String, String> params, NetCallback callback) {
        AvatarUploadTask avatarUploadTask = new AvatarUploadTask(url, params, callback);
        avatarUploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

}
