/*
 * Shows a list of photo paths or URLs in a swipeable pager and lets the user delete or replace the
 * current photo, then hands the edited list back to the caller. A caller starts it through
 * startForResult, which packs the list and the flags into the intent, and onCreate reads them
 * back. initUI builds an adapter whose pages each pair a URL with a new PhotoView. Every deletion
 * or replacement edits mDatas, rebuilds the whole adapter from it, then corrects the pager
 * position and the "n/total" title. On back, when the list becomes empty, or after a single-check
 * replacement, setupResult puts the current list and the changed flag into the result.
 */
package cmt.bratavik.com.lite.module;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.oss.OssImageLoader;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;
import cmt.bratavik.com.lite.ui.fragment.PhotoSelectDialogFragment;
import cmt.bratavik.com.lite.ui.widget.HackyViewPager;
import cmt.bratavik.com.lite.utils.ImageUtils;
import cmt.bratavik.com.lite.utils.ToastUtil;

import com.github.chrisbanes.photoview.PhotoView;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DisplayPhotoActivityNew extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * Extra keys shared by startForResult, onCreate and setupResult; the caller reads
     * EXT_PHOTO_LIST and EXT_PHOTO_CHANGED back from the result intent.
     */
    public static final String EXT_PHOTO_LIST = "photo_list";
    public static final String EXT_TITLE_PREFIX = "title_prefix";
    public static final String EXT_CURRENT_INDEX = "current_index";
    public static final String EXT_CAN_EDIT = "can_edit";
    public static final String EXT_PHOTO_CHANGED = "EXT_PHOTO_CHANGED";
    public static final String EXT_CAN_DELETE = "can_delete";
    public static final String EXT_BOOL_SINGLE_CHECK = "single_check";
    public static final String EXT_INT_KEEP_COUNT = "keep_count";
    /**
     * Map keys that getDatas writes and the adapter reads for each page entry.
     */
    public static final String KEY_URL = "url";

    public static final String KEY_VIEW = "view";

    /**
     * Working list of photo paths in page order; after any edit here, mAdapter must be rebuilt,
     * because each adapter holds its own list made by getDatas.
     */
    private ArrayList<String> mDatas;
    private String mTitlePrefix;
    private HackyViewPager mViewPager;
    private ViewPagerAdapter mAdapter;
    private View mDeleteBtn;
    private View mRetakeBtn;
    /**
     * Index of the page the delete and retake actions act on, kept in step by onPageSelected.
     */
    private int mCurrentIndex;
    /**
     * Size at which deletePic refuses to delete; -1 never equals a list size, so it means no
     * limit.
     */
    private int mKeepCount = -1;
    /**
     * When true, a replacement made in chooseImg closes the screen at once with the result.
     */
    private boolean mIsSingleCheck;

    public static void startForResult(Activity activity, int requestCode, ArrayList<String> photoList,
                                      String titlePrefix, int currentIndex, boolean canEdit, boolean canDelete, int keepCount, boolean isSingleCheck) {
        Intent intent = new Intent(activity, DisplayPhotoActivityNew.class);
        intent.putExtra(EXT_PHOTO_LIST, photoList);
        intent.putExtra(EXT_TITLE_PREFIX, titlePrefix);
        intent.putExtra(EXT_CURRENT_INDEX, currentIndex);
        intent.putExtra(EXT_CAN_EDIT, canEdit);
        intent.putExtra(EXT_CAN_DELETE, canDelete);
        intent.putExtra(EXT_INT_KEEP_COUNT, keepCount);
        intent.putExtra(EXT_BOOL_SINGLE_CHECK, isSingleCheck);

        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_photo2);

        // The list extra is required, since initUI and getDatas size and iterate it without a null
        // check.
        mDatas = getIntent().getStringArrayListExtra(EXT_PHOTO_LIST);
        mTitlePrefix = getIntent().getStringExtra(EXT_TITLE_PREFIX);
        mCurrentIndex = getIntent().getIntExtra(EXT_CURRENT_INDEX, 0);
        // Both flags default to true, so an intent without them shows both buttons.
        boolean canEdit = getIntent().getBooleanExtra(EXT_CAN_EDIT, true);
        boolean canDelete = getIntent().getBooleanExtra(EXT_CAN_DELETE, true);
        mKeepCount = getIntent().getIntExtra(EXT_INT_KEEP_COUNT, -1);
        mIsSingleCheck = getIntent().getBooleanExtra(EXT_BOOL_SINGLE_CHECK, false);

        // initUI has to run first because it looks up the two buttons used below.
        initUI();
        if (canEdit) {
            mDeleteBtn.setVisibility(View.VISIBLE);
            mRetakeBtn.setVisibility(View.VISIBLE);
        } else {
            mDeleteBtn.setVisibility(View.GONE);
            mRetakeBtn.setVisibility(View.GONE);
        }
        // This runs after the canEdit block, so canDelete decides the delete button: canEdit false
        // with canDelete true shows delete and hides retake.
        if (canDelete) {
            mDeleteBtn.setVisibility(View.VISIBLE);
        } else {
            mDeleteBtn.setVisibility(View.GONE);
        }


    }

    private void initUI() {
        mViewPager = findViewById(R.id.image_viewpager);
        mAdapter = new ViewPagerAdapter(getDatas());
        mViewPager.setAdapter(mAdapter);
        // The page is set before the listener is attached, and the title below is built from
        // mCurrentIndex directly.
        mViewPager.setCurrentItem(mCurrentIndex);
        mViewPager.setOnPageChangeListener(this);
        mDeleteBtn = findViewById(R.id.deleteBtn);
        mRetakeBtn = findViewById(R.id.retakeBtn);

        // Title format is "index/total", with the prefix and two spaces in front when present;
        // index 0 of 3 with prefix "A" gives "A  1/3".
        if (TextUtils.isEmpty(mTitlePrefix)) {
            setTitleName((mCurrentIndex + 1) + "/" + mDatas.size());
        } else {
            setTitleName(mTitlePrefix + "  " + (mCurrentIndex + 1) + "/" + mDatas.size());
        }
    }

    @Override
    protected void titleLeftBtnOnClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The result is set before finish, so the caller always gets RESULT_OK with the list, even
        // when nothing was edited.
        setupResult();
        finish();
    }

    public void onDeleteClick(View view) {
        deletePic();
    }

    public void onRetakeClick(View view) {
        chooseImg();
    }

    @Override
    protected void titleRightBtnOnClick() {
        // Removes the visible page the same way deletePic does, but without the keep-count check,
        // the toast or setting changed.
        mCurrentIndex = mViewPager.getCurrentItem();
        mDatas.remove(mCurrentIndex);
        if (mDatas.size() == 0) {
            setupResult();
            finish();
            return;
        }
        // A fresh adapter replaces the old one instead of notifying it, because the old adapter's
        // map list still holds the removed entry.
        mAdapter = new ViewPagerAdapter(getDatas());
        mViewPager.setAdapter(mAdapter);
        // Removing the last page leaves the index equal to the new size, so it steps back:
        // removing index 2 of 3 leaves 2 photos and selects index 1.
        if (mCurrentIndex < mDatas.size()) {
            mViewPager.setCurrentItem(mCurrentIndex);
        } else {
            mViewPager.setCurrentItem(mDatas.size() - 1);
        }
        mCurrentIndex = mViewPager.getCurrentItem();
        if (TextUtils.isEmpty(mTitlePrefix)) {
            setTitleName((mCurrentIndex + 1) + "/" + mDatas.size());
        } else {
            setTitleName(mTitlePrefix + "  " + (mCurrentIndex + 1) + "/" + mDatas.size());
        }
    }

    /**
     * Set by deletePic and by a replacement in chooseImg, then reported as EXT_PHOTO_CHANGED.
     */
    boolean changed = false;

    private void deletePic() {
        // Blocks only on an exact match: with mKeepCount 2 and three photos, one delete succeeds
        // and the next shows the toast and returns.
        if (mKeepCount == mDatas.size()) {
            ToastUtil.show("请至少保留" + mKeepCount + "张照片");
            return;
        }
        changed = true;
        // Reads the pager again so the removal hits the page actually on screen.
        mCurrentIndex = mViewPager.getCurrentItem();
        mDatas.remove(mCurrentIndex);
        if (mDatas.size() == 0) {
            setupResult();
            finish();
            return;
        }
        mAdapter = new ViewPagerAdapter(getDatas());
        mViewPager.setAdapter(mAdapter);
        if (mCurrentIndex < mDatas.size()) {
            mViewPager.setCurrentItem(mCurrentIndex);
        } else {
            mViewPager.setCurrentItem(mDatas.size() - 1);
        }
        mCurrentIndex = mViewPager.getCurrentItem();
        if (TextUtils.isEmpty(mTitlePrefix)) {
            setTitleName((mCurrentIndex + 1) + "/" + mDatas.size());
        } else {
            setTitleName(mTitlePrefix + "  " + (mCurrentIndex + 1) + "/" + mDatas.size());
        }
        ToastUtil.show("删除成功");
    }

    /**
     * Builds one map per path, each with a new PhotoView that the adapter adds and removes as that
     * page's view, so every rebuild creates fresh views for all pages.
     */
    public List<Map<String, Object>> getDatas() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String pic : mDatas) {
            Map<String, Object> map = new HashMap<>();
            map.put(KEY_URL, pic);
            map.put(KEY_VIEW, new PhotoView(this));
            list.add(map);
        }
        return list;
    }

    @Override
    protected String getCurrentTitleName() {
        // Returns null; the visible title is set through setTitleName with the page counter
        // instead.
        return null;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps mCurrentIndex on the visible page so chooseImg replaces the right photo.
        mCurrentIndex = position;
        if (TextUtils.isEmpty(mTitlePrefix)) {
            setTitleName((mCurrentIndex + 1) + "/" + mDatas.size());
        } else {
            setTitleName(mTitlePrefix + "  " + (mCurrentIndex + 1) + "/" + mDatas.size());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Each page object is the PhotoView itself, which is why isViewFromObject compares by
     * identity.
     */
    public class ViewPagerAdapter extends PagerAdapter {

        List<Map<String, Object>> mViewLists;

        public ViewPagerAdapter(List<Map<String, Object>> views) {
            mViewLists = views;
        }

        @Override
        public int getCount() {
            return mViewLists.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            // Finds the view by position in its own list instead of using the object passed in.
            PhotoView view = (PhotoView) mViewLists.get(position).get(KEY_VIEW);
            ((ViewPager) container).removeView(view);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView view = (PhotoView) mViewLists.get(position).get(KEY_VIEW);
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String url =  mViewLists.get(position).get(KEY_URL).toString();
            // local paths are loaded from disk, everything else through OSS
            if(url.contains("/storage") || url.contains("/data/user/0")) {
                // Matching is by substring, so any string containing either fragment takes this
                // branch; the path is wrapped with the file scheme for the image loader.
                ImageUtils.loaderImage(view, ImageDownloader.Scheme.FILE.wrap(url), R.mipmap.ic_camera);
            } else {
                OssImageLoader.loadImageWithGlide(DisplayPhotoActivityNew.this, view, url);
            }

            container.addView(view);
            return view;
        }
    }

    void chooseImg() {
        // Opens the picker for one photo; a null or empty selection returns early and leaves the
        // dialog open.
        PhotoSelectDialogFragment fragment = new PhotoSelectDialogFragment();
        fragment.setSelectionCount(1);
        fragment.setPhotoSelectListener((urls) -> {
            if (urls == null || urls.size() == 0) {
                return;
            }
            fragment.dismiss();
            // Replaces the path at the current index, then rebuilds and jumps back to that page
            // without animation.
            if (mCurrentIndex != -1) {
                mDatas.set(mCurrentIndex, urls.get(0));
                changed = true;
            }

            mAdapter = new ViewPagerAdapter(getDatas());
            mViewPager.setAdapter(mAdapter);
            mViewPager.setCurrentItem(mCurrentIndex, false);

            // In single-check mode one replacement ends the screen, returning the list with
            // changed set.
            if (mIsSingleCheck) {
                setupResult();
                finish();
            }

        });
        fragment.show(getSupportFragmentManager(), "PhotoSelect");
    }

    void setupResult() {
        // Reuses the launching intent as the result, so the original extras come back too, with
        // the list overwritten by the edited one.
        Intent intent = getIntent().putExtra(EXT_PHOTO_LIST, mDatas).putExtra(EXT_PHOTO_CHANGED, changed);
        setResult(RESULT_OK, intent);
    }
}
