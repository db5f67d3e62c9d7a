/*
 * Shows a themed dialog with a title, a numeric text field and confirm and cancel buttons, sized
 * on show to three quarters of the screen width. The constructor inflates the layout, binds the
 * fields to that view with ButterKnife, and installs the cancel handler and the input watcher.
 * Callers then set the title and the confirm action, and read the entered value with getText.
 */
package cmt.chinaway.com.lite.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cmt.chinaway.com.lite.R;
import cmt.chinaway.com.lite.module.cashbook.listener.NumberInputListener;

public class LoadNumberDialog extends Dialog {
    @BindView(R.id.number_dialog_input)
    EditText mEditText;

    @BindView(R.id.confirm_btn)
    View mConfirmBtn;

    @BindView(R.id.cancel_btn)
    View mCancelBtn;

    @BindView(R.id.title)
    TextView mTitle;

    public LoadNumberDialog(Context context) {
        this(context, R.style.alert_dialog);
    }

    public LoadNumberDialog(Context context, int themeResId) {
        super(context, themeResId);
        View view = LayoutInflater.from(context).inflate(R.layout.load_number_dialog, null);
        // The views are bound on the inflated view itself, so binding works even before
        // setContentView.
        ButterKnife.bind(this, view);
        setContentView(view);

        initView();
    }

    private void initView() {
        // Cancel only dismisses. Confirm does nothing until setConfirmClick is called, and it
        // never dismisses on its own.
        mCancelBtn.setOnClickListener(view -> {
            this.dismiss();
        });

        // A NumberInputListener is attached as a watcher on every edit of the field.
        mEditText.addTextChangedListener(new NumberInputListener(mEditText));
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setConfirmClick(View.OnClickListener listener) {
        mConfirmBtn.setOnClickListener(listener);
    }

    public String getText() {
        return mEditText.getText().toString();
    }

    @Override
    public void show() {
        super.show();
        Display d = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = (int) (d.getWidth() * 0.75);
        getWindow().setAttributes(lp);
    }
}
