/*
 * Client for a system service registered as "rms" that takes refresh-rate requests over raw Binder
 * transactions. acquire numbers each request with a handle from nextHandle. It then either
 * forwards every argument on the V2 transaction or, when isV2Supported says no, masks and packs
 * app fps, limit fps and a few flags into a legacy configBits word. Acquires and releases go
 * through the nested RmsManager as one-way sends, and callers pass the handle acquire returned to
 * release. RmsManager caches the service binder and turns a missing service or a thrown call into
 * -1, false or 0.0f. The V2 answer and the property gates are read once and kept.
 */
package com.torviria.core.utils;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Process;
import android.os.ServiceManager;
import android.os.SystemProperties;

public class RefreshRateRequester {
  public static final int STATE_NONE = 0x0000;
  public static final int STATE_FGACTIVITY = 0x0001;
  public static final int STATE_VISIBLE = 0x0008;
  public static final int STATE_FOCUS = 0x0400;

  public static final int SETTING_MIN_FPS = -500;
  public static final int SETTING_MAX_FPS = 500;
  public static final int DISPLAY_MIN_FPS = -1000;
  public static final int DISPLAY_MAX_FPS = 1000;

  /**
   * Bits for acquire's flags argument; the V2 path forwards flags as given, while the legacy path
   * reads only FLAG_USE_VSYNC_DFPS, FLAG_USE_PRIVATE_FPS, FLAG_USE_OWN_CONFIG_BITS and
   * FLAG_IGNORE_BRIGHTNESS.
   */
  public static final int FLAG_USE_OWN_CONFIG_BITS = 0x0001;
  public static final int FLAG_USE_PRIVATE_FPS = 0x0002;
  public static final int FLAG_USE_VSYNC_DFPS = 0x0004;
  public static final int FLAG_CP_SET_FLAGS = 0x0800;

  public static final int FLAG_ENABLE_INPUT_TOUCH = 0x8000;

  public static final int FLAG_IGNORE_BRIGHTNESS = 0x0008;
  public static final int FLAG_IGNORE_CLIENT_DEATH = 0x0010;

  public static final int FLAG_SKIP_SET_CONFIG = 0x0040;

  public static final int FLAG_FP_SET_FLAGS = 0x0200;
  public static final int FLAG_FP_SET_APP_FPS = 0x0080;
  public static final int FLAG_FP_SET_LIMIT_FPS = 0x0100;
  public static final int FLAG_IGNORE_FOCUS_STATE_IN_MAIN_SCREEN = 0x0400;

  public static final int FLAG_VALID_IN_FREEFORM = 0x1000;

  public static final int FLAG_RESPECT_APP_REQUEST = 0x2000;

  public static final int FLAG_ADJUST_FPS_BY_CONDITION = 0x4000;

  public static final int FLAG_RELEASE_IN_UNFOREGROUND = 0x10000;

  public static final int FLAG_APP_SET_VIVO_VSYNC_RATE = 0x20000;

  /**
   * Field layout for the frame-pacing arguments: app fps in the low byte and limit fps from bit 8
   * of the first, flags in the low 16 bits and their mask in the high 16 bits of the second.
   */
  public static final int FP_ARG1_APP_FPS_MASK = 0x00ff;
  public static final int FP_ARG1_LIMIT_FPS_SHIFT = 8;
  public static final int FP_ARG2_FLAGS_MASK = 0x0000ffff;
  public static final int FP_ARG2_MASK_SHIFT = 16;

  /**
   * Values sized to fit the 16-bit flag field that buildFramePacingFlagsArg packs.
   */
  public static final int FP_FLAGS_DEBUG = 0x100;
  public static final int FP_FLAGS_ENABLED = 0x001;
  public static final int FP_FLAGS_OPT_BUFFER_JAM = 0x002;
  public static final int FP_FLAGS_OPT_SETTINGS_LIMIT = 0x004;
  public static final int FP_FLAGS_ONLY_SURFACE_VIEW = 0x008;
  public static final int FP_FLAGS_ONLY_FOR_FEATURE = 0x010;
  public static final int FP_FLAGS_LIMIT_DEQUEUE_BUFFER = 0x020;
  public static final int FP_FLAGS_SMOOTH_FIRST = 0x040;
  public static final int FP_FLAGS_USE_APP_VSYNC = 0x080;
  public static final int FP_FLAGS_QUAD_BUFFER = 0x200;

  /**
   * The deprecated EXTRA_ values below describe the legacy config-bit word that acquire still
   * builds from literals on its non-V2 path: flag bits in the low byte, limit fps shifted by 8,
   * app fps shifted by 16.
   */
  @Deprecated
  public static final int FLAG_USE_APP_DFPS = 0x0020;
  @Deprecated
  public static final int EXTRA_FLAG_MASK = 0x00ff;
  @Deprecated
  public static final int EXTRA_FLAG_USE_PRIVATE_FPS = 1;
  @Deprecated
  public static final int EXTRA_FLAG_REQ_DFPS = 2;
  @Deprecated
  public static final int EXTRA_FLAG_CONFIG_BITS = 4;
  @Deprecated
  public static final int EXTRA_FLAG_REJECT_OTHER_BITS = 8;
  @Deprecated
  public static final int EXTRA_FLAG_IGNORE_BRIGHTNESS = 16;
  @Deprecated
  public static final int EXTRA_CONFIG_BITS_SHIFT = 8;
  @Deprecated
  public static final int EXTRA_DFPS_SHIFT = 16;

  /** V2 场景及优先级 */
  public static final String ANIMATION_SCENE = "Animation";
  public static final int ANIMATION_PRIORITY = 100000;
  public static final String POWER_SCENE = "Power";
  public static final int POWER_PRIORITY = 90000;
  public static final String APP_REQUEST_SCENE = "AppRequest";
  public static final int APP_REQUEST_PRIORITY = 80000;
  public static final String ENGINEER_MODE_SCENE = "EngineerMode";
  public static final int ENGINEER_MODE_PRIORITY = 110000;
  public static final String FIX_RATE_SCENE = "FixRate";
  public static final int FIX_RATE_PRIORITY = 105000;

  public static final int MAX_ADJUSTER_PRIORITY = 100;
  public static final int MIN_ADJUSTER_PRIORITY = -100;
  public static final int PRIORITY_FIX_RATE_FOR_SCREEN_RECORDER = 0;

  /** app */
  public static final int PRIORITY_APP_REQUEST_DEFAULT = 0;
  public static final int PRIORITY_APP_REQUEST_FOR_WINDOW_PREFERRED = 10;
  public static final int PRIORITY_APP_REQUEST_FOR_BENCH_MARK = 5;
  public static final int PRIORITY_APP_REQUEST_FOR_APP_SET_FRAMERATE = 20;
  public static final int PRIORITY_APP_REQUEST_FOR_VIDEO_PLAY = 30;
  public static final int PRIORITY_APP_REQUEST_FOR_GAME_SDK = 40;
  public static final int PRIORITY_APP_REQUEST_FOR_VIDEO_CALL = 50;
  public static final int PRIORITY_POWER_FOR_THERMAL = 50;

  /**
   * Process id captured at class initialization; acquire passes it in the uid slot and release
   * sends it alongside the handle.
   */
  private static final int MY_PID = Process.myPid();
  /**
   * Last handle issued; it starts at 0 so the first handle is 1, keeping issued handles out of the
   * zero-or-below range that release treats as nothing to release.
   */
  private static long sNextHandle = 0;
  private static final Object HANDLE_LOCK = new Object();

  /**
   * @hide
   *       Acquire a refresh rate adjuster request for the specific flags with a
   *       certain refresh rate.
   * @param scene       Scene name.
   * @param name        Tag for debug.
   * @param fps         Fps need.
   * @param minDfps     Minimize Dfps supported.
   * @param maxDfps     Maxmize Dfps supported, see minDfps.
   * @param type        Type when using DPC.
   * @param flags       Like FLAG_USE_VSYNC_DFPS, FLAG_IGNORE_BRIGHTNESS.. see above.
   * @param flagsMask   Mask of flags to speficy which ones to apply, accept -1 to
   *                    mean all.
   * @param appFps      Fps which custom by app.
   * @return This request's handle > 0, return -1 when fail.
   */
  public static long acquire(String scene, String name, int priority, int appPriority, int fps,
      int appFps, int limitFps, int flagsMask, int minDfps, int maxDfps, int type, int flags,
      int extraFlags, int configBits) {
    // With V2 support every argument is forwarded untouched with a fresh handle; the masking and
    // packing below apply only to the legacy path. A handle is consumed even if the send then
    // fails and -1 comes back.
    if (isV2Supported()) {
      return RmsManager.acquireRefreshRateV2(nextHandle(), scene, name, priority, appPriority, fps,
          appFps, limitFps, flagsMask, minDfps, maxDfps, MY_PID, type, flags, extraFlags,
          configBits);
    }

    // Only the low 8 bits survive, so an fps above 255 wraps before packing (300 becomes 44);
    // flagsMask keeps its low 16 bits.
    appFps = appFps & FP_ARG1_APP_FPS_MASK;
    limitFps = limitFps & FP_ARG1_APP_FPS_MASK;
    flagsMask = flagsMask & FP_ARG2_FLAGS_MASK;

    // The boolean sent as isUsePrivateFps comes from FLAG_USE_VSYNC_DFPS; FLAG_USE_PRIVATE_FPS
    // travels separately as config bit 0x0001.
    boolean isUsePrivateFps = (flags & FLAG_USE_VSYNC_DFPS) != 0;

    // Translate the flags into the legacy extra config bits
    int configBitsTemp = (flags & FLAG_USE_PRIVATE_FPS) != 0 ? 0x0001 : 0x0000;
    // With the line above, each flag maps to a deprecated EXTRA_ value: FLAG_USE_PRIVATE_FPS to 1,
    // FLAG_USE_OWN_CONFIG_BITS to EXTRA_FLAG_REJECT_OTHER_BITS (8), FLAG_IGNORE_BRIGHTNESS to
    // EXTRA_FLAG_IGNORE_BRIGHTNESS (16); FLAG_USE_PRIVATE_FPS plus FLAG_IGNORE_BRIGHTNESS gives
    // 0x11.
    configBitsTemp |= (flags & FLAG_USE_OWN_CONFIG_BITS) != 0 ? 0x0008 : 0x0000;
    configBitsTemp |= (flags & FLAG_IGNORE_BRIGHTNESS) != 0 ? 0x0010 : 0x0000;

    // A positive limit sets the EXTRA_FLAG_CONFIG_BITS marker 4 and puts the limit at bit 8; shift
    // binds tighter than |, so 0x11 with limitFps 60 becomes 0x11 | 0x3C00 | 4 = 0x3C15.
    if (limitFps > 0) {
      configBitsTemp = configBitsTemp | limitFps << 8 | 4;
    }

    // An app fps at or above the requested fps is dropped, so the app field is sent only when it
    // asks for less: with fps 60, appFps 60 becomes 0 while 30 stays.
    if (appFps >= fps) {
      appFps = 0;
    }

    if (appFps > 0) {
      // A remaining app fps sets the EXTRA_FLAG_REQ_DFPS marker 2 and sits at bit 16: continuing
      // 0x3C15 with appFps 30 gives 0x1E3C15 | 2 = 0x1E3C17.
      configBitsTemp = configBitsTemp | appFps << 16 | 2;
    }

    // The legacy transaction carries no priority, appPriority, appFps, limitFps or extraFlags
    // arguments of its own; app and limit fps reach the service only inside configBitsTemp.
    return RmsManager.acquireRefreshRate(nextHandle(), scene, name, fps, minDfps, maxDfps, MY_PID,
        type, flagsMask, isUsePrivateFps, configBitsTemp);
  }

  /**
   * @hide
   *       Tell refresh rate adjuster to release the special handle.
   * @param handle Handle to release.
   * @return Whether RMS release success..
   */
  public static boolean release(long handle) {
    // Zero or negative handles, including the -1 a failed acquire returns, report success without
    // contacting the service; otherwise true only means the one-way release was sent.
    return handle <= 0 || RmsManager.releaseRefreshRate(MY_PID, handle);
  }

  /**
   * @hide
   *       Check whether current device support.
   * @return Support or not.
   */
  public static boolean isFeatureSupported() {
    // Value fixed at class initialization from two system properties and not re-read later.
    return sSupported;
  }

  /**
   * Tri-state cache: -1 means not yet asked, 1 supported, 0 unsupported.
   */
  private static int sIsV2 = -1;

  /**
   * @hide
   *       Check whether current device support v2 refresh rate adjuster.
   * @return Support or not.
   */
  public static boolean isV2Supported() {
    // The first answer is kept for the rest of the process, including a 0 stored when the service
    // was not registered yet, because RmsManager.isV2Supported returns false in that case.
    if (sIsV2 == -1) {
      sIsV2 = RmsManager.isV2Supported() ? 1 : 0;
    }

    return (sIsV2 == 1) ? true : false;
  }

  /**
   * Yields 0.0f when the service is absent, does not handle the query, or the call throws.
   */
  public static final float getRefreshRate() {
    return RmsManager.getRefreshRate();
  }

  /**
   * Registers a named scene with a priority; false when the service is absent, does not answer 1,
   * or the call throws.
   */
  public static boolean createScene(String scene, int priority, boolean isFixed) {
    return RmsManager.createRefreshRateScene(scene, priority, isFixed);
  }

  /**
   * limitFps is not masked, so values above 255 spill past the limit field. Example:
   * buildFramePacingFpsArg(30, 60) = 30 | 60 << 8 = 15390 (0x3C1E).
   */
  public static int buildFramePacingFpsArg(int appFps, int limitFps) {
    return (appFps & FP_ARG1_APP_FPS_MASK) | (limitFps << FP_ARG1_LIMIT_FPS_SHIFT);
  }

  public static int buildFramePacingFlagsArg(int flags, int flagsMask) {
    // Bits of flagsMask above 0xFFFF are shifted out. Example: FP_FLAGS_ENABLED as both flags and
    // mask gives 1 | 1 << 16 = 0x10001.
    return (flags & FP_ARG2_FLAGS_MASK) | (flagsMask << FP_ARG2_MASK_SHIFT);
  }

  private static long nextHandle() {
    // Incrementing under HANDLE_LOCK keeps concurrent acquires from getting the same handle;
    // handles count up from 1 for the life of the process.
    synchronized (HANDLE_LOCK) {
      return sNextHandle += 1;
    }
  }

  /**
   * @hide
   *       Refresh rate adjuster operations API.
   */
  public static class RmsManager {
    private static final String TAG = "RmsManager";

    /**
     * Name looked up in ServiceManager; the methods below talk to this binder with hand-written
     * parcels, so each write order must match what the service reads.
     */
    private static final String SERVICE_NAME = "rms";

    /**
     * Transaction codes the service dispatches on; they must agree with the service side.
     */
    private static final int ACQUIRE_REFRESH_RATE = 23;
    private static final int RELEASE_REFRESH_RATE = 24;

    private static final int CREATE_REFRESH_RATE_SCENE = 25;
    private static final int GET_ACTIVE_REFRESH_RATE = 26;

    private static final int ACQUIRE_REFRESH_RATE_V2 = 31;

    /**
     * Stays null until a lookup finds the service, so each later call retries the lookup.
     */
    private static IBinder gRMS = null;

    private RmsManager() {
    }

    /**
     * The cached binder is returned without locking; otherwise the lookup runs under the class
     * lock. checkService returns null rather than waiting when the service is not registered, so
     * every caller checks for null.
     */
    private static IBinder getDefault() {
      if (gRMS != null) {
        return gRMS;
      }

      synchronized (RmsManager.class) {
        if (gRMS == null) {
          gRMS = ServiceManager.checkService(SERVICE_NAME);
        }
      }

      return gRMS;
    }

    /**
     * Sends the V2 acquire code with an empty parcel and reports the boolean transact result as
     * support; a missing service or any exception gives false.
     */
    public static boolean isV2Supported() {
      IBinder rms = getDefault();
      if (rms == null) {
        return false;
      }

      boolean ret = false;
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      try {
        ret = rms.transact(ACQUIRE_REFRESH_RATE_V2, data, reply, 0);
      } catch (Exception e) {
        VLogUtils.e(TAG, "createRefreshRateScene failed: " + e);
      } finally {
        data.recycle();
        reply.recycle();
      }

      return ret;
    }

    public static float getRefreshRate() {
      IBinder rms = getDefault();
      if (rms == null) {
        return 0.0f;
      }

      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      float ret = 0.0f;

      try {
        // The reply is read only when transact returns true; readException rethrows a service-side
        // error, which the catch turns into the 0.0f default.
        if (rms.transact(GET_ACTIVE_REFRESH_RATE, data, reply, 0)) {
          reply.readException();
          ret = reply.readFloat();
        }
      } catch (Exception e) {
        VLogUtils.e(TAG, "createRefreshRateScene failed: " + e);
      } finally {
        data.recycle();
        reply.recycle();
      }

      return ret;
    }

    public static boolean createRefreshRateScene(String scene, int priority, boolean isFixed) {
      IBinder rms = getDefault();
      if (rms == null) {
        return false;
      }

      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      boolean ret = false;

      try {
        // Written as scene, priority, then the fixed flag as 1 or 0.
        data.writeString(scene);
        data.writeInt(priority);
        data.writeInt(isFixed ? 1 : 0);
        if (rms.transact(CREATE_REFRESH_RATE_SCENE, data, reply, 0)) {
          reply.readException();
          // Only an exact 1 from the service counts as success.
          ret = reply.readInt() == 1;
        }
      } catch (Exception e) {
        VLogUtils.e(TAG, "createRefreshRateScene failed: " + e);
        return false;
      } finally {
        data.recycle();
        reply.recycle();
      }

      return ret;
    }

    public static long acquireRefreshRateV2(long handle, String scene, String name, int priority,
        int appPriority, int fps, int appFps, int limitFps, int flagsMask, int minDfps, int maxDfps,
        int uid, int type, int flags, int extraFlags, int configBits) {
      IBinder rms = getDefault();
      if (rms == null) {
        return -1;
      }

      Parcel data = Parcel.obtain();
      try {
        // Sixteen fields in a fixed order that the service must read back the same way; reordering
        // or inserting a write breaks the exchange.
        data.writeLong(handle);
        data.writeString(scene);
        data.writeString(name);
        data.writeInt(priority);
        data.writeInt(appPriority);
        data.writeInt(fps);
        data.writeInt(appFps);
        data.writeInt(limitFps);
        data.writeInt(flagsMask);
        data.writeInt(minDfps);
        data.writeInt(maxDfps);
        data.writeInt(uid);
        data.writeInt(type);
        data.writeInt(flags);
        data.writeInt(extraFlags);
        data.writeInt(configBits);

        // One-way with no reply parcel, so the returned handle means only that the request was
        // sent, not that the service accepted it.
        rms.transact(ACQUIRE_REFRESH_RATE_V2, data, null, Binder.FLAG_ONEWAY);
      } catch (Exception e) {
        VLogUtils.e(TAG, "acquireRefreshRateV2 failed: " + e);
        return -1;
      } finally {
        data.recycle();
      }

      return handle;
    }

    public static long acquireRefreshRate(long handle, String scene, String name, int fps,
        int minDfps, int maxDfps, int uid, int type, int flags, boolean isUsePrivateFps,
        int configBits) {
      IBinder rms = getDefault();
      if (rms == null) {
        return -1;
      }

      Parcel data = Parcel.obtain();
      try {
        // Same layout idea as the V2 write, with fewer fields; the boolean is sent as 1 or 0.
        data.writeLong(handle);
        data.writeString(scene);
        data.writeString(name);
        data.writeInt(fps);
        data.writeInt(minDfps);
        data.writeInt(maxDfps);
        data.writeInt(uid);
        data.writeInt(type);
        data.writeInt(flags);
        data.writeInt(isUsePrivateFps ? 1 : 0);
        data.writeInt(configBits);

        rms.transact(ACQUIRE_REFRESH_RATE, data, null, Binder.FLAG_ONEWAY);
      } catch (Exception e) {
        VLogUtils.e(TAG, "acquireRefreshRate failed: " + e);
        return -1;
      } finally {
        data.recycle();
      }

      return handle;
    }

    public static boolean releaseRefreshRate(int uid, long handle) {
      IBinder rms = getDefault();
      if (rms == null) {
        return false;
      }

      Parcel data = Parcel.obtain();
      try {
        // Release writes uid before handle, the reverse of the acquire order.
        data.writeInt(uid);
        data.writeLong(handle);

        // Also one-way, so true below means only that the transaction was sent.
        rms.transact(RELEASE_REFRESH_RATE, data, null, Binder.FLAG_ONEWAY);
      } catch (Exception e) {
        VLogUtils.e(TAG, "releaseRefreshRate failed: " + e);
        return false;
      } finally {
        data.recycle();
      }

      return true;
    }
  }

  /**
   * Read once at class initialization from a debug property, defaulting to 0, so
   * FRAME_PACING_SUPPORTED is false unless that property is set to at least the threshold.
   */
  public static final int VERSION = SystemProperties.getInt("debug.rms.refresh_rate_adjuster_version", 0);
  public static final boolean FRAME_PACING_SUPPORTED = VERSION >= 220903;

  /** Whether the refresh rate adjuster and manager are enabled on this device. */
  private static final boolean sSupported = SystemProperties.getBoolean("persist.sys.vivo.refresh_rate_adjuster", true)
      && SystemProperties.getBoolean("persist.sys.vivo.refresh_rate_manager", true);
}
