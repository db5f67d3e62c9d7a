/*
 * Wraps a string so that get() passes it to CarInfoFragment.transToAddDriver and then returns that
 * same string.
 */
package cmt.bratavik.com.lite.module.verification.fragment;

import com.bratavik.android.function.Supplier;

public final class CarInfoSupplier implements Supplier {
    public final String value;

    public CarInfoSupplier(String value) {
        this.value = value;
    }

    @Override
    public final Object get() {
        String str = this.value;
        CarInfoFragment.transToAddDriver(str);
        return str;
    }
}
