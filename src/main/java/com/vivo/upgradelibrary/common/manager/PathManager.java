/*
 * Decides where upgrade packages are stored and provides the file work around them: building file
 * paths, checking that files exist, copying, deleting and verifying hashes through Sha256Task. The
 * download directory is resolved lazily by getDownloadPath from the storage mode, the process uid
 * and the silent-install permission, then cached in downloadPath until set or updated again.
 * Instance methods touching internal storage need the context that ModuleBridgeManager.init passes
 * to setContext; before that getDownloadPath returns an empty string. Whether the download path
 * counts as external decides if file checks also demand mounted external storage.
 */
package com.vivo.upgradelibrary.common.manager;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;

import com.vivo.upgradelibrary.common.logging.Logger;
import com.vivo.upgradelibrary.common.utils.DeviceUtils;
import com.vivo.upgradelibrary.common.utils.Sha256Task;
import com.vivo.upgradelibrary.common.utils.SystemUtils;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * 基本路径管控
 */
public final class PathManager {
    /**
     * Empty means not yet resolved; the directories this class picks itself end with a slash, so
     * file names are appended directly.
     */
    private String downloadPath = "";
    private Context context;

    private PathManager() {
    }

    public static PathManager getInstance() {
        return PathManagerHolder.getInstance();
    }

    private static String getExternalStorageRoot() {

        try {
            return Environment.getExternalStorageDirectory().getPath();
        } catch (Exception e) {

            Logger.error("PathManager", "getExternalStorageDirectoryPath error!!!");
        }

        // Used when the platform call throws, so callers always get a root path.
        return "/storage/emulated/0";
    }

    public static String getDefaultDownloadDir() {
        // E.g. with root /storage/emulated/0 this yields /storage/emulated/0/Download/upgrade/.
        return getExternalStorageRoot() + "/Download/upgrade/";
    }

    public static boolean isExternalStorageMounted() {
        boolean flag = false;
        // Any exception from the state query is logged and reported as not mounted.
        try {
            String sExternalStorageState = Environment.getExternalStorageState();
            Logger.debug("PathManager", "ExternalStorageState: " + sExternalStorageState);
            if (Environment.MEDIA_MOUNTED.equals(sExternalStorageState)) {
                flag = true;
            }
        } catch (Exception exp) {
            Logger.error("PathManager", "Exception:" + exp, exp);
        }
        return flag;
    }

    public static void copyFile(File file, File file2) {
        FileChannel fileChannel = null;
        FileChannel fileChannel2 = null;
        try {
            getInstance();
            // Creates the target and its parent directories first; opening the output stream then
            // truncates any existing content.
            ensureFileExists(file2);
            fileChannel = new FileInputStream(file).getChannel();
            fileChannel2 = new FileOutputStream(file2).getChannel();
            // transferTo is repeated until every byte is copied; on error the target is removed so
            // a failed copy leaves no file behind.
            long size = fileChannel.size();
            long position = 0;
            while (position < size) {
                long count = fileChannel.transferTo(position, size - position, fileChannel2);
                if (count <= 0) {
                    throw new IOException("copy incomplete");
                }
                position += count;
            }
        } catch (Exception ex) {
            // Failures are only logged, not thrown, so a caller sees a failed copy only as a
            // missing target file.
            Logger.error("PathManager", "Exception:" + ex);
            // The output channel is closed before the target is deleted; closing it again in
            // finally has no further effect.
            closeQuietly(fileChannel2);
            if (file2 != null) {
                file2.delete();
            }
        } finally {
            closeQuietly(fileChannel);
            closeQuietly(fileChannel2);
        }

    }

    private static void closeQuietly(FileChannel fileChannel) {
        if (fileChannel != null) {
            try {
                fileChannel.close();
            } catch (IOException e1) {
                Logger.error("PathManager", "Exception:" + e1, e1);
            }
        }
    }

    public static boolean canAccessExternalStorage() {
        File root = new File(getExternalStorageRoot());
        // Both read and write access on the root are required.
        return root.canRead() && root.canWrite();
    }

    public static void checkDownload(String channel, AppUpdateInfo appUpdateInfo, Sha256Task.Sha256Callback callback) {


        // The channel argument is used as the package name, so the file checked is the .apk path
        // built for it.
        String filePath = getInstance().buildFilePath(channel, false);
        Logger.debug("PathManager", "checkDownload file");
        // With no update info nothing starts and the callback never fires.
        if (appUpdateInfo != null) {
            if (TextUtils.isEmpty(filePath)) {

                filePath = getInstance().buildFilePath(channel, false);
            }
            Sha256Task sha256Task = new Sha256Task(Sha256Task.Mode.CHECK_MD5);
            sha256Task.setCallback(callback);
            // Parameters in order: file to hash, expected SHA-256, a null third value, and the
            // installed APK path.
            String[] startParams = new String[]{filePath, appUpdateInfo.getSha256(), null, PackageInfoManager.PackageInfoHolder.getInstance().getSourceDir()};
            // Runs on the shared AsyncTask pool, so the result arrives later through the callback.
            sha256Task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, startParams);
        }
    }

    public static String checkSha256(AppUpdateInfo appUpdateInfo, String filePath) {
        // Synchronous counterpart of checkDownload; returns null without verifying when info is
        // null or the path is empty.
        if (appUpdateInfo != null && !TextUtils.isEmpty(filePath)) {
            new Sha256Task(Sha256Task.Mode.CHECK_MD5);
            return Sha256Task.verify(filePath, appUpdateInfo.getSha256(), null,
                    PackageInfoManager.PackageInfoHolder.getInstance().getSourceDir());
        }
        return null;
    }

    public static boolean isPathOnExternalStorage(String path) {
        // Plain prefix test on the external root, e.g. /storage/emulated/0/Download/x.apk matches.
        return !TextUtils.isEmpty(path) && path.startsWith(getExternalStorageRoot());
    }

    public static void ensureFileExists(File file) throws IOException {
        // Null is ignored and an existing file is left untouched.
        if (file == null) {
            return;
        }
        if (!file.exists()) {
            if (file.getParentFile() != null) {
                // The mkdirs result is not checked; if the directory is still missing,
                // createNewFile throws IOException to the caller.
                file.getParentFile().mkdirs();
            }
            file.createNewFile();
        }
    }

    public static void resetPatchToApk(AppUpdateInfo appUpdateInfo) {
        if (appUpdateInfo != null) {
            // Clears the patch and turns a trailing .patch into .apk, e.g. app.patch becomes
            // app.apk; other names keep their extension.
            appUpdateInfo.patch = "";
            String fileName = appUpdateInfo.filename;
            if (fileName != null && fileName.endsWith(".patch")) {
                StringBuilder filePath = new StringBuilder(appUpdateInfo.filename);
                int count = filePath.lastIndexOf(".patch");
                filePath = filePath.replace(count, filePath.length(), ".apk");
                appUpdateInfo.filename = filePath.toString();
            }
        }
    }

    public final void updateDownloadPath() {
        // Forces the external default directory, replacing whatever was resolved or set before.
        this.downloadPath = PathManager.getDefaultDownloadDir();
    }

    /**
     * 本地下载存在文件，而不是文件夹
     */
    public final boolean isValidFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        File file = new File(filePath);
        // The mount check follows the manager's download path, not filePath: with an external
        // download path even an internal file is rejected while storage is unmounted.
        if (isExternalPath()) {
            if (isExternalStorageMounted() && file.isFile() && file.exists()) {
                return true;
            }
        } else {
            if (file.isFile() && file.exists()) {
                return true;
            }
        }

        return false;
    }

    public final void cleanPurgeableFiles(File openFile) {
        // Without a context or a file to keep, nothing is deleted.
        if (context == null || openFile == null) {
            return;
        }

        File file = new File(context.getFilesDir(), "downloadopt");
        if (!file.exists() || !file.isDirectory())
            return;

        if (file.listFiles() == null) {
            return;
        }

        for (File preFile : file.listFiles()) {
            if (preFile == null)
                continue;

            String sourceFileName = preFile.getName();
            String openFileName = openFile.getName();
            // Removes every uppre- pre-download file except the one named like openFile, so only
            // the current package's file remains.
            if (sourceFileName.startsWith("uppre-") && !sourceFileName.equals(openFileName)) {
                preFile.delete();
                Logger.debug("PathManager", "cleanPurgeableFiles " + sourceFileName);
            }
        }
    }

    public final String getDownloadPath() {
        // Resolved only while empty and a context exists; a non-empty path is returned as cached.
        if (TextUtils.isEmpty(downloadPath) && context != null) {
            boolean isSystemUID = SystemUtils.isSystemUid(context);
            boolean hasSilentPermission = DeviceUtils.hasSilentPermission(context);

            if (DeviceUtils.isScopedStorage()) {
                // Under scoped storage, apps with the silent permission or not running as system
                // uid use internal storage; a system uid without it uses the external default when
                // mounted.
                if (hasSilentPermission || !isSystemUID) {
                    downloadPath = getInternalDownloadDir();
                } else if (isExternalStorageMounted()) {
                    downloadPath = getDefaultDownloadDir();
                } else {
                    Logger.info("PathManager", "initpath , isExternalStorageOK is false");
                    // Returns without caching anything, so the next call tries again.
                    return downloadPath;
                }
            } else {
                // Without scoped storage a system uid uses the external default when mounted and
                // readable and writable, internal storage when mounted but not accessible, and no
                // path when unmounted; other uids always use internal storage.
                if (isSystemUID) {
                    if (isExternalStorageMounted()) {
                        if (canAccessExternalStorage()) {
                            if (!isExternalStorageMounted()) {
                                Logger.info("PathManager", "initpath , isExternalStorageOK is false");
                                return downloadPath;
                            }
                            downloadPath = getDefaultDownloadDir();
                        } else {
                            downloadPath = getInternalDownloadDir();
                        }
                    } else {
                        Logger.info("PathManager", "initpath , isExternalStorageOK is false");
                        return downloadPath;
                    }
                } else {
                    downloadPath = getInternalDownloadDir();
                }
            }

            Logger.info("PathManager", "initpath : " + downloadPath + " , systemUID is " + isSystemUID +
                    " , hasSilentPermission is " + hasSilentPermission);
        }
        return downloadPath;
    }

    public final void setDownloadPath(String str) {
        Logger.debug("PathManager", "=============setDownloadPath :" + str + "=============");
        this.downloadPath = str;
    }

    public final void setContext(Context context2) {
        // Keeps the application context when there is one; context2 must not be null.
        if (context2.getApplicationContext() == null) {
            this.context = context2;
        } else {
            this.context = context2.getApplicationContext();
        }
    }

    public final File getPreDownloadFile(String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        File downloadDir = new File(context.getFilesDir(), "downloadopt");

        // Name comes from the package name's hash, e.g. a hash of -123 gives uppre-123; Math.abs
        // leaves Integer.MIN_VALUE negative, giving uppre--2147483648.
        return new File(downloadDir, "uppre-" + Math.abs(packageName.hashCode()));
    }

    public final String getInternalDownloadDir() {
        // Needs a context; before setContext it throws NullPointerException.
        return context.getFilesDir() + "/Download/upgrade/";
    }

    public final File getDownloadFile(String fileName) {
        // Plain concatenation; with an empty download path the result is a relative path.
        return new File(getDownloadPath() + fileName);
    }

    public final String buildFilePath(String packageName, boolean preDownload) {
        StringBuilder filePath = new StringBuilder(60);
        filePath.append(getDownloadPath());
        // The own package gives <dir><pkg>.apk; another is prefixed with the own name, e.g. own
        // com.a and argument com.b give <dir>com.a_com.b.apk, or .patch when preDownload is true.
        if (PackageInfoManager.PackageInfoHolder.getInstance().getPackageName().equals(packageName)) {
            packageName = PackageInfoManager.PackageInfoHolder.getInstance().getPackageName();
        } else {
            filePath.append(PackageInfoManager.PackageInfoHolder.getInstance().getPackageName());
            filePath.append("_");
        }
        return filePath
                .append(packageName)
                .append(preDownload ? ".patch" : ".apk")
                .toString();
    }

    public final boolean isDownloadPathAvailable() {
        if (isExternalPath()) {
            // An external path counts only while storage is mounted; getDownloadPath may resolve
            // the path during this call.
            return isExternalStorageMounted() && !TextUtils.isEmpty(getDownloadPath());
        } else {
            return !TextUtils.isEmpty(getDownloadPath());
        }
    }

    public final boolean isExternalPath() {
        //是外部路径必须要判断外部存储是否mounted

        return !TextUtils.isEmpty(getDownloadPath()) && getDownloadPath().startsWith(getExternalStorageRoot());
    }

    public final boolean deleteDirectory(String path) {
        if (TextUtils.isEmpty(path))
            return false;

        // The separator is added before the File is built and does not change which directory is
        // meant.
        if (!path.endsWith(File.separator))
            path += File.separator;
        File dirFile = new File(path);
        // 如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        // 删除文件夹下的所有文件(包括子目录)
        File[] files = dirFile.listFiles();
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                // 删除子文件
                if (files[i].isFile()) {
                    // Files go through deleteFile and subdirectories recurse, so children rejected
                    // by deleteFile's checks stay, the final delete of this directory then fails,
                    // and false is returned.
                    deleteFile(files[i].getAbsolutePath());
                } // 删除子目录
                else {
                    deleteDirectory(files[i].getAbsolutePath());
                }
            }
        }
        // 删除当前目录
        return dirFile.delete();
    }

    public final void deleteFile(String path) {
        // Both branches delete only files accepted by isValidFile; the delete result is not
        // checked.
        if (isExternalPath()) {
            if (isExternalStorageMounted() && isValidFile(path)) {
                new File(path).delete();
                Logger.debug("PathManager", "deleteFile: " + path);
            }
        } else {
            if (isValidFile(path)) {
                new File(path).delete();
                Logger.debug("PathManager", "deleteFile: " + path);
            }
        }
    }

    public final boolean isDownloadedFileValid(String packageName) {
        // Checks the full-package .apk path, never the .patch one.
        return isValidFile(buildFilePath(packageName, false));
    }


    public static final class PathManagerHolder {
        private static PathManager instance = new PathManager();

        public static PathManager getInstance() {
            return instance;
        }
    }
}
