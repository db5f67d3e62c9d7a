/*
 * Receives the bank-info result for a CardInfoFragment. It either fills the fragment's form fields
 * from the driver record or, when there is no driver record, passes the latest card to the
 * add-bank-card dialog.
 */
package cmt.chinaway.com.lite.module.verification.fragment;

import cmt.bratavik.com.lite.entity.LatestBankCardEntity;
import cmt.bratavik.com.lite.module.verification.entity.DriverInfoEntity;
import cmt.chinaway.com.lite.verifystate.VerificationManager;

class CardInfoLoadCallback implements cmt.chinaway.com.lite.verifystate.VerificationManager.BankInfoCallback {

    final CardInfoFragment fragment;

    CardInfoLoadCallback(CardInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(DriverInfoEntity driverInfoEntity, LatestBankCardEntity cardEntityResponse) {
        // Driver info takes priority: the card entity is read only when the driver record is null,
        // and nothing happens when both are null.
        if (driverInfoEntity != null) {
            fragment.mIdCardNo.setText(driverInfoEntity.payeeIdCard);
            fragment.mPhoneNum.setText(driverInfoEntity.payeeMobile);
            fragment.mBank.setText(driverInfoEntity.payeeBankName);
            fragment.mBankCardNo.setText(driverInfoEntity.payeeBankCardNumber);
            fragment.mBankName.setText(driverInfoEntity.payeeName);

        } else {
            if (cardEntityResponse != null) {
                VerificationManager.INSTANCE.showAddBankCardDialog(cardEntityResponse);
            }
        }
    }
}
