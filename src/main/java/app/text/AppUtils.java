/*
 * Groups static helpers for an Android app: reflective system-property reads, screen-size and
 * refresh-rate lookups, Bundle reads and writes that log instead of throwing, filtered logging,
 * message reporting, a per-type daily operation limit kept in preferences, and a queue drain for
 * reactive subscribers. Several helpers keep results in static fields (font scales, identifier
 * flags, the last toast), so the first call in a process fixes what later calls see. The instance
 * methods implement callback interfaces: transcoding a GIF into raw bytes, setting up and feeding
 * a tracker through reflection, and a few trivial factories.
 */
package app.text;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.widget.ListViewCompat;

import app.logging.AppConfigManager;
import app.logging.SystemCompatUtils;

import com.bumptech.glide.load.engine.Resource;
import com.google.gson.internal.ObjectConstructor;
import com.torviria.core.utils.VLogUtils;
import com.vivo.common.CommonOperation;
import com.vivo.common.R;
import com.vivo.tipssdk.TipsSdk;
import com.vivo.tipssdk.statistics.IIdentifierInter;
import com.vivo.tipssdk.statistics.VCodeConfig;
import com.vivo.vcode.Tracker;
import com.vivo.vcode.TrackerConfig;
import com.vivo.vcode.bean.ModuleInfo;
import com.vivo.vcode.bean.TraceEvent;
import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.logcat.LogUtil;

import io.reactivex.exceptions.ProtocolViolationException;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import push.ClientLogger;
import push.ConfigHolder;
import push.PushPreferences;

import vivo.util.VLog;

import callback.ValueCallback;
import vcode.ConfigCallback;
import vcode.IdentifierProvider;
import app.http.ResponseParser;
import factory.ComponentFactory;
import app.spinner.api.AdapterCallback;
import app.imageloader.CsvUtil;
import bitmaputil.ByteBufferFileWriter;
import app.buffer.ByteArrayResource;
import app.dimen.BreakPointInfo;
import breakpoint.BreakPoint;
import app.locator.ServiceLocator;
import security.SecurityStorage;
import report.OperateConfig;
import report.MessageReport;
import org.reactivestreams.Subscriber;
import app.functional.BooleanSupplier;
import logcat.LogConfig;
import com.vivo.vcodecommon.logcat.DebugLog;
import io.reactivex.plugins.RxJavaPlugins;

public class AppUtils implements ValueCallback, ResourceTranscoder, ComponentFactory, AdapterCallback, ConfigCallback, ResponseParser, ObjectConstructor {
    /**
     * Cache for getFontScales; once set it is returned as is and never rebuilt.
     */
    public static float[] fontScales = null;
    /**
     * Starts with all eight low bits set; getIdentifierFlags only ever clears bits, so a cleared
     * bit stays cleared for the life of the process.
     */
    public static int identifierFlags = 255;
    /**
     * Created lazily on the first getIdentifierFlags call and reused afterwards.
     */
    public static VCodeConfig vCodeConfig = null;
    public static Boolean cachedFlag;
    public static Field cachedField;
    /**
     * Last toast shown by showChangeToast, kept so the next call can cancel it before showing a
     * new one.
     */
    public static Toast toast;

    public static float getSystemPropertyFloat(String flag, float initValue) {
        // The property text goes to Float.parseFloat without a catch, so a non-numeric property
        // value throws NumberFormatException to the caller.
        return Float.parseFloat(getSystemProperty(flag, String.valueOf(initValue)));
    }

    /**
     * Calls the hidden SystemProperties.get(key, default) through reflection; any failure, such as
     * a missing class or method, returns defaultValue.
     */
    public static String getSystemProperty(String key, String defaultValue) {
        try {
            @SuppressLint("PrivateApi")
            Class<?> spClz = Class.forName("android.os.SystemProperties");
            Method method = spClz.getMethod("get", String.class, String.class);

            // get value
            Object obj = method.invoke(spClz, key, defaultValue);
            return (String) obj;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Snaps the display refresh rate to a common value. For example, 59.9 gives 60 and 89.5 gives
     * 72. Rates below 20 or at 150 and above are only truncated to int.
     */
    public static int getRefreshRate2(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        float rate = display.getRefreshRate();
        DebugLog.log("getRefreshRate", "rate=" + rate);
        if (rate >= 20 && rate < 59) {
            return 30;
        } else if (rate >= 59 && rate < 65) {
            return 60;
        } else if (rate >= 65 && rate < 90) {
            return 72;
        } else if (rate >= 90 && rate < 120) {
            return 90;
        } else if (rate >= 120 && rate < 140) {
            return 120;
        } else if (rate >= 140 && rate < 150) {
            return 144;
        }
        return (int) rate;
    }

    /**
     * Style numbers follow the java.text.DateFormat order 0 full, 1 long, 2 medium, 3 short. Full
     * and long time styles share a pattern. For example, (2, 3) builds "MMM d, yyyy h:mm a". The
     * locale is fixed to US, so month names are English whatever the device language.
     */
    public static SimpleDateFormat getDateTimeFormat(int dateStyle, int timeStyle) {
        String pattern;
        switch (dateStyle) {
            case 0: // full
                pattern = "EEEE, MMMM d, yyyy";
                break;
            case 1: // long
                pattern = "MMMM d, yyyy";
                break;
            case 2: // medium
                pattern = "MMM d, yyyy";
                break;
            case 3: // short
                pattern = "M/d/yy";
                break;
            default:
                throw new IllegalArgumentException("Unknown DateFormat style: " + dateStyle);
        }

        pattern += " ";
        switch (timeStyle) {
            case 0: // full
            case 1: // long
                pattern += "h:mm:ss a z";
                break;
            case 2: // medium
                pattern += "h:mm:ss a";
                break;
            case 3: // short
                pattern += "h:mm a";
                break;
            default:
                throw new IllegalArgumentException("Unknown DateFormat style: " + timeStyle);
        }
        return new SimpleDateFormat(pattern, Locale.US);
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        Object windowManager = context.getSystemService("window");
        if (null != windowManager) {
            ((WindowManager) windowManager).getDefaultDisplay().getMetrics(dm);
        }
        if (dm.heightPixels == 0) {
            // 2400> 防止手机获取屏幕宽高
            dm.heightPixels = (int) (2400 * context.getApplicationContext().getResources().getDisplayMetrics().density + 0.5f);
        }
        return dm.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        Object windowManager = context.getSystemService("window");
        if (null != windowManager) {
            ((WindowManager) windowManager).getDefaultDisplay().getMetrics(dm);
        }
        if (dm.widthPixels == 0) {
            // 1080>防止手机获取屏幕宽高
            dm.widthPixels = (int) (1080 * context.getApplicationContext().getResources().getDisplayMetrics().density + 0.5f);
        }
        return dm.widthPixels;
    }

    /**
     * Looks up Looper.getMainLooper through reflection, so a runtime without that class or method
     * returns false instead of failing to link.
     */
    public static boolean isMainLooperAvailable() {
        boolean available = false;
        Method getMainLooperMethod;
        try {
            Class<?> cls = Class.forName("android.os.Looper");
            getMainLooperMethod = cls.getDeclaredMethod("getMainLooper");
            Object result = getMainLooperMethod.invoke(null);
            if (result != null) {
                available = true;
            }
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException ignore) {

        }
        return available;
    }

    // Emits queued items up to the requested amount; the top bit of the counter marks completion.
    public static boolean drainLoop(long requested, Subscriber subscriber, ArrayDeque queue, AtomicLong state, BooleanSupplier isCancelled) {
        // Keeps only the flag bit of requested, so emitted starts as a zero count carrying the
        // same flag and can be compared with requested directly.
        long emitted = requested & Long.MIN_VALUE;

        while (true) {
            // While demand remains, polls one item at a time. An empty poll completes the
            // subscriber and ends the drain with true.
            if (emitted != requested) {
                try {
                    if (isCancelled.getAsBoolean()) {
                        return true;
                    }
                } catch (Throwable ex) {
                    // Errors from the cancellation check end the drain quietly unless rethrowFatal
                    // rethrows them.
                    rethrowFatal(ex);
                    return true;
                }

                Object v = queue.poll();
                if (v == null) {
                    subscriber.onComplete();
                    return true;
                }
                subscriber.onNext(v);
                emitted++;
                continue;
            }

            try {
                if (isCancelled.getAsBoolean()) {
                    return true;
                }
            } catch (Throwable ex) {
                rethrowFatal(ex);
                return true;
            }

            // Demand is used up here. A queue that is already empty completes the subscriber now.
            boolean d = queue.isEmpty();
            if (d) {
                subscriber.onComplete();
                return true;
            }

            // Rereads demand. If no new requests arrived, the emitted count is subtracted
            // atomically with the flag bit masked out. A remaining count of zero returns false,
            // meaning the drain pauses until more is requested. Otherwise the loop restarts with
            // the new total, e.g. after 2 emitted and 3 more requested.
            requested = state.get();
            if (requested == emitted) {
                requested = state.addAndGet(-(emitted & Long.MAX_VALUE));
                if ((requested & Long.MAX_VALUE) == 0L) {
                    return false;
                }

                emitted = requested & Long.MIN_VALUE;
            }
        }
    }

    /**
     * A null bundle or a failing put is logged and ignored, so the value may not be stored.
     */
    public static void putBooleanSafely(Bundle bundle, String key, boolean value) {
        try {
            bundle.putBoolean(key, value);
        } catch (Exception e) {
            VLogUtils.e("VBundleUtils", "putBoolean: ", e);
        }
    }

    public static void putIntSafely(Bundle bundle, String key, int value) {
        try {
            bundle.putInt(key, value);
        } catch (Exception e) {
            VLogUtils.e("VBundleUtils", "putInt: ", e);
        }
    }

    public static void putParcelableArrayListSafely(Bundle bundle, String key, ArrayList<? extends Parcelable> extra) {
        try {
            bundle.putParcelableArrayList(key, extra);
        } catch (Exception e) {
            VLogUtils.e("VBundleUtils", "putParcelableArrayList: ", e);
        }
    }

    /**
     * Reports through RxJavaPlugins.onError instead of throwing, so the caller keeps running and
     * the global error handler decides what happens.
     */
    public static void reportMultipleSubscription(Class<?> subscriberClass) {
        String name = subscriberClass.getName();
        String message = "It is not allowed to subscribe with a(n) " + name + " multiple times. " +
                "Please create a fresh instance of " + name + " and subscribe that to the target source instead.";
        RxJavaPlugins.onError(new ProtocolViolationException(message));
    }

    /**
     * Cancels the previous toast first so only one message stays on screen. The text and toast use
     * CommonOperation.application, which must be set before this is called.
     */
    public static void showChangeToast(String fromName, String toName) {
        if (toast != null) {
            toast.cancel();
        }

        String text = CommonOperation.application.getResources().getString(R.string.change_to_other_child, fromName, toName);
        toast = Toast.makeText(CommonOperation.application, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Only VirtualMachineError, ThreadDeath and LinkageError are rethrown; any other throwable
     * returns normally and the caller goes on.
     */
    public static void rethrowFatal(Throwable throwable) {
        if (throwable instanceof VirtualMachineError) {
            throw (VirtualMachineError) throwable;
        } else if (throwable instanceof ThreadDeath) {
            throw (ThreadDeath) throwable;
        } else if (throwable instanceof LinkageError) {
            throw (LinkageError) throwable;
        }
    }

    public static int getIdentifierFlags() {
        if (vCodeConfig == null) {
            vCodeConfig = new VCodeConfig(new IdentifierProvider());
        }
        // Each supported identifier clears one bit: 0xfe clears bit 0, 0xfb clears bit 2, 0x7f
        // clears bit 7. For example, IMEI and SN support together turn 255 into 254 and then 126.
        // A null identifier leaves the flags unchanged.
        IIdentifierInter identifier = vCodeConfig.getVCodeIdentifier();
        if (identifier != null) {
            if (identifier.imeiSupport()) {identifierFlags &= 0xfe;}
            if (identifier.vaidSupport()) {identifierFlags &= 0xfb;}
            if (identifier.snSupport()) {identifierFlags &= 0x7f;}
        }
        return AppUtils.identifierFlags;
    }

    /**
     * Allows at most config.limit operations of each type in a 24-hour window, storing the count
     * and window start under keys built from the type. Returns 0 when allowed and 1001 when over
     * the limit.
     */
    public static int checkOperateLimit(OperateConfig config) {
        ConfigHolder configHolder = PushPreferences.getHolder();
        int type = config.type;
        long currentTime = System.currentTimeMillis();
        String prefix = "com.vivo.push_preferences.operate.";
        int count = configHolder.getInt(prefix + type + "OPERATE_COUNT", 0);
        // Milliseconds since the stored window start. A missing start reads as 0, so the first
        // call sees a huge gap and opens a new window.
        long startTime = currentTime - configHolder.getLong(0L, prefix + type + "START_TIME");
        // A gap over 86400000 ms (24 hours), or a negative gap after the clock moved back, starts
        // a new window with this call counted as 1. With a limit of 3, the first three calls in a
        // window return 0 and the fourth returns 1001.
        if (startTime > 86400000 || startTime < 0) {
            String startTimeKey = prefix + type + "START_TIME";
            long currentTime2 = System.currentTimeMillis();
            // The new start time is written to the in-memory cache and to SharedPreferences, so
            // reads in this process and after a restart both see it.
            configHolder.cache.put(startTimeKey, currentTime2);

            configHolder.refresh();
            if (configHolder.prefs != null) {
                SharedPreferences.Editor editor = configHolder.prefs.edit();
                editor.putLong(startTimeKey, currentTime2);
                ConfigHolder.apply(editor);
            }

            configHolder.putInt(prefix + type + "OPERATE_COUNT", 1);
        } else if (count >= config.limit) {
            return 1001;
        } else {
            configHolder.putInt(prefix + type + "OPERATE_COUNT", count + 1);
        }
        return 0;
    }

    /**
     * Uses the one-argument SystemProperties.get through reflection. Any exception is logged and
     * gives null, which getFontScales treats as "use defaults".
     */
    public static String getFontSizeLevel() {
        try {
            @SuppressLint("PrivateApi")
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method fontSizeLevel = c.getDeclaredMethod("get", String.class);
            fontSizeLevel.setAccessible(true);
            return (String) fontSizeLevel.invoke(null, "persist.vivo.font_size_level");
        } catch (Exception e) {
            SystemCompatUtils.errorLog("FontSizeUtils", "getSystemProperties exception, e = " + e.getMessage());
            return null;
        }
    }

    /**
     * For example, mode 1 gives {"cipherMode":1}. A null mode makes org.json remove the key,
     * giving {}.
     */
    public static String toCipherModeJson(Integer mode) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cipherMode", mode);
        } catch (JSONException e) {
            VLog.e("SecurityKey", "Error: " + e.getMessage(), e);
        }
        return jsonObject.toString();
    }

    /**
     * Sends a report holding the message id, plus the remote app id only when the network
     * repository returns a non-empty one.
     */
    public static void reportMessage(long messageId, long reportType) {
        ClientLogger.log("ClientReportUtil", "report message: " + messageId + ", reportType: " + reportType);
        MessageReport reporter = new MessageReport(reportType);
        HashMap<String, String> m = new HashMap<>();
        m.put("messageID", String.valueOf(messageId));
        String appId = ((SecurityStorage) ServiceLocator.InstanceHolder.INSTANCE.getNetworkRepo()).getAppId();
        if (!TextUtils.isEmpty(appId)) {
            m.put("remoteAppId", appId);
        }
        reporter.extras = m;
        AppConfigManager.getInstance().send(reporter);
    }

    public static void reportMessageWithExtras(long reportType, HashMap<String, String> extras) {
        MessageReport reporter = new MessageReport(reportType);
        reporter.extras = extras;
        StringBuilder sb = new StringBuilder();
        sb.append("report message reportType:").append(reporter.reportType).append(",msgId:");
        // The log line prefers the messageID extra and falls back to message_id when that is empty
        // or absent.
        String msgId = reporter.extras.get("messageID");
        sb.append(TextUtils.isEmpty(msgId) ? reporter.extras.get("message_id") : msgId);
        ClientLogger.log("ReporterCommand", sb.toString());
        AppConfigManager.getInstance().send(reporter);
    }

    public static void logDebug(String tag, String msg) {
        String defaultTag = LogConfig.tag;
        // Drops the message unless the tag passes the log filter or sensitive-log test mode is on.
        if (!LogConfig.Filter.INSTANCE.matches(tag) && !TestUtil.isLogSensitiveTestMode()) {
            return;
        }
        LogUtil.d(tag, msg);
    }

    /**
     * Reads a comma-separated "year,month,count" value and says no only when it holds the current
     * year and month with a count of 3 or more. Any other value, including a missing one, allows
     * notifying. This method never writes the value back.
     */
    public static boolean shouldNotify(Context context) {
        SharedPreferences spName = context.getSharedPreferences("sp_noti_timestamp", Context.MODE_PRIVATE);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(1);
        // Calendar.MONTH is zero-based, so 1 is added to compare with the stored month.
        int month = 1 + calendar.get(2);
        String preValue = spName.getString("smart_notify_times", "");
        SystemCompatUtils.infoLog("SpUtil", "getNotifyTimes: preValue = " + preValue);
        boolean needShowNotify = true;
        if (year == CsvUtil.parseIntAt(preValue, 0) && month == CsvUtil.parseIntAt(preValue, 1)
                && CsvUtil.parseIntAt(preValue, 2) >= 3) {
            needShowNotify = false;
            SystemCompatUtils.errorLog("NotifyPolicy", "frequencyControl: too many times to notify...");
        }
        return needShowNotify;
    }

    public static float[] getFontScales() {
        if (fontScales != null) {
            return fontScales;
        }
        try {
            String level = getFontSizeLevel();
            SystemCompatUtils.debugLog("FontSizeUtils", "getSysLevel: " + level);
            if (level != null) {
                // The property is a semicolon-separated list of scales. Any part that does not
                // parse as a float throws into the catch below, which replaces the whole array
                // with the seven defaults.
                String[] tmp = level.split(";");
                fontScales = new float[tmp.length];
                for (int i = 0; i < tmp.length; i++) {
                    fontScales[i] = Float.parseFloat(tmp[i]);
                }
            } else {
                fontScales = new float[]{0.8f, 0.9f, 1.00f, 1.12f, 1.25f, 1.54f, 1.88f};
            }
        } catch (Exception e) {
            SystemCompatUtils.errorLog("FontSizeUtils", "getSysLevel error=" + e.getMessage());
            fontScales = new float[]{0.8f, 0.9f, 1.00f, 1.12f, 1.25f, 1.54f, 1.88f};
        }
        return fontScales;
    }

    /**
     * Writes each byte as two uppercase hex digits, padding single digits with 0. For example,
     * {10, -1} gives "0AFF", and an empty array gives an empty string.
     */
    public static String toHexString(byte[] digest) {
        StringBuffer hexStrBuf = new StringBuffer();
        String tmpHex;
        for (int i = 0; i < digest.length; i++) {
            tmpHex = Integer.toHexString(digest[i] & 0xff);
            if (tmpHex.length() == 1) {
                hexStrBuf.append("0");
            }
            hexStrBuf.append(tmpHex);
        }
        return hexStrBuf.toString().toUpperCase();
    }

    public static void logInfo(String tag, String msg) {
        String defaultTag = LogConfig.tag;
        if (!LogConfig.Filter.INSTANCE.matches(tag) && !TestUtil.isLogSensitiveTestMode()) {
            return;
        }
        LogUtil.i(tag, msg);
    }

    /**
     * Keeps the first 80 bytes. Null or short input is returned as the same array, and longer
     * input gets a new array.
     */
    public static byte[] truncateBytes(byte[] bytes) {
        int targetSize = 80;
        if (null == bytes || bytes.length <= targetSize) {
            return bytes;
        }
        byte[] newByteArray = new byte[targetSize];
        System.arraycopy(bytes, 0, newByteArray, 0, targetSize);
        return newByteArray;
    }

    /**
     * ListView goes through ListViewCompat.canScrollList; other views use canScrollVertically. -1
     * checks toward the top.
     */
    public static boolean canScrollUp(View view) {
        if (view instanceof ListView) {
            return ListViewCompat.canScrollList((ListView) view, -1);
        }
        return view.canScrollVertically(-1);
    }

    public static boolean canScrollRight(View view) {
        if (view instanceof ListView) {
            return ((ListView) view).canScrollHorizontally(1);
        }
        return view.canScrollHorizontally(1);
    }

    public static boolean canScrollLeft(View view) {
        if (view instanceof ListView) {
            return ((ListView) view).canScrollHorizontally(-1);
        }
        return view.canScrollHorizontally(-1);
    }

    public static boolean canScrollDown(View view) {
        if (view instanceof ListView) {
            return ListViewCompat.canScrollList((ListView) view, 1);
        }
        return view.canScrollVertically(1);
    }

    public static int dpToPx(float dp, float density) {
        float dpi = density;
        // A density that is zero, negative or NaN fails this test, so the system display density
        // is used.
        if (!(dpi > 0.0f)) {
            dpi = Resources.getSystem().getDisplayMetrics().density;
        }
        float px = dp * dpi;
        if (Math.abs(px) <= 0.2f) {
            return 0;
        }
        // Rounds to the nearest pixel. For example, 2 dp at density 3 gives 6 px, and 2.4 px
        // returns 2.
        return Math.round(px);
    }

    /**
     * Gives defaultValue for a null bundle or when the read throws, e.g. while unparcelling bad
     * data.
     */
    public static boolean getBooleanSafely(Bundle bundle, String key, boolean defaultValue) {
        if (bundle == null) {
            return defaultValue;
        }
        try {
            return bundle.getBoolean(key, defaultValue);
        } catch (Exception e) {
            VLogUtils.e("VBundleUtils", "getBoolean: ", e);
            return defaultValue;
        }
    }

    /**
     * Gives 0 both for a missing key and for a null or failing bundle, so callers cannot tell
     * these apart.
     */
    public static int getIntSafely(Bundle bundle, String key) {
        if (bundle == null) {
            return 0;
        }
        try {
            return bundle.getInt(key, 0);
        } catch (Exception e) {
            VLogUtils.e("VBundleUtils", "getInt: ", e);
            return 0;
        }
    }

    @Override
    public Resource transcode(Resource resource, Options options) {
        final GifDrawable drawable = (GifDrawable) resource.get();
        ByteBuffer byteBuffer = drawable.getBuffer();
        int bufferSize = ByteBufferFileWriter.bufferSize;
        ByteBufferFileWriter.BackingArray backingArray;
        if (!byteBuffer.isReadOnly() && byteBuffer.hasArray()) {
            backingArray = new ByteBufferFileWriter.BackingArray(byteBuffer.array(), byteBuffer.arrayOffset(), byteBuffer.limit());
        } else {
            backingArray = null;
        }
        byte[] bytes;
        // A writable heap buffer whose array starts at offset 0 and ends at its limit is returned
        // without copying, so the resource shares that array with the drawable. Other buffers are
        // copied from position 0 up to their limit through a read-only view, which leaves the
        // source buffer's position unchanged.
        if (backingArray != null && backingArray.offset == 0 && backingArray.limit == backingArray.data.length) {
            bytes = byteBuffer.array();
        } else {
            ByteBuffer copy = byteBuffer.asReadOnlyBuffer();
            bytes = new byte[copy.limit()];
            ((Buffer) copy).position(0);
            copy.get(bytes);
        }
        return new ByteArrayResource(bytes);
    }

    @Override
    public void reportTrace(String eventId, Map map) {
        SystemCompatUtils.infoLog("VCodeNetType", "reportTraceEvent");
        try {
            Object obj = TraceEvent.class.getConstructor(String.class, String.class, Map.class).newInstance("S714", eventId, map);
            String operationType = Tracker.OPERATION_TYPE;
            Method eventMethod = Tracker.class.getDeclaredMethod("onTraceEvent", new Class[]{TraceEvent.class});
            eventMethod.setAccessible(true);
            eventMethod.invoke(null, new Object[]{obj});
        } catch (Exception e) {
            SystemCompatUtils.infoLog("VCodeNetType", "reportTraceEvent:" + e);
        }
    }

    @Override
    public BreakPointInfo createComponent(int position, BreakPoint breakPoint) {
        return null;
    }

    @Override
    public Object parse(JSONObject json) {
        return json;
    }

    @Override
    public void init() {
        SystemCompatUtils.infoLog("VCodeNetType", "VCodeNetType initVCode:1330  1.3.3.0  com.vivo.tipssdk  ");
        try {
            byte modeScreen = TrackerConfig.MODE_SCREEN;
            Method identifierMethod = TrackerConfig.class.getDeclaredMethod("setIdentifier", new Class[]{String.class, int.class});
            identifierMethod.setAccessible(true);
            identifierMethod.invoke(null, new Object[]{"S714", getIdentifierFlags()});

            int typeNet = ModuleInfo.TYPE_NET;
            Object obj = ModuleInfo.class.getConstructor(String.class, String.class, String.class, String.class, int.class)
                    .newInstance("S714", String.valueOf(1330), "1.3.3.0", "com.vivo.tipssdk", 1);

            Method initMethod = TrackerConfig.class.getDeclaredMethod("initByComponent", new Class[]{Application.class, boolean.class, ModuleInfo.class});
            initMethod.setAccessible(true);
            initMethod.invoke(null, new Object[]{(Application) TipsSdk.getInstance().getAppContext(), Boolean.FALSE, obj});
        } catch (Exception e) {
            SystemCompatUtils.infoLog("VCodeNetType", "initVCode:" + e);
        }
    }

    @Override
    public Object construct() {
        return new TreeMap();
    }

    public SpannableString toSpannable(Object key) {
        // Concatenation turns a null key into the text "null" instead of throwing.
        return new SpannableString(key + "");
    }
}
