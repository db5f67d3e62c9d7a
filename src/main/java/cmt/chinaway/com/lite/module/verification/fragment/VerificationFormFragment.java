/*
 * Abstract base for form fragments. It keeps its instance across activity recreation and delegates
 * the BaseDetailFragment methods configure and provide to MvpHelper, passing itself.
 */
package cmt.chinaway.com.lite.module.verification.fragment;

import android.os.Bundle;

import cmt.chinaway.com.lite.mvp.BaseDetailFragment;
import cmt.chinaway.com.lite.mvp.MvpHelper;
import cmt.chinaway.com.lite.ui.fragment.BaseFragment;

import com.bratavik.android.function.Consumer;

public abstract class VerificationFormFragment<T> extends BaseFragment implements BaseDetailFragment<T> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained so the fragment object and its fields outlive a configuration change.
        setRetainInstance(true);
    }

    @Override
    public BaseDetailFragment configure(Consumer action) {
        return MvpHelper.configure(this, action);
    }

    @Override
    public Object provide() {
        return MvpHelper.provide(this);
    }
}
