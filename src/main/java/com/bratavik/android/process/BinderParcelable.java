package com.bratavik.android.process;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 把{@link IBinder}包装为{@link Parcelable}，以便放入Bundle在进程间传递
 *
 * @see ProcessServiceProvider
 */
public class BinderParcelable implements Parcelable {

    private final IBinder mBinder;

    public BinderParcelable(IBinder binder) {
        mBinder = binder;
    }

    protected BinderParcelable(Parcel in) {
        mBinder = in.readStrongBinder();
    }

    /**
     * @return 包装的二进制对象，另一进程中为其代理
     */
    public IBinder getBinder() {
        return mBinder;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStrongBinder(mBinder);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BinderParcelable> CREATOR = new Creator<BinderParcelable>() {
        @Override
        public BinderParcelable createFromParcel(Parcel in) {
            return new BinderParcelable(in);
        }

        @Override
        public BinderParcelable[] newArray(int size) {
            return new BinderParcelable[size];
        }
    };
}
