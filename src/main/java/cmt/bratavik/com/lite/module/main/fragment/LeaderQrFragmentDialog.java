/*
 * Shows a fleet leader's collection QR code in a full-screen dialog that cannot be cancelled, and
 * lets the user pick an owner, share the code or save it. onCreateDialog must run first: it
 * registers with EventBus, inflates the visible view and a detached share layout, fills both from
 * the LeaderQrArgs in the arguments, and asks LeaderQrHelper to check the owner. A
 * RefreshSelectOwner event writes the chosen company and collect code into the labels and mArgs,
 * then redraws the QR code. onStart and the event both render into the visible and share images
 * through setupQrCode.
 */
package cmt.bratavik.com.lite.module.main.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.envmanager.EnvUtil;
import cmt.bratavik.com.lite.module.main.argument.LeaderQrArgs;
import cmt.bratavik.com.lite.module.main.event.RefreshSelectOwner;
import cmt.bratavik.com.lite.utils.QRCodeUtil;
import cmt.bratavik.com.lite.utils.ToastUtil;
import cmt.bratavik.com.lite.utils.UrlUtils;

import com.bratavik.android.fragment.BaseDialogFragment;
import com.bratavik.android.utils.ComponentUtils;
import com.bratavik.android.utils.LambdaUtils;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LeaderQrFragmentDialog extends BaseDialogFragment implements View.OnClickListener {

    private View mView;
    private ImageView mQrImage;
    private LeaderQrArgs mArgs;
    /**
     * Never added to the dialog; it mirrors the name, phone, company and QR image and is the view
     * handed to share and save.
     */
    private View mShareView;
    private ImageView shareIvQRCode;
    /**
     * Last owner received from the event bus; while it is null, the selector labels pass a null
     * orgcode.
     */
    RefreshSelectOwner mRefreshSelectOwner = null;
    TextView tv_team_select_left;
    TextView tv_team_select_mid;
    TextView tv_team_select_right;
    TextView tv_share_team_select_mid;


    /**
     * Callers use newInstance, so the args always travel in the arguments bundle.
     */
    public LeaderQrFragmentDialog() {
    }

    /**
     * The args go under "extra.data", the key onCreateDialog reads back.
     */
    public static LeaderQrFragmentDialog newInstance(LeaderQrArgs args) {
        LeaderQrFragmentDialog dialogFragment = new LeaderQrFragmentDialog();
        Bundle arguments = ComponentUtils.getSafeArguments(dialogFragment);
        arguments.putParcelable("extra.data", args);
        return dialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy; the subscriber below uses the views and mArgs
        // that the rest of this method sets up.
        EventBus.getDefault().register(this);
        Activity activity = getActivity();
        mView = activity.getLayoutInflater().inflate(R.layout.fragment_leader_qr, null);



        mShareView = LayoutInflater.from(activity).inflate(R.layout.layout_save_qr_code, null);
        shareIvQRCode = mShareView.findViewById(R.id.qrIvCode);
        tv_share_team_select_mid = mShareView.findViewById(R.id.tv_team_select_mid);

        mView.findViewById(R.id.ll_team_select_owner).setVisibility(View.VISIBLE);
        // Setting an empty listener makes this view clickable, so it handles its own taps.
        mView.findViewById(R.id.caputre_content).setOnClickListener(v -> {
            //Do nothing
        });
        tv_team_select_left = mView.findViewById(R.id.tv_team_select_left);
        tv_team_select_mid = mView.findViewById(R.id.tv_team_select_mid);
        tv_team_select_right = mView.findViewById(R.id.tv_team_select_right);
        // Shared by the mid and right labels; it passes the selected owner's orgcode, or null
        // before any owner event.
        View.OnClickListener listener = v -> {
            String orgcode = mRefreshSelectOwner!=null?mRefreshSelectOwner.getOrgcode():null;
            LeaderQrHelper.INSTANCE.checkHaveOwner((AppCompatActivity)requireActivity(), orgcode);
        };
        tv_team_select_mid.setOnClickListener(listener);
        tv_team_select_right.setOnClickListener(listener);
        mView.findViewById(R.id.me_qr_shared).setOnClickListener(this);
        mView.findViewById(R.id.me_qr_album).setOnClickListener(this);

        // Back and outside taps are turned off below, so this tap is the dialog's own way to
        // close.
        mView.findViewById(R.id.qr_code_container).setOnClickListener(v -> {
            dismissAllowingStateLoss();
        });
        mQrImage = mView.findViewById(R.id.qr_code_img);

        mArgs = getArguments().getParcelable("extra.data");
        // Name and phone are written to both layouts, so the shared or saved image matches what is
        // on screen.
        if (null != mArgs) {
            TextView name = mView.findViewById(R.id.fleet_name_tv);
            name.setText(mArgs.leaderInfo.name + "的车队");

            TextView phone = mView.findViewById(R.id.leaderTvPhone);
            phone.setText(mArgs.leaderInfo.phone);

            name = mShareView.findViewById(R.id.qrTvName);
            name.setText(mArgs.leaderInfo.name + "的车队");

            phone = mShareView.findViewById(R.id.qrTvPhone);
            phone.setText(mArgs.leaderInfo.phone);

            TextView tvTip1 = mShareView.findViewById(R.id.qrTvTip1);
            tvTip1.setText("支持司机扫描该二维码，添加您为收款人");

            TextView tvTip2 = mShareView.findViewById(R.id.qrTvTip2);
            tvTip2.setText("使用微信或司小宝扫一扫");
        }
        // The first check at creation passes no orgcode, unlike the label listener.
        LeaderQrHelper.INSTANCE.checkHaveOwner((AppCompatActivity)requireActivity(), null);
        Dialog dialog = new Dialog(activity, R.style.base_no_title_dialog_style);
        dialog.addContentView(mView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        dialog.setCanceledOnTouchOutside(false);
        // Cancelling is turned off on both the fragment and the dialog itself.
        setCancelable(false);
        dialog.setCancelable(false);

        return dialog;
    }

    /**
     * Delivered on the main thread because it changes views; it collapses the selector to the
     * middle label showing the company, and repeats the company on the share layout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshOwnerEvent(RefreshSelectOwner selectOwner) {
        mRefreshSelectOwner = selectOwner;
        tv_team_select_left.setVisibility(View.GONE);
        tv_team_select_right.setVisibility(View.GONE);
        tv_team_select_mid.setVisibility(View.VISIBLE);
        tv_team_select_mid.setText(selectOwner.getCompany());


        tv_share_team_select_mid.setVisibility(View.VISIBLE);
        tv_share_team_select_mid.setText(selectOwner.getCompany());
        // Replaces the code that setupQrCode reads, so the redrawn QR code points to this owner's
        // collection.
        mArgs.collectionCode = selectOwner.getCollectCode();
        setupQrCode();
    }

    @Override
    public void onStart() {
        super.onStart();
        LambdaUtils.execSafe(getDialog(), dialog ->
                LambdaUtils.execSafe(dialog.getWindow(), window -> {
                    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                    window.setGravity(Gravity.TOP);
                })
        );
        // The code is rebuilt on every start, so it always reflects the current
        // mArgs.collectionCode.
        setupQrCode();
    }

    /**
     * With a collect code such as A1, the path ends in collectCode=A1; it is URL-encoded as the
     * toWebView value after the configured H5 base plus "mini", and rendered as a 192 by 192
     * bitmap. While the code is null, nothing is drawn.
     */
    private void setupQrCode() {
        if (mArgs.collectionCode != null) {
            String scheme = "/app/ntocc-driver-app/collection/preview?type=2&collectCode=" + mArgs.collectionCode;

            QRCodeUtil.getQRCodeBitmap(192, 192,
                    EnvUtil.getConfig().H5_URL + "mini?toWebView=" + UrlUtils.encode(scheme)
                    , new Consumer<Bitmap>() {
                        @Override
                        public void accept(Bitmap qrBitmap) throws Exception {
                            // One bitmap fills both images; on null, a toast is shown and both
                            // images keep what they had.
                            if (qrBitmap != null) {
                                mQrImage.setImageBitmap(qrBitmap);
                                shareIvQRCode.setImageBitmap(qrBitmap);
                            } else {
                                ToastUtil.show("二维码图片获取失败！");
                            }
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Share and save both use the detached share layout, not the dialog view.
        switch (v.getId()) {
            case R.id.me_qr_shared: {
                QRCodeUtil.shareQRCode(requireActivity(), mShareView);
                break;
            }
            case R.id.me_qr_album: {
                QRCodeUtil.saveQRCodeToAlbum(mShareView);
                break;
            }
            default:
                break;
        }
    }
}
