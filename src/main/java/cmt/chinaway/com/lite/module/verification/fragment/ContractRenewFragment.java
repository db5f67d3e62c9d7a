/*
 * Shows a contract-renewal dialog that the back key and outside touches cannot close. ButterKnife
 * wires its confirm view to onButtonClicked through ContractRenewFragment_ViewBinding. A listener
 * given to setConfirmListener runs before the dialog is dismissed.
 */
package cmt.chinaway.com.lite.module.verification.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatDialogFragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cmt.chinaway.com.lite.R;
import cmt.chinaway.com.lite.ui.activity.AbstractBaseActivity;

public class ContractRenewFragment extends AppCompatDialogFragment {

    public static ContractRenewFragment newInstance() {
        ContractRenewFragment fragment = new ContractRenewFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Runs the confirm listener, if one was set, and only then dismisses; with no listener the tap
     * just closes the dialog.
     */
    @OnClick
    public void onButtonClicked() {
        if (mConfirmListener != null) {
            mConfirmListener.run();
        }
        dismiss();
    }

    private AbstractBaseActivity activity;
    private Runnable mConfirmListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Assumes the host context is an AbstractBaseActivity; any other host throws
        // ClassCastException here.
        activity = (AbstractBaseActivity) getContext();
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.contract_renew, null);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        // Returning true for the back key's down event swallows it, so the dialog stays open; up
        // events and other keys return false and pass through.
        dialog.setOnKeyListener((dialogInterface, i, keyEvent) -> {
            if (i == KeyEvent.KEYCODE_BACK) {
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    // 本界面不处理返回键
                    return true;
                }
            }
            return false;
        });

        ButterKnife.bind(this, view);


        return dialog;
    }

    @Override
    public int getTheme() {
        return 2131886813;
    }

    public void setConfirmListener(Runnable runnable) {
        mConfirmListener = runnable;
    }
}
