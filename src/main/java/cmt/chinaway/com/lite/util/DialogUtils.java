/*
 * Builds and shows the app's alert dialogs, most of them a CustomAlertDialog with a title, a
 * message and either two buttons or one single button. Methods that take no Context use the
 * application's current top activity. Most methods return the dialog, so the caller can attach the
 * listener that is still missing or dismiss it later. createCustomDialog is the one that leaves
 * showing to the caller. Spanned messages mark their bold or clickable parts by fixed character
 * offsets into the literal text, and createLoadingDialog defers its show to the main thread.
 */
package cmt.chinaway.com.lite.util;

import cmt.bratavik.com.lite.util.WebUrls;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cmt.bratavik.com.lite.CmtApplication;
import cmt.chinaway.com.lite.R;
import cmt.chinaway.com.lite.module.fastlogin.dynamic.ProtocolLinkSpan;
import cmt.bratavik.com.lite.module.main.MainActivity;
import cmt.bratavik.com.lite.ui.dialog.CustomAlertDialog;
import cmt.bratavik.com.lite.ui.dialog.HardwareErrDialog;
import cmt.bratavik.com.lite.ui.widget.WebClickableSpan;

import cn.com.chinatelecom.account.sdk.CtAuth;
import cn.com.chinatelecom.account.sdk.inter.UiHandler;

import com.bratavik.android.utils.ComponentUtils;

import com.bratavik.android.thread.MainHandler;

/**
 * 弹窗类
 */
public class DialogUtils {

  /**
   * The right button gets no listener here, so the caller has to add one to the returned dialog;
   * the left button only dismisses.
   */
  public static CustomAlertDialog showPhoneRegisteredDialog() {
    Activity activity = CmtApplication.getInstance().getTopActivity();
    final CustomAlertDialog alertDialog = new CustomAlertDialog(activity);
    alertDialog.setTitle("该手机号已注册");

    SpannableStringBuilder builder = new SpannableStringBuilder(
        "手机号已经注册，点击【去登录】回到登录页使用该号码登录。");
    // Offsets 10 to 15 cover the bracketed button label: 10 is the opening bracket, 14 is the
    // closing one, and the end index is exclusive. Any change to the text means recounting them.
    builder.setSpan(new StyleSpan(Typeface.BOLD), 10, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    alertDialog.setMessage(builder);

    alertDialog.setLeftText("返回修改");
    alertDialog.setRightText("去登录");
    alertDialog.setOnLeftListener((dialog1, which) -> alertDialog.dismiss());

    alertDialog.show();

    return alertDialog;
  }

  public static CustomAlertDialog showResAlert(Context context, int titleResId, int messageResId) {
    CustomAlertDialog dialog = new CustomAlertDialog(context);
    dialog.setTitle(titleResId);
    dialog.setMessage(messageResId);
    dialog.show();
    return dialog;
  }

  public static CustomAlertDialog showTextAlert(Context context, String title, String message) {
    CustomAlertDialog dialog = new CustomAlertDialog(context);
    dialog.setTitle(title);
    dialog.setMessage(message);
    dialog.show();
    return dialog;
  }

  public static CustomAlertDialog showConfirmDialog(final Context context, String title,
      String msg,
      String leftLabel, final Runnable leftCallback, String rightLabel,
      final Runnable rightCallback) {
    CustomAlertDialog dialog = new CustomAlertDialog(context);
    dialog.setSingleVisible(View.GONE);
    dialog.setTitle(title);
    dialog.setMessage(msg);
    dialog.setLeftbuttonEnable(true);
    dialog.setLeftText(leftLabel);
    // Each button runs its callback if it is not null and then dismisses, so a callback still sees
    // the dialog open. The single button is hidden because this dialog always has two buttons.
    dialog.setOnLeftListener((dialog1, which) -> {
      if (leftCallback != null) {
        leftCallback.run();
      }
      dialog1.dismiss();
    });
    dialog.setRightButtonEnable(true);
    dialog.setRightText(rightLabel);
    dialog.setOnRightListener((dialog1, which) -> {
      if (rightCallback != null) {
        rightCallback.run();
      }
      dialog1.dismiss();
    });
    dialog.show();
    // Set after show, so a tap outside the dialog does not close it.
    dialog.setCanceledOnTouchOutside(false);
    return dialog;
  }


  public static void showHardwareErrorDialog(Context context, int titleId, int messageId) {
    HardwareErrDialog dialog = new HardwareErrDialog(context);
    dialog.setMyTitle(titleId);
    dialog.setMsg(messageId);
    dialog.show();
  }

  public static void showLocationSettingsDialog(final Activity activity, int msgId, int titleId) {
    final CustomAlertDialog dialog = new CustomAlertDialog(activity, false);
    dialog.setTitle(titleId);
    dialog.setMessage(msgId);
    dialog.setLeftText(R.string.i_got_it);
    dialog.setRightText(R.string.app_setting_text);
    dialog.setOnRightListener(new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // resolveActivity returns null when no app handles the location settings action. In that
        // case the toast replaces a startActivityForResult call that would throw
        // ActivityNotFoundException. When the screen does open, the activity receives the result
        // under request code 999.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
          activity.startActivityForResult(intent, 999);
        } else {
          Toast.makeText(activity, "自动跳转定位服务页面失败，请手动打开", Toast.LENGTH_SHORT).show();
        }
      }
    });
    dialog.show();
  }

  /**
   * Returned so the caller can attach the agree listener; disagree only dismisses.
   */
  public static CustomAlertDialog showServiceAgreementDialog() {
    Activity topActivity = CmtApplication.getInstance().getTopActivity();
    final CustomAlertDialog alertDialog = new CustomAlertDialog(topActivity);
    alertDialog.setTitle("服务协议");
    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(
        "为保障您的个人信息安全，阅读并同意《隐私协议》");
    // Index 17 is the opening 《 and 23 equals the text length, so the link covers the whole
    // bracketed title, brackets included.
    spannableStringBuilder
        .setSpan(new WebClickableSpan(topActivity, WebUrls.getPrivacyUrl(), "隐私协议", 0xFF220F99), 17,
            23,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    alertDialog.setMessage(spannableStringBuilder);
    alertDialog.setLeftText(R.string.disagree);
    alertDialog.setRightText(R.string.agree);
    alertDialog.setOnLeftListener((dialog1, which) -> alertDialog.dismiss());
    alertDialog.show();
    return alertDialog;
  }

  public static CustomAlertDialog showLoginRequiredDialog(final Activity activity, String msg,
      final DialogInterface.OnClickListener listener) {
    CustomAlertDialog dialog = new CustomAlertDialog(activity);
    dialog.setTitle(R.string.request_login_title);
    dialog.setMessage(msg);
    dialog.setLeftText(R.string.go_to_login);
    dialog.setRightText(R.string.cancel_operation);
    // The caller's listener runs first. Then MainActivity is started with "extra.data" set to
    // "waybill". The current activity is finished unless it already is a MainActivity.
    dialog.setOnLeftListener((dialog1, which) -> {
      if (listener != null) {
        listener.onClick(dialog1, which);
      }

      Bundle bundle = new Bundle();
      bundle.putString("extra.data", "waybill");
      LoginUtils.startActivityWithBundle(activity, MainActivity.class, bundle);
      if(!(activity instanceof MainActivity)) {
        activity.finish();
      }
    });

    dialog.show();
    return dialog;
  }

  public static CustomAlertDialog showFinishDialog(final Activity activity, int msgId,
      int titleId, final boolean finish) {
    final CustomAlertDialog dialog = new CustomAlertDialog(activity, false);
    dialog.setTitle(titleId);
    dialog.setMessage(msgId);
    dialog.setLeftText(R.string.i_got_it);
    dialog.setOnLeftListener(new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // The finish flag decides whether "got it" also closes the activity. The right button
        // opens the permission settings and leaves the activity running.
        if (finish) {
          activity.finish();
        }
      }
    });
    dialog.setRightText(R.string.app_setting_text);
    dialog.setOnRightListener(new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        AppUtils.openPermissionSettings(activity);
      }
    });
    dialog.show();
    return dialog;
  }


  public static CustomAlertDialog showGoSettingsDialog(final Context context, int msgId,
      int titleId) {
    final CustomAlertDialog dialog = new CustomAlertDialog(context, false);
    dialog.setTitle(titleId);
    dialog.setMessage(msgId);
    dialog.setLeftText(R.string.i_got_it);
    dialog.setRightText(R.string.app_setting_text);
    dialog.setOnRightListener(new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        AppUtils.openPermissionSettings(context);
      }
    });
    dialog.show();
    return dialog;
  }

  public static void showPrivacyDialog(UiHandler uiHandler) {
    Activity topActivity = CmtApplication.getInstance().getTopActivity();
    final CustomAlertDialog alertDialog = new CustomAlertDialog(topActivity);
    alertDialog.setTitle("服务协议");
    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(
        "为保障您的个人信息安全，阅读并同意《隐私协议》《中国电信认证服务条款》");
    // The first link uses the same 17 to 23 range as the service agreement text. The second link
    // starts at 23, the next 《, and ends at 35, the full length, so both links include their
    // brackets.
    spannableStringBuilder
        .setSpan(
            new ProtocolLinkSpan(topActivity, WebUrls.getPrivacyUrl(), "隐私协议", 0xFF220F99),
            17,
            23,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannableStringBuilder.setSpan(new ProtocolLinkSpan(topActivity, CtAuth.getCtPrivacyUrl(),
        "服务与隐私协议", 0xFF220F99), 23, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    alertDialog.setMessage(spannableStringBuilder);
    alertDialog.setLeftText(R.string.disagree);
    alertDialog.setRightText(R.string.agree);
    // Agreeing resumes the flow the caller's UiHandler paused and then dismisses. Disagreeing only
    // dismisses, so continueExecution is not called on that path.
    alertDialog.setOnRightListener((dialog, which) -> {
      uiHandler.continueExecution();
      alertDialog.dismiss();
    });
    alertDialog.setOnLeftListener((dialog, which) -> alertDialog.dismiss());
    alertDialog.show();
  }

  /**
   * The owner activity is recorded so the queued task below can check whether it is alive. The
   * dialog is shown by that task, on the main thread's next pass; callers only dismiss it.
   */
  public static Dialog createLoadingDialog(Activity activity, boolean cancelable) {
    Dialog dialog = new Dialog(activity, R.style.Dialog);
    dialog.setOwnerActivity(activity);
    dialog.setCancelable(cancelable);
    dialog.setCanceledOnTouchOutside(false);
    // Showing a dialog whose activity is finishing or destroyed throws, so the show runs only
    // while the owner is alive. isDestroyed() is consulted only above API 17.
    MainHandler.postToMainThread(() -> {
      Activity ownerActivity = dialog.getOwnerActivity();
      boolean isShowSafely =
          ownerActivity != null && !ownerActivity.isFinishing();
      if (isShowSafely && Build.VERSION.SDK_INT > 17) {
        isShowSafely = !ownerActivity.isDestroyed();
      }
      if (isShowSafely) {
        ComponentUtils.show(dialog);
      }
    });
    // The layout is inflated with a null parent and given MATCH_PARENT in both directions, so it
    // fills the window of the dialog built with R.style.Dialog.
    View layout = activity.getLayoutInflater().inflate(R.layout.loading_dialog, null);
    dialog.setContentView(layout, new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
    return dialog;
  }

  /**
   * Unlike the show methods, this does not show the dialog; the caller adds listeners and calls
   * show. The single button is made visible and labelled with thirdText.
   */
  public static CustomAlertDialog createCustomDialog(Context context, int title, int msg,
      int thirdText) {
    final CustomAlertDialog dialog = new CustomAlertDialog(context);
    dialog.setSingleVisible(View.VISIBLE);
    dialog.setTitle(title);
    dialog.setMessage(msg);
    dialog.setSingleText(thirdText);
    return dialog;
  }

  /**
   * showTipDialog and showMessageDialog use the one-button layout and block closing by an outside
   * tap. The tip variant fixes the title and the button label.
   */
  public static CustomAlertDialog showTipDialog(Context context, String message) {
    final CustomAlertDialog dialog = new CustomAlertDialog(context);
    dialog.setSingleVisible(View.VISIBLE);
    dialog.setTitle("提示");
    dialog.setMessage(message);
    dialog.setSingleText("确定");
    dialog.show();
    dialog.setCanceledOnTouchOutside(false);
    return dialog;
  }

  public static CustomAlertDialog showMessageDialog(Context context, String title, String content,
      String buttonText) {
    final CustomAlertDialog dialog = new CustomAlertDialog(context);
    dialog.setSingleVisible(View.VISIBLE);
    dialog.setTitle(title);
    dialog.setMessage(content);
    dialog.setSingleText(buttonText);
    dialog.show();
    dialog.setCanceledOnTouchOutside(false);
    return dialog;
  }
}
