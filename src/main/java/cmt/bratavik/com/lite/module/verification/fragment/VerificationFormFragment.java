/*
 * Gives every form fragment of the verification flow retained-instance behaviour and the
 * IExtraDataFragment contract, with T as the extra data type.
 */
package cmt.bratavik.com.lite.module.verification.fragment;

import android.os.Bundle;

import cmt.bratavik.com.lite.ui.IExtraDataFragment;
import cmt.bratavik.com.lite.ui.fragment.BaseFragment;

/**
 * Description: 认证流程步骤填写表单所在的Fragment基类
 */

public abstract class VerificationFormFragment<T> extends BaseFragment implements IExtraDataFragment<T> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained across activity recreation, so subclass fields keep entered values.
        setRetainInstance(true);
    }

}
