/*
 * Shows a full-screen dialog with the driver's name, phone number and a QR code built from
 * encrypted contract and user data. onCreateDialog inflates two layouts: the visible dialog and a
 * detached share view that mirrors the name, the phone number and two tip lines. onStart sizes the
 * window, encrypts the arguments and asks QRCodeUtil for a 192×192 bitmap, which the callback puts
 * into both image views. The share and album buttons hand the detached share view to QRCodeUtil,
 * so what they export holds whatever image the callback has set by then.
 */
package cmt.bratavik.com.lite.module.main.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.main.argument.MeQrFragmentArgs;
import cmt.bratavik.com.lite.utils.QRCodeUtil;
import cmt.bratavik.com.lite.utils.QrCryptoUtils;
import cmt.bratavik.com.lite.utils.ToastUtil;
import cmt.bratavik.com.lite.utils.UserInfoManager;

import com.bratavik.android.fragment.BaseDialogFragment;
import com.bratavik.android.utils.LambdaUtils;

import io.reactivex.functions.Consumer;

import java.util.concurrent.CopyOnWriteArrayList;

public class MeQrFragment extends BaseDialogFragment implements View.OnClickListener {

    private CopyOnWriteArrayList<Uri> mGenerateUris = new CopyOnWriteArrayList();
    private View mCaptureContent;
    private View mView;
    private View mShareView;
    private ImageView mQrImage;
    private ImageView shareIvQRCode;
    private String mDriverName;
    private String mDriverPhone;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        // Inflated with a null parent; addContentView below supplies the MATCH_PARENT layout
        // params.
        mView = layoutInflater.inflate(R.layout.fragment_me_qr, null);
        //分享控件
         mShareView = LayoutInflater.from(activity).inflate(
                R.layout.layout_save_qr_code, null);
         // The share view is never added to the dialog; it is only filled in here and passed to
         // QRCodeUtil on click.
         shareIvQRCode = mShareView.findViewById(R.id.qrIvCode);

        mView.findViewById(R.id.me_qr_shared).setOnClickListener(this);
        mView.findViewById(R.id.me_qr_album).setOnClickListener(this);
        // Tapping the container closes the dialog, and the state-loss variant avoids an exception
        // if the activity state is already saved.
        mView.findViewById(R.id.qr_code_container).setOnClickListener((v) -> dismissAllowingStateLoss());
        mCaptureContent = mView.findViewById(R.id.caputre_content);
        mQrImage = mView.findViewById(R.id.qr_code_img);

        // Arguments must hold a MeQrFragmentArgs under "extra.data", or this line throws.
        MeQrFragmentArgs args = getArguments().getParcelable("extra.data");
        // Without driverInfo the name and phone fields stay null and the texts keep their layout
        // defaults.
        if (args.driverInfo != null) {
            mDriverName = args.driverInfo.driverName;
            mDriverPhone = args.driverInfo.driverPhone;
            ((TextView) mView.findViewById(R.id.qr_code_name)).setText(mDriverName);
            ((TextView) mView.findViewById(R.id.qr_code_phone)).setText(mDriverPhone);

            ((TextView) mShareView.findViewById(R.id.qrTvName)).setText(mDriverName);
            ((TextView) mShareView.findViewById(R.id.qrTvPhone)).setText(mDriverPhone);
            ((TextView) mShareView.findViewById(R.id.qrTvTip1)).setText("支持车队长扫描该二维码，添加您进车队");
            ((TextView) mShareView.findViewById(R.id.qrTvTip2)).setText("使用司小宝扫一扫");
        }
        Dialog dialog = new Dialog(activity, R.style.base_no_title_dialog_style);
        dialog.addContentView(mView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // Runs on every start, stretching the window to full screen and pinning it to the top.
            LambdaUtils.execSafe(getDialog(), (dialog) -> LambdaUtils.execSafe(dialog.getWindow(), (window) -> {
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT);
                window.setGravity(Gravity.TOP);
            }));

            // contractInfo and driverInfo are used here without null checks, so a missing one
            // throws and ends in the failure toast below.
            MeQrFragmentArgs args = getArguments().getParcelable("extra.data");
            String encryptContent = QrCryptoUtils.encryptMini(args.contractInfo.driverCard,
                    args.contractInfo.driverName, UserInfoManager.getUserId(), args.driverInfo.driverPhone, "DRIVER");
            // The same bitmap goes to both views, so the shared or saved image matches the one on
            // screen.
            QRCodeUtil.getQRCodeBitmap(192, 192, encryptContent, new Consumer<Bitmap>() {
                @Override
                public void accept(Bitmap bitmap) throws Exception {
                    if (bitmap != null) {
                        mQrImage.setImageBitmap(bitmap);
                        shareIvQRCode.setImageBitmap(bitmap);
                    } else {
                        // A null bitmap gives the same message as a thrown exception.
                        ToastUtil.show("二维码图片获取失败！");
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show("二维码图片获取失败！");
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onClick(View v) {
        // Only the share and album ids are handled; any other id does nothing.
        switch (v.getId()) {
            case R.id.me_qr_shared:
                QRCodeUtil.shareQRCode(requireActivity(),mShareView);
                break;
            case R.id.me_qr_album:
                QRCodeUtil.saveQRCodeToAlbum(mShareView);
                break;
        }
    }
}
