/*
 * Keeps process-wide static settings for protection checks, server key caching and a size limit,
 * read through getters and written through setters. The protection setters also record their own
 * name in userConfigs. setSecurityMode reads that map and fills in only the flags the caller has
 * not set explicitly. It takes them from mask bits, or, for mask -1 with channel "Close", switches
 * them off. For a caller's own choice to win, it must be set before setSecurityMode runs.
 */
package com.vivo.seckeysdk.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class SDKCipherConfig {

  /** Whether to check for Substrate hooking */
  private static boolean isAntiSubstrate = true;
  /** the flag to exit whenever SignVerify fails */
  private static boolean isExitWhenSignVerifyFail = true;
  /**
   * Mask bit 0x40 drives this flag in setSecurityMode.
   */
  private static boolean isOpenDarkPoint = true;

  /** Security reinforcement configuration */
  private static boolean isAntiXposed = true;
  /**
   * These four flags start false, so without an explicit setter they are turned on only by
   * setSecurityMode with bits 0x20, 0x8, 0x10 and 0x4 respectively.
   */
  private static boolean isAntiFrida = false;
  private static boolean isAntiSmaliDebug = false;
  private static boolean isAntiNativeDebug = false;
  private static boolean isAntiInject = false;
  /** Timeout of server key cache */
  public static int cacheResponseMaxTime = 1440;
  /** Whether to cache server update key responses */
  public static boolean cacheUpdateKeyResponse = true;

  /** Customize so encryption upper limit */
  public static int soEncryptMaxLen = 10 * 1024 * 1024;

  /** security mode configuration */
  private static int currentProtectionMode = ProtectionMode.NONE.ordinal();

  /**
   * Keys are setter names and values are the boxed arguments, so a non-null get means that setter
   * has run. Nothing here removes keys, so once a key is present setSecurityMode never changes
   * that flag again.
   */
  public static Map<String, Object> userConfigs = new HashMap<String, Object>();

  public static int getCacheResponseMaxTime() {
    return cacheResponseMaxTime;
  }

  /**
   * Returns the raw int as stored, which by default is ProtectionMode.NONE.ordinal(), that is 0.
   */
  public static int getCurrentProtectionMode() {
    return currentProtectionMode;
  }

  /**
   * The default is 10 * 1024 * 1024 = 10485760.
   */
  public static int getSoEncryptMaxLen() {
    return soEncryptMaxLen;
  }

  public static boolean isAntiFrida() {
    return isAntiFrida;
  }

  public static boolean isAntiInject() {
    return isAntiInject;
  }

  public static boolean isAntiNativeDebug() {
    return isAntiNativeDebug;
  }

  public static boolean isAntiSmaliDebug() {
    return isAntiSmaliDebug;
  }

  public static boolean isAntiSubstrate() {
    return isAntiSubstrate;
  }

  public static boolean isAntiXposed() {
    return isAntiXposed;
  }

  public static boolean isCacheUpdateKeyResponse() {
    return cacheUpdateKeyResponse;
  }

  public static boolean isExitWhenSignVerifyFail() {
    return isExitWhenSignVerifyFail;
  }

  public static boolean isOpenDarkPoint() {
    return isOpenDarkPoint;
  }

  /**
   * Putting the key in the map before assigning marks the flag as chosen, which is what makes
   * setSecurityMode skip it later; the other recording setters follow the same pattern.
   */
  public static void setAntiFrida(boolean isAntiFrida) {
    userConfigs.put("setAntiFrida", isAntiFrida);
    SDKCipherConfig.isAntiFrida = isAntiFrida;
  }

  public static void setAntiInject(boolean isAntiInject) {
    userConfigs.put("setAntiInject", isAntiInject);
    SDKCipherConfig.isAntiInject = isAntiInject;
  }

  public static void setAntiNativeDebug(boolean isAntiNativeDebug) {
    userConfigs.put("setAntiNativeDebug", isAntiNativeDebug);
    SDKCipherConfig.isAntiNativeDebug = isAntiNativeDebug;
  }

  public static void setAntiSmaliDebug(boolean isAntiSmaliDebug) {
    userConfigs.put("setAntiSmaliDebug", isAntiSmaliDebug);
    SDKCipherConfig.isAntiSmaliDebug = isAntiSmaliDebug;
  }

  public static void setAntiSubstrate(boolean isAntiSubstrate) {
    userConfigs.put("setAntiSubstrate", isAntiSubstrate);
    SDKCipherConfig.isAntiSubstrate = isAntiSubstrate;
  }

  public static void setAntiXposed(boolean isAntiXposed) {
    userConfigs.put("setAntiXposed", isAntiXposed);
    SDKCipherConfig.isAntiXposed = isAntiXposed;
  }

  /**
   * 设置服务端密钥缓存到期时间 Setting server key cache expiration time
   *
   * @param cacheResponseMaxTime 服务端密钥缓存到期时间
   */
  public static void setCacheResponseMaxTime(int cacheResponseMaxTime) {
    // Not recorded in userConfigs, so setSecurityMode never affects it. Any int is accepted.
    SDKCipherConfig.cacheResponseMaxTime = cacheResponseMaxTime;
  }

  /**
   * 设置是否缓存服务端更新密钥数据 Set whether to cache server update key data
   *
   * @param cacheUpdateKeyResponse boolean
   */
  public static void setCacheUpdateKeyResponse(boolean cacheUpdateKeyResponse) {
    SDKCipherConfig.cacheUpdateKeyResponse = cacheUpdateKeyResponse;
  }

  /**
   * 设置当前安全模式 Customize security mode
   *
   * @param currentProtectionMode 安全模式
   */
  public static void setCurrentProtectionMode(int currentProtectionMode) {
    // Stores any int unchecked, so a value outside ProtectionMode's ordinals 0 to 3 is kept and
    // returned as is.
    userConfigs.put("setCurrentProtectionMode", currentProtectionMode);
    SDKCipherConfig.currentProtectionMode = currentProtectionMode;
  }

  public static void setExitWhenSignVerifyFail(boolean isExitWhenSignVerifyFail) {
    userConfigs.put("setExitWhenSignVerifyFail", isExitWhenSignVerifyFail);
    SDKCipherConfig.isExitWhenSignVerifyFail = isExitWhenSignVerifyFail;
  }

  public static void setOpenDarkPoint(boolean isOpenDarkPoint) {
    userConfigs.put("setOpenDarkPoint", isOpenDarkPoint);
    SDKCipherConfig.isOpenDarkPoint = isOpenDarkPoint;
  }

  /**
   * Any mask other than -1 sets one flag per bit: 0x1 Xposed, 0x2 Substrate, 0x4 inject, 0x8 smali
   * debug, 0x10 native debug, 0x20 Frida, 0x40 dark point, 0x80 exit on sign-verify failure. For
   * example, 0x83 enables Xposed, Substrate and exit-on-failure, and disables the other unset
   * flags. Each flag goes through its recording setter, so a second call finds every key present
   * and changes nothing.
   */
  public static void setSecurityMode(String channelId, int securityMode) {
    if (securityMode != -1) {
      if (userConfigs.get("setAntiSubstrate") == null)
        setAntiSubstrate((securityMode & 0x2) == 0x2);
      if (userConfigs.get("setExitWhenSignVerifyFail") == null)
        setExitWhenSignVerifyFail((securityMode & 0x80) == 0x80);
      if (userConfigs.get("setOpenDarkPoint") == null)
        setOpenDarkPoint((securityMode & 0x40) == 0x40);
      if (userConfigs.get("setAntiXposed") == null) setAntiXposed((securityMode & 0x1) == 0x1);
      if (userConfigs.get("setAntiFrida") == null) setAntiFrida((securityMode & 0x20) == 0x20);
      if (userConfigs.get("setAntiSmaliDebug") == null)
        setAntiSmaliDebug((securityMode & 0x8) == 0x8);
      if (userConfigs.get("setAntiNativeDebug") == null)
        setAntiNativeDebug((securityMode & 0x10) == 0x10);
      if (userConfigs.get("setAntiInject") == null) setAntiInject((securityMode & 0x4) == 0x4);
    } else if (!TextUtils.isEmpty(channelId) && channelId.equals("Close")) {
      if (userConfigs.get("setAntiSubstrate") == null) setAntiSubstrate(false);
      if (userConfigs.get("setExitWhenSignVerifyFail") == null) setExitWhenSignVerifyFail(false);
      if (userConfigs.get("setOpenDarkPoint") == null) setOpenDarkPoint(false);
      if (userConfigs.get("setAntiXposed") == null) setAntiXposed(false);
      if (userConfigs.get("setAntiFrida") == null) setAntiFrida(false);
      if (userConfigs.get("setAntiSmaliDebug") == null) setAntiSmaliDebug(false);
      if (userConfigs.get("setAntiNativeDebug") == null) setAntiNativeDebug(false);
      if (userConfigs.get("setAntiInject") == null) setAntiInject(false);
    }
  }

  /**
   * 设置自定义so加密上限(默认10M) Customize so encryption upper limit (default 10M)
   *
   * @param soEncryptMaxLen so加密上限
   */
  public static void setSoEncryptMaxLen(int soEncryptMaxLen) {
    // Not recorded in userConfigs, and zero or negative values are stored unchecked.
    SDKCipherConfig.soEncryptMaxLen = soEncryptMaxLen;
  }

  /**
   * The ordinals are NONE 0, SDK_PROTECTION 1, APP_PROTECTION 2 and END 3. currentProtectionMode
   * stores such an int and defaults to NONE's.
   */
  public static enum ProtectionMode {
    NONE,
    SDK_PROTECTION,
    APP_PROTECTION,
    END;

    private ProtectionMode() {}
  }
}
