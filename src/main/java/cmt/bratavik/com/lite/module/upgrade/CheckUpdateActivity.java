/*
 * Runs the version update screen: it asks the server whether an upgrade is needed, shows the new
 * version name and notes, and starts DownloadService when the user taps update. The service
 * reports back through broadcasts carrying a status code and a size, which mDownloadReceiver turns
 * into setMaxProgress and updateProgress calls. If the user backs out mid-download, onBackPressed
 * stores the total size under download_size, so the next onCreate skips the check, restores the
 * saved update message and restarts the download. The receiver is registered in onCreate and
 * unregistered once, by onBackPressed or onDestroy, with mReceiverRegistered guarding against a
 * second unregister.
 */
package cmt.bratavik.com.lite.module.upgrade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.upgrade.entity.CheckUpdateEntity;
import cmt.bratavik.com.lite.module.upgrade.entity.CheckUpdateResponseEntity;
import cmt.bratavik.com.lite.module.upgrade.entity.DescEntity;
import cmt.chinaway.com.lite.network.UpdateFactory;
import cmt.bratavik.com.lite.service.DownloadService;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;
import cmt.bratavik.com.lite.ui.view.LoadingView;
import cmt.bratavik.com.lite.utils.DownloadApkBroadcastManager;
import cmt.bratavik.com.lite.utils.JsonUtils;
import cmt.bratavik.com.lite.utils.LogUtils;
import cmt.bratavik.com.lite.utils.NetWorkDetectionUtils;
import cmt.bratavik.com.lite.utils.PrefUtils;

import io.reactivex.functions.Consumer;

import java.io.IOException;

public class CheckUpdateActivity extends BaseActivity {

    @BindView(R.id.hint_text) TextView mHintText;
    @BindView(R.id.version_name) TextView mVersionName;
    @BindView(R.id.whats_new) TextView mWhatsNew;
    @BindView(R.id.update_msg_layout) View mUpdateMsgLayout;
    @BindView(R.id.download_progress_container) View mDownloadContainer;
    @BindView(R.id.download_progress) ProgressBar mDownloadProgress;
    @BindView(R.id.download_progress_text) TextView mDownloadInfo;
    @BindView(R.id.update) View mUpdateBtn;
    @BindView(R.id.loading_view) LoadingView mLoadingView;
    @BindView(R.id.network_hint_view) View mNetworkHintView;
    @BindView(R.id.network_hint_text) TextView mNetworkHintText;

    /**
     * Negative progress values act as flags for updateProgress; zero or more is a progress amount
     * measured against mMaxProgress.
     */
    public static final int FLAG_ERROR = -2;
    public static final int FLAG_START = -3;
    public static final int FLAG_FINISH = -1;
    public static final int FLAG_NOT_START = -100;
    /**
     * Last value passed to updateProgress; it stays FLAG_NOT_START until the first progress,
     * finish or error broadcast.
     */
    private int mProgress = FLAG_NOT_START;
    /**
     * Total size from a status 2 broadcast, or the saved download_size on resume; 0 means no
     * download size is known yet. Used as the divisor for the shown percentage.
     */
    private int mMaxProgress;
    /**
     * Last status code received; onBackPressed reads it to decide whether to clear or keep the
     * saved size.
     */
    private int mStatusType;

    /**
     * Set by setDownloadMsg from the server entity and sent to DownloadService as the url extra,
     * so it must be set before startDownload runs.
     */
    private String mDownloadUrl;

    /**
     * True between registration in onCreate and the first unregister.
     */
    private boolean mReceiverRegistered;

    @Override
    protected String getCurrentTitleName() {
        return getString(R.string.version_update);
    }

    @Override
    protected void titleLeftBtnOnClick() {
        onBackPressed();
    }

    @Override
    protected void titleRightBtnOnClick() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_update);

        // Registered on create; it is unregistered in onBackPressed or onDestroy.
        DownloadApkBroadcastManager.registDownloadReceiver(this, mDownloadReceiver);
        mReceiverRegistered = true;

        mLoadingView.setHintText(R.string.update_checking);

        // A nonzero value skips the network check and restores the saved update message and
        // download instead. If parsing fails, the error is logged and the screen falls back to a
        // network check.
        mMaxProgress = PrefUtils.getIntPreferences(this, PrefUtils.SNAME, "download_size", 0);
        if (mMaxProgress != 0) {
            //正在下载的过程中直接显示进度
            mDownloadProgress.setMax(mMaxProgress);
            try {
                String updateInfo = PrefUtils.getUpdateMsg(this);
                CheckUpdateEntity entity = JsonUtils.parse(updateInfo, CheckUpdateEntity.class);
                setDownloadMsg(entity);
                // The restored URL is sent to the service again; its broadcasts then drive the
                // progress views.
                startDownload();
            } catch (IOException | RuntimeException e) {
                LogUtils.e(TAG, "got IOException when parse CheckUpdateEntity", e);
                // Reset so that a back press before any new size arrives saves 0 rather than the
                // stale size.
                mMaxProgress = 0;
                checkUpdate();
            }
        } else {
            checkUpdate();
        }
    }

    /**
     * Disabled so further taps do nothing; the button is hidden once any progress, finish or error
     * arrives.
     */
    @OnClick(R.id.update) void onUpdateClick() {
        mUpdateBtn.setEnabled(false);
        startDownload();
    }

    private void startDownload() {
        // Extras are url and start_download=1; with no prior setDownloadMsg the url extra is null.
        Intent intent = new Intent(this, DownloadService.class);
        intent.putExtra("url", mDownloadUrl);
        intent.putExtra("start_download", 1);
        startService(intent);
    }

    private void checkUpdate() {
        mHintText.setText(R.string.update_checking);

        // The first consumer handles a server response, the second any error thrown while fetching
        // it.
        UpdateFactory.checkUpdate(this, new Consumer<CheckUpdateResponseEntity>() {
            @Override
            public void accept(CheckUpdateResponseEntity responseEntity) throws Exception {
                mLoadingView.setVisibility(View.GONE);

                // With a nonzero code, the loading view is hidden and the network failure hint is
                // shown.
                if (responseEntity.getCode() == 0) {
                    CheckUpdateEntity entity = responseEntity.getData();
                    // Only an entity with needUpgrade 1 is saved as JSON, which is what onCreate
                    // reads back when resuming.
                    if (entity.getNeedUpgrade() == 1) {
                        String updateInfo = JsonUtils.toString(entity);
                        PrefUtils.saveUpdateMsg(CheckUpdateActivity.this, updateInfo);
                        mUpdateMsgLayout.setVisibility(View.VISIBLE);
                        setDownloadMsg(entity);
                    } else {
                        mHintText.setText(R.string.dont_need_update);
                    }
                } else {
                    mNetworkHintView.setVisibility(View.VISIBLE);
                    mNetworkHintText.setText(R.string.network_failed_hint);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // The hint text depends on whether the device has any network connection:
                // connected means the request itself failed.
                mNetworkHintView.setVisibility(View.VISIBLE);
                if (NetWorkDetectionUtils.isNetworkConnected(CheckUpdateActivity.this)) {
                    mNetworkHintText.setText(R.string.network_failed_hint);
                } else {
                    mNetworkHintText.setText(R.string.no_net_toast_hint);
                }
            }
        });
    }

    /**
     * The entity's desc field is itself a JSON string parsed into DescEntity; carriage returns
     * become newlines, so "Fixes\rFaster" shows on two lines. Also sets mDownloadUrl and stores
     * the MD5 under FileDownloader's key in cmt_prefs; a parse failure throws before any of these
     * are set.
     */
    private void setDownloadMsg(CheckUpdateEntity entity) throws IOException {
        DescEntity desc = JsonUtils.parse(entity.getDesc(), DescEntity.class);
        mWhatsNew.setText(desc.getDesc().replace("\r", "\n"));
        mVersionName.setText(desc.getVersionName());
        mDownloadUrl = entity.getDownloadUrl();
        PrefUtils.setStringPreferences(this, "cmt_prefs", cmt.bratavik.com.lite.utils.downapp.FileDownloader.PREFS_KEY_APP_MD5, entity.getMd5());
    }

    /**
     * Status codes: 2 carries the total size, 6 the current progress, 4 completion, and 5, 7, 8,
     * 10, 11 and 12 errors, each with its own message. Every code, including unmatched ones, is
     * stored in mStatusType first.
     */
    private BroadcastReceiver mDownloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive after the activity is destroyed are dropped so no released
            // view is touched.
            if (isDestroyed()) {
                return;
            }
            // A missing status reads as -1, which matches no case.
            int status = intent.getIntExtra("status", -1);
            int size = intent.getIntExtra("size", 0);
            mStatusType = status;
            switch (status) {
                case 4://下载完成
                    updateProgress(FLAG_FINISH, null);
                    break;
                case 5:
                    updateProgress(FLAG_ERROR, getString(R.string.update_down_error_content));
                    break;
                case 2:
                    setMaxProgress(size);
                    break;
                case 6:
                    updateProgress(size, null);
                    break;
                case 8://更新文件不存在
                    updateProgress(FLAG_ERROR, getString(R.string.update_down_file_not_exit));
                    break;
                case 11:
                    updateProgress(FLAG_ERROR, getString(R.string.update_down_file_bad));
                    break;
                case 12:
                    updateProgress(FLAG_ERROR, getString(R.string.update_down_file_not_exit));
                    break;
                case 10:
                    updateProgress(FLAG_ERROR, getString(R.string.update_down_sdCard_bad));
                    break;
                case 7:
                    updateProgress(FLAG_ERROR, getString(R.string.update_down_bad_sdCard_content));
                    break;
            }
        }
    };

    /**
     * Progress of zero or more shows the bar and percent; FLAG_FINISH and FLAG_ERROR or FLAG_START
     * each set their own views. Any other negative value changes no view but is still stored in
     * mProgress.
     */
    public void updateProgress(int progress, String info) {
        if (progress >= 0) {
            mUpdateMsgLayout.setVisibility(View.VISIBLE);
            mUpdateBtn.setVisibility(View.GONE);
            mLoadingView.setVisibility(View.GONE);

            mDownloadContainer.setVisibility(View.VISIBLE);
            mDownloadProgress.setProgress(progress);
            // The percent is truncated to one decimal: progress 1234 of 5000 gives temp 246.8, the
            // int cast gives 246, and p is 24.6.
            double temp = (progress / (double) mMaxProgress) * 100 * 10;
            double p = (int) temp / 10.0;
            mDownloadInfo.setText(getString(R.string.download_percent, p) + "%");
        } else if (progress == FLAG_FINISH) {
            mUpdateBtn.setVisibility(View.GONE);
            mDownloadContainer.setVisibility(View.VISIBLE);
            mDownloadProgress.setProgress(mMaxProgress);
            mDownloadInfo.setText(R.string.download_finish);
            // The screen closes itself on completion.
            finish();
        } else if (progress == FLAG_ERROR || progress == FLAG_START) {
            mUpdateBtn.setVisibility(View.GONE);
            mDownloadContainer.setVisibility(View.VISIBLE);
            mDownloadProgress.setProgress(0);
            // info is null for FLAG_START calls from this class's receiver, which only passes
            // FLAG_START through no case.
            mDownloadInfo.setText(info);
        }
        this.mProgress = progress;
    }

    /**
     * Must arrive before progress broadcasts for the percent to use the right total.
     */
    public void setMaxProgress(int maxProgress) {
        mMaxProgress = maxProgress;
        mDownloadProgress.setMax(maxProgress);
    }

    @Override
    public void onBackPressed() {
        DownloadApkBroadcastManager.unRegistDownloadReceiver(this, mDownloadReceiver);
        mReceiverRegistered = false;
        //退出时，更新进度。如果下载完成或者出错则退出。
        if ((mStatusType == 4)
                || (mStatusType == 5)) {//下载完成，出错保存下载进度为0
            PrefUtils.setIntPreferences(this, PrefUtils.SNAME, "download_size", 0);
        } else {
            //未下载完成，保存下载进度
            PrefUtils.setIntPreferences(this, PrefUtils.SNAME, "download_size", mMaxProgress);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Skips the unregister if onBackPressed has already done it.
        if (mReceiverRegistered) {
            DownloadApkBroadcastManager.unRegistDownloadReceiver(this, mDownloadReceiver);
            mReceiverRegistered = false;
        }
        super.onDestroy();
    }
}
