/*
 * Bottom sheet whose chosen share type is reported to a listener attached by the static show
 * method. Only two buttons are wired: close just dismisses, while the WeChat button dismisses and
 * then reports "wechat".
 */
package cmt.bratavik.com.lite.module.order;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.ui.activity.AbstractBaseActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * 分享方式选择
 */
public class ShareSelectDialog extends BottomSheetDialogFragment {

    public interface ItemSelectListener {

        /**
         * 分享类型选择
         * @param shareType 类型
         */
        void onItemSelect(String shareType);
    }

    /**
     * The listener is held only on this instance, so a dialog the framework recreates after a
     * configuration change has none, and a selection made then is not reported.
     */
    private ItemSelectListener mItemSelectListener;

    private Context mContext;

    /**
     * The listener is attached before showing, and the dialog is added under the tag
     * "PhotoSelect".
     */
    public static void show(AbstractBaseActivity activity, FragmentManager fragmentManager, ItemSelectListener selectListener) {
        ShareSelectDialog photoSelectDialog = new ShareSelectDialog();
        photoSelectDialog.setItemSelectListener(selectListener);
        photoSelectDialog.show(fragmentManager, "PhotoSelect");
    }

    private void setItemSelectListener(final ItemSelectListener itemSelectListener) {
        mItemSelectListener = itemSelectListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mContext = getContext();
        // The cast holds because BottomSheetDialogFragment builds a BottomSheetDialog, and the
        // content must be set before findViewById can find the buttons.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setContentView(R.layout.dialog_share_select);
        dialog.findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        dialog.findViewById(R.id.wechat_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed before the listener is notified; with a null listener,
                // tapping only closes it.
                dismiss();
                if (mItemSelectListener != null) {
                    mItemSelectListener.onItemSelect("wechat");
                }
            }
        });
        return dialog;
    }
}
