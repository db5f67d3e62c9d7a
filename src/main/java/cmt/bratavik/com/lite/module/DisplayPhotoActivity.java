/*
 * Full-screen pager over photo paths or URLs passed in the intent, opening at a given index with
 * an "n/total" title that may carry a prefix. When deletion is allowed, the right title button
 * removes the current photo and rebuilds the adapter. Back returns the possibly shortened list to
 * the caller with RESULT_OK. getDatas creates one PhotoView per path up front, and the adapter
 * adds and removes those same views as pages.
 */
package cmt.bratavik.com.lite.module;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;
import cmt.bratavik.com.lite.ui.widget.HackyViewPager;
import cmt.bratavik.com.lite.utils.ImageUtils;
import cmt.bratavik.com.lite.utils.Utility;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DisplayPhotoActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * Intent extra keys: the photo list, an optional title prefix, the starting index, and whether
     * deletion is allowed.
     */
    public static final String EXT_PHOTO_LIST = "photo_list";
    public static final String EXT_TITLE_PREFIX = "title_prefix";
    public static final String EXT_CURRENT_INDEX = "current_index";
    public static final String EXT_CAN_DELETE = "can_delete";

    /**
     * Keys of each page map built by getDatas and read by the adapter.
     */
    public static final String KEY_URL = "url";
    public static final String KEY_VIEW = "view";
    private int mCurrentIndex;
    private ArrayList<String> mDatas;
    private HackyViewPager mViewPager;
    private ViewPagerAdapter mAdapter;
    private String mTitlePrefix;

    @Override
    protected String getCurrentTitleName() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_photo);

        mDatas = getIntent().getStringArrayListExtra(EXT_PHOTO_LIST);
        mTitlePrefix = getIntent().getStringExtra(EXT_TITLE_PREFIX);
        mCurrentIndex = getIntent().getIntExtra(EXT_CURRENT_INDEX, 0);
        boolean canDelete = getIntent().getBooleanExtra(EXT_CAN_DELETE, false);
        // The delete label is set only when deletion is allowed, and the button is enabled only
        // then.
        if (canDelete) {
            setTitleRightBtnText(getString(R.string.delete));
        }
        setTitleRightBtnEnable(canDelete);
        initUI();
    }

    private void initUI() {
        mViewPager = findViewById(R.id.image_viewpager);
        mAdapter = new ViewPagerAdapter(getDatas());
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(mCurrentIndex);
        mViewPager.setOnPageChangeListener(this);
        if (TextUtils.isEmpty(mTitlePrefix)) {
            // Example: index 0 of 3 photos gives "1/3"; with prefix "Album" it gives "Album  1/3",
            // with two spaces.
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
        // The result reuses the launching intent with the list after any deletions, so the caller
        // sees which photos remain.
        setResult(RESULT_OK, this.getIntent().putExtra(EXT_PHOTO_LIST, mDatas));
        this.finish();
    }

    @Override
    protected void titleRightBtnOnClick() {
        // The position is read from the pager itself before removing the photo.
        mCurrentIndex = mViewPager.getCurrentItem();
        mDatas.remove(mCurrentIndex);
        // Deleting the only remaining photo closes the screen and returns the empty list.
        if (mDatas.size() == 0) {
            setResult(RESULT_OK, this.getIntent().putExtra(EXT_PHOTO_LIST, mDatas));
            this.finish();
            return;
        }
        // A fresh adapter is built because every page view is recreated and positions shift after
        // removal. Example: 3 photos, delete index 2, size becomes 2, and 2 is not below 2, so
        // page 1 is selected and the title reads "2/2".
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
    }

    /**
     * Builds one map per path holding the path and a new PhotoView; each call creates new views,
     * so a rebuilt adapter never reuses the old ones.
     */
    public List<Map<String, Object>> getDatas() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (String photoPath : mDatas) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put(KEY_URL, photoPath);
            PhotoView pv = new PhotoView(this);
            map.put(KEY_VIEW, pv);
            list.add(map);
        }
        return list;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps mCurrentIndex in step with swipes and refreshes the "n/total" title.
        mCurrentIndex = position;
        if (TextUtils.isEmpty(mTitlePrefix)) {
            setTitleName((position + 1) + "/" + mDatas.size());
        } else {
            setTitleName(mTitlePrefix + "  " + (position + 1) + "/" + mDatas.size());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public class ViewPagerAdapter extends PagerAdapter {

        List<Map<String, Object>> mViewLists;

        public ViewPagerAdapter(List<Map<String, Object>> lists) {
            mViewLists = lists;
        }

        @Override
        public int getCount() {
            return mViewLists.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page key object is the view itself, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            // Removes the stored view for this position from the pager.
            ImageView imageView = (ImageView) mViewLists.get(position).get(KEY_VIEW);
            ((ViewPager) container).removeView(imageView);
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ImageView imageView = (ImageView) mViewLists.get(position).get(KEY_VIEW);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String url = mViewLists.get(position).get(KEY_URL).toString();
            // Network paths load through Glide in the background; anything else is read as a local
            // file and decoded scaled to the screen's width and height.
            if (!TextUtils.isEmpty(url) && Utility.isNetPath(url)) {
                Glide.with(DisplayPhotoActivity.this)
                        .load(url)
                        .into(imageView);
            } else {
                imageView.setImageBitmap(ImageUtils.getBitmapFromFile(url, Utility.getScreenWidth(DisplayPhotoActivity.this), Utility
                        .getScreenHeight(DisplayPhotoActivity.this)));
            }

            ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            ((ViewPager) container).addView(imageView, 0, mParams);

            return mViewLists.get(position).get(KEY_VIEW);
        }
    }

}
