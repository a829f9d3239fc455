/*
 * Gathers unrelated static helpers used across the app: leveled logging, reflective calls into
 * hidden platform methods, view-class checks, color math, query parsing, event reporting and
 * selection of a device-identifier provider. Several static fields carry state between calls.
 * logLevel gates the Log-based methods, and reflected Method objects are looked up once and
 * reused. collectDataWithMessage and getRomAdapter fill their own caches on first use. Instances
 * also act as a Glide GIF encoder and as a disk cache whose put, get, delete and clear keep
 * nothing.
 */
package app.logging;

import android.app.Activity;
import android.app.Application;
import android.app.FragmentManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.input.InputManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.ImageButton;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.manager.RequestManagerFragment;
import com.velridor.self.plugin.downloader.entity.DownloadStatus;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.resmap.bridge.ContextBridge;
import com.torviria.widget.smartrefresh.R;

import app.oaid.OAIDRequester;
import app.dimen.BreakPointInfo;
import app.util2.AppUtils;
import bitmaputil.ByteBufferFileWriter;
import bitmaputil.CommonUtils;
import com.vivo.common.util.GlideRequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import romadapter.AsusRomAdapter;
import romadapter.BaseRomAdapter;
import romadapter.CoolpadRomAdapter;
import romadapter.FallbackRomAdapter;
import romadapter.FreemeRomAdapter;
import romadapter.GlobalRomAdapter;
import romadapter.HonorRomAdapter;
import romadapter.HuaweiRomAdapter;
import romadapter.LenovoRomAdapter;
import romadapter.NubiaRomAdapter;
import romadapter.OppoRomAdapter;
import romadapter.SamsungRomAdapter;
import romadapter.UiVersionRomAdapter;
import romadapter.VivoRomAdapter;
import romadapter.XiaomiRomAdapter;
import deviceid.PrizeRomAdapter;
import hover.HoverLog;
import app.locator.ServiceLocator;
import security.SecurityStorage;
import data.DataStore;
import romsupport.MeizuRomAdapter;
import breakpoint.BreakPoint;
import download.DownloadTaskInfo;
import collect.DataCollector2;
import factory.ComponentFactory;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import vivo.util.VLog;

/**
 * Instances are needed only for the interface methods; every other member is static. As a
 * DiskCache it stores nothing: get returns null for every key, so each lookup is a miss.
 */
public class SystemCompatUtils implements GifEncoderCallback,ResourceEncoder,ComponentFactory,DiskCache {
    /**
     * Prepended, with a colon and a space, to every message sent through errorVLog, warnVLog and
     * infoVLog; it stays "Unknown" until assigned.
     */
    public static String logPrefix = "Unknown";
    /**
     * Filled once by collectDataWithMessage and reused as the p_n value of later reports; while
     * empty, the next report recomputes it.
     */
    public static String packageShortName = "";
    /**
     * Cached by setPointerIconType after its first successful lookup and null until then, so a
     * failed lookup is retried on the next call.
     */
    public static Method setPointerIconTypeMethod;
    public static WeakReference weakContextRef;
    /**
     * Threshold for the Log-based helpers: verbose needs at least 1, debug 2, info 3 and error 5.
     * Left at its default of 0 it silences all of them; at 3, verbose, debug and info print but
     * errors still do not.
     */
    public static int logLevel;

    /**
     * Fetched lazily by collectDataWithMessage from the context it is given, then kept for every
     * later report.
     */
    public static PowerManager powerManager;
    /**
     * Follows the same caching rule as setPointerIconTypeMethod and is used by
     * setInterceptPointerIcon.
     */
    public static Method interceptPointerIconMethod;
    
    
    /**
     * Formats frames the way a printed stack trace does, one "    at frame" line per element, each
     * ending in a newline; an empty array yields an empty string.
     */
    public static String stackTraceToString(StackTraceElement[] stackTraceElements) {
        StringBuilder sb = new StringBuilder();
        for (StackTraceElement element : stackTraceElements) {
            sb.append("    at ");
            sb.append(element.toString());
            sb.append("\n");
        }
        return sb.toString();
    }

    @Override
    public void put(Key resetBitmap, DiskCache.Writer borderType) {
        
    }

    @Override
    public void delete(Key key) {
    }

    @Override
    public void clear() {
    }

    /**
     * Account id 0 takes the full reset: the storage update, clearing the cached config, removing
     * the alias preference, then resetting the security storage and setting its token and user id
     * empty. Any other value only performs the storage update. Both branches call update on the
     * locator's storage with an empty string.
     */
    @Override
    public void onAccountChange(int i) {
        ServiceLocator instance = ServiceLocator.InstanceHolder.INSTANCE;
        if (i == 0) {
            DataStore appStorage = instance.storage;
            appStorage.update("");
            AppConfigManager.getInstance().config = null;
            ((SecurityStorage) instance.getNetworkRepo()).preferences.remove("APP_ALIAS");
            SecurityStorage securityStorage = (SecurityStorage) appStorage.securityStorage;
            securityStorage.reset();
            securityStorage.setToken("");
            securityStorage.setUserId("");
            return;
        }
        instance.storage.update("");
    }

    @Override
    public EncodeStrategy getEncodeStrategy(Options encodeOptions) {
        return EncodeStrategy.SOURCE;
    }

    @Override
    public boolean encode(Object o, File file, Options encodeOptions) {
        boolean encoded;
        Resource resource = (Resource) o;
        GifDrawable gifDrawableResource = (GifDrawable) resource.get();
        try {
            ByteBufferFileWriter.writeToFile(gifDrawableResource.getBuffer(), file);
            encoded = true;
        } catch (IOException e) {
            // Priority 5 is Log.WARN, so the warning prints only when the tag is loggable at that
            // level; false is returned either way.
            if (Log.isLoggable("GifEncoder", 5)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e);
            }
            encoded = false;
        }
        return encoded;
    }

    @Override
    public File get(Key resetBitmap) {
        return null;
    }

    @Override
    public BreakPointInfo createComponent(int id, BreakPoint unused) {
        return null;
    }

    /**
     * Holds the provider chosen by getRomAdapter; once set, later calls return it without
     * repeating detection, even when a different Application is passed.
     */
    public static OAIDRequester romAdapter;
    
    
    
    /**
     * Picks the overseas or domestic dimension, then on style-16 ROMs passes it through the
     * font-size limit helper with 4 overseas or 5 otherwise, rounding the float result back to
     * whole pixels. getRefreshProgressHeight follows the same steps with the height dimensions.
     */
    public static int getRefreshProgressSize(Context context){
        int progressSize = 0;
        if(VReflectionUtils.isOverSeas()){
            progressSize = context.getResources().getDimensionPixelSize(R.dimen.torviria_vsmartrefresh_progress_size_vos7_0);
        }else{
            progressSize = context.getResources().getDimensionPixelSize(R.dimen.torviria_vsmartrefresh_progress_size);
        }
        if(VRomVersionUtils.isDomesticStyle16(context)){
            progressSize = Math.round(VFontSizeLimitUtils.getFontSizeIfNeeded(context, progressSize,VReflectionUtils.isOverSeas() ? 4 : 5));
        }
        return progressSize;
    }
    
    
    /**
     * Unlike the two progress helpers, this height is not passed through the font-size limit.
     */
    public static int getRefreshHeight(Context context){
        return context.getResources().getDimensionPixelSize(VReflectionUtils.isOverSeas() ? R.dimen.torviria_vsmartrefresh_height_vos7_0 : R.dimen.torviria_vsmartrefresh_height);
    }
    
    
    public static int getRefreshProgressHeight(Context context){
        int progressHeight=0;
        if(VReflectionUtils.isOverSeas()){
            progressHeight = context.getResources().getDimensionPixelSize(R.dimen.torviria_vsmartrefresh_progress_height_vos7_0);         
        }else{
            progressHeight = context.getResources().getDimensionPixelSize(R.dimen.torviria_vsmartrefresh_progress_height);
        }    
        if(VRomVersionUtils.isDomesticStyle16(context)){
            progressHeight = Math.round(VFontSizeLimitUtils.getFontSizeIfNeeded(context, progressHeight,VReflectionUtils.isOverSeas() ? 4 : 5));
        }
        return progressHeight;
        
    }

    /**
     * Resource ids 0 and 1 return the default without touching resources; a missing id or any
     * other exception from the lookup also yields the default.
     */
    public static int getColorOrDefault(Context context, int resId, int defaultValue) {
        if (context == null)
            return defaultValue;
        if (resId == 0 || resId == 1) return defaultValue;
        try {
            return context.getResources().getColor(resId);
        } catch (Exception e) {
        }
        return defaultValue;

    }
    
    
    /**
     * Calls the hidden ViewGroup method reflectively on each call, with no caching; a failed
     * lookup or call is logged and returns null, the same result as having no hovered child.
     */
    public static View getFirstHoverChild(ViewGroup viewGroup){
        String cls = "android.view.ViewGroup";
        Object obj = null;
        try {
            Class<?> cl = Class.forName(cls);
            Method method = cl.getDeclaredMethod("getFirstHoverChild");
            method.setAccessible(true);
            obj =  method.invoke(viewGroup);
        } catch (Exception e) {
            HoverLog.logError(e.toString());
        }

        if(obj != null) {
            return (View)obj;
        }
        return null;
    }
    
    /**
     * Reads a property through the hidden SystemProperties.get; since that method is static, the
     * receiver passed to invoke is ignored. Any reflection failure leaves the supplied default as
     * the result.
     */
    public static String getSystemProperty(String key, String defaultValue) {
        String value = defaultValue;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            value = (String)(get.invoke(c, key, defaultValue));
        } catch (Exception e) {

        }
        return value;
    }
    
    
    /**
     * The first successful call resolves and caches the hidden method. Throwable rather than
     * Exception is caught, so linkage errors are also logged and swallowed.
     */
    public static void setInterceptPointerIcon(ViewGroup vg,boolean intercept){
        try{
            if(interceptPointerIconMethod == null) {
                String cls = "android.view.ViewGroup";
                Class<?> forName = Class.forName(cls);
                interceptPointerIconMethod = forName.getDeclaredMethod("interceptPointerIcon", boolean.class);
                interceptPointerIconMethod.setAccessible(true);
            }
            interceptPointerIconMethod.invoke(vg, intercept);
        }catch (Throwable e){
            HoverLog.logError(e.toString());
        }

    }


    /**
     * getDeclaredMethod searches only clsName itself, not its superclasses, and the method must
     * take exactly paramClass. Nothing is cached, so every call repeats the lookup; failures are
     * logged and the target's return value is discarded.
     */
    public static void invokeMethod(String clsName, String methodName, Class paramClass,Object target,Object param){
        try{
             Class<?> clazz = Class.forName(clsName);
              Method method = clazz.getDeclaredMethod(methodName, paramClass);
              method.setAccessible(true);
              method.invoke(target, param); 
        }catch (Exception e){
            HoverLog.logError(e.toString());
        }

    }
    
    
    
    /**
     * Matches the exact class name, so subclasses of that class return false, and the ViewGroup
     * test rejects other views before any name comparison. The other single-name checks below work
     * the same way.
     */
    public static boolean isActionMenuViewInternal(View child) {
        if(child instanceof ViewGroup) {
            String activityChooserViewClassName = "androidx.appcompat.widget.ActionMenuViewInternal";
            if (activityChooserViewClassName.equals(child.getClass().getName())) {
                return true;
            }
        }
        return false;
    }


    public static boolean isAppCompatImageButton(View child) {
        if(child instanceof ImageButton) {
            String activityChooserViewClassName = "androidx.appcompat.widget.AppCompatImageButton";
            if (activityChooserViewClassName.equals(child.getClass().getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Also accepts a view whose direct superclass has one of the two names, but not more distant
     * ancestors; a subclass of a subclass of the title view returns false.
     */
    public static boolean isVivoTitleView(View view) {
        if (!(view instanceof ViewGroup)) {
            return false;
        } else {
            String vClass = view.getClass().getName();
            String vSuperClass = view.getClass().getSuperclass() != null ? view.getClass().getSuperclass().getName() : null;
         if ("com.vivo.common.BbkTitleView".equals(vClass) || "com.vivo.vivotitleview.BbkTitleView".equals(vClass) || "com.vivo.common.BbkTitleView".equals(vSuperClass) || "com.vivo.vivotitleview.BbkTitleView".equals(vSuperClass)) {
                return true;
            } else {
                return false;
            }
        }
    }
    
    public static boolean isEmptySequence(CharSequence charSequence) {
        return charSequence == null || charSequence.length() == 0;
    }
    
    
    /**
     * True only for content URIs whose authority is the MediaStore authority; null URIs and file
     * URIs give false.
     */
    public static boolean isMediaUri(Uri uri) {
        return uri != null && "content".equals(uri.getScheme()) && MediaStore.AUTHORITY.equals(uri.getAuthority());
    }
    
    public static boolean isVToolbar(View child) {
        if(child instanceof ViewGroup) {
            String activityChooserViewClassName = "com.torviria.widget.sidenavigation.widget.VToolbar";
            if (activityChooserViewClassName.equals(child.getClass().getName())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isVToolbarInternal(View child) {
        if(child instanceof ViewGroup) {
            String activityChooserViewClassName = "androidx.appcompat.widget.VToolbarInternal";
            if (activityChooserViewClassName.equals(child.getClass().getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Logs each ViewGroup's class name at debug level before comparing, so every call on a
     * ViewGroup produces a log line.
     */
    public static boolean isVivoToolbar(View child) {
        if(child instanceof ViewGroup) {
            HoverLog.logDebug("name = "+child.getClass().getName());
            String activityChooserViewClassName = "com.vivo.widget.title.widget.VivoToolbar";
            if (activityChooserViewClassName.equals(child.getClass().getName())) {
                return true;
            }
        }
        return false;
    }

    public static void errorVLog(String tag, String msg) {
        VLog.e(tag, logPrefix + ": " + msg);
    }

    public static void warnVLog(String msg) {
        VLog.w("SecurityKey", logPrefix + ": " + msg);
    }

    public static void infoVLog(String msg) {
        VLog.i("SecurityKey", logPrefix + ": " +msg);
    }
    
    /**
     * Unlike the other VLog helpers, it adds no logPrefix and prints only while the debug flag is
     * on.
     */
    public static void debugVLog(String tag, String msg) {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(tag, msg);
        }
    }

    /**
     * Looks up a public setNightMode(int), including inherited ones, on className and calls it on
     * target with 0. A missing class or method, or a target that is not of that class, is silently
     * ignored.
     */
    public static void setNightMode(Object target, String className) {
        Method declaredMethod = null;
        try {
            declaredMethod = Class.forName(className).getMethod("setNightMode", int.class);
        } catch (Exception ignored) {
        }
        if (declaredMethod != null) {
            try {
                declaredMethod.invoke(target, 0);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Uses the same lazy lookup and caching as setInterceptPointerIcon, keeping the Method in
     * setPointerIconTypeMethod.
     */
    public static void setPointerIconType(InputManager inputManager, int iconType) {
        try{
            if (setPointerIconTypeMethod == null) {
                String className = "android.hardware.input.InputManager";
                Class<?> forName = Class.forName(className);
                setPointerIconTypeMethod = forName.getDeclaredMethod("setPointerIconType", int.class);
                setPointerIconTypeMethod.setAccessible(true);
            }
            setPointerIconTypeMethod.invoke(inputManager, iconType);
        }catch (Throwable e){
            HoverLog.logError(e.toString());
        }

    }

    /**
     * Requires both accessibility and touch exploration to be on; a null service from the bridge
     * gives false.
     */
    public static boolean isAccessibilityTouchEnabled(ContextBridge contextBridge) {
        boolean enabled = false;
        AccessibilityManager accessibilityManager = (AccessibilityManager) contextBridge.getSystemService("accessibility");
        if (accessibilityManager != null && accessibilityManager.isEnabled() && accessibilityManager.isTouchExplorationEnabled()) {
            enabled = true;
        }
        return enabled;
    }


    /**
     * Each Log-based helper prefixes its tag with _V_lib_tips_ and prints only when logLevel
     * reaches that helper's threshold.
     */
    public static void debugLog(String tagName, String format) {
        if(logLevel < 2) {

        } else {
            Log.d("_V_lib_tips_" + tagName, format);
        }
    }
    
    /**
     * Backslash is escaped first, so the backslashes added for later characters are not escaped
     * again; for example, a.b becomes a\.b and $1 becomes \$1. Null or empty input is returned
     * unchanged.
     */
    public static String escapeRegex(String str) {
        if (!TextUtils.isEmpty(str)) {
            for (String special : new String[]{"\\", "$", "(", ")", "*", "+", ".", "[", "]", "?", "^", "{", "}", "|"}) {
                if (str.contains(special)) {
                    str = str.replace(special, "\\" + special);
                }
            }
        }
        return str;
    }
    
    /**
     * Splits the raw query on ampersands, and each piece on its first equals sign, then decodes
     * names and values. For a=1&b&=x it maps a to 1 and b to an empty string, and skips the piece
     * with an empty name. A repeated name keeps its first position but takes the last value. A
     * query that is absent or empty yields an empty map, and the result cannot be modified.
     */
    public static Map parseQueryParams(Uri uri) {
        String encodedQuery = uri.getEncodedQuery();
        if (encodedQuery == null) {
            return Collections.emptyMap();
        }
        Map map = new LinkedHashMap();
        int i = 0;
        do {
            int ampIndex = encodedQuery.indexOf('&', i);
            if (ampIndex == -1) {
                ampIndex = encodedQuery.length();
            }
            int equalsIndex = encodedQuery.indexOf('=', i);
            // An equals sign beyond the current ampersand belongs to a later pair, so the name
            // runs up to the ampersand and the value is empty.
            if (equalsIndex > ampIndex || equalsIndex == -1) {
                equalsIndex = ampIndex;
            }
            String name = encodedQuery.substring(i, equalsIndex);
            if (!TextUtils.isEmpty(name)) {
                String decode = Uri.decode(equalsIndex == ampIndex ? "" : encodedQuery.substring(equalsIndex + 1, ampIndex));
                map.put(Uri.decode(name), decode);
                // Both branches move past the ampersand; after the last pair, i exceeds the length
                // and the loop ends.
                i = ampIndex + 1;
            } else {
                i = ampIndex + 1;
            }
        } while (i < encodedQuery.length());
        return Collections.unmodifiableMap(map);
    }

    public static GlideRequestManager getRequestManager(View view) {
        // Glide's own retriever walks from the view to its fragment or activity, or to the
        // application context off the main thread or without a host activity.
        return (GlideRequestManager) Glide.with(view);
    }


    /**
     * Maps a primitive type to its wrapper, for example int.class to Integer.class and void to
     * Void.class; any other class, wrappers included, comes back unchanged.
     */
    public static Class wrapPrimitiveClass(Class cls) {
        return cls == Integer.TYPE ? Integer.class : cls == Float.TYPE ? Float.class : cls == Byte.TYPE ? Byte.class : cls == Double.TYPE ? Double.class : cls == Long.TYPE ? Long.class : cls == Character.TYPE ? Character.class : cls == Boolean.TYPE ? Boolean.class : cls == Short.TYPE ? Short.class : cls == Void.TYPE ? Void.class : cls;
    }

    public static void verboseLog(String tagName, String format) {
        if(logLevel < 1) {

        } else {
            Log.v("_V_lib_tips_" + tagName, format);
        }
    }
    
    
     /**
      * Standard sRGB decoding of a 0..1 channel: values up to 0.04045 use the linear segment and
      * larger ones the 2.4 power curve, so 0.5 becomes about 0.214. toSrgb is the inverse mapping.
      */
     public static float toLinear(float f) {
        if (f <= 0.04045f) {
            return f / 12.92f;
        }
        return (float) Math.pow((f + 0.055f) / 1.055f, 2.4000000953674316d);
    }

    public static float toSrgb(float f) {
        if (f <= 0.0031308f) {
            return f * 12.92f;
        }
        return (float) (Math.pow(f, 0.4166666567325592d) * 1.0549999475479126d - 0.054999999701976776d);
    }
    
    /**
     * Formats today's date as eight digits (year, month, day) with no separators; a formatting
     * failure returns an empty string.
     */
    public static String getDateString() {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
            return simpleDateFormat.format(new Date());
        } catch (Exception e) {
            return "";
        }
    }
    
    /**
     * Sends the same event fields with an empty message.
     */
    public static void collectData(Context context, int type, int count, int eventId, int errorCode) {
        collectDataWithMessage(context, type, count, eventId, errorCode, "");
    }
    
    public static void errorLog(String tagName, String format) {
        if(logLevel < 5) {

        } else {
            Log.e("_V_lib_tips_" + tagName, format);
        }
    }
    
    /**
     * Missing permissions are logged but do not stop the report; the check result is passed to the
     * collector as its first argument. The package short name and SDK name are computed on the
     * first report that has a collector, then kept in static fields. Each report carries package,
     * type, screen state as 1 or 0, error code, count, SDK name and message, with the event id as
     * a string and the current time as both timestamps. Any exception is logged instead of thrown.
     */
    public static void collectDataWithMessage(Context context, int type, int count, int eventId, int errorCode, String message) {
        String screenOn;
        boolean hasPermission;
        try {
            // checkCallingOrSelfPermission returns 0 for PERMISSION_GRANTED, so both permissions
            // must be granted for the flag to be true.
            if (context == null || context.checkCallingOrSelfPermission("com.evmerel.iqoo.logsystem.permission.READ_DATA") != 0 || context.checkCallingOrSelfPermission("com.evmerel.iqoo.logsystem.permission.WRITE_DATA") != 0) {
                errorVLog("SecurityKey", "check collect data permisson: PERMISSION_DENIED");
                hasPermission = false;
            } else {
                hasPermission = true;
            }
            DataCollector2 collector = DataCollector2.getInstance(context);
            HashMap hashMap = new HashMap();
            if (collector != null) {
                if (TextUtils.isEmpty(packageShortName)) {
                    String packageName = context.getPackageName();
                    if (packageName != null && !TextUtils.isEmpty(packageName)) {
                        // Keeps the text after the last dot, so com.example.app gives app; a name
                        // without dots is used whole.
                        int lastIndexOf = packageName.lastIndexOf(46);
                        if (lastIndexOf != -1) {
                            packageName = packageName.substring(lastIndexOf + 1);
                        }
                    } else {
                        packageName = "unknown";
                    }
                    // Names longer than 16 characters are cut to their first 15, while a name of
                    // exactly 16 is kept as is.
                    packageShortName = packageName.length() > 16 ? packageName.substring(0, 15) : packageName;
                }
                hashMap.put("p_n", packageShortName);
                hashMap.put("type", Integer.toString(type));
                if (powerManager == null) {
                    powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                }
                PowerManager powerManager = SystemCompatUtils.powerManager;
                // A missing PowerManager is reported the same way as a screen that is off.
                if (powerManager == null || !powerManager.isScreenOn()) {
                    screenOn = "0";
                } else {
                    screenOn = "1";
                }
                hashMap.put("is_on", screenOn);
                hashMap.put("err", Integer.toString(errorCode));
                hashMap.put("count", Integer.toString(count));
                // Computed once, by stripping the seckeysdk- prefix from the built-in SDK label.
                if (TextUtils.isEmpty(sdkName)) {
                    sdkName = "seckeysdk-V3.3.0.3-slim-d960361".replace("seckeysdk-", "");
                }
                hashMap.put("sdk_name", sdkName);
                hashMap.put("msg", message);
                collector.collect(hasPermission, Integer.toString(eventId), System.currentTimeMillis(), System.currentTimeMillis(), hashMap);
            }
        } catch (Exception e) {
            errorVLog("SecurityKey", "Data collection Exception: " + e.getMessage());
        }
    }
    
    public static String sdkName = "";
    public static long sLastCollectTime = -1L;
    public static long lastReportTime = -1L;

    /** True when more than 300 ms passed since the last call, which then counts as shown. */
    public static boolean canShow() {
        // The first call passes because lastReportTime starts at -1. The timestamp is updated even
        // when false is returned, so calls arriving every 200 ms keep returning false after the
        // first one.
        long now = System.currentTimeMillis();
        boolean canShow = now - lastReportTime > 300;
        lastReportTime = now;
        return canShow;
    }
    
    /**
     * Copies latitude and longitude into the map library's LatLng; a null point throws.
     */
    public static LatLng toLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    public static void errorLogThrowable(String tag, Throwable throwable) {
        if(logLevel < 5) {

        } else {
            Log.e("_V_lib_tips_" + tag, throwable.getMessage(), throwable);
        }
    }
    
    
    public static void errorLogException(String tag, String msg, Exception exception) {
        if(logLevel < 5) {

        } else {
            Log.e("_V_lib_tips_" + tag, msg, exception);
        }
    }
    
    public static void infoLog(String tag, String msg) {
        if (logLevel < 3) {

        } else {
            Log.i("_V_lib_tips_" + tag, msg);
        }
    }
    
    // Blends two ARGB colors in linear light.
    public static int interpolateColor(float fraction, int from, int to) {
        // Equal colors are returned unchanged, skipping the conversions to and from linear space.
        if (from == to) {
            return from;
        }
        float fromAlpha = ((float) ((from >> 24) & 255)) / 255.0f;
        float fromRed = toLinear(((float) ((from >> 16) & 255)) / 255.0f);
        float fromGreen = toLinear(((float) ((from >> 8) & 255)) / 255.0f);
        float fromBlue = toLinear(((float) (from & 255)) / 255.0f);
        float toRed = toLinear(((float) ((to >> 16) & 255)) / 255.0f);
        float toGreen = toLinear(((float) ((to >> 8) & 255)) / 255.0f);
        float toBlue = toLinear(((float) (to & 255)) / 255.0f);
        float toAlpha = ((float) ((to >> 24) & 255)) / 255.0f;
        // Each channel, alpha included, is interpolated linearly with the fraction. Alpha stays in
        // linear 0..1 and is never passed through toLinear.
        float alpha = (toAlpha - fromAlpha) * fraction + fromAlpha;
        float red = (toRed - fromRed) * fraction + fromRed;
        float green = (toGreen - fromGreen) * fraction + fromGreen;
        float blue = (toBlue - fromBlue) * fraction + fromBlue;
        // For fraction 0.5 from opaque black to opaque white, each linear channel is 0.5, which
        // toSrgb maps to about 0.735. The result is therefore 0xFFBCBCBC, not the 0xFF808080 that
        // a plain sRGB average would give.
        return Math.round(alpha * 255.0f) << 24 | Math.round(toSrgb(red) * 255.0f) << 16 | Math.round(toSrgb(green) * 255.0f) << 8 | Math.round(toSrgb(blue) * 255.0f);
    }

    public static DownloadTaskInfo createDownloadInfo(int id, String url, String name, String path, DownloadStatus downloadStatus) {
        DownloadTaskInfo downloadTaskInfo = new DownloadTaskInfo();
        // A null status is replaced by a new DownloadStatus, so the returned info never holds a
        // null status.
        if (downloadStatus == null) {
            downloadStatus = new DownloadStatus();
        }
        downloadTaskInfo.status = downloadStatus;
        downloadTaskInfo.name = name;
        downloadTaskInfo.path = path;
        downloadTaskInfo.id = id;
        downloadTaskInfo.url = url;
        return downloadTaskInfo;
    }
    
    /**
     * Sizes the output from the first row, so every row must have that length, and an empty outer
     * array throws ArrayIndexOutOfBoundsException. Rows are copied in order: {{1,2},{3,4}} becomes
     * {1,2,3,4}.
     */
    public static float[] flatten2dArray(float[][] rows) {
        float[] result = new float[(rows.length * rows[0].length)];
        int offset = 0;
        for (float[] row : rows) {
            System.arraycopy(row, 0, result, offset, row.length);
            offset += row.length;
        }
        return result;
    }
    
    // Picks the device-id provider matching the vendor ROM, falling back to generic ones.
    public static OAIDRequester getRomAdapter(Application application) {
        OAIDRequester resolvedAdapter;

        // Returns the cached provider when there is one, so detection runs only until a provider
        // has been stored.
        OAIDRequester cachedAdapter = romAdapter;
        if (cachedAdapter != null) {
            return cachedAdapter;
        }
        String manufacturer = Build.MANUFACTURER;
        // Tests manufacturer and brand groups in a fixed order and takes the first match, so a
        // device matching two groups gets the earlier adapter. Within the fourth group, a
        // non-empty gmsversion property, or a region other than CN together with a mod_device
        // ending in _global, selects GlobalRomAdapter instead of that group's own adapter. No
        // match leaves candidate null.
        OAIDRequester candidate = (manufacturer.equalsIgnoreCase("LENOVO") || Build.BRAND.equalsIgnoreCase("LENOVO") || Build.BRAND.equalsIgnoreCase("ZUK") || manufacturer.toUpperCase().contains("MOTO") || Build.BRAND.toUpperCase().contains("MOTO") || Build.BRAND.equalsIgnoreCase("MOTOROLA")) ? new LenovoRomAdapter(application) : (manufacturer.equalsIgnoreCase("MEIZU") || Build.BRAND.equalsIgnoreCase("MEIZU") || Build.DISPLAY.toUpperCase().contains("FLYME")) ? new MeizuRomAdapter(application) : (manufacturer.equalsIgnoreCase("NUBIA") || Build.BRAND.equalsIgnoreCase("NUBIA")) ? new NubiaRomAdapter(application) : (manufacturer.equalsIgnoreCase("XIAOMI") || Build.BRAND.equalsIgnoreCase("XIAOMI") || Build.BRAND.equalsIgnoreCase("REDMI") || manufacturer.equalsIgnoreCase("BLACKSHARK") || Build.BRAND.equalsIgnoreCase("BLACKSHARK") || !TextUtils.isEmpty(AppUtils.getSystemProperty("ro.miui.ui.version.name", ""))) ? (!TextUtils.isEmpty(AppUtils.getSystemProperty("ro.com.google.gmsversion", "")) || (!AppUtils.getSystemProperty("ro.miui.region", "").equalsIgnoreCase("CN") && AppUtils.getSystemProperty("ro.product.mod_device", "").endsWith("_global"))) ? new GlobalRomAdapter(application) : new XiaomiRomAdapter(application) : (manufacturer.equalsIgnoreCase("SAMSUNG") || Build.BRAND.equalsIgnoreCase("SAMSUNG")) ? new SamsungRomAdapter(application) : (manufacturer.equalsIgnoreCase("VIVO") || Build.BRAND.equalsIgnoreCase("VIVO") || !TextUtils.isEmpty(AppUtils.getSystemProperty("ro.vivo.os.version", ""))) ? new VivoRomAdapter(application) : (manufacturer.equalsIgnoreCase("ASUS") || Build.BRAND.equalsIgnoreCase("ASUS")) ? new AsusRomAdapter(application) : null;
        if (candidate == null) {
            // A brand match without an emui version property gets its own adapter here, but if
            // that adapter is unavailable, detection still falls through to the checks below.
            if (Build.BRAND.equalsIgnoreCase("HONOR") && TextUtils.isEmpty(AppUtils.getSystemProperty("ro.build.version.emui", ""))) {
                candidate = new HonorRomAdapter(application);
            }
            if (candidate == null || !candidate.isAvailable()) {
                // Besides manufacturer and brand, a non-empty OS brand from the reflected BuildEx
                // class also marks the device as this group; a missing class is ignored.
                boolean isHuawei = manufacturer.equalsIgnoreCase("HUAWEI") || Build.BRAND.equalsIgnoreCase("HUAWEI") || Build.BRAND.equalsIgnoreCase("HONOR");
                if (!isHuawei) {
                    try {
                        Class<?> cls = Class.forName("com.huawei.system.BuildEx");
                        Object invoke = cls.getMethod("getOsBrand", new Class[0]).invoke(cls, new Object[0]);
                        if (invoke != null && invoke.toString().length() > 0) {
                            isHuawei = true;
                        }
                    } catch (Throwable ignored) {
                    }
                }
                // Detection continues to the remaining vendor checks only when the group test and
                // both the emui and magic properties all come up empty; otherwise the group's
                // adapter is used.
                if (!isHuawei && TextUtils.isEmpty(AppUtils.getSystemProperty("ro.build.version.emui", "")) && TextUtils.isEmpty(AppUtils.getSystemProperty("ro.build.version.magic", ""))) {
                    String manufacturer2 = Build.MANUFACTURER;
                    if (manufacturer2.equalsIgnoreCase("OPPO") || Build.BRAND.equalsIgnoreCase("OPPO") || Build.BRAND.equalsIgnoreCase("REALME") || !TextUtils.isEmpty(AppUtils.getSystemProperty("ro.build.version.opporom", "")) || manufacturer2.equalsIgnoreCase("ONEPLUS") || Build.BRAND.equalsIgnoreCase("ONEPLUS")) {
                        OppoRomAdapter oppoRomAdapter = new OppoRomAdapter(application);
                        candidate = oppoRomAdapter;
                        // An unavailable adapter here is swapped for FallbackRomAdapter.
                        if (!oppoRomAdapter.isAvailable()) {
                            candidate = new FallbackRomAdapter(application);
                        }
                    } else {
                        // useCoolpad stays true when a name contains COOL or when the support
                        // package is installed. getPackageInfo throws when the package is absent,
                        // and only that path tries the property-based adapters.
                        boolean useCoolpad = true;
                        if (!(manufacturer2.toUpperCase().contains("COOL") || Build.BRAND.toUpperCase().contains("COOL") || Build.MODEL.toUpperCase().contains("COOL"))) {
                            try {
                                application.getPackageManager().getPackageInfo("com.coolpad.deviceidsupport", 0);
                            } catch (Throwable ignored) {
                                useCoolpad = false;
                                // The properties are checked in order: odm manufacturer, then the
                                // freeme label, then uiversion. If none is set, there is no
                                // candidate.
                                if (AppUtils.getSystemProperty("ro.odm.manufacturer", "").equalsIgnoreCase("PRIZE")) {
                                    PrizeRomAdapter prizeRomAdapter = new PrizeRomAdapter();
                                    candidate = prizeRomAdapter;
                                    // This adapter receives its context and keyguard service
                                    // through field assignment rather than a constructor argument.
                                    prizeRomAdapter.context = application;
                                    prizeRomAdapter.keyguardManager = (KeyguardManager) application.getSystemService("keyguard");
                                } else if (!TextUtils.isEmpty(AppUtils.getSystemProperty("ro.build.freeme.label", ""))) {
                                    candidate = new FreemeRomAdapter(application);
                                } else if (!TextUtils.isEmpty(AppUtils.getSystemProperty("ro.build.uiversion", ""))) {
                                    candidate = new UiVersionRomAdapter(application);
                                } else {
                                    candidate = null;
                                }
                            }
                        }
                        if (useCoolpad) {
                            candidate = new CoolpadRomAdapter(application);
                        }
                    }
                } else {
                    candidate = new HuaweiRomAdapter(application);
                }
            }
        }
        // Stored before the availability check, but replaced below by the final choice.
        romAdapter = candidate;
        boolean supported = false;
        // A missing or unavailable candidate falls back to BaseRomAdapter, then GlobalRomAdapter,
        // and finally an AppUtils instance, which is used without any availability check.
        if (candidate != null && candidate.isAvailable()) {
            supported = true;
        }
        if (supported) {
            resolvedAdapter = romAdapter;
        } else {
            BaseRomAdapter baseRomAdapter = new BaseRomAdapter(application);
            if (baseRomAdapter.isAvailable()) {
                resolvedAdapter = baseRomAdapter;
            } else {
                GlobalRomAdapter globalRomAdapter = new GlobalRomAdapter(application);
                if (globalRomAdapter.isAvailable()) {
                    resolvedAdapter = globalRomAdapter;
                } else {
                    resolvedAdapter = new AppUtils();
                }
            }
        }
        // The final choice is cached, even the AppUtils fallback, so later calls skip detection.
        romAdapter = resolvedAdapter;
        return romAdapter;
    }
}
