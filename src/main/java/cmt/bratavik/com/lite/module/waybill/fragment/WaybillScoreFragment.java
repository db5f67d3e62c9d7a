/*
 * Shows a dialog where the user rates a waybill's shipper on five rating bars, sees each value and
 * their average with a matching face icon, and submits them with a comment. newInstance stores the
 * Waybill in the arguments, and onCreateDialog reads it back, binds the layout and connects every
 * bar to updateScoreDisplay. Submitting reads the scores from the per-bar text views that
 * updateScoreDisplay fills, not from the bars. It then sends them with the waybill's id, invoice
 * flag and comment. On success it posts a WaybillScoreEvent and dismisses; on failure it shows a
 * toast.
 */
package cmt.bratavik.com.lite.module.waybill.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.waybill.entity.Waybill;
import cmt.bratavik.com.lite.module.waybill.event.WaybillScoreEvent;
import cmt.bratavik.com.lite.network.APIException;
import cmt.chinaway.com.lite.network.RequestUtils;
import cmt.chinaway.com.lite.network.RxRequestHelper;
import cmt.bratavik.com.lite.ui.activity.AbstractBaseActivity;
import cmt.bratavik.com.lite.util.ToastUtils2;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description 任务评分对话框
 */
public class WaybillScoreFragment extends AppCompatDialogFragment {

    /**
     * The same key is used by newInstance to store the waybill and by onCreateDialog to read it.
     */
    private static String waybillArgKey = "waybill";

    @BindView(R.id.image_smile) ImageView mSmileImg;
    @BindView(R.id.rb_shipperCommunicateScore) RatingBar rb_shipperCommunicateScore;
    @BindView(R.id.rb_shipperPayScore) RatingBar rb_shipperPayScore;
    @BindView(R.id.rb_shipperRealScore) RatingBar rb_shipperRealScore;
    @BindView(R.id.rb_shipperToScore) RatingBar rb_shipperToScore;
    @BindView(R.id.rb_shipperStartScore) RatingBar rb_shipperStartScore;

    @BindView(R.id.tv_shipperCommunicateScore) TextView tv_shipperCommunicateScore;
    @BindView(R.id.tv_shipperPayScore) TextView tv_shipperPayScore;
    @BindView(R.id.tv_shipperRealScore) TextView tv_shipperRealScore;
    @BindView(R.id.tv_shipperToScore) TextView tv_shipperToScore;
    @BindView(R.id.tv_shipperStartScore) TextView tv_shipperStartScore;
    @BindView( R.id.tv_total_score) TextView tv_total_score;

    @BindView(R.id.company_name) TextView mCompanyNameText;
    @BindView(R.id.comment) EditText mCommentEdit;


    private Waybill waybill;
    /**
     * Set in onCreateDialog; the request callbacks use it to hide the loading indicator.
     */
    private AbstractBaseActivity activity;

    public static WaybillScoreFragment newInstance(Waybill waybill) {
        WaybillScoreFragment fragment = new WaybillScoreFragment();
        Bundle args = new Bundle();
        args.putParcelable(waybillArgKey, waybill);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getTheme() {
        return R.style.TaskDoneDialogTheme;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The host context must be an AbstractBaseActivity, or this cast throws. The arguments
        // must come from newInstance, because without them getArguments returns null.
        activity = (AbstractBaseActivity) getContext();
        waybill = getArguments().getParcelable(waybillArgKey);

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        View rootView = View.inflate(getContext(), R.layout.fragment_deal_score, null);
        dialog.setContentView(rootView);
        // The bound fields stay null until this call, so the listener setup and text below must
        // follow it.
        ButterKnife.bind(this, rootView);

        // Each listener copies its bar's value into its own text view and refreshes the total. It
        // ignores fromUser, so changes made in code also update the display.
        rb_shipperCommunicateScore.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> updateScoreDisplay(tv_shipperCommunicateScore, rating));
        rb_shipperPayScore.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> updateScoreDisplay(tv_shipperPayScore, rating));
        rb_shipperRealScore.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> updateScoreDisplay(tv_shipperRealScore, rating));
        rb_shipperToScore.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> updateScoreDisplay(tv_shipperToScore, rating));
        rb_shipperStartScore.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> updateScoreDisplay(tv_shipperStartScore, rating));

        mCompanyNameText.setText(waybill.getOrgName());
        return dialog;
    }
    private void updateScoreDisplay(TextView textView, float score) {
        // Float's string form, such as "3.5" or "4.0", is what submitScore later parses back as
        // the score.
        textView.setText(""+score);
        // the average of the five ratings is shown and then parsed back, so the format must not depend on the locale
        String averageScore = String.format(Locale.US, "%.1f", (rb_shipperStartScore.getRating()+rb_shipperToScore.getRating()+rb_shipperRealScore.getRating()
                +rb_shipperPayScore.getRating()+rb_shipperCommunicateScore.getRating())/5);
        tv_total_score.setText(averageScore);
        // The face is chosen from the rounded string, not the raw mean. Ratings 5,4,3,2,1 give
        // 15/5 = "3.0" and the normal face, and 4,3,3,2,2 give "2.8" and the sad face. A mean of
        // 2.96 also rounds to "3.0" and shows normal.
        if(Float.parseFloat(averageScore) == 0.0){
            mSmileImg.setImageResource(R.mipmap.icon_smile_empty);
        }else if(Float.parseFloat(averageScore)<3){
            mSmileImg.setImageResource(R.mipmap.icon_smile_sad);
        }else if(Float.parseFloat(averageScore) ==3){
            mSmileImg.setImageResource(R.mipmap.icon_smile_normal);
        }else{
            mSmileImg.setImageResource(R.mipmap.icon_smile_happy);
        }
    }

    @OnClick
    public void onViewClicked(View view) {
        // Only the cancel and submit ids are handled; a click from any other view does nothing.
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_submit:
                submitScore();
                break;
        }
    }

    private void submitScore() {
        String remark = mCommentEdit.getText().toString();
        // The scores are passed in the order start, to, pay, real, communicate. That order differs
        // from the listener setup above, so keep it aligned with waybillScore's parameters when
        // editing.
        RxRequestHelper.subscribeEntity(RequestUtils.getWaybillApi().waybillScore(waybill.getWaybillId(), remark,waybill.getInvoiceFlag(),
                Float.parseFloat(tv_shipperStartScore.getText().toString()), Float.parseFloat(tv_shipperToScore.getText().toString()),
                Float.parseFloat(tv_shipperPayScore.getText().toString()), Float.parseFloat(tv_shipperRealScore.getText().toString()),
                Float.parseFloat(tv_shipperCommunicateScore.getText().toString())),
                waybill -> {
                    activity.dismissLoading();
                    // The callback parameter named waybill shadows the field, so this.waybill is
                    // needed to post the dialog's own waybill rather than the response entity.
                    EventBus.getDefault().post(new WaybillScoreEvent(this.waybill));
                    dismiss();
                }, e -> {
                    activity.dismissLoading();
                    // An APIException carries a server message to show; any other error gets a
                    // fixed message asking the user to check the network.
                    if (e instanceof APIException) {
                        ToastUtils2.show(((APIException) e).getErrorMessage());
                    } else {
                        ToastUtils2.show("评分失败，请检查网络连接");
                    }
                });
    }
}
