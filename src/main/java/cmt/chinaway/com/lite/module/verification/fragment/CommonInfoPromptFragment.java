/*
 * Shows a full-screen help dialog whose content depends on an integer type. showInfoPrompt stores
 * the type under the argument key "extra.type" and shows the fragment with the tag "CommonInfo".
 * onCreateDialog reads the type back to reveal one help section of the inflated layout. onStart
 * then stretches the dialog window to match its parent and pins it to the top.
 */
package cmt.chinaway.com.lite.module.verification.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import cmt.chinaway.com.lite.R;

import com.bratavik.android.fragment.BaseDialogFragment;
import com.bratavik.android.utils.OptionalUtils;

public class CommonInfoPromptFragment extends BaseDialogFragment {

    /**
     * Open the prompt through this method, because onCreateDialog reads the type from the
     * arguments filled here and fails without them; the dialog is cancelable.
     */
    public static void showInfoPrompt(androidx.fragment.app.FragmentManager manager, int type) {
        androidx.fragment.app.DialogFragment fragment = new CommonInfoPromptFragment();
        fragment.setCancelable(true);
        com.bratavik.android.utils.ArgumentsUtils.ensureArguments(fragment).putInt("extra.type", type);
        com.bratavik.android.utils.ArgumentsUtils.show(fragment, manager, "CommonInfo");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();

        View view = activity.getLayoutInflater().inflate(R.layout.layout_common_info_prompt, null);

        // The close button dismisses with state loss allowed, so a tap that arrives after the host
        // has saved its state does not throw.
        view.findViewById(R.id.close).setOnClickListener(v -> dismissAllowingStateLoss());

        // Only the help section matching the requested type is made visible
        int type = getArguments().getInt("extra.type");
        // Types 1 to 8 each reveal exactly one section; any other value, for example 0, leaves
        // every section as the layout declares it.
        switch (type) {
            case 1:
                view.findViewById(R.id.help_real_name_auth).setVisibility(View.VISIBLE);
                break;
            case 2:
                view.findViewById(R.id.help_bank_qualification).setVisibility(View.VISIBLE);
                break;
            case 3:
                view.findViewById(R.id.help_bank_online).setVisibility(View.VISIBLE);
                break;
            case 5:
                view.findViewById(R.id.help_card_info).setVisibility(View.VISIBLE);
                break;
            case 6:
                view.findViewById(R.id.help_carrier_info).setVisibility(View.VISIBLE);
                break;
            case 7:
                view.findViewById(R.id.help_contract_info).setVisibility(View.VISIBLE);
                break;
            case 8:
                view.findViewById(R.id.help_cm_info).setVisibility(View.VISIBLE);
                break;
            case 4:
                view.findViewById(R.id.help_cargo_info).setVisibility(View.VISIBLE);
                break;
            default:
                break;

        }
        Dialog dialog = new Dialog(activity, 2131886814);
        dialog.addContentView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return dialog;
    }

    @Override
    public void onStart() {

        super.onStart();

        // The dialog or its window may be absent, so each is checked before the window is forced
        // to full size and top gravity.
        OptionalUtils.ifPresent(getDialog(), dialog -> OptionalUtils.ifPresent(dialog.getWindow(), window -> {
            window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.TOP);
        }));
    }
}
