/*
 * Shows one or more task details as swipeable pages, with a row of dots marking the current page
 * when there are several. Tasks come either as a serialized list in the intent or, when a task
 * code extra is present, from a single network lookup. Both paths end in initFragments followed by
 * initDots. Page changes move the enabled dot through setCurDot, and pressing back returns the
 * current task list as a RESULT_OK result under the same extra key it was read from.
 */
package cmt.bratavik.com.lite.module.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.bratavik.com.lite.module.task.adapter.FragmentPagerAdapter;
import cmt.bratavik.com.lite.module.task.entity.TaskDetailEntity;
import cmt.bratavik.com.lite.module.task.fragment.TaskDetailFragment;
import cmt.bratavik.com.lite.module.task.widget.AMapViewPager;
import cmt.chinaway.com.lite.network.RequestUtils;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;
import cmt.bratavik.com.lite.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TaskDetailActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    AMapViewPager mViewPager;
    @BindView(R.id.llDots)
    LinearLayout mLlDots;

    public static String EXT_OBJ_TASK_DATAS = "task_datas";

    /**
     * Task list behind the pages; it is replaced by a one-element list after a successful lookup
     * by task code.
     */
    private List<TaskDetailEntity> mTaskDetails;
    private List<Fragment> mFragments;
    private FragmentPagerAdapter mFragmentPagerAdapter;
    /**
     * One dot per page, index-aligned with mFragments; it stays null until initDots builds dots
     * for more than one page.
     */
    private ImageView[] mDots;
    /**
     * Index of the dot that is currently enabled; it resets to 0 whenever the dots are rebuilt.
     */
    private int mCurrentIndex;
    private String mTaskCode = "";

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The loading path runs again on the delivered intent itself, so the pages are rebuilt
        // from its data.
        initDatas(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_detail);
        initDatas(getIntent());

    }

    private void initDatas(Intent intent) {
        mTaskCode = intent.getStringExtra("IS_FROM_NOTIFICATION_TASKCODE");
        mTaskDetails = (List<TaskDetailEntity>) intent.getSerializableExtra(EXT_OBJ_TASK_DATAS);
        // A task code takes priority, and any list passed alongside it is replaced once the lookup
        // succeeds. Without a code, pages are built straight from the passed list.
        if (!TextUtils.isEmpty(mTaskCode)) {
            getTaskInfo(mTaskCode);
        } else {
            initFragments();
            initDots();
        }
    }

    private void getTaskInfo(String taskcode) {
        RequestUtils.getTaskApi()
                .taskInfo(taskcode)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // The loading dialog opens at subscription and is closed either on
                        // completion or in the error handler.
                        showLoadingDialog();
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        dismissLoading();
                    }
                })
                .subscribe(new Consumer<BaseResponseEntity<TaskDetailEntity>>() {
                    @Override
                    public void accept(BaseResponseEntity<TaskDetailEntity> ebaBaseResponseEntity) throws Exception {
                        // A sub-code of 0 counts as success. The single returned task is wrapped
                        // in a list so the same page-building path as the intent case applies.
                        if (ebaBaseResponseEntity != null && ebaBaseResponseEntity.getSubCode() == 0) {
                            mTaskDetails = new ArrayList<>();
                            mTaskDetails.add(ebaBaseResponseEntity.getData());
                            initFragments();
                            initDots();
                        } else {
                            // A failed sub-code shows the toast and builds no pages.
                            ToastUtil.show(R.string.task_list_fetch_failed);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        ToastUtil.show(R.string.task_list_fetch_failed);
                        dismissLoading();
                    }
                });
    }

    private void initFragments() {
        // With no tasks nothing is built and mFragments keeps its previous value; if that is still
        // null, initDots then hides the dot row.
        if (mTaskDetails == null || mTaskDetails.isEmpty())
            return;
        mFragments = new ArrayList<>();
        for (TaskDetailEntity taskDetail : mTaskDetails) {
            TaskDetailFragment fragment = new TaskDetailFragment();
            Bundle bundle = new Bundle();
            // Each page receives its own task under the "taskdetail" argument key.
            bundle.putSerializable("taskdetail", taskDetail);
            fragment.setArguments(bundle);
            mFragments.add(fragment);
        }
        mFragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(mFragmentPagerAdapter);
        mViewPager.addOnPageChangeListener(new PageChangeListener());
        // Keeps up to five pages on each side of the current one alive instead of recreating them
        // while swiping.
        mViewPager.setOffscreenPageLimit(5);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mViewPager != null) {
            mViewPager.destroyDrawingCache();
        }
    }

    /**
     * Builds one page-indicator dot with 10 px padding on all sides and 6 px left and right
     * margins, and stores the page index as its tag. Its look follows dot_selector as its enabled
     * state changes.
     */
    private ImageView getDotImageView(int id) {
        ImageView img = new ImageView(mContext);
        img.setPadding(10, 10, 10, 10);
        img.setImageResource(R.drawable.dot_selector);
        img.setTag(id);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(6, 0, 6, 0);
        img.setLayoutParams(params);
        return img;
    }

    private void initDots() {
        // Dots appear only for two or more pages. For example, three pages give three dots with
        // dot 0 enabled, while a single page hides the row and leaves mDots as it was.
        if (mFragments != null && mFragments.size() > 1) {
            mLlDots.setVisibility(View.VISIBLE);
            mDots = new ImageView[mFragments.size()];
            // Clearing first keeps repeated calls, such as after a new intent, from stacking extra
            // dots.
            mLlDots.removeAllViews();
            for (int i = 0; i < mFragments.size(); i++) {
                mDots[i] = getDotImageView(i);
                mDots[i].setEnabled(false);
                mLlDots.addView(mDots[i]);
            }
            mCurrentIndex = 0;
            mDots[mCurrentIndex].setEnabled(true);
        } else {
            mLlDots.setVisibility(View.GONE);
        }
    }


    /**
     * Moves the enabled state from the current dot to the selected one. For example, with dot 0
     * current, selecting page 2 enables dot 2, disables dot 0 and sets mCurrentIndex to 2.
     */
    private void setCurDot(int positon) {
        // A single page has no dots, so selections are ignored.
        if (mDots == null) return;
        // Re-selecting the current page returns early; otherwise its dot would be enabled and then
        // disabled again at once.
        if (positon < 0 || positon > mDots.length || mCurrentIndex == positon) {
            return;
        }
        mDots[positon].setEnabled(true);
        mDots[mCurrentIndex].setEnabled(false);
        mCurrentIndex = positon;
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int index) {
            // Only page selection matters here; the scroll callbacks are left empty.
            setCurDot(index);
        }
    }

    @Override
    protected String getCurrentTitleName() {
        return getString(R.string.task_detail);
    }

    @Override
    public void onBackPressed() {
        Intent result = new Intent();
        // Sends back the list the pages were built from, which may have been replaced by a network
        // lookup; TaskHistoryListActivity reads it in onActivityResult.
        result.putExtra(EXT_OBJ_TASK_DATAS, (Serializable) mTaskDetails);
        setResult(Activity.RESULT_OK, result);
        super.onBackPressed();
    }
}
