/*
 * Shows a list of strings in a full-size popup, marks one index as selected, and reports a row tap
 * through SelectedCallBack. The constructor inflates the content and then builds the adapter,
 * which copies the list. showAsDropDown does nothing for an empty list; otherwise it plays enter
 * animations. A row tap records its index, reports the text and index, and dismisses at once. A
 * tap on the main view plays exit animations and dismisses when the list's animation ends. Either
 * way, onDismiss then calls listWindowDismiss, so a row tap yields both callbacks in that order.
 */
package com.bratavik.android.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bratavik.android.commonui.R;
import com.bratavik.android.utils.ViewHoldHelper;

import java.util.ArrayList;
import java.util.List;

public class ListSelectPopupWindow extends BasePopupWindow implements View.OnClickListener,
        PopupWindow.OnDismissListener {

    private Activity mActivity;

    private ListView mListView;

    private View mMainView;

    private List<String> mListData;

    private SelectedCallBack mListener;

    private int mSelectedIndex;

    private boolean mItemHighlight;

    public ListSelectPopupWindow(Activity activity, List<String> list, int selectedIndex,
                                 SelectedCallBack listener) {
        super(activity);
        mActivity = activity;
        mListData = list;
        mSelectedIndex = selectedIndex;
        mListener = listener;
        // init must run first, because initView attaches the adapter to the ListView that init
        // looks up.
        init();
        initView();
    }

    private ListAdapter mAdapter;

    private void init() {
        View contentView =
                LayoutInflater.from(mActivity).inflate(R.layout.list_select_pop_layout, null);
        mListView = contentView.findViewById(R.id.list_view);
        mMainView = contentView.findViewById(R.id.main);
        mMainView.setOnClickListener(this);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setTouchable(true);
        setFocusable(true);
        setAnimationStyle(R.style.popwin_anim_style);
        // A ColorDrawable with no color set is transparent, so the window draws no background of
        // its own.
        setBackgroundDrawable(new ColorDrawable());
        setOnDismissListener(this);
    }

    private void initView() {
        mAdapter = new ListAdapter(mActivity);
        mListView.setAdapter(mAdapter);
        setData(mListData, mSelectedIndex);
    }

    /**
     * Copies into a new list, treating null as empty, before handing it to the adapter, which
     * copies it again.
     */
    private void setData(List<String> list, int selectIndex) {
        List<String> listData = new ArrayList<>();
        if (list != null) {
            listData.addAll(list);
        }
        mAdapter.refreshData(listData, selectIndex);
    }

    /**
     * Bold for the selected row applies when rows are next drawn, so set it before showing.
     * Returns this for chaining.
     */
    public ListSelectPopupWindow setSelectedItemHighlight(boolean selectedItemHighlight) {
        mItemHighlight = selectedItemHighlight;
        return this;
    }

    @Override
    public void showAsDropDown(View parent) {
        // With no rows, the window is not shown and no animation starts.
        if (mAdapter.getCount() < 1) {
            return;
        }
        super.showAsDropDown(parent);
        startEnterAnimation();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.main) {
            // Only the main view routes clicks here, and dismissal waits for the exit animation.
            startExitAnimation();
        }
    }

    /**
     * 弹出进入动画
     */
    private void startEnterAnimation() {
        mListView.startAnimation(
                AnimationUtils.loadAnimation(mActivity, R.anim.pop_up_to_down));
        mMainView.startAnimation(
                AnimationUtils.loadAnimation(mActivity, R.anim.pop_empty_view_enter));
    }

    /**
     * 结束退出动画
     */
    private void startExitAnimation() {
        // Only the list's animation carries this listener, so dismiss follows its end. The main
        // view's exit animation runs alongside it with no listener.
        Animation anim = AnimationUtils.loadAnimation(mActivity, R.anim.pop_down_to_up);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mMainView.startAnimation(
                AnimationUtils.loadAnimation(mActivity, R.anim.pop_empty_view_exit));
        mListView.startAnimation(anim);
    }

    @Override
    public void onDismiss() {
        // Runs on every dismiss, whether it came from a row tap or from the exit animation.
        if (mListener != null) {
            mListener.listWindowDismiss();
        }
    }

    private class ListAdapter extends BaseAdapter {

        private List<String> mDataList = new ArrayList<>();

        private Context mContext;

        /**
         * -1 means no row is selected. getSelectedContent returns an empty string for it or for
         * any index outside the list.
         */
        private int mSelectIndex = -1;

        ListAdapter(Context context) {
            mContext = context;
        }

        private void refreshData(List<String> list, int selectIndex) {
            mSelectIndex = selectIndex;
            mDataList.clear();
            if (list != null) {
                mDataList.addAll(list);
            }
            notifyDataSetChanged();
        }

        private String getSelectedContent() {
            if (mSelectIndex < 0 || mSelectIndex >= mDataList.size()) {
                return "";
            }
            return mDataList.get(mSelectIndex);
        }

        private int getSelectIndex() {
            return mSelectIndex;
        }

        @Override
        public int getCount() {
            return mDataList.size();
        }

        @Override
        public String getItem(int position) {
            return mDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled convertView is rebound here, so both branches below set the text and the
            // click listener again.
            if (convertView == null) {
                convertView =
                        LayoutInflater.from(mContext).inflate(R.layout.list_select_item, null);
            }
            LinearLayoutCheckable lay =
                    (LinearLayoutCheckable) ViewHoldHelper.get(convertView, R.id.main_layout);
            TextView contentTV = (TextView) ViewHoldHelper.get(convertView, R.id.content);
            String content = getItem(position);
            if (!TextUtils.isEmpty(content)) {
                contentTV.setText(content);
                // The selected row is marked checked in the ListView and made bold only when
                // highlighting is on. Other rows are unchecked and use normal weight.
                if (mSelectIndex == position) {
                    mListView.setItemChecked(mSelectIndex, true);
                    if (mItemHighlight) {
                        contentTV.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    } else {
                        contentTV.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                } else {
                    mListView.setItemChecked(position, false);
                    contentTV.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                lay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The selection updates before the callback so getSelectedContent reads
                        // the tapped row. The window then dismisses without the exit animation,
                        // and onDismiss follows.
                        mSelectIndex = position;
                        notifyDataSetChanged();
                        if (mListener != null) {
                            mListener.getSelectedContent(mAdapter.getSelectedContent(),
                                    mSelectIndex);
                        }
                        dismiss();
                    }
                });
            } else {
                // Rows with empty or null text show blank and cannot be tapped.
                contentTV.setText("");
                lay.setOnClickListener(null);
            }
            return convertView;
        }
    }

    public interface SelectedCallBack {

        void getSelectedContent(String selectedString, int index);

        /**
         * Called after the window is dismissed for any reason, including after a row tap.
         */
        void listWindowDismiss();
    }
}
