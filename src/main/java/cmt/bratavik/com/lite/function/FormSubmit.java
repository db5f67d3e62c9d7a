/*
 * Single-method callback that is handed a Supplier of any type.
 */
package cmt.bratavik.com.lite.function;

import com.bratavik.android.function.Supplier;

public interface FormSubmit {
    <T> void onSubmit(Supplier<T> block);
}
