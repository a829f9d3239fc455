/*
 * Probes once per process whether the SQLCipher and WCDB encrypted SQLite libraries can be used,
 * so DAO subclasses can pick a backend. Each probe looks for the native library file in the
 * application's nativeLibraryDir and then loads that library's SQLiteOpenHelper class by name. The
 * availability flag is set true only when both steps succeed. Results are cached in static flags
 * shared by every subclass, so later calls return the first answer without probing again.
 */
package com.vivo.vcodeimpl.db.interf;

import android.content.pm.ApplicationInfo;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.SystemUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class DbEncryptionSupport {
    private static final String TAG = RuleUtil.genTag("BaseDao");
    /**
     * The checked flags flip before the probe finishes; both checks are synchronized, so a
     * concurrent caller waits for the first probe instead of reading false.
     */
    private static final AtomicBoolean sqlcipherChecked = new AtomicBoolean(false);
    private static final AtomicBoolean wcdbChecked = new AtomicBoolean(false);
    private static final AtomicBoolean sqlcipherAvailable = new AtomicBoolean(false);
    private static final AtomicBoolean wcdbAvailable = new AtomicBoolean(false);

    /**
     * Any failure, including a missing class or a missing application info, is logged or returned
     * as false, and because the checked flag is already set, that false stays for the rest of the
     * process.
     */
    public static synchronized boolean isSqlcipherAvailable() {
        if (!sqlcipherChecked.getAndSet(true)) {
            try {
                ApplicationInfo applicationInfo = TrackerConfigImpl.getInstance().getContext().getApplicationInfo();
                if (applicationInfo == null) {
                    sqlcipherAvailable.set(false);
                    return sqlcipherAvailable.get();
                }
                String libPath = applicationInfo.nativeLibraryDir;
                // A null library directory counts the same as an absent file, so the result is
                // false.
                if (libPath != null && new File(libPath + "/libsqlcipher.so").exists()) {
                    Class.forName("net.sqlcipher.database.SQLiteOpenHelper");
                    sqlcipherAvailable.set(true);
                } else {
                    sqlcipherAvailable.set(false);
                    return sqlcipherAvailable.get();
                }
            } catch (Throwable e) {
                LogUtil.e(TAG, "sqlcipher class not found");
            }
        }
        return sqlcipherAvailable.get();
    }

    /**
     * Probes only when SystemUtil.isAIEPackage accepts the context; for any other package the flag
     * stays false and, with the checked flag already set, is never re-evaluated.
     */
    public static synchronized boolean isWcdbAvailable() {
        if (!wcdbChecked.getAndSet(true)) {
            if (SystemUtil.isAIEPackage(TrackerConfigImpl.getInstance().getContext())) {
                try {
                    if (TrackerConfigImpl.getInstance().getContext().getApplicationInfo() == null) {
                        wcdbAvailable.set(false);
                        return wcdbAvailable.get();
                    }
                    String libPath = TrackerConfigImpl.getInstance().getContext().getApplicationInfo().nativeLibraryDir;
                    if (libPath != null && new File(libPath + "/libwcdb.so").exists()) {
                        Class.forName("com.tencent.wcdb.database.SQLiteOpenHelper");
                        wcdbAvailable.set(true);
                    } else {
                        wcdbAvailable.set(false);
                        return wcdbAvailable.get();
                    }
                } catch (Throwable e) {
                    LogUtil.e(TAG, "wcdb class not found");
                }
            }
        }
        return wcdbAvailable.get();
    }
}
