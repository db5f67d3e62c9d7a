package cmt.bratavik.com.lite.module.verification.fragment;

import e.e.a.e.d_2;

public final class CarInfoSupplier implements d_2 {
    public final String value;

    public CarInfoSupplier(String value) {
        this.value = value;
    }

    @Override
    public final Object get() {
        String str = this.value;
        // Each get call runs transToAddDriver again before returning the same string.
        CarInfoFragment.transToAddDriver(str);
        return str;
    }
}
