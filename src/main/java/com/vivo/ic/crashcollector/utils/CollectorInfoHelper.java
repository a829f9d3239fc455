/*
 * Builds crash records and keeps them in capped, Java-serialized list files. Records come either
 * from a JSON file, decoded first when encryption is on, or from crash text plus a template record
 * held by TaskHolder, with per-crash fields taken from LifecycleManager state. Each save method
 * reads the existing list through readObjectList, which deletes the file as it reads. It then
 * merges the new entries after the old ones, keeps only the newest entries up to the configured
 * limit, and writes the list back. Most save methods split foreground and background data into
 * separate files with separate limits.
 */
package com.vivo.ic.crashcollector.utils;

import android.text.TextUtils;

import com.vivo.ic.crashcollector.CrashCollector;
import com.vivo.ic.crashcollector.config.ConfigHolder;
import com.vivo.ic.crashcollector.crash.stack.simplify.RuleParseLogger;
import com.vivo.ic.crashcollector.model.CollectorInfo;
import com.vivo.ic.crashcollector.task.LifecycleManager;
import com.vivo.ic.crashcollector.task.TaskHolder;
import com.vivo.ic.crashcollector.upload.urlhttp.HashUtil;
import com.vivo.security.SecurityCipher;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import vivo.util.VLog;

public final class CollectorInfoHelper {

    /**
     * 从文件读取 native 崩溃信息并解析为 CollectorInfo
     *
     * @param file                  采集信息文件
     */
    public static CollectorInfo readCollectorInfo(File file) {
        // A null or absent file yields null rather than an exception.
        if (file == null) {
            return null;
        }
        if (!file.exists()) {
            return null;
        }

        BufferedReader bufferedReader = null;
        FileReader fileReader = null;
        try {
            // Lines are joined with no separator, so line breaks between JSON tokens are dropped
            // without changing the parsed result.
            StringBuffer sb = new StringBuffer();
            fileReader = new FileReader(file);
            bufferedReader = new BufferedReader(fileReader);
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }
            String json = sb.toString().trim();
            // If decoding throws, the failure is only logged and the undecoded text goes on to the
            // JSON parse.
            if (CrashCollector.getInstance().isEncrypt()) {
                try {
                    SecurityCipher securityCipher = new SecurityCipher(CrashCollector.getInstance().getContext());
                    json = securityCipher.decodeString(json);
                } catch (Exception e) {
                    LogUtils.logThrowable("SecurityCipherUtil", "got JVQException ", e);
                }
            }
            if (json != null) {
                CollectorInfo collectorInfo = new CollectorInfo();
                JSONObject jsonObject = new JSONObject(json);
                collectorInfo.jsonToInfo(jsonObject, collectorInfo);
                // Values the JSON left unset get defaults: launchType -1 becomes 2 and crashType 0
                // becomes 2, the same values createCollectorInfo uses when no activity was
                // created.
                if (collectorInfo.launchType == -1) {
                    collectorInfo.launchType = 2;
                }
                collectorInfo.isCrash = 1;
                if (collectorInfo.crashType == 0) {
                    collectorInfo.crashType = 2;
                }
                // The record is tagged as native ("NE"), and the id is computed last, after every
                // field it may read has been set.
                collectorInfo.crashInfo = "NE";
                collectorInfo.exceptionId = CrashCollectorUtil.createCrashId(collectorInfo);
                return collectorInfo;
            }
        } catch (Exception e) {
            VLog.w("CrashSDK " + "CollectorInfoHelper", "readNativeErrorFromFile ", e);
        } finally {
            StreamCloseUtil.closeBufferedReader(bufferedReader);
            StreamCloseUtil.closeFileReader(fileReader);
        }
        return null;
    }

    /**
     * 获取 CollectorInfo 信息
     *
     * @param crashInfo            崩溃信息
     * @param commitId             上游仓库对应的版本号
     * @param componentName        组件名
     * @param componentType        组件类型
     * @param error_log            错误消息
     */
    public static CollectorInfo createCollectorInfo(
            String crashInfo, String commitId, String componentName,
            String componentType, String error_log) {
        // The template record supplies device and app fields; without it, or without crash text,
        // no record is built.
        CollectorInfo info = TaskHolder.instance.collectorInfo;
        if (info == null) {
            return null;
        }

        if (TextUtils.isEmpty(crashInfo)) {
            return null;
        }
        /* 获取部分信息 */
        CollectorInfo collectorInfo = new CollectorInfo();

        // processName is empty here, so the new record takes the template's process name.
        String processName = "";
        collectorInfo.processName = TextUtils.isEmpty(processName) ? info.processName : info.pkgName + ":";
        collectorInfo.crashInfo = crashInfo;
        // 截取日志前 3000 个字符，规整后计算 stackId
        if (!TextUtils.isEmpty(error_log)) {
            int len = Math.min(3000, error_log.length());
            error_log = error_log.substring(0, len);
            collectorInfo.stackId = HashUtil.strDeDuplicationMd5(RuleParseLogger.simplify(error_log));
        }
        // With no log to hash, the stackId falls back to a fixed value whose first two word
        // characters are replaced by "je".
        if (TextUtils.isEmpty(collectorInfo.stackId)) {
            String stack = "f2ea3bc8d38f672e57be5affe1d984ed35702379bc9fb12925c519f243607ee9";
            collectorInfo.stackId = stack.replaceFirst("\\w{2}", "je");
        }
        // 是否采集错误日志
        if (CrashCollector.getInstance().isSendLog()) {
            collectorInfo.error_log = error_log;
        }
        if (!TextUtils.isEmpty(commitId)) {
            collectorInfo.commitId = commitId;
        }
        if (!TextUtils.isEmpty(componentName)) {
            collectorInfo.componentName = componentName;
        }
        if (!TextUtils.isEmpty(componentType)) {
            collectorInfo.componentType = componentType;
        }
        // The crash text and trimmed log are passed on, and any non-empty result is kept as
        // extraParams.
        String requestKey = CrashCollectorUtil.requestWithTimeout(crashInfo, error_log);
        if (!TextUtils.isEmpty(requestKey)) {
            collectorInfo.extraParams = requestKey;
        }
        // 获取当前页面场景
        String lastVisibleActivity = LifecycleManager.getInstance().lastActivityPath;
        if (!TextUtils.isEmpty(lastVisibleActivity)) {
            collectorInfo.currentScene = lastVisibleActivity;
        }
        // A created activity gives crashType 1, otherwise 2.
        if (LifecycleManager.getInstance().activityCreated) {
            collectorInfo.crashType = 1;
        } else {
            collectorInfo.crashType = 2;
        }
        // Static fields are copied from the template, while crashTime, rpkPkgName and tagId are
        // taken fresh for this crash.
        collectorInfo.pkgName = info.pkgName;
        collectorInfo.model = info.model;
        collectorInfo.rv = info.rv;
        collectorInfo.av = info.av;
        collectorInfo.an = info.an;
        collectorInfo.sdkVersion = info.sdkVersion;
        collectorInfo.versionCode = info.versionCode;
        collectorInfo.versionName = info.versionName;
        collectorInfo.launchType = info.launchType;
        collectorInfo.launchTime = info.launchTime;
        collectorInfo.isCrash = 1;
        collectorInfo.crashTime = System.currentTimeMillis();
        collectorInfo.rpkPkgName = CrashCollectorUtil.getRpkPackageName();
        collectorInfo.tagId = CrashCollectorUtil.getTaskStackList();
        collectorInfo.deviceType = info.deviceType;
        collectorInfo.apkMd5 = info.apkMd5;
        // 启动类型未知时按前后台补全
        if (collectorInfo.launchType == -1) {
            if (LifecycleManager.getInstance().activityCreated) {
                collectorInfo.launchType = 1;
            } else {
                collectorInfo.launchType = 2;
            }
        }
        // The id is created after all fields are filled, since createCrashId receives the finished
        // record.
        collectorInfo.exceptionId = CrashCollectorUtil.createCrashId(collectorInfo);
        return collectorInfo;
    }

    /**
     * 读文件数据,一个文件下一个列表压缩到一个对象中
     */
    public static List readObjectList(File file, boolean filedelte) {
        // file must not be null; a missing file yields null.
        if (!file.exists()) {
            return null;
        }
        FileInputStream fileInputStream = null;
        ObjectInputStream objectInputStream = null;
        List list = null;
        try {
            fileInputStream = new FileInputStream(file);
            objectInputStream = new ObjectInputStream(fileInputStream);
            list = (List) objectInputStream.readObject();
            objectInputStream.close();
            fileInputStream.close();
        } catch (Exception e) {
            VLog.w("CrashSDK " + "CollectorInfoHelper", "readObjectFromFile Exception");
        } finally {
            StreamCloseUtil.closeObjectInputStream(objectInputStream);
            StreamCloseUtil.closeFileInputStream(fileInputStream);
        }

        // With filedelte set, the file is deleted whether or not the read succeeded, so a caller
        // that reads this way must write the data back itself.
        if (filedelte) {
            file.delete();
        }
        // Only the newest 50 entries are returned; for example, 60 entries give indices 10 to 59
        // in a new ArrayList.
        if (null != list && list.size() > 50) {
            return new ArrayList(list.subList(list.size() - 50, list.size()));
        }
        return list;
    }

    /**
     * Reads the named list, deleting its file, and returns it without duplicates; a missing or
     * unreadable file passes an empty list to removeDuplicates.
     */
    public static List loadCrashList(String fileName) {
        List crashList = new ArrayList();
        String newCrashStr = FilePathUtils.getFilePath(fileName);
        File newCrashFile = new File(newCrashStr);
        List infos = readObjectList(newCrashFile, true);
        if (null != infos) {
            crashList.addAll(infos);
        }
        return CrashCollectorUtil.removeDuplicates(crashList);
    }

    /**
     * 保存开始启动上报的数据
     * 1.保存开始信息的时候，先从文件读取到 LIST 列表，再将他写回到文件，有大小限制。
     *
     * @param collectorInfo 启动信息
     */
    public static void saveStartInfo(CollectorInfo collectorInfo) {
        String crashFileDirStr = "";
        int size;
        // A created activity selects the foreground file and the getMaxSize limit; otherwise the
        // background file and getMaxEntries are used.
        if (LifecycleManager.getInstance().activityCreated) {
            size = ConfigHolder.config.getMaxSize();
            crashFileDirStr = "vivo.foreground.crash";
        } else {
            size = ConfigHolder.config.getMaxEntries();
            crashFileDirStr = "vivo.backcrash";
        }
        String crashFileStr = FilePathUtils.getFilePath(crashFileDirStr);
        File crashFile = new File(crashFileStr);
        // Reading deletes the file, so the write at the end is what keeps the saved entries.
        List collectorInfos = readObjectList(crashFile, true);

        if (collectorInfos == null) {
            collectorInfos = new ArrayList();
        }

        // An entry already present by equals is not added a second time.
        if (!collectorInfos.contains(collectorInfo)) {
            collectorInfos.add(collectorInfo);
        }

        // Keeps the newest size entries; for example, with size 10 and 12 entries, indices 2 to 11
        // stay. At exactly size entries this copy keeps them all.
        if (collectorInfos.size() >= size) {
            LogUtils.log("CollectorInfoHelper", "saveStartInfoToFile MAX_CRASH_INFO_SIZE");
            collectorInfos = new ArrayList(
                    collectorInfos.subList(collectorInfos.size() - size, collectorInfos.size()));
        }

        ObjectFileUtils.writeObjectListToFile(crashFileDirStr, collectorInfos);
    }

    /**
     * 保存 ANR 崩溃数据
     * 先从文件读取已有的列表，合并后再写回到文件，有大小限制。
     */
    public static void writeLastCrashInfo(List crashInfos) {
        // A null or empty list returns before reading, so the existing ANR file is left in place.
        if (crashInfos == null || crashInfos.isEmpty()) {
            LogUtils.log("CollectorInfoHelper", "writeLastCrashInfoToFile but infos is null");
            return;
        }
        // ANR data uses a single file with the getMaxSize limit, whatever the foreground state.
        int size = ConfigHolder.config.getMaxSize();
        String anrDirStr = CrashCollectorUtil.getCrashDirectory() + File.separator + "vivo.anrcrash";
        File anrDirFile = new File(anrDirStr);
        List oldCrashInfos = null;
        oldCrashInfos = readObjectList(anrDirFile, true);
        // The caller's list is extended in place. Old entries go before the new ones, so trimming
        // from the front drops the oldest entries first.
        if (null != oldCrashInfos && !oldCrashInfos.isEmpty()) {
            crashInfos.addAll(0, oldCrashInfos);
        }

        // Only the trimmed copy is written; the caller's list still holds everything that was
        // merged into it.
        if (crashInfos.size() >= size) {
            LogUtils.log("CollectorInfoHelper", "saveStartInfoToFile MAX_CRASH_INFO_SIZE");
            crashInfos = new ArrayList(
                    crashInfos.subList(crashInfos.size() - size, crashInfos.size()));
        }
        String directory = CrashCollectorUtil.getCrashDirectory();
        String anrFileStr = "vivo.anrcrash";
        ObjectFileUtils.writeObjectToDir(crashInfos, directory, anrFileStr);
    }

    public static void saveCrashList(List crashInfo, boolean isForeground) {
        // Nothing is read or written for a null or empty list.
        if (crashInfo == null || crashInfo.isEmpty()) {
            return;
        }
        int size;
        String dirStr;
        if (isForeground) {
            size = ConfigHolder.config.getMaxSize();
            dirStr = "vivo.foreground.crash";
        } else {
            size = ConfigHolder.config.getMaxEntries();
            dirStr = "vivo.backcrash";
        }
        String crashFileStr = FilePathUtils.getFilePath(dirStr);
        File crashFile = new File(crashFileStr);
        List oldCrashInfos = readObjectList(crashFile, true);
        if (null == oldCrashInfos) {
            oldCrashInfos = new ArrayList();
        }
        // New entries are appended after the old ones, so the trim below drops the oldest first.
        oldCrashInfos.addAll(crashInfo);

        if (oldCrashInfos.size() >= size) {
            LogUtils.log("CollectorInfoHelper", "saveCrashList MAX_CRASH_INFO_SIZE");
            oldCrashInfos = new ArrayList(
                    oldCrashInfos.subList(oldCrashInfos.size() - size, oldCrashInfos.size()));
        }
        ObjectFileUtils.writeObjectListToFile(dirStr, oldCrashInfos);
    }

    public static void saveBackStartList(List collectorInfos, boolean isForeground) {
        // Both the limit and the file name follow isForeground, and these start lists use
        // different files from the crash lists.
        int size = isForeground ? ConfigHolder.config.getMaxSize() : ConfigHolder.config.getMaxEntries();
        String dirStr = isForeground ? "vivo.foreground" : "vivo.backstart";
        String crashFileStr = FilePathUtils.getFilePath(dirStr);
        File crashFile = new File(crashFileStr);
        List backList = new ArrayList();
        List oldCrashInfos = readObjectList(crashFile, true);
        if (null != oldCrashInfos) {
            backList.addAll(oldCrashInfos);
        }
        // Even with no new entries the old list is written back, since reading it deleted the
        // file.
        if (null != collectorInfos && !collectorInfos.isEmpty()) {
            backList.addAll(collectorInfos);
        }

        if (backList.size() >= size) {
            LogUtils.log("CollectorInfoHelper", "saveCrashList MAX_CRASH_INFO_SIZE");
            backList = new ArrayList(
                    backList.subList(backList.size() - size, backList.size()));
        }
        ObjectFileUtils.writeObjectListToFile(dirStr, backList);
    }
}
