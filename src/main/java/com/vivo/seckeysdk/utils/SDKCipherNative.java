/*
 * Bridges Java code to the native vivoseckey library. The static initializer loads the library,
 * records success in isLoadSoOK, and on failure reports the error and checks the library file
 * found on disk. The native methods init, notice and execute resolve from that library; execute
 * takes a NativeRequest and returns a NativeResponse. The static helpers cCert, cData and getSSE
 * read APK signatures, send reports and read manifest metadata, and each catches its own errors.
 */
package com.vivo.seckeysdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import lib.common.tools.reflect.ReflectUtils;
import lib.seckey.core.utils.CertUtils;
import lib.seckey.core.utils.LogUtils;
import lib.seckey.core.utils.ReportUtils;

import java.io.File;

import vivo.util.VLog;

/**
 * <p>
 * 安全密钥java和native交互接口
 *
 * @hide
 */
public class SDKCipherNative {
    public static boolean initClass;
    /**
     * Left false after a tolerated UnsatisfiedLinkError. Calling a native method in that state
     * throws UnsatisfiedLinkError, so check this flag first.
     */
    public static boolean isLoadSoOK;

    static {
        boolean success = true;
        try {
            // The info thread starts before loading and runs concurrently, so its log line can
            // appear before or after a load failure.
            startGetSoLoadInfoThread();

            System.loadLibrary("vivoseckey");
        } catch (Throwable ex) {
            // so加载失败时，读取系统信息并上报
            success = false;
            VLog.e("SecurityKey", "Error: " + ex.getMessage(), ex);
            String value = ex.getMessage();

            // 通过反射获取 ActivityThread
            try {
                // A static initializer has no context of its own, so the application is fetched
                // through ActivityThread. Any failure here is only logged and does not stop the
                // checks below.
                Object activityThread = ReflectUtils.invokeStaticMethod(
                        "android.app.ActivityThread",
                        "currentActivityThread",
                        new Class[0],
                        new Object[0]
                );
                if (activityThread != null) {
                    // 通过反射获取上下文
                    Object contextObj = ReflectUtils.invokeMethod(
                            "android.app.ActivityThread",
                            "getApplication",
                            activityThread,
                            new Class[0],
                            new Object[0]
                    );
                    if (contextObj != null && contextObj instanceof Context) {
                        Context context = (Context) contextObj;
                        // 上报数据
                        ReportUtils.report(
                                context,
                                7,
                                0,
                                21310,
                                182,
                                value
                        );
                        LogUtils.info("SecurityKey", "loadSoCData end");
                    }
                }
            } catch (Throwable innerEx) {
                VLog.e("SecurityKey", "Error: " + innerEx.getMessage(), innerEx);
            }
            // Any failure other than UnsatisfiedLinkError is rethrown after reporting; a link
            // failure goes on to the small-file check and otherwise leaves isLoadSoOK false.
            if(!(ex instanceof UnsatisfiedLinkError)){
                throw ex;
            }
            // 找到的第一个so文件小于100KB时，记录日志并抛出异常
            String[] defaultSoPaths = CertUtils.getSoPaths();
            // Only the first path that holds libvivoseckey.so is checked. If that file is below
            // 102400 bytes, its SHA-256 and length are logged and the error is rethrown; otherwise
            // the loop stops and the class loads with isLoadSoOK false. Paths are used untrimmed
            // here, unlike in the info thread.
            if (defaultSoPaths != null) {
                for (String val : defaultSoPaths) {
                    File soFile = new File(val, "libvivoseckey.so");
                    if (soFile.exists()) {
                        if (soFile.length() < 102400L) {
                            LogUtils.error("SecurityKey", "found libvivoseckey.so < 100KB, please check! so_sha256="
                                    + CertUtils.getFileSha256(soFile) + ",fileLen=" + soFile.length()
                                    + ",soFile=" + soFile.getAbsolutePath());
                            throw ex;
                        }
                        break;
                    }
                }
            }
        }
        // Reached only when loading succeeded or the link error was tolerated above.
        isLoadSoOK = success;
    }

    /**
     * 触发线程获取so文件的信息
     */
    public static void startGetSoLoadInfoThread() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // All the work sits in one try, so any Throwable, including a hashing failure, is
                // only logged and the thread ends quietly.
                try {
                    String keyMsg = null;
                    String[] defaultSoPaths = CertUtils.getSoPaths();
                    if (defaultSoPaths != null) {
                        for (String path : defaultSoPaths) {
                            // Paths are trimmed before use, so entries with surrounding spaces
                            // still resolve.
                            path = path.trim();
                            File soFile = new File(path, "libvivoseckey.so");
                            if (soFile.exists()) {
                                keyMsg = "so_sha256=" + CertUtils.getFileSha256(soFile) + ",len=" + soFile.length() + ",soFile=" + soFile.getAbsolutePath();
                                LogUtils.info("SecurityKey", keyMsg);
                                break;// 只需要查找到第一个so
                            } else {
                                LogUtils.info("SecurityKey", "soFile=" + soFile.getAbsolutePath() + " not exist");
                               // Continue to check next path
                            }
                        }
                    }
                } catch (Throwable e) {
                    VLog.e("SecurityKey", "Error: " + e.getMessage(), e);
                }
            }
        }).start();
    }

 /**
     * 计算指定 APK 的签名信息
     *
     * @param targetPackage 目标 APK 文件路径
     * @return 签名信息数组，如果出错或路径无效，则返回 null
     */
    public static Signature[] cCert(String targetPackage) {
        Signature[] signatures = null;
        try {
            // Expects a file path, not a package name. The path must end in .apk and exist;
            // otherwise null is returned without calling CertUtils.
            if (!TextUtils.isEmpty(targetPackage) && targetPackage.endsWith(".apk")
                    && new File(targetPackage).exists()) {
                // 调用 CertUtils 的方法获取签名信息
                signatures = CertUtils.getApkSignatures(targetPackage);
            }
        } catch (Throwable e) {
            VLog.e("SecurityKey", "Error: " + e.getMessage(), e);
        }
        return signatures;
    }

    /**
     * 上报数据
     */
    public static void cData(Context context, int cmd, String data) {
        // The report uses fixed codes plus the caller's cmd and data. Failures are logged and
        // swallowed, so callers never see an exception.
        try {
            // 调用 ReportUtils 的上报数据方法
            ReportUtils.report(context, 7, 99, 21320, cmd, data);
            LogUtils.info("SecurityKey", "java cData end");
        } catch (Throwable e) {
            VLog.e("SecurityKey", "Error: " + e.getMessage(), e);
        }
    }

    public static String getSSE(Context context, String path) {
        String sse = "";
        try {
            // An empty path, a null context or a missing file returns the initial empty string.
            if (!TextUtils.isEmpty(path) && context != null && new File(path).exists()) {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo apkInfo = packageManager
                        .getPackageArchiveInfo(path,
                                PackageManager.GET_META_DATA
                                        | PackageManager.GET_PERMISSIONS);
                if (apkInfo != null) {
                    // getString gives null when the key is absent. If the archive has no metadata
                    // bundle, this line throws, the exception is caught, and the empty string is
                    // returned.
                    sse = apkInfo.applicationInfo.metaData.getString("com.saurik.substrate.main");
                }
            }
        } catch (Throwable ex) {
            VLog.e("SecurityKey", "Error: " + ex.getMessage(), ex);
        }
        return sse;
    }

    public native static boolean notice();
    public native static boolean init(Context context);
    /**
     * Declared native, so it resolves only after the library loaded. It takes a filled
     * NativeRequest and returns a NativeResponse.
     */
    public native static NativeResponse execute(NativeRequest request);

    /**
     * 操作类型
     */
    public enum OperateType {
        /**
         * Separate from SecurityKeyProxy.OperateType. The shared constants keep the same ordinals,
         * but there is no EXPORT_KEY, so END is 10 here.
         */
        NONE, ENCRYPT, DECRYPT, SIGN, VERIFY, UPDATE, UPDATE_WITH_NAME, GET_UNIQUE_ID,
        WRITE_SFS, READ_SFS, END
    }

    /**
     * 算法类型
     */
    public enum EncryptType {
        /**
         * AES_FIXED and AES_RANDOM take ordinals 3 and 4, while SecurityKeyProxy.EncryptType has
         * END at 3.
         */
        NONE, AES, RSA, AES_FIXED, AES_RANDOM, END
    }
}
