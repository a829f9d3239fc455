/*
 * Redirects a resource ID whose entry name ends in a ROM-version suffix, such as _rom12 or
 * .Rom03_5 (overseas _vos6 or .Vos6_1), to the sibling resource whose suffix best fits the
 * configured ROM version. getMapId strips the suffix and compares it with the target suffix built
 * in the constructor to choose a search direction. getTarget then walks neighbouring IDs while
 * their names keep the same base name. Results go into a positive map and a negative set, both
 * guarded by the instance lock, and loadIsolateResourceXml can pre-fill the negative set. Two
 * lazily created singletons use the merged and the current ROM version, and setDemesticPattern
 * swaps the static suffix patterns.
 */
package com.torviria.resmap.map;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.SparseIntArray;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.resmap.attr.ParserUtil;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 自动mapping出rom version对应的Id，如：ThemeNumberPicker_foreGroundColorStyle.Rom03->ThemeNumberPicker_foreGroundColorStyle.Rom03_7
 */
public class RomVersionResMap implements MapInterface {

    private static final String TAG = "vresmap_6.0.0.7";
    /**
     * Version this mapper targets; the constructor sets it, and overseas values above 7.0 are
     * lowered to 7.0.
     */
    private static float sRomVersion = 0;

    /**
     * When true, the main patterns use the domestic _romNN/.RomNN form, and the overseas fallback
     * to domestic patterns in getMapId and getTarget is skipped.
     */
    private boolean mIsDemesticPattern;
    private static String romPatternStr = VReflectionUtils.isOverSeas() ? "_vos\\d{1}(_\\d)?$" : "_rom\\d{2}(_\\d)?$"; //_rom01_5  ,_rom01
    private static Pattern romPattern = Pattern.compile(romPatternStr);
    private static String romPatternDemesticStr = "_rom\\d{2}(_\\d)?$";
    private static Pattern romPatternDemestic = Pattern.compile(romPatternDemesticStr);
    private static String styleRomPatternStr = VReflectionUtils.isOverSeas() ? "\\.Vos\\d{1}(_\\d)?$" : "\\.Rom\\d{2}(_\\d)?$"; //.Rom01_5
    private static Pattern styleRomPattern = Pattern.compile(styleRomPatternStr);
    private static String stylePatternDemesticStr = "\\.Rom\\d{2}(_\\d)?$"; //.Rom01_5
    private static Pattern stylePatternDemestic = Pattern.compile(stylePatternDemesticStr);
    private static String targetSuffix;
    private static String styleTargetSuffix;

    /**
     * Positive cache from an original ID to the mapped ID, filled only by getMapId after a
     * successful, type-checked lookup.
     */
    private final SparseIntArray targetResMap = new SparseIntArray();
    /**
     * Negative cache of IDs that map to themselves, so later calls return early without name
     * lookups or regex work.
     */
    private final Set<Integer> noTargetResMap = new HashSet<>();

    /**
     * 当前不需要解析的xml存放于此，后面不会再次解析
     */
    private final Set<Integer> noTargetXmlMap = new HashSet<>();

    /**
     * Decides the search direction with String.compareTo, char by char, not numerically: target
     * "_rom13_0" against "_rom12" is positive, so true (walk up). It gives null when the suffixes
     * are equal and false when the target sorts first.
     */
    private Boolean findBigger(String currentSuffix, boolean isStyle) {
        int compare1Suffix = isStyle ? styleTargetSuffix.compareTo(currentSuffix) : targetSuffix.compareTo(currentSuffix);
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.i(TAG, "findBigger(), currentSuffix:" + currentSuffix + ", targetSuffix:" + (isStyle ? styleTargetSuffix : targetSuffix) +
                    "  compare:" + compare1Suffix);
        }
        if (compare1Suffix > 0) {
            return true;
        } else if (compare1Suffix == 0) {
            return null;
        } else {
            return false;
        }
    }

    /**
     * Walks IDs one step at a time from originResId and treats each neighbour as a version variant
     * only while its name is the short name plus a suffix. Variants of one name are assumed to sit
     * at adjacent IDs in suffix order.
     */
    private int getTarget(Resources res, int originResId, String resShortName, Boolean findBigger, boolean isStyle) {
        int bestId = originResId;
        String tempResName = "";
        // Only the end is anchored and find() is used, so any name ending in shortName plus a
        // suffix matches.
        Pattern patternStylePrefix = Pattern.compile(isStyle ? resShortName + styleRomPatternStr : resShortName + romPatternStr);
        Pattern patternStylePrefixDemestic = Pattern.compile(isStyle ? resShortName + stylePatternDemesticStr : resShortName + romPatternDemesticStr);
        Pattern targetMaxPattern = isStyle ? styleRomPattern : romPattern;
        Pattern targetMaxPatternDemestic = isStyle ? stylePatternDemestic : romPatternDemestic;
        // 沿查找方向逐个检查相邻的资源id，直到名称不再匹配或越过目标版本
        for (int resId = findBigger ? originResId + 1 : originResId - 1; ; resId = findBigger ? resId + 1 : resId - 1) {
            try {
                tempResName = res.getResourceEntryName(resId);

                // Overseas, unless in domestic mode, domestic _romNN siblings also count as
                // variants.
                if (patternStylePrefix.matcher(tempResName).find() || (VReflectionUtils.isOverSeas() && !mIsDemesticPattern && patternStylePrefixDemestic.matcher(tempResName).find())) {
                    //1.判断大了还是小于
                    String romVersionName = "";
                    Matcher matcher = targetMaxPattern.matcher(tempResName);
                    if (!matcher.find()) {
                        if (VReflectionUtils.isOverSeas() && !mIsDemesticPattern) {
                            matcher = targetMaxPatternDemestic.matcher(tempResName);
                            if (!matcher.find()) {
                                return bestId;
                            }
                        } else {
                            return bestId;
                        }
                    }
                    romVersionName = matcher.group();
                    Boolean compare2Suffix = findBigger(romVersionName, isStyle);
                    if (VLogUtils.sIsDebugOn) {
                        VLogUtils.i(TAG, "getTarget(), bigger:" + compare2Suffix + ", findBigger:" + findBigger + "  current:" + tempResName);
                    }
                    // Upward from foo_rom12 with target _rom13_0: foo_rom13 still sorts below the
                    // target, so it becomes bestId. foo_rom14 sorts above, so the walk returns
                    // foo_rom13. Downward, the first variant sorting below the target is returned.
                    if (compare2Suffix == null) {
                        //一样
                        return resId;
                    } else if (compare2Suffix.equals(findBigger)) {
                        bestId = resId;
                    } else if (findBigger) {
                        return bestId;
                    } else {
                        return resId;
                    }

                } else {
                    return bestId;
                }
            } catch (Resources.NotFoundException e) {
                // Stepping past the last defined ID ends the walk with the best variant found so
                // far.
                return bestId;
            }
        }
    }

    private static volatile RomVersionResMap INSTANCE_MERGED = null;
    private static volatile RomVersionResMap INSTANCE = null;

    private static String sPackageName;

    @Override
    public synchronized int getMapId(Resources res, int originResId) {
        if (VLogUtils.sIsDebugOn) {
            try {
                VLogUtils.d(TAG, originResId + "resName=" + res.getResourceName(originResId) + ",resId=" + Integer.toHexString(originResId) + ",mIsDemesticPattern=" + mIsDemesticPattern);
            } catch (Exception e) {
                VLogUtils.d(TAG, "resName error=" + Integer.toHexString(originResId));
            }
        }
        // Domestic ROMs below version 10 are never remapped.
        if (sRomVersion < 10 && !VReflectionUtils.isOverSeas()) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "sRomVersion=" + sRomVersion);
            }
            return originResId;
        }
        if (!ParserUtil.isValidResId(originResId)) {
            return originResId;
        }

        if (noTargetResMap.contains(originResId)) {
            return originResId;
        }

        // A stored value of 0 means no entry, since 0 is never a valid resource ID.
        try {
            int targetMapId = getTargetResMap(originResId);
            if (targetMapId != 0) {
                return targetMapId;
            }
        } catch (Exception e) {
            return originResId;
        }
        //如果是属于映射范围内的，这里第一次查找到，放到map中，下次直接使用
        String resFullName = res.getResourceEntryName(originResId);
        // Entry names containing a dot are treated as styles and matched against the .RomNN/.VosN
        // suffix form.
        boolean isStyle = resFullName.contains(".");
        Matcher matcher = isStyle ? styleRomPattern.matcher(resFullName) : romPattern.matcher(resFullName);
        if (!matcher.find()) {
            if (VReflectionUtils.isOverSeas() && !mIsDemesticPattern) {
                matcher = isStyle ? stylePatternDemestic.matcher(resFullName) : romPatternDemestic.matcher(resFullName);
                if (!matcher.find()) {
                    noTargetResMap.add(originResId);
                    VLogUtils.d(TAG, "getMapId(), resName:" + resFullName + ", isStyle:" + isStyle + ", no match.");
                    return originResId;
                }
            } else {
                noTargetResMap.add(originResId);
                VLogUtils.d(TAG, "getMapId(), resName:" + resFullName + ", isStyle:" + isStyle + ", no match.");
                return originResId;
            }
        }
        String resPrefixName = matcher.group();
        // Removes the matched suffix to get the base name, e.g. foo_rom12 becomes foo.
        String resShortName = resFullName.replace(resPrefixName, "");
        Boolean findBigger = findBigger(resPrefixName, isStyle);
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "getMapId(), resName:" + resFullName + ", findBigger:" + findBigger);
        }
        // The resource already carries the target suffix, so it maps to itself and is cached as
        // such.
        if (findBigger == null) {
            noTargetResMap.add(originResId);
            return originResId;
        }

        int targetResId = getTarget(res, originResId, resShortName, findBigger, isStyle);
        if (targetResId == originResId) {
            noTargetResMap.add(originResId);
        } else {
            // A neighbouring ID can belong to another resource type, so a result of a different
            // type is rejected and cached as no-target.
            if (Objects.equals(res.getResourceTypeName(originResId), res.getResourceTypeName(targetResId))) {
                //只有type相同，认为id可以替换成功
                targetResMap.put(originResId, targetResId);
            } else {
                noTargetResMap.add(originResId);
                targetResId = originResId;
            }
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.i(TAG, "getMapId(), resName:" + resFullName + ", target:" + res.getResourceEntryName(targetResId) + ",  find?:" + (targetResId != originResId));
        }
        return targetResId;
    }

    /**
     * Builds the suffixes compared in findBigger from the version's decimal form, e.g. 13.0 gives
     * _rom13_0 and .Rom13_0, and overseas 8.0 is capped to _vos7_0.
     */
    public RomVersionResMap(float romVersion) {
        sRomVersion = romVersion;
        //海外rom版本大于7.0时，按7.0的资源映射处理
        if (VReflectionUtils.isOverSeas()) {
            if (sRomVersion > 7.0) {
                sRomVersion = 7.0f;
            }
        }
        String replaceRomVersion = String.valueOf(sRomVersion);
        targetSuffix = (VReflectionUtils.isOverSeas() ? "_vos" : "_rom") + replaceRomVersion.replace('.', '_');
        styleTargetSuffix = (VReflectionUtils.isOverSeas() ? ".Vos" : ".Rom") + replaceRomVersion.replace('.', '_');
        VLogUtils.i(TAG, "RomVersionResMap<>(), romVer:" + targetSuffix);
    }

    /**
     * Double-checked singleton on the merged ROM version; it also stores the package name that
     * loadIsolateResourceXml uses to resolve names.
     */
    public static RomVersionResMap get(Context context) {
        if (INSTANCE_MERGED == null) {
            synchronized (RomVersionResMap.class) {
                if (INSTANCE_MERGED == null) {
                    sPackageName = context.getPackageName();
                    INSTANCE_MERGED = new RomVersionResMap(VRomVersionUtils.getMergedRomVersion(context));
                }
            }
        }
        return INSTANCE_MERGED;
    }

    /**
     * 获取按当前实际RomVersion映射的实例
     */
    public static RomVersionResMap getRealVer() {
        if (INSTANCE == null) {
            synchronized (RomVersionResMap.class) {
                if (INSTANCE == null) {
                    INSTANCE = new RomVersionResMap(VRomVersionUtils.getCurrentRomVersion());
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Synchronized to guard the SparseIntArray lookup. Writes in getMapId hold the same lock.
     */
    public synchronized int getTargetResMap(int key) {
        int index = targetResMap.indexOfKey(key);
        return index >= 0 ? targetResMap.valueAt(index) : 0;
    }

    @Override
    public synchronized void loadIsolateResourceXml(Resources res, int xmlRes) {
        if (noTargetXmlMap.contains(xmlRes)) {
            VLogUtils.d(TAG, "has load IsolateResourceXml");
            return;
        }
        XmlResourceParser parser = res.getXml(xmlRes);
        boolean resMap;
        try {
            while (true) {
                int type = parser.next();
                if (type == XmlPullParser.END_DOCUMENT) {
                    break;
                }
                if (type == XmlPullParser.START_TAG) {
                    // resMap defaults to true for each item and only an explicit attribute turns
                    // it off.
                    resMap = true;
                    String resName = null;
                    String resType = null;
                    String xmlName = parser.getName();
                    if (!"item".equals(xmlName)) {
                        continue;
                    }
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        final String attributeName = parser.getAttributeName(i);
                        if ("name".equals(attributeName)) {
                            resName = parser.getAttributeValue(i);
                        } else if ("type".equals(attributeName)) {
                            resType = parser.getAttributeValue(i);
                        }
                        if ("resMap".equals(attributeName)) {
                            resMap = Boolean.parseBoolean(parser.getAttributeValue(i));
                        }
                        // The check runs after every attribute, so attribute order does not
                        // matter; re-adding the same ID to the set is harmless.
                        if (!resMap && resName != null && resType != null) {
                            int resId = res.getIdentifier(resName, resType, sPackageName);
                            noTargetResMap.add(resId);
                        }
                    }
                }
            }
        } catch (Exception e) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.e(TAG, "Error parsing ResourceXml:", e);
            }
            return;
        } finally {
            // The XML ID is recorded even after a parse error, so a failing file is not parsed
            // again.
            noTargetXmlMap.add(xmlRes);
            parser.close();
        }

    }

    @Override
    public void setDemesticPattern(boolean isDemestic) {
        // The patterns are static, so the switch affects every instance; each one is recompiled
        // only when its string changes.
        if (mIsDemesticPattern != isDemestic) {
            mIsDemesticPattern = isDemestic;
            if (mIsDemesticPattern) {
                romPatternStr = "_rom\\d{2}(_\\d)?$";
                romPattern = Pattern.compile(romPatternStr);
                String tempStyleRomPatternStr = "\\.Rom\\d{2}(_\\d)?$";
                if (!styleRomPatternStr.equals(tempStyleRomPatternStr)) {
                    styleRomPatternStr = tempStyleRomPatternStr;
                    styleRomPattern = Pattern.compile(styleRomPatternStr);
                }
            } else {
                String tempRomPatternStr = VReflectionUtils.isOverSeas() ? "_vos\\d{1}(_\\d)?$" : "_rom\\d{2}(_\\d)?$";
                if (!romPatternStr.equals(tempRomPatternStr)) {
                    romPatternStr = tempRomPatternStr;
                    romPattern = Pattern.compile(romPatternStr);
                }
                String tempStyleRomPatternStr = VReflectionUtils.isOverSeas() ? "\\.Vos\\d{1}(_\\d)?$" : "\\.Rom\\d{2}(_\\d)?$";
                if (!styleRomPatternStr.equals(tempStyleRomPatternStr)) {
                    styleRomPatternStr = tempStyleRomPatternStr;
                    styleRomPattern = Pattern.compile(styleRomPatternStr);
                }
            }
        }
    }
}
