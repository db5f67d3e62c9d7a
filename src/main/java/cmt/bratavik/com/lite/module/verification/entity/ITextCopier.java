/*
 * Gives implementing classes a reflective bulk copy of String fields from another instance. Only
 * non-empty source values are copied, so blank fields never erase existing data.
 */
package cmt.bratavik.com.lite.module.verification.entity;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 字符串拷贝接口
 */
interface ITextCopier {

    String TAG = "ITextCopier";

    boolean DEBUG = false;

    default void copyFromTarget(ITextCopier target) {

        try {

            // getFields returns public fields only, inherited ones included. target must be an
            // instance of this object's class, because each Field is read from it.
            final Field[] fromFields = getClass().getFields();

            for (Field field : fromFields) {

                final int field_mod = field.getModifiers();

                // final, static and non-String fields are skipped, so ints, longs, booleans and
                // lists are never touched.
                if (Modifier.isFinal(field_mod) || Modifier.isStatic(field_mod) || field.getType() != String.class) {
                    continue;
                }

                String from_field_text = (String) field.get(target);

                // null and "" are both skipped. Example: a source "" leaves this field's "abc" in
                // place.
                if (!TextUtils.isEmpty(from_field_text)) {
                    field.set(this, from_field_text);
                }
            }
        } catch (IllegalAccessException e) {
            // 无法访问的字段不做拷贝
        }

    }
}
