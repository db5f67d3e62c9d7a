/*
 * Shows a full-screen help dialog in which one prompt section, chosen by an integer type, is
 * revealed. show() builds the fragment, stores the type in its arguments and shows it.
 * onCreateDialog inflates the prompt layout, makes the section matching that type visible, and
 * makes a tap on the container dismiss the dialog. onStart then stretches the dialog window to the
 * whole screen and pins it to the top.
 */
package cmt.bratavik.com.lite.module.verification.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import cmt.bratavik.com.lite.R;

import com.bratavik.android.fragment.BaseDialogFragment;
import com.bratavik.android.utils.ComponentUtils;
import com.bratavik.android.utils.LambdaUtils;

public class CommonInfoPromptFragment extends BaseDialogFragment {

    /**
     * Argument key written by show() and read in onCreateDialog; the two must match for the chosen
     * section to appear.
     */
    private static final String EXTRA_TYPE = "extra.type";

    /**
     * Types 1 to 8 each reveal one section; any other value, including the 0 that getInt returns
     * when the key is missing, reveals none, and the dialog then shows no section.
     */
    public static final int TYPE_PERMIT_CAR_TYPE = 1;
    public static final int TYPE_CERT_AUTHORITY = 2;
    public static final int TYPE_DRIVING_VALID = 3;
    public static final int TYPE_QUA_NO = 4;
    public static final int TYPE_TRANSPORT_LISCENSE_NO = 5;
    public static final int TYPE_TRANSPORT_CERT_NO = 6;
    public static final int TYPE_VIN_NO = 7;
    public static final int TYPE_USAGE = 8;


    /**
     * Cancelable is set to true, so the back key or an outside touch can also close the prompt, in
     * addition to tapping the container.
     */
    public static void show(FragmentManager manager, int type) {
        CommonInfoPromptFragment fragment = new CommonInfoPromptFragment();
        fragment.setCancelable(true);
        ComponentUtils.getSafeArguments(fragment).putInt(EXTRA_TYPE, type);
        ComponentUtils.show(fragment, manager, "CommonInfo");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();
        LayoutInflater inflater = activity.getLayoutInflater();
        // The layout is inflated with a null root, so layout params from its XML root are not
        // applied; the explicit MATCH_PARENT params passed to addContentView below supply them.
        View view = inflater.inflate(R.layout.fragment_common_info_prompt, null);
        // dismissAllowingStateLoss is used so that a tap arriving after the activity has saved its
        // state still closes the dialog instead of throwing.
        view.findViewById(R.id.prompt_container).setOnClickListener((v) -> {
            dismissAllowingStateLoss();
        });
        int type = getArguments().getInt(EXTRA_TYPE);
        switch (type) {
            case TYPE_PERMIT_CAR_TYPE:
                view.findViewById(R.id.prompt_permit_car_type).setVisibility(View.VISIBLE);
                break;
            case TYPE_CERT_AUTHORITY:
                view.findViewById(R.id.prompt_cert_authority).setVisibility(View.VISIBLE);
                break;
            case TYPE_DRIVING_VALID:
                view.findViewById(R.id.prompt_driving_valid).setVisibility(View.VISIBLE);
                break;
            case TYPE_QUA_NO:
                view.findViewById(R.id.prompt_qua_no).setVisibility(View.VISIBLE);
                break;
            case TYPE_TRANSPORT_LISCENSE_NO:
                view.findViewById(R.id.prompt_transport_license_no).setVisibility(View.VISIBLE);
                break;
            case TYPE_TRANSPORT_CERT_NO:
                view.findViewById(R.id.prompt_transport_cert_no).setVisibility(View.VISIBLE);
                break;
            case TYPE_VIN_NO:
                view.findViewById(R.id.prompt_vin_no).setVisibility(View.VISIBLE);
                break;
            case TYPE_USAGE:
                view.findViewById(R.id.prompt_usage).setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        // The dialog is built directly on the activity with a no-title style, so no title bar
        // takes space above the content.
        Dialog dialog = new Dialog(activity, R.style.base_no_title_dialog_style);
        dialog.addContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        return dialog;
    }

    /**
     * The window size is set here, once the dialog exists; this gives the full-width, full-height
     * layout anchored at the top of the screen.
     */
    @Override
    public void onStart() {
        super.onStart();
        LambdaUtils.execSafe(getDialog(), (dialog) -> {
            LambdaUtils.execSafe(dialog.getWindow(), (window) -> {
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                window.setGravity(Gravity.TOP);
            });
        });
    }
}
