/*
 * Shows a bank card inside a CustomAlertDialog: an icon loaded by Glide from a URL built from the
 * bank name, the name with an optional branch, and a masked card number. The constructor inflates
 * the content into the message area with density-scaled margins and gives the title a bold,
 * multi-line, 20dp style. setupNoAddBank swaps the card block for a hint that no card is added,
 * and setupTips shows a tip text.
 */
package cmt.bratavik.com.lite.ui.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.envmanager.EnvUtil;
import cmt.bratavik.com.lite.utils.Utility;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Map;

public class ChangeBankCardDialog extends CustomAlertDialog {
    private final ImageView ivBankIcon;
    private final TextView tvBankName;
    private final TextView tvBankCard;
    private final TextView tv_tips;

    private final View ll_content;
    private final View ll_no_add_bank_tip;

    /**
     * Maps exact full bank names to icon keys, and several names share one key. Any name that does
     * not match exactly falls back to "unknow".
     */
    private static final Map<String, String> iconMap = new HashMap<>();

    static {
        iconMap.put("北京银行", "beijing_bank");
        iconMap.put("渤海银行", "bohai_bank");
        iconMap.put("大连银行", "dalian_bank");
        iconMap.put("鄂尔多斯银行股份有限公司", "eerduosi_bank");
        iconMap.put("中国光大银行", "guangda_bank");
        iconMap.put("中国工商银行", "gongshang_bank");
        iconMap.put("广发银行股份有限公司", "guangfa_bank");
        iconMap.put("杭州银行", "hangzhou_bank");
        iconMap.put("华夏银行", "huaxia_bank");
        iconMap.put("中国建设银行股份有限公司总行", "jianshe_bank");
        iconMap.put("中国建设银行股份有限公司厦门市分行", "jianshe_bank");
        iconMap.put("(澳门地区)中国建设银行股份有限公司澳门分行'", "jianshe_bank");
        iconMap.put("交通银行", "jiaotong_bank");
        iconMap.put("中国民生银行", "mingsheng_bank");
        iconMap.put("南京银行", "nanjing_bank");
        iconMap.put("宁波银行", "ningbo_bank");
        iconMap.put("中国农业银行", "nongye_bank");
        iconMap.put("平安银行", "pingan_bank");
        iconMap.put("上海浦东发展银行", "pufa_bank");
        iconMap.put("上海银行", "shanghai_bank");
        iconMap.put("上海农商银行", "shanghainongshang_bank");
        iconMap.put("深圳发展银行", "shenzhen_bank");
        iconMap.put("徽商银行", "huishang_bank");
        iconMap.put("兴业银行", "xingye_bank");
        iconMap.put("中国邮政储蓄银行有限责任公司", "youzheng_bank");
        iconMap.put("招商银行", "zhaoshang_bank");
        iconMap.put("中国银行", "zhonguo_bank");
        iconMap.put("中信银行", "zhongxin_bank");
    }

    public ChangeBankCardDialog(Context context, boolean isCancel) {
        super(context, isCancel);
        // Inflated without a parent, so its sizing comes from the layout params passed to
        // setMessageContentView.
        View content = LayoutInflater.from(context).inflate(R.layout.layout_dialog_change_bank, null);
        tv_tips = content.findViewById(R.id.tv_tips);
        ivBankIcon = content.findViewById(R.id.iv_bank_icon);
        tvBankName = content.findViewById(R.id.tv_bank_name);
        tvBankCard = content.findViewById(R.id.tv_bank_card);

        ll_content = content.findViewById(R.id.ll_content);
        ll_no_add_bank_tip = content.findViewById(R.id.ll_no_add_bank_tip);

        // dp values turned into pixels; at density 3 the margins are 72, 48 and 30 px.
        final int margin = (int) (Utility.getDensity(context) * 24);
        final int margin_top = (int) (Utility.getDensity(context) * 16);
        final int margin_bottom = (int) (Utility.getDensity(context) * 10);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(margin, margin_top, margin, margin_bottom);
        setMessageContentView(content, layoutParams);

        getTitleTextView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        getTitleTextView().setSingleLine(false);
    }

    public void setupTips(String tips) {
        tv_tips.setVisibility(View.VISIBLE);
        tv_tips.setText(tips);
    }

    public void setupNoAddBank(){
        ll_content.setVisibility(View.GONE);
        ll_no_add_bank_tip.setVisibility(View.VISIBLE);
    }

    public void setInfoByIndex(String bankName, String bankBranchName, String bankCardNo){
        // The lookup decides which icon file the URL points at.
        String locIcon = iconMap.get(bankName);
        if (locIcon == null) {
            locIcon = "unknow";
        }
        String urlIcon = String.format(EnvUtil.getConfig().APP_RESOURCE_URL + "ntocc/bank-icon/%s@2x.png", locIcon);
        Glide.with(ivBankIcon).load(urlIcon).into(ivBankIcon);
        if(!TextUtils.isEmpty(bankBranchName)) {
            // A non-empty branch is appended after " | ".
            bankName += " | " + bankBranchName;
        }
        tvBankName.setText(bankName);

        // Unlike setInfo, this also shows the tips view, with whatever text setupTips set before.
        tv_tips.setVisibility(View.VISIBLE);

        // Numbers longer than 8 characters keep only their first and last four: 1234567890123456
        // becomes "1234 **** **** 3456". Shorter or empty numbers are shown as given.
        if (!(TextUtils.isEmpty(bankCardNo)) && bankCardNo.length() > 8) {
            int len = bankCardNo.length();
            bankCardNo = bankCardNo.substring(0, 4) + " **** **** " + bankCardNo.substring(len - 4);
        }
        tvBankCard.setText(bankCardNo);
    }

    /**
     * Same as setInfoByIndex, but the tips view is left as it is.
     */
    public void setInfo(String bank_name, String bank_branch_name, String bank_card_no) {
        String localstring = iconMap.get(bank_name);

        if (localstring == null) {
            localstring = "unknow";
        }

        String urlstring = String.format(EnvUtil.getConfig().APP_RESOURCE_URL + "ntocc/bank-icon/%s@2x.png", localstring);
        Glide.with(ivBankIcon).load(urlstring).into(ivBankIcon);

        if(!TextUtils.isEmpty(bank_branch_name)) {
            bank_name += " | " + bank_branch_name;
        }

        tvBankName.setText(bank_name);

        // Applies the same masking rule, so a 9-character number 123456789 becomes "1234 **** ****
        // 6789".
        if (!(TextUtils.isEmpty(bank_card_no)) && bank_card_no.length() > 8) {
            int len = bank_card_no.length();
            bank_card_no = bank_card_no.substring(0, 4) + " **** **** " + bank_card_no.substring(len - 4);
        }

        tvBankCard.setText(bank_card_no);


    }
}
