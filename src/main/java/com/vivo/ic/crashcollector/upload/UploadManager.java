/*
 * Collects crash records on disk and uploads them to a collection server under limits set by the
 * remote config. saveCrashInfos serializes each CollectorInfo into its own file in a per-module
 * directory. upload runs the checks in checkEnv and then hands an UploadTask to a shared executor.
 * uploadFile sends one record and its file as a multipart POST and reports success only on HTTP
 * 200. The shared instance keeps upload, success and failure counters that checkEnv compares with
 * the configured caps, and it sends a report event whenever a cap or limit is hit.
 */
package com.vivo.ic.crashcollector.upload;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.StatFs;
import android.text.TextUtils;

import com.vivo.ic.crashcollector.CrashCollector;
import com.vivo.ic.crashcollector.config.ConfigHolder;
import com.vivo.ic.crashcollector.http.HttpRequest;
import com.vivo.ic.crashcollector.factory.OsFactory;
import com.vivo.ic.crashcollector.model.CollectorInfo;
import com.vivo.ic.crashcollector.model.ConfigInfo;
import com.vivo.ic.crashcollector.task.LifecycleManager;
import com.vivo.ic.crashcollector.upload.urlhttp.HexUtil;
import com.vivo.ic.crashcollector.upload.urlhttp.MultipartRequest;
import com.vivo.ic.crashcollector.upload.urlhttp.UploadExecutor;
import com.vivo.ic.crashcollector.upload.urlhttp.UploadResponse;
import com.vivo.ic.crashcollector.utils.AppUtils;
import com.vivo.ic.crashcollector.utils.DeviceNameUtil;
import com.vivo.ic.crashcollector.utils.CrashCollectorUtil;
import com.vivo.ic.crashcollector.utils.IUserConfig;
import com.vivo.ic.crashcollector.utils.LogUtils;
import com.vivo.ic.crashcollector.utils.StreamCloseUtil;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import vivo.util.VLog;

/**
 * @ClassName: UploadManager
 * @Despciption: Crash日志上报管理类
 */
public final class UploadManager {
    private static final String TAG = "UploadManager";
    private static final String DEBUG_TAG = "CrashSDK " + TAG;
    private static final String UTILS_TAG = "CrashSDK UploadUtils";

    /**
     * Double-checked locking in getInstance relies on this field being volatile, so other threads
     * never see a partly built object.
     */
    public static volatile UploadManager instance;

    /**
     * Counters live on the singleton for the life of the process; checkEnv compares successCount
     * and failedCount with the configured caps, and uploadCount is sent as num_current in the cap
     * events.
     */
    public volatile int uploadCount;
    public volatile int successCount;
    public volatile int failedCount;

    /**
     * Must be set to true before upload does anything; while it is false, upload only logs a
     * warning.
     */
    public boolean initialized;


    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static UploadManager getInstance() {
        if (instance == null) {
            synchronized (UploadManager.class) {
                if (instance == null) {
                    instance = new UploadManager();
                }
            }
        }
        return instance;
    }



    /**
     * The executor thread does the real work, so this method returns at once, and checkEnv is
     * checked again on each call.
     */
    public final void upload(String module){
        if(!this.initialized){
            VLog.w(DEBUG_TAG,module+" try upload not init ");
            return;
        }
        if(!checkEnv()){
            VLog.w(DEBUG_TAG,module+" try upload !checkEnv ");
            return;
        }
        UploadExecutor.getInstance().executor.execute(new UploadTask(this,module));
    }


    /**
     * Writes nothing if the list is empty, the config is missing, or the config turns uploads off,
     * so no files pile up that could never be sent.
     */
    public static void saveCrashInfos(final String module,final List<CollectorInfo> infos) {
        if (infos == null || infos.isEmpty()){
            return ;
        }
        ConfigInfo configInfo= ConfigHolder.config.limits;
        if(configInfo==null){
            VLog.w(DEBUG_TAG,"！mConfigInfo");
            return ;
        }

        if(configInfo.needUpload!=1){
            VLog.w(DEBUG_TAG,"config not need upload");
            return;
        }
        String dirPath = CrashFilePaths.getDirectory(module);
        File crashDir=new File(dirPath);
        if (crashDir.exists()) {
            File[] files=crashDir.listFiles();

            // The file-count cap is checked once, before the loop, so one batch can push the
            // directory past getMaxSize; later calls then refuse until files are removed.
            if (files!=null&& files.length > ConfigHolder.config.getMaxSize()) {
                VLog.w(DEBUG_TAG,module+" save crash file over limit");
                return;
            }
        }
        for (CollectorInfo collectorInfo : infos) {
            if(collectorInfo==null||TextUtils.isEmpty(collectorInfo.logFileName)){
                continue;
            }
            LogUtils.i( TAG,module+" save crash logFileName "+collectorInfo.logFileName);
            File crashFile =new File(CrashFilePaths.getFilePath(module,collectorInfo.logFileName));
            // A file with the same logFileName is never overwritten, so the first record saved
            // under a name is kept.
            if(crashFile.exists()){
                continue;
            }
            String logFileName = collectorInfo.logFileName;
            if (CrashCollector.getInstance().getContext() == null) {
                VLog.e(UTILS_TAG, "context is null!!!");
                continue;
            }
            File targetFile = new File(CrashFilePaths.getFilePath(module, logFileName));
            if (!targetFile.exists()) {
                try {
                    targetFile.createNewFile();
                } catch (Exception e) {
                    VLog.e(UTILS_TAG, String.valueOf(e.getMessage()));
                }
            }
            // serialize the crash info into its own file
            FileOutputStream fos = null;
            ObjectOutputStream oos = null;
            // Standard Java serialization, so CollectorInfo must be Serializable and reading it
            // back needs a compatible class. A failed write can leave an empty or partial file
            // behind.
            try {
                fos = new FileOutputStream(targetFile);
                oos = new ObjectOutputStream(fos);
                oos.writeObject(collectorInfo);
                oos.flush();
            } catch (Exception e) {
                VLog.w(UTILS_TAG, "writeObjectToFile Exception ", e);
            } finally {
                try {
                    // The object stream is closed first because it wraps fos and must flush its
                    // own buffer before the file stream closes.
                    if (oos != null) {
                        oos.close();
                    }
                    if (fos != null) {
                        fos.close();
                    }
                } catch (Exception e) {
                    VLog.w(UTILS_TAG, "writeObjectToFile finally ", e);
                }
            }
        }

    }

    /**
     * Gates run in a fixed order and the first failure returns false: config present and upload
     * on, user allows network, SDK level under crashLogUploadLimit, both caps positive, an
     * unmetered connection, app not in the foreground, then the success and failure caps.
     */
    public final boolean checkEnv(){
        ConfigInfo configInfo= ConfigHolder.config.limits;
        if(configInfo==null){
            VLog.w(DEBUG_TAG,"！mConfigInfo");
            return false;
        }

        if(configInfo.needUpload!=1){
            VLog.w(DEBUG_TAG,"config not need upload");
            return false;
        }

        IUserConfig iUserConfig = CrashCollector.getInstance().getIUserConfig();
        if (iUserConfig != null && !iUserConfig.isUserAllowAccessNet()) {
            VLog.w(DEBUG_TAG, "user not allow acccess net,stop work!!!!");
            return false;
        }
        // A limit of -1 turns this gate off. Any other value blocks devices at or above that
        // level, e.g. a limit of 30 blocks SDK 30 and 31 but not 29.
        if (configInfo.crashLogUploadLimit != -1 && Build.VERSION.SDK_INT >= configInfo.crashLogUploadLimit){
            VLog.w(DEBUG_TAG,"limit an Build.VERSION.SDK_INT "+Build.VERSION.SDK_INT);
            return false;
        }

        if (configInfo.maxUploadCount<=0){
            VLog.w(DEBUG_TAG,"max upload count <=0");
            return false;
        }
        if (configInfo.maxUploadFailedCount<=0){
            VLog.w(DEBUG_TAG,"max upload failed count <=0");
            return false;
        }
        Context context = CrashCollector.getInstance().getContext();
        NetworkInfo activeNetworkInfo;
        try {
            // If the context is null or the service lookup throws, the exception is caught and the
            // device is treated as offline, so checkEnv returns false.
            activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity"))
                    .getActiveNetworkInfo();
        } catch (Exception e) {
            VLog.e(UTILS_TAG, String.valueOf(e.getMessage()));
            activeNetworkInfo = null;
        }
        boolean wifiConnected = false;
        if (activeNetworkInfo != null && activeNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
            int type = activeNetworkInfo.getType();
            // anything other than a mobile connection counts as Wi-Fi
            if (type == 1 || type != 0) {
                wifiConnected = true;
            }
        }
        if(!wifiConnected){
            VLog.w(DEBUG_TAG,"！isWiFiConnected");
            return false;
        }

        // Uploads run only while the app is in the background.
        if (LifecycleManager.getInstance().inForeground) {
            VLog.w(DEBUG_TAG,"isBackground");
            return false;
        }

        // Each call that hits the cap sends event 35 again, so repeated upload attempts repeat the
        // report; for example with maxUploadCount 5, the sixth attempt after five successes is
        // refused.
        if(configInfo.maxUploadCount>0&&successCount>=configInfo.maxUploadCount){
            VLog.w(DEBUG_TAG,"mCurrentSuccessCount "+successCount);
            HashMap<String,String> paramMap=new HashMap<>();
            paramMap.put("num_current",String.valueOf(uploadCount));
            reportEvent(35,configInfo,paramMap);
            return false;
        }

        // Same pattern for failures: once failedCount reaches maxUploadFailedCount, each later
        // check sends event 38 and refuses.
        if(configInfo.maxUploadFailedCount>0&&failedCount>=configInfo.maxUploadFailedCount){
            VLog.w(DEBUG_TAG,"mCurrentFailedCount "+failedCount);
            HashMap<String,String> paramMap=new HashMap<>();
            paramMap.put("num_current",String.valueOf(uploadCount));
            reportEvent(38,configInfo,paramMap);
            return false;
        }
        return true;
    }


    /**
     * Needs a config and an existing regular file; otherwise it returns false before any network
     * work.
     */
    public static boolean uploadFile(CollectorInfo info, File file){
        ConfigInfo configInfo= ConfigHolder.config.limits;
        if(configInfo==null){
            return false;
        }
        if(!file.exists()||!file.isFile()){
            return false;
        }
        LogUtils.i( TAG,"uploadFile "+file.getAbsolutePath());
        HashMap<String,String> paramMap=new HashMap<>();
        String checksum = null;
        if (file.isFile()) {
            InputStream fis = null;
            // Reads the file in 8 KB chunks into a SHA-256 digest and hex-encodes it. Any failure
            // leaves checksum null, and that null is still put into the map.
            try {
                fis = new FileInputStream(file);
                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                byte[] buffer = new byte[8192];
                int read;
                while ((read = fis.read(buffer)) > 0) {
                    digest.update(buffer, 0, read);
                }
                checksum = HexUtil.toHex(digest.digest());
            } catch (FileNotFoundException | NoSuchAlgorithmException e) {
                checksum = null;
            } catch (IOException e) {
                VLog.e("CrashSDK calculateSha256", "get sha256 exception:" + e.getMessage());
                checksum = null;
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        paramMap.put("checksum", checksum);
        // Device identifiers are added before the record fields, so a record field that uses the
        // same key would replace the identifier value.
        CrashCollectorUtil.putIdentifiers(paramMap, true);
        paramMap.put("pkgName",info.pkgName);
        paramMap.put("processName",info.processName);
        paramMap.put("model",info.model);
        String innerModel = DeviceNameUtil.getSystemProperty("ro.product.model.bbk", "");
        // For the listed internal model codes, the system property is swapped for Build.MODEL with
        // spaces removed, e.g. "vivo X1" becomes "vivoX1".
        if ("PD1124".equals(innerModel) || "PD1121".equals(innerModel)
                || "PD1007C".equals(innerModel)||"PD1007".equals(innerModel)
                || "PD1115".equals(innerModel)||"PD1110".equals(innerModel)
                || "PD1203".equals(innerModel)|| "PD1206".equals(innerModel)
                || "PD1207W".equals(innerModel)|| "PD1007B".equals(innerModel)
                || "PD1208".equals(innerModel)||"PD1209".equals(innerModel)
                || "PD1203T".equals(innerModel)||"PD1124T".equals(innerModel)) {
            innerModel = Build.MODEL.replace(" ", "");
        }
        paramMap.put("innerModel",innerModel);
        paramMap.put("romVer",info.rv);
        paramMap.put("andVer",String.valueOf(info.av));
        paramMap.put("sdkVer",info.sdkVersion);
        paramMap.put("pkgVer",String.valueOf(info.versionCode));
        paramMap.put("pkgVerName",info.versionName);
        paramMap.put("crashType",String.valueOf(info.crashType));
        paramMap.put("type",info.crashInfo);
        paramMap.put("deviceType",info.deviceType);
        // anrThreadStatus is sent only when crashInfo is exactly "ANR"; optional fields below are
        // added only when non-empty.
        if ("ANR".equals(info.crashInfo)) {
            paramMap.put("anrThreadStatus", info.anrThreadStatus);
        }
        paramMap.put("apkMd5",info.apkMd5);
        if (!TextUtils.isEmpty(info.currentScene)) {
            paramMap.put("currentScene", info.currentScene);
        }


        if (!TextUtils.isEmpty(info.rpkPkgName)) {
            paramMap.put("rpkPkgName", info.rpkPkgName);
        }
        paramMap.put("crashTime",String.valueOf(info.crashTime));
        if (!TextUtils.isEmpty(info.componentName)) {
            paramMap.put("componentName", String.valueOf(info.componentName));
        }
        paramMap.put("fid",info.exceptionId);
        paramMap.put("stackId",info.stackId);


        // Region "IN" (any case) picks the alternate URL; otherwise overseas devices get the
        // backup URL and all others the default one.
        String url = UploadUrls.UPLOAD_URL;
        if ("IN".equalsIgnoreCase(OsFactory.getInstance().getRegion())) {
            url = UploadUrls.ALT_UPLOAD_URL;
        } else if (OsFactory.getInstance().isOverseas()) {
            url = UploadUrls.BACKUP_UPLOAD_URL;
        }
        // maxUploadTime is in seconds and replaces the 10 s connect timeout only when longer, e.g.
        // 30 gives 30000 ms but 5 keeps 10000 ms. The 15 s read timeout stays the same.
        int time = configInfo.maxUploadTime * 1000;
        MultipartRequest request=new MultipartRequest();
        UploadResponse response = null;
        HttpURLConnection connection = null;
        DataOutputStream dos = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            if (time > 10000) {
                connection.setConnectTimeout(time);
            }
            // Headers have to be set before connect(); the body is written afterwards as form
            // fields, then a file part with its own boundary header, the raw file bytes, and a
            // closing boundary.
            request.setHeaders(connection);
            connection.connect();
            dos = new DataOutputStream(connection.getOutputStream());
            dos.write(MultipartRequest.buildParams(paramMap).getBytes());
            dos.flush();
            dos.write(new StringBuffer("\r\n--")
                    .append(MultipartRequest.BOUNDARY)
                    .append("\r\n")
                    .append("Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"")
                    .append("\r\nContent-Type: file\r\n")
                    .append("Content-Lenght: " + file.length())
                    .append("\r\n\r\n").toString()
                    .getBytes());
            dos.flush();
            // The file is streamed in 2 KB chunks rather than loaded whole, and its stream is
            // closed even if a write fails.
            FileInputStream fileStream = new FileInputStream(file);
            file.length();
            byte[] buffer = new byte[2048];
            int read;
            try {
                while ((read = fileStream.read(buffer)) != -1) {
                    dos.write(buffer, 0, read);
                }
                dos.flush();
            } finally {
                StreamCloseUtil.closeInputStream(fileStream);
            }
            dos.write(("\r\n--" + MultipartRequest.BOUNDARY + "--\r\n").getBytes());
            dos.flush();
            // Moves the request's byte window forward by 1048576 bytes (1 MiB), starting just
            // after the previous end.
            long end = request.end;
            request.start = end + 1L;
            request.end = end + 1048576L;
            response = new UploadResponse();
            // getResponseCode blocks until the server replies or the read timeout expires.
            response.statusCode = connection.getResponseCode();
            connection.getContentLength();
            connection.getInputStream().close();
            connection.getErrorStream();
        } catch (Exception e) {
            if (connection != null) {
                connection.disconnect();
            }
            VLog.w("CrashSDK getExceptionResponse", "getExceptionResponse ", e);
            // If no response was created before the exception, a fresh one is used, so the result
            // depends only on that object's default status code.
            if (response == null) {
                response = new UploadResponse();
            }
        } finally {
            if (dos != null) {
                try {
                    dos.close();
                } catch (Exception e) {
                    LogUtils.d("g0", "FileOutputStream close ");
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        int statusCode = response.statusCode;
        LogUtils.i(TAG, "response.code " + statusCode);
        // HTTP 408 and 504 both count as a timeout and send event 36 with the configured
        // maxUploadTime; other failures send no event.
        if (statusCode == HttpURLConnection.HTTP_CLIENT_TIMEOUT || statusCode == HttpURLConnection.HTTP_GATEWAY_TIMEOUT) {
            reportEvent(36, configInfo, null);
        }
        return statusCode==HttpURLConnection.HTTP_OK;
    }

    /**
     * maxUploadSize is in KB, e.g. 512 allows up to 524288 bytes. A larger file counts as a failed
     * upload and sends event 37 with its actual length.
     */
    public final boolean checkUploadSize(File file){
        ConfigInfo configInfo= ConfigHolder.config.limits;
        if(configInfo==null){
            return false;
        }
        if (file.length() > configInfo.maxUploadSize * 1024) {
            VLog.w(DEBUG_TAG, "MaxUploadSize , CurrentSize : " + file.length() + " config size:" + configInfo.maxUploadSize);
            incrementFailedCount();
            HashMap<String,String> paramMap=new HashMap<>();
            paramMap.put("num_current",String.valueOf(file.length()));
            reportEvent(37,configInfo,paramMap);
            return false;
        }
        return true;
    }

    /**
     * Called from checkUploadSize, so an oversized file counts toward maxUploadFailedCount just
     * like a network failure.
     */
    public final void incrementFailedCount(){
        failedCount=failedCount+1;
        LogUtils.i(TAG,"uploadFailed "+failedCount);
    }



    /**
     * Events 35 to 38 each get num_config taken from the matching config limit; other positive
     * types are sent without it, and types of zero or below are dropped.
     */
    public static void reportEvent(int type,ConfigInfo configInfo, HashMap<String,String> paramMap){
        LogUtils.i(TAG,"report task and origin is :"+type);
        if(type<=0){
            return;
        }
        // A null map is replaced with a new one so the switch can always add num_config.
        if(paramMap==null){
            paramMap=new HashMap<>();
        }
        switch (type){
            case 35:
                paramMap.put("num_config",String.valueOf(configInfo.maxUploadCount));
                break;
            case 37:
                paramMap.put("num_config",String.valueOf(configInfo.maxUploadSize));
                break;
            case 38:
                paramMap.put("num_config",String.valueOf(configInfo.maxUploadFailedCount));
                break;
            case 36:
                paramMap.put("num_config",String.valueOf(configInfo.maxUploadTime));
                break;
            default:
                break;
        }
        HttpRequest.reportStartPoint(type,paramMap);
    }


    /**
     * Returns the first entry whose name contains fileName as a substring, so "abc" also matches
     * "xabc_1.gz". listFiles order is not defined, and an empty string means nothing matched or
     * the input was empty.
     */
    public static  String findCrashFile(String module, String fileName) {
        String dirPath = CrashFilePaths.getDirectory(module);
        if (!TextUtils.isEmpty(fileName)) {
            File file = new File(dirPath);
            if (file.exists()) {
                File[] files=file.listFiles();

                if(files!=null){
                    for (int i = 0; i < files.length; i++) {
                        File file2 = files[i];
                        if (file2 != null && file2.exists()
                                && !TextUtils.isEmpty(file2.getName())) {
                            if (file2.getName().contains(fileName)) {
                                return file2.getAbsolutePath();
                            }
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * The argument is used as a directory path as given, not passed through CrashFilePaths, and
     * subdirectories are skipped.
     */
    public static void deleteExpiredFiles(String module){
        File crashDir =new File(module);
        if(!crashDir.exists()){
            return ;
        }
        File[] files=crashDir.listFiles();
        if(files==null){
            return;
        }
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            if ((file != null) && file.exists()
                    && !file.isDirectory()) {
                // older than 7 days
                if((System.currentTimeMillis() - file.lastModified()) > 604800000L){
                    file.delete();
                }
            }
        }
    }

    /**
     * The output path is targetPath + targetName with no separator added, so targetPath must end
     * in one; e.g. "/d/" with fileName "a" and limit 3 gives "/d/a_3.txt.gz".
     */
    public static String gzipStream(BufferedInputStream bis, long limit, String fileName, String targetPath) {
        String targetName = fileName + "_" + limit + ".txt"+".gz";
        if (TextUtils.isEmpty(targetPath) || TextUtils.isEmpty(targetName)) {
            return null;
        }
        File targetDir = new File(targetPath);
        if (!targetDir.isDirectory()) {
            if (!targetDir.mkdirs()) {
                return null;
            }
        }
        // The buffer follows the file system block size, kept between 512 and 4096; if StatFs
        // throws, the size stays 0 and is raised to 512.
        int buf_size = 0;
        try {
            buf_size = (int) new StatFs(targetPath).getBlockSize();
        } catch (IllegalArgumentException e) {
        }
        if (buf_size > 4096) {
            buf_size = 4096;
        }
        if (buf_size < 512) {
            buf_size = 512;
        }
        byte[] buffer = new byte[buf_size];
        int length;
        long total = 0;
        GZIPOutputStream gos = null;
        try {
            gos = new GZIPOutputStream(new FileOutputStream(targetPath + targetName));
            while ((length = bis.read(buffer)) > 0) {
                // total grows by a full buffer for each read, whatever length was read. With
                // maxUploadSize 100 (102400 bytes) and a 4096-byte buffer, the first 25 reads are
                // written and the 26th ends the loop.
                total += buf_size;
                if (total > (ConfigHolder.config.limits.maxUploadSize * 1024)) {
                    break;
                }
                gos.write(buffer, 0, length);
            }
            // The input is closed on success and again in finally, so the caller must not reuse
            // bis after this call.
            bis.close();
            gos.finish();
            gos.close();
            VLog.w(UTILS_TAG, "gzipFile save success");
        } catch (Exception e) {
            VLog.w(UTILS_TAG, "gzipFile", e);
            // On any failure the method returns null, and a partial .gz file may remain at the
            // target path.
            return null;
        } finally {
            StreamCloseUtil.closeInputStream(bis);
            if (gos != null) {
                try {
                    gos.close();
                } catch (Exception e) {
                    LogUtils.d("g0", "GZIPOutputStream close ");
                }
            }
        }

        return targetPath + targetName;
    }

}
