/*
 * Shows a bank card submission error from a CodeResponseEntity once it is given a Context. The
 * subcode 804518 opens a cancelable dialog asking the user to check card number and bank, whose
 * third button just dismisses it; any other subcode shows the entity's error message as a toast.
 */
package cmt.bratavik.com.lite.module.verification.fragment;

import android.content.Context;

import cmt.bratavik.com.lite.entity.CodeResponseEntity;
import cmt.bratavik.com.lite.util.ToastUtils2;
import cmt.bratavik.com.lite.ui.dialog.CustomAlertDialog;

import com.bratavik.android.function.Consumer;

class BankCardErrorConsumer implements Consumer<Context> {
    final CodeResponseEntity entity;

    BankCardErrorConsumer(CardInfoFragment fragment, CodeResponseEntity entity) {
        this.entity = entity;
    }

    @Override
    public void accept(Context t) {
        // The subcode is compared exactly; any other value, zero included, takes the toast branch.
        if (804518 == entity.getSubCode()) {
            CustomAlertDialog dialog = new CustomAlertDialog(t);

            dialog.setTitleText("提示");
            dialog.setMessageText("请检查银行卡号、开户行是否正确，确认无误后重新提交");
            dialog.setButtonsVisibility(0);
            dialog.setThirdText("返回修改");
            dialog.setCancelable(true);
            dialog.setThirdListener(
                    (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                    });
            dialog.show();
        } else {
            ToastUtils2.showTextOrFallback(entity.getErrorMsg());
        }
    }
}
