package cmt.bratavik.com.lite.procedure;

import android.app.Activity;

public interface IHaveContractListener {
    /**
     * 展示合同
     *
     * @param context  上下文
     * @param contract 合同内容
     */
    void onContract(Activity context, final String contract);
}
