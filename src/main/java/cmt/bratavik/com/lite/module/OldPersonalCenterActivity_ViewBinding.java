/*
 * Connects an OldPersonalCenterActivity to its layout. The constructor looks up the head-picture
 * image and the phone text views into the activity's fields, and routes clicks on two other
 * controls to its handlers. unbind undoes all of this once; a second call throws.
 */
package cmt.bratavik.com.lite.module;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;

public class OldPersonalCenterActivity_ViewBinding implements Unbinder {
    /**
     * Set from construction until the first unbind. unbind checks it for null to detect a repeated
     * call.
     */
    private OldPersonalCenterActivity target;

    /**
     * Kept only so unbind can remove the click listener attached in the constructor.
     */
    private View viewModifyHeadPic;
    private View viewModifyPhone;

    public OldPersonalCenterActivity_ViewBinding(final OldPersonalCenterActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view is not an ImageView. The
        // quoted text names the field in that error.
        target.mHeadPic = Utils.findRequiredViewAsType(source, R.id.ui_head_pic, "field 'mHeadPic'", ImageView.class);
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.ui_contract_change_phone_number, "field 'mPhone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ui_modify_profile_pic, "method 'onModifyHeadPicClicked'");
        viewModifyHeadPic = view;
        // DebouncingOnClickListener drops a click that follows another too quickly, so a double
        // tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onModifyHeadPicClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ui_contract_change_phone, "method 'onModifyPhoneClicked'");
        viewModifyPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onModifyPhoneClicked();
            }
        });
    }

    @Override
    public void unbind() {
        OldPersonalCenterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so a second unbind hits the check above instead of
        // touching views that were already released.
        this.target = null;

        target.mHeadPic = null;
        target.mPhone = null;

        // Removing the listener drops the view's path to the activity that the anonymous listener
        // captured.
        viewModifyHeadPic.setOnClickListener(null);
        viewModifyHeadPic = null;
        viewModifyPhone.setOnClickListener(null);
        viewModifyPhone = null;
    }
}
