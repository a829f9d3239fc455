/*
 * Collects static helpers and default interface implementations for several app areas. Push
 * notification messages are packed into a positional JSON array and unpacked from it, and RxJava
 * request counters are updated with compare-and-set loops. Emissions are serialized through a
 * shared work counter and error holder, download cache paths are laid out and download records are
 * read from a database cursor, and hidden platform methods are called by reflection. Static Method
 * fields cache reflected methods for later calls. initFlingEffectMethod must run before
 * setSpringEffect can do anything, and the traceBegin and traceEnd fields fill themselves on first
 * use.
 */
package app.util2;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Trace;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.OverScroller;


import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;

import app.download.DownloadRecord;

import app.lifecycle.LifecycleCallback;
import app.lifecycle.LifecycleSource;

import app.logging.SystemCompatUtils;

import app.oaid.OAIDRequester;

import app.push.NotifyCommonMessage;
import app.push.NotifyMessage;
import app.push.PushLog;

import app.report.CodeReporter;

import io.reactivex.Observer;
import io.reactivex.plugins.RxJavaPlugins;
import org.reactivestreams.Subscriber;

import app.util.ReflectHdrUtils;

import app.visual.GlobalSettings;

import bitmaputil.ByteBufferFileWriter;

import com.amap.api.maps.MapsInitializer;
import com.amap.api.services.core.ServiceSettings;
import com.github.gzuliyujiang.oaid.OAIDException;
import com.google.gson.internal.ObjectConstructor;
import com.velridor.self.plugin.downloader.entity.DownloadStatus;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.widget.navigation.R;
import com.torviria.widget.navigation.VBottomNavigationView;
import app.oaid.OAIDCallback;

import io.reactivex.internal.util.AtomicThrowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vivo.util.VLog;

/**
 * Each implemented interface method gives a fixed default: callbacks are ignored or answered at
 * once, the OAID request always fails, a Gson constructor yields an ordered map and a Glide
 * encoder writes ByteBuffers to files.
 */
public final class AppUtils implements CodeReporter, ObjectConstructor, Encoder, LifecycleSource, OAIDRequester {

    /**
     * Subscribing does nothing, so a callback passed here is never called back from this class.
     */
    @Override
    public void onSubscribe(LifecycleCallback callback) {}

    /**
     * Events are dropped; neither the name nor the map is read.
     */
    @Override
    public void onEvent(String str, Map map) {}

    /**
     * Only writes an info log line; nothing is reported anywhere else.
     */
    @Override
    public void reportDefault() {
        SystemCompatUtils.infoLog("TipsStatisticsReporter", "default vCodeReporter");
    }

    /**
     * Answers every request at once on the calling thread with an "Unsupported" error, so
     * listeners never receive an id from this class.
     */
    @Override
    public void requestOaid(OAIDCallback listener) {
        listener.onOAIDGetError(new OAIDException("Unsupported"));
    }

    /**
     * Always false, which matches requestOaid never producing a result.
     */
    @Override
    public boolean isAvailable() {
        return false;
    }

    /**
     * Calls onStart synchronously before returning, so the callback runs on the caller's thread.
     */
    @Override
    public void onStartRequest(LifecycleCallback callback) {
        callback.onStart();
    }

    /**
     * A LinkedHashMap keeps keys in insertion order, so objects deserialized through this
     * constructor preserve the field order of the source JSON.
     */
    @Override
    public Object construct() {
        return new LinkedHashMap<>();
    }

    /**
     * The cast means obj must be a ByteBuffer; any other type throws ClassCastException instead of
     * returning false.
     */
    @Override
    public boolean encode(Object obj, File file, Options options) {
        ByteBuffer byteBuffer = (ByteBuffer) obj;
        try {
            ByteBufferFileWriter.writeToFile(byteBuffer, file);
            return true;
        } catch (IOException e) {
            // Log level 3 is Log.DEBUG, so the failure is logged only when debug logging is
            // enabled for this tag; false is returned in both branches.
            if (!Log.isLoggable("ByteBufferEncoder", 3)) {
                return false;
            }
            Log.d("ByteBufferEncoder", "Failed to write data", e);
            return false;
        }
    }

    public static boolean enabled = false;
    /**
     * Filled by initFlingEffectMethod and read by setSpringEffect; while it is null,
     * setSpringEffect returns false without doing anything.
     */
    public static Method setFlingEffectMethod = null;
    /**
     * Looked up lazily by traceBegin; if the lookup yields null it is retried on the next call.
     */
    public static Method traceBeginMethod;
    /**
     * Looked up lazily by traceEnd in the same way as traceBeginMethod.
     */
    public static Method traceEndMethod;

    /**
     * Returns false for a null context or when there is no active network; true needs the active
     * network to be both connected and available.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean available = false;
        if (context != null) {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.isAvailable()) {
                available = true;
            }
        }
        return available;
    }

    /**
     * Builds four paths in a fixed order that getCacheFiles and readDownloadInfo rely on by index.
     * For fileName "a.bin" and dir "/d" this gives "/d/a.bin", "/d/.cache/a.bin.tmp",
     * "/d/.cache/a.bin.lmf" and "/d/a.bin.dst", where index 3 is the one readDownloadInfo checks.
     */
    public static String[] getCachePaths(String fileName, String dir) {
        String separator = File.separator;
        String cacheDir = TextUtils.concat(dir, separator, ".cache").toString();
        return new String[]{TextUtils.concat(dir, separator, fileName).toString(), TextUtils.concat(cacheDir, separator, fileName, ".tmp").toString(), TextUtils.concat(cacheDir, separator, fileName, ".lmf").toString(), TextUtils.concat(dir, separator, fileName, ".dst").toString()};
    }

    /**
     * The comparison is case-sensitive, so "get" counts as having a body; a null method throws
     * NullPointerException.
     */
    public static boolean hasRequestBody(String method) {
        return !method.equals("GET") && !method.equals("HEAD");
    }

    /**
     * Unpacks the positional array written by toJsonString. Returns null only for null or empty
     * input; a JSONException is logged and the partly filled message is still returned, keeping
     * every field read before the bad element.
     */
    public static NotifyMessage parseMessage(String packed) {
        NotifyMessage notifyMessage;
        notifyMessage = new NotifyMessage();
        // Starts false so that the flag ends true only when a long enough array carries true at
        // index 22.
        notifyMessage.packedFlag22 = false;
        try {
            if (TextUtils.isEmpty(packed)) {
                PushLog.d("MessageConvertUtil", "notify msg pack to obj is null");
                return null;
            }
            // Indexes 0 to 10 are required; if any is missing or of the wrong type, parsing stops
            // there and later fields keep their defaults.
            JSONArray jsonArray = new JSONArray(packed);
            notifyMessage.packedInt0 = jsonArray.getInt(0);
            notifyMessage.packedText1 = jsonArray.getString(1);
            notifyMessage.packedText2 = jsonArray.getString(2);
            notifyMessage.packedText3 = jsonArray.getString(3);
            notifyMessage.packedInt4 = jsonArray.getInt(4);
            notifyMessage.packedText5 = jsonArray.getString(5);
            notifyMessage.packedText6 = jsonArray.getString(6);
            notifyMessage.packedText7 = jsonArray.getString(7);
            notifyMessage.packedText8 = jsonArray.getString(8);
            notifyMessage.packedInt9 = jsonArray.getInt(9);
            boolean forceShow = jsonArray.getBoolean(10);
            notifyMessage.forceShow = forceShow;
            // Index 11 holds a JSON object as text, and every value is read back as a string into
            // a new map. The optional blocks below need the array to be longer than their highest
            // index; for a 20-element array, indexes 12 to 19 are read and index 20 onward are
            // not.
            if (jsonArray.length() > 11) {
                String jsonStr = jsonArray.getString(11);
                JSONObject jsonObject = new JSONObject(jsonStr);
                HashMap<String, String> map = new HashMap<>();
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    map.put(next, jsonObject.getString(next));
                }
                notifyMessage.params = map;
            }
            // The four fields at 12 to 15 are read together only when index 15 exists; an array of
            // 14 or 15 elements leaves all four unset.
            if (jsonArray.length() > 15) {
                notifyMessage.packedInt12 = jsonArray.getInt(12);
                notifyMessage.packedText13 = jsonArray.getString(13);
                notifyMessage.packedFlag14 = jsonArray.getBoolean(14);
                notifyMessage.packedText15 = jsonArray.getString(15);
            }
            if (jsonArray.length() > 16) {
                notifyMessage.packedInt16 = jsonArray.getInt(16);
            }
            // Needs index 18 to exist, so an array of 17 or 18 elements still leaves index 17
            // unread.
            if (jsonArray.length() > 18) {
                notifyMessage.packedInt17 = jsonArray.getInt(17);
                notifyMessage.packedText18 = jsonArray.getString(18);
            }
            if (jsonArray.length() > 19) {
                notifyMessage.packedInt19 = jsonArray.getInt(19);
            }
            if (jsonArray.length() > 20) {
                notifyMessage.packedInt20 = jsonArray.getInt(20);
            }
            if (jsonArray.length() > 21) {
                notifyMessage.packedInt21 = jsonArray.getInt(21);
            }
            // Only a true value changes the flag; false or a shorter array keeps the initial
            // false.
            if (jsonArray.length() > 22) {
                if (jsonArray.getBoolean(22)) {
                    notifyMessage.packedFlag22 = true;
                }
            }
            if (jsonArray.length() > 24) {
                notifyMessage.packedInt23 = jsonArray.getInt(23);
                notifyMessage.packedText24 = jsonArray.getString(24);
            }
            if (jsonArray.length() > 26) {
                notifyMessage.packedInt25 = jsonArray.getInt(25);
                notifyMessage.packedText26 = jsonArray.getString(26);
            }
        } catch (JSONException e) {
            PushLog.e("MessageConvertUtil", "notify msg pack to obj error", e);
        }
        return notifyMessage;
    }

    /**
     * Turns on the platform spring fling effect for the scroller through the cached reflected
     * method. Returns false for a null scroller, when initFlingEffectMethod has not succeeded, or
     * when the reflective call throws; the error is only logged.
     */
    public static boolean setSpringEffect(Context context, OverScroller overScroller) {
        if (overScroller == null) {
            return false;
        }
        Method method = setFlingEffectMethod;
        boolean flag = false;
        if (method != null) {
            try {
                method.invoke(overScroller, context, Boolean.TRUE);
                flag = true;
            } catch (Exception e) {
                Log.e("FlingEffectHelper", "setSpringEffect e: " + e);
                return flag;
            }
        }
        return flag;
    }

    /**
     * Decrements the outstanding request count by the number of items emitted. Long.MAX_VALUE
     * means an unbounded request and is never changed. Producing more than was requested is
     * reported to RxJavaPlugins.onError and the count clamps at 0. For example, 5 requested and 7 produced
     * gives -2, which is reported, and 0 is stored.
     */
    public static void produced(AtomicLong atomicLong, long count) {
        long current;
        long remaining;
        long updated;
        do {
            current = atomicLong.get();
            if (current != Long.MAX_VALUE) {
                remaining = current - count;
                if (remaining < 0) {
                    RxJavaPlugins.onError(new IllegalStateException("More produced than requested: " + remaining));
                    remaining = 0;
                }
                updated = remaining;
            } else {
                return;
            }
        } while (!atomicLong.compareAndSet(current, updated));
    }

    /**
     * Works like produced but also returns the stored value. Long.MIN_VALUE and Long.MAX_VALUE are
     * returned unchanged and never written. For example, 10 requested and 4 produced stores and
     * returns 6.
     */
    public static long producedWithResult(AtomicLong atomicLong, long count) {
        long current;
        long remaining;
        long updated;
        do {
            current = atomicLong.get();
            // This is checked before subtracting so the MIN_VALUE marker is never turned into a
            // count.
            if (current == Long.MIN_VALUE) {
                return Long.MIN_VALUE;
            }
            if (current == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            remaining = current - count;
            if (remaining < 0) {
                RxJavaPlugins.onError(new IllegalStateException("More produced than requested: " + remaining));
                remaining = 0;
            }
            updated = remaining;
        } while (!atomicLong.compareAndSet(current, updated));
        return updated;
    }

    /**
     * The text is encoded with the platform default charset before hashing, so the same string can
     * hash differently on platforms with different defaults.
     */
    public static String sha256Base36(String input) {
        byte[] digest;
        byte[] bytes = input.getBytes();
        try {
            MessageDigest instance = MessageDigest.getInstance("SHA-256");
            instance.update(bytes);
            digest = instance.digest();
        } catch (NoSuchAlgorithmException e) {
            SystemCompatUtils.errorLog("Md5FileNameGenerator", "Md5FileNameGenerator getMD5:" + e.toString());
            digest = null;
        }
        // BigInteger reads the digest as a signed two's-complement number and abs makes it
        // non-negative before formatting in base 36. For example, a single byte 0xFF reads as -1
        // and becomes "1".
        return new BigInteger(digest).abs().toString(36);
    }

    /**
     * Marks the maps SDK privacy notice as shown and agreed for this context; show is set before
     * agree.
     */
    public static void updateMapsPrivacy(Context context) {
        MapsInitializer.updatePrivacyShow(context, true, true);
        MapsInitializer.updatePrivacyAgree(context, true);
    }

    /**
     * Does the same as updateMapsPrivacy for the search service settings class.
     */
    public static void updateServicePrivacy(Context context) {
        ServiceSettings.updatePrivacyShow(context, true, true);
        ServiceSettings.updatePrivacyAgree(context, true);
    }

    /**
     * Scans the declared methods of MapsInitializer by name and returns true as soon as either
     * privacy method is found. Returns false when neither exists or when reflection throws.
     */
    public static boolean isMapsInitializerPrivacy() {
        boolean found = false;
        try {
            for (Method method : MapsInitializer.class.getDeclaredMethods()) {
                if ("updatePrivacyShow".equals(method.getName()) || "updatePrivacyAgree".equals(method.getName())) {
                    return true;
                }
            }
            return found;
        } catch (Exception e) {
            Log.e("PrivacyUtil", "isMapsInitializerPrivacy e = " + e.getMessage());
            return false;
        }
    }

    /**
     * Applies the same name scan to ServiceSettings, with the same false result on absence or on a
     * reflection error.
     */
    public static boolean isServiceSettingsPrivacy() {
        boolean found = false;
        try {
            for (Method method : ServiceSettings.class.getDeclaredMethods()) {
                if ("updatePrivacyShow".equals(method.getName()) || "updatePrivacyAgree".equals(method.getName())) {
                    return true;
                }
            }
            return found;
        } catch (Exception e) {
            Log.e("PrivacyUtil", "isServiceSettingsPrivacy e = " + e.getMessage());
            return false;
        }
    }

    /**
     * Wraps the four paths from getCachePaths in File objects in the same order; no file is
     * created or checked here.
     */
    public static File[] getCacheFiles(String fileName, String path) {
       String[] cachePaths = getCachePaths(fileName, path);
       return new File[]{new File(cachePaths[0]), new File(cachePaths[1]), new File(cachePaths[2]), new File(cachePaths[3])};
    }

    // Multiplies, returning Long.MAX_VALUE on overflow.
    public static long multiplySaturated(long first, long second) {
        long product = first * second;
        // When neither operand has a bit at position 31 or above, both fit in 31 bits and the
        // product cannot overflow, so the division check is skipped. Otherwise dividing back
        // detects overflow: 2^32 times 2^32 wraps to 0, and 0 / 2^32 is not 2^32, so
        // Long.MAX_VALUE is returned.
        if (((first | second) >>> 31) == 0 || first == 0 || product / first == second) {
            return product;
        }
        return Long.MAX_VALUE;
    }

    /**
     * Null is ignored and checked exceptions from close are swallowed, but runtime exceptions are
     * rethrown so programming errors still surface.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException rethrown) {
                throw rethrown;
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Delivers completion unless an onNext is in progress on another thread. If the counter was
     * non-zero, the thread inside emitNextProcessor sees the increment after its onNext and
     * delivers the terminal event. terminate both reads and seals the error holder, so later
     * errors go to RxJavaPlugins through emitErrorProcessor.
     */
    public static void drainCompletionProcessor(Observer observer, AtomicInteger wip, AtomicThrowable errors) {
        if (wip.getAndIncrement() == 0) {
            Throwable ex = errors.terminate();
            if (ex != null) {
                observer.onError(ex);
            } else {
                observer.onComplete();
            }
        }
    }

    /**
     * Subscriber version of drainCompletionProcessor, with the same counter and error rules for
     * reactive-streams subscribers.
     */
    public static void drainCompletion(Subscriber subscriber, AtomicInteger atomicInteger, AtomicThrowable atomicThrowable) {
        if (atomicInteger.getAndIncrement() == 0) {
            Throwable terminate = atomicThrowable.terminate();
            if (terminate != null) {
                subscriber.onError(terminate);
            } else {
                subscriber.onComplete();
            }
        }
    }

    /**
     * Synchronized on the class so the check and the put are atomic across all callers. Two
     * threads asking for a new topic therefore receive the same processor and no message is
     * published to a discarded one. Callers that write to the map directly are not covered by this
     * lock.
     */
    public static synchronized FlowableProcessor getOrCreateProcessor(String topicId, ConcurrentHashMap putMessageMap) {
        if (putMessageMap.get(topicId) == null) {
            FlowableProcessor processor = PublishProcessor.create();
            // toSerialized() keeps an already serialized processor as it is
            processor = processor.toSerialized();
            putMessageMap.put(topicId, processor);
        }
        return (FlowableProcessor) putMessageMap.get(topicId);
    }

    /**
     * addThrowable returns false once the holder has been terminated, so a second error after the
     * stream has ended goes to RxJavaPlugins instead of reaching the observer. The first error is
     * delivered at once only when no onNext is running; otherwise emitNextProcessor delivers it
     * after its onNext returns.
     */
    public static void emitErrorProcessor(Observer observer, Throwable ex, AtomicInteger wip, AtomicThrowable errors) {
        if (errors.addThrowable(ex)) {
            if (wip.getAndIncrement() == 0) {
                observer.onError(errors.terminate());
            }
        } else {
            RxJavaPlugins.onError(ex);
        }
    }

    /**
     * Emits only when the counter moves from 0 to 1, so onNext never runs on two threads at once;
     * a concurrent item is dropped. After onNext, a non-zero result of the decrement means an
     * error or completion arrived meanwhile, and that terminal event is delivered here. After any
     * terminal event the counter stays above zero, so later items are ignored.
     */
    public static void emitNextProcessor(Observer observer, Object item, AtomicInteger wip, AtomicThrowable errors) {
        if (wip.get() == 0 && wip.compareAndSet(0, 1)) {
            observer.onNext(item);
            if (wip.decrementAndGet() != 0) {
                Throwable terminate = errors.terminate();
                if (terminate != null) {
                    observer.onError(terminate);
                } else {
                    observer.onComplete();
                }
            }
        }
    }

    /**
     * Subscriber version of emitErrorProcessor; shares its counter and error holder with emitNext
     * and drainCompletion for the same subscriber.
     */
    public static void emitError(Subscriber subscriber, Throwable error, AtomicInteger atomicInteger, AtomicThrowable atomicThrowable) {
        if (atomicThrowable.addThrowable(error)) {
            if (atomicInteger.getAndIncrement() == 0) {
                subscriber.onError(atomicThrowable.terminate());
            }
        } else {
            RxJavaPlugins.onError(error);
        }
    }

    /**
     * Subscriber version of emitNextProcessor: one emitter at a time, and a terminal event raised
     * during onNext is delivered once onNext returns.
     */
    public static void emitNext(Subscriber subscriber, Object obj, AtomicInteger atomicInteger, AtomicThrowable atomicThrowable) {
        if (atomicInteger.get() == 0 && atomicInteger.compareAndSet(0, 1)) {
            subscriber.onNext(obj);
            if (atomicInteger.decrementAndGet() != 0) {
                Throwable terminate = atomicThrowable.terminate();
                if (terminate != null) {
                    subscriber.onError(terminate);
                } else {
                    subscriber.onComplete();
                }
            }
        }
    }

    /**
     * Adds to a request counter, leaving Long.MIN_VALUE and Long.MAX_VALUE untouched. The sum
     * saturates, so 5 plus Long.MAX_VALUE stores Long.MAX_VALUE, which makes the counter unbounded
     * from then on.
     */
    public static void addCapped(AtomicLong atomicLong, long count) {
        long current;
        do {
            current = atomicLong.get();
            if (current != Long.MIN_VALUE) {
                if (current == Long.MAX_VALUE) {
                    return;
                }
            } else {
                return;
            }
        } while (!atomicLong.compareAndSet(current, addSaturated(current, count)));
    }

    // Adds, returning Long.MAX_VALUE on overflow.
    public static long addSaturated(long first, long second) {
        // Overflow is detected by a negative sum, which holds for non-negative operands. For
        // example, Long.MAX_VALUE - 1 plus 5 wraps below zero and Long.MAX_VALUE is returned.
        long sum = first + second;
        return sum < 0 ? Long.MAX_VALUE : sum;
    }

    /**
     * Returns the value before the addition, so callers can tell whether the counter was 0 before.
     * For example, 3 plus 2 stores 5 and returns 3, and an unbounded counter returns
     * Long.MAX_VALUE without being written.
     */
    public static long getAndAddCapped(AtomicLong atomicLong, long count) {
        long current;
        do {
            current = atomicLong.get();
            if (current == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
        } while (!atomicLong.compareAndSet(current, addSaturated(current, count)));
        return current;
    }

    /**
     * Both view methods are called by name through reflection; if the first throws, the second is
     * skipped, and the error is logged instead of thrown. lightType is used only in the log
     * message.
     */
    public static void clearVibrancyEffect(int materialPositionType, int lightType, View view) {
        try {
            ReflectHdrUtils.invokeMethod(view, "clearVibrancyEffect", materialPositionType);
            ReflectHdrUtils.invokeMethod(view, "clearMaterial", materialPositionType);
            logDebug("VibrancyUtils", "clearVibrancyEffect success viewId = " + view.getId() + "; materialPositionType = " + materialPositionType + "; lightType = " + lightType);
        } catch (Exception e) {
            logError("VibrancyUtils", "clearVibrancyEffect error = " + e);
        }
    }

    /**
     * Enables the effect first, then picks material parameters, then sets the optimisation level;
     * any exception stops the remaining steps and is only logged. The global debug setting equal
     * to 1 takes precedence over lightType. In that mode every material value comes from global
     * settings, and each default stands in when a setting is absent.
     */
    public static void setVibrancyEffect(View view, int contentStyle, int materialPositionType, int lightType, int applicationStyle) {
        try {
            ReflectHdrUtils.invokeMethod(view, "setVibrancyEffect", 301, 1, contentStyle, materialPositionType);
            Context context = view.getContext();
            if (GlobalSettings.getGlobalInt(context, "ambient_debug_key", 0) == 1) {
                logDebug("VibrancyUtils", "setVibrancyEffect debug mode");
                ReflectHdrUtils.invokeMethod(view, "setMaterialCustomized", GlobalSettings.getGlobalFloat(context, "ambient_debug_vibrance_blur_radius_key", 0.5f),
                        GlobalSettings.getGlobalFloat(context, "ambient_debug_vibrance_saturation_key", 100.0f),
                        Color.rgb(GlobalSettings.getGlobalInt(context, "ambient_debug_vibrance_mask1_r_key", 255),
                        GlobalSettings.getGlobalInt(context, "ambient_debug_vibrance_mask1_g_key", 255),
                        GlobalSettings.getGlobalInt(context, "ambient_debug_vibrance_mask1_b_key", 255)),
                        GlobalSettings.getGlobalFloat(context, "ambient_debug_vibrance_opacity1_key", 0.0f),
                        GlobalSettings.getGlobalInt(context, "ambient_debug_vibrance_fusion1_key", 10),
                        Color.rgb(GlobalSettings.getGlobalInt(context, "ambient_debug_vibrance_mask2_r_key", 200),
                        GlobalSettings.getGlobalInt(context, "ambient_debug_vibrance_mask2_g_key", 200),
                        GlobalSettings.getGlobalInt(context, "ambient_debug_vibrance_mask2_b_key", 200)),
                        GlobalSettings.getGlobalFloat(context, "ambient_debug_vibrance_opacity2_key", 1.0f),
                        GlobalSettings.getGlobalInt(context, "ambient_debug_vibrance_fusion2_key", 6),
                        Color.rgb(GlobalSettings.getGlobalInt(context, "ambient_debug_vibrance_mask3_r_key", 0),
                        GlobalSettings.getGlobalInt(context, "ambient_debug_vibrance_mask3_g_key", 0),
                        GlobalSettings.getGlobalInt(context, "ambient_debug_vibrance_mask3_b_key", 0)),
                        GlobalSettings.getGlobalFloat(context, "ambient_debug_vibrance_opacity3_key", 0.0f),
                        GlobalSettings.getGlobalInt(context, "ambient_debug_vibrance_fusion3_key", 0),
                        GlobalSettings.getGlobalFloat(context, "ambient_debug_vibrance_opacity_final_key", 1.0f),
                        GlobalSettings.getGlobalInt(context, "ambient_debug_vibrance_fusion_final_key", 0), materialPositionType);
            } else if (lightType == 1) {
                // Only applications whose package name is one of the two listed system UI packages
                // get the style-dependent values; a null context falls through to the general
                // light values.
                if (context != null && ("com.android.systemui".equals(context.getApplicationInfo().packageName)
                        || "com.vivo.systemuiplugin".equals(context.getApplicationInfo().packageName))) {
                    // Style 11 and any style other than 21 receive the same parameters; only style
                    // 21 uses the lower first two values and a darker second mask.
                    if (applicationStyle == 11) {
                        ReflectHdrUtils.invokeMethod(view, "setMaterialCustomized", 0.5f, 50.0f, Color.rgb(255, 255, 255), 0.0f, 10,
                                Color.rgb(120, 120, 120), 1.0f, 6, Color.rgb(0, 0, 0), 0.0f, 0, 1.0f, 0, materialPositionType);
                    } else if (applicationStyle == 21) {
                        ReflectHdrUtils.invokeMethod(view, "setMaterialCustomized", 0.2f, 20.0f, Color.rgb(255, 255, 255), 0.0f, 10,
                                Color.rgb(50, 50, 50), 1.0f, 6, Color.rgb(0, 0, 0), 0.0f, 0, 1.0f, 0, materialPositionType);
                    } else {
                        ReflectHdrUtils.invokeMethod(view, "setMaterialCustomized", 0.5f, 50.0f, Color.rgb(255, 255, 255), 0.0f, 10,
                                Color.rgb(120, 120, 120), 1.0f, 6, Color.rgb(0, 0, 0), 0.0f, 0, 1.0f, 0, materialPositionType);
                    }
                } else {
                    ReflectHdrUtils.invokeMethod(view, "setMaterialCustomized", 0.5f, 100.0f, Color.rgb(255, 255, 255), 0.0f, 10,
                            Color.rgb(200, 200, 200), 1.0f, 6, Color.rgb(0, 0, 0), 0.0f, 0, 1.0f, 0, materialPositionType);
                }
            } else if (lightType == 2) {
                ReflectHdrUtils.invokeMethod(view, "setMaterialCustomized", 0.2f, 80.0f, Color.rgb(255, 255, 255), 0.1f, 10,
                        Color.rgb(255, 255, 255), 1.0f, 6, Color.rgb(0, 0, 0), 0.0f, 0, 1.0f, 0, materialPositionType);
            } else if (lightType == 3) {
                ReflectHdrUtils.invokeMethod(view, "setMaterialCustomized", 0.2f, 90.0f, Color.rgb(255, 255, 255), 0.0f, 10,
                        Color.rgb(150, 150, 150), 1.0f, 6, Color.rgb(0, 0, 0), 0.0f, 0, 1.0f, 0, materialPositionType);
            }
            // Runs for every lightType, including values other than 1 to 3, which skip
            // setMaterialCustomized entirely.
            ReflectHdrUtils.invokeMethod(view, "setVibrancyEffectOptLevel", 4, materialPositionType);
            logDebug("VibrancyUtils", "setVibrancyEffect and setVibrancyEffectOptLevel success viewId = " + view.getId() + "; contentType = " + contentStyle + "; materialPositionType = " + materialPositionType + "; lightType = " + lightType);
        } catch (Exception e) {
            logError("VibrancyUtils", "setVibrancyEffectOptLevel error = " + e);
        }
    }

    /**
     * Resolves the public setFlingEffect(Context, boolean) method of OverScroller and caches it in
     * setFlingEffectMethod. Returns false and leaves the field unchanged if the platform lacks the
     * method.
     */
    public static boolean initFlingEffectMethod() {
        boolean flag = false;
        try {
            setFlingEffectMethod = Class.forName("android.widget.OverScroller").getMethod("setFlingEffect", new Class[]{Context.class, Boolean.TYPE});
            flag = true;
        } catch (Exception exception) {
            Log.e("FlingEffectHelper", "initMethod fail e: " + exception.getMessage());
        }
        return flag;
    }

    /**
     * Reads two characters per output byte, high nibble first, so "0a1F" gives the bytes 0x0A and
     * 0x1F. The length must be even, since an odd length makes the last charAt(i + 1) throw.
     */
    public static byte[] hexToBytes(String hexstring) {
        int len = hexstring.length();
        byte[] buff = new byte[(len / 2)];
        for (int i = 0; i < len; i += 2) {
            buff[i / 2] = (byte) ((Character.digit(hexstring.charAt(i), 16) << 4) + Character.digit(hexstring.charAt(i + 1), 16));
        }
        return buff;
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgumentWithMessage(String errorMessage, boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException(errorMessage);
        }
    }

    /**
     * Delegates with a fixed message so both null checks throw the same exception type.
     */
    public static void checkNotNull(Object obj) {
        checkNotNullWithMessage(obj, "Argument must not be null");
    }

    public static void checkNotNullWithMessage(Object obj, String errorMessage) {
        if (obj == null) {
            throw new NullPointerException(errorMessage);
        }
    }

    /**
     * The four level helpers all pass the tag through buildTag, so messages logged through them
     * share one tag prefix.
     */
    public static void logDebug(String tag, String msg) {
            Log.d(buildTag(tag), msg);
    }

    public static void logInfo(String tag, String msg) {
            Log.i(buildTag(tag), msg);
    }

    public static void logWarning(String tag, String msg) {
        Log.w(buildTag(tag), msg);
    }

    public static void logError(String tag, String msg) {
            Log.e(buildTag(tag), msg);
    }

    public static void logResponsiveDebug(String msg) {
        VLog.i("ResponsiveDebug/GridLayout", msg);
    }

    /**
     * Formats with the default locale, so number formatting in the message follows the device
     * language; an empty result is not logged.
     */
    public static void logDownloader(String format, Object... args) {
        String res = String.format(Locale.getDefault(), format, args);
        if (!TextUtils.isEmpty(res)) {
            Log.w("Downloader", res);
        }
    }

    public static String buildTag(String tag) {
        return "_V_FRE_10053_" + tag;
    }

    /**
     * The cursor must be positioned on a row, and every named column must exist, including those
     * whose values are read and not kept. getColumnIndexOrThrow throws IllegalArgumentException
     * for a missing column.
     */
    public static DownloadRecord readDownloadInfo(Cursor cursor) {
        DownloadRecord downloadInfo = new DownloadRecord();
        downloadInfo.downloadFlag = 9990;
        cursor.getInt(cursor.getColumnIndexOrThrow("id"));
        cursor.getString(cursor.getColumnIndexOrThrow("url"));
        downloadInfo.saveName = cursor.getString(cursor.getColumnIndexOrThrow("save_name"));
        downloadInfo.savePath = cursor.getString(cursor.getColumnIndexOrThrow("save_path"));
        boolean chunked = true;
        // Any positive value counts as chunked; 0 or a negative value means not chunked.
        if (cursor.getInt(cursor.getColumnIndexOrThrow("is_chunked")) <= 0) {
            chunked = false;
        }
        long downloadSize = cursor.getLong(cursor.getColumnIndexOrThrow("download_size"));
        // Index 3 is the ".dst" path built from the saved name and directory, so for save_name
        // "a.bin" and save_path "/d" the file checked is "/d/a.bin.dst".
        String destPath = getCachePaths(downloadInfo.saveName, downloadInfo.savePath)[3];
        // The downloaded size only counts while the destination file is still there
        long downloadedSize = TextUtils.isEmpty(destPath) || !new File(destPath).exists() ? 0L : downloadSize;
        long totalSize = cursor.getLong(cursor.getColumnIndexOrThrow("total_size"));
        downloadInfo.status = new DownloadStatus(chunked, downloadedSize, totalSize);
        downloadInfo.downloadFlag = cursor.getInt(cursor.getColumnIndexOrThrow("download_flag"));
        cursor.getLong(cursor.getColumnIndexOrThrow("date"));
        return downloadInfo;
    }

    /**
     * Calls the hidden static SystemProperties.get(key, default) through reflection; the receiver
     * passed to invoke is ignored because the method is static. Any Throwable is swallowed, and a
     * null result or a failed lookup returns an empty string instead of defaultValue.
     */
    public static String getSystemProperty(String key, String defaultValue) {
        String property = null;
        try {
            Class<?> cl = Class.forName("android.os.SystemProperties");
            property = (String) cl.getMethod("get", new Class[]{String.class, String.class}).invoke(cl, new Object[]{key, defaultValue});
        } catch (Throwable th) {
            th.toString();
        }
        if (property == null) {
            return "";
        }
        return property;
    }

    /**
     * Tablets take the pad size once materialVersion reaches the threshold, 7.0 when isAarOverSeas
     * is true and 16.0 otherwise. For example, a tablet at 15.0 without that flag skips the pad
     * size and falls through to the merge-ROM check, then to the default.
     */
    public static int getNavigationItemMinHeight(float materialVersion) {
        if (VDeviceUtils.isPad() && materialVersion >= (VDeviceUtils.isAarOverSeas() ? 7.0f : 16.0f)) {
            return R.dimen.origin_navigation_item_min_height_pad_rom6_0;
        }
        if (VDeviceUtils.isAarOverSeasMergeRom(materialVersion)) {
            return R.dimen.origin_navigation_item_min_height_vos5_0;
        }
        return R.dimen.origin_navigation_item_min_height_rom13_5;
    }

    /**
     * The checks run in priority order: the merge-ROM color, then a valid custom resource, then
     * the theme lookup.
     */
    public static int getBottomNavigationBackground(VBottomNavigationView bottomNavigationView, int res) {
        if (VDeviceUtils.isAarOverSeasMergeRom(bottomNavigationView.getRomversion())) {
            return R.color.torviria_bottomnavigationview_background_color_vos6_0;
        }
        // A custom background is used as given only when res is an available resource id.
        if (bottomNavigationView.isCustomBackground() && VResUtils.isAvailableResId(res)) {
            return res;
        }
        bottomNavigationView.getRomversion();
        // The card-style color is chosen only when isDomesticStyle15 is true, the view is in card
        // style and no theme is applied; every other combination takes the default color. The
        // auto-theme flag passed to getGlobalIdentifier is true only when a theme is both applied
        // and automatic, so it is always false in the card-style call.
        if (!VRomVersionUtils.isDomesticStyle15(bottomNavigationView.getContext()) || !bottomNavigationView.isCardStyle() || bottomNavigationView.isApplyTheme() || !VRomVersionUtils.isDomesticStyle15(bottomNavigationView.getContext())) {
            return VGlobalThemeUtils.getGlobalIdentifier(bottomNavigationView.getContext(), R.color.torviria_bottomnavigationview_background_color_rom13_5, bottomNavigationView.isApplyTheme() && bottomNavigationView.isAutoTheme(), "vigour_bottom_bar_bg_light", "drawable", "vivo");
        }
        return VGlobalThemeUtils.getGlobalIdentifier(bottomNavigationView.getContext(), R.color.torviria_bottomnavigationview_background_color_cardstyle_rom15_0, bottomNavigationView.isApplyTheme() && bottomNavigationView.isAutoTheme(), "vigour_bottom_bar_bg_light", "drawable", "vivo");
    }

    /**
     * Calls the hidden Trace.traceBegin(long, String) by reflection and caches the method after
     * the first successful lookup. Any failure is logged and not thrown. Each call should be
     * matched by traceEnd on the same thread to close the section.
     */
    public static void traceBegin(String str) {
        try {
            if (traceBeginMethod == null) {
                traceBeginMethod = ReflectHdrUtils.findDeclaredMethod(Trace.class, "traceBegin", new Class[]{Long.TYPE, String.class});
            }
            if (traceBeginMethod != null) {
                traceBeginMethod.invoke(null, 8L, str);
            }
        } catch (Exception e) {
            Log.e(buildTag("TraceUtils"), "traceBegin Exception", e);
        }
    }

    /**
     * Closes the most recent section opened by traceBegin on this thread, passing the same first
     * argument traceBegin uses.
     */
    public static void traceEnd() {
        try {
            if (traceEndMethod == null) {
                traceEndMethod = ReflectHdrUtils.findDeclaredMethod(Trace.class, "traceEnd", new Class[]{Long.TYPE});
            }
            if (traceEndMethod != null) {
                traceEndMethod.invoke(null, 8L);
            }
        } catch (Exception e) {
            Log.e(buildTag("TraceUtils"), "traceEnd Exception", e);
        }
    }

    /**
     * Always writes all 27 positions in the order parseMessage reads them, so a message written
     * here is long enough for every optional block there. A null params map is written as the text
     * "{}", which parseMessage turns back into an empty map.
     */
    public static String toJsonString(NotifyMessage notifyMessage) {
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(notifyMessage.packedInt0);
        jsonArray.put(notifyMessage.packedText1);
        jsonArray.put(notifyMessage.packedText2);
        jsonArray.put(notifyMessage.packedText3);
        jsonArray.put(notifyMessage.packedInt4);
        jsonArray.put(notifyMessage.packedText5);
        jsonArray.put(notifyMessage.packedText6);
        jsonArray.put(notifyMessage.packedText7);
        jsonArray.put(notifyMessage.packedText8);
        jsonArray.put(notifyMessage.packedInt9);
        jsonArray.put(notifyMessage.forceShow);
        jsonArray.put(notifyMessage.params == null ? "{}" : new JSONObject(notifyMessage.params));
        jsonArray.put(notifyMessage.packedInt12);
        jsonArray.put(notifyMessage.packedText13);
        jsonArray.put(notifyMessage.packedFlag14);
        jsonArray.put(notifyMessage.packedText15);
        jsonArray.put(notifyMessage.packedInt16);
        jsonArray.put(notifyMessage.packedInt17);
        jsonArray.put(notifyMessage.packedText18);
        jsonArray.put(notifyMessage.packedInt19);
        jsonArray.put(notifyMessage.packedInt20);
        jsonArray.put(notifyMessage.packedInt21);
        jsonArray.put(notifyMessage.packedFlag22);
        jsonArray.put(notifyMessage.packedInt23);
        jsonArray.put(notifyMessage.packedText24);
        jsonArray.put(notifyMessage.packedInt25);
        jsonArray.put(notifyMessage.packedText26);
        return jsonArray.toString();
    }

    /**
     * Copies only the common fields: indexes 0 to 9, forceShow, unpackedValue, params and the 23
     * and 24 pair. The params map is assigned by reference, so both messages share one map and a
     * change made through either one is seen by both.
     */
    public static NotifyCommonMessage copyMessage(NotifyMessage message) {
        NotifyCommonMessage notifyCommonMessage = new NotifyCommonMessage();
        notifyCommonMessage.packedInt0 = message.packedInt0;
        notifyCommonMessage.packedText1 = message.packedText1;
        notifyCommonMessage.packedText2 = message.packedText2;
        notifyCommonMessage.packedText3 = message.packedText3;
        notifyCommonMessage.packedInt4 = message.packedInt4;
        notifyCommonMessage.packedText5 = message.packedText5;
        notifyCommonMessage.packedText6 = message.packedText6;
        notifyCommonMessage.packedText7 = message.packedText7;
        notifyCommonMessage.packedText8 = message.packedText8;
        notifyCommonMessage.packedInt9 = message.packedInt9;
        notifyCommonMessage.forceShow = message.forceShow;
        notifyCommonMessage.unpackedValue = message.unpackedValue;
        notifyCommonMessage.params = message.params;
        notifyCommonMessage.packedInt23 = message.packedInt23;
        notifyCommonMessage.packedText24 = message.packedText24;
        return notifyCommonMessage;
    }
}
