package com.bratavik.android.permission;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bratavik.android.permission.helper.PermissionHelper;

import java.util.Arrays;

/**
 * 权限申请说明对话框。确定后向系统申请权限，取消则按权限被拒绝通知宿主。
 * 宿主为父Fragment (若有) 或所在的Activity，它们实现的{@link EasyPermissions.RationaleCallbacks}和
 * {@link EasyPermissions.PermissionCallbacks}会收到回调。
 */
public class RationaleDialogFragmentCompat extends AppCompatDialogFragment
        implements DialogInterface.OnClickListener {

    private static final String ARG_RATIONALE = "rationale";
    private static final String ARG_POSITIVE = "positiveButton";
    private static final String ARG_NEGATIVE = "negativeButton";
    private static final String ARG_THEME = "theme";
    private static final String ARG_REQUEST_CODE = "requestCode";
    private static final String ARG_PERMISSIONS = "permissions";

    private EasyPermissions.RationaleCallbacks mRationaleCallbacks;
    private EasyPermissions.PermissionCallbacks mPermissionCallbacks;

    /**
     * @param theme 对话框主题，不大于0时使用默认主题
     */
    public static RationaleDialogFragmentCompat newInstance(@Nullable String rationale,
                                                            @Nullable String positiveButton,
                                                            @Nullable String negativeButton,
                                                            int theme,
                                                            int requestCode,
                                                            @NonNull String[] perms) {
        RationaleDialogFragmentCompat fragment = new RationaleDialogFragmentCompat();
        Bundle args = new Bundle();
        args.putString(ARG_RATIONALE, rationale);
        args.putString(ARG_POSITIVE, positiveButton);
        args.putString(ARG_NEGATIVE, negativeButton);
        args.putInt(ARG_THEME, theme);
        args.putInt(ARG_REQUEST_CODE, requestCode);
        args.putStringArray(ARG_PERMISSIONS, perms);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 显示对话框；宿主已保存状态时不显示，避免IllegalStateException
     */
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        if (manager.isStateSaved()) {
            return;
        }
        show(manager, tag);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Fragment parent = getParentFragment();
        Object host = parent != null ? parent : context;
        if (host instanceof EasyPermissions.RationaleCallbacks) {
            mRationaleCallbacks = (EasyPermissions.RationaleCallbacks) host;
        }
        if (host instanceof EasyPermissions.PermissionCallbacks) {
            mPermissionCallbacks = (EasyPermissions.PermissionCallbacks) host;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mRationaleCallbacks = null;
        mPermissionCallbacks = null;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The user must choose one of the buttons.
        setCancelable(false);
        Bundle args = requireArguments();
        int theme = args.getInt(ARG_THEME);
        String positive = args.getString(ARG_POSITIVE);
        String negative = args.getString(ARG_NEGATIVE);
        AlertDialog.Builder builder = theme > 0
                ? new AlertDialog.Builder(requireContext(), theme)
                : new AlertDialog.Builder(requireContext());
        return builder.setCancelable(false)
                .setMessage(args.getString(ARG_RATIONALE))
                .setPositiveButton(positive != null ? positive : getString(android.R.string.ok), this)
                .setNegativeButton(negative != null ? negative : getString(android.R.string.cancel), this)
                .create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Bundle args = requireArguments();
        int requestCode = args.getInt(ARG_REQUEST_CODE);
        String[] perms = args.getStringArray(ARG_PERMISSIONS);
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if (mRationaleCallbacks != null) {
                mRationaleCallbacks.onRationaleAccepted(requestCode);
            }
            Fragment parent = getParentFragment();
            if (parent != null) {
                PermissionHelper.newInstance(parent).directRequestPermissions(requestCode, perms);
            } else if (getActivity() instanceof AppCompatActivity) {
                PermissionHelper.newInstance(getActivity()).directRequestPermissions(requestCode, perms);
            }
        } else {
            if (mRationaleCallbacks != null) {
                mRationaleCallbacks.onRationaleDenied(requestCode);
            }
            if (mPermissionCallbacks != null) {
                mPermissionCallbacks.onPermissionsDenied(requestCode, Arrays.asList(perms));
            }
        }
    }
}
