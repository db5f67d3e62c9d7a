/*
 * Shows centred toast messages from string resources, plain text or format strings. Every overload
 * ends in show(CharSequence, int), which reuses one static Toast built on the application context
 * and gives it a freshly styled TextView on each call. The error helpers fall back to fixed
 * resource strings when no message is given.
 */
package cmt.bratavik.com.lite.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cmt.bratavik.com.lite.CmtApplication;
import cmt.bratavik.com.lite.R;

public class ToastUtil {

    /**
     * Created lazily on the first show; its centre gravity is set only then and kept for later
     * calls.
     */
    private static Toast mToast;

    public static void show(int stringId){
        show(CmtApplication.getInstance().getResources().getText(stringId), Toast.LENGTH_SHORT);
    }

    /**
     * Two int arguments resolve here rather than to show(int, Object...), because Java tries
     * fixed-arity overloads before varargs ones.
     */
    public static void show(int stringId,int duration){
        show(CmtApplication.getInstance().getResources().getText(stringId),duration);
    }

    /**
     * A single String argument also resolves here, not to show(String, Object...), for the same
     * fixed-arity-first reason.
     */
    public static void show(CharSequence text){
        show(text, Toast.LENGTH_SHORT);
    }


    public static void show(CharSequence text, int duration) {
        // Null or empty text still shows a toast, with no text in it.
        if(TextUtils.isEmpty(text)){
            text = "";
        }
        // A new view is built on every call and set on the shared Toast before show.
        TextView toastRoot = generateTextView(CmtApplication.getInstance());
        if (mToast == null) {
            mToast = new Toast(CmtApplication.getInstance());
            mToast.setGravity(Gravity.CENTER, 0, 0);
        }

        mToast.setDuration(duration);
        toastRoot.setText(text);
        mToast.setView(toastRoot);
        mToast.show();
    }

    // 生成TextView
    private static TextView generateTextView(Context context){
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins and padding are plain pixel values, while the text size of 13 is in sp.
        params.setMargins(60, 10, 60, 10);
        TextView tv = new TextView(context);
        tv.setLayoutParams(params);
        tv.setPadding(24, 12, 24, 12);
        tv.setBackgroundResource(R.drawable.tv_border_shape);
        tv.setTextColor(Color.parseColor("#CAD6D7"));
        tv.setGravity(Gravity.CENTER);
        tv.setLineSpacing(6f, 1.0f);
        tv.setTextSize(13);
        return tv;
    }


    public static void show(int stringId, Object... args){
        show(String.format(CmtApplication.getInstance().

                getResources().getString(stringId), args), Toast.LENGTH_SHORT);
    }

    public static void show(String format,Object... args){
        show(String.format(format, args), Toast.LENGTH_SHORT);
    }

    public static void show(int stringId, int duration, Object... args){
        show(String.format(CmtApplication.getInstance().getResources().getString(stringId),args),duration);
    }

    public static void show(String format,int duration,Object... args){
        show(String.format(format, args), duration);
    }

    /**
     * 查询错误信息提示
     *
     * @param errorMsg
     */
    public static void showQueryErr(String errorMsg) {
        // Runtime exceptions thrown while showing are swallowed, so reporting an error never
        // interrupts the caller.
        try {
            if (TextUtils.isEmpty(errorMsg))
                ToastUtil.show(R.string.warning_query_error);
            else
                ToastUtil.show(errorMsg);
        } catch (RuntimeException e) {
        }
    }

    /**
     * 提交错误信息提示
     *
     * @param errorMsg
     */
    public static void showSubmitErr(String errorMsg) {
        try {
            if (TextUtils.isEmpty(errorMsg))
                ToastUtil.show(R.string.warning_submit_error);
            else
                ToastUtil.show(errorMsg);
        } catch (RuntimeException e) {
        }

    }
}
