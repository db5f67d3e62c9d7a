/*
 * Shows a non-cancelable dialog with the version name and notes of an available update, starts a
 * download when the upgrade button is pressed, and follows the download through broadcasts. The
 * constructor runs init, which restores a saved total size, stores the update's MD5 in
 * preferences, fills the labels and registers mDownloadReceiver. The receiver maps each status
 * code it receives to setMaxProgress or updateProgress, and records it in mStatusType. On
 * dismissal the receiver is unregistered, and the total size is saved or cleared depending on that
 * last status.
 */
package cmt.bratavik.com.lite.module.upgrade.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import cmt.bratavik.com.lite.CmtApplication;
import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.upgrade.entity.CheckUpdateEntity;
import cmt.bratavik.com.lite.module.upgrade.entity.DescEntity;
import cmt.bratavik.com.lite.service.DownloadService;
import cmt.bratavik.com.lite.utils.DownloadApkBroadcastManager;
import cmt.bratavik.com.lite.utils.JsonUtils;
import cmt.bratavik.com.lite.utils.LogUtils;
import cmt.bratavik.com.lite.utils.PrefUtils;

import java.io.IOException;

/**
 * 系统升级对话框
 */
public class AppUpgradeDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = "AppUpgradeDialog";

    /**
     * 初始状态，没有数据
     */
    public static final int FLAG_NOT_START = -100;
    /**
     * 下载完成
     */
    public static final int FLAG_FINISH = -1;
    /**
     * 下载错误
     */
    public static final int FLAG_ERROR = -2;
    /**
     * 下载开始
     */
    public static final int FLAG_START = -3;
    /**
     * 当前的下载状态
     */
    private int mStatusType;
    /**
     * 升级按钮
     */
    private Button mUpgradeBtn;
    /**
     * 进度条模块的外容器
     */
    private View mDownloadContainer;
    /**
     * 进度条
     */
    private ProgressBar mDownloadProgress;
    /**
     * 进度百分比显示数字
     */
    private TextView mDownloadInfo;
    /**
     * 最大进度
     */
    private int mMaxProgress;
    /**
     * 当前进度
     */
    private int mProgress = FLAG_NOT_START;
    /**
     * 上下文
     */
    private Activity mContext;
    /**
     * 响应实体
     */
    private CheckUpdateEntity mEntity;
    /**
     * 按钮所在的行
     */
    private View mUpdateBtnRow;
    /**
     * 显示版本号
     */
    private TextView mVersionName;
    /**
     * 显示升级描述
     */
    private TextView mUpgradeDesc;
    /**
     * 下载地址
     */
    private String mDownloadUrl;

    public AppUpgradeDialog(Activity context, CheckUpdateEntity entity) {
        // The Activity is kept as mContext because it is needed later for preferences, string
        // lookups, starting the service and finishing it once the download completes.
        super(context, R.style.alert_dialog);
        mEntity = entity;
        mContext = context;
        init();
    }

    private void init() {
        setContentView(R.layout.app_update_dialog);
        setCancelable(false);

        mUpgradeDesc = findViewById(R.id.upgrade_desc);
        mDownloadContainer = findViewById(R.id.download_progress_container);
        mDownloadProgress = findViewById(R.id.download_progress);
        mDownloadInfo = findViewById(R.id.download_progress_text);
        mUpgradeBtn = findViewById(R.id.upgrade);
        mVersionName = findViewById(R.id.version_name);

        // The total size saved by onDismiss is restored here, so a reopened dialog computes
        // percentages before a new size broadcast arrives; 0 means nothing was saved, and the bar
        // keeps its default maximum.
        mMaxProgress = PrefUtils.getIntPreferences(mContext, PrefUtils.SNAME, "download_size", 0);
        if (mMaxProgress != 0) {
            mDownloadProgress.setMax(mMaxProgress);
        }
        mDownloadUrl = mEntity.getDownloadUrl();
        // The MD5 is written under the key defined by FileDownloader in the "cmt_prefs" file,
        // before any download can start.
        PrefUtils.setStringPreferences(mContext, "cmt_prefs", cmt.bratavik.com.lite.utils.downapp.FileDownloader.PREFS_KEY_APP_MD5, mEntity.getMd5());

        // The desc field holds a JSON string of its own, parsed into DescEntity; if parsing throws
        // IOException the error is logged and both labels keep their layout text.
        try {
            DescEntity descEntity = JsonUtils.parse(mEntity.getDesc(), DescEntity.class);
            mVersionName.setText(descEntity.getVersionName());
            // Carriage returns in the notes become newlines, so "a\rb" shows as two lines.
            mUpgradeDesc.setText(descEntity.getDesc().replace("\r", "\n"));
        } catch (IOException e) {
            LogUtils.e(TAG, "got IOException when parse DescEntity", e);
        }

        mUpdateBtnRow = findViewById(R.id.update_btn_row);
        mUpgradeBtn.setOnClickListener(this);
        // The receiver is registered here and unregistered only in the dismiss listener, so every
        // dialog must be dismissed to release it.
        DownloadApkBroadcastManager.registDownloadReceiver(mContext, mDownloadReceiver);
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                DownloadApkBroadcastManager.unRegistDownloadReceiver(mContext, mDownloadReceiver);
                // 4 为下载完成状态，未完成时保留文件大小
                if (mStatusType != 4) {
                    PrefUtils.setIntPreferences(mContext, PrefUtils.SNAME, "download_size", mMaxProgress);
                } else {
                    PrefUtils.setIntPreferences(mContext, PrefUtils.SNAME, "download_size", 0);
                }
            }
        });
    }

    /**
     * Back dismisses the dialog and then asks the application to exit its activities.
     */
    @Override
    public void onBackPressed() {
        dismiss();
        CmtApplication.sApplication.exitActivity();
    }

    /**
     * 对话框的按钮点击Listener
     */
    public static interface OnBtnClickListener {
        public void onClick(int which);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.upgrade:
                // The service receives the download URL under "url" and the value 1 under
                // "start_download".
                Intent intent = new Intent(mContext, DownloadService.class);
                intent.putExtra("url", mDownloadUrl);
                intent.putExtra("start_download", 1);
                mContext.startService(intent);
                break;
        }
    }

    /**
     * The cancel button gets no handler inside this class, so the caller must supply one here.
     */
    public void setOnExitClickedListener(View.OnClickListener listener) {
        findViewById(R.id.cancel).setOnClickListener(listener);
    }

    /**
     * 接收下载广播
     */
    private BroadcastReceiver mDownloadReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing status defaults to -1 and reaches the default branch; a missing size
            // defaults to 0.
            int type = intent.getIntExtra("status", -1);
            int progress = intent.getIntExtra("size", 0);
            // The status is stored before the switch so that onDismiss sees the last code,
            // including 4 when the download completed.
            mStatusType = type;
            switch (type) {
                // For status 2 the size extra holds the total file size and becomes the bar's
                // maximum.
                case 2: // 文件大小
                    setMaxProgress(progress);
                    break;
                case 4: // 下载完成
                    updateProgress(FLAG_FINISH, null);
                    // Completion first updates the bar and finishes the host activity in
                    // updateProgress, then dismisses, which clears the saved size.
                    dismiss();
                    break;
                // Codes 5, 7, 8, 10, 11 and 12 all show the error state; only the message differs,
                // and 8 and 12 share the same text.
                case 11:
                    updateProgress(FLAG_ERROR, mContext.getString(R.string.update_down_file_bad));
                    break;
                case 10:
                    updateProgress(FLAG_ERROR, mContext.getString(R.string.update_down_sdCard_bad));
                    break;
                case 8:
                    updateProgress(FLAG_ERROR, mContext.getString(R.string.update_down_file_not_exit));
                    break;
                case 5:
                    updateProgress(FLAG_ERROR, mContext.getString(R.string.update_down_error_content));
                    break;
                case 12:
                    updateProgress(FLAG_ERROR, mContext.getString(R.string.update_down_file_not_exit));
                    break;
                case 7:
                    updateProgress(FLAG_ERROR, mContext.getString(R.string.update_down_bad_sdCard_content));
                    break;
                // For status 6 the size extra holds the downloaded amount; it falls into default,
                // which only breaks.
                case 6: // 下载进度
                    updateProgress(progress, null);
                default:
                    break;
            }
        }
    };

    /**
     * 更新进度条和下载比例
     */
    public void updateProgress(int progress, String text) {
        // Non-negative values are download amounts; negative values are the FLAG_ constants, and
        // any other negative value changes no view.
        if (progress >= 0) {// 正在下载，更新进度条
            mUpdateBtnRow.setVisibility(View.GONE);
            mDownloadContainer.setVisibility(View.VISIBLE);
            mDownloadProgress.setProgress(progress);
            // The percentage is cut, not rounded, to one decimal: 1234 of 5000 gives 0.2468 × 1000
            // = 246.8, cast to 246, then divided by 10 to give 24.6.
            double percent = (int) (((double) progress) / mMaxProgress * 100 * 10) / (double) 10;
            mDownloadInfo.setText(mContext.getString(R.string.download_percent,percent) + "%");
        } else if (progress == FLAG_FINISH) {// 下载完成,更新进度条
            mUpdateBtnRow.setVisibility(View.GONE);
            mDownloadContainer.setVisibility(View.VISIBLE);
            mDownloadProgress.setProgress(mMaxProgress);
            mDownloadInfo.setText(R.string.download_finish);
            mContext.finish();
        } else if (progress == FLAG_ERROR || progress == FLAG_START) {// 下载出错或开始
            mUpdateBtnRow.setVisibility(View.GONE);
            mDownloadContainer.setVisibility(View.VISIBLE);
            // The error and start states reset the bar to 0 and show the given text instead of a
            // percentage.
            mDownloadProgress.setProgress(0);
            mDownloadInfo.setText(text);
        }
        // Every call records its value, flags included, so mProgress holds either the last amount
        // or the last state.
        mProgress = progress;
    }

    /**
     * 设置最大进度
     */
    public void setMaxProgress(int progress) {
        // The bar's maximum and the percentage divisor stay in step, because both take this one
        // value.
        this.mMaxProgress = progress;
        this.mDownloadProgress.setMax(progress);
    }
}
