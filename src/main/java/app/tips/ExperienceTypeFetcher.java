/*
 * Decides which experience action a piece of content offers, reports that decision to
 * StatsReporter, and can return it through a callback. The content is parsed from contentKey and
 * counts only when its type and id equal the values given to the constructor; otherwise the result
 * stays 0. As in AppInfoFetcher, a Handler captured on the main thread routes the callback back
 * there, and without one the callback runs on a background executor.
 */
package app.tips;

import app.imageloader.AppInfoUtils;
import app.imageloader.BackgroundExecutor;
import app.imageloader.ExperienceIntentUtils;
import app.imageloader.LibUtil;
import app.logging.SystemCompatUtils;
import app.stats.StatsReporter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.tipssdk.TipsSdk;
import com.vivo.tipssdk.callback.CallBack;
import com.vivo.tipssdk.data.bean.ContentInfo;
import com.vivo.tipssdk.data.bean.IntentInfo;
import com.vivo.tipssdk.data.bean.RecallInfo;

import java.util.HashMap;

public final class ExperienceTypeFetcher implements Runnable {

    public final boolean isSilent;
    // 0: no experience, 1: the intent can be opened, 2: the app can be installed through recall
    public int experienceType;
    public Handler handler;
    public final int contentType;
    public final int contentId;
    public final String contentKey;
    public final boolean recallEnabled;

    public final CallBack<Integer> callback;

    public ExperienceTypeFetcher(boolean isSilent, CallBack<Integer> callback, int contentType, int contentId, String contentKey, boolean recallEnabled) {
        experienceType = 0;

        this.isSilent = isSilent;
        this.callback = callback;
        this.contentType = contentType;
        this.contentId = contentId;
        this.contentKey = contentKey;
        this.recallEnabled = recallEnabled;

        Looper looper = Looper.myLooper();
        if (Looper.getMainLooper() == looper) {
            handler = new Handler();
        }
    }

    @Override
    public void run() {
        SystemCompatUtils.infoLog("ExperienceTypeFetcher", "ExperienceTypeFetcher:" + Thread.currentThread().getName());
        // The result is built in this local and copied to the field only at the end, so the field
        // reads 0 until run finishes.
        int experienceType = 0;

        ContentInfo contentInfo = ExperienceIntentUtils.parseContentInfo(contentKey);
        if (contentInfo != null && contentInfo.getType() == contentType && contentInfo.getId() == contentId) {
            SystemCompatUtils.infoLog("ExperienceUtils", "showExperienceType contentInfo type:"+ contentType +"  id:" + contentId);
            // An openable intent takes priority, and recall info is consulted only when the intent
            // is missing or unavailable.
            if (contentInfo.getIntentInfo() != null && ExperienceIntentUtils.isIntentAvailable(TipsSdk.getInstance().getAppContext(), contentInfo.getIntentInfo(), contentInfo.getIntentInfo().getType(), isSilent)) {
                experienceType = 1;
            } else if (recallEnabled && contentInfo.getRecallInfo() != null) {
                Context ctx = TipsSdk.getInstance().getAppContext();
                String thirdAppId = contentInfo.getRecallInfo().getThirdAppId();
                String packageName = contentInfo.getRecallInfo().getAppPackage();
                int recallFlag = contentInfo.getRecallInfo().getRecallFlag();
                String saveFilePath = AppInfoUtils.getApkPath(contentInfo.getRecallInfo().getAppPackage());
                PackageInfo packageInfo = null;
                // getPackageInfo throws when the package is not installed; the catch then leaves
                // packageInfo null, which is the case the install check below requires.
                try {
                    packageInfo = ctx.getPackageManager().getPackageInfo(packageName, 0);
                } catch (Exception e) {
                    SystemCompatUtils.errorLog("ExperienceUtils", "e = " + e.getMessage());
                }
                // Both branches require the package to be absent. Recall flag 2 also needs a
                // non-empty saved APK path, while flag 1 needs a non-empty third-party app id and
                // package name. For example, flag 1 with both strings set but the package
                // installed gives 0, not 2. Any other flag value keeps 0.
                if ((packageInfo == null && recallFlag == 2 && !TextUtils.isEmpty(saveFilePath)) || (packageInfo == null && recallFlag == 1 && !TextUtils.isEmpty(thirdAppId) && !TextUtils.isEmpty(packageName))) {
                    experienceType = 2;
                }
            }
        }
        HashMap<String, String> map = new HashMap<>();
        // Title and id are filled whenever parsing succeeded, even if type or id did not match,
        // while the two button flags then stay 0.
        map.put("title", contentInfo != null ? contentInfo.getTitle() : "");
        map.put("id", contentInfo != null ? String.valueOf(contentInfo.getId()) : "");
        map.put("has_sufbtn", String.valueOf(experienceType == 1 ? 1 : 0));
        map.put("install_button_is_show", String.valueOf(experienceType == 2 ? 1 : 0));
        map.put("e_from", TextUtils.isEmpty(LibUtil.sourceFrom) ? "" : LibUtil.sourceFrom);
        String packageName = "";

        // The package name comes from recall info when present, else from intent info, regardless
        // of which experience type was chosen; on a mismatch it stays empty.
        if (contentInfo != null && contentInfo.getType() == contentType && contentInfo.getId() == contentId) {
            SystemCompatUtils.infoLog("ExperienceUtils", "pickUpPackageName contentInfo type:"+ contentType +"  id:" + contentId);
            RecallInfo recall = contentInfo.getRecallInfo();
            if (recall != null) {
                packageName = recall.getAppPackage();

            } else {
                IntentInfo normal = contentInfo.getIntentInfo();
                if (normal != null) {
                    packageName = normal.getPackageName();
                }
            }
        }
        // Only content types 1 and 2 are reported, and only type 1 carries jmp_pkg; any other type
        // sends no event.
        if (contentType == 1) {
            map.put("jmp_pkg", packageName);
            StatsReporter.Holder.INSTANCE.report("S714|2|1|7", map);
        } else if (contentType == 2) {
            StatsReporter.Holder.INSTANCE.report("S714|1|1|7", map);
        }
        SystemCompatUtils.infoLog("ExperienceUtils", "showExperienceType:" + experienceType);
        this.experienceType = experienceType;

        // The posted task reads the field when it runs, and the field already holds this run's
        // result because it was set just above.
        if (!isSilent && callback != null) {
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    SystemCompatUtils.infoLog("ExperienceTypeFetcher", "ExperienceTypeFetcher callback:" + Thread.currentThread().getName());
                    callback.onResponse(ExperienceTypeFetcher.this.experienceType);
                }
            };

            if (handler == null) {
                BackgroundExecutor.execute(r);
            } else {
                handler.post(r);
            }
        }
    }
}
