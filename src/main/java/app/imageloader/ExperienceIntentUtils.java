/*
 * Parses content JSON into ContentInfo beans, checks whether the described target (an activity,
 * broadcast receiver, service or card) can be reached, launches it, and reports experience events.
 * parseContentInfo turns a JSON string into a ContentInfo with its IntentInfo and RecallInfo. The
 * IntentInfo's type string ("0" to "3") then selects a branch in both isIntentAvailable and
 * launchIntent, so callers are expected to check availability first and launch second with the
 * same type. Every string-described intent passes through parseContentIntent, which strips the
 * selector and URI grant flags before any resolution or launch. reportExperienceEvent reads the
 * same ContentInfo to pick which package goes into a stats event.
 */
package app.imageloader;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.vivo.tipssdk.R;
import com.vivo.tipssdk.TipsSdk;
import com.vivo.tipssdk.data.bean.ContentInfo;
import com.vivo.tipssdk.data.bean.IntentInfo;
import com.vivo.tipssdk.data.bean.RecallInfo;

import app.logging.SystemCompatUtils;
import app.stats.StatsReporter;
import app.tips.ImageCache;
import app.tips.ImageDownloader;
import app.util2.AppUtils;

import java.io.File;
import java.net.URISyntaxException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class ExperienceIntentUtils {

    /**
     * Returns null for empty input or malformed JSON, otherwise a ContentInfo whose missing fields
     * fall back to the org.json opt defaults: 0 for ints and "" for strings. No field is required,
     * so "{}" yields id 0, type 0 and empty title and baseUrl, with no IntentInfo or RecallInfo
     * attached.
     */
    public static ContentInfo parseContentInfo(String contentStr) {
        int contentType = 0;
        // Checked before the try block, so null and "" both return null without creating a
        // JSONObject.
        if (TextUtils.isEmpty(contentStr)) {
            return null;
        }
        try {
            JSONObject data = new JSONObject(contentStr);
            int contentId = data.optInt("id");
            contentType = data.optInt("type");
            ContentInfo contentInfo = new ContentInfo();
            contentInfo.setId(contentId);
            contentInfo.setType(contentType);
            contentInfo.setTitle(data.optString("title"));
            contentInfo.setBaseUrl(data.optString("baseUrl"));
            // The nested objects are optional, and optJSONObject returns null when the key is
            // absent or holds a non-object, so the matching bean stays unset instead of throwing.
            JSONObject intentObj = data.optJSONObject("intentInfo");
            if (null != intentObj) {
                IntentInfo intentInfo = new IntentInfo();
                intentInfo.setAction(intentObj.optString("intentAction"));
                intentInfo.setCategory(intentObj.optString("intentCategory"));
                intentInfo.setPackageName(intentObj.optString("jumpPackage"));
                intentInfo.setComponentName(intentObj.optString("jumpPage"));
                intentInfo.setPermission(intentObj.optString("jumpPermission"));
                intentInfo.setIntentUri(intentObj.optString("intentExtra"));
                // Only the exact value 1 marks the target as available; a missing key gives 0 and
                // therefore false, which makes isIntentAvailable reject every branch that tests
                // isAvailable.
                intentInfo.setAvailable(intentObj.optInt("jumpApp") == 1);
                // The numeric jump type is stored as a string so it can feed the string switches
                // in isIntentAvailable and launchIntent directly; for example jumpType 2 becomes
                // "2" (the service path), and a missing key becomes "0" (the activity path).
                intentInfo.setType(String.valueOf(intentObj.optInt("jumpType")));
                // The relative picture path is combined with the baseUrl read above through
                // DeviceUtils.resolveUrl, so setBaseUrl must run before this line. The resulting
                // string is later hashed to locate the cached image file.
                intentInfo.setFileUri(
                        DeviceUtils.resolveUrl(contentInfo.getBaseUrl(), intentObj.optString("templatePicUri")));
                // Set only here, after all intent fields are filled, so a ContentInfo built by
                // this parser carries the flag only when an intentInfo object was present.
                intentInfo.setsDataFilled(true);
                contentInfo.setIntentInfo(intentInfo);
            }
            JSONObject recallInfoObj = data.optJSONObject("recallInfo");
            if (null != recallInfoObj) {
                RecallInfo recallInfo = new RecallInfo();
                recallInfo.setRecallFlag(recallInfoObj.optInt("recallFlag"));
                recallInfo.setAppPackage(recallInfoObj.optString("appPackage"));
                recallInfo.setThirdAppId(recallInfoObj.optString("thirdAppId"));
                recallInfo.setThirdParam(recallInfoObj.optString("thirdParam"));
                contentInfo.setRecallInfo(recallInfo);
            }
            SystemCompatUtils.infoLog("ExperienceUtils", "convertData2ContentInfo type:" + contentType + " id:" + contentId);
            return contentInfo;
        } catch (JSONException e) {
            SystemCompatUtils.infoLog("ExperienceUtils", "convertData2ContentInfo error:" + e.toString());
        }
        return null;
    }

    /**
     * Builds the parameter map for one stats event and sends it only when contentType is 1 or 2;
     * any other type still builds the map but reports nothing. The content argument may be null,
     * in which case title, id and jmp_pkg are all reported as empty strings.
     */
    public static void reportExperienceEvent(int contentType, int contentId, boolean adSuccess, ContentInfo content, int installType) {
        HashMap<String, String> params = new HashMap<>();
        String jmpPkg = "";
        String title = "";
        String tipsId = "";
        // The boolean result is flattened to "1" or "0" for the stats map.
        String status = String.valueOf(adSuccess ? 1 : 0);
        // LibUtil.sourceFrom is read as shared static state; when it is null or empty the field is
        // reported as "" instead of the string "null".
        String fromPkg = TextUtils.isEmpty(LibUtil.sourceFrom) ? "" : LibUtil.sourceFrom;

        if (null != content) {
            title = content.getTitle();
            tipsId = String.valueOf(content.getId());
        }
        params.put("title", title);
        params.put("id", tipsId);
        params.put("status", status);
        params.put("pkg_install_type", String.valueOf(installType));
        params.put("e_from", fromPkg);

        // The package is only picked when the passed type and id both match the ContentInfo, so a
        // report for one item never borrows the package of another item that happens to be held.
        if (null != content && content.getType() == contentType && content.getId() == contentId) {
            SystemCompatUtils.infoLog("ExperienceUtils", "pickUpPackageName contentInfo type:" + contentType + "  id:" + contentId);
            RecallInfo recallInfo = content.getRecallInfo();
            // installType chooses the source of the package: 0 or 1 with recall info takes the
            // recall app package, and -1 falls to the intent package. For example, recall info
            // present with installType 1 reports the recall package, while installType -1 reports
            // the IntentInfo package; installType 2 with recall info present leaves jmp_pkg empty,
            // because the else branch only accepts -1.
            if (null != recallInfo && (installType == 0 || installType == 1)) {
                jmpPkg = recallInfo.getAppPackage();
            } else {
                IntentInfo intentInfo = content.getIntentInfo();
                if (null != intentInfo && installType == -1) {
                    jmpPkg = intentInfo.getPackageName();
                }
            }
        }

        // Always written, even as "", so the event always carries the same set of keys.
        params.put("jmp_pkg", jmpPkg);

        if (contentType == 1) {
            StatsReporter.Holder.INSTANCE.report("S714|2|2|122", params);
        } else if (contentType == 2) {
            StatsReporter.Holder.INSTANCE.report("S714|1|1|122", params);
        }
    }

    /**
     * Answers whether the target described by intentInfo can be reached right now, switching on
     * type: "2" service, "1" broadcast, "0" activity or the photo-edit case, "3" card locating.
     * Returns false for a null context or intentInfo, for an unknown type and whenever the
     * permission check fails. The type must not be null, since a Java switch on a null String
     * throws NullPointerException. With isSync false, the photo-edit case only starts a background
     * download and does not wait for it.
     */
    public static boolean isIntentAvailable(Context context, IntentInfo intentInfo, String type, boolean isSync) {
        if (null == intentInfo || null == context) {
            return false;
        }

        // A non-empty required permission is checked against the SDK's own application package,
        // not against the context passed in, and a denied permission returns false before any type
        // branch runs.
        String permission = intentInfo.getPermission();
        if (!TextUtils.isEmpty(permission)) {
            boolean isPermissionGranted = false;
            int checkPermission = TipsSdk.getInstance().getAppContext().getPackageManager().checkPermission(permission,
                    TipsSdk.getInstance().getAppContext().getPackageName());
            if (checkPermission == PackageManager.PERMISSION_GRANTED) {
                isPermissionGranted = true;
            }
            SystemCompatUtils.infoLog("IntentUtils", "permission:" + permission + "   check:" + isPermissionGranted);
            if (!isPermissionGranted) {
                return false;
            }
        }

        switch (type) {
            // Service targets are tried in a fixed order: the parsed intent URI first, then action
            // plus package, then package plus component, stopping at the first one that resolves.
            case "2":
                if (intentInfo.isAvailable()) {
                    String action = intentInfo.getAction();
                    String packageName = intentInfo.getPackageName();
                    String componentName = intentInfo.getComponentName();
                    String uri = intentInfo.getIntentUri();
                    boolean canStart = false;
                    // An intent URI that fails to parse is only logged; uriIntent stays null and
                    // the action and component checks still run.
                    if (uri != null && !uri.equals("")) {
                        Intent uriIntent = null;
                        try {
                            uriIntent = parseContentIntent(uri);
                        } catch (URISyntaxException e) {
                            SystemCompatUtils.errorLog("ExperienceUtils", "e = " + e.getMessage());
                        }
                        if (uriIntent != null) {
                            if (IntentUtils.isServiceAvailable(context, uriIntent)) {
                                canStart = true;
                                SystemCompatUtils.verboseLog("ExperienceUtils", "intentServiceForUri is Avaliable");
                            }
                        }
                    }
                    if (!canStart) {
                        Intent intentForAction = new Intent();
                        if (action != null && !action.equals("")) {
                            intentForAction.setAction(action);
                        }
                        if (packageName != null && !packageName.equals("")) {
                            intentForAction.setPackage(packageName);
                        }
                        // The action intent is only checked when an action exists, because an
                        // intent carrying nothing but a package would match too broadly to prove
                        // the named action is handled.
                        if (action != null && !action.equals("")) {
                            if (IntentUtils.isServiceAvailable(context, intentForAction)) {
                                canStart = true;
                                SystemCompatUtils.verboseLog("ExperienceUtils", "intentServiceForAction is Avaliable");
                            }
                        }
                        if (!canStart) {
                            Intent intentForComponent = new Intent();
                            if (packageName != null && !packageName.equals("")) {
                                intentForComponent.setPackage(packageName);
                            }
                            // The component is set only when both names are non-empty, since
                            // ComponentName needs a package; otherwise the last check resolves the
                            // intent with just the package (or nothing) set.
                            if (componentName != null && !componentName.equals("") && (packageName != null && !packageName.equals(""))) {
                                ComponentName cn = new ComponentName(packageName, componentName);
                                intentForComponent.setComponent(cn);
                            }
                            if (IntentUtils.isServiceAvailable(context, intentForComponent)) {
                                canStart = true;
                                SystemCompatUtils.verboseLog("ExperienceUtils", "intentServiceForComponent is Avaliable");
                            }
                        }
                    }
                    return canStart;
                } else {
                    return false;
                }
            // Broadcast targets have no component fallback: only the URI and the action intent are
            // tried.
            case "1":
                if (intentInfo.isAvailable()) {
                    String action = intentInfo.getAction();
                    String packageName = intentInfo.getPackageName();
                    String componentName = intentInfo.getComponentName();
                    String uri = intentInfo.getIntentUri();
                    boolean canStart = false;
                    if (uri != null && !uri.equals("")) {
                        Intent uriIntent = null;
                        try {
                            uriIntent = parseContentIntent(uri);
                        } catch (URISyntaxException e) {
                            SystemCompatUtils.errorLog("ExperienceUtils", "e = " + e.getMessage());
                        }
                        if (null != uriIntent) {
                            if (IntentUtils.isBroadcastAvailable(context, uriIntent)) {
                                canStart = true;
                                SystemCompatUtils.verboseLog("ExperienceUtils", "Uri is Avaliable");
                            }
                        }
                    }
                    if (!canStart) {
                        Intent intentForAction = new Intent();
                        if (action != null && !action.equals("")) {
                            intentForAction.setAction(action);
                        }
                        if (packageName != null && !packageName.equals("")) {
                            intentForAction.setPackage(packageName);
                        }

                        if (action != null && !action.equals("")) {
                            if (IntentUtils.isBroadcastAvailable(context, intentForAction)) {
                                canStart = true;
                                SystemCompatUtils.verboseLog("ExperienceUtils", "Action is Avaliable");
                            }
                        }
                        // When neither check resolves, the fixed package name compared here is
                        // still accepted, so a broadcast aimed at that package counts as available
                        // without a matching receiver being found.
                        if (canStart || TextUtils.equals("com.vivo.Tips", packageName)) {
                            return true;
                        } else  {
                            return false;
                        }
                    }
                } else {
                    return false;
                }
                // Reached only when the URI intent already resolved and the action checks were
                // skipped.
                return true;
            case "0":
                // The photo-edit case is recognised by an exact action and package pair; it
                // ignores isAvailable and instead requires the cached image file and a
                // FileProvider mapping for it.
                if (TextUtils.equals(intentInfo.getAction(), "com.vivo.Tips.EDIT") &&
                        TextUtils.equals(intentInfo.getPackageName(), "com.vivo.gallery")) {
                    ImageCache imageCache = ImageCache.SingletonHolder.INSTANCE;
                    String fileUri = intentInfo.getFileUri();
                    // The cache file name is the sha256Base36 hash of the file URI, the same
                    // naming that launchIntent uses to find the image, so both methods must keep
                    // using the same key.
                    boolean isDownloadSucceed = new File(imageCache.cacheDir, AppUtils.sha256Base36(fileUri)).exists();
                    SystemCompatUtils.infoLog("ImageDownloadManager", "isDownloadSucceed:" + isDownloadSucceed);
                    if (!isDownloadSucceed) {
                        ImageDownloader imageDownloader = new ImageDownloader(fileUri);
                        // With isSync true the download runs on the calling thread before the
                        // check below; otherwise it is handed to BackgroundExecutor, and only a
                        // file already at the hashed path when the check runs makes this call
                        // return true.
                        if (isSync) {
                            imageDownloader.run();
                        } else {
                            BackgroundExecutor.execute(imageDownloader);
                        }
                    }

                    // The file's existence is tested again here, after any synchronous download,
                    // rather than reusing isDownloadSucceed from before it.
                    boolean fileProviderCheckRes = false;
                    String imagePath = intentInfo.getFileUri();
                    if (!TextUtils.isEmpty(imagePath)) {
                        File tempFile = new File(imageCache.cacheDir, AppUtils.sha256Base36(imagePath));
                        if (tempFile.exists()) {
                            SystemCompatUtils.verboseLog("ExperienceUtils", "file = " + tempFile.getAbsolutePath());
                            try {
                                String authority = TipsSdk.getInstance().getAppContext().getPackageName() + ".sdk.FileProvider";
                                // The returned Uri is discarded; the call only proves that the
                                // provider with this authority can map the cached file, since
                                // getUriForFile throws when the file lies outside its configured
                                // paths.
                                FileProvider.getUriForFile(context, authority, tempFile);
                                fileProviderCheckRes = true;
                            } catch (Exception e) {
                                SystemCompatUtils.errorLogException("ExperienceUtils", "e = " + e.getMessage(), e);
                            }
                        }
                    }

                    return fileProviderCheckRes;

                }
                // Plain activity targets follow the same URI, action, component order as the
                // service branch, but the action intent here also carries the optional category.
                if (intentInfo.isAvailable()) {
                    String action = intentInfo.getAction();
                    String category = intentInfo.getCategory();
                    String packageName = intentInfo.getPackageName();
                    String componentName = intentInfo.getComponentName();
                    String uri = intentInfo.getIntentUri();
                    boolean canStart = false;
                    if (uri != null && !uri.equals("")) {
                        Intent uriIntent = null;
                        try {
                            uriIntent = parseContentIntent(uri);
                        } catch (URISyntaxException e) {
                            SystemCompatUtils.errorLog("ExperienceUtils", "e = " + e.getMessage());
                        }
                        if (uriIntent != null) {
                            if (IntentUtils.isActivityAvailable(context, uriIntent)) {
                                canStart = true;
                                SystemCompatUtils.verboseLog("ExperienceUtils", "intentForUri is Avaliable");
                            }
                        }
                    }

                    if (!canStart) {
                        Intent intentForAction = new Intent();
                        if (action != null && !action.equals("")) {
                            intentForAction.setAction(action);
                        }
                        if (category != null && !category.equals("")) {
                            intentForAction.addCategory(category);
                        }
                        if (packageName != null && !packageName.equals("")) {
                            intentForAction.setPackage(packageName);
                        }
                        if (action != null && !action.equals("")) {
                            if (IntentUtils.isActivityAvailable(context, intentForAction)) {
                                canStart = true;
                                SystemCompatUtils.verboseLog("ExperienceUtils", "intentForAction is Avaliable");
                            }
                        }
                        if (!canStart) {
                            Intent intentForComponent = new Intent();
                            if (packageName != null && !packageName.equals("")) {
                                intentForComponent.setPackage(packageName);
                            }
                            if (componentName != null && !componentName.equals("") && (packageName != null && !packageName.equals(""))) {
                                ComponentName cn = new ComponentName(packageName, componentName);
                                intentForComponent.setComponent(cn);
                            }
                            if (IntentUtils.isActivityAvailable(context, intentForComponent)) {
                                canStart = true;
                                SystemCompatUtils.verboseLog("ExperienceUtils", "intentForComponent is Avaliable");
                            }
                        }
                    }

                    return canStart;
                } else {
                    return false;
                }

            // Card locating needs three conditions together: a meta-data flag on each of two fixed
            // packages and a system setting. A missing package makes getApplicationInfo throw
            // NameNotFoundException, which is caught below, so the result is false.
            case "3":
                boolean isLauncherSupport = false;
                boolean isHiboardSupport = false;
                try {
                    PackageManager pm = context.getPackageManager();
                    ApplicationInfo appInfo;
                    // metaData is null when the package declares no meta-data, and getBoolean
                    // returns false for an absent key, so either case leaves the support flag
                    // false.
                    appInfo = pm.getApplicationInfo("com.evmerel.launcher2", PackageManager.GET_META_DATA);
                    if (appInfo != null && appInfo.metaData != null) {
                        isLauncherSupport = appInfo.metaData.getBoolean("vivo.launcher.suport.moveto.hiboard");
                    }
                    appInfo = pm.getApplicationInfo("com.vivo.hiboard", PackageManager.GET_META_DATA);
                    if (appInfo != null && appInfo.metaData != null) {
                        isHiboardSupport = appInfo.metaData.getBoolean("vivo.hiboard.support.cardlocate");
                    }
                    ContentResolver contentResolver = context.getContentResolver();
                    if (contentResolver != null) {
                        // An unset setting reads as 1 through the default argument, so the feature
                        // counts as enabled unless the setting is explicitly a value other than 1.
                        boolean isHiboardOpen = Settings.System.getInt(contentResolver, "hiboard_enabled", 1) == 1;

                        SystemCompatUtils.verboseLog("IntentUtils",
                                "isLaucherSupport = " + isLauncherSupport + " isHiboardSupport =" + isHiboardSupport);

                        if (isLauncherSupport && isHiboardSupport && isHiboardOpen) {
                            return true;
                        }
                    }
                } catch (Exception e) {
                    SystemCompatUtils.errorLog("IntentUtils", e.getMessage());
                }
                return false;
            default:
                break;
        }
        return false;
    }

    /**
     * Starts the target for the given type and returns whether the attempt went through; callers
     * normally run isIntentAvailable with the same type first. The "0" and "3" branches call
     * intentInfo methods without a null check, while "1" and "2" return false for a null
     * intentInfo.
     */
    public static boolean launchIntent(Context context, IntentInfo intentInfo, String type) {
        switch (type) {
            // The photo-edit case opens the cached image for editing in the fixed gallery package;
            // it returns false when the file URI is empty, the hashed cache file is missing, or
            // the start attempt fails.
            case "0":
                if (TextUtils.equals(intentInfo.getAction(), "com.vivo.Tips.EDIT") &&
                        TextUtils.equals(intentInfo.getPackageName(), "com.vivo.gallery")) {
                    String uri = intentInfo.getFileUri();
                    boolean photoEditStartCheckRes = false;
                    if (!TextUtils.isEmpty(uri)) {
                        File file = new File(ImageCache.SingletonHolder.INSTANCE.cacheDir, AppUtils.sha256Base36(uri));
                        if (file.exists()) {
                            // The save path comes from an SDK string resource and is passed as an
                            // extra for the receiving editor.
                            String savePath = context.getResources().getString(R.string.tips_sdk_alums_save_path);
                            String authority = TipsSdk.getInstance().getAppContext().getPackageName() + ".sdk.FileProvider";
                            Uri shareUri = FileProvider.getUriForFile(context, authority, file);
                            Intent photoEditIntent = new Intent("android.intent.action.EDIT");
                            photoEditIntent.setPackage("com.vivo.gallery");
                            photoEditIntent.putExtra("fromPackage", "com.vivo.Tips");
                            photoEditIntent.putExtra("savepath", savePath);
                            // setFlags replaces all flags, so it must come before the addFlags
                            // call on the next line; reversing the order would drop the read grant
                            // the editor needs for the content URI.
                            photoEditIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            photoEditIntent.setDataAndType(shareUri, "image/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            photoEditStartCheckRes = IntentUtils.tryStartActivity(context, photoEditIntent);
                        }
                    }
                    return photoEditStartCheckRes;
                }

                // The general activity path does not test isAvailable; it picks the first usable
                // intent from the URI, action and component and starts it.
                String action = intentInfo.getAction();
                String category = intentInfo.getCategory();
                String packageName = intentInfo.getPackageName();
                String componentName = intentInfo.getComponentName();
                String uri = intentInfo.getIntentUri();
                // When DeviceUtils.isOverseas reports false, each started intent gets
                // FLAG_ACTIVITY_NEW_TASK; otherwise the intent is started without it.
                boolean isOverSea = DeviceUtils.isOverseas();
                Intent uriIntent = null;
                try {
                    if (!TextUtils.isEmpty(uri)) {
                        uriIntent = parseContentIntent(uri);
                    }
                } catch (URISyntaxException e) {
                    SystemCompatUtils.errorLog("ExperienceUtils", "e = " + e.getMessage());
                }

                boolean ret = false;
                try {
                    Intent intentForAction = new Intent();
                    if (action != null && !action.equals("")) {
                        intentForAction.setAction(action);
                    }
                    if (category != null && !category.equals("")) {
                        intentForAction.addCategory(category);
                    }
                    if (packageName != null && !packageName.equals("")) {
                        intentForAction.setPackage(packageName);
                    }

                    // The parsed URI intent is preferred when it resolves, and the configured
                    // package is then forced onto it so the launch stays within that package.
                    if (uriIntent != null && IntentUtils.isActivityAvailable(context, uriIntent)) {
                        uriIntent.putExtra("fromPkg", "com.vivo.Tips");
                        if (packageName != null && !packageName.equals("")) {
                            uriIntent.setPackage(packageName);
                        }
                        if (!isOverSea) {
                            uriIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        SystemCompatUtils.verboseLog("ExperienceUtils", "startActivity with intentForExtra");
                        ret = IntentUtils.tryStartActivity(context, uriIntent);
                    } else if (IntentUtils.isActivityAvailable(context, intentForAction) && action != null && !action.equals("")) {
                        intentForAction.putExtra("fromPkg", "com.vivo.Tips");
                        if (!isOverSea) {
                            intentForAction.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        SystemCompatUtils.verboseLog("ExperienceUtils", "startActivity with intentForAction");
                        ret = IntentUtils.tryStartActivity(context, intentForAction);
                    } else {
                        // The last resort is started without a resolvability check; its success
                        // depends only on what tryStartActivity returns.
                        Intent intentForComponent = new Intent();
                        if (packageName != null && !packageName.equals("")) {
                            intentForComponent.setPackage(packageName);
                        }
                        if (componentName != null && !componentName.equals("") && (packageName != null && !packageName.equals(""))) {
                            ComponentName cn = new ComponentName(packageName, componentName);
                            intentForComponent.setComponent(cn);
                        }
                        intentForComponent.putExtra("fromPkg", "com.vivo.Tips");
                        if (!isOverSea) {
                            intentForComponent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        SystemCompatUtils.verboseLog("ExperienceUtils", "startActivity with intentForComponent");
                        ret = IntentUtils.tryStartActivity(context, intentForComponent);
                    }

                } catch (Exception e) {
                    SystemCompatUtils.errorLog("ExperienceUtils", "e = " + e.getMessage());
                }
                return ret;
            // Broadcast launch sends at most one broadcast, preferring the parsed URI intent and
            // then the action intent, both accepted either when resolvable or when the package
            // equals the fixed package name.
            case "1":
                if (intentInfo != null) {
                    String broadcastIntentExtra = intentInfo.getIntentUri();
                    String broadcastPkgName = intentInfo.getPackageName();
                    String broadcastAction = intentInfo.getAction();
                    Intent broadcastIntentForExtra = null;
                    try {
                        if (!TextUtils.isEmpty(broadcastIntentExtra)) {
                            broadcastIntentForExtra = parseContentIntent(broadcastIntentExtra);
                        }
                    } catch (URISyntaxException e) {
                        SystemCompatUtils.errorLog("ExperienceUtils", "e = " + e.getMessage());
                    }

                    try {
                        Intent intentForAction = new Intent();
                        if (broadcastAction != null && !broadcastAction.equals("")) {
                            intentForAction.setAction(broadcastAction);
                        }
                        if (broadcastPkgName != null && !broadcastPkgName.equals("")) {
                            intentForAction.setPackage(broadcastPkgName);
                        }

                        // The "from" extra and the package override are applied to the parsed
                        // intent only after it is chosen, so the resolvability check sees the
                        // intent exactly as parsed.
                        if (broadcastIntentForExtra != null && (IntentUtils.isBroadcastAvailable(context, broadcastIntentForExtra) || TextUtils.equals("com.vivo.Tips", broadcastPkgName))) {
                            broadcastIntentForExtra.putExtra("from", "com.vivo.Tips");
                            if (broadcastPkgName != null && !broadcastPkgName.equals("")) {
                                broadcastIntentForExtra.setPackage(broadcastPkgName);
                            }
                            context.sendBroadcast(broadcastIntentForExtra);
                            SystemCompatUtils.verboseLog("ExperienceUtils", "intentForExtra");
                        } else if ((IntentUtils.isBroadcastAvailable(context, intentForAction) || TextUtils.equals("com.vivo.Tips", broadcastPkgName)) && broadcastAction != null && !broadcastAction.equals("")) {
                            intentForAction.putExtra("from", "com.vivo.Tips");
                            context.sendBroadcast(intentForAction);
                            SystemCompatUtils.verboseLog("ExperienceUtils", " intentForAction");
                        }
                        // Returns true once this block finishes without an exception, whether or
                        // not either condition above sent a broadcast.
                        return true;
                    } catch (Exception e) {
                        SystemCompatUtils.errorLog("ExperienceUtils", "e = " + e.getMessage());
                    }
                }
                return false;
            // Service launch mirrors the activity order (URI, action, component) but calls
            // startService, which can throw SecurityException or, on newer platform versions,
            // IllegalStateException for background starts; both end in false.
            case "2":
                if (intentInfo != null) {
                    String svcAction = intentInfo.getAction();
                    String svcPackageName = intentInfo.getPackageName();
                    String svcComponentName = intentInfo.getComponentName();
                    String svcIntentExtra = intentInfo.getIntentUri();

                    Intent svcIntentForExtra = null;
                    try {
                        if (!TextUtils.isEmpty(svcIntentExtra)) {
                            svcIntentForExtra = parseContentIntent(svcIntentExtra);
                        }
                    } catch (URISyntaxException e) {
                        SystemCompatUtils.errorLog("ExperienceUtils", "e = " + e.getMessage());
                    }

                    try {
                        Intent intentForAction = new Intent();
                        if (svcAction != null && !svcAction.equals("")) {
                            intentForAction.setAction(svcAction);
                        }
                        if (svcPackageName != null && !svcPackageName.equals("")) {
                            intentForAction.setPackage(svcPackageName);
                        }
                        if (svcIntentForExtra != null && IntentUtils.isServiceAvailable(context, svcIntentForExtra)) {
                            svcIntentForExtra.putExtra("from", "com.vivo.Tips");
                            if (svcPackageName != null && !svcPackageName.equals("")) {
                                svcIntentForExtra.setPackage(svcPackageName);
                            }
                            context.startService(svcIntentForExtra);
                            SystemCompatUtils.verboseLog("ExperienceUtils", "startService with intentForExtra");
                        } else if (IntentUtils.isServiceAvailable(context, intentForAction) && svcAction != null && !svcAction.equals("")) {
                            intentForAction.putExtra("from", "com.vivo.Tips");
                            context.startService(intentForAction);
                            SystemCompatUtils.verboseLog("ExperienceUtils", "startService with intentForAction");
                        } else {
                            // Like the activity path, the component intent is started without a
                            // resolvability check.
                            Intent intentForComponent = new Intent();
                            if (svcPackageName != null && !svcPackageName.equals("")) {
                                intentForComponent.setPackage(svcPackageName);
                            }
                            if (svcComponentName != null && !svcComponentName.equals("") && (svcPackageName != null && !svcPackageName.equals(""))) {
                                ComponentName cn = new ComponentName(svcPackageName, svcComponentName);
                                intentForComponent.setComponent(cn);
                            }
                            intentForComponent.putExtra("from", "com.vivo.Tips");
                            context.startService(intentForComponent);
                            SystemCompatUtils.verboseLog("ExperienceUtils", "startService with intentForComponent");
                        }
                        // true means startService was called without an exception, not that the
                        // service ran.
                        return true;
                    } catch (SecurityException e) {
                        SystemCompatUtils.errorLog("ExperienceUtils", "e = " + e.getMessage());
                    } catch (Exception e) {
                        SystemCompatUtils.errorLog("ExperienceUtils", "e = " + e.getMessage());
                    }
                }
                return false;
            // The intent URI must carry an int "card_type" extra; without it cardId is -1 and the
            // provider query looks for type -1.
            case "3":
                String hiboardIntentUri = intentInfo.getIntentUri();
                Intent cardIntent = null;
                try {
                    if (!TextUtils.isEmpty(hiboardIntentUri)) {
                        cardIntent = parseContentIntent(hiboardIntentUri);
                    }
                } catch (URISyntaxException e) {
                    SystemCompatUtils.errorLog("ExperienceUtils", "e = " + e.getMessage());
                }
                if (cardIntent != null) {
                    int cardId = cardIntent.getIntExtra("card_type", -1);
                    SystemCompatUtils.verboseLog("ExperienceUtils", "card id = " + cardId);
                    ContentResolver contentResolver = context.getContentResolver();
                    Uri cardsUri = Uri.parse("content://com.vivo.hiboard/cards");
                    // Look up whether the card is already present on the hiboard
                    boolean isCardExist = false;
                    Cursor cursor = null;
                    try {
                        // Queries the card provider for rows whose type equals the card id; a null
                        // cursor, an empty result or any query exception all count as the card
                        // being absent.
                        cursor = contentResolver.query(cardsUri, null, "type=?",
                                new String[]{String.valueOf(cardId)}, null);
                        isCardExist = cursor != null && cursor.getCount() > 0;
                    } catch (Exception e) {
                        SystemCompatUtils.errorLog("ExperienceUtils", "e = " + e.getMessage());
                    } finally {
                        if (cursor != null) {
                            // Closed in finally so the cursor is released even when getCount or
                            // the query throws.
                            cursor.close();
                        }
                    }
                    SystemCompatUtils.verboseLog("ExperienceUtils", "isHiboardCardIsExist = " + isCardExist);
                    // An existing card is located by broadcasting the parsed intent itself, and
                    // that counts as success with no further check.
                    if (isCardExist) {
                        context.sendBroadcast(cardIntent);
                        return true;
                    }
                    // Otherwise a details URI is built by appending the card id, so card id 7
                    // gives a URI ending in /details/7, and an activity in the card package is
                    // started with it.
                    String detailUri = "vivocard://details/" + cardId;
                    try {
                        Intent detailIntent = Intent.parseUri(detailUri, 0);
                        detailIntent.setPackage("com.vivo.hiboard");
                        detailIntent.putExtra("come_from", "com.vivo.Tips");
                        return IntentUtils.tryStartActivity(context, detailIntent);
                    } catch (URISyntaxException e) {
                        // an unparsable details uri means the card cannot be opened
                    }
                }
                return false;
            default:
                return false;
        }
    }

    /**
     * Every intent built from a content string passes through here before it is checked or
     * launched. URISyntaxException from parsing reaches the caller, which logs it and goes on to
     * the fallbacks. Surrounding whitespace is trimmed first, so a URI padded with spaces or
     * newlines still parses.
     */
    private static Intent parseContentIntent(String uri) throws URISyntaxException {
        Intent intent = Intent.parseUri(uri.trim(), 0);
        // Clearing the selector makes resolution use this intent's own action, package and
        // component, matching what the availability checks look at.
        intent.setSelector(null);
        int grantFlags = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION;
        // Removes the read, write, persistable and prefix URI grant flags and keeps the other
        // flags, so an intent parsed from content never passes URI permissions to the component it
        // starts.
        intent.setFlags(intent.getFlags() & ~grantFlags);
        return intent;
    }
}
