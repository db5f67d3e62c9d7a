/*
 * Reflection helpers that search a class and then its superclasses, stopping before Object, for
 * fields chosen by type, modifiers and the runtime class of their value, or for a field or method
 * by name. Every match has its access check turned off so private members can be read or called.
 * Reading values and invoking methods swallow reflection errors, returning null or doing nothing.
 * Nothing is cached; each call walks the hierarchy again.
 */
package com.bratavik.android.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.LinkedList;

public class ReflectUtils {

    private static final String TAG = ReflectUtils.class.getSimpleName();
    private static final boolean DEBUG = false;

    /**
     * Field的类型
     */
    public static final int ALL_TYPE = Modifier.PUBLIC | Modifier.PROTECTED
            | Modifier.PRIVATE | Modifier.FINAL | Modifier.STATIC
            | Modifier.VOLATILE | Modifier.TRANSIENT;

    /**
     * Source-only marker for int parameters that hold a Modifier bit mask; nothing checks the
     * value.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FieldType {
    }

    private ReflectUtils() {
    }

    /**
     * 查找引用
     * 
     * @param clazz 查找的类
     * @param fieldType 引用的类型
     * @param obj 实例
     * @param objType 对象类型
     * @param fieldMod 引用的修饰符
     * @param fields 引用列表
     * @param reverse 是否反选
     */
    private static void findRefField(Class<?> clazz, Class<?> fieldType, Object obj, Class<?> objType, @FieldType int
            fieldMod, LinkedList<Field> fields, boolean reverse) {
        // Recursion ends at Object, so fields declared on Object are never examined.
        if (Object.class == clazz) {
            return;
        }
        Field[] flds = clazz.getDeclaredFields();
        if (flds != null) {
            for (Field fld : flds) {
                int mod = fld.getModifiers();
                boolean matchMode = false;
                if (reverse) {
                    // Without reverse, a field matches when it has any bit of fieldMod. With
                    // reverse, it matches when at least one bit of fieldMod is missing. For
                    // fieldMod PRIVATE|STATIC, a private instance field matches both ways.
                    matchMode = ((mod & fieldMod) ^ fieldMod) != 0;
                } else {
                    matchMode = (mod & fieldMod) != 0;
                }
                // The declared type must equal fieldType exactly; subtypes do not match.
                if (matchMode && fieldType == fld.getType()) {
                    boolean add = true;
                    fld.setAccessible(true);
                    if (objType != null) {
                        Object value = null;
                        // For a static field the argument to get is ignored, so reading works with
                        // no instance.
                        if (Modifier.isStatic(mod)) {
                            try {
                                value = fld.get(clazz);
                            } catch (IllegalAccessException e) {
                                add = false;
                            }
                        } else if (obj != null) {
                            try {
                                value = fld.get(obj);
                            } catch (IllegalAccessException e) {
                                add = false;
                            }
                        }
                        // Parsed as (add && value != null) ? ... : false. The value's runtime
                        // class must equal objType exactly, so a null value, a failed read or a
                        // subclass instance excludes the field.
                        add = add && value != null ? value.getClass() == objType : false;
                    }
                    if (add) {
                        fields.add(fld);
                    }
                }
            }
        }
        // Superclass fields are appended after the subclass's own fields.
        findRefField(clazz.getSuperclass(), fieldType, obj, objType, fieldMod, fields, reverse);
    }

    /**
     * 根据Class对象获取指定的引用
     * 
     * @see {@link #getDeclaredFields(Class, Class, Object, Class)}
     * @param clazz
     * @param fieldType
     * @param objType
     * @return
     */
    public static Field[] getDeclaredFields(Class<?> clazz, Class<?> fieldType, Class<?> objType) {
        // Static fields of type fieldType whose current value is exactly an objType instance;
        // passing null for objType skips the value test.
        LinkedList<Field> valueFields = new LinkedList<Field>();
        findRefField(clazz, fieldType, null, objType, Modifier.STATIC, valueFields, false);
        return (Field[]) valueFields.toArray(new Field[valueFields.size()]);
    }

    /**
     * 根据Class对象获取指定的引用
     * 
     * @param clazz
     * @param fieldType
     * @param obj
     * @return
     */
    public static Field[] getDeclaredFields(Class<?> clazz, Class<?> fieldType, Object obj, Class<?> objType) {
        LinkedList<Field> valueFields = new LinkedList<Field>();
        // reverse with STATIC selects non-static fields, whose values are read from obj. With obj
        // null and objType set, nothing matches.
        findRefField(clazz, fieldType, obj, objType, Modifier.STATIC, valueFields, true);
        return (Field[]) valueFields.toArray(new Field[valueFields.size()]);
    }

    /**
     * 获取指定类型的字段
     * 
     * @param clazz
     * @param type
     * @param fieldMod
     * @param reverse 是否反选
     * @return
     */
    public static Field[] getDeclaredFields(Class<?> clazz, Class<?> type, @FieldType int fieldMod, boolean reverse) {
        LinkedList<Field> valueFields = new LinkedList<Field>();
        // Filters only by declared type and modifier mask; values are never read.
        findRefField(clazz, type, null, null, fieldMod, valueFields, reverse);
        return (Field[]) valueFields.toArray(new Field[valueFields.size()]);
    }

    /**
     * 查找指定字段,包括父类中的字段
     * 
     * @param clazz 查找的类
     * @param fieldName 字段名称
     * @return
     */
    private static Field findRefField(Class<?> clazz, String fieldName) {
        // Returns the first match walking upward, so a subclass field hides a superclass field of
        // the same name; null if none is found before Object.
        if (Object.class == clazz) {
            return null;
        }
        Field field = null;
        try {
            field = clazz.getDeclaredField(fieldName);
        } catch (NoSuchFieldException e) {
            field = findRefField(clazz.getSuperclass(), fieldName);
        }
        if (field != null && !field.isAccessible()) {
            field.setAccessible(true);
        }
        return field;
    }

    /**
     * 获取字段的值
     * 
     * @param obj
     * @param fieldName
     * @return
     */
    public static <T, S> S getFieldCall(T obj, String fieldName) {
        // The cast is unchecked, so a wrong S surfaces as ClassCastException at the caller's
        // assignment. obj must be non-null. Null is returned for a missing field, a null value or
        // a failed read alike.
        S value = null;
        Field field = findRefField(obj.getClass(), fieldName);
        if (field != null) {
            try {
                value = (S) field.get(obj);
            } catch (IllegalAccessException ex) {
                value = null;
            }
        }
        return value;
    }

    /**
     * 运行方法
     */
    public static <T> void invokeMethodCall(T obj, String methodName) {
        // Calls a zero-argument method of that name.
        invokeMethodCall(obj, methodName, null, null);
    }

    /**
     * A null type array looks up the zero-parameter overload; otherwise parameter types must match
     * the declaration exactly. Only NoSuchMethodException moves the search to the superclass, and
     * any other exception ends it with null.
     */
    private static Method findRefMethod(Class<?> clazz, String methodName, Class[] paramsClasString) {
        if (Object.class == clazz) {
            return null;
        }
        try {
            Method method = null;
            if (paramsClasString == null) {
                method = clazz.getDeclaredMethod(methodName);
            } else {
                method = clazz.getDeclaredMethod(methodName,paramsClasString);
            }
            if (method != null) {
                method.setAccessible(true);
            }
            return method;
        } catch (NoSuchMethodException e) {
            return findRefMethod(clazz.getSuperclass(), methodName, paramsClasString);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * 执行方法
     * 
     * @param obj
     * @param methodName
     * @param paramsClasString
     * @param paramsValue
     * WARNING:调用的方法是无返回值的方法
     */
    public static <T> void invokeMethodCall(T obj, String methodName, Class[] paramsClasString, Object[] paramsValue) {
        // The return value is discarded, and every exception, including one thrown inside the
        // invoked method, is swallowed, so the caller cannot tell whether the call ran.
        Method method = findRefMethod(obj.getClass(), methodName, paramsClasString);
        if (method != null) {
            try {
                if (paramsValue == null) {
                    method.invoke(obj);
                } else {
                    method.invoke(obj, paramsValue);
                }
            }  catch ( Exception ex) {
            }
        }
    }

}
