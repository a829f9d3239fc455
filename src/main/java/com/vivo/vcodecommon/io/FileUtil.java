/*
 * Static helpers for copying, deleting, pruning, reading and writing files on Android, plus a
 * string value kept in a small file under the app's files directory and guarded by a cross-process
 * file lock. Every copy overload ends in the private stream copy near the end, which moves
 * 1024-byte chunks and leaves closing to its caller; each caller closes the streams it opened.
 * getStrFromFile pairs tryLock with tryRelease and releases the lock before closing its channel
 * and file. Most methods report failure by returning null or false rather than throwing; the
 * InputStream copy overload throws instead.
 */
package com.vivo.vcodecommon.io;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.vcodecommon.DelayUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.StringUtil;
import com.vivo.vcodecommon.logcat.LogUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Holds only static members; the private constructor at the end blocks instantiation.
 */
public final class FileUtil {

    private static final String TAG = RuleUtil.genTag("FileUtil");
    private static final int BUFFER_SIZE = 1024;
    /**
     * Upper bound in milliseconds on the cumulative retry delay in getStrFromFile; with 6 ms steps
     * it allows six retries after the first attempt.
     */
    private static final int MAX_WAIT_TIME = 30;

    /**
     * 拷贝文件。
     * @param file 源文件
     * @param targetDir 目标路径
     * @return 拷贝后得到的文件路径。
     */
    public static String copyFile(File file, File targetDir) {
        if (file == null || targetDir == null) {
            LogUtil.e(TAG, "Error[copyFile]: invalid parameters");
            return null;
        }

        // The source's own name is reused, so copying a.txt into dir yields dir/a.txt, replacing
        // any existing file of that name.
        String name = file.getName();
        return copyFile(file, targetDir, name);
    }

    /**
     * 拷贝文件。
     * @param file 源文件
     * @param targetDir 目标路径
     * @param name 目标文件名
     * @return 拷贝后得到的文件路径。
     */
    public static String copyFile(File file, File targetDir, String name) {
        if (file == null || targetDir == null || name == null) {
            LogUtil.e(TAG, "Error[copyFile]: invalid parameters");
            return null;
        }
        if (!file.exists()) {
            LogUtil.e(TAG, StringUtil.concat(file.getAbsolutePath(), ": No such file"));
            return null;
        }

        try {
            // mkdirs is only tried when the directory is missing; a false result or a
            // SecurityException both end the copy with null before any stream is opened.
            if (!targetDir.exists() && !targetDir.mkdirs()) {
                LogUtil.e(TAG, StringUtil.concat(targetDir.getAbsolutePath(), ": create failed"));
                return null;
            }
        } catch (SecurityException e) {
            LogUtil.e(TAG, StringUtil.concat(targetDir.getAbsolutePath(), ": mkdir failed"), e);
            return null;
        }

        File dstFile = new File(targetDir, name);

        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(file);
            // FileOutputStream truncates an existing target, so the copy replaces its contents; if
            // copying fails midway, the partly written target stays on disk.
            out = new FileOutputStream(dstFile);
            copyFile(in, out);
            return dstFile.getAbsolutePath();
        } catch (Exception e) {
            LogUtil.i(TAG, "copyFile Error", e);
        } finally {
            // The output is closed before the input, and each close swallows its own error so the
            // other still runs.
            IoUtil.closeQuietly(out);
            IoUtil.closeQuietly(in);
        }

        return null;
    }

    /**
     * 删除文件。
     * @param filename 目标文件
     * @return 是否删除成功。
     */
    public static boolean deleteFile(String filename) {
        if (TextUtils.isEmpty(filename)) {
            return false;
        }

        try {
            File temp = new File(filename);
            // Returns false both when the path does not exist and when deletion fails, so callers
            // cannot tell the two apart; File.delete removes a directory only when it is empty.
            return temp.exists() && temp.delete();
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * 删除文件。
     * @param file 目标文件
     * @return 是否删除成功。
     */
    public static boolean deleteFile(File file) {
        try {
            return file != null && file.exists() && file.delete();
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * 拷贝文件。
     * @param in 输入流
     * @param targetDir 目标路径
     * @return 拷贝后得到的文件路径。
     */
    public static String copyFile(InputStream in, File targetDir, String name) throws IOException {
        // Unlike the file-based overloads, invalid arguments throw IllegalArgumentException, and
        // the caller keeps ownership of in: it is read to the end but never closed here.
        if (in == null || targetDir == null) {
            LogUtil.e(TAG, "Error[copyFile]: invalid parameters");
            throw new IllegalArgumentException();
        }

        // The mkdirs result is ignored and existence is rechecked instead, so a directory created
        // concurrently elsewhere still counts as success.
        if (!targetDir.exists()) {
            targetDir.mkdirs();
            if (!targetDir.exists()) {
                LogUtil.e(TAG, StringUtil.concat(targetDir.getAbsolutePath(),": create failed"));
                throw new SecurityException("create dir failed");
            }
        }

        File dstFile = new File(targetDir, name);

        OutputStream out = null;
        try {
            out = new FileOutputStream(dstFile);
            copyFile(in, out);
            return dstFile.getAbsolutePath();
        } catch (IOException e) {
            LogUtil.i(TAG, "copyFile Error", e);
            // The original IOException is only logged; the caller receives a new IOException with
            // no message or cause.
            throw new IOException();
        } finally {
            IoUtil.closeQuietly(out);
        }
    }

    /**
     * 拷贝文件。
     * @param src 源文件地址
     * @param dst 目标文件地址
     * @return 目标文件地址。拷贝失败则返回null
     */
    public static String copyFile2(File src, File dst) {
        // Here dst is the full target path, not a directory, so the target name is chosen by the
        // caller.
        if (src == null || dst == null) {
            return null;
        }

        if (!src.exists()) {
            LogUtil.e(TAG, StringUtil.concat(src.getAbsolutePath(), ": No such file"));
            return null;
        }

        // getParentFile() returns null for a dst without a parent path; no directory is created
        // in that case.
        File dir = dst.getParentFile();
        if (dir != null && !dir.exists()) {
            if (!dir.mkdirs()) {
                return null;
            }
        }

        InputStream in = null;
        OutputStream out = null;

        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dst);
            copyFile(in, out);
            return dst.getAbsolutePath();
        } catch (Exception e) {
            LogUtil.i(TAG, "copyFile Error" + e.getMessage());
        } finally {
            IoUtil.closeQuietly(out);
            IoUtil.closeQuietly(in);
        }

        return null;
    }

    /**
     * 删除过期文件。
     * @param dirFile 目录文件
     * @param current 当前时间
     * @param filePeriod 文件保存时间
     * @param fileCount 文件保存个数
     */
    public static void deleteFileByCreateDate(File dirFile, long current, long filePeriod, int fileCount) {
        if (dirFile == null || !dirFile.exists()) {
            LogUtil.e(TAG, "deleteFileByCreateDate: invalid parameters");
            return;
        }

        try {
            File[] files = dirFile.listFiles();
            if (files == null) {
                return;
            }

            for (File file : files) {
                long lastModified = file.lastModified();
                LogUtil.d(TAG, "lastModified = " + lastModified + ", flag = "
                        + (current - lastModified > filePeriod) + ", fileName = " + file.getName());
                // The absolute difference means files dated after current are removed too: with
                // current 10000 and filePeriod 3000, files stamped 6000 and 14000 both differ by
                // 4000 and are deleted, while 8000 is kept.
                if (Math.abs(current - lastModified) > filePeriod) {
                    file.delete();
                }
            }

            // The directory is listed again so the count limit applies only to entries that
            // survived the age pass.
            files = dirFile.listFiles();
            if (files == null) {
                return;
            }
            // The entries are sorted newest first, so the ones beyond fileCount are the oldest. A
            // negative fileCount leads to a negative index, and the exception is caught and logged.
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return Long.compare(b.lastModified(), a.lastModified());
                }
            });
            // With fileCount 3 and five entries left, indexes 3 and 4, the two oldest, are
            // deleted; entries that fail to delete, such as non-empty subdirectories, remain.
            if (files.length > fileCount) {
                for (int i = fileCount; i < files.length; i++) {
                    files[i].delete();
                }
            }

        } catch (Exception e) {
            LogUtil.e(TAG, "deleteFileByCreateDate error! " + e.getMessage());
        }
    }

    /**
     * 读取文件中包含关键词的行。
     * @param file 文件
     * @param keyword 关键词
     * @return 包含关键词的所有行。
     */
    public static ArrayList<String> getMatchedLines(File file, String keyword) {
        // null means bad input or a read error, while an empty list means the file was read and no
        // line matched; matching is a case-sensitive substring test, so an empty keyword matches
        // every line.
        if (keyword == null || file == null || !file.exists()) {
            return null;
        }

        FileReader fr = null;
        BufferedReader br = null;
        try {
            fr = new FileReader(file);
            br = new BufferedReader(fr);
            ArrayList<String> list = new ArrayList<>();
            String line = null;
            while ((line = br.readLine()) != null) {
                if (line.contains(keyword)) {
                    list.add(line);
                }
            }
            return list;
        } catch (Exception e) {
            LogUtil.i(TAG, "", e);
        } finally {
            IoUtil.closeQuietly(br);
            IoUtil.closeQuietly(fr);
        }
        return null;
    }

    /**
     * 向文件中写内容。
     * @param file 文件
     * @param data 内容
     * @return 是否写入文件成功。
     */
    public static boolean writeFile(File file, String data) {
        // A null file is not checked up front; file.exists() then throws inside the try, so the
        // method still returns false.
        if (data == null) {
            return false;
        }

        FileWriter fw = null;
        BufferedWriter bw = null;
        try {
            if (!file.exists()) {
                // The createNewFile result is not checked; FileWriter creates the file anyway,
                // overwrites rather than appends, and encodes with the platform default charset.
                file.createNewFile();
            }
            fw = new FileWriter(file);
            bw = new BufferedWriter(fw);
            bw.write(data);
            bw.flush();
            return true;
        } catch (Exception e) {
            LogUtil.i(TAG, "", e);
        } finally {
            IoUtil.closeQuietly(bw);
            IoUtil.closeQuietly(fw);
        }
        return false;
    }

    /**
     * 使用文件锁读取文件中保存的字符串
     * @param context Context
     * @param filename 文件名
     * @param defaultValue 默认值
     * @return 若文件中未保存数据，则写入默认值，并返回默认值
     */
    public static synchronized String getStrFromFile(Context context, String filename,
            String defaultValue) {
        // Two locks are needed: this synchronized method serializes callers within the process,
        // while the file lock below excludes other processes, since file locks are held per
        // process and do not separate threads.
        File file = new File(context.getFilesDir(), "vcode");

        if (!file.exists()) {
            if (!file.mkdirs()) {
                LogUtil.e(TAG, "get mkdirs failed:" + file.getAbsolutePath());
                return null;
            }
        }

        // The value file is also the lock target; it is created empty when missing so the first
        // call stores defaultValue.
        File lockFile = new File(file.getAbsolutePath(), filename);
        if (!lockFile.exists()) {
            try {
                lockFile.createNewFile();
            } catch (IOException e) {
                LogUtil.e(TAG, "lock file error " + e.getMessage());
                return null;
            }
        }

        RandomAccessFile raf = null;
        FileChannel channel = null;
        FileLock lock = null;

        // Starts as defaultValue, so if the lock is never acquired the default is returned without
        // reading or writing the file.
        String retry = defaultValue;

        try {
            raf = new RandomAccessFile(lockFile, "rw");
            channel = raf.getChannel();
            lock = tryLock(channel, false);

            int tryTime = 0;
            // Trace: tryTime goes 0, 6, 12, 18, 24, 30, each followed by a 6 ms wait and a retry,
            // then 36 ends the loop; that is seven attempts over about 36 ms.
            while (lock == null && tryTime <= MAX_WAIT_TIME) {
                DelayUtil.delayMs(6);
                lock = tryLock(channel, false);
                tryTime += 6;
            }

            if (lock != null) {
                String tValue = raf.readLine();
                if (tValue != null) {
                    // RandomAccessFile.readLine maps each byte to one char, so re-encoding as
                    // ISO-8859-1 recovers the raw bytes, which are then decoded as UTF-8; only the
                    // first line is used.
                    tValue = new String(tValue.getBytes(StandardCharsets.ISO_8859_1),
                            StandardCharsets.UTF_8);
                }

                if (TextUtils.isEmpty(tValue)) {
                    // Written at the current file pointer, which is 0 for an empty file; a null
                    // defaultValue throws here and the method returns null.
                    raf.write(defaultValue.getBytes());
                } else {
                    retry = tValue;
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "lock error", e);
            return null;
        } finally {
            // Runs on both paths, so the lock is released before its channel and file are closed
            // even when null is returned.
            tryRelease(lock);
            IoUtil.closeQuietly(channel);
            IoUtil.closeQuietly(raf);
        }

        return retry;
    }

    /**
     * 读取assets目录下的文件
     * @param context Context
     * @param filename 文件名
     * @return 文件内容
     */
    public static String readAssetsFile(Context context, String filename) {
        InputStream input = null;
        try {
            input = context.getAssets().open(filename);
            // The buffer is sized from available() and filled by one read, so the result depends
            // on the asset stream reporting its full length and delivering it in a single call.
            byte[] bytes = new byte[input.available()];
            if (input.read(bytes) != -1) {
                return new String(bytes, StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "read file error " + e.getMessage());
        } finally {
            IoUtil.closeQuietly(input);
        }
        return null;
    }

    /**
     * 读取文件
     * @param file 文件
     * @return 文件内容
     */
    public static String readFile(File file) {
        // Line terminators are dropped and lines joined with no separator, so a file holding a, a
        // newline, then b yields ab; a read error returns null because result is only set after
        // the loop.
        if (!file.exists()) {
            return null;
        }
        String result = null;
        FileReader fr = null;
        BufferedReader br = null;
        try {
            fr = new FileReader(file);
            br = new BufferedReader(fr);
            StringBuilder data = new StringBuilder();
            String line = null;
            while ((line = br.readLine()) != null) {
                data.append(line);
            }
            result = data.toString();
        } catch (Exception e) {
            LogUtil.i(TAG, "", e);
        } finally {
            IoUtil.closeQuietly(br);
            IoUtil.closeQuietly(fr);
        }
        return result;
    }

    /**
     * Returns the raw bytes of file, or null when it is missing, unreadable or reading throws.
     */
    public static byte[] readFileData(File file) {
        if (!file.exists() || !file.canRead()) {
            return null;
        }

        byte[] buffer = null;
        FileInputStream stream = null;
        try {
            stream = new FileInputStream(file);
            // The buffer is sized from available() and filled by one read; if the read fails, null
            // is returned.
            buffer = new byte[stream.available()];
            stream.read(buffer);
        } catch (Exception e) {
            LogUtil.e(TAG, "read file error " + e.getMessage());
            buffer = null;
        } finally {
            IoUtil.closeQuietly(stream);
        }

        return buffer;
    }

    /**
     * A missing or unreadable file makes FileReader throw, which is logged and turned into null;
     * otherwise the first line is returned trimmed of surrounding whitespace, or null for an empty
     * file.
     */
    public static String readFirstLine(File file) {
        FileReader fr = null;
        BufferedReader br = null;
        try {
            fr = new FileReader(file);
            br = new BufferedReader(fr);

            String line = br.readLine();
            return line == null ? null : line.trim();
        } catch (Exception e) {
            LogUtil.i(TAG, "", e);
        } finally {
            IoUtil.closeQuietly(br);
            IoUtil.closeQuietly(fr);
        }
        return null;
    }

    /**
     * Null streams make this a silent no-op; each pass writes only the c bytes the read returned,
     * and the output is flushed but neither stream is closed.
     */
    private static void copyFile(InputStream in, OutputStream out) throws IOException {
        if (in == null || out == null) {
            return;
        }

        byte[] bytes = new byte[BUFFER_SIZE];
        int c;
        while ((c = in.read(bytes)) != -1) {
            out.write(bytes, 0, c);
        }
        out.flush();
    }

    /**
     * shared true locks the range 0 to Long.MAX_VALUE in shared mode, while false uses
     * channel.tryLock(), an exclusive lock over that same range; null comes back when another
     * process holds a conflicting lock, on IOException, or when this JVM already holds an
     * overlapping lock.
     */
    public static synchronized FileLock tryLock(FileChannel channel, boolean shared) {
        FileLock lock = null;
        try {
            if (shared) {
                lock = channel.tryLock(0, Long.MAX_VALUE, true);
            } else {
                lock = channel.tryLock();
            }
        } catch (IOException e) {
            LogUtil.i(TAG, "try lock IOExcept", e);
        } catch (OverlappingFileLockException o) {
            LogUtil.e(TAG, "You have own the lock! do not lock again!", o);
        }

        return lock;
    }

    /**
     * A null lock, as left by a failed tryLock, is ignored, so callers can pass tryLock's result
     * straight in from a finally block; release errors are only printed.
     */
    public static synchronized void tryRelease(FileLock lock) {
        if (lock == null) {
            return;
        }

        try {
            lock.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Private so this holder of static helpers is never instantiated.
     */
    private FileUtil() {
    }
}
