/*
 * Shows fleet information together with the current user's leader details and ID card images, and
 * lets the fleet name be edited. loadData chains two requests: first the fleet info, stored in
 * mFleetInfo, then the leader info for the current user id. The views are filled only when both
 * requests succeed. A failed fleet response becomes an APIException so its server message appears
 * as a toast, while other errors show a generic network hint. Renaming goes through a bottom input
 * dialog and needs mFleetInfo for the fleet id.
 */
package cmt.bratavik.com.lite.module.verification;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.verification.entity.FleetInfoEntity;
import cmt.bratavik.com.lite.module.verification.entity.LeaderInfoEntity;
import cmt.bratavik.com.lite.module.verification.net.RequestUtils;
import cmt.bratavik.com.lite.network.APIException;
import cmt.chinaway.com.lite.network.RetrofitUtils;
import cmt.bratavik.com.lite.oss.OssImageLoader;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;
import cmt.bratavik.com.lite.ui.dialog.TextInputBottomDialog;
import cmt.bratavik.com.lite.utils.ToastUtil;
import cmt.bratavik.com.lite.utils.UserInfoManager;

import io.reactivex.Observable;

/**
 * 车队长车队信息
 */

public class LeaderFleetInfoActivity extends BaseActivity {

    @BindView(R.id.fleet_name_tv)   TextView mFleetNameTv;
    @BindView(R.id.fleet_no_tv)     TextView mFleetNoTv;
    @BindView(R.id.id_no_tv)        TextView mLeaderIdTv;
    @BindView(R.id.name_tv)         TextView mLeaderNameTv;
    @BindView(R.id.phone_tv)        TextView mPhone;
    @BindView(R.id.id_front_iv)     ImageView mIdFrontIv;
    @BindView(R.id.id_back_iv)      ImageView mIdBackIv;
    
    /**
     * Set in the first step of loadData and read by modifyName; stays null if that step fails.
     */
    private FleetInfoEntity mFleetInfo;
    private LeaderInfoEntity mLeaderInfo;

    public static void startAct(Context context) {
        context.startActivity(new Intent(context, LeaderFleetInfoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leader_fleet);
        loadData();
    }

    @Override
    protected String getCurrentTitleName() {
        return getString(R.string.fleet_info);
    }

    @OnClick(R.id.edit_tv)
    void OnEditClick() {
        showInputDialog();
    }
    
    private void showInputDialog() {
        TextInputBottomDialog dialog = new TextInputBottomDialog(this);
        dialog.setTitleText(R.string.plz_input_fleet_nick_name);
        // Caps the nickname at 10 characters.
        dialog.setMaxLen(10);
        dialog.setInputHint(R.string.less_than_10);
        dialog.setRightTxt(R.string.save);
        // Prefills the current name, or an empty string while the field has no text.
        dialog.setContent(TextUtils.isEmpty(mFleetNameTv.getText()) ? "" : mFleetNameTv.getText().toString());
        dialog.setRightClickListener(v -> {
            String content = dialog.getContent();
            // Rejects input that is empty or only whitespace; for example, "   " trims to "" and
            // shows the toast instead of sending.
            if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
                ToastUtil.show("车队昵称不能为空");
                return;
            }
            // The trimmed text is both sent and displayed afterwards. The dialog is passed along
            // so that modifyName closes it only after the server answers.
            modifyName(content.trim(), dialog);
        });
        dialog.show();
    }

    private void loadData() {
        showLoadingDialog();
        // fleet info first, then the leader's personal info
        RetrofitUtils.call(RequestUtils.getVerificationApi().getFleetInfo(null)
                .flatMap(fleetEntity -> {
                    // A response that reports failure or carries no data stops the chain here, and
                    // the leader request is never sent.
                    if (fleetEntity.isSusscess() && fleetEntity.getData() != null) {
                        mFleetInfo = fleetEntity.getData();
                        // mFleetInfo is stored before the second request starts, so it stays set
                        // even if the leader request then fails.
                        return RequestUtils.getVerificationApi().getLeaderInfo(UserInfoManager.getUserId());
                    }
                    // Wrapping the server's code and message lets the error callback toast that
                    // message instead of the generic hint.
                    return Observable.error(new APIException(fleetEntity.getErrorCode(), fleetEntity.getErrorMsg()));
                }),
                leaderInfo -> {
                    mLeaderInfo = leaderInfo;
                    mFleetNameTv.setText(mFleetInfo.fleetName);
                    mPhone.setText(leaderInfo.phone);
                    // Formats the fleet code through the team_no string resource.
                    mFleetNoTv.setText(getString(R.string.team_no, mFleetInfo.fleetCode));
                    mLeaderIdTv.setText(leaderInfo.idCardNo);
                    mLeaderNameTv.setText(leaderInfo.name);
                    OssImageLoader.loaderImage(mIdFrontIv, leaderInfo.idCardFrontUrl);
                    OssImageLoader.loaderImage(mIdBackIv, leaderInfo.idCardBackUrl);
                    dismissLoading();
                },
                throwable -> {
                    dismissLoading();
                    if (throwable instanceof APIException) {
                        ToastUtil.show(((APIException) throwable).getMsg());
                    } else {
                        showNetworkHint();
                    }
                });
    }

    private void modifyName(String name, Dialog dialog) {
        // Without fleet data there is no id to rename. This shows the network hint and returns
        // without dismissing the dialog.
        if (mFleetInfo == null) {
            showNetworkHint();
            return;
        }
        showLoadingDialog();
        // Uses execute instead of call, so the callback gets a response object whose success flag
        // is checked here.
        RetrofitUtils.execute(RequestUtils.getVerificationApi().modifyFleet(mFleetInfo.fleetId, name),
                BaseResponseEntity -> {
                    dismissLoading();
                    // Closes the dialog whenever the server answers, successful or not; only a
                    // thrown error leaves it open.
                    dialog.dismiss();
                    if (BaseResponseEntity.isSusscess()) {
                        ToastUtil.show(R.string.modify_success);
                        // Updates the label locally instead of reloading, so the next edit
                        // prefills the new name.
                        mFleetNameTv.setText(name);
                    } else {
                        ToastUtil.show(BaseResponseEntity.getErrorMsg());
                    }
                }, throwable -> {
                    dismissLoading();
                    showNetworkHint();
                });
    }
}
