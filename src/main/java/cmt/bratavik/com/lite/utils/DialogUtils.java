/*
 * Builds and shows the app's dialogs: mostly CustomAlertDialog instances set up with a title, a
 * message and one or two buttons, plus a hardware error dialog, a full-window loading dialog and
 * prompts for permissions, location and agreements. Each static method creates a fresh dialog,
 * fills its texts from resource ids or strings, wires the button listeners and usually calls
 * show(). Most methods return the dialog so the caller can attach more listeners or dismiss it
 * later. The showDoubleTipsDialog variants turn off both back-key and outside-touch cancelling, so
 * the user has to press one of the two buttons.
 */
package cmt.bratavik.com.lite.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cmt.bratavik.com.lite.CmtApplication;
import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.main.MainActivity;
import cmt.bratavik.com.lite.ui.dialog.CustomAlertDialog;
import cmt.bratavik.com.lite.ui.dialog.HardwareErrDialog;
import cmt.bratavik.com.lite.ui.widget.WebClickableSpan;

import com.bratavik.android.thread.MainHandler;
import com.bratavik.android.utils.ComponentUtils;

/**
 * <pre>
 *     desc   : dialog相关的工具类
 * </pre>
 */
public class DialogUtils {

    /**
     * 显示自定义的对话框
     * @param context 上下文环境
     * @param msgTitle 标题文本
     * @param msgToShow 需要显示的文本
     * @return 对象自身
     */
    public static CustomAlertDialog showCustomDialog(Context context, int msgTitle, int msgToShow) {
        // The int and String overloads differ only in where the texts come from; no button
        // visibility is set here, so CustomAlertDialog's own defaults apply.
        CustomAlertDialog cad = new CustomAlertDialog(context);
        cad.setTitle(msgTitle);
        cad.setMessage(msgToShow);
        cad.show();
        return cad;
    }

    public static CustomAlertDialog showCustomDialog(Context context, String msgTitle, String msgToShow) {
        CustomAlertDialog cad = new CustomAlertDialog(context);
        cad.setTitle(msgTitle);
        cad.setMessage(msgToShow);
        cad.show();
        return cad;
    }

    /**
     * 创建中间带有一个按钮的对话框
     */
    public static CustomAlertDialog showSingleBtnDialog(Context context, int titleId, int textId, int btnId) {
        CustomAlertDialog cad = new CustomAlertDialog(context);
        // Makes the centred single button visible. Unlike the other builders, this one never calls
        // show(), so the caller must show the returned dialog.
        cad.setSingleVisible(View.VISIBLE);
        cad.setTitle(titleId);
        cad.setMessage(textId);
        cad.setSingleText(btnId);
        return cad;

    }

    /**
     * 直接显示一个内容,默认标题是提示
     */
    public static CustomAlertDialog showTipsDialog(Context context, String tips) {
        // The title and button texts are fixed literals rather than resources. Outside-touch
        // cancelling is switched off after show().
        CustomAlertDialog cad = new CustomAlertDialog(context);
        cad.setSingleVisible(View.VISIBLE);
        cad.setTitle("提示");
        cad.setMessage(tips);
        cad.setSingleText("确定");
        cad.show();
        cad.setCanceledOnTouchOutside(false);
        return cad;
    }

    /**
     * 标题、内容和按钮全部自己配
     */
    public static CustomAlertDialog showTipsDialog(Context context, String title, String message,
                                                   String singleTxt, DialogInterface.OnClickListener singleListener) {
        CustomAlertDialog cad = new CustomAlertDialog(context);
        cad.setSingleVisible(View.VISIBLE);
        cad.setTitle(title);
        cad.setMessage(message);
        cad.setSingleText(singleTxt);
        // The listener goes straight onto the single button; no dismiss is added here.
        cad.setOnSingleListener(singleListener);
        cad.show();
        cad.setCanceledOnTouchOutside(false);
        return cad;
    }

    /**
     * 标题、内容和按钮全部自己配
     */
    public static CustomAlertDialog showTipsDialog(Context context, String title, String message, String singleTxt){
        CustomAlertDialog cad = new CustomAlertDialog(context);
        cad.setSingleVisible(View.VISIBLE);

        cad.setTitle(title);
        cad.setMessage(message);
        cad.setSingleText(singleTxt);

        cad.show();
        cad.setCanceledOnTouchOutside(false);
        return cad;
    }


    /**
     * 标题、内容和左右按钮全部自己配
     */
    public static CustomAlertDialog showDoubleTipsDialog(Context context, String title, String message, String leftText
            , final Runnable leftAction, String rightText, final Runnable rightAction) {

        CustomAlertDialog cad = new CustomAlertDialog(context);
        // Hides the single centre button so only the left and right pair appears.
        cad.setSingleVisible(View.GONE);
        cad.setTitle(title);
        cad.setMessage(message);

        cad.setLeftbuttonEnable(true);
        cad.setLeftText(leftText);
        // Wraps the optional Runnable so that a null action still closes the dialog. The action
        // runs before dismiss(), so it runs while the dialog is still showing.
        cad.setOnLeftListener((dialogInterface, which) -> {
            if (leftAction != null) {
                leftAction.run();
            }
            dialogInterface.dismiss();
        });

        cad.setRightButtonEnable(true);
        cad.setRightText(rightText);
        cad.setOnRightListener((dialogInterface, which) -> {
            if (rightAction != null) {
                rightAction.run();
            }
            dialogInterface.dismiss();
        });

        cad.show();
        // With cancelable false the back key cannot close the dialog. Together with the next call,
        // this leaves the two buttons as the only way out.
        cad.setCancelable(false);
        //去掉外部可以点击取消
        cad.setCanceledOnTouchOutside(false);
        return cad;
    }

    /**
     * 标题、内容和左右按钮全部自己配
     */
    public static CustomAlertDialog showDoubleTipsDialog(Context context, String title, SpannableStringBuilder message, String leftText
            , final Runnable leftAction, String rightText, final Runnable rightAction) {

        // Same as the String overload, but the message keeps any spans, such as bold or clickable
        // ranges.
        CustomAlertDialog cad = new CustomAlertDialog(context);
        cad.setSingleVisible(View.GONE);
        cad.setTitle(title);
        cad.setMessage(message);

        cad.setLeftbuttonEnable(true);
        cad.setLeftText(leftText);
        cad.setOnLeftListener((dialogInterface, which) -> {
            if (leftAction != null) {
                leftAction.run();
            }
            dialogInterface.dismiss();
        });

        cad.setRightButtonEnable(true);
        cad.setRightText(rightText);
        cad.setOnRightListener((dialogInterface, which) -> {
            if (rightAction != null) {
                rightAction.run();
            }
            dialogInterface.dismiss();
        });

        cad.show();
        cad.setCancelable(false);
        //去掉外部可以点击取消
        cad.setCanceledOnTouchOutside(false);
        return cad;
    }

    /**
     * 标题、内容和左右按钮全部自己配
     */
    public static CustomAlertDialog showDoubleTipsDialog2(Context context, String title, String message, String leftText
            , final DialogInterface.OnClickListener leftAction, String rightText, final DialogInterface.OnClickListener rightAction) {

        CustomAlertDialog cad = new CustomAlertDialog(context);
        cad.setSingleVisible(View.GONE);
        cad.setTitle(title);
        cad.setMessage(message);

        cad.setLeftbuttonEnable(true);
        cad.setLeftText(leftText);
        // The listeners are attached as they are, without the dismiss wrapper that
        // showDoubleTipsDialog adds, so closing the dialog is left to the passed listeners.
        cad.setOnLeftListener(leftAction);

        cad.setRightButtonEnable(true);
        cad.setRightText(rightText);
        cad.setOnRightListener(rightAction);

        cad.show();
        cad.setCancelable(false);
        //去掉外部可以点击取消
        cad.setCanceledOnTouchOutside(false);
        return cad;
    }

    public static void showHardwareErrorDialog(final Context context, int title, int msgId) {
        HardwareErrDialog hardwareErrDialog = new HardwareErrDialog(context);
        hardwareErrDialog.setMyTitle(title);
        hardwareErrDialog.setMsg(msgId);
        hardwareErrDialog.show();
    }

    public static CustomAlertDialog showPermissionHintDialog(final Activity context, int titleResId, int messageRes, boolean isNeedFinish) {

        // messageRes fills the title and titleResId fills the body. The left button finishes the
        // activity only when isNeedFinish is true; the right button opens the settings page
        // through Utility.gotoSettingPage.
        final CustomAlertDialog cad = new CustomAlertDialog(context, false);
        cad.setTitle(messageRes);
        cad.setMessage(titleResId);
        cad.setLeftText(R.string.later);
        cad.setOnLeftListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (isNeedFinish) {
                    context.finish();
                }
            }
        });
        cad.setRightText(R.string.go_setting);
        cad.setOnRightListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Utility.gotoSettingPage(context);
            }
        });
        cad.show();
        return cad;
    }


    public static CustomAlertDialog showPermissionHintDialogV2(final Activity activity, int titleResId, int messageRes,final Runnable sure,final Runnable cancel) {

        final CustomAlertDialog cad = new CustomAlertDialog(activity, false);
        // Uses the same crosswise mapping as showPermissionHintDialog: messageRes becomes the
        // title and titleResId the message. Either Runnable may be null, and then that button runs
        // nothing extra.
        cad.setTitle((messageRes));
        cad.setMessage(titleResId);
        cad.setLeftText("取消");
        cad.setOnLeftListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (cancel != null){
                    cancel.run();
                }
            }
        });
        cad.setRightText("确定");
        cad.setOnRightListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (sure != null){
                    sure.run();
                }
            }
        });
        cad.show();
        return cad;
    }

    public static CustomAlertDialog showPermissionHintDialog(final Context context, int title, int message) {
        // This Context variant sets no left listener, so the later button adds no action of its
        // own. The title and message ids are placed crosswise, as above.
        final CustomAlertDialog cad = new CustomAlertDialog(context, false);
        cad.setTitle(message);
        cad.setMessage(title);
        cad.setLeftText(R.string.later);
        cad.setRightText(R.string.go_setting);
        cad.setOnRightListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Utility.gotoSettingPage(context);
            }
        });
        cad.show();
        return cad;
    }

    /**
     * The parameter order puts message before title.
     */
    public static void showLocationServiceHintDialog(final Activity activity, int message, int title) {
        final CustomAlertDialog cad = new CustomAlertDialog(activity, false);
        cad.setTitle(title);
        cad.setMessage(message);
        cad.setLeftText(R.string.later);
        cad.setRightText(R.string.go_setting);

        cad.setOnRightListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                //打开系统的位置设置页面
                Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                // resolveActivity checks for a matching settings screen first, because
                // startActivityForResult throws ActivityNotFoundException without one. The result
                // returns to the activity's onActivityResult with request code 999; if no screen
                // matches, a toast asks the user to open location services by hand.
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivityForResult(intent, 999);
                } else {
                    Toast.makeText(activity, "自动跳转定位服务页面失败，请手动打开", Toast.LENGTH_SHORT).show();
                }
            }
        });
        cad.show();
    }

    /**
     * 显示旋转的progress
     *
     * @return Dialog
     */
    public static Dialog showProgressDialog(Activity context, boolean cancelable) {
        // Uses the R.style.ProgressDialog theme. The owner activity is recorded so the show task
        // below can recheck its state through getOwnerActivity().
        final Dialog dialog = new Dialog(context, R.style.ProgressDialog);
        dialog.setOwnerActivity(context);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        // The dialog is shown inside a task handed to MainHandler, not inline. The task shows it
        // only if the owner activity exists, is not finishing and, above JELLY_BEAN_MR1, is not
        // destroyed, because isDestroyed() only exists from API 17.
        MainHandler.postToMainThreadAtFront(() -> {
            Activity activity = dialog.getOwnerActivity();
            boolean showFlag = activity != null && !activity.isFinishing();
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                //4.2 对方法isDestroyed做了新增；
                showFlag = showFlag && !activity.isDestroyed();
            }
            if (showFlag) {
                ComponentUtils.show(dialog);
            }
        });

        // The loading layout fills the dialog window.
        dialog.setContentView(context.getLayoutInflater().inflate(R.layout.loading_dialog_layout, null),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return dialog;
    }

    /**
     * 显示登录服务协议对话框
     */
    public static CustomAlertDialog showNormalLoginPolicyDialog(final Activity context){
        CustomAlertDialog dialog = new CustomAlertDialog(context);
        dialog.setTitle("服务协议");
        // The span offsets index this exact text. 17–23 covers the first bracketed title 《隐私协议》
        // and 23–34 covers the second title through to the end of the string, so any edit to the
        // text means recomputing them. Each WebClickableSpan gets a URL from UrlUtils, a label and
        // an ARGB colour.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder("为保障您的个人信息安全，阅读并同意《隐私协议》《E签宝数字证书协议》");
        stringBuilder.setSpan(new WebClickableSpan(context, UrlUtils.getPrivacyUrl(), "隐私协议",0xff220f99),17,23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new WebClickableSpan(context,UrlUtils.getEPrivacyUrl(), "E签宝数字证书协议",0xff220f99),23,34, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        dialog.setMessage(stringBuilder);
        dialog.setLeftText(R.string.not_agree);
        dialog.setRightText(R.string.agree);
        // Only the left (decline) button is wired here, and it just dismisses; any agree action
        // must be attached to the returned dialog.
        dialog.setOnLeftListener((dialog1, which) -> {
            dialog1.dismiss();
        });
        dialog.show();

        return dialog;
    }

    /**
     * 显示已被注册过的手机号码对话框
     *
     * @return 对话框对象
     */
    public static CustomAlertDialog showAlreadySignUpPhoneDialog() {
        // Builds on the activity that CmtApplication reports as current, which is why no context
        // parameter is needed.
        Activity activity = CmtApplication.getInstance().getCurrentActivity();
        CustomAlertDialog dialog = new CustomAlertDialog(activity);
        dialog.setTitle("该手机号已注册");

        SpannableStringBuilder ssb = new SpannableStringBuilder("手机号已经注册，点击【去登录】回到登录页使用该号码登录。");
        // Offsets 10–15 make 【去登录】 in the text above bold, brackets included.
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 10, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        dialog.setMessage(ssb);

        dialog.setLeftText("返回修改");
        dialog.setRightText("去登录");
        dialog.setOnLeftListener((dialog1, which) -> dialog1.dismiss());
        dialog.show();
        return dialog;
    }

    public static CustomAlertDialog showOrderConflictDialog(Activity activity, String msg, DialogInterface.OnClickListener listener) {
        CustomAlertDialog dialog = new CustomAlertDialog(activity);
        dialog.setTitle(R.string.hint);
        dialog.setMessage(msg);
        dialog.setLeftText(R.string.order_list);
        dialog.setRightText(R.string.back_to_modify);
        // The caller's listener runs first. Then MainActivity is opened with extra.data set to
        // "waybill", and the current activity is finished unless it is a MainActivity itself. The
        // right button gets no listener here.
        dialog.setOnLeftListener((dialogInterface, i) -> {
            if (listener != null) {
                listener.onClick(dialogInterface, i);
            }
            Bundle bundle = new Bundle();
            bundle.putString("extra.data", "waybill");
            PlatformUtils.startActivity(activity, MainActivity.class, bundle);
            if (!(activity instanceof MainActivity)) {
                activity.finish();
            }
        });
        dialog.show();
        return dialog;
    }

}
