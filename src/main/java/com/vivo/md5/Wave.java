/*
 * Loads a native library once when the class initializes and uses it to turn a list of strings
 * into a long. That long is returned URL-encoded behind a "2|" prefix. The libraryLoaded flag set
 * by the static block decides whether the native call is made at all.
 */
package com.vivo.md5;

import android.content.Context;

import com.evmerel.account.base.AccountSdkLog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;

public class Wave {
    /**
     * Written only by the static initializer. It stays false if loading threw, and encoding then
     * falls back to -1.
     */
    public static boolean libraryLoaded;

    static {
        try {
            System.loadLibrary("vivo_account_wave");
            libraryLoaded = true;
            AccountSdkLog.logInfo("loadvivo_account_wave", "load success");
        } catch (Throwable th) {
            AccountSdkLog.logErrorThrowable("loadvivo_account_wave", "", th);
            libraryLoaded = false;
        }
    }

    private static native long waveStringNet(Context context, String str);

    // 排序后以 ":" 拼接各参数交给本地库计算，本地库未加载时取 -1；结果以 "2|" 开头并做 URL 编码
    public static String encodeWaveParams(Context context, ArrayList<String> waveList) {
        long waveIds = -1;
        if (waveList.size() > 0) {
            // Sorts the caller's list in place, so the joined string does not depend on insertion
            // order.
            Collections.sort(waveList);
            String[] waveArray = new String[waveList.size()];
            for (int i = 0; i < waveList.size(); i++) {
                waveArray[i] = waveList.get(i);
            }
            try {
                String[] waveParams = new String[waveArray.length];
                for (int i2 = 0; i2 < waveArray.length; i2++) {
                    String params = waveArray[i2];
                    if (!(params != null)) {
                        params = "";
                    }
                    waveParams[i2] = params.toString();
                }
                StringBuffer paramsBuilder = new StringBuffer();
                for (String param : waveParams) {
                    if (!(param != null)) {
                        param = "";
                    }
                    // Every element, the first included, is prefixed by ":", so ["b","a"] becomes
                    // ":a:b".
                    paramsBuilder.append(":").append(param.toString());
                }
                String paramsStr = paramsBuilder.toString();
                if (libraryLoaded) {
                    waveIds = waveStringNet(context, paramsStr);
                }
                // Without the library the result is "2|-1", which encodes to "2%7C-1".
                return URLEncoder.encode("2|" + waveIds, "utf-8");
            } catch (Exception e) {
                return "";
            }
        }
        return "";
    }
}
