/*
 * Prunes the module file directory under the app's files dir. deleteInvalidFile stores the current
 * time in preferences, then runs deleteFileByCreateDate on that directory. It reports the number
 * of files deleted to QualityManager as a discard for the given id. buildFileName makes names of
 * the form prefix_millis_suffix from the current clock.
 */
package app.common;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;

import app.blur.Helpers;
import app.prefs.TrackerPrefs;
import event.QualityManager;

import java.io.File;

public final class FileCleanUtil {
    public static final String tag = RuleUtil.genTag("FsUploadUtil");

    // Deletes files older than seven days, then everything past the first 1000 entries; returns the number deleted.
    public static int deleteFileByCreateDate(File file, long j) {
        int i = 0;
        if (!file.exists()) {
            LogUtil.e(tag, "deleteFileByCreateDate: invalid parameters");
            return 0;
        }
        try {
            LogUtil.d(tag, "invalidTime = 604800000, maxSize = 1000");
            File[] files = file.listFiles();
            if (files == null) {
                return 0;
            }
            for (File file2 : files) {
                long lastModified = file2.lastModified();
                LogUtil.d(tag, "lastModified = " + lastModified + ", fileName = " + file2.getName());
                // The absolute difference is used, so a file stamped more than seven days ahead of
                // j is also deleted. For example, a gap of 604800001 ms in either direction
                // deletes the file.
                if (Math.abs(j - lastModified) > 604800000L) {
                    file2.delete();
                    i++;
                }
            }
            // The directory is listed again, so the count limit applies only to files that
            // survived the age pass. listFiles guarantees no order, so which entries land past
            // index 1000 depends on the file system.
            File[] listFiles = file.listFiles();
            if (listFiles != null && listFiles.length != 0) {
                int length = listFiles.length;
                if (length > 1000) {
                    // With 1005 remaining entries, indexes 1000 to 1004 are deleted, which adds 5
                    // to the count.
                    for (int k = 1000; k < length; k++) {
                        listFiles[k].delete();
                        i++;
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(tag, "deleteFileByCreateDate error! " + e.getMessage());
        }
        // If an exception stops pruning partway, the count of files deleted so far is still
        // returned.
        return i;
    }

    public static String getModuleFileDir() {
        return TrackerConfigImpl.getInstance().getContext().getFilesDir() + "/vcode/module_file";
    }

    public static String buildFileName(String str, String str2) {
        return Helpers.concatToBuilder(str, "_").append(System.currentTimeMillis()).append("_").append(str2).toString();
    }

    public static void deleteInvalidFile(String str) {
        try {
            File file = new File(getModuleFileDir());
            if (!file.exists()) {
                return;
            }
            long currentTimeMillis = System.currentTimeMillis();
            // The clear time is saved before pruning starts, so it is recorded even if pruning
            // then fails.
            TrackerPrefs.prefs.edit().putLong("file_clear_time", currentTimeMillis).apply();
            QualityManager.getInstance().recordDiscard(str, 1, deleteFileByCreateDate(file, currentTimeMillis), null);
        } catch (Exception e) {
            LogUtil.e(tag, "deleteInvalidFile error ", e);
        }
    }
}
