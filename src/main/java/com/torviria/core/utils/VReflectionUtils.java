/*
 * Wraps Java reflection so callers can read and write fields, call methods and build objects by
 * class name, turning most failures into null or a caller-chosen default instead of an exception.
 * The short overloads forward to longer ones with a null default, and the field and method lookups
 * go through getDeclaredFieldByClazz and getDeclaredMethodByClass, which search from the runtime
 * class upward and stop before Object. It also reads platform build facts through the FtBuild
 * class and a device info class. Those results and the method handles are cached in static fields,
 * so a successful lookup is normally done once per process.
 */
package com.torviria.core.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;
import android.view.View;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 基本数据类型、对象操作封装工具类
 */
public class VReflectionUtils {
	private static final String TAG = "ReflectionUtils";
	/**
	 * android.os.FtBuild 类的 getOsName 方法
	 */
	private static Method sGetOsName;
	/**
	 * android.os.FtBuild 类的 getRomVersion 方法
	 */
    private static Method sGetRomVersion;
    /**
     * -1 means not yet read; getRomVersion treats any value above -1 as cached.
     */
    private static float sRomVersion = -1;
    /**
     * Empty means not yet read, so getOsName keeps retrying while the value stays empty.
     */
    private static String sOsName = "";
	/**
	 * Cached answer of isOverSeas; it is meaningful only once isInitOverSeas is true.
	 */
	private static boolean sOverSeas = false;
	/**
	 * Set only after a successful platform call, so a failed lookup is retried on the next call.
	 */
	private static boolean isInitOverSeas = false;
	/**
	 * When true, isOverSeas answers false without consulting the platform or the cache.
	 */
	private static boolean isDomesticViewStyle = false;
	/** 看护版本canvas夜间模式设置方法 **/
	private static Method sBaseCanvasSetNightMode;
	/** 看护版本view夜间模式设置方法 **/
	private static Method sViewSetNightMode;
	/** 缓存边框弧度  **/
	private static boolean sRRadiusHasInit = false;
	/**
	 * Cached result of getRRadius; 0 until a lookup succeeds.
	 */
	private static int sRRadius = 0;
	public static Object getDeclaredFieldValue(Object srcObj, String propName){
		return getDeclaredFieldValue(srcObj, propName, null);
	}

	public static Object getStaticFieldValue(String className, String propName){
		return getStaticFieldValue(className, propName, null);
	}
	
	public static boolean instanceofTo(Object srcObj, Class<?> fromClazz){
		// True only when both arguments are non-null and the runtime class of srcObj is fromClazz
		// or a subtype of it; for example, a String checked against CharSequence.class gives true.
		return srcObj != null && (fromClazz != null) ? fromClazz.isAssignableFrom(srcObj.getClass()) : false;
	}
	
	public static Object invokeMethod(Object srcObj, String methodName, Class<?>[] paramsType, Object[] params){
		return invokeMethod(srcObj, methodName, paramsType, params, null);
	}

	/**
	 * Parameter types come from the runtime classes of args, so args and its elements must be
	 * non-null. Unlike the other invoke helpers, this one does not swallow failures: a missing
	 * method throws AndroidRuntimeException and errors from invoke propagate to the caller.
	 */
	public static Object invokeMethodAll(Object srcObj, final String methodName, Object... args) throws IllegalAccessException, InvocationTargetException {
		Class<?> clazz = srcObj.getClass();
		Class<?>[] parameterTypes = new Class[args.length];
		int len = args.length;
		// 这里有吧包装类的int 强制转为 索引会找不到方法， 比如 public void setState(int state){}
		for (int i = 0; i < len; i++) {
			// Only Integer, Float, Double and Boolean are mapped to primitives; any other argument
			// keeps its exact runtime class.
			if (args[i].getClass() == Integer.class) {
				parameterTypes[i] = int.class;
			} else if (args[i].getClass() == Float.class) {
				parameterTypes[i] = float.class;
			} else if (args[i].getClass() == Double.class) {
				parameterTypes[i] = double.class;
			} else if (args[i].getClass() == Boolean.class) {
				parameterTypes[i] = boolean.class;
			} else {
				// Exact class matching means a parameter declared as a supertype or interface of
				// the argument will not match.
				parameterTypes[i] = args[i].getClass();
			}
		}
		Method method = null;
		// The subclass is checked first, so an override in the runtime class wins over a
		// superclass declaration. Methods declared only on Object are never found.
		for (; clazz != Object.class; clazz = clazz.getSuperclass()) {			
			try {
				method = clazz.getDeclaredMethod(methodName, parameterTypes);
				if(method != null)
					break;
			} catch (Exception e) {

			}	
		}
		if(method == null) {
			throw new AndroidRuntimeException("can not find method: " + methodName);
		}
		method.setAccessible(true);
		return method.invoke(srcObj, args);
	}

	public static Object invokeStaticMethod(String className, String methodName, Class<?>[] paramsType, Object[] params){
		return invokeStaticMethod(className, methodName, paramsType, params, null);
	}
	
	
	/**
	 * Returns defaultValue when the object is null, no field of that name exists up the chain, or
	 * the read throws.
	 */
	public static Object getDeclaredFieldValue(Object object, String propName, Object defaultValue){
		Field field = getDeclaredField(object, propName);
		if(field == null){
			return defaultValue;
		}
		field.setAccessible(true);
		Object ret = defaultValue;
		try {
			ret = field.get(object);
		} catch (Exception e) {}
		return ret;
	}
	
	/**
	 * A missing class or field, or any failure in the read, ends in defaultValue. The read passes
	 * a null receiver, so this only succeeds for static fields.
	 */
	public static Object getStaticFieldValue(String className, String propName, Object defaultValue){
		try {
			Class<?> clazz = Class.forName(className);
			Field field = getDeclaredFieldByClazz(clazz, propName);
			field.setAccessible(true);
			return field.get(null);
		} catch (Exception e) {}
		return defaultValue;
	}
	
	public static boolean instanceofTo(Object srcObj, String fromClazzName){
		// The class is resolved by name, so an unknown class name gives a null class and the
		// result is false.
		return srcObj != null && (!VStringUtils.isEmpty(fromClazzName)) && instanceofTo(srcObj, classForName(fromClazzName));
	}
	
	public static Object invokeMethod(Object srcObj, String methodName, Class<?>[] paramsType, Object[] params, Object defaultValue){
		if(srcObj == null){
			return defaultValue;
		}
		// The method comes from the runtime class chain of srcObj, and paramsType must equal the
		// declared types exactly.
		Method method = getDeclaredMethod(srcObj, methodName, paramsType);
		return invokeMethod(srcObj, method, params, defaultValue);
	}

	/**
	 * Invokes with a null receiver, so naming an instance method fails inside the try and returns
	 * defaultValue.
	 */
	public static Object invokeStaticMethod(String className, String methodName, Class<?>[] paramsType, Object[] params, Object defaultValue){
		try {
			Class<?> clazz = Class.forName(className);
			Method method = getDeclaredMethodByClass(clazz, methodName, paramsType);
			if(method == null){
				return defaultValue;
			}
			method.setAccessible(true);
			return method.invoke(null, params);
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public static Object invokeMethod(Object srcObj, Method method, Object[] params){
		return invokeMethod(srcObj, method, params, null);
	}
	
	/**
	 * Exceptions thrown by the target method are swallowed as well, so a defaultValue result
	 * cannot be told apart from a real return value.
	 */
	public static Object invokeMethod(Object srcObj, Method method, Object[] params, Object defaultValue){
		if(method == null){
			return defaultValue;
		}
		try {
			if(!method.isAccessible()){
				method.setAccessible(true);
			}
			return method.invoke(srcObj, params);
		} catch (Exception e) {
			return defaultValue;
		}
	}
	
	/**
	 * Returns null for an unknown name instead of throwing.
	 */
	public static Class<?> classForName(String className){
		Class<?> ret = null;
		try {
			ret = Class.forName(className);
		} catch (Exception e) {}
		return ret;
	}
	
	public static Field getDeclaredField(Object srcObj, String propName){
		if(srcObj == null){
			return null;
		}
		Class<?> clazz = srcObj.getClass();
		return getDeclaredFieldByClazz(clazz, propName);
	}
	
	/**
	 * 获取类及基类匹配名字的field
	 * @param clazz
	 * @param propName
	 * @return
	 */
	public static Field getDeclaredFieldByClazz(Class<?> clazz, String propName){
		Field field = null;
		// The class itself is checked first, so a subclass field hides a same-named superclass
		// field. Object's own fields are never searched.
		while(clazz != Object.class){
			try {
				field = clazz.getDeclaredField(propName);
				return field;
			} catch (Exception e) {
			} 
			clazz = clazz.getSuperclass();
		}
		return null;
	}
	
	public static Method getDeclaredMethod(Object srcObj, String methodName, Class<?>... paramsType){
		if(srcObj == null){
			return null;
		}
		Class<?> clazz = srcObj.getClass();
		return getDeclaredMethodByClass(clazz, methodName, paramsType);
	}
	
	public static Method getDeclaredMethodByClass(Class<?> clazz, String methodName, Class<?>[] paramsType){
		Method method = null;
		// Returns the first match walking up from clazz; a name declared with other parameter
		// types does not match.
		while(clazz != Object.class){
			try {
				method = clazz.getDeclaredMethod(methodName, paramsType);
				return method;
			} catch (Exception e) {}
			clazz = clazz.getSuperclass();
		}
		return null;
	}

	
	/**
	 * 获取系统名字，获取失败时为Funtouch
	 * @return
	 */
    public static String getOsName() {
		try {
			// The handle and the name are cached separately, so a retry after an empty result only
			// repeats the invoke.
			if (!TextUtils.isEmpty(sOsName)) {
				return sOsName;
			}
			if(sGetOsName == null) {
				final Class<?> obj = Class.forName("android.os.FtBuild");
				sGetOsName =  obj.getDeclaredMethod("getOsName");
			}
			sOsName = (String)sGetOsName.invoke(null);
		} catch (Exception e) {
			// A fixed fallback name is stored here, so later calls return it without retrying the
			// lookup.
			sOsName = "Funtouch";
		}
		return sOsName;
    }

	/**
	 * 获取折叠边框弧度
	 * @param context
	 * @return
	 */
	public static int getRRadius(Context context){
		try {
			// 已获取过则直接返回缓存值
			if(sRRadiusHasInit || sRRadius != 0){
				return sRRadius;
			}
			Class<?> classType = Class.forName("android.util.FtDeviceInfo");
			String methodName = "getUpRoundRaidus";
			// Devices that VDeviceUtils.isFold reports as foldable use the folded-state getter;
			// all others use the default getter.
			if(VDeviceUtils.isFold()){
				methodName = "getFoldedUpRoundRaidus";
			}
			Method method =  classType.getDeclaredMethod(methodName ,Context.class);
			method.setAccessible(true);
			// The getter is called on a fresh instance from the no-argument constructor, with the
			// context as its only argument, and the result is unboxed to int.
			sRRadius = (int) method.invoke(classType.newInstance(), context);
			sRRadiusHasInit = true;
		} catch (Exception e) {
			VLogUtils.d(TAG, "getRRadius stackTrace:" + e);
		}
		return sRRadius;
	}

    /**
     * 获取当前系统 RomVersion，反射获取失败时从系统属性读取
     */
	public static float getRomVersion() {
		float romVersion;
		try {
			// A fallback value of 0 also counts as cached, so after the property path runs once it
			// is not repeated.
			if (sRomVersion > -1) {
				return sRomVersion;
			}

			if(sGetRomVersion == null) {
				final Class<?> obj = Class.forName("android.os.FtBuild");
				sGetRomVersion = obj.getDeclaredMethod("getRomVersion");
			}
			romVersion = (float) sGetRomVersion.invoke(null);
			sRomVersion = romVersion;
		} catch (Exception e) {
			VLogUtils.e(TAG, "getRomVersion failed: ");
			// When the reflective call fails, the version is read from system properties instead,
			// and that result is cached as well.
			romVersion = getRomVersionByProperties();
			sRomVersion = romVersion;
		}
		return romVersion;
    }
    
    /**
     * Takes the first non-empty of two system properties and parses the part after the first
     * underscore, with 0 as the parse default. For example, "abc_13.5" splits into ["abc", "13.5"]
     * and gives 13.5. Without an underscore the whole value is parsed, and if both properties are
     * empty the result is 0.
     */
    private static float getRomVersionByProperties() {
		String fromVal = VSystemPropertiesUtils.get("ro.vivo.os.version", "");
		if(VStringUtils.isEmpty(fromVal)){
			fromVal = VSystemPropertiesUtils.get("ro.vivo.rom.version", "");
		}
		if(VStringUtils.isEmpty(fromVal)){
			return 0;
		}
		String keyStr = "_";
		String[] fromArr = fromVal.split(keyStr);
		int fromArrCnt = VCollectionUtils.size(fromArr);
		String valStr = fromArrCnt >= 2 ? fromArr[1] : fromVal;
		return VStringUtils.parseFloat(valStr, 0);
    }
    
	/**
	 * 获取是否海外版本
	 *
	 * @return
	 */
	public static boolean isOverSeas() {
		// The domestic override takes priority over both the cache and the platform call.
		if(isDomesticViewStyle) {
			return false;
		}
		if (isInitOverSeas)
			return sOverSeas;

		try {
			final Class<?> obj = Class.forName("android.os.FtBuild");
			// The boxed result is unboxed to boolean; any failure leaves isInitOverSeas false, so
			// this call returns the last cached value.
			sOverSeas = (boolean) obj.getDeclaredMethod("isOverSeas").invoke(null);
			VLogUtils.i(TAG, "isOverSeas sOverSeas : " + sOverSeas);
			isInitOverSeas = true;
		} catch (Exception e) {
		}
		return sOverSeas;
	}
	
	/**
	 * Returns null for a missing class, a constructor that does not match paramsType exactly, or a
	 * constructor that throws.
	 */
	public static Object newInstance(String className, Class<?>[] paramsType, Object[] params){
		final Class<?> clazz;
		Object ret = null;
		try {
			clazz = Class.forName(className);
			Constructor<?> c = clazz.getDeclaredConstructor(paramsType);
			ret = c.newInstance(params);
		} catch (Exception e) {
		}
		return ret;
	}

	/**设置canvas夜间模式
	 * @param canvas
	 * @param nightMode
	 */
	public static void setCanvasNightMode(Canvas canvas, int nightMode) {
		try {
			// The BaseCanvas handle is looked up once and made accessible. If the lookup fails it
			// stays null and is tried again on the next call, and every failure is ignored.
			if(sBaseCanvasSetNightMode == null) {
				sBaseCanvasSetNightMode = Class.forName("android.graphics.BaseCanvas").getDeclaredMethod("setNightMode", int.class);
				sBaseCanvasSetNightMode.setAccessible(true);
			}
			sBaseCanvasSetNightMode.invoke(canvas, nightMode);
		} catch (Exception e) {
		}
	}

	/** 禁用判断当前手机是否为海外，统一认为国内换肤版本
	 * @param isDomesticViewStyle
	 */
	public static void setDomesticViewStyle(boolean isDomesticViewStyle) {
		VReflectionUtils.isDomesticViewStyle = isDomesticViewStyle;
	}

	/**
	 * set a field(包括私有字段) for a object
	 * @param srcObj
	 * @param propName
	 * @param value
	 */
	public static void setFieldValue(Object srcObj, String propName, Object value) {
		// Does nothing if srcObj is null, the field is not found, or the set fails, for example
		// when value does not fit the field's type.
		Field field = getDeclaredField(srcObj, propName);
		if(field == null){
			return;
		}
		field.setAccessible(true);
		try {
			field.set(srcObj, value);
		} catch (Exception e) {
		}
	}

	/**
	 * 设置看护版本夜间模式
	 * @param view
	 * @param nightMode
	 */
	public static void setNightMode(View view, int nightMode) {
		if(view == null){
			return;
		}
		try {
			if(sViewSetNightMode == null) {
				// The SDK level picks the declaring class only on the first call: View on Q and
				// later, another base view class below Q. The chosen handle is then reused for the
				// life of the process.
				sViewSetNightMode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? Class.forName("android.view.View").getDeclaredMethod("setNightMode", int.class) : Class.forName("android.view.VivoBaseView").getDeclaredMethod("setNightMode", int.class);
				sViewSetNightMode.setAccessible(true);
			}
			sViewSetNightMode.invoke(view, nightMode);
		} catch (Exception e) {
		}
	}

	/**
	 * set a static field(包括私有字段) for static by reflect
	 * @param className
	 * @param propName
	 * @param value
	 */
	public static void setStaticFieldValue(String className, String propName, Object value) {
		// A missing class or field and any set failure are ignored. The null receiver means only
		// static fields can be written.
		try {
			Class<?> clazz = Class.forName(className);
			Field field = getDeclaredFieldByClazz(clazz, propName);
			if(field == null){
				return;
			}
			field.setAccessible(true);
			field.set(null, value);
		} catch (Exception e) {
		}
	}
}
