/*
 * Lets the user enter a plate number on a popup keyboard that is attached to an InputView. A
 * listener on the keyboard controller records whether the number is complete. Confirm returns the
 * number under EXTRA_STR_CAR_NO only when the number is complete, and an incoming extra under the
 * same key pre-fills the input.
 */
package cmt.bratavik.com.lite.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;

import cmt.bratavik.com.lite.R;

import com.parkingwang.keyboard.OnInputChangedListener;
import com.parkingwang.keyboard.PopupKeyboard;
import com.parkingwang.keyboard.view.InputView;

public class InputCarNoActivity extends BaseActivity {
    private PopupKeyboard mPopupKeyboard;
    private InputView mInputView;
    /**
     * Written only by the input listener and read by the confirm button.
     */
    private boolean mIsComplete;
    /**
     * One key serves both the incoming pre-fill and the outgoing result.
     */
    public static final String EXTRA_STR_CAR_NO = "carno";
    private long mTestIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_car_no_input);
        mInputView = findViewById(R.id.input_view);
        mPopupKeyboard = new PopupKeyboard(this);

        mPopupKeyboard.attach(mInputView, this);

        // 隐藏确定键
        mPopupKeyboard.getKeyboardEngine().setHideOKKey(true);

        mPopupKeyboard.getController().addOnInputChangedListener(new OnInputChangedListener() {
            @Override
            public void onChanged(String number, boolean isCompleted) {
                // Copying isCompleted means that editing a complete number back to an incomplete
                // one clears the flag again.
                mIsComplete = isCompleted;
            }

            @Override
            public void onCompleted(String number, boolean isAuto) {
                mIsComplete = true;
            }
        });

        final CheckBox tryNewEnergyType = findViewById(R.id.checkBox);
        tryNewEnergyType.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The checkbox state is passed straight to the controller as the new-energy lock
            // request.
            mPopupKeyboard.getController().tryLockNewEnergyType(isChecked);
        });

        findViewById(R.id.confirmBtn).setOnClickListener(v -> {
            // While the number is incomplete, confirm does nothing and the screen stays open.
            if (mIsComplete) {
                Intent dataIntent = new Intent();
                dataIntent.putExtra(EXTRA_STR_CAR_NO, mInputView.getNumber());
                setResult(RESULT_OK, dataIntent);
                finish();
            }
        });
        findViewById(R.id.cancelBtn).setOnClickListener(v -> finish());
        String carNo = getIntent().getStringExtra(EXTRA_STR_CAR_NO);
        // A null or empty extra skips the pre-fill.
        if(!TextUtils.isEmpty(carNo)) {
            mPopupKeyboard.getController().updateNumber(carNo);
        }
    }

    @Override
    protected String getCurrentTitleName() {
        // Hides the action bar as a side effect and returns an empty title.
        getSupportActionBar().hide();
        return "";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Focuses the first plate field every time the screen resumes.
        mInputView.performFirstFieldView();
    }
}
