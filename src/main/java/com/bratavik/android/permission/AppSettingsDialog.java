package com.bratavik.android.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

/**
 * 引导用户到应用设置页开启权限的对话框，用于权限被永久拒绝 (勾选了不再提示) 之后。
 * <p>
 * 对话框由{@link AppSettingsDialogHolderActivity}显示，结果以请求码 (默认{@link #DEFAULT_SETTINGS_REQ_CODE})
 * 回到宿主的onActivityResult：取消时结果码为{@link #RESULT_CODE_CANCEL}，从设置页返回时为设置页的结果码。
 */
public class AppSettingsDialog implements Parcelable {

    /** 默认请求码 */
    public static final int DEFAULT_SETTINGS_REQ_CODE = 16061;

    /** 用户点击取消时回到宿主的结果码 */
    public static final int RESULT_CODE_CANCEL = 16062;

    static final String EXTRA_APP_SETTINGS = "extra_app_settings";

    private final String mTitle;
    private final String mRationale;
    private final String mPositiveButtonText;
    private final String mNegativeButtonText;
    private final int mRequestCode;

    private Object mHost;
    private Context mContext;

    private AppSettingsDialog(Object host, Context context, String title, String rationale,
                              String positiveButtonText, String negativeButtonText, int requestCode) {
        mHost = host;
        mContext = context;
        mTitle = title;
        mRationale = rationale;
        mPositiveButtonText = positiveButtonText;
        mNegativeButtonText = negativeButtonText;
        mRequestCode = requestCode;
    }

    private AppSettingsDialog(Parcel in) {
        mTitle = in.readString();
        mRationale = in.readString();
        mPositiveButtonText = in.readString();
        mNegativeButtonText = in.readString();
        mRequestCode = in.readInt();
    }

    String getTitle() {
        return mTitle;
    }

    String getRationale() {
        return mRationale;
    }

    String getPositiveButtonText() {
        return mPositiveButtonText;
    }

    String getNegativeButtonText() {
        return mNegativeButtonText;
    }

    /**
     * 显示对话框
     */
    public void show() {
        Intent intent = new Intent(mContext, AppSettingsDialogHolderActivity.class)
                .putExtra(EXTRA_APP_SETTINGS, this);
        if (mHost instanceof Fragment) {
            ((Fragment) mHost).startActivityForResult(intent, mRequestCode);
        } else {
            ((Activity) mHost).startActivityForResult(intent, mRequestCode);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTitle);
        dest.writeString(mRationale);
        dest.writeString(mPositiveButtonText);
        dest.writeString(mNegativeButtonText);
        dest.writeInt(mRequestCode);
    }

    public static final Creator<AppSettingsDialog> CREATOR = new Creator<AppSettingsDialog>() {
        @Override
        public AppSettingsDialog createFromParcel(Parcel in) {
            return new AppSettingsDialog(in);
        }

        @Override
        public AppSettingsDialog[] newArray(int size) {
            return new AppSettingsDialog[size];
        }
    };

    /**
     * 对话框的构建器
     */
    public static class Builder {

        private final Object mHost;
        private final Context mContext;
        private String mTitle;
        private String mRationale;
        private String mPositiveButtonText;
        private String mNegativeButtonText;
        private int mRequestCode = DEFAULT_SETTINGS_REQ_CODE;

        public Builder(@NonNull Activity activity) {
            mHost = activity;
            mContext = activity;
        }

        public Builder(@NonNull Fragment fragment) {
            mHost = fragment;
            mContext = fragment.requireContext();
        }

        public Builder setTitle(@StringRes int title) {
            mTitle = mContext.getString(title);
            return this;
        }

        public Builder setRationale(@StringRes int rationale) {
            mRationale = mContext.getString(rationale);
            return this;
        }

        public Builder setPositiveButton(@StringRes int textId) {
            mPositiveButtonText = mContext.getString(textId);
            return this;
        }

        public Builder setNegativeButton(@StringRes int textId) {
            mNegativeButtonText = mContext.getString(textId);
            return this;
        }

        /**
         * 结果回到宿主onActivityResult时的请求码
         */
        public Builder setRequestCode(int requestCode) {
            mRequestCode = requestCode;
            return this;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(mHost, mContext, mTitle, mRationale,
                    mPositiveButtonText != null ? mPositiveButtonText : mContext.getString(android.R.string.ok),
                    mNegativeButtonText != null ? mNegativeButtonText : mContext.getString(android.R.string.cancel),
                    mRequestCode);
        }
    }
}
