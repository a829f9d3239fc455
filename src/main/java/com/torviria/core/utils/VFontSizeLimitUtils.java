/*
 * Caps text sizes so that text scaled by the system font setting does not grow past a chosen font
 * level. getSysLevel supplies a table of scale factors, read once from a system property or taken
 * from built-in defaults, and caches it in sSysFontLevel. getCurFontLevel maps the configuration's
 * fontScale onto a 1-based index in that table. The sizing methods compare that level with the
 * caller's fontLimit and, when it is exceeded, rescale with the limit level's factor, either
 * returning the number or writing it into one or more TextViews. The remaining methods read the
 * display-size setting and the device type through Settings and reflection to tell whether the
 * display is at its largest setting.
 */
package com.torviria.core.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import com.torviria.core.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VFontSizeLimitUtils {
    /**
     * Slack added to each table entry in getCurFontLevel, so a fontScale that differs from an
     * entry only by float rounding still maps to that entry's level.
     */
    private static final float FONT_SCALE_THRESHLOD = 0.001f;
    private static final String TAG = "VFontSizeLimitUtils";
    /**
     * Level table cached by getSysLevel: index i holds the scale factor of level i + 1. Once set,
     * it is not reloaded for the life of the process.
     */
    private static float[] sSysFontLevel;

    /**
     * 获取再当前大字体模式下，给定的字体大小应该设置的字体大小
     * 比如当前大字体模式是130%， 给定的txetSize是14.此时返回14*1.3
     * 当前本方法中传入的fontLimit参数是2 ，则此时返回的字体大小是14*0.9f
     * @param ctx
     * @param textSize 期望设置的字体大小
     * @param fontLimit 最大支持的字体等级
     * @return
     */
    public static float getFontSizeIfNeeded(Context ctx, float textSize, int fontLimit) {
        int curLevel = getCurFontLevel(ctx);
        float[] sysLevel = getSysLevel();
        try {
            // Scales only when the current level is above the limit and still inside the table,
            // which keeps sysLevel[fontLimit - 1] in range. With the seven-entry default table,
            // fontScale 1.3 gives level 6, and a limit of 4 turns a textSize of 14 into 1.12 * 14
            // = 15.68.
            if (fontLimit > 0 && curLevel > fontLimit && curLevel > 0 && curLevel <= sysLevel.length) {//分母不为0
                float limitScale = sysLevel[fontLimit - 1];
                float limitSize = limitScale * textSize;
                if (VLogUtils.sIsDebugOn) {
                    Activity activityFromContext = VViewUtils.getActivityFromContext(ctx);
                    // The debug trace is written only when the context resolves to an activity
                    // whose class name contains this marker.
                    if (activityFromContext!= null && activityFromContext.getClass().getName().contains("VToolbarDemoMainActivity")) {
                        StringBuffer sb = new StringBuffer();
                        sb.append("curFontLevel  = " + curLevel + ";");
                        sb.append("fontLimit  = " + fontLimit + ";");
                        sb.append("curTextSize  = " + textSize + ";");
                        sb.append("limitSize  = " + limitSize + ";");
                        sb.append("sysFontLevel  = " + Arrays.toString(sysLevel) + ";");
                        VLogUtils.d(TAG, "resetFontsizeIfneeded-getTextSize: sb = " + sb);
                    }

                }
                return limitSize;
            }else {
                // At or below the limit, the size follows the system setting unchanged: 14 at
                // fontScale 1.15 becomes 16.1.
                return textSize*ctx.getResources().getConfiguration().fontScale;
            }
        }catch (Exception e){
            VLogUtils.e(TAG,"getFontSizeIfNeeded error="+e.getMessage());
        }
        // Reached only when reading the configuration or logging throws; the unscaled size is
        // returned.
        return textSize;
    }
    /**
     * 获取系统大字体分段 参数
     */
    public static float[] getSysLevel(){
        // The cached table wins, so the property and the defaults are consulted only until one of
        // them has filled the cache.
        if (sSysFontLevel != null) {
            return sSysFontLevel;
        }
        try {
            // The property holds the level factors in level order, separated by semicolons. A null
            // result, from a failed reflective call, skips straight to the defaults.
            String sysLevelString  = getSystemProperties("persist.vivo.font_size_level");
            VLogUtils.d(TAG, "getSysLevel: " + sysLevelString);
            if (sysLevelString != null) {
                String[] array = sysLevelString.split(";");
                // The cache is assigned before parsing. If an entry fails to parse, the exception
                // lands in the catch, and the defaults below overwrite the partly filled array.
                sSysFontLevel = new float[array.length];
                for (int i = 0;i < array.length;i++){
                    float levelFontScale = Float.parseFloat(array[i]);
                    sSysFontLevel[i] = levelFontScale;
                }
                return sSysFontLevel;
            }
        }catch (Exception e){
            VLogUtils.e(TAG,"getSysLevel error="+e.getMessage());
        }
        // Default tables: overseas builds get five levels, or six when the customization property
        // reads EEA, and other builds get seven. Each table is in ascending order, which the
        // first-match search in getCurFontLevel relies on.
        if(VReflectionUtils.isOverSeas()) {
            String countryCode = VSystemPropertiesUtils.get("ro.product.customize.bbk", "N");
            if(TextUtils.equals(countryCode,"EEA")){
                sSysFontLevel = new float[]{0.85f,1.0f,1.15f,1.3f,1.54f,2f};
            }else{
                sSysFontLevel = new float[]{0.85f,1.0f,1.15f,1.3f,1.54f};
            }
        }else{
            sSysFontLevel = new float[]{0.8f,0.9f,1.0f,1.12f,1.25f,1.54f,1.88f};
        }
        return sSysFontLevel;
    }
    /**
     * 重新设置textSize大小， 如果最大字号能力不超过限制，则不动。否则根据fontLimit重置
     * @param ctx
     * @param textSize 字体大小
     * @param fontLimit 限制等级
     * @return 如果textSize大小需要调整，则为调整后的大小，否则为原来的大小
     */
    public static float resetFontsizeIfneeded(Context ctx, float textSize, int fontLimit) {
        int curLevel = getCurFontLevel(ctx);
        float[] sysLevel = getSysLevel();
        // Unlike getFontSizeIfNeeded, this treats the input as already scaled by the current
        // fontScale and divides it out first. For example, 19.5 at fontScale 1.3 with limit 4 of
        // the seven-level table gives 19.5 / 1.3 * 1.12 = 16.8.
        if (fontLimit > 0 && curLevel > fontLimit && curLevel > 0){//分母不为0
            try {
                if(curLevel <= sysLevel.length) {
                    float currentScale = ctx.getResources().getConfiguration().fontScale;
                    float limitScale = sysLevel[fontLimit - 1];
                    float limitSize = textSize / currentScale * limitScale;

                    if (VLogUtils.sIsDebugOn) {
                        Activity activityFromContext = VViewUtils.getActivityFromContext(ctx);
                        if (activityFromContext!= null && activityFromContext.getClass().getName().contains("VToolbarDemoMainActivity")) {
                            StringBuffer sb = new StringBuffer();
                            sb.append("curFontLevel  = " + curLevel + ";");
                            sb.append("fontLimit  = " + fontLimit + ";");
                            sb.append("curTextSize  = " + textSize + ";");
                            sb.append("limitSize  = " + limitSize + ";");
                            sb.append("sysFontLevel  = " + Arrays.toString(sysLevel) + ";");
                            VLogUtils.d(TAG, "resetFontsizeIfneeded-getTextSize: sb = " + sb);
                        }

                    }
                    return limitSize;
                }
            }catch (Exception e){
                VLogUtils.e(TAG,"resetFontsizeIfneeded error="+e.getMessage());
            }

        }
        // The size comes back unchanged when the level is within the limit, when the level lies
        // outside the table, or when the computation throws.
        return textSize;
    }
    /**
     * 重新设置textSize大小， 如果最大字号能力不超过限制，则不动。否则根据fontLimit重置
     * <p>以传入textsize默认单位是dp为基准，textSize未被重置返回false, 否则返回true</p>
     * @param ctx
     * @param textSize 字体大小
     * @param fontLimit 限制等级
     * @return textSize被重置返回true
     */
    public static boolean resetFontsizeIfneeded(Context ctx,TextView textView, float textSize, int fontLimit) {
        // Delegates with dp as the unit, so textSize is read as an unscaled dp value.
        return resetFontsizeIfneeded(ctx, textView, textSize, fontLimit, TypedValue.COMPLEX_UNIT_DIP);
    }

    /**
     * 重新设置textSize大小， 如果最大字号能力不超过限制，则不动。否则根据fontLimit重置
     * 注意：会替换之前VResUtils所设置的textsize值
     * @param ctx
     * @param textSize 字体大小
     * @param fontLimit 限制等级
     * @param unit 默认textSize所属的单位
     * @return
     */
    public static boolean resetFontsizeIfneeded(Context ctx,TextView textView, float textSize, int fontLimit, int unit) {
        int curLevel = getCurFontLevel(ctx);
        float[] sysLevel = getSysLevel();

        // The unscaled size times the limit factor is applied in the given unit: with limit 4 of
        // the seven-level table, 14 dp becomes 15.68 dp. At or below the limit, the view is left
        // untouched and false is returned.
        if (fontLimit > 0 && curLevel > fontLimit && curLevel > 0){//分母不为0
            try {
                if(curLevel <= sysLevel.length) {
                    float limitScale = sysLevel[fontLimit - 1];
                    float limitSize = textSize * limitScale;
                    textView.setTextSize(unit,limitSize);
                    VLogUtils.d(TAG, "resetFontsizeIfneeded-getTextSize：curFontLevel = " + curLevel + "; fontLimit="+ fontLimit + ", current size=" + textSize + ";limitSize = " + limitSize);
                    return true;
                }
            }catch (Exception e){
                VLogUtils.e(TAG,"resetFontsizeIfneeded error="+e.getMessage());
            }

        }
        return false;
    }

    /**
     * 根据fontLimit重置textview大小
     * 注意：会替换之前VResUtils所设置的textsize值
     * @param ctx
     * @param textView
     * @param fontLimit
     * @return
     */
    public static boolean resetFontsizeIfneeded(Context ctx,TextView textView, int fontLimit) {
        // A null view returns false without building a list.
        if (textView != null) {
            List<TextView> textViews = new ArrayList<>();
            textViews.add(textView);
            return resetFontsizeIfneeded(ctx, textViews, fontLimit);
        }
        return false;
    }

    /**
     * 根据fontLimit重置textviews大小
     * 注意：会替换之前VResUtils所设置的textsize值
     * @param ctx
     * @param textViews
     * @param fontLimit 限制等级
     * @return 重置成功 返回true
     */
    public static boolean resetFontsizeIfneeded(Context ctx, List<TextView> textViews, int fontLimit) {
        int curLevel = getCurFontLevel(ctx);
        float[] sysLevel = getSysLevel();
        // Collects a per-view trace that is logged whether the method ends with true or false.
        StringBuffer sb = new StringBuffer();
        try {
            // 获取当前界面字体等级缩放值
            float currentFontScale = ctx.getResources().getConfiguration().fontScale;
            // Uses >= here, unlike the other methods, so a view already at the limit level still
            // enters the loop. Views with no saved record are then skipped further down.
            if (fontLimit > 0 && curLevel >= fontLimit && curLevel > 0) {// 分母不为0
                if (curLevel <= sysLevel.length) {
                    if (!VCollectionUtils.isEmpty(textViews)) {
                        sb.append("【");
                        for (TextView textView : textViews) {
                            try {
                                sb.append("textView = " + VResUtils.getIdResNameByValue(textView) + ";");
                                // textView当前textsize大小
                                float curTextSize = textView.getTextSize();
                                // 限制等级对应的缩放比例
                                float curFontLimit = sysLevel[fontLimit - 1];

                                // 获取当前textView期望的textSize大小
                                float curToTextSize = curTextSize / currentFontScale * curFontLimit;

                                // Three view tags remember the last pass: the size the view had
                                // before it was rescaled, the limit used, and the size that was
                                // written. A value of -1 marks a missing tag.
                                int tagCurFontLimit;
                                // 获取textView上次保存的textSize大小
                                float tagCurTextSize;
                                // 获取 期望的textSize大小
                                float tagCurToTextSize;
                                tagCurTextSize = VStringUtils.safeUnboxFloat(VViewUtils.getTag(textView, R.id.tag_last_set_fontlevel_curtextsize),-1f);
                                tagCurFontLimit = VStringUtils.safeUnboxInteger(VViewUtils.getTag(textView, R.id.tag_last_set_fontlevel_curfontlimit),-1);
                                tagCurToTextSize = VStringUtils.safeUnboxFloat(VViewUtils.getTag(textView, R.id.tag_last_set_fontlevel_curtotextsize),-1f);
                                sb.append("curTextSize  = " + curTextSize + ";");
                                sb.append("curFontLimit  =【" + fontLimit + "__" + curFontLimit + "】;");
                                sb.append("curTotextSize  = " + curToTextSize + ";");
                                sb.append("tagCurTextSize  = " + tagCurTextSize + ";");
                                sb.append("tagCurFontLimit  = " + tagCurFontLimit + ";");
                                sb.append("tagCurToTextSize  = " + tagCurToTextSize + ";");

                                String doLog = "===>do[0];";
                                // With a full record, there are three cases. An unchanged written
                                // size with the same limit means the view is already capped, so it
                                // is skipped. The same written size with a new limit recomputes
                                // from the saved pre-cap size, so caps do not compound. A size
                                // changed elsewhere with the same limit recomputes from the new
                                // size. When both the size and the limit changed, neither branch
                                // runs, and the value computed from the current size is kept.
                                if( tagCurTextSize > 0 && tagCurToTextSize > 0 && tagCurFontLimit > 0 ){
                                    if(curTextSize == tagCurToTextSize && tagCurFontLimit == fontLimit){
                                        sb.append("===>do[continue];");
                                        continue;
                                    }
                                    // 上次设置的textSize未变但限制等级改变，以上次保存的原始大小重新计算期望的toTextSize大小
                                    if(tagCurToTextSize == curTextSize && tagCurFontLimit != fontLimit){
                                        curTextSize = tagCurTextSize;
                                        curToTextSize = curTextSize / currentFontScale * curFontLimit;
                                        doLog = "===>do[1];";
                                    }
                                    // 限制等级未变但textSize已被修改
                                    if(tagCurToTextSize != curTextSize && tagCurFontLimit == fontLimit){
                                        curToTextSize = curTextSize / currentFontScale * curFontLimit;
                                        doLog = "===>do[2];";
                                    }
                                }else if(curLevel == fontLimit){
                                    // 未保存上次记录时，当前字体等级与限制等级相同，跳过。
                                    sb.append("===>do[curFontLevel == curFontLimit];");
                                    continue;
                                }
                                // The tags for this pass are stored before the size is written.
                                // The write uses unit 0, which is TypedValue.COMPLEX_UNIT_PX,
                                // matching the pixel value read from getTextSize.
                                sb.append(doLog);
                                // 记录本次重置textSize
                                VViewUtils.setTag(textView,R.id.tag_last_set_fontlevel_curtextsize,curTextSize);
                                // 记录本次重置textSize所对应的fontLimit
                                VViewUtils.setTag(textView,R.id.tag_last_set_fontlevel_curfontlimit,fontLimit);
                                // 记录本次期望的textSize大小
                                VViewUtils.setTag(textView,R.id.tag_last_set_fontlevel_curtotextsize,curToTextSize);
                                // 设置textView的textSize大小
                                VViewUtils.setTextSize(textView, 0, curToTextSize);
                            } catch (Exception e) {
                                // A failure on one view is logged, and the loop moves on to the
                                // next view.
                                VLogUtils.e(TAG, "resetFontsizeIfneeded error=" + e.getMessage());
                            }
                        }
                        sb.append("】");

                        VLogUtils.d(TAG, "resetFontsizeIfneeded-s1: sb = " + sb);
                        // True once a non-empty list was walked, even if every view was skipped or
                        // failed.
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            // 出错时只输出已收集的日志
        }
        // Reached when the level is out of range or below the limit, when the list is empty, or
        // when the outer block throws.
        VLogUtils.d(TAG, "resetFontsizeIfneeded-s1: sb = " + sb);
        return false;
    }

    /**
     * Returns the first 1-based level whose scale is at least fontScale minus the threshold; a
     * scale above every entry falls back to the top level.
     */
    public static int getCurFontLevel(Context ctx) {
        float currentScale = ctx.getResources().getConfiguration().fontScale;
        float[] sysLevel = getSysLevel();
        for (int i = 0; i < sysLevel.length; i++){
            // With the seven-level default table, fontScale 1.0 first passes at index 2 (1.0 <
            // 1.001) and gives level 3. fontScale 1.12 stops at index 3 and gives level 4.
            if(currentScale < sysLevel[i] + FONT_SCALE_THRESHLOD ) {
                return i + 1;
            }
        }
        // Falls back to the top level of the table.
        return sysLevel.length;
    }

    /**
     * 根据fontLimit获取当前限制的缩放
     * @return 等级缩放值
     */
    public static float getCurrentLimitScale(Context ctx, int fontLimit){
        float[] sysLevel = getSysLevel();
        // Out-of-range limits, including 0 and negatives, yield a neutral factor of 1.
        if(fontLimit <= sysLevel.length && fontLimit > 0){
           return sysLevel[fontLimit - 1];
        }else {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.e(TAG, "getCurrentLimitScale index error");
            }
            return 1;
        }
    }

    /**
     * Reads the default display density by calling a settings library class reflectively. It
     * returns 0 when any step of that call throws.
     */
    private static float getDefaultDisplayDensity() {
        try {
            Class<?> displayDensityUtilZz = Class.forName("com.android.settingslib.display.DisplayDensityUtils");
            Method getDefDensityMethod = displayDensityUtilZz.getDeclaredMethod("getDefaultDisplayDensity", int.class);
            getDefDensityMethod.setAccessible(true);
            Object defDensity = getDefDensityMethod.invoke(null, 0);
            return ((Number) defDensity).floatValue();
        } catch (Exception ignore) {
            //ignore
        }
        return 0;
    }
    /**
     * 获取显示放大系数
     */
    public static float getDisplayDensityFactor() {
        float defaultDensity = getDefaultDisplayDensity();
        if (defaultDensity != 0) {
            int densityDpi = Resources.getSystem().getConfiguration().densityDpi;
            // The integer dpi is divided by the float default and rounded to a whole number: 480
            // over a default of 400 gives 1.2, which rounds to 1.
            return Math.round(densityDpi / defaultDensity);
        }
        // Falls back to 1 when no default density could be read, which also keeps the division
        // away from zero.
        return 1.0f;
    }

    /**
     * 获取全局设置显示级别
     */
    public static int getDisplayLevel(Context context) {
        int value;
        try {
            // getInt throws when the setting is absent. In that case the per-user variant is
            // called reflectively for user 0, with -1 given as the fallback.
            value = Settings.Secure.getInt(context.getContentResolver(), "vivo_settings_density_index");
        } catch (Settings.SettingNotFoundException e) {
            Object obj = VReflectionUtils.invokeStaticMethod(Settings.Secure.class.getName(), "getIntForUser",
                    new Class[]{ContentResolver.class, String.class, int.class},
                    new Object[]{context.getContentResolver(), "vivo_settings_density_index", Integer.valueOf(0)});
            value = VStringUtils.safeUnboxInteger(obj, -1);
        }
        return value;
    }
    /**
     * Rescales the view's pixel size from the table factor of the current level to the limit
     * factor, rather than using the raw fontScale: 25 px at level 5 (1.25) with limit 4 (1.12)
     * gives 25 / 1.25 * 1.12 = 22.4. Otherwise it returns the view's size, or 1 when the view is
     * null.
     */
    public static float getLimitSize(Context ctx, int fontLimit, TextView textView){
        try {
            int curLevel = getCurFontLevel(ctx);
            float[] sysLevel = getSysLevel();
            if (fontLimit > 0 && curLevel > fontLimit && curLevel > 0 && curLevel <= sysLevel.length && textView != null) {//分母不为0
                float curTextSize = textView.getTextSize();
                float currentScale = sysLevel[curLevel - 1];
                float limitScale = sysLevel[fontLimit - 1];
                //根据算法等比例控制字体缩放
                float limitSize = curTextSize / currentScale * limitScale;
                return limitSize;
            }
        }catch (Exception e){
        }
        if(textView!= null){
            return textView.getTextSize();
        }else{
            return 1;
        }
    }
    /**
     * Calls the hidden SystemProperties.get(String) reflectively. Any failure yields null, which
     * getSysLevel treats as a missing property.
     */
    public static String getSystemProperties(String key) {
        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method method = systemPropertiesClass.getDeclaredMethod("get", String.class);
            method.setAccessible(true);
            Object object = method.invoke(null, key);
            return (String) object;
        } catch (Exception e) {
            //ignore
        }
        return null;
    }

    /**
     * 标准屏得判断能调到最大屏的判断，折叠屏得调到倒数第二级。
     *
     * @param context
     * @return
     */
    public static boolean isDisplayMaxLevel(Context context) {
        // Folding devices reach the top one setting earlier: they need 3, or 2 overseas, where
        // other devices need 4, or 3 overseas.
        int displayLevel = getDisplayLevel(context);
        boolean isOverSea = VReflectionUtils.isOverSeas();
        if (isFold()) {
            return isOverSea ? displayLevel >= 2 : displayLevel >= 3;
        }
        return isOverSea ? displayLevel >= 3 : displayLevel >= 4;
    }

    /**
     * 是否是折叠屏
     * @return
     */
    private static boolean isFold() {
        // The device counts as foldable only when the reflective device-type call returns exactly
        // "foldable". A missing class or any error counts as not foldable.
        boolean isFold = false;
        try {
            Class<?> clazzFtinfo = Class.forName("android.util.FtDeviceInfo");
            Method getDeviceType = clazzFtinfo.getDeclaredMethod("getDeviceType");
            getDeviceType.setAccessible(true);
            Object result = getDeviceType.invoke(null);
            isFold = "foldable".equals((String) result);
        } catch (Exception e) {
            isFold = false;
        }
        return isFold;
    }

    /**
     * True only when the display-size setting is at its top and the current font level has reached
     * the given design level.
     */
    public static boolean isMaxDisplay(Context context, int uiDesignLevel) {
        boolean isMaxDisplayLevel = isDisplayMaxLevel(context);
        int curFontLevel = getCurFontLevel(context);
        return isMaxDisplayLevel && curFontLevel >= uiDesignLevel;
    }
}
