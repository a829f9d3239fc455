/*
 * Each SQLCipher open first makes sure the native libraries are loaded, then hands the helper a
 * password built from the package name and the database name. The same app and database name
 * therefore always produce the same key, so the file opens again after a restart. WCDB files are
 * opened without a password, and their folder is made first when it is missing.
 */
package sqlcipherdb;

import android.content.Context;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.db.sqlcipher.interf.BaseSqlcipherDbHelper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Opens the tracker's encrypted databases: loads SQLCipher once, and gives each database its
 * password, the SHA-256 of the app's package name and the database name.
 */
public final class SqlCipherUtils {
    private static final String TAG = RuleUtil.genTag("SqlCipherUtils");
    /**
     * The flag is volatile so that the double-checked load in init sees a flag set by another
     * thread.
     */
    private static volatile boolean loaded;

    private SqlCipherUtils() {
    }

    public static void init(Context context) {
        if (!loaded) {
            synchronized (SqlCipherUtils.class) {
                // This second check, under the lock, keeps two threads that both passed the outer
                // check from loading the libraries twice.
                if (!loaded) {
                    SQLiteDatabase.loadLibs(context);
                    loaded = true;
                }
            }
        }
    }

    public static SQLiteDatabase getReadableDatabase(Context context, BaseSqlcipherDbHelper helper) {
        init(context);
        return helper.getReadableDatabase(password(context, helper.getDBName()));
    }

    public static SQLiteDatabase getWritableDatabase(Context context, BaseSqlcipherDbHelper helper) {
        init(context);
        return helper.getWritableDatabase(password(context, helper.getDBName()));
    }

    /** The WCDB database in file, made with its folder when missing. */
    public static com.tencent.wcdb.database.SQLiteDatabase openOrCreate(Context context, File file, String name) {
        File dir = file.getParentFile();
        // A folder that cannot be made is only logged, and the open below still goes ahead.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            LogUtil.e(TAG, "can't make the folder of " + name);
        }
        return com.tencent.wcdb.database.SQLiteDatabase.openOrCreateDatabase(file, null);
    }

    static String password(Context context, String dbName) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((context.getPackageName() + ":" + dbName).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Each byte becomes two lowercase hex digits, negative bytes included (-1 gives
                // "ff"), so the password is always 64 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide SHA-256, so this branch only wraps the
            // checked exception.
            throw new IllegalStateException(e);
        }
    }
}
