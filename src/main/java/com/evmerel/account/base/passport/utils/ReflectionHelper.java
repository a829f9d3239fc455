package com.evmerel.account.base.passport.utils;

import java.lang.reflect.Field;

/**
 * 反射辅助类
 */
public class ReflectionHelper {

    /**
     * 获取属性值，静态属性
     * @param pPath 类的全名
     * @param pProperty 属性名
     * @return 属性值
     * @throws ClassNotFoundException
     * @throws IllegalAccessException
     * @throws NoSuchFieldException
     */
    public static Object getStaticProperty(String pPath, String pProperty)
        throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException {
        // The class must be loadable by this class's loader.
        Class<?> cls = Class.forName(pPath);
        // getField finds only public fields, including inherited ones.
        Field property = cls.getField(pProperty);
        // For a static field, the argument passed to get is ignored.
        return property.get(cls);
    }
}
