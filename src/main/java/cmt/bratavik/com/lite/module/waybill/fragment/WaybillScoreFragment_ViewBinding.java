/*
 * Binds the views of a waybill scoring screen to fields of a WaybillScoreFragment and wires its
 * cancel and submit buttons to that fragment's click handler. The constructor looks up each view
 * by id in the given source view and assigns it to the matching fragment field. It then installs
 * debounced click listeners on both buttons. unbind reverses all of this and may be called only
 * once per binding.
 */
package cmt.bratavik.com.lite.module.waybill.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;

public class WaybillScoreFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null here to detect a repeated call.
     */
    private WaybillScoreFragment target;

    /**
     * Kept only so unbind can detach the listeners set in the constructor.
     */
    private View cancelButton;
    private View submitButton;

    public WaybillScoreFragment_ViewBinding(final WaybillScoreFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the view has the wrong type, and
        // the message names the field; binding therefore fails early rather than leaving a null
        // field.
        target.mCompanyNameText = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mCompanyNameText'", TextView.class);
        target.mCommentEdit = Utils.findRequiredViewAsType(source, R.id.edit_comment, "field 'mCommentEdit'", EditText.class);
        target.mSmileImg = Utils.findRequiredViewAsType(source, R.id.img_smile, "field 'mSmileImg'", ImageView.class);
        target.rb_shipperStartScore = Utils.findRequiredViewAsType(source, R.id.rb_shipperStartScore, "field 'rb_shipperStartScore'", RatingBar.class);
        target.tv_shipperStartScore = Utils.findRequiredViewAsType(source, R.id.tv_shipperStartScore, "field 'tv_shipperStartScore'", TextView.class);
        target.rb_shipperToScore = Utils.findRequiredViewAsType(source, R.id.rb_shipperToScore, "field 'rb_shipperToScore'", RatingBar.class);
        target.tv_shipperToScore = Utils.findRequiredViewAsType(source, R.id.tv_shipperToScore, "field 'tv_shipperToScore'", TextView.class);
        target.rb_shipperPayScore = Utils.findRequiredViewAsType(source, R.id.rb_shipperPayScore, "field 'rb_shipperPayScore'", RatingBar.class);
        target.tv_shipperPayScore = Utils.findRequiredViewAsType(source, R.id.tv_shipperPayScore, "field 'tv_shipperPayScore'", TextView.class);
        target.rb_shipperRealScore = Utils.findRequiredViewAsType(source, R.id.rb_shipperRealScore, "field 'rb_shipperRealScore'", RatingBar.class);
        target.tv_shipperRealScore = Utils.findRequiredViewAsType(source, R.id.tv_shipperRealScore, "field 'tv_shipperRealScore'", TextView.class);
        target.rb_shipperCommunicateScore = Utils.findRequiredViewAsType(source, R.id.rb_shipperCommunicateScore, "field 'rb_shipperCommunicateScore'", RatingBar.class);
        target.tv_shipperCommunicateScore = Utils.findRequiredViewAsType(source, R.id.tv_shipperCommunicateScore, "field 'tv_shipperCommunicateScore'", TextView.class);
        target.tv_total_score = Utils.findRequiredViewAsType(source, R.id.tv_total_score, "field 'tv_total_score'", TextView.class);
        // Both buttons call the same onViewClicked, so the fragment must tell them apart by the
        // clicked view, for example by its id.
        View view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
        cancelButton = view;
        // Debouncing drops a click that arrives while an earlier one is still pending, so a quick
        // double tap on submit triggers the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
        submitButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        WaybillScoreFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mCompanyNameText = null;
        target.mCommentEdit = null;
        target.mSmileImg = null;
        target.rb_shipperStartScore = null;
        target.tv_shipperStartScore = null;
        target.rb_shipperToScore = null;
        target.tv_shipperToScore = null;
        target.rb_shipperPayScore = null;
        target.tv_shipperPayScore = null;
        target.rb_shipperRealScore = null;
        target.tv_shipperRealScore = null;
        target.rb_shipperCommunicateScore = null;
        target.tv_shipperCommunicateScore = null;
        target.tv_total_score = null;
        // Removing the listeners drops the buttons' references to the fragment held through the
        // anonymous listeners, so the fragment can be released.
        cancelButton.setOnClickListener(null);
        cancelButton = null;
        submitButton.setOnClickListener(null);
        submitButton = null;
    }
}
