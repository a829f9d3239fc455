/*
 * Reads Android resources and locale facts through guarded lookups that return a fixed fallback,
 * such as 0, false, null, an empty string or an empty array, instead of throwing. Most getters
 * first check the id with isAvailableResId, then call the matching Resources or Context method
 * inside a try block. The pixel conversion overloads forward to VPixelUtils, and one
 * getDimensionPixelSize overload can rescale its result through VDisplayUtils. The name lookups
 * turn view ids into resource names and fall back to the number as text.
 */
package com.torviria.core.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewParent;

import androidx.appcompat.widget.ResourceManagerInternal;

import java.util.Locale;

/**
 * 资源等工具类
 */
public class VResUtils {
	private static final String TAG = "ResUtils";

	/** 通过 respond 信息获取资源名称  */
	public static String getIdResNameByValue(View view) {
		if(view == null) {
			return null;
		}
		// Uses the view's own context, so its package resources decide the name.
		return getIdResNameByValue(view.getContext(), view.getId());
	}

	/** 通过 respond 信息获取资源名称  */
	public static String getIdResEntryNameByValue(View view) {
		if(view == null) {
			return null;
		}
		return getIdResEntryNameByValue(view.getContext(), view.getId());
	}

	/** 通过 respond 信息获取资源名称  */
	public static String getIdResNameByValue(ViewParent viewParent) {
		// Anything that is not a View, including null, gives null.
		if(!(viewParent instanceof View)) {
			return null;
		}
		return getIdResNameByValue((View)viewParent);
	}

	/** 通过 respond 信息获取资源名称  */
	public static String getIdResNameByValue(Context context, int id) {
		// The fallback is the id in hex, used when the id has no resource entry; for example,
		// 0x7f0a0012 gives "0X7f0a0012".
		String ret = "0X" + Integer.toHexString(id);
		try {
			ret = context.getResources().getResourceName(id);
		} catch (Exception e) {
		}
		return ret;
	}
	/** 通过 respond 信息获取资源名称  */
	public static String getIdResEntryNameByValue(Context context, int id) {
		// Unlike the hex fallback above, this fallback is decimal; for example, id 10 gives "10".
		String ret = String.valueOf(id);
		try {
			ret = context.getResources().getResourceEntryName(id);
		} catch (Exception e) {
		}
		return ret;
	}

	public static String getIdResEntryNameByValueV2(Object object) {
		// Non-View objects, including null, give null.
		if(!(object instanceof View)) {
			return null;
		}
		return getIdResEntryNameByValue((View) object);
	}

	/*** @deprecated 6O 2025.12.22*/
	@Deprecated(since = "6O 2025.12.22 建议换用带有context的方法")
	public static int px2Dp(int pxValue) {
		// Uses the system display density instead of an app context; for example, 300 px at
		// density 2.0 rounds to 150.
		final float scale = Resources.getSystem().getDisplayMetrics().density;
		return Math.round(pxValue / scale);
	}
	/*** @deprecated 6O 2025.12.22
	 * 建议换用{@link VPixelUtils#px2dp(Context, int)}
	 * */
	@Deprecated(since = "6O 2025.12.22 建议换用VPixelUtils.px2dp()")
	public static int px2Dp(Context context, int pxValue) {
		return VPixelUtils.px2dp(context, pxValue);
	}

	/*** @deprecated 6O 2025.12.22*/
	@Deprecated(since = "6O 2025.12.22 建议换用VPixelUtils.px2dp()")
	public static float px2DpFloat(Context context, int pxValue) {
		// No rounding is applied here; for example, 301 px at density 2.0 gives 150.5.
		final float scale = context.getResources().getDisplayMetrics().density;
		return pxValue / scale;
	}

	/*** @deprecated 6O 2025.12.22*/
	@Deprecated(since = "6O 2025.12.22 建议换用VPixelUtils.px2sp()")
	public static int px2Sp(Context context, int pxValue) {
		return Math.round(VPixelUtils.px2sp(context, pxValue));
	}

	/*** @deprecated 6O 2025.12.22*/
	@Deprecated(since = "6O 2025.12.22 建议换用带有context的方法")
	public static int dp2Px(float factor) {
        return VPixelUtils.dp2Px(factor);
	}

	/*** @deprecated 6O 2025.12.22*/
	@Deprecated(since = "6O 2025.12.22 建议换用带有context的方法")
	public static int dp2Px(int factor) {
		return VPixelUtils.dp2Px(factor);
	}

	/**
	 * @param factor
	 * @deprecated 6O 2025.12.22
	 * 建议换用{@link VPixelUtils#dp2Px(Context, float)}
	 * */
	@Deprecated(since = "6O 2025.12.22 建议换用VPixelUtils.dp2Px()")
	public static int dp2Px(Context context, float factor) {
		return VPixelUtils.dp2Px(context, factor);
	}

	/**
	 * @param spValue
	 * @return
	 * @deprecated 6O 2025.12.22
	 * 建议换用{@link VPixelUtils#sp2px(Context, float)}
	 */
	@Deprecated(since = "6O 2025.12.22 建议换用VPixelUtils.sp2px()")
	public static int sp2Px(Context context, float spValue) {
		return VPixelUtils.sp2px(context, spValue);
	}

	/**
	 * 获取资源的TypedValue信息
	 * @param context
	 * @param resId
	 * @return
	 */
	public static TypedValue getResIdTypeValue(Context context, final int resId) {
		if(context == null){
			return null;
		}
		try {
			if(!isAvailableResId(resId)){
				return null;
			}
			Resources res = context.getResources();
			TypedValue typeValue = new TypedValue();
			// Passing true resolves references, so an alias resource yields the value it finally
			// points to.
			res.getValue(resId, typeValue, true);
			return typeValue;
		} catch (Exception e) {
		}
		return null;
	}

	/*** @deprecated 6O 2025.12.22*/
	@Deprecated
	public static TypedValue getDimensionTypeValue(Context context, final int resId) {
		return getResIdTypeValue(context, resId);
	}

	/**
	 * 获取dimen维度的没有单位的float值
	 * @param context
	 * @param resId
	 * @return
	 */
	public static float getDimensionNoMetrics(Context context, final int resId) {
		float noMetrics = 0f;
		try {
			if(context == null || !isAvailableResId(resId)){
				return noMetrics;
			}
			TypedValue typeValue = getResIdTypeValue(context, resId);
			// A null TypedValue from the lookup gives 0 through getTypedValueNoMetricsValue.
			noMetrics = getTypedValueNoMetricsValue(typeValue);
		} catch (Exception e) {
		}
		return noMetrics;
	}

	/**
	 * 获取资源类型为dimen的单位，如dip
	 * @param typeValue
	 * @return
	 */
	public static int getTypedValueComplexUnit(TypedValue typeValue) {
		if(typeValue == null){
			return 0;
		}
		// A null value gives 0, which equals TypedValue.COMPLEX_UNIT_PX, so callers cannot tell a
		// null value from a pixel unit.
		return typeValue.getComplexUnit();
	}

	/**
	 * 获取dimen维度的没有单位的float值
	 * @param typeValue
	 * @return
	 */
	public static float getTypedValueNoMetricsValue(TypedValue typeValue) {
		float noMetrics = 0f;
		if(typeValue == null){
			return noMetrics;
		}
		// Only dimension and float types are decoded; other types give 0. Dimension data packs the
		// number together with its unit, so complexToFloat drops the unit and 16dp gives 16.0.
		// Float data holds raw IEEE bits.
		switch (typeValue.type) {
			case TypedValue.TYPE_DIMENSION:
				noMetrics = TypedValue.complexToFloat(typeValue.data);
				break;
			case TypedValue.TYPE_FLOAT:
				noMetrics = Float.intBitsToFloat(typeValue.data);
				break;
			default: break;
		}
		return noMetrics;
	}

	public static boolean isAvailableResId(int resId){
		// Rejects -1 and any id whose top byte (package) or second byte (type) is zero. For
		// example, 0x7f0a0012 passes, while 0x00000012 and 0x7f000012 fail.
		return resId != -1 && (resId & 0xff000000) != 0 && (resId & 0x00ff0000) != 0;
	}

	/**
	 * 以当前系统配置的语言为显示依据，判断当前语言是否为简体中文
	 * @param context
	 * @return
	 */
	public static boolean isLanguageChinaSimple(Context context) {
		// Uses the first locale of the resources configuration and joins language and country with
		// a dash, so zh with CN gives "zh-CN".
		final Locale locale = context.getResources().getConfiguration().getLocales().get(0);
		String countryLanguage = locale.getLanguage() + "-" + locale.getCountry();
		return countryLanguage.endsWith("zh-") || countryLanguage.endsWith("zh-CN") || countryLanguage.endsWith("zh-rCN");
	}

	/**
	 * 以当前系统配置的语言为显示依据，判断当前语言是否为简体阿拉伯语
	 * @param context
	 * @return
	 */
	public static boolean isLanguageArabicSimple(Context context) {
		String language = context.getResources().getConfiguration().getLocales().get(0).getLanguage();
		return "ar".equals(language);
	}

	public static int setAlphaComponent(int color, int alpha) {
		if (alpha < 0 || alpha > 255) {
			throw new IllegalArgumentException("alpha must be between 0 and 255.");
		} else {
			// Keeps the RGB bits and replaces the top byte; for example, color 0xFF112233 with
			// alpha 128 gives 0x80112233.
			return color & 0xFFFFFF | alpha << 24;
		}
	}

	/**
	 * 以当前系统配置的语言为显示依据，判断当前语言是否为缅甸语
	 * @param context
	 * @return
	 */
	public static boolean isLanguageBurmese(Context context) {
		if (context == null) {
			return false;
		}
		String language = context.getResources().getConfiguration().getLocales().get(0).getLanguage();
		return TextUtils.equals(language, "my");
	}

	public static int getIdentifier(Context context, String name, String defType) {
		int ret = -1;
		try {
			// Any failure, including a null context, leaves -1.
			ret = getIdentifier(context, name, defType, context.getPackageName());
		} catch (Exception e) {}
		return ret;
	}


	public static int getIdentifier(Context context, String name, String defType, String defPackage) {
		int ret = -1;
		Resources resources;
		if (context != null && (resources = context.getResources()) != null) {
			try {
				// Resources.getIdentifier returns 0 for an unknown name, so callers see 0 when the
				// name is not found and -1 when the lookup failed.
				ret = resources.getIdentifier(name, defType, defPackage);
			} catch (Exception e) {}
		}
		return ret;
	}

	public static int getInteger(Context context, int resId) {
		int ret = 0;
		try {
			if(!isAvailableResId(resId)){
				return ret;
			}
			// A null context or a missing resource ends in the catch and leaves 0.
			ret = context.getResources().getInteger(resId);
		} catch (Exception ignored) {
		}
		return ret;
	}

	public static String getString(Context context, int resId) {
		// A null context gives null, but an invalid id or a failed lookup gives an empty string.
		if(context == null){
			return null;
		}
		String ret = "";
		try {
			if(!isAvailableResId(resId)){
				return ret;
			}
			ret = context.getString(resId);
		} catch (Exception ignored) {
		}
		return ret;
	}

	public static String getString(Context context, int resId, Object... formatArgs) {
		if(context == null){
			return null;
		}
		String ret = "";
		try {
			if(!isAvailableResId(resId)){
				return ret;
			}
			// A format error in the arguments is also caught and leaves the empty string.
			ret = context.getString(resId, formatArgs);
		} catch (Exception ignored) {
		}
		return ret;
	}

	public static boolean getBoolean(Context context, int resId) {
		boolean ret = false;
		try {
			if(!isAvailableResId(resId)){
				return ret;
			}
			ret = context.getResources().getBoolean(resId);
		} catch (Exception ignored) {
		}
		return ret;
	}

	public static int getColor(Context context, int resId) {
		if(context == null){
			return 0;
		}
		int ret = 0;
		try {
			if(!isAvailableResId(resId)){
				return ret;
			}
			// Read without a theme; any failure gives 0, which is fully transparent black.
			ret = context.getResources().getColor(resId);
		} catch (Exception ignored) {
		}
		return ret;
	}

	public static int[] getIntArray(Context context, int resId) {
		int[] ret = new int[0];
		try {
			if(!isAvailableResId(resId)){
				return ret;
			}
			// An invalid id or a failed lookup gives an empty array, never null.
			ret = context.getResources().getIntArray(resId);
		} catch (Exception ignored) {
		}
		return ret;
	}

	public static String[] getStringArray(Context context,int resId) {
		String[] ret = new String[0];
		try {
			if(!isAvailableResId(resId)){
				return ret;
			}
			ret = context.getResources().getStringArray(resId);
		} catch (Exception ignored) {
		}
		return ret;
	}

	public static int getDimensionPixelOffset(Context context,int resId) {
		if(context == null){
			return 0;
		}
		int ret = 0;
		try {
			if(!isAvailableResId(resId)){
				return ret;
			}
			// getDimensionPixelOffset truncates the scaled value, while getDimensionPixelSize
			// rounds it.
			ret = context.getResources().getDimensionPixelOffset(resId);
		} catch (Exception ignored) {
		}
		return ret;
	}

	public static Drawable getDrawable(Context context, int resId) {
		return getDrawable(context, resId, false);
	}

	public static Drawable getDrawable(Context context, int resId, boolean useASCVirtualContext) {
		if(context == null){
			return null;
		}
		Drawable ret = null;
		try {
			if(!isAvailableResId(resId)){
				return ret;
			}
			// Null is returned for a null context, an invalid id or a failed lookup.
			ret = context.getDrawable(resId);
		} catch (Exception exception) {
        }
		return ret;
	}


	private static int isAppDepenceAppCompat = -1;
	private static Drawable getDrawableByResourceMananger(Context context, int resId) {
		if(isAppDepenceAppCompat == -1) {
			isAppDepenceAppCompat = VReflectionUtils.classForName("androidx.appcompat.widget.ResourceManagerInternal") == null ? 0 : 1;
		}
		if(isAppDepenceAppCompat == 0) {
			return null;
		}
		return ResourceManagerInternal.get().getDrawable(context, resId);
	}

	public static ColorStateList getColorStateList(Context context, int resId) {
		if(context == null){
			return null;
		}
		ColorStateList ret = null;
		try {
			if(!isAvailableResId(resId)){
				return ret;
			}
			// Read without a theme, so theme attribute references in the list are not resolved.
			ret = context.getResources().getColorStateList(resId);
		} catch (Exception ignored) {
		}
		return ret;
	}

	public static int getDimensionPixelSize(Context context,int resId) {
		if(context == null){
			return 0;
		}
		int ret = 0;
		try {
			if(!isAvailableResId(resId)){
				return ret;
			}
			ret = context.getResources().getDimensionPixelSize(resId);
		} catch (Exception ignored) {
		}
		return ret;
	}

	/**
	 * 获取dimen的像素值，可按density调整
	 * @param context
	 * @param resId
	 * @return
	 * */
	public static int getDimensionPixelSize(Context context, final int resId, boolean autoChangeByDensity) {
		if(context == null || !isAvailableResId(resId)){
			return 0;
		}
		int ret = getDimensionPixelSize(context, resId);
		if(autoChangeByDensity) {
			// Rescaling applies to the pixel size that getDimensionPixelSize has already rounded,
			// not to the raw dimension.
			ret = VDisplayUtils.changeDimensByDensity(context, ret);
		}
		return ret;
	}

}
