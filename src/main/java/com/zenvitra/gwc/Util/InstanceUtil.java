/*
 * Builds sample objects by reflection. generate returns fixed values for primitives, wrappers,
 * strings, dates and enums, and builds one-element arrays, one-item collections and empty maps.
 * For other concrete classes it calls the no-argument constructor and fills each writable field up
 * the superclass chain. Each nesting step raises the depth, and past MAX_DEPTH only leaf values
 * are produced. Anything that cannot be built comes back as null.
 */
package com.zenvitra.gwc.Util;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 生成测试用的实例（模拟网络请求时用来代替服务端的应答）。
 * 通过反射创建对象并给各属性填上“正常”的值：数字为 1，布尔为 true，字符串为属性名，
 * 数组、List 各放一个元素，其它对象递归生成（超过一定层数后为 null，避免循环引用）。
 */
public class InstanceUtil {
    private static final String TAG = "InstanceUtil";
    private static final int MAX_DEPTH = 4;

    /**
     * @param clazz 类型，需有无参构造方法（可为私有）
     * @return 填好属性的实例；无法创建时返回 null
     */
    @SuppressWarnings("unchecked")
    public static <T> T generateNormalObject(Class<T> clazz) {
        return clazz == null ? null : (T) generate(clazz, null, "value", 0);
    }

    private static Object generate(Class<?> type, Type genericType, String name, int depth) {
        //基本类型与包装类
        if (type == int.class || type == Integer.class) return 1;
        if (type == long.class || type == Long.class) return 1L;
        if (type == short.class || type == Short.class) return (short) 1;
        if (type == byte.class || type == Byte.class) return (byte) 1;
        if (type == double.class || type == Double.class) return 1d;
        if (type == float.class || type == Float.class) return 1f;
        if (type == boolean.class || type == Boolean.class) return true;
        if (type == char.class || type == Character.class) return 'a';
        if (type == String.class || type == CharSequence.class) return name;
        if (type == Date.class) return new Date();
        if (type.isEnum()) {
            Object[] constants = type.getEnumConstants();
            return constants != null && constants.length > 0 ? constants[0] : null;
        }
        // This check comes after the leaf types, so int or String fields are still filled at the
        // limit. With a Node class holding a Node next field, nodes are built at depths 0 to 3 and
        // the next field at depth 4 is null, which gives a chain of four.
        if (depth >= MAX_DEPTH) {
            return null;
        }
        if (type.isArray()) {
            Class<?> componentType = type.getComponentType();
            Object array = Array.newInstance(componentType, 1);
            Object item = generate(componentType, null, name, depth + 1);
            // Every primitive component already gets a non-null item, so this only keeps Array.set
            // from storing null into a primitive array. An object array whose item is null keeps
            // the null.
            if (item != null || !componentType.isPrimitive()) {
                Array.set(array, 0, item);
            }
            return array;
        }
        if (Collection.class.isAssignableFrom(type)) {
            // A List<String> field named tags gets an ArrayList holding "tags". A declared type
            // that neither HashSet nor ArrayList fits, such as LinkedList or TreeSet, gets null.
            Collection<Object> collection = Set.class.isAssignableFrom(type) ? new HashSet<>() : new ArrayList<>();
            Class<?> itemType = firstTypeArgument(genericType);
            if (itemType != null) {
                Object item = generate(itemType, null, name, depth + 1);
                if (item != null) collection.add(item);
            }
            return type.isInstance(collection) ? collection : null;
        }
        if (Map.class.isAssignableFrom(type)) {
            Map<Object, Object> map = new HashMap<>();
            return type.isInstance(map) ? map : null;
        }
        // Interfaces and abstract classes cannot be constructed. Classes under java. or android.
        // are not filled field by field.
        if (type.isInterface() || Modifier.isAbstract(type.getModifiers()) || type.getName().startsWith("java.")
                || type.getName().startsWith("android.")) {
            return null;
        }
        Object instance = newInstance(type);
        if (instance == null) {
            return null;
        }
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers) || field.isSynthetic()) {
                    continue;
                }
                Object value = generate(field.getType(), field.getGenericType(), field.getName(), depth + 1);
                // A null value leaves the field with whatever its constructor or initializer set.
                if (value == null) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(instance, value);
                } catch (Exception e) {
                    LoggerUtil.Error(TAG, StringUtil.format("属性%s赋值失败:%s", field.getName(), e.getMessage()));
                }
            }
        }
        return instance;
    }

    /**
     * Uses only the no-argument constructor, made accessible so that private ones work too. A
     * class without one logs the failure and yields null.
     */
    private static Object newInstance(Class<?> type) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            LoggerUtil.Error(TAG, StringUtil.format("无法创建%s的实例:%s", type.getName(), e.getMessage()));
            return null;
        }
    }

    /**
     * List<String> gives String. List<List<String>> gives the raw List, so the inner list stays
     * empty. A wildcard or type variable gives null, so the collection stays empty.
     */
    private static Class<?> firstTypeArgument(Type genericType) {
        if (genericType instanceof ParameterizedType) {
            Type[] arguments = ((ParameterizedType) genericType).getActualTypeArguments();
            if (arguments.length > 0) {
                Type argument = arguments[0];
                if (argument instanceof Class) return (Class<?>) argument;
                if (argument instanceof ParameterizedType) {
                    Type raw = ((ParameterizedType) argument).getRawType();
                    if (raw instanceof Class) return (Class<?>) raw;
                }
            }
        }
        return null;
    }
}
