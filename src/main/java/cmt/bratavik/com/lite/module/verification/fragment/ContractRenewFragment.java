/*
 * Shows a contract-renewal dialog that cannot be cancelled and closes only through its renew
 * button. onCreateDialog inflates the layout, switches off every cancel path and binds the button
 * to onButtonClicked. The callback passed to setOnOkClickListener runs just before the dialog
 * dismisses itself, so it should be set before the user can tap the button.
 */
package cmt.bratavik.com.lite.module.verification.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatDialogFragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.ui.activity.AbstractBaseActivity;

public class ContractRenewFragment extends AppCompatDialogFragment {
    private Runnable mOnOkClickListener;
    private AbstractBaseActivity mActivity;

    public static ContractRenewFragment newInstance() {
        ContractRenewFragment fragment = new ContractRenewFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast throws ClassCastException if the hosting context is not an
        // AbstractBaseActivity.
        mActivity = (AbstractBaseActivity) getContext();
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        View view = View.inflate(this.getContext(), R.layout.fragment_contact_renew, null);
        // DialogFragment applies its own cancelable flag to its dialog, so the flag is set on the
        // fragment as well as on the dialog, and touches outside the dialog are disabled too.
        setCancelable(false);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        // Swallow the back key so the dialog can't be dismissed with it
        dialog.setOnKeyListener((dialogInterface, i, keyEvent) -> {
            // Only the back key's down event is consumed; every other key event, including the
            // back key's up event, is returned as unhandled and passes on.
            return i == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN;
        });
        // Binding connects renew_button to onButtonClicked; the returned Unbinder is discarded, so
        // the listener is never detached here.
        ButterKnife.bind(this, view);
        return dialog;
    }

    public void setOnOkClickListener(Runnable listener) {
        mOnOkClickListener = listener;
    }


    @OnClick(R.id.renew_button)
    public void onButtonClicked() {
        // The callback is optional, and when one is set it runs before the dismiss.
        if (mOnOkClickListener != null) mOnOkClickListener.run();
        dismiss();
    }

    @Override
    public int getTheme() {
        // The dialog created by super.onCreateDialog takes this style.
        return R.style.alert_dialog;
    }
}
