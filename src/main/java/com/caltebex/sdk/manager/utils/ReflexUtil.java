/*
 * Each overload funnels into the array form, which looks the method up with Class.getMethod. So
 * only public methods are found, inherited ones included, and parameter types must match exactly
 * (int.class, not Integer.class). Pass null as obj for a static method. Exceptions thrown inside
 * the target arrive wrapped in InvocationTargetException.
 */
package com.caltebex.sdk.manager.utils;

/**
 * Calls a public method by name, returning its result.
 */
public class ReflexUtil {

    public static Object methodInvoke(Class<?> clazz, Object obj, String methodName, Class<?>[] types, Object[] params) throws Exception {
        return clazz.getMethod(methodName, types).invoke(obj, params);
    }

    public static Object methodInvoke(Class<?> clazz, Object obj, String methodName, Class<?> type, Object param) throws Exception {
        return methodInvoke(clazz, obj, methodName, new Class<?>[]{type}, new Object[]{param});
    }

    public static Object methodInvoke(Class<?> clazz, Object obj, String methodName) throws Exception {
        return methodInvoke(clazz, obj, methodName, new Class<?>[]{}, new Object[]{});
    }
}
