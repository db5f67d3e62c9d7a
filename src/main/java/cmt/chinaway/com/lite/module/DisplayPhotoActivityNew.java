/*
 * A full-screen pager for browsing a list of photo paths or URLs, where the caller can let the
 * user delete or replace photos. The caller starts it through startForResult, and onCreate reads
 * the extras into fields before initUI builds the pager. Deletion and replacement both edit mDatas
 * in place, then rebuild the adapter from getDatas and reposition the pager. Each way out returns
 * the edited list under EXT_PHOTO_LIST with RESULT_OK: back, deleting the last photo, or replacing
 * a photo in single-check mode.
 */
package cmt.chinaway.com.lite.module;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cmt.chinaway.com.lite.R;
import cmt.bratavik.com.lite.oss.ImageLoadHelper;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;
import cmt.chinaway.com.lite.ui.fragment.PhotoSelectDialogFragment;
import cmt.bratavik.com.lite.ui.widget.HackyViewPager;
import cmt.chinaway.com.lite.util.BitmapUtils;
import cmt.bratavik.com.lite.util.ToastUtils2;

import com.github.chrisbanes.photoview.PhotoView;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DisplayPhotoActivityNew extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Intent extra keys read by onCreate; KEY_URL and KEY_VIEW are instead the map keys getDatas
     * fills for each page.
     */
    public static final String EXT_PHOTO_LIST = "photo_list";
    public static final String EXT_TITLE_PREFIX = "title_prefix";
    public static final String EXT_CURRENT_INDEX = "current_index";
    public static final String EXT_CAN_EDIT = "can_edit";
    public static final String EXT_CAN_DELETE = "can_delete";
    public static final String EXT_INT_KEEP_COUNT = "keep_count";
    public static final String EXT_BOOL_SINGLE_CHECK = "single_check";
    public static final String KEY_URL = "url";
    public static final String KEY_VIEW = "view";


    private HackyViewPager mViewPager;
    /**
     * Zero-based index of the page on screen, kept in step with the pager by onPageSelected and
     * the delete paths; chooseImg uses it to pick which entry to overwrite.
     */
    private int mCurrentIndex;
    private PhotoPagerAdapter mAdapter;
    private String mTitlePrefix;
    /**
     * Photo paths or URLs from the intent; deleting and replacing edit this list directly, and it
     * is what the result carries back.
     */
    private ArrayList<String> mDatas;
    private int mKeepCount = -1; // -1代表 无限制
    private boolean mIsSingleCheck;
    private View mDeleteBtn;
    private View mRetakeBtn;

    /**
     * Packs every option into extras under the EXT_ keys so onCreate can read them back; the
     * result arrives in the caller's onActivityResult under the given request code.
     */
    public static void startForResult(Activity activity, int code, ArrayList<String> photos, String titlePrefix,
                                      int index, boolean edit, boolean delete, int keepCount, boolean isSingleCheck) {
        Intent intent = new Intent(activity, DisplayPhotoActivityNew.class);
        intent.putExtra(EXT_PHOTO_LIST, photos);
        intent.putExtra(EXT_TITLE_PREFIX, titlePrefix);
        intent.putExtra(EXT_CURRENT_INDEX, index);
        intent.putExtra(EXT_CAN_EDIT, edit);
        intent.putExtra(EXT_CAN_DELETE, delete);
        intent.putExtra(EXT_INT_KEEP_COUNT, keepCount);
        intent.putExtra(EXT_BOOL_SINGLE_CHECK, isSingleCheck);

        activity.startActivityForResult(intent, code);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.display_photo_activity_new);

        mDatas = getIntent().getStringArrayListExtra(EXT_PHOTO_LIST);
        mTitlePrefix = getIntent().getStringExtra(EXT_TITLE_PREFIX);
        mCurrentIndex = getIntent().getIntExtra(EXT_CURRENT_INDEX, 0);

        boolean canEdit = getIntent().getBooleanExtra(EXT_CAN_EDIT, true);
        boolean canDelete = getIntent().getBooleanExtra(EXT_CAN_DELETE, true);
        mKeepCount = getIntent().getIntExtra(EXT_INT_KEEP_COUNT, -1);
        mIsSingleCheck= getIntent().getBooleanExtra(EXT_BOOL_SINGLE_CHECK, false);
        // initUI reads mDatas, mTitlePrefix and mCurrentIndex and looks up both buttons, so it
        // must run after the extras are read and before the visibility calls below.
        initUI();

        if (canEdit) {
            mDeleteBtn.setVisibility(View.VISIBLE);
            mRetakeBtn.setVisibility(View.VISIBLE);
        } else {
            mDeleteBtn.setVisibility(View.GONE);
            mRetakeBtn.setVisibility(View.GONE);
        }

        // This runs after the canEdit branch, so the delete button follows canDelete alone: edit
        // false with delete true hides retake but shows delete.
        if (canDelete) {
            mDeleteBtn.setVisibility(View.VISIBLE);
        } else {
            mDeleteBtn.setVisibility(View.GONE);
        }
    }

    public void onDeleteClick(View view) {
        deletePic();
    }

    /**
     * Removes the photo under the pager and rebuilds the pages; removing the last photo returns
     * the empty list and closes the screen.
     */
    private void deletePic() {
        // Only an exact match blocks deletion, e.g. keep count 2 with 2 photos shows the toast;
        // with -1 the size never matches, so nothing is blocked.
        if (mKeepCount == mDatas.size()) {
            ToastUtils2.show("请至少保留" + mKeepCount + "张照片");
            return;
        }

        // Read the pager rather than trusting the field, so the photo removed is the one actually
        // shown.
        mCurrentIndex = mViewPager.getCurrentItem();
        mDatas.remove(mCurrentIndex);
        if (mDatas.size() == 0) {
            setResult(RESULT_OK, getIntent().putExtra(EXT_PHOTO_LIST, mDatas));
            finish();
        } else {
            // A new adapter with new PhotoViews is needed because the old one holds one view per
            // photo by position, and the positions shifted after the removal.
            mAdapter = new PhotoPagerAdapter(getDatas());
            mViewPager.setAdapter(mAdapter);
            // Clamp to the new last page: with 3 photos, deleting index 2 leaves 2, so 2 is not
            // below 2 and the pager moves to index 1, and the title becomes "2/2".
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
            ToastUtils2.show("删除成功");
        }
    }

    private void initUI() {
        mViewPager = (HackyViewPager) findViewById(R.id.view_pager);
        mAdapter = new PhotoPagerAdapter(getDatas());
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(mCurrentIndex);
        mViewPager.setOnPageChangeListener(this);

        mDeleteBtn = findViewById(R.id.delete_btn);
        mRetakeBtn = findViewById(R.id.retake_btn);

        if (TextUtils.isEmpty(mTitlePrefix)) {
            setTitleName((mCurrentIndex + 1) + "/" + mDatas.size());
        } else {
            setTitleName(mTitlePrefix + "  " + (mCurrentIndex + 1) + "/" + mDatas.size());
        }

    }

    @Override
    protected String getCurrentTitleName() {
        return null;
    }

    @Override
    protected void titleLeftBtnOnClick() {
        onBackPressed();
    }

    /**
     * Handles both system back and the title's left button, returning the list in whatever state
     * the edits left it.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK, getIntent().putExtra(EXT_PHOTO_LIST, mDatas));
        finish();
    }

    /**
     * Same removal and repositioning as deletePic but without the keep-count check and the success
     * toast.
     */
    @Override
    protected void titleRightBtnOnClick() {
        mCurrentIndex = mViewPager.getCurrentItem();
        mDatas.remove(mCurrentIndex);
        if (mDatas.size() == 0) {
            setResult(RESULT_OK, getIntent().putExtra(EXT_PHOTO_LIST, mDatas));
            finish();
        } else {
            mAdapter = new PhotoPagerAdapter(getDatas());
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
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * The title shows a 1-based position, so page 0 of 4 reads "1/4", with the prefix and two
     * spaces in front when one was given.
     */
    @Override
    public void onPageSelected(int position) {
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
     * Builds one map per entry in mDatas, pairing the string with a newly made PhotoView; calling
     * it again makes fresh views, which is how the adapter rebuilds get clean pages.
     */
    public List<Map<String, Object>> getDatas() {
        List<Map<String, Object>> data = new ArrayList<>();
        for (String url : mDatas) {
            Map<String, Object> item = new HashMap<>();
            item.put(KEY_URL, url);
            item.put(KEY_VIEW, new PhotoView(DisplayPhotoActivityNew.this));
            data.add(item);
        }
        return data;
    }

    /**
     * Pages come straight from the maps built by getDatas, and the PhotoView stored for a position
     * is the page object the pager tracks.
     */
    public class PhotoPagerAdapter extends PagerAdapter {

        List<Map<String, Object>> items;

        public PhotoPagerAdapter(List<Map<String, Object>> urls) {
            items = urls;
        }

        /**
         * Removes the same PhotoView that instantiateItem added for this position.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            PhotoView view = (PhotoView) items.get(position).get(KEY_VIEW);
            ((ViewPager) container).removeView(view);
        }

        @Override
        public int getCount() {
            return items.size() < 0 ? 0 : items.size();
        }

        /**
         * Adds the stored view for the position to the pager and starts loading its image, so the
         * view shows a placeholder or nothing until the load finishes.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView view = (PhotoView) items.get(position).get(KEY_VIEW);
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String url = items.get(position).get(KEY_URL).toString();
            // local files are shown through a file:// uri, anything else is loaded remotely
            if (url.contains("/storage")) {
                BitmapUtils.displayImage(view, ImageDownloader.Scheme.FILE.wrap(url), R.drawable.photo_placeholder);
            } else {

                ImageLoadHelper.loadImage(DisplayPhotoActivityNew.this, view, url);
            }

            container.addView(view);
            return view;
        }

        /**
         * Identity check works because instantiateItem returns the view itself as the page key.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Opens a picker limited to one photo and overwrites the current entry with the chosen path;
     * an empty or null pick leaves the dialog open and changes nothing.
     */
    void chooseImg() {
        PhotoSelectDialogFragment dialogFragment = new PhotoSelectDialogFragment();
        dialogFragment.setMaxSelectNum(1);
        dialogFragment.setResultCallback(paths -> {
            if (paths == null || paths.size() == 0) {
                return;
            }
            dialogFragment.dismiss();

            if (mCurrentIndex != -1) {
                mDatas.set(mCurrentIndex, paths.get(0));
            }

            // Rebuild so the replaced page loads the new image, then jump back to the same index
            // without animation.
            mAdapter = new PhotoPagerAdapter(getDatas());
            mViewPager.setAdapter(mAdapter);
            mViewPager.setCurrentItem(mCurrentIndex, false);

            // In single-check mode a single replacement is the whole task, so the edited list is
            // returned at once.
            if (mIsSingleCheck) {
                setResult(RESULT_OK, getIntent().putExtra(EXT_PHOTO_LIST, mDatas));
                finish();
            }

        });
        dialogFragment.show(getSupportFragmentManager(), "PhotoSelect");
    }

    public void onRetakeClick(View view) {

        chooseImg();
    }
}
