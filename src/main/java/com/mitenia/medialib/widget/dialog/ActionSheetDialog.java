package com.mitenia.medialib.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;

import com.mitenia.medialib.databinding.ItemAlertbuttonBinding;
import com.mitenia.medialib.databinding.LayoutAlertviewActionsheetBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 从底部弹出的选项列表对话框。
 * 选项依次为destructive (红色) 与others，点击回调其位置 (从0起)；取消按钮、点击空白处与返回均回调{@link #CANCELPOSITION}。
 */
public class ActionSheetDialog {

    public enum Style {
        /** 从底部弹出的选项列表 */
        ActionSheet
    }

    public interface OnItemClickListener {
        /**
         * @param actionSheet 被点击的ActionSheetDialog
         * @param which       选项的位置，取消为{@link #CANCELPOSITION}
         */
        void onItemClick(Object actionSheet, int which);
    }

    /** 取消的位置 */
    public static final int CANCELPOSITION = -1;

    private static final int COLOR_DESTRUCTIVE = 0xFFFF3B30;

    private final Context mContext;
    private final String mTitle;
    private final String mMsg;
    private final String mCancel;
    private final List<String> mDestructive = new ArrayList<>();
    private final List<String> mOthers = new ArrayList<>();
    private final OnItemClickListener mOnItemClickListener;

    private Dialog mDialog;
    private boolean mResultSent;

    public ActionSheetDialog(String title, String msg, String cancel, String[] destructive,
                             String[] others, Context context, Style style,
                             OnItemClickListener onItemClickListener) {
        mContext = context;
        mTitle = title;
        mMsg = msg;
        mCancel = cancel;
        if (destructive != null) {
            mDestructive.addAll(Arrays.asList(destructive));
        }
        if (others != null) {
            mOthers.addAll(Arrays.asList(others));
        }
        mOnItemClickListener = onItemClickListener;
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(mContext);
        LayoutAlertviewActionsheetBinding sheet = LayoutAlertviewActionsheetBinding.inflate(inflater);
        bindSheet(inflater, sheet);

        mResultSent = false;
        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(sheet.getRoot());
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setOnCancelListener(dialog -> sendResult(CANCELPOSITION));
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        mDialog.show();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    private void bindSheet(LayoutInflater inflater, LayoutAlertviewActionsheetBinding sheet) {
        sheet.tvAlertTitle.setVisibility(TextUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
        sheet.tvAlertTitle.setText(mTitle);
        sheet.tvAlertMsg.setVisibility(TextUtils.isEmpty(mMsg) ? View.GONE : View.VISIBLE);
        sheet.tvAlertMsg.setText(mMsg);
        sheet.loAlertHeader.setVisibility(TextUtils.isEmpty(mTitle) && TextUtils.isEmpty(mMsg)
                ? View.GONE : View.VISIBLE);
        if (TextUtils.isEmpty(mCancel)) {
            sheet.tvAlertCancel.setVisibility(View.GONE);
            sheet.vDivier.setVisibility(View.GONE);
        } else {
            sheet.tvAlertCancel.setText(mCancel);
            sheet.tvAlertCancel.setOnClickListener(v -> onItemClick(CANCELPOSITION));
        }
        List<String> items = new ArrayList<>(mDestructive);
        items.addAll(mOthers);
        sheet.alertButtonListView.setAdapter(new ItemAdapter(inflater, items, mDestructive.size()));
        sheet.alertButtonListView.setOnItemClickListener((parent, view, position, id) -> onItemClick(position));
    }

    private void onItemClick(int which) {
        sendResult(which);
        dismiss();
    }

    private void sendResult(int which) {
        if (mResultSent) {
            return;
        }
        mResultSent = true;
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(this, which);
        }
    }

    /**
     * 选项列表，前destructiveCount项为红色
     */
    private static class ItemAdapter extends BaseAdapter {
        private final LayoutInflater mInflater;
        private final List<String> mItems;
        private final int mDestructiveCount;

        ItemAdapter(LayoutInflater inflater, List<String> items, int destructiveCount) {
            mInflater = inflater;
            mItems = items;
            mDestructiveCount = destructiveCount;
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public String getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemAlertbuttonBinding binding = convertView == null
                    ? ItemAlertbuttonBinding.inflate(mInflater, parent, false)
                    : ItemAlertbuttonBinding.bind(convertView);
            binding.tvAlert.setText(getItem(position));
            binding.tvAlert.setTextColor(position < mDestructiveCount ? COLOR_DESTRUCTIVE : Color.BLACK);
            binding.vDivier.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
            return binding.getRoot();
        }
    }
}
