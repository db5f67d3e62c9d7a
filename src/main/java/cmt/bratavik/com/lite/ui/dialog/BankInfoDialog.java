/*
 * Shows one bank's logo, name, code and branch line inside a custom alert dialog. A static table
 * maps exact bank display names to icon file stems. setBankInfo looks up the stem, builds a remote
 * image URL from the environment's resource base, and passes it to Glide while it fills the three
 * text views. The constructor inflates the content layout, wraps it in density-scaled margins and
 * restyles the inherited title, so setBankInfo works only on a constructed dialog.
 */
package cmt.bratavik.com.lite.ui.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.envmanager.EnvUtil;
import cmt.chinaway.com.lite.util.AppUtils;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Map;

public class BankInfoDialog extends CustomAlertDialog {

  /**
   * Keys must match the incoming bank name character for character. Several branch names share one
   * icon stem.
   */
  private static final Map<String, String> BANK_ICONS = new HashMap<>();
  private final ImageView logoView;
  private final TextView nameView;
  private final TextView codeView;
  private final TextView detailView;

  static {
     BANK_ICONS.put("北京银行", "beijing_bank");
     BANK_ICONS.put("渤海银行", "bohai_bank");
     BANK_ICONS.put("大连银行", "dalian_bank");
     BANK_ICONS.put("鄂尔多斯银行股份有限公司", "eerduosi_bank");
     BANK_ICONS.put("中国光大银行", "guangda_bank");
     BANK_ICONS.put("中国工商银行", "gongshang_bank");
     BANK_ICONS.put("广发银行股份有限公司", "guangfa_bank");
     BANK_ICONS.put("杭州银行", "hangzhou_bank");
     BANK_ICONS.put("华夏银行", "huaxia_bank");
     BANK_ICONS.put("中国建设银行股份有限公司总行", "jianshe_bank");
     BANK_ICONS.put("中国建设银行股份有限公司厦门市分行", "jianshe_bank");
     BANK_ICONS.put("(澳门地区)中国建设银行股份有限公司澳门分行'", "jianshe_bank");
     BANK_ICONS.put("交通银行", "jiaotong_bank");
     BANK_ICONS.put("中国民生银行", "mingsheng_bank");
     BANK_ICONS.put("南京银行", "nanjing_bank");
     BANK_ICONS.put("宁波银行", "ningbo_bank");
     BANK_ICONS.put("中国农业银行", "nongye_bank");
     BANK_ICONS.put("平安银行", "pingan_bank");
     BANK_ICONS.put("上海浦东发展银行", "pufa_bank");
     BANK_ICONS.put("上海银行", "shanghai_bank");
     BANK_ICONS.put("上海农商银行", "shanghainongshang_bank");
     BANK_ICONS.put("深圳发展银行", "shenzhen_bank");
     BANK_ICONS.put("徽商银行", "huishang_bank");
     BANK_ICONS.put("兴业银行", "xingye_bank");
     BANK_ICONS.put("中国邮政储蓄银行有限责任公司", "youzheng_bank");
     BANK_ICONS.put("招商银行", "zhaoshang_bank");
     BANK_ICONS.put("中国银行", "zhonguo_bank");
     BANK_ICONS.put("中信银行", "zhongxin_bank");
  }

  public BankInfoDialog(Context context, boolean cancelOutSide) {
    super(context, cancelOutSide);

    View view = LayoutInflater.from(context).inflate(R.layout.layout_bank_info, null);
    logoView = view.findViewById(R.id.iv_bank_logo);
    nameView = view.findViewById(R.id.tv_bank_name);
    codeView = view.findViewById(R.id.tv_line_number);
    detailView = view.findViewById(R.id.tv_bank_detail);
    // Converts dp to pixels, and the int cast truncates. At density 2.0 this gives 48 px at the
    // sides, 32 px on top and 20 px at the bottom.
    int marginSide = (int) (24 * AppUtils.getScreenDensity(context));
    int marginTop = (int) (16 * AppUtils.getScreenDensity(context));
    int marginBottom = (int) (10 * AppUtils.getScreenDensity(context));
    RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT);
    layout.setMargins(marginSide, marginTop, marginSide, marginBottom);
    setMessageContentView(view, layout);

    getTitleTextView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
    // Lets a long title wrap instead of being cut to one line.
    getTitleTextView().setSingleLine(false);
  }

  public void setBankInfo(String bankName, String bankCode, String bankBranchLine) {
    // Any name missing from the table, including a null name, falls back to the "unknow" icon
    // stem.
    String iconName = BANK_ICONS.get(bankName);
    if (iconName == null) {
      iconName = "unknow";
    }
    String url = String.format(EnvUtil.getConfig().APP_RESOURCE_URL + "ntocc/bank-icon/%s@2x.png", iconName);
    // Glide ties the request to the lifecycle of logoView and replaces any earlier load into that
    // view, so calling this again swaps the logo.
    Glide.with(logoView)
        .load(url)
        .into(logoView);
    nameView.setText(bankName);
    codeView.setText(bankCode);
    detailView.setText(bankBranchLine);
  }
}
