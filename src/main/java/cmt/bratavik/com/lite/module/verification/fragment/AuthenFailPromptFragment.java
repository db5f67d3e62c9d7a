/*
 * Shows a full-screen, non-cancelable prompt after a failed driver check and offers three ways
 * forward, whose labels and actions depend on the type passed to show. show stores the type, the
 * title, the name, the ID number and, in one variant, a target fragment ID in the arguments.
 * onCreateDialog reads these to set the texts, and each button handler reads the type again to
 * choose its action. A chosen action dismisses the dialog and sends a CALLBACK_* code to the
 * fragment with the stored ID if it implements AuthenCallback, and otherwise to the callback given
 * to setCallback.
 */
package cmt.bratavik.com.lite.module.verification.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.main.faceauth.FaceCertificationActivity;
import cmt.bratavik.com.lite.module.verification.RecognitionState;

import com.bratavik.android.fragment.BaseDialogFragment;
import com.bratavik.android.utils.ComponentUtils;
import com.bratavik.android.utils.LambdaUtils;

public class AuthenFailPromptFragment extends BaseDialogFragment {

    /**
     * The two supported prompt types; a missing type reads as 0, and any value but these makes
     * onCreateDialog throw.
     */
    public final static int TYPE_AUTHEN_FAILURE = 1; //司机信息不匹配
    public final static int TYPE_IDENTIFICATION_FAILURE = 2; //手机号认证失败
    /**
     * Codes passed to AuthenCallback.callback to tell which path the user chose.
     */
    public final static int CALLBACK_PHONE_NAME_VERIFY = 1;
    public final static int CALLBACK_FACE_AUTHEN       = 5;
    public final static int CALLBACK_CERT_PHOTO        = 6;
    /**
     * Argument keys; the name and ID-card values are read only when face recognition starts.
     */
    private static final String EXTRA_FRAGMENT_ID = "efi";
    private static final String EXTRA_TYPE = "et";
    private static final String EXTRA_MESSAGE_TITLE = "em";
    private static final String EXTRA_NAME = "en";
    private static final String EXTRA_ID_CARD = "eic";

    /**
     * Fallback receiver, used only when no fragment with the stored ID implements AuthenCallback.
     * It is not kept in the arguments, so a fragment the system recreates starts with it null.
     */
    @Nullable
    private AuthenCallback mCallback;

    @BindView(R.id.prompt_title)
    TextView mPromptTitle;

    @BindView(R.id.prompt_button1)
    Button mButton1;
    @BindView(R.id.prompt_button2)
    Button mButton2;
    /**
     * A plain View because it is a container; its label and sub-label are set through mButton3Text
     * and mButton3SubText.
     */
    @BindView(R.id.prompt_button3)
    View   mButton3;
    @BindView(R.id.prompt_button3_text)
    TextView mButton3Text;
    @BindView(R.id.prompt_button3_sub_text)
    TextView mButton3SubText;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Activity activity = getActivity();
        // Inflated with no parent, then bound so the @BindView fields are set before the switch
        // uses them.
        View contentView = activity.getLayoutInflater().inflate(R.layout.fragment_authen_fail_prompt, null);
        ButterKnife.bind(this, contentView);

        // Type 1: button 1 reviews the driver info, button 2 starts face recognition, and button 3
        // goes to the certificate photo with a sub-hint. Type 2: button 1 is the certificate
        // photo, button 2 the phone-name check, and button 3 face recognition with the sub-hint
        // hidden.
        int type = getArguments().getInt(EXTRA_TYPE);
        switch (type) {
            case TYPE_AUTHEN_FAILURE:
                mPromptTitle.setText(getArguments().getString(EXTRA_MESSAGE_TITLE));
                mButton1.setText(R.string.warning_check_driver_info);
                mButton2.setText(R.string.face_recognition);
                mButton3Text.setText(R.string.cert_photo);
                mButton3SubText.setText(R.string.hint_manual_audit_for_one_month);
                break;
            case TYPE_IDENTIFICATION_FAILURE:
                mPromptTitle.setText(getArguments().getString(EXTRA_MESSAGE_TITLE));
                mButton1.setText(R.string.cert_photo);
                mButton2.setText(R.string.phone_name_authen);
                mButton3Text.setText(R.string.face_recognition);
                mButton3SubText.setVisibility(View.GONE);
                break;
            default:
                throw new IllegalArgumentException("Not supported type!");
        }

        Dialog dialog = new Dialog(activity, R.style.base_no_title_dialog_style);
        dialog.addContentView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        // Outside taps do not close the dialog; together with setCancelable(false) in show, this
        // leaves the button actions as the way to dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * 在目标fragment中接收回调
     */
    public static void show(FragmentManager fragmentManager, String name, String idCard, int type, String message,
                            int targetFragmentId) {
        // Stores targetFragmentId so the callback helpers can find the receiving fragment in the
        // current FragmentManager. Nothing is returned, so that fragment is the expected receiver.
        AuthenFailPromptFragment promptFragment = new AuthenFailPromptFragment();
        promptFragment.setCancelable(false);
        Bundle arguments = ComponentUtils.getSafeArguments(promptFragment);
        arguments.putInt(EXTRA_TYPE, type);
        arguments.putInt(EXTRA_FRAGMENT_ID, targetFragmentId);
        arguments.putString(EXTRA_MESSAGE_TITLE, message);
        arguments.putString(EXTRA_NAME, name);
        arguments.putString(EXTRA_ID_CARD, idCard);
        ComponentUtils.show(promptFragment, fragmentManager, "AuthenFail");
    }

    /**
     * Variant without a target ID: the stored ID reads as 0, so results are meant to reach the
     * callback set on the returned instance.
     */
    public static AuthenFailPromptFragment show(FragmentManager fragmentManager, String name, String idCard, int type,
                                                String message) {
        AuthenFailPromptFragment promptFragment = new AuthenFailPromptFragment();
        promptFragment.setCancelable(false);
        Bundle arguments = ComponentUtils.getSafeArguments(promptFragment);
        arguments.putInt(EXTRA_TYPE, type);
        arguments.putString(EXTRA_MESSAGE_TITLE, message);
        arguments.putString(EXTRA_NAME, name);
        arguments.putString(EXTRA_ID_CARD, idCard);
        ComponentUtils.show(promptFragment, fragmentManager, "AuthenFail");
        return promptFragment;
    }

    public void setCallback(@Nullable AuthenCallback callback) {
        mCallback = callback;
    }

    /**
     * The three callback helpers share one pattern: dismiss, look up the target fragment by the
     * stored ID and deliver the code there, or fall back to mCallback. If neither receiver exists,
     * the choice goes nowhere.
     */
    private void callbackOnCertPhoto() {
        dismissAllowingStateLoss();
        LambdaUtils.execSafe(getFragmentManager(), fragmentManager -> {
            Fragment fragment = fragmentManager.findFragmentById(getArguments().getInt(EXTRA_FRAGMENT_ID));
            if (fragment instanceof AuthenCallback) {
                ((AuthenCallback) fragment).callback(CALLBACK_CERT_PHOTO);
            } else if (mCallback != null) {
                mCallback.callback(CALLBACK_CERT_PHOTO);
            }
        });
    }

    private void callbackOnPhoneNameVerify() {
        dismissAllowingStateLoss();
        LambdaUtils.execSafe(getFragmentManager(), fragmentManager -> {
            Fragment fragment = fragmentManager.findFragmentById(getArguments().getInt(EXTRA_FRAGMENT_ID));
            if (fragment instanceof AuthenCallback) {
                ((AuthenCallback) fragment).callback(CALLBACK_PHONE_NAME_VERIFY);
            } else if (mCallback != null) {
                mCallback.callback(CALLBACK_PHONE_NAME_VERIFY);
            }
        });
    }

    private void callbackOnFaceAuthenVerify() {
        dismissAllowingStateLoss();
        LambdaUtils.execSafe(getFragmentManager(), fragmentManager -> {
            Fragment fragment = fragmentManager.findFragmentById(getArguments().getInt(EXTRA_FRAGMENT_ID));
            if (fragment instanceof AuthenCallback) {
                ((AuthenCallback) fragment).callback(CALLBACK_FACE_AUTHEN);
            } else if (mCallback != null) {
                mCallback.callback(CALLBACK_FACE_AUTHEN);
            }
        });
    }

    /**
     * Starts face recognition with the stored ID card and name. On SUCCESS it reports
     * CALLBACK_FACE_AUTHEN; otherwise it disables the tapped button, so face recognition cannot be
     * started again from this dialog.
     */
    private void doFaceAuth(Bundle bundle, View clickedView) {
        FaceCertificationActivity.Companion.startActivityByRegisterAccount(getActivity(),
                bundle.getString(EXTRA_ID_CARD),
                bundle.getString(EXTRA_NAME),
                (d) -> {
                    if (d.getRst() == RecognitionState.SUCCESS) {
                        callbackOnFaceAuthenVerify();
                    } else {
                        clickedView.setEnabled(false);
                    }
                });
    }

    /**
     * Type 1 only closes the dialog and sends no callback; type 2 reports CALLBACK_CERT_PHOTO.
     */
    @OnClick(R.id.prompt_button1)
    void onButton1Click() {
        int type = getArguments().getInt(EXTRA_TYPE);
        switch (type) {
            case TYPE_AUTHEN_FAILURE:
                dismissAllowingStateLoss();
                break;
            case TYPE_IDENTIFICATION_FAILURE:
                callbackOnCertPhoto();
                break;
        }
    }

    /**
     * Face recognition sits on whichever button carries its label for the type: button 2 for type
     * 1 and button 3 for type 2.
     */
    @OnClick(R.id.prompt_button2)
    void onButton2Click() {
        Bundle bundle = getArguments();
        int type = bundle.getInt(EXTRA_TYPE);
        switch (type) {
            case TYPE_AUTHEN_FAILURE:
                doFaceAuth(bundle, mButton2);
                break;
            case TYPE_IDENTIFICATION_FAILURE:
                callbackOnPhoneNameVerify();
                break;
        }
    }

    @OnClick(R.id.prompt_button3)
    void onButton3Click() {
        Bundle bundle = getArguments();
        int type = bundle.getInt(EXTRA_TYPE);
        switch (type) {
            case TYPE_AUTHEN_FAILURE:
                callbackOnCertPhoto();
                break;
            case TYPE_IDENTIFICATION_FAILURE:
                doFaceAuth(bundle, mButton3);
                break;
        }

    }

    /**
     * Both show methods call setCancelable(false), so this tap does nothing unless the cancelable
     * flag is changed later.
     */
    @OnClick(R.id.prompt_container)
    void onPromptContainerClick() {
        if (isCancelable()) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Sizes the window to fill the screen and anchors it to the top, matching the MATCH_PARENT
     * layout params given to the content view.
     */
    @Override
    public void onStart() {
        super.onStart();
        LambdaUtils.execSafe(getDialog(), dialog -> LambdaUtils.execSafe(dialog.getWindow(), window -> {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.TOP);
        }));
    }

    /**
     * Receives one of the CALLBACK_* codes; either the target fragment or the object passed to
     * setCallback implements it.
     */
    public interface AuthenCallback {
        void callback(int type);
    }
}
