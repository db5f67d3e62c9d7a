/*
 * ButterKnife view binding for ShippingViewHolder. The constructor lets the parent binding fill
 * the inherited views, then looks up each of this class's ten views by id and stores it in the
 * holder. A view that is missing or of the wrong type throws at that point. unbind clears those
 * fields, then lets the parent clear its own.
 */
package cmt.bratavik.com.lite.module.waybill.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;

public class ShippingViewHolder_ViewBinding extends CommonViewHolder_ViewBinding {
    private ShippingViewHolder target;

    public ShippingViewHolder_ViewBinding(ShippingViewHolder target, View source) {
        // Parent binding runs first, so the inherited views are set before the subclass fields.
        super(target, source);

        this.target = target;

        target.sub_content_ll = Utils.findRequiredViewAsType(source, R.id.sub_content_ll, "field 'sub_content_ll'", LinearLayout.class);
        target.mBottomLeftBtn = Utils.findRequiredViewAsType(source, R.id.bottom_left_btn, "field 'mBottomLeftBtn'", TextView.class);
        target.mBottomLeftText = Utils.findRequiredViewAsType(source, R.id.bottom_left_text, "field 'mBottomLeftText'", TextView.class);
        target.mLeftModifyTv = Utils.findRequiredViewAsType(source, R.id.left_modify_tv, "field 'mLeftModifyTv'", TextView.class);
        // The untyped lookup is used here because leftBtnRow and rightBtnRow are plain View
        // fields.
        target.leftBtnRow = Utils.findRequiredView(source, R.id.left_btn_row, "field 'leftBtnRow'");
        target.mBottomRightBtn = Utils.findRequiredViewAsType(source, R.id.bottom_right_btn, "field 'mBottomRightBtn'", TextView.class);
        target.mBottomRightText = Utils.findRequiredViewAsType(source, R.id.bottom_right_text, "field 'mBottomRightText'", TextView.class);
        target.rightBtnRow = Utils.findRequiredView(source, R.id.right_btn_row, "field 'rightBtnRow'");
        target.mRightModifyTv = Utils.findRequiredViewAsType(source, R.id.right_modify_tv, "field 'mRightModifyTv'", TextView.class);
        target.mSigned = Utils.findRequiredViewAsType(source, R.id.signed_iv, "field 'mSigned'", ImageView.class);
    }

    @Override
    public void unbind() {
        ShippingViewHolder target = this.target;
        // Clearing target makes a second unbind throw instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sub_content_ll = null;
        target.mBottomLeftBtn = null;
        target.mBottomLeftText = null;
        target.mLeftModifyTv = null;
        target.leftBtnRow = null;
        target.mBottomRightBtn = null;
        target.mBottomRightText = null;
        target.rightBtnRow = null;
        target.mRightModifyTv = null;
        target.mSigned = null;

        // The parent clears its fields only after this class's fields are cleared.
        super.unbind();
    }
}
