/*
 * Downloads one update package for a package name on a worker thread and reports most outcomes as
 * a DownloadState passed to onDownloadResult. The Builder copies the target file, temp file, size,
 * URL and package name from an AppUpdateInfo. run then calls shouldStart, which may end early on a
 * cancel, a zero size or an already complete file; otherwise startDownload signs the request and
 * connectAndDownload follows redirects and streams bytes through transferData. transferData copies
 * the finished temp file to the target, checks its length and, for a patch update, applies the
 * patch. Progress, success, prepare, failure and cancel notices are posted to a main-looper
 * Handler, while the volatile cancelled and paused flags are polled by the transfer loop between
 * reads.
 */
package com.vivo.upgradelibrary.common.download;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;

import com.vivo.upgradelibrary.common.bean.DownloadParams;
import com.vivo.upgradelibrary.common.install.Installable;
import com.vivo.upgradelibrary.common.logging.Logger;
import com.vivo.upgradelibrary.common.manager.DownloadStateStore;
import com.vivo.upgradelibrary.common.manager.ModuleBridgeManager;
import com.vivo.upgradelibrary.common.manager.PackageInfoManager;
import com.vivo.upgradelibrary.common.manager.PathManager;
import com.vivo.upgradelibrary.common.manager.provider.DeviceInfoProvider;
import com.vivo.upgradelibrary.common.network.BaseTask;
import com.vivo.upgradelibrary.common.network.HttpConnectionFactory;
import com.vivo.upgradelibrary.common.network.MirrorConnectionFactory;
import com.vivo.upgradelibrary.common.patch.PatchManager;
import com.vivo.upgradelibrary.common.utils.DeviceUtils;
import com.vivo.upgradelibrary.common.utils.NetworkUtils2;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public abstract class BaseDownload extends BaseTask implements Downloadable, Runnable {
    private static final String TAG = "BaseDownload";
    /**
     * State written to DownloadStateStore by the success and cancel runnables; startDownload
     * writes 50 when it begins.
     */
    public static final int STATE_COMPLETE = 60;
    String packageName;
    protected NetworkChangeMonitor networkMonitor;
    protected Exception lastException;
    /**
     * Bound to the main looper when the object is built, so every notice posted through it runs on
     * the main thread whatever thread runs the download.
     */
    protected Handler mainHandler = new Handler(Looper.getMainLooper());
    protected boolean notifyUser;
    Installable installable;
    protected ProgressListener progressListener;
    AppUpdateInfo updateInfo;
    File targetFile;
    File tempFile;
    protected String manualMode;
    private DownloadCallback callback;
    private String requestSign;
    private URL url;
    /**
     * Reset to 0 by startDownload. A value of 0 means the first, signed connection, and any higher
     * value means a plain connection to a redirect target.
     */
    private int redirectCount;
    /**
     * Expected byte count from getRealSize, or 0 when that is not positive. It divides every
     * progress fraction and is the length the finished file must match.
     */
    private long totalSize;
    String downloadUrl;
    /**
     * Set from another thread. The transfer loop checks it before each read and returns without a
     * result, leaving the written bytes in tempFile.
     */
    volatile boolean paused;
    /**
     * Not volatile: it is set through the Builder before the task runs and is read only in
     * shouldStart.
     */
    private boolean cancelRequested;
    /**
     * Set by cancel, possibly from another thread; both shouldStart and the transfer loop read it.
     */
    private volatile boolean cancelled;

    public interface ProgressListener {
        void onProgressUpdate(float progressRate, boolean retry);
    }

    /**
     * Fills a download in place. build must be called last because it derives the files, size, URL
     * and package name from whatever updateInfo was set.
     */
    public static final class Builder {
        BaseDownload download;

        public Builder(BaseDownload download) {
            this.download = download;
        }

        public final Builder setUpdateInfo(AppUpdateInfo info) {
            this.download.updateInfo = info;
            return this;
        }

        public final Builder setProgressListener(ProgressListener listener) {
            this.download.progressListener = listener;
            return this;
        }

        public final Builder setCallback(DownloadCallback callback) {
            BaseDownload.setCallback(this.download, callback);
            return this;
        }

        public final Builder setSilent() {
            this.download.notifyUser = false;
            return this;
        }

        public final Builder setManualMode(String manual) {
            this.download.manualMode = manual;
            return this;
        }

        public final Builder setCancelRequested(boolean cancelRequested) {
            BaseDownload.setCancelRequested(this.download, cancelRequested);
            return this;
        }

        public final BaseDownload build() {
            String packageName;
            if (this.download.updateInfo != null) {
                // resolveDownloadFile gives null for a name that resolves outside the download
                // directory, and that null later stops shouldStart.
                this.download.targetFile = BaseDownload.resolveDownloadFile(this.download.updateInfo.filename);
                // The temp file is keyed by the download URL plus the filename, not by the
                // filename alone.
                this.download.tempFile = PathManager.getInstance().getPreDownloadFile(this.download.updateInfo.durl + this.download.updateInfo.filename);
                BaseDownload baseDownload = this.download;
                // A zero or negative real size is stored as 0, which shouldStart rejects with
                // "total download is 0".
                BaseDownload.setTotalSize(baseDownload, baseDownload.updateInfo.getRealSize() > 0 ? this.download.updateInfo.getRealSize() : 0);
                this.download.downloadUrl = this.download.updateInfo.durl;
                this.download.installable = ModuleBridgeManager.getInstance().getReporter();
                if (!TextUtils.isEmpty(this.download.updateInfo.getPkgName())) {
                    packageName = this.download.updateInfo.getPkgName();
                } else {
                    packageName = PackageInfoManager.getInstance().getPackageName();
                }
            } else {
                // Without an updateInfo both files stay null and totalSize stays 0, so such a task
                // stops at shouldStart's size check.
                packageName = PackageInfoManager.getInstance().getPackageName();
            }
            this.download.packageName = packageName;
            return this.download;
        }
    }

    /**
     * These static accessors let the runnables in this package read private fields; each setter
     * returns the value it stored.
     */
    public static long getTotalSize(BaseDownload baseDownload) {
        return baseDownload.totalSize;
    }

    /**
     * Keeps the file only if its canonical path lies inside the directory that holds a file named
     * by the last part of filename. A name whose canonical path leaves that directory, such as one
     * climbing with "..", gives null. A null lookup or an empty name is returned unchanged, and a
     * canonical path error also gives null.
     */
    private static File resolveDownloadFile(String filename) {
        PathManager pathManager = PathManager.getInstance();
        File file = pathManager.getDownloadFile(filename);
        if (file == null || TextUtils.isEmpty(filename)) {
            return file;
        }
        File base = pathManager.getDownloadFile(new File(filename).getName());
        File baseDir = base == null ? null : base.getParentFile();
        if (baseDir == null) {
            return file;
        }
        try {
            // The trailing separator stops a sibling directory whose name only starts with the
            // same text from passing the prefix test.
            String dir = baseDir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(dir) ? file : null;
        } catch (IOException e) {
            Logger.error(TAG, "download file path error", e);
            return null;
        }
    }

    public static long setTotalSize(BaseDownload baseDownload, long totalSize) {
        baseDownload.totalSize = totalSize;
        return totalSize;
    }

    public static DownloadCallback getCallback(BaseDownload baseDownload) {
        return baseDownload.callback;
    }

    public static DownloadCallback setCallback(BaseDownload baseDownload, DownloadCallback cb) {
        baseDownload.callback = cb;
        return cb;
    }

    public static boolean setCancelRequested(BaseDownload baseDownload, boolean cancelRequested) {
        baseDownload.cancelRequested = cancelRequested;
        return cancelRequested;
    }

    private static String getUrlWithoutParams(String url) {
        try {
            int indexOf = url.indexOf("?", url.indexOf(":"));
            if (indexOf > 0) {
                return url.substring(0, indexOf);
            }
        } catch (Exception e) {
            Logger.error(TAG, "get no params url parse error", e);
        }
        return "";
    }

    /**
     * Collects each non-empty query name with the first value Uri returns for it. An empty URL or
     * a parse failure returns the map as filled so far, possibly empty.
     */
    private static Map<String, String> parseQueryParams(String url) {
        HashMap<String, String> params = new HashMap<>();
        if (TextUtils.isEmpty(url)) {
            return params;
        }
        try {
            Uri uri = Uri.parse(url);
            for (String name : uri.getQueryParameterNames()) {
                if (!TextUtils.isEmpty(name)) {
                    params.put(name, uri.getQueryParameter(name));
                }
            }
            return params;
        } catch (Exception e) {
            Logger.error(TAG, "uri parse error", e);
            return params;
        }
    }

    /**
     * Progress and success are posted so that listeners run on the main thread rather than on the
     * download thread.
     */
    public void notifyProgress(float progress) {
        this.mainHandler.post(new ProgressUpdateTask(this, progress));
    }

    public void notifySuccess(String filePath) {
        this.mainHandler.post(new SuccessRunnable(this, filePath));
    }

    /**
     * Called by run after shouldStart. It marks the package state 50, signs the update info
     * together with the URL's own query parameters, adding "manual" when a manual mode is set, and
     * then connects to the URL without its query.
     */
    public void startDownload() {
        DeviceUtils.logUpdateInfo(this.updateInfo);
        PathManager.getInstance().cleanPurgeableFiles(this.tempFile);
        DownloadStateStore.getInstance().setState(this.packageName, 50);
        try {
            Map<String, String> queryParams = parseQueryParams(this.downloadUrl);
            if (!TextUtils.isEmpty(this.manualMode)) {
                queryParams.put("manual", this.manualMode);
            }
            this.requestSign = buildRequestSign(this.updateInfo, queryParams);
            this.url = new URL(getUrlWithoutParams(this.downloadUrl));
        } catch (MalformedURLException e) {
            Logger.error(TAG, "Exception:" + e);
            // A malformed URL ends the task here with code 4/10, before any connection is made.
            onDownloadResult(new DownloadState(4, 10, "Exception:" + e));
            return;
        }
        // Each startDownload begins a new redirect chain at the signed first request.
        this.redirectCount = 0;
        connectAndDownload();
    }

    /**
     *
     * 检测升级包是否合规，合规后就开始请求下载逻辑startDownload();
     *
     */
    public boolean shouldStart() {
        // 任务取消了返回false
        if (this.cancelled) {
            /** 通知业务层下载取消的接口 */
            onDownloadResult(new DownloadState(5, 9, "cancel download"));
            return false;
        }
        // cancelRequested stops the task only when the DownloadManager holds no tasks; when tasks
        // remain, the normal checks below still run.
        if (this.cancelRequested && !DownloadManager.InstanceHolder.getInstance().hasTasks()) {
            Logger.debug(TAG, "someone called CancleDownload ,so stop");
            // 用户主动取消调用返回false
            onDownloadResult(new DownloadState(5, 9, "cancel download,stop"));
            return false;
        }
        // With no tasks left and no cancel request, the method stops without reporting any result.
        if (!DownloadManager.InstanceHolder.getInstance().hasTasks()) {
            return false;
        }
        // 10 is Android's background priority, applied to the thread now running the download.
        Process.setThreadPriority(10);
        // 升级包为0返回false
        if (this.totalSize == 0) {
            // The zero check also keeps the later progress fractions from dividing by zero.
            onDownloadResult(new DownloadState(4, 10, "total download is 0"));
            return false;
        } else if (this.tempFile == null || this.targetFile == null) {
            // A null file here comes from the PathManager lookups or from resolveDownloadFile
            // rejecting the filename.
            onDownloadResult(new DownloadState(4, 10, "unknown error"));
            return false;
        } else {
            // 判断到了本地下载包即file存在，且文件大小也吻合认为下载成功，可以返回false不执行startDownload()
            if (!this.targetFile.exists() || this.targetFile.length() != this.totalSize) {
                return true;
            }
            // 如果是差分包，则删除差分包，重新下载，重新开始走startDownload();
            if (this.targetFile.getName().endsWith(".patch")) {
                PathManager.getInstance().deleteFile(this.targetFile.getAbsolutePath());
                Logger.debug(TAG, "patch file is exits,delete and go on");
                return true;
            } else {
                onDownloadResult(new DownloadState(0, 0, "success"));
                return false;
            }
        }
    }

    @Override
    public final Map<String, String> buildExtraParams(AppUpdateInfo content) {
        Map<String, String> params = super.buildExtraParams(content);
        params.put("origin", Integer.toString(2));
        params.put("locale", Locale.getDefault().getLanguage());
        params.put("country", Locale.getDefault().getCountry());
        params.put("elapsedtime", Long.toString(SystemClock.elapsedRealtime()));
        params.put("nt", NetworkUtils2.getNetworkType(ModuleBridgeManager.getInstance().getContext()));
        // 加上patch信息 patchFullInfo
        if (!(this.updateInfo == null || TextUtils.isEmpty(this.updateInfo.patch))) {
            params.put("patchFullInfo", this.updateInfo.patch);
        }
        return params;
    }

    /**
     * Makes at most four connections. The first is signed through HttpConnectionFactory, and each
     * later one follows a redirect with a plain connection. Any response other than a redirect
     * ends the method, and exceptions are mapped to DownloadState codes by their type.
     */
    private void connectAndDownload() {
        Logger.debug(TAG, "innerDownload durl : " + this.url);
        HttpURLConnection httpURLConnection = null;
        long downloadedLength;
        try {
            // A directory at the temp path would keep a file from being written there, so it is
            // removed first.
            if (this.tempFile.isDirectory()) {
                PathManager.getInstance().deleteDirectory(this.tempFile.getAbsolutePath());
            }
            // Bytes already on disk are the resume offset. For example, 3000000 bytes of a
            // 10000000-byte file give a first progress of 0.3 and a "Range: bytes=3000000-" header
            // on redirected requests.
            if (this.tempFile.exists()) {
                downloadedLength = this.tempFile.length();
            } else {
                PathManager.getInstance().ensureFileExists(this.tempFile);
                downloadedLength = 0;
            }
            notifyProgress(((float) downloadedLength) / ((float) this.totalSize));
            while (this.redirectCount < 4) {
                if (this.redirectCount != 0) {
                    httpURLConnection = (HttpURLConnection) this.url.openConnection();
                    httpURLConnection.setConnectTimeout(45000);
                    httpURLConnection.setReadTimeout(45000);
                    // This branch adds the Range header only to connections that follow a
                    // redirect.
                    if (downloadedLength > 0) {
                        httpURLConnection.addRequestProperty("Range", "bytes=" + downloadedLength + "-");
                        Logger.debug(TAG, "continue download " + this.tempFile + " current bytes is " + downloadedLength);
                    }
                } else {
                    try {
                        httpURLConnection = HttpConnectionFactory.createConnection(this.url, this.requestSign, null);
                    } catch (UnknownHostException e) {
                        // Fall back to the mirror hosts when the host cannot be resolved
                        DeviceInfoProvider deviceInfoProvider = ModuleBridgeManager.getInstance().getDeviceInfoProvider();
                        if (deviceInfoProvider == null) {
                            throw e;
                        }
                        List<String> mirrorUrls = deviceInfoProvider.getMirrorUrls();
                        if (mirrorUrls == null || mirrorUrls.isEmpty()) {
                            throw e;
                        }
                        if (httpURLConnection != null) {
                            httpURLConnection.disconnect();
                        }
                        // Mirrors get the query-free URL and the same signature. A missing
                        // provider, an empty list or a null connection rethrows the original
                        // UnknownHostException, which the IOException handler reports as 2/8.
                        httpURLConnection = MirrorConnectionFactory.createConnection(mirrorUrls, getUrlWithoutParams(this.downloadUrl), this.requestSign);
                        if (httpURLConnection == null) {
                            throw e;
                        }
                    }
                }
                // Redirects are handled by hand so that each hop is counted and later hops carry
                // the Range header.
                httpURLConnection.setInstanceFollowRedirects(false);
                int responseCode = httpURLConnection.getResponseCode();
                Logger.debug(TAG, "get ResponseCode " + responseCode + " content Length" + httpURLConnection.getContentLength() + " mRedirectionCount " + this.redirectCount);
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    // A 200 means the server sent the whole file, so the temp file is overwritten;
                    // a 206 means it honoured the Range, so the bytes are appended.
                    transferData(httpURLConnection, false);
                } else if (responseCode == 206) {
                    transferData(httpURLConnection, true);
                } else if (responseCode == 416) {
                    // A 416 means the stored offset is not served, so the temp file is dropped and
                    // a later attempt starts again from zero bytes.
                    Logger.debug(TAG, httpURLConnection.getResponseMessage() + ", delete temp file.");
                    this.tempFile.delete();
                    onDownloadResult(new DownloadState(1, 10, "http range error"));
                } else if (responseCode == 301 || responseCode == 302 || responseCode == 303 || responseCode == 307) {
                    String headerField = httpURLConnection.getHeaderField("Location");
                    // Location is resolved against the current URL, so a relative redirect also
                    // works.
                    this.url = new URL(this.url, headerField);
                    this.redirectCount++;
                    continue;
                } else {
                    onDownloadResult(new DownloadState(1, 10, "default http response code " + responseCode));
                }
                return;
            }
        } catch (FileNotFoundException e) {
            // FileNotFoundException and SocketException are caught before their parent IOException
            // so that they get their own codes, 3/8 and 2/2.
            Logger.error(TAG, "Exception:" + e);
            onDownloadResult(new DownloadState(3, 8, "Exception:" + e));
        } catch (SocketException e) {
            Logger.error(TAG, "Exception:" + e);
            // lastException is stored only for socket failures and general I/O failures, not for
            // file, space or other errors.
            this.lastException = e;
            onDownloadResult(new DownloadState(2, 2, "Exception:" + e));
        } catch (IOException e) {
            Logger.error(TAG, "Exception:" + e);
            // ENOSPC in the message means the device ran out of space, which is reported as 3/7
            // without storing lastException.
            if (TextUtils.isEmpty(e.getMessage()) || !e.getMessage().contains("ENOSPC")) {
                this.lastException = e;
                onDownloadResult(new DownloadState(2, 8, "Exception:" + e));
            } else {
                onDownloadResult(new DownloadState(3, 7, "Exception:" + e));
            }
        } catch (Exception e) {
            Logger.error(TAG, "Exception:" + e);
            onDownloadResult(new DownloadState(4, 10, "Exception:" + e));
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }

    /**
     * Streams the response into tempFile. At end of stream it copies the file to targetFile,
     * deletes the temp file and picks the result: a missing target gives 4/10, a wrong length
     * gives 23/10, a plain package gives success, and a patch gives the applyPatch result, which
     * is also sent to the upgrade callback.
     */
    private void transferData(HttpURLConnection httpURLConnection, boolean append) throws IOException {
        Logger.debug(TAG, "start transferData " + append);
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            inputStream = httpURLConnection.getInputStream();
            outputStream = new FileOutputStream(this.tempFile, append);
            // Read after the stream is opened: in overwrite mode FileOutputStream has already
            // truncated the file, so length starts at 0, while in append mode it is the resume
            // offset.
            long length = this.tempFile.length();
            notifyProgress(((float) length) / ((float) this.totalSize));
            byte[] buffer = new byte[8192];
            // For an 8000000-byte file the step is 10000, so progress is posted about every 10000
            // bytes; for 1000000 bytes the step is 1250 and the 2048-byte floor applies.
            int step = (int) (this.totalSize / 800L);
            // Progress is reported about every 1/800 of the file, but not more often than every 2048 bytes
            long reportStep = step < 2048 ? 2048L : step;
            Logger.debug(TAG, "pid: " + Process.myTid() + " writefile start");
            int unreported = 0;
            while (true) {
                // A cancel or pause returns before the copy and reports no result, so the partial
                // temp file stays on disk for a later resume.
                if (this.cancelled) {
                    Logger.debug(TAG, "pid: " + Process.myTid() + " download cancel");
                    return;
                }
                if (this.paused) {
                    Logger.debug(TAG, "pid: " + Process.myTid() + " download paused");
                    return;
                }
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
                unreported += read;
                length += (long) read;
                // Once length reaches totalSize, progress is posted whatever the step, so the
                // final fraction of 1.0 is not skipped. A cancel seen at this point skips the
                // post.
                if (unreported < reportStep && length < this.totalSize || this.cancelled) {
                    continue;
                }
                if (this.totalSize != 0) {
                    notifyProgress(((float) length) / ((float) this.totalSize));
                    unreported = 0;
                }
            }
            Logger.debug(TAG, "pid: " + Process.myTid() + " writefile end");
            PathManager.copyFile(this.tempFile, this.targetFile);
            this.tempFile.delete();
            if (!this.targetFile.exists()) {
                onDownloadResult(new DownloadState(4, 10, "target file not exist"));
            } else if (this.targetFile.length() != this.totalSize) {
                onDownloadResult(new DownloadState(23, 10, "file size is error"));
            } else if (this.updateInfo == null || TextUtils.isEmpty(this.updateInfo.patch)) {
                Logger.debug(TAG, "apk mode");
                onDownloadResult(new DownloadState(0, 0, "success"));
            } else {
                Logger.debug(TAG, "patch mode");
                int applyPatch = applyPatch(this.targetFile.getAbsolutePath(), this.updateInfo);
                if (applyPatch == 0) {
                    onDownloadResult(new DownloadState(0, 0, "success"));
                } else {
                    onDownloadResult(new DownloadState(21, 11, "patch error" + applyPatch));
                }
                // The patch return code is reported whether the patch succeeded or not.
                ModuleBridgeManager.getInstance().getUpgradeCallback().report(this.packageName, this.updateInfo, String.valueOf(applyPatch));
            }
        } finally {
            DeviceUtils.closeQuietly(inputStream);
            DeviceUtils.closeQuietly(outputStream);
        }
    }

    /**
     * Reports the state to the upgrade callback, then posts CancelRunnable, which marks the state
     * complete and calls onDownloadCancel on the main thread.
     */
    public final void finish(DownloadState state) {
        reportResult(state);
        this.mainHandler.post(new CancelRunnable(this));
    }

    public final void reportResult(DownloadState state) {
        ModuleBridgeManager.getInstance().getUpgradeCallback().report(this.packageName, this.updateInfo, false, String.valueOf(state.getCode()), state.getMessage());
    }

    /**
     * shouldStart gates startDownload, and onRunFinished runs after either path returns.
     */
    @Override
    public void run() {
        if (shouldStart()) {
            startDownload();
        }
        onRunFinished();
    }

    /**
     * Posts PrepareRunnable, which gives the callback the fraction of the file already in the temp
     * file.
     */
    public final void postPrepare() {
        this.mainHandler.post(new PrepareRunnable(this));
    }

    /**
     * The failure is delivered 6000 ms later through CheckedFailureTask.
     */
    public final void postErrorDelayed(DownloadState error) {
        this.mainHandler.postDelayed(new CheckedFailureTask(this, error), 6000);
    }

    /**
     * Only code 21, the patch failure from transferData, can be marked retryable here. For that
     * code updateInfo must be non-null, because its level is read.
     */
    public final void postResult(DownloadState error) {
        if (error != null && error.getCode() == 21) {
            int level = this.updateInfo.level;
            // A failed patch for these levels is marked retryable while the network is available
            if ((level == 9 || level == 8 || level == 7 || level == 2)
                    && NetworkUtils2.isNetworkAvailable(ModuleBridgeManager.getInstance().getContext())) {
                error.markRetryable();
            }
        }
        this.mainHandler.post(new FailureCallbackTask(this, error));
    }

    /**
     * Sets cancelled so that shouldStart and the transfer loop stop, and removes the task from
     * DownloadManager. It reports event "12" with version and level when updateInfo is set, and
     * reports 5/9 only when notify is true.
     */
    public final void cancel(boolean notify) {
        Logger.info(TAG, "cancel download");
        this.cancelled = true;
        DownloadManager.InstanceHolder.getInstance().removeTask(this.packageName);
        if (this.updateInfo != null) {
            ModuleBridgeManager.getInstance().getUpgradeCallback().report(this.packageName, "12", String.valueOf(this.updateInfo.vercode), String.valueOf(this.updateInfo.level), DeviceUtils.buildUpdateParams(this.updateInfo), String.valueOf(this.updateInfo.originalLevel), null);
        }
        if (notify) {
            onDownloadResult(new DownloadState(5, 9, "cancel download"));
        }
    }

    /**
     * Patches the installed package's source with the downloaded patch file, writing to the path
     * from buildFilePath. DownloadParams carries the source dir, the output path and the patch
     * file in its filename, url and sha256 slots. A result of 0 whose output gets an empty string
     * from verifySha256 is deleted and becomes -2, an exception leaves -1, and the patch file is
     * deleted afterwards in every case.
     */
    private int applyPatch(String originalFile, AppUpdateInfo info) {
        Logger.debug(TAG, "start patchWithChannel ");
        int retVal = -1;
        try {
            String sourceDir = PackageInfoManager.getInstance().getSourceDir();
            String patchSavePath = PathManager.getInstance().buildFilePath(this.packageName, false);
            DownloadParams downloadParams = new DownloadParams();
            downloadParams.setFilename(sourceDir);
            downloadParams.setUrl(patchSavePath);
            downloadParams.setSha256(originalFile);
            retVal = PatchManager.getInstance().getPatcher().applyPatch(downloadParams);
            Logger.debug(TAG, "patchWithChannel result：" + retVal);
            if (retVal == 0) {
                Logger.debug(TAG, "patchWithChannel error");
                if (TextUtils.isEmpty(PathManager.getInstance().verifySha256(info, patchSavePath))) {
                    PathManager.getInstance().deleteFile(patchSavePath);
                    retVal = -2;
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, "patchWithChannel error", e);
        }
        Logger.debug(TAG, "patchWithChannel : resultcode " + retVal);
        PathManager.getInstance().deleteFile(originalFile);
        return retVal;
    }
}
