/*
 * Lets an implementer read its EXTRA_DATA argument as type U, directly or through a consumer, with
 * useExtraData returning this cast for chaining.
 */
package cmt.bratavik.com.lite.ui;

import com.bratavik.android.function.Consumer;

public interface IExtraDataFragment<U> {

    default U getExtraData() {
        return getArgs(IExtraDataDefiner.EXTRA_DATA);
    }

    <T> T getArgs(String key);

    default <R extends IExtraDataFragment> R useExtraData(Consumer<U> consumer) {
        consumer.accept(getExtraData());
        return (R) this;
    }
}
