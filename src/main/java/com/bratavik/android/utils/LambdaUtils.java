/*
 * Null-guarded helpers that run a Consumer, BiConsumer or Function only when their inputs are
 * non-null. Variants read the value from a java.lang.ref.Reference, test an extra condition, fall
 * back to a default, substitute a supplied value, or hand the call to the main thread.
 */
package com.bratavik.android.utils;

import com.bratavik.android.function.BiConsumer;
import com.bratavik.android.function.BooleanSupplier;
import com.bratavik.android.function.Consumer;
import com.bratavik.android.function.Function;
import com.bratavik.android.function.Predicate;
import com.bratavik.android.function.Supplier;

import java.lang.ref.Reference;
import java.util.Objects;

public class LambdaUtils {

    private LambdaUtils() {}

    /**
     * 依据Reference的值的单参数action消息，如果值为null则不调用action.
     *
     * @param ref Reference的
     * @param action Consumer
     */
    public static <T> void execSafeRef(Reference<T> ref, Consumer<T> action) {
        // The referent is read once into a local, so it cannot be cleared between the null check
        // and the call.
        T t = ref.get();
        if (t != null) {
            action.accept(t);
        }
    }

    public static <T> void execSafeRef(Reference<T> ref, BooleanSupplier predict, Consumer<T> action) {
        T t = ref.get();
        // predict is evaluated only when the referent is non-null.
        if (t != null && predict.getAsBoolean()) {
            action.accept(t);
        }
    }

    public static <T, U> void execSafeRef(Reference<T> ref, U u, BiConsumer<T, U> action) {
        T t = ref.get();
        if (t != null && u != null) {
            action.accept(t, u);
        }
    }

    public static <T, R> R callSafeRef(Reference<T> ref, Function<T, R> consumer) {
        T t = ref.get();
        // A cleared referent returns null without calling consumer, so null can also be a
        // legitimate result of consumer.
        return t == null ? null : consumer.apply(t);
    }

    public static <T> void execSafe(T t, Consumer<T> action) {
        if (t != null) {
            action.accept(t);
        }
    }

    public static <T> void execSafe(T t, BooleanSupplier predict, Consumer<T> action) {
        if (t != null && predict.getAsBoolean()) {
            action.accept(t);
        }
    }

    public static <T> void execSafeOnMain(T t, Consumer<T> action) {
        if (t != null) {
            // t is checked on the calling thread, and the action is handed to
            // OsUtils.runSafeMainThread.
            OsUtils.runSafeMainThread(() -> action.accept(t));
        }
    }

    public static <T> void execSafe(T t, Consumer<T> action, Runnable success) {
        // The Runnable runs when t is null and action runs when it is not; exactly one of them
        // runs.
        if (t == null) {
            success.run();
        } else {
            action.accept(t);
        }
    }

    public static <T, U> void execSafe(T t, U u, BiConsumer<T, U> action) {
        if (t == null || u == null) {
            // do nothing.
        } else {
            action.accept(t, u);
        }
    }

    public static <T, R> R callSafe(T t, Function<T, R> consumer, R defaultValue) {
        return t == null ? defaultValue : consumer.apply(t);
    }

    public static <T, R> R callSupply(T t, Supplier<T> supplier, Function<T, R> consumer) {
        if (t == null) {
            // Unlike the other helpers, this one throws: a null from the supplier ends in a
            // NullPointerException with the message below.
            t = supplier.get();
        }
        Objects.requireNonNull(t, "Cannot supply a null result!");
        return consumer.apply(t);
    }

    public static <T, R> R callSafe(T t, Predicate<T> predicate, Function<T, R> consumer, R defaultValue) {
        // predicate is tested only on a non-null t. A null t or a false test gives defaultValue.
        return t == null || !predicate.test(t) ? defaultValue : consumer.apply(t);
    }
}
