/*
 * Builds a two-button dialog whose middle area comes from subclasses through getContentView.
 * onCreateDialog inflates the shared layout and caches the container, buttons and separators.
 * onActivityCreated runs later: it reads the button texts, colors and the outside-touch flag back
 * from the fragment arguments, applies them, and then adds the subclass view. Each public setter
 * writes its value into the arguments and also applies it at once if the views already exist, so
 * setters work before or after showing. A button click runs that button's listener and then
 * dismisses the dialog.
 */
package com.bratavik.android.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bratavik.android.commonui.R;
import com.bratavik.android.utils.ComponentUtils;

public abstract class BaseDialog extends BaseDialogFragment implements View.OnClickListener {

    private static final String TAG = "BaseDialog";
    private static final boolean DEBUG = false;

    /**
     * Bundle.getInt returns 0 for a missing key, so 0 marks a color or color state list that was
     * never set; a real color value of 0 is treated the same way.
     */
    private static final int INVALID_VALUE = 0;

    // 定义对话框按钮类型
    public final static int TYPE_NEGATIVE = 1;
    /**
     * Together with TYPE_NEGATIVE, these are the type codes accepted by setVisible; any other
     * value leaves both buttons unchanged.
     */
    public final static int TYPE_POSITIVE = 2;

    /**
     * Argument keys: each setter stores its value under one of these, and onActivityCreated or the
     * text getters read it back, so values set before the views exist are applied once the views
     * are built.
     */
    protected static final String POSITIVE_BTN_TEXT = "positive_btn_text";
    private static final String NEGATIVE_BTN_TEXT = "negative_btn_text";
    private static final String POSITIVE_BTN_TEXT_COLOR = "positive_btn_text_color";
    private static final String NEGATIVE_BTN_TEXT_COLOR = "negative_btn_text_color";
    private static final String POSITIVE_BTN_TEXT_COLOR_STATE_LIST = "positive_btn_text_color_state_list";
    private static final String NEGATIVE_BTN_TEXT_COLOR_STATE_LIST = "negative_btn_text_color_state_list";
    private static final String CANCELABLE_TOUCH_OUT_SIDE = "cancel_touch_out_side";

    private LinearLayout mContainer;
    private TextView mNegativeBtn;
    private TextView mPositiveBtn;

    private ImageView mMidSeparator;
    private ImageView mHorizontalLine;
    /**
     * 取消按钮监听
     */
    private View.OnClickListener mNegativeListener;
    /**
     * 确定按钮监听
     */
    private View.OnClickListener mPositiveListener;

    /**
     * The wrapper installed in onActivityCreated reads this only at dismissal time, so it may be
     * set or replaced at any point before the dialog is dismissed.
     */
    private DialogInterface.OnDismissListener mDismissListener;


    /**
     * These defaults are used only when neither a plain color nor a color state list was set for
     * that button.
     */
    private static final int DEFAULT_POSITIVETEXT_COLOR_RES = R.color.color_style_h;
    private static final int DEFAULT_NEGATIVE_TEXT_COLOR_RES = R.color.color_style_i;

    /**
     * Falls back to the localized cancel string when no text was stored or the stored text is
     * empty, so the negative button always gets a label in onActivityCreated.
     */
    protected String getNegativeText() {
        String text = getSafeArgument().getString(NEGATIVE_BTN_TEXT);
        return TextUtils.isEmpty(text) ? getString(R.string.cancel) : text;
    }

    /**
     * Same fallback as getNegativeText, but using the confirm string.
     */
    protected String getPositiveText() {
        String text = getSafeArgument().getString(POSITIVE_BTN_TEXT);
        return TextUtils.isEmpty(text) ? getString(R.string.confirm) : text;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The root is inflated with no parent; its layout params come from addContentView below.
        View view = getActivity().getLayoutInflater().inflate(R.layout.base_dialog_layout, null, false);

        // Caches the views before the dialog exists; onActivityCreated relies on these fields
        // being set.
        initialView(view);
        Dialog dialog = new Dialog(getActivity(), R.style.BaseDialog);
        dialog.addContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle arguments = getArguments();

        final int posStateListRes = arguments.getInt(POSITIVE_BTN_TEXT_COLOR_STATE_LIST);
        final int negStateListRes = arguments.getInt(NEGATIVE_BTN_TEXT_COLOR_STATE_LIST);
        final int posRes = arguments.getInt(POSITIVE_BTN_TEXT_COLOR);
        final int negRes = arguments.getInt(NEGATIVE_BTN_TEXT_COLOR);
        // Outside touches cancel the dialog unless setCanceledTouchOutSide(false) stored
        // otherwise.
        final boolean bCancelTouchOutSide = arguments.getBoolean(CANCELABLE_TOUCH_OUT_SIDE, true);

        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(bCancelTouchOutSide);
            // The wrapper looks up mDismissListener only when the dialog is dismissed, so a null
            // listener is tolerated and a later setOnDismissListener call is still honored.
            getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialogNoUse) {
                    if (mDismissListener != null) {
                        mDismissListener.onDismiss(dialogNoUse);
                    }
                }
            });
        }

        int defaultPosColor = getResources().getColor(DEFAULT_POSITIVETEXT_COLOR_RES);
        int defaultNegColor = getResources().getColor(DEFAULT_NEGATIVE_TEXT_COLOR_RES);

        // Example: with nothing set, the button gets the default color. A plain color 0xFF00FF00
        // alone gives green. A state list alone first sets color 0 and then replaces it with the
        // list, so the list wins whenever one is present.
        if (posRes == INVALID_VALUE && posStateListRes == INVALID_VALUE) {
            mPositiveBtn.setTextColor(defaultPosColor);
        } else {
            mPositiveBtn.setTextColor(posRes);

            if (posStateListRes != INVALID_VALUE) {
                setPositiveBtnTextColorStatusList(posStateListRes);
            }
        }

        if (negRes == INVALID_VALUE && negStateListRes == INVALID_VALUE) {
            mNegativeBtn.setTextColor(defaultNegColor);
        } else {
            mNegativeBtn.setTextColor(negRes);

            if (negStateListRes != INVALID_VALUE) {
                setNegativeBtnTextColorStateList(negStateListRes);
            }
        }

        // Applies the stored texts, or the default labels, after the colors.
        initNegativeBtnText(getNegativeText());
        initPositiveBtnText(getPositiveText());
        // Called after the buttons are configured; a null result leaves the container empty.
        View contentView = getContentView();

        if (contentView != null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            mContainer.addView(contentView, params);
        }

        // The negative button and middle separator are shown here only when a negative listener
        // was set before this point; setNegativeButtonOnClickListener shows them itself when it is
        // called later.
        if (mNegativeListener != null) {
            mNegativeBtn.setVisibility(View.VISIBLE);
            mMidSeparator.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Setters write into the bundle returned here, under the keys that onActivityCreated reads
     * back.
     */
    protected Bundle getSafeArgument() {
        return ComponentUtils.getSafeArguments(this);
    }

    /**
     * Supplies the middle content; it is called once from onActivityCreated and may return null.
     */
    protected abstract View getContentView();

    /**
     * Stores the text and applies it if the button exists; an empty text leaves the current label
     * unchanged.
     */
    public void setNegativeBtnText(String text) {
        getSafeArgument().putString(NEGATIVE_BTN_TEXT, text);
        initNegativeBtnText(text);
    }

    /**
     * Stores the text and applies it at once if the view exists; an empty text hides the positive
     * button.
     */
    public void setPositiveBtnText(String text) {
        getSafeArgument().putString(POSITIVE_BTN_TEXT, text);
        initPositiveBtnText(text);
    }

    /**
     * Does nothing before onCreateDialog has built the views; an empty text hides both the
     * positive button and the middle separator.
     */
    private void initPositiveBtnText(String text) {
        if (mPositiveBtn != null) {
            if (!TextUtils.isEmpty(text)) {
                mPositiveBtn.setText(text);
            } else {
                mPositiveBtn.setVisibility(View.GONE);
                mMidSeparator.setVisibility(View.GONE);
            }
        }
    }

    private void initNegativeBtnText(String text) {
        if (mNegativeBtn != null && !TextUtils.isEmpty(text)) {
            mNegativeBtn.setText(text);
        }
    }


    private void initialView(View view) {


        mContainer = view.findViewById(R.id.content_dialog);

        mNegativeBtn = view.findViewById(R.id.btn_negative);
        mNegativeBtn.setOnClickListener(this);

        mPositiveBtn = view.findViewById(R.id.btn_positive);
        mPositiveBtn.setOnClickListener(this);
        // Gives the positive button the initial focus.
        mPositiveBtn.requestFocus();

        mMidSeparator = view.findViewById(R.id.mid_seprate_line);
        mHorizontalLine = view.findViewById(R.id.horizontal_line);
    }

    /**
     * Resolves the resource id to a ColorStateList only when the button exists; otherwise
     * onActivityCreated applies the stored id later.
     */
    public void setPositiveBtnTextColorStatusList(final int posStateListRes) {
        getSafeArgument().putInt(POSITIVE_BTN_TEXT_COLOR_STATE_LIST, posStateListRes);

        if (mPositiveBtn != null) {
            ColorStateList c = getResources().getColorStateList(posStateListRes);
            mPositiveBtn.setTextColor(c);
        }
    }

    public void setNegativeBtnTextColorStateList(final int negStateListRes) {
        getSafeArgument().putInt(NEGATIVE_BTN_TEXT_COLOR_STATE_LIST, negStateListRes);

        if (mNegativeBtn != null) {
            ColorStateList c = getResources().getColorStateList(negStateListRes);
            mNegativeBtn.setTextColor(c);
        }
    }

    /**
     * posColor is a color value, not a resource id; it is stored under the same key whose value
     * onActivityCreated passes straight to setTextColor.
     */
    public void setPositiveBtnTextColor(final int posColor) {
        getSafeArgument().putInt(POSITIVE_BTN_TEXT_COLOR, posColor);

        if (mPositiveBtn != null) {
            mPositiveBtn.setTextColor(posColor);
        }
    }

    public void setNegativeBtnTextColor(final int negColor) {
        getSafeArgument().putInt(NEGATIVE_BTN_TEXT_COLOR, negColor);

        if (mNegativeBtn != null) {
            mNegativeBtn.setTextColor(negColor);
        }
    }


    /**
     * A null listener is ignored, so this method cannot clear an existing listener.
     */
    public void setPositiveButtonOnClickListener(View.OnClickListener listener) {
        if (listener != null) {
            mPositiveListener = listener;
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mDismissListener = listener;
    }

    /**
     * Sets onClickListener that will be called when click TextView Negative
     *
     * @param listener
     */
    public void setNegativeButtonOnClickListener(View.OnClickListener listener) {
        // Setting a listener also reveals the negative button and separator if the views already
        // exist; a null listener changes nothing.
        if (listener != null) {
            mNegativeListener = listener;


            if (mNegativeBtn != null && mMidSeparator != null) {
                mNegativeBtn.setVisibility(View.VISIBLE);
                mMidSeparator.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        try {
            dismissAllowingStateLoss();
        } catch (NullPointerException | IllegalStateException e) {
            //do nothing
        }
    }

    /**
     * The flag is stored for onActivityCreated and is also applied directly when the dialog
     * already exists.
     */
    public void setCanceledTouchOutSide(boolean cancel) {
        getSafeArgument().putBoolean(CANCELABLE_TOUCH_OUT_SIDE, cancel);

        Dialog dialog = getDialog();

        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(cancel);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        Fragment prev = manager.findFragmentByTag(tag);

        if (prev != null) {
            ft.remove(prev);
        }

        ft.addToBackStack(null);

        try {
            // Goes through BaseDialogFragment's transaction overload, which also swallows
            // exceptions.
            super.show(ft, tag);
        } catch (IllegalStateException e) {
            // ignore
        }
    }

    /**
     * The listener runs before the dialog is dismissed, so it still sees the dialog's views;
     * clicks on any other view are ignored.
     */
    public void onClick(View v) {
        int viewId = v.getId();
        if (R.id.btn_negative == viewId) {
            if (mNegativeListener != null) {
                mNegativeListener.onClick(v);
            }
            dismissAllowingStateLoss();
        } else if (R.id.btn_positive == viewId) {
            if (mPositiveListener != null) {
                mPositiveListener.onClick(v);
            }
            dismissAllowingStateLoss();
        }
    }

    /**
     * @return 对话框中PositiveButton
     */
    protected TextView getPositiveBtn() {
        return mPositiveBtn;
    }

    /**
     * @return 对话框中NegativeButton
     */
    protected TextView getNegativeBtn() {
        return mNegativeBtn;
    }

    /**
     * @return 确定button水平分隔线
     */
    protected ImageView getButtonHorizontalLine() {
        return mHorizontalLine;
    }

    /*
     * 设置按钮可见性 @param type @param visible
     */
    protected void setVisible(int type, int visible) {
        switch (type) {
            case TYPE_NEGATIVE: {
                mNegativeBtn.setVisibility(visible);
                mMidSeparator.setVisibility(visible);
                break;
            }
            case TYPE_POSITIVE: {
                mPositiveBtn.setVisibility(visible);
                break;
            }
        }
    }

}
