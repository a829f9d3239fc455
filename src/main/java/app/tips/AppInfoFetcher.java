/*
 * Gathers device and app details into one JSON string when run, keeps it in appInfoJson, and can
 * hand it to a callback. The constructor notes whether it was built on the main thread by creating
 * a Handler only there. Run then reads system properties, scans packaged APKs and asks
 * AppInfoUtils for app and metadata summaries. When not silent and a callback exists, the JSON is
 * delivered on the main thread if the object was built there, otherwise on a background executor
 * thread.
 */
package app.tips;

import app.imageloader.AppInfoUtils;
import app.imageloader.BackgroundExecutor;
import app.imageloader.DeviceUtils;
import app.imageloader.ReflectUtil;
import app.logging.SystemCompatUtils;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.tipssdk.TipsSdk;
import com.vivo.tipssdk.callback.CallBack;
import com.vivo.tipssdk.data.bean.Holder;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public final class AppInfoFetcher implements Runnable {

    public final boolean isSilent;
    public String appInfoJson;
    public Handler handler;

    public final CallBack<String> callback;

    public AppInfoFetcher(boolean isSilent, CallBack<String> callback) {
        this.isSilent = isSilent;
        this.callback = callback;

        // The no-argument Handler binds to the current thread's looper, so it is created only when
        // that looper is the main one; built on any other thread, handler stays null.
        Looper looper = Looper.myLooper();
        if (Looper.getMainLooper() == looper) {
            handler = new Handler();
        }
    }

    @Override
    public void run() {
        SystemCompatUtils.infoLog("AppInfoFetcher", "AppInfoFetched:" + Thread.currentThread().getName());
        AppInfoUtils.loadAppPackages();

        HashMap map = new HashMap();
        // The first property wins, and the second is read only when the first is null or empty.
        String sysver = ReflectUtil.getSystemProperty("ro.build.version.bbk");
        if(TextUtils.isEmpty(sysver)){
            sysver = ReflectUtil.getSystemProperty("ro.vivo.product.version");
        }
        map.put("sysver", sysver);
        map.put("productName", ReflectUtil.getSystemProperty("ro.vivo.product.model"));
        String brand = ReflectUtil.getSystemProperty("ro.product.manufacturer");
        if(TextUtils.isEmpty(brand)){
            brand = Build.BRAND;
        }
        map.put("brand", brand);
        map.put("romVer", DeviceUtils.getRomVersion());
        map.put("androidVer", Build.VERSION.RELEASE);
        Context appContext = TipsSdk.getInstance().getAppContext();
        try {
            // Any failure in this scan is ignored, and the JSON is still built from whatever
            // apkInfos holds.
            AppInfoUtils.scanLocalApks(new File("/system/custom"), appContext);
        } catch (Exception e) {
        }
        StringBuilder infoBuffer = new StringBuilder();
        Iterator iterator = AppInfoUtils.apkInfos.iterator();
        while (iterator.hasNext()) {
            Holder h = (Holder) iterator.next();
            try {
                // Entries are joined as text,count pairs separated by semicolons; holders ("a", 3)
                // and ("b", 5) yield "a,3;b,5".
                if (TextUtils.isEmpty(infoBuffer)) {
                    infoBuffer.append(h.text).append(",");
                } else {
                    infoBuffer.append(";");
                    infoBuffer.append(h.text).append(",");
                }
                infoBuffer.append(h.count);
            } catch (Exception e2) {
                SystemCompatUtils.errorLog("AppInfoUtils", "e = " + e2.getMessage());
            }
        }
        SystemCompatUtils.debugLog("AppInfoUtils", "CustomAppInfo = " + infoBuffer.toString());
        map.put("customAppInfo", infoBuffer.toString());

        String appInfo = AppInfoUtils.buildAppInfo(TipsSdk.getInstance().getAppContext());
        map.put("appInfo", appInfo);

        String metaDataInfo = AppInfoUtils.buildMetaInfo(TipsSdk.getInstance().getAppContext());
        map.put("metaDataInfo", metaDataInfo);
        JSONObject jsonObj = new JSONObject(map);
        SystemCompatUtils.debugLog("Util", "getParams2StringForApp params:" + jsonObj.toString());
        // appInfoJson is set even in silent mode, and before the callback is posted, so the posted
        // task reads this run's finished string.
        this.appInfoJson = jsonObj.toString();

        // Silent mode skips delivery entirely, and the result then lives only in appInfoJson.
        if (!isSilent && callback != null) {
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    SystemCompatUtils.infoLog("AppInfoFetcher", "AppInfoFetched callback:" + Thread.currentThread().getName());
                    callback.onResponse(appInfoJson);
                }
            };

            if(handler == null){
                BackgroundExecutor.execute(r);
            }else{
                handler.post(r);
            }
        }
    }
}
