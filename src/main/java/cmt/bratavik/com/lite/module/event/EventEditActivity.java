/*
 * Runs the event report screen: the user picks an event type by index, attaches camera photos,
 * holds a button to record a voice note of up to 60 seconds, types a description and an optional
 * weight, then sends everything as one Event. onCreate restores saved state or seeds the photo
 * list from the intent, then initData rebuilds the static Constants.EVENT_LIST and EVENT_ICON_LIST
 * for the requested category and picks mEvent, initVoiceService wires the recorder callbacks and
 * creates the MediaPlayer, and initView builds the photo grid; initData must run before initView
 * because initView reads mEvent. mFilePaths is shared by the grid, the camera flow and report(),
 * and an empty-string entry in it stands for the add-photo tile. The first location fix fills the
 * address and supplies the coordinates that report() sends.
 */
package cmt.bratavik.com.lite.module.event;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cmt.bratavik.com.lite.CmtApplication;
import cmt.bratavik.com.lite.Constants;
import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.component.GuidViewDialog;
import cmt.bratavik.com.lite.database.Event;
import cmt.bratavik.com.lite.database.UserInfo;
import cmt.chinaway.com.lite.entity.AddressResponseEntity;
import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.bratavik.com.lite.entity.EventItem;
import cmt.bratavik.com.lite.module.DisplayPhotoActivity;
import cmt.bratavik.com.lite.module.event.adapter.EventPhotoAdapter;
import cmt.bratavik.com.lite.module.event.entity.AudioRecordResult;
import cmt.chinaway.com.lite.network.RequestUtils;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;
import cmt.bratavik.com.lite.ui.dialog.CustomAlertDialog;
import cmt.bratavik.com.lite.ui.dialog.TextInputDialog;
import cmt.bratavik.com.lite.utils.AudioRecorderUtils;
import cmt.bratavik.com.lite.utils.DialogUtils;
import cmt.bratavik.com.lite.utils.FileUtils;
import cmt.bratavik.com.lite.utils.GCJ2WGSUtils;
import cmt.bratavik.com.lite.utils.ImageUtils;
import cmt.bratavik.com.lite.utils.LogUtils;
import cmt.bratavik.com.lite.utils.TimeUtils;
import cmt.bratavik.com.lite.utils.ToastUtil;
import cmt.bratavik.com.lite.utils.UserInfoManager;
import cmt.bratavik.com.lite.utils.Utility;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * 事件录入页面
 */
public class EventEditActivity extends BaseActivity implements AMapLocationListener {
    public final static String EXTRA_BOOL_IS_FROM_TASK = "is_from_task";
    /**
     * Task code read in initData; it is sent with the event and, after a successful upload, used
     * as the key in mTaskReportNum.
     */
    public final static String EXTRA_STR_TASK_CODE = "task_code";
    /** 车牌号 */
    public final static String EXTRA_STR_CAR_NUM = "car_num";
    /** 当前要展示的事件类型 0-全部 1-只展示大类事件, 2-只展示装卸货事件*/
    public final static String EXT_EVENT_CATEGORY = "event_category";
    /**
     * Index into Constants.EVENT_LIST after that list has been rebuilt for the chosen category, so
     * the same index selects different events per category; it defaults to 0.
     */
    public final static String EXT_EVENT_INDEX = "event_index";
    /**
     * Path of an already taken photo; it seeds mFilePaths only on a fresh start, not when state is
     * restored.
     */
    public final static String EXT_STR_FILE_PATH = "EXT_STR_FILE_PATH";
    /**
     * The countdown appears once 10 000 ms or less remain of the 60 000 ms limit; at 52 000 ms
     * elapsed, 8 000 remain and "8" is shown.
     */
    public static final long RECORD_NEED_HINT_TIME = 10 * 1000;
    /**
     * Recordings shorter than this many milliseconds are dropped in onStop.
     */
    public static final int MIN_VOICE_LENGTH = 1000;
    private static final boolean DEBUG = false;
    /**
     * Keys used by onSaveInstanceState and read back in onCreate.
     */
    private static final String ARG_CURRENT_PHOTO_FILE = "current_photo_file";
    private static final String ARG_EDIT_STRING = "edit_string";
    private static final String ARG_RECORDED_VOICE_FILE = "record_voice_file";
    private static final String ARG_PHOTO_FILE_LIST = "photo_file_list";
    /**
     * Request code for the camera capture, handled in onActivityResult.
     */
    private static final int CAPTURE_REQUEST_CODE = 1;
    /**
     * Request code for DisplayPhotoActivity, which returns the photo list after deletions.
     */
    private static final int REQUEST_CODE_SPLASH_PHOTO = 2;
    private boolean mIsFirstLayout = true;
    /**
     * Holds the first location fix only; while it is null, report() sends 0.0 for both latitude
     * and longitude.
     */
    private AMapLocation mLocation;
    @BindView(R.id.event_detail_text)
    EditText mTxtEdit;
    @BindView(R.id.event_detail_time)
    TextView mTimestampTv;
    @BindView(R.id.event_detail_address)
    TextView mAddress;
    @BindView(R.id.eventIcon)
    ImageView mEventIcon;
    @BindView(R.id.event_detail_type)
    TextView mEventName;
    @BindView(R.id.event_detail_voice)
    View mAddVoice;
    @BindView(R.id.event_detail_weight_container)
    View mWeightContainer;
    @BindView(R.id.event_detail_weight)
    EditText mWeightEdit;
    @BindView(R.id.delete_voice_msg)
    ImageView mDeleteVoiceMsg;
    @BindView(R.id.play_record_anim)
    ImageView mPlayRecordIv;
    @BindView(R.id.voice_msg_length)
    TextView mVoiceMsgLengthTv;
    @BindView(R.id.photo_rv)
    RecyclerView mPhotoRv;
    @BindView(R.id.record_reminder)
    ImageView mRecordReminder;
    @BindView(R.id.record_reminder_container)
    View mRecorderReminderContainer;
    @BindView(R.id.record_countdown_hint)
    TextView mRecorderCountdownTv;
    @BindView(R.id.voice_msg_container)
    RelativeLayout mVoiceMsgRow;
    /**
     * Photo paths shown in the grid, where an empty string is the add-photo tile; the list object
     * is replaced by the photo viewer result and by checkReportParam, so it must be passed to the
     * adapter again after each replacement.
     */
    private ArrayList<String> mFilePaths = new ArrayList<>();
    /**
     * File the camera writes to; it is saved in instance state so onActivityResult can still find
     * the file if the activity was recreated meanwhile.
     */
    private String mCurrentFilePath;
    /**
     * Saved voice file; null or empty means no voice note, which is what updateVoiceView and
     * report() test.
     */
    private String mRecordedFilePath;
    private EventItem mEvent;
    private String mEditString;
    /**
     * Time captured once when the page opens, in SDF_YMDHMS format; report() converts it to
     * SDF_ALL.
     */
    private String mEventTime;
    private AudioRecorderUtils mAudioRecorderUtils;
    private RxPermissions mRxPermissions;
    private AnimationDrawable mPlayRecordAnim;
    private MediaPlayer mMediaPlayer;
    /**
     * Built by updateVoiceView from mRecordedFilePath and mVoiceLength, and null whenever no
     * recording is kept; playRecord reads its file path.
     */
    private AudioRecordResult mRecordResult;
    /**
     * Last elapsed time in ms reported by the recorder; it isn't put into saved state, so after
     * recreation a restored voice note shows a length of 0.
     */
    private long mVoiceLength;
    private TextInputDialog mTextInputDialog;
    private EventPhotoAdapter mEventPhotoAdapter;
    /**
     * Grid column count, and also the entry count below which updatePhotoView appends the
     * add-photo tile.
     */
    private final int COLUMN_COUNT = 3;
    /**
     * One dialog field shared by the microphone and camera permission prompts, so a second prompt
     * is not stacked on a visible one.
     */
    private CustomAlertDialog mPermissionDialog;
    private int mEventIndex = 0;
    /**
     * 0 selects both event groups, 1 only the first group, and any other value only the second
     * group.
     */
    private int mShowCategory = 0;
    private String mTaskCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_edit);
        // Restoring after recreation; the saved photo list already contains the tile entry, which
        // is why updatePhotoView receives this bundle below.
        if (savedInstanceState != null) {
            mFilePaths = savedInstanceState.getStringArrayList(ARG_PHOTO_FILE_LIST);
            mCurrentFilePath = savedInstanceState.getString(ARG_CURRENT_PHOTO_FILE);
            mRecordedFilePath = savedInstanceState.getString(ARG_RECORDED_VOICE_FILE);
            mEditString = savedInstanceState.getString(ARG_EDIT_STRING);
        } else {
            // On a fresh start, an optional photo path from the caller becomes the first entry.
            String path = getIntent().getStringExtra(EXT_STR_FILE_PATH);
            if (!TextUtils.isEmpty(path))
                mFilePaths.add(path);
        }
        // initData fills mEvent and initVoiceService creates mMediaPlayer; initView and onDestroy
        // depend on both, so these calls must come first.
        initData();
        initVoiceService();
        // Location updates arrive through onLocationChanged until onDestroy unregisters this
        // listener.
        CmtApplication.getInstance().registerLocationListener(this);
        initView();
        // A non-null bundle skips appending the tile, so a restored list does not gain a second
        // empty entry.
        updatePhotoView(savedInstanceState);
        updateTextView();
        updateVoiceView();
        setTitleLeftBtnOnlyTxt(R.string.cancel);
        setTitleRightBtnText(getString(R.string.send));
        setSubTitleName(UserInfoManager.getUser().getOrgName());
    }

    private void initView() {
        // Event types "107" and "108" show the weight field; "107" gets the load hint and "108"
        // the discharge hint.
        if (mEvent.getEventType().equals("107") || mEvent.getEventType().equals("108")) {
            mWeightContainer.setVisibility(View.VISIBLE);
            mWeightEdit.setHint("107".equals(mEvent.getEventType()) ? R.string.input_load_weight : R.string.input_discharge_weight);
        } else {
            mWeightContainer.setVisibility(View.GONE);
        }
        // Limits the description to 100 characters.
        mTxtEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        mEventPhotoAdapter = new EventPhotoAdapter(mFilePaths);
        mPhotoRv.setAdapter(mEventPhotoAdapter);
        mPhotoRv.setLayoutManager(new GridLayoutManager(this, COLUMN_COUNT));
        mEventPhotoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // An empty path is the add-photo tile and opens the camera; any other position
                // opens the viewer, and because the tile is always last, this position also
                // matches the filtered list built in showPhotoDetail.
                if (TextUtils.isEmpty(mFilePaths.get(position)))
                    takePhotoByCheckPermission();
                else
                    showPhotoDetail(position);
            }
        });
        // Consumes every touch while the recording overlay is visible, so taps do not reach the
        // views underneath.
        mRecorderReminderContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        CmtApplication.getInstance().unRegisterLocationListener(this);
        // Playback is stopped and the animation reset before the player is released.
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
            stopPlayRecordAnim();
        }
        mMediaPlayer.release();
        super.onDestroy();
    }

    private void initData() {
        mRxPermissions = new RxPermissions(this);
        // Every touch on the voice button requests RECORD_AUDIO; once it is granted, the captured
        // event's action decides what happens: down starts recording, up stops it, and cancel
        // hides the overlay and discards the recording.
        mAddVoice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, final MotionEvent event) {
                try {
                    mRxPermissions.request(Manifest.permission.RECORD_AUDIO).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            if (granted) {
                                switch (event.getAction()) {
                                    case MotionEvent.ACTION_DOWN:
                                        try {
                                            mAudioRecorderUtils.startRecord();
                                        } catch (Exception e) {
                                            DialogUtils.showHardwareErrorDialog(EventEditActivity.this, R.string.cannot_open_mic, R.string.mic_error);
                                            LogUtils.e(TAG, "got Exception when open mic", e);
                                        }
                                        break;
                                    case MotionEvent.ACTION_CANCEL:
                                        dismissRecordHint();
                                        mAudioRecorderUtils.cancelRecord();
                                        break;

                                    case MotionEvent.ACTION_UP:
                                        mAudioRecorderUtils.stopRecord();
                                        break;

                                }
                            } else {
                                // When permission is denied, a hint dialog is shown unless one is
                                // already visible.
                                if (mPermissionDialog == null || !mPermissionDialog.isShowing()) {
                                    mPermissionDialog = DialogUtils.showPermissionHintDialog(EventEditActivity.this, R.string.need_mic_permission,
                                            R.string.open_mic_permission, false);
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    DialogUtils.showHardwareErrorDialog(EventEditActivity.this, R.string.cannot_open_mic, R.string.mic_error);
                    LogUtils.e(TAG, "got Exception when open mic", e);
                }
                // Returning false leaves the touch unconsumed, so the view's own click handling
                // still runs.
                return false;
            }
        });
        // The play animation is cached from the view background; stopPlayRecordAnim swaps the
        // background and fetches it again.
        mPlayRecordAnim = (AnimationDrawable) mPlayRecordIv.getBackground();
        mEventTime = TimeUtils.getTime(TimeUtils.SDF_YMDHMS, System.currentTimeMillis());
        mTimestampTv.setText(mEventTime);
        mEventIndex = getIntent().getIntExtra(EXT_EVENT_INDEX, 0);
        mShowCategory = getIntent().getIntExtra(EXT_EVENT_CATEGORY, 0);
        // These static lists are cleared and refilled on every open of this page, so their
        // contents always match this page's category.
        Constants.EVENT_LIST.clear();
        Constants.EVENT_ICON_LIST.clear();
        // Category 0 concatenates groups 1 and 2 in that order, so with category 0 an index past
        // the first group selects an event from the second group.
        if (mShowCategory == 0) {
            Constants.EVENT_LIST.addAll(Constants.EVENT_LIST1);
            Constants.EVENT_LIST.addAll(Constants.EVENT_LIST2);
            Constants.EVENT_ICON_LIST.addAll(Constants.EVENT_ICON_LIST1);
            Constants.EVENT_ICON_LIST.addAll(Constants.EVENT_ICON_LIST2);
        } else if (mShowCategory == 1) {
            Constants.EVENT_LIST.addAll(Constants.EVENT_LIST1);
            Constants.EVENT_ICON_LIST.addAll(Constants.EVENT_ICON_LIST1);
        } else {
            Constants.EVENT_LIST.addAll(Constants.EVENT_LIST2);
            Constants.EVENT_ICON_LIST.addAll(Constants.EVENT_ICON_LIST2);
            // Only the loading and unloading category changes the page title.
            setTitleName(getString(R.string.loading_and_unloading));
        }
        // mEventIndex must be inside the rebuilt list, otherwise get throws; for category 2 with
        // index 0, this is the first entry of EVENT_LIST2.
        mEvent = Constants.EVENT_LIST.get(mEventIndex);
        mEventName.setText(mEvent.getName());
        // The icon list runs parallel to the event list, so the same index gives the matching
        // drawable resource id.
        mEventIcon.setImageResource((Integer) Constants.EVENT_ICON_LIST.get(mEventIndex));
        mTaskCode = getIntent().getStringExtra(EXTRA_STR_TASK_CODE);
    }

    private void initVoiceService() {
        mAudioRecorderUtils = new AudioRecorderUtils();
        mAudioRecorderUtils.setOnAudioStatusUpdateListener(new AudioRecorderUtils.OnAudioStatusUpdateListener() {

            @Override
            public void onUpdate(double db, long time) {
                // Maps decibels to drawable levels 0 to 4: 65 dB gives 6 - 4 = 2, 30 dB gives -1
                // which is raised to 0, and 95 dB gives 5 which is capped at 4.
                int level = (int) (db / 10) - 4;
                if (level < 0) {
                    level = 0;
                }
                level = level <= 4 ? level : 4;
                mRecordReminder.getDrawable().setLevel(level);
                // Stores the elapsed time for the minimum length check in onStop and for the
                // displayed length.
                mVoiceLength = time;
                showRecordHint(time);
                // Enforces the 60 second limit; stopRecord then leads to the onStop callback
                // below.
                if (time >= 60 * 1000) {
                    mAudioRecorderUtils.stopRecord();
                }
            }

            @Override
            public void onStop(String filePath) {
                dismissRecordHint();
                // A missing output file shows a save error, and any earlier recording is kept.
                if (!checkFile(filePath)) {
                    DialogUtils.showHardwareErrorDialog(EventEditActivity.this, R.string.record_file_cannot_save, R.string.record_file_error);
                } else {
                    // A recording shorter than MIN_VOICE_LENGTH ms is ignored, so
                    // mRecordedFilePath and mRecordResult keep their previous values.
                    if (!TextUtils.isEmpty(filePath)
                            && mVoiceLength >= MIN_VOICE_LENGTH) {
                        mRecordedFilePath = filePath;
                        updateVoiceView();
                    }
                }

            }
        });
        // Initial player; playRecord replaces it with a new instance before each playback.
        mMediaPlayer = new MediaPlayer();
    }

    private void takePhotoByCheckPermission() {
        mRxPermissions.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    // The trailing tile entry is removed before the camera opens, so the new photo
                    // takes its place; the cancel and success paths in onActivityResult add the
                    // tile back through updatePhotoView.
                    if (TextUtils.isEmpty(mFilePaths.get(mFilePaths.size() - 1)))
                        mFilePaths.remove(mFilePaths.size() - 1);
                    // The returned path is where the camera result is read from in
                    // onActivityResult.
                    mCurrentFilePath = Utility.takePhoto(EventEditActivity.this,
                            CAPTURE_REQUEST_CODE);
                } else {
                    if (mPermissionDialog == null || !mPermissionDialog.isShowing()) {
                        mPermissionDialog = DialogUtils.showPermissionHintDialog(EventEditActivity.this,
                                R.string.permission_camera_desc, R.string.open_camera_permission, false);
                    }
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(ARG_CURRENT_PHOTO_FILE, mCurrentFilePath);
        outState.putString(ARG_EDIT_STRING, mEditString);
        outState.putString(ARG_RECORDED_VOICE_FILE, mRecordedFilePath);
        // The saved list includes the tile entry, which the restore path in onCreate relies on.
        outState.putStringArrayList(ARG_PHOTO_FILE_LIST, mFilePaths);
    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the default exit animation with a fade in and a slide out to the bottom.
        overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_to_bottom);
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {

        switch (requestCode) {
            case CAPTURE_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    // compress the captured picture and save it back to the same file
                    Observable.just(mCurrentFilePath).map(new Function<String, String>() {

                        @Override
                        public String apply(String s) throws Exception {
                            // The photo is decoded scaled to the screen size, passed through
                            // compressImageQuality with 800.0 and written back over the same path,
                            // all on the computation scheduler.
                            Bitmap bitmap = ImageUtils.getBitmapFromFile(mCurrentFilePath, Utility.getScreenWidth(EventEditActivity.this),
                                    Utility.getScreenHeight(EventEditActivity.this));
                            bitmap = ImageUtils.compressImageQuality(bitmap, 800.0);
                            mCurrentFilePath = FileUtils.saveBitmap(bitmap, mCurrentFilePath);
                            return mCurrentFilePath;
                        }
                    }).compose(this.<String> bindToLifecycle()).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe(new Consumer<Disposable>() {
                                @Override
                                public void accept(Disposable disposable) throws Exception {
                                    showLoadingDialog();
                                }
                            }).doOnTerminate(new Action() {
                        @Override
                        public void run() throws Exception {
                            dismissLoading();
                        }
                    }).subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            // Appends the new photo; updatePhotoView then adds the tile if fewer
                            // than three entries remain, so [p1] becomes [p1, p2, ""].
                            mFilePaths.add(s);
                            // update the photo view
                            updatePhotoView();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            DialogUtils.showHardwareErrorDialog(EventEditActivity.this, R.string.take_picture_failure,
                                    R.string.camera_error);
                        }
                    });

                } else if (resultCode == RESULT_CANCELED) {
                    // The camera was cancelled, so the tile removed before launching is added
                    // again.
                    updatePhotoView();
                } else {
                    // resultCode != RESULT_OK, != RESULT_CANCELED
                    if (mFilePaths.size() == 0)
                        finish();
                }
                break;
            case REQUEST_CODE_SPLASH_PHOTO:
                if (resultCode == RESULT_OK) {
                    // The viewer returns the full list after any deletions; it replaces
                    // mFilePaths, and updatePhotoView re-adds the tile when fewer than three paths
                    // remain.
                    mFilePaths = data.getStringArrayListExtra("photo_list");
                    updatePhotoView();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected String getCurrentTitleName() {
        return getString(R.string.event_report);
    }

    @Override
    protected void titleLeftBtnOnClick() {
        onBackPressed();
    }

    @Override
    protected void titleRightBtnOnClick() {
        // If report() throws SQLException, the tile that checkReportParam removed is restored and
        // the loading dialog is closed.
        try {
            report();
        } catch (SQLException e) {
            LogUtils.e(TAG, "catch exception in report", e);
            updatePhotoView();
            showNetworkHint();
            dismissLoading();
        }
    }

    @OnClick(R.id.play_record_anim)
    void playRecord() {
        // Toggles playback: if a clip is playing it stops and the animation resets, otherwise the
        // saved clip is played.
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
                stopPlayRecordAnim();
            } else {
                File file;
                FileInputStream fis = null;
                try {
                    // mRecordResult is set whenever the voice row is visible, and that row holds
                    // this button.
                    file = new File(mRecordResult.getFilePath());
                    fis = new FileInputStream(file);
                    // The old player is stopped, reset and released, and a new one replaces it for
                    // every playback.
                    mMediaPlayer.stop();
                    mMediaPlayer.reset();
                    mMediaPlayer.release();
                    mMediaPlayer = new MediaPlayer();
                    mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            stopPlayRecordAnim();
                        }
                    });
                    // The stream is opened only to pass its file descriptor, and the finally block
                    // closes it once prepare has returned.
                    mMediaPlayer.setDataSource(fis.getFD());
                    mMediaPlayer.prepare();
                    mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer player) {
                            player.start();
                        }
                    });
                    // The animation runs until the completion listener or a second tap calls
                    // stopPlayRecordAnim.
                    mPlayRecordAnim.start();
                } catch (IOException e) {
                    LogUtils.e(TAG, "catch exception in playRecord", e);
                } finally {
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e) {
                            LogUtils.e(TAG, "catch exception in playRecord", e);
                        }
                    }
                }
            }

        }
    }

    @OnClick(R.id.event_detail_voice)
    void onAddVoiceClick() {
    }

    /**
     * Reports whether the recorder's output file exists on disk.
     */
    private boolean checkFile(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            return true;
        }
        return false;
    }

    @OnClick(R.id.delete_voice_msg)
    void onVoiceDeleted() {
        // Only the reference is cleared; updateVoiceView then hides the row and resets the length,
        // and the file stays on disk.
        mRecordedFilePath = null;
        updateVoiceView();
    }

    void showPhotoDetail(int position) {
        Intent intent = new Intent(this, DisplayPhotoActivity.class);
        // Tile entries are filtered out so the viewer receives only real photo paths.
        ArrayList<String> positions = new ArrayList<>();
        for (String item : mFilePaths) {
            if (!TextUtils.isEmpty(item))
                positions.add(item);
        }
        intent.putExtra("photo_list", positions);
        intent.putExtra("current_index", position);
        intent.putExtra("can_delete", true);
        // The result comes back to onActivityResult under REQUEST_CODE_SPLASH_PHOTO.
        startActivityForResult(intent, REQUEST_CODE_SPLASH_PHOTO);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    private void stopPlayRecordAnim() {
        mPlayRecordAnim.stop();
        // A fresh drawable puts the animation back on its first frame, and the cached reference is
        // then updated to it.
        Drawable d = getResources().getDrawable(R.drawable.play_record_animation);
        mPlayRecordIv.setBackgroundDrawable(d);
        mPlayRecordAnim = (AnimationDrawable) mPlayRecordIv.getBackground();
    }

    private void updateVoiceView() {
        // With no recording, the length, label and result are cleared and the row is hidden.
        if (TextUtils.isEmpty(mRecordedFilePath)) {
            mVoiceLength = 0;
            mVoiceMsgLengthTv.setText("");
            mRecordResult = null;
            mVoiceMsgRow.setVisibility(View.GONE);
        } else {
            mRecordResult = new AudioRecordResult();
            mRecordResult.setAudioLength(mVoiceLength);
            mRecordResult.setFilePath(mRecordedFilePath);
            // The length is shown in whole seconds using integer division: 4 500 ms gives "4 ''".
            mVoiceMsgLengthTv.setText(String.format("%s ''", String.valueOf(mRecordResult.getAudioLength() / 1000)));
            mVoiceMsgRow.setVisibility(View.VISIBLE);
        }
    }

    private void updateTextView() {
        mTxtEdit.setText(mEditString);
    }

    private void updatePhotoView() {
        updatePhotoView(null);
    }

    private void updatePhotoView(Bundle savedInstanceState) {
        // The tile is appended only while fewer than three entries exist and state is not being
        // restored.
        if (mFilePaths.size() < COLUMN_COUNT && savedInstanceState == null) {
            mFilePaths.add("");
        }
        // The adapter is given the current list object again, because mFilePaths may have been
        // replaced by a new list.
        mEventPhotoAdapter.setNewData(mFilePaths);
        mEventPhotoAdapter.notifyDataSetChanged();
    }

    private void showRecordHint(long time) {
        mRecordReminder.setVisibility(View.VISIBLE);
        mRecorderReminderContainer.setVisibility(View.VISIBLE);
        mRecorderCountdownTv.setVisibility(View.GONE);
        // The remaining time is counted against the 60 000 ms limit, and the countdown label is
        // shown only during the last ten seconds.
        long remainedTime = 60 * 1000L - time;
        if (remainedTime <= RECORD_NEED_HINT_TIME) {
            mRecorderCountdownTv.setVisibility(View.VISIBLE);
            mRecorderCountdownTv.setText(String.valueOf(remainedTime / 1000));
        }
    }

    private void dismissRecordHint() {
        mRecorderReminderContainer.setVisibility(View.GONE);
    }

    private boolean checkReportParam() {
        // A report needs at least one real photo; a list holding only the tile fails this check.
        if (mFilePaths == null || mFilePaths.isEmpty())
            return false;
        ArrayList<String> newPathList = new ArrayList<>();
        for (int i = 0; i < mFilePaths.size(); i++) {
            String filePath = mFilePaths.get(i);
            if (!TextUtils.isEmpty(filePath))
                newPathList.add(filePath);
        }
        boolean result = false;
        if (!newPathList.isEmpty()) {
            // The list is replaced by the filtered one, so the tile is gone after this, and the
            // failure paths call updatePhotoView to bring it back.
            mFilePaths = newPathList;
            result = true;
        }
        return result;
    }

    private void report() throws SQLException {
        // The loading dialog appears before validation and is dismissed on every exit path,
        // including the early return.
        showLoadingDialog();
        if (!checkReportParam()) {
            dismissLoading();
            ToastUtil.show(R.string.event_param_error);
            return;
        }
        final Event event = new Event();
        // The id is the user id followed by the current milliseconds, joined as a string, or null
        // when no user is stored.
        event.setEventId(generateEventId());
        event.setDesc(mTxtEdit.getText().toString());
        // Without a location fix, latitude and longitude fall back to 0.0.
        event.setLat(mLocation == null ? 0.0 : mLocation.getLatitude());
        event.setLng(mLocation == null ? 0.0 : mLocation.getLongitude());
        // Converts the opening time from the display format to SDF_ALL.
        event.setTime(TimeUtils.changeFormatter(TimeUtils.SDF_YMDHMS,
                TimeUtils.SDF_ALL, mEventTime));
        event.setEventType(mEvent.getEventType());
        event.setImgList(mFilePaths);
        event.setCarNum(getIntent().getStringExtra(EXTRA_STR_CAR_NUM));
        event.setTaskCode(mTaskCode);
        // Weight is read even when its field is hidden, and it is sent only if it is non-empty.
        if (!TextUtils.isEmpty(mWeightEdit.getText())) {
            event.setWeight(mWeightEdit.getText().toString());
        }

        // Voice data is attached only when both a path and a result exist, with the duration given
        // as whole seconds in a string.
        if (!TextUtils.isEmpty(mRecordedFilePath) && mRecordResult != null) {
            event.setVoicePath(mRecordedFilePath);
            event.setVoiceDuration(String.valueOf(mRecordResult.getAudioLength() / 1000));
        }
        // Uploads the event using the shared ORM helper; the callbacks below decide what the user
        // sees.
        RequestUtils.uploadEvent(event, mOrmDBHelper, new RequestUtils.RequestResultHandler<BaseResponseEntity>() {
            @Override
            public void onSuccess(BaseResponseEntity response) {
                // A non-zero subCode shows the server's subMsg if there is one; success requires
                // both code and subCode to be 0, and success marks the task in mTaskReportNum with
                // 1.
                if (response.getSubCode() != 0) {
                    if (!TextUtils.isEmpty(response.getSubMsg())) {
                        Utility.showToast(EventEditActivity.this, response.getSubMsg());
                    }
                } else {
                    if (response.getCode() == 0 && response.getSubCode() == 0) {
                        Utility.showToast(EventEditActivity.this, R.string.event_report_success);
                        CmtApplication.getInstance().mTaskReportNum.put(mTaskCode, 1);
                    }
                }
                dismissLoading();
                getIntent().getBooleanExtra(EXTRA_BOOL_IS_FROM_TASK, false);
                // The guide dialog is shown after any server response, and the page finishes once
                // it is dismissed.
                new GuidViewDialog(EventEditActivity.this).dealGuidViewDialog(new GuidViewDialog.DealOnDismissListener() {
                    @Override public void dealDismiss() {
                        finish();
                    }
                }, R.string.event_task_first_tips);

            }

            @Override
            public void onFailure(Throwable e) {
                // On a network failure the user stays on the page, and the tile removed by
                // checkReportParam is restored so more photos can be added.
                updatePhotoView();
                showNetworkHint();
                dismissLoading();
            }
        });
    }

    private String generateEventId() {
        UserInfo user = UserInfoManager.getUser();
        return user == null ? null : user.getUserId() + System.currentTimeMillis();
    }

    @Override
    public void onLocationChanged(AMapLocation apsLocation) {
        // 替换掉定位点经纬度，然后使用新的纬度
        apsLocation = GCJ2WGSUtils.replaceLocationLatLng(apsLocation);
        // Only the first non-null fix is used; later updates are ignored once mLocation is set.
        if (mLocation == null) {
            if (apsLocation != null) {
                mLocation = apsLocation;
                try {
                    // Reverse-geocodes the fix into a readable address, falling back to the
                    // unknown-address text when the result is empty or the call fails.
                    RequestUtils.getAddress(mLocation.getLatitude(), mLocation.getLongitude(), mOrmDBHelper,
                            new RequestUtils.RequestResultHandler<AddressResponseEntity>() {
                                @Override
                                public void onSuccess(AddressResponseEntity addressResponseEntity) {
                                    if (addressResponseEntity != null && !TextUtils.isEmpty(addressResponseEntity.getFormatAddress())) {
                                        mAddress.setText(addressResponseEntity.getFormatAddress());
                                    } else {
                                        mAddress.setText(R.string.unknown_address);
                                    }

                                }

                                @Override
                                public void onFailure(Throwable e) {
                                    mAddress.setText(R.string.unknown_address);
                                }
                            });
                } catch (SQLException e) {
                    // If the lookup throws SQLException, it is logged and the address text stays
                    // unchanged.
                    LogUtils.e(TAG, "catch exception in getAddress", e);
                }

            } else {
                // A null fix shows the unknown-address text and leaves mLocation null, so the next
                // update can still fill it.
                mAddress.setText(R.string.unknown_address);
            }
        }
    }

    private void setEventIcon(int icon) {
    }
}
