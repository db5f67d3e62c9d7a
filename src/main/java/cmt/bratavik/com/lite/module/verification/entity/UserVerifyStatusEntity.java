/*
 * Holds a user's driver, vehicle, contract and bank verification state, filled from JSON through
 * public fields only, because getter and setter detection is turned off. getVerifyStatus folds the
 * driver and vehicle codes into one overall status, and resetStatus zeroes the four status codes.
 */
package cmt.bratavik.com.lite.module.verification.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class UserVerifyStatusEntity implements Serializable {

    public static final int STATUS_CODE_NONE = 0; //未开始
    public static final int STATUS_CODE_CHECKING = 1; //审核中
    public static final int STATUS_CODE_FAILED = 2; //失败
    public static final int STATUS_CODE_SUCCESS = 3; //成功

    public static final int CONTRACT_STATUS_NONE = 0; //从来没有签订过合同，或者已经被废除的状态
    public static final int CONTRACT_STATUS_SIGNED = 2; //合约定成功
    public static final int CONTRACT_STATUS_IDENTITY_FAILED = 10; //实名认证验证失败

    public static final int BANK_STATUS_EXIST = 1; //银行卡信息存在


    public String driverStateTips = "";
    public String  driverStatus;
    public String  licenseNumber;
    public String  driverCard;
    public int     untreatedInviteNum;
    public String  driverPhone;
    public String  driverName;
    /**
     * Defaults to 1, so obtainFaceValid returns true unless the JSON supplies another value.
     */
    public int     hasFaceValid = 1;
    public int     driverStatusCode;
    public int     contractStatusCode;
    public String  vehicleStateTips;
    public int     vehicleStatusCode;
    public int     vehicleNum;
    public int     vehicleCheckIngNum;


    public int    bankStatusCode;
    public int    bankCardConfirm = 0;
    public int    bankCardIsMine = 0;
    public String bankCardNumber;
    public String bankCardName;
    public String bankName;

    /**
     * A failure on either side outranks checking, and checking outranks none; NONE is returned
     * only when both codes are 0. For example, driver 3 with vehicle 0 gives SUCCESS, because
     * neither code is 2 or 1 and they are not both 0. Codes outside 0..3 also fall through to
     * SUCCESS.
     */
    public int getVerifyStatus() {
        if (STATUS_CODE_FAILED == driverStatusCode
                || STATUS_CODE_FAILED == vehicleStatusCode) {
            return STATUS_CODE_FAILED;
        }
        if (STATUS_CODE_CHECKING == driverStatusCode
                || STATUS_CODE_CHECKING == vehicleStatusCode) {
            return STATUS_CODE_CHECKING;
        }
        if (STATUS_CODE_NONE == driverStatusCode
                && STATUS_CODE_NONE == vehicleStatusCode) {
            return STATUS_CODE_NONE;
        }

        return STATUS_CODE_SUCCESS;
    }

    public boolean obtainFaceValid() {
        return this.hasFaceValid == 1;
    }

    public boolean driverIfSignedContract() {
        // True for any positive code, so CONTRACT_STATUS_IDENTITY_FAILED (10) counts here just as
        // CONTRACT_STATUS_SIGNED does.
        return contractStatusCode > 0;
    }

    /**
     * Leaves the tips, counts and bank card fields as they are.
     */
    public void resetStatus() {
        driverStatusCode = 0;
        contractStatusCode = 0;
        vehicleStatusCode = 0;
        bankStatusCode = 0;
    }

    /**
     * Unlike driverIfSignedContract, this also returns true for negative codes; only
     * CONTRACT_STATUS_NONE gives false.
     */
    public boolean verifyWalletStatus() {
        if (contractStatusCode == CONTRACT_STATUS_NONE) {
            return false;
        }
        return true;
    }
}
