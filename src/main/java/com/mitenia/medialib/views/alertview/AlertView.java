package com.mitenia.medialib.views.alertview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.mitenia.medialib.databinding.ItemAlertbuttonBinding;
import com.mitenia.medialib.databinding.LayoutAlertviewActionsheetBinding;
import com.mitenia.medialib.databinding.LayoutAlertviewBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 从底部弹出的选项列表，覆盖在Activity的内容之上。
 * 选项依次为destructive (红色) 与others，点击回调其位置 (从0起)；取消按钮、点击空白处与返回均回调{@link #CANCELPOSITION}。
 */
public class AlertView {

    public enum Style {
        /** 从底部弹出的选项列表 */
        ActionSheet
    }

    public interface OnItemClickListener {
        /**
         * @param o        被点击的AlertView
         * @param position 选项的位置，取消为{@link #CANCELPOSITION}
         */
        void onItemClick(Object o, int position);
    }

    /** 取消的位置 */
    public static final int CANCELPOSITION = -1;

    private static final int ANIM_DURATION = 250;

    private static final int COLOR_DESTRUCTIVE = 0xFFFF3B30;

    private static final int COLOR_OUTSIDE = 0x60000000;

    private final Context mContext;
    private final String mTitle;
    private final String mMsg;
    private final String mCancel;
    private final List<String> mDestructive = new ArrayList<>();
    private final List<String> mOthers = new ArrayList<>();
    private final OnItemClickListener mOnItemClickListener;

    private LayoutAlertviewBinding mRootBinding;
    private ViewGroup mDecorView;
    private boolean mDismissing;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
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
        return mRootBinding != null && mRootBinding.getRoot().getParent() != null;
    }

    /**
     * 显示在context (须为Activity) 的内容之上
     */
    public void show() {
        if (isShowing() || !(mContext instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) mContext;
        mDecorView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        LayoutInflater inflater = LayoutInflater.from(activity);
        mRootBinding = LayoutAlertviewBinding.inflate(inflater, mDecorView, false);
        mRootBinding.outmostContainer.setBackgroundColor(COLOR_OUTSIDE);
        mRootBinding.outmostContainer.setOnClickListener(v -> onItemClick(CANCELPOSITION));

        LayoutAlertviewActionsheetBinding sheet =
                LayoutAlertviewActionsheetBinding.inflate(inflater, mRootBinding.contentContainer, false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        mRootBinding.contentContainer.addView(sheet.getRoot(), params);
        // Taps on the sheet itself must not reach the outside container.
        sheet.getRoot().setClickable(true);
        bindSheet(inflater, sheet);

        mDecorView.addView(mRootBinding.getRoot());
        mRootBinding.outmostContainer.startAnimation(fade(0f, 1f));
        mRootBinding.contentContainer.startAnimation(slide(1f, 0f));
        mDismissing = false;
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

    private void onItemClick(int position) {
        if (mDismissing) {
            return;
        }
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(this, position);
        }
        dismiss();
    }

    public void dismiss() {
        if (!isShowing() || mDismissing) {
            return;
        }
        mDismissing = true;
        Animation out = slide(0f, 1f);
        out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mDecorView.post(() -> mDecorView.removeView(mRootBinding.getRoot()));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mRootBinding.outmostContainer.startAnimation(fade(1f, 0f));
        mRootBinding.contentContainer.startAnimation(out);
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, fromY,
                Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
        animation.setFillAfter(true);
        return animation;
    }

    private static Animation fade(float from, float to) {
        Animation animation = new AlphaAnimation(from, to);
        animation.setDuration(ANIM_DURATION);
        animation.setFillAfter(true);
        return animation;
    }

    /**
     * 选项列表，前destructiveCount项为红色
     */
    static class ItemAdapter extends BaseAdapter {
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
            if (position < mDestructiveCount) {
                binding.tvAlert.setTextColor(COLOR_DESTRUCTIVE);
            } else {
                binding.tvAlert.setTextColor(Color.BLACK);
            }
            // The divider separates items; the last one has none.
            binding.vDivier.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
            return binding.getRoot();
        }
    }
}
