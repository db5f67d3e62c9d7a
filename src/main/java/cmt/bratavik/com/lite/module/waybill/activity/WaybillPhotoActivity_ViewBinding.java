/*
 * Links WaybillPhotoActivity's image view field to the photo view by id, and clears it on unbind.
 */
package cmt.bratavik.com.lite.module.waybill.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;

public class WaybillPhotoActivity_ViewBinding implements Unbinder {
    private WaybillPhotoActivity target;

    @UiThread
    public WaybillPhotoActivity_ViewBinding(WaybillPhotoActivity target, View source) {
        this.target = target;

        // Fails at bind time if the layout has no such id or the view is not an ImageView.
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.cyt_photo_view, "field 'mImageView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WaybillPhotoActivity target = this.target;
        // A second unbind throws because the first call nulled target; the field is then cleared
        // so the activity drops its reference to the view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageView = null;
    }
}
