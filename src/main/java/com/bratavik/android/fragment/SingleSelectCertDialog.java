/*
 * Shows a list of selectable items anchored to the bottom of the screen, with a cancel button and
 * an optional image on top. The static factories put the title, items, callback id, image and
 * start position into the arguments. onCreateDialog builds the window and caches the views, and
 * onActivityCreated then attaches the adapter and applies the image and position. A tapped item's
 * name is sent, with this fragment's tag, to the fragment found by the callback id, or to the host
 * activity when no id was given, if that receiver implements SingleSelectDialog.OnItemSelected;
 * the dialog then dismisses.
 */
package com.bratavik.android.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.bratavik.android.commonui.R;
import com.bratavik.android.utils.ComponentUtils;

import java.util.Arrays;

public class SingleSelectCertDialog extends BaseDialogFragment implements View.OnClickListener {

    private static final String TAG = "SingleSelectDialog";
    private static final boolean DEBUG = false;
    /**
     * Sentinel meaning no callback fragment id was supplied, so selections go to the host
     * activity.
     */
    private static final int INVALID_CALLBACK_ID = Integer.MIN_VALUE;
    private static final String ARGS_S = "argsS";
    private static final String ARGS_T = "argsT";
    private static final String ARGS_I = "argsI";
    private static final String ARGS_P = "argsP";
    private static final String ARGS_TOP_PIC = "ARGS_TOP_PIC";
    /**
     * Public hook that runs on the cancel button, receiving the clicked view, and on dialog
     * cancel, receiving null.
     */
    public View.OnClickListener cancelClick = null;
    private TextView mCancel;
    private ListView mListView;
    private SingleSelectDialog.DialogItem[] mShowingItems;
    private ImageView iv_top;


    /**
     * callbackId is later looked up with findFragmentById when an item is tapped.
     */
    public static SingleSelectCertDialog newInstance(String title, SingleSelectDialog.DialogItem[] items, int callbackId) {
        SingleSelectCertDialog instance = new SingleSelectCertDialog();
        Bundle args = ComponentUtils.getSafeArguments(instance);
        args.putString(ARGS_T, title);
        args.putParcelableArray(ARGS_S, items);
        args.putInt(ARGS_I, callbackId);

        return instance;
    }

    public static SingleSelectCertDialog newInstance(String title, SingleSelectDialog.DialogItem[] items) {
        return newInstance(title, items, INVALID_CALLBACK_ID);
    }

    /**
     * pic is a drawable resource id shown above the list; it also gives the dialog window full
     * height.
     */
    public static SingleSelectCertDialog newInstanceV2(String title, SingleSelectDialog.DialogItem[] items, int pic) {
        SingleSelectCertDialog certDialog = SingleSelectCertDialog.newInstance(title, items, INVALID_CALLBACK_ID);
        Bundle args = ComponentUtils.getSafeArguments(certDialog);
        args.putInt(ARGS_TOP_PIC, pic);
        return certDialog;
    }

    /**
     * Stores a list position that onActivityCreated scrolls to with setSelection; returns this for
     * chaining.
     */
    public SingleSelectCertDialog putPosition(int positon) {
        Bundle args = ComponentUtils.getSafeArguments(this);
        args.putInt(ARGS_P, positon);
        return this;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.single_select_cert_dialog_layout, null);

        initContent(view);
        Dialog dialog = new Dialog(getActivity(), R.style.fragment_dialog);
        Window mWindow = dialog.getWindow();//得到对话框窗口
        if (mWindow != null) {
            WindowManager.LayoutParams params = mWindow.getAttributes();
            // Anchors the window to the bottom edge and clears the decor padding so the content
            // spans the full width.
            mWindow.setGravity(Gravity.BOTTOM);
            mWindow.getDecorView().setPadding(0, 0, 0, 0);
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;// 设置对话框的宽度
            // -1 means no picture, so the window wraps its content; with a picture the window gets
            // full height.
            int pic = getArguments().getInt(ARGS_TOP_PIC, -1);
            if (pic == -1) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;// 设置对话框的高度
            } else {
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;// 设置对话框的高度
            }
            mWindow.setAttributes(params);
            mWindow.setWindowAnimations(R.style.fade_anim_dialog_style);
        }


        dialog.addContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        return dialog;
    }


    /**
     * Runs after the superclass handling; the listener receives null as its view here.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (cancelClick != null) {
            cancelClick.onClick(null);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateDialog, so mListView and iv_top are already set; the adapter also
        // handles item clicks.
        ItemListAdapter adapter = new ItemListAdapter();
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(adapter);
        int pic = getArguments().getInt(ARGS_TOP_PIC, -1);
        if (pic != -1) {
            iv_top.setImageResource(pic);
            iv_top.setVisibility(View.VISIBLE);
        } else {
            iv_top.setVisibility(View.GONE);
        }

        // -1 means putPosition was not called, in which case the list keeps its initial scroll.
        int position = getArguments().getInt(ARGS_P, -1);
        if (-1 != position) {
            mListView.setSelection(position);
        }
    }

    private void initContent(View view) {
        TextView title = view.findViewById(R.id.dialog_title);
        iv_top = view.findViewById(R.id.iv_top);
        Bundle args = getArguments();
        Parcelable[] parcels = args.getParcelableArray(ARGS_S);
        // The arguments return a Parcelable[], so it is copied into a typed DialogItem[]; a
        // missing array yields null.
        final SingleSelectDialog.DialogItem[] showingItems = parcels == null ? null
                : Arrays.copyOf(parcels, parcels.length, SingleSelectDialog.DialogItem[].class);
        String titleText = args.getString(ARGS_T);

        // An empty or missing title hides both the title and its divider.
        if (TextUtils.isEmpty(titleText)) {
            title.setVisibility(View.GONE);
            View titleDivider = view.findViewById(R.id.dialog_title_divider);
            titleDivider.setVisibility(View.GONE);
        } else {
            title.setText(titleText);
        }

        mCancel = view.findViewById(R.id.dialog_cancel);
        mCancel.setOnClickListener(this);
        mListView = view.findViewById(R.id.dialog_list);
        mShowingItems = showingItems;
    }

    public void onClick(View v) {
        if (mCancel == v) {
            if (cancelClick != null) {
                cancelClick.onClick(v);
            }
            dismissAllowingStateLoss();
        }
    }

    private class ItemListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

        private final int mCallbackId;

        /**
         * The callback id is read only once, when onActivityCreated creates the adapter.
         */
        ItemListAdapter() {
            mCallbackId = ComponentUtils.getSafeArguments(SingleSelectCertDialog.this)
                    .getInt(ARGS_I, Integer.MIN_VALUE);
        }

        public int getCount() {
            return mShowingItems.length;
        }

        public SingleSelectDialog.DialogItem getItem(int position) {
            return mShowingItems[position];
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView when one is given. Items marked isWarning get the warning color, and
         * coloring is skipped when the fragment has no context.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = (TextView) getLayoutInflater().inflate(R.layout.single_select_dialog_item, parent, false);
            }

            TextView item = (TextView) convertView;
            SingleSelectDialog.DialogItem targetItem = getItem(position);
            item.setText(targetItem.name);
            Context ctx = getContext();
            if (ctx != null) {
                if (targetItem.isWarning) {
                    item.setTextColor(ContextCompat.getColor(ctx, R.color.color_style_j));
                } else {
                    item.setTextColor(ContextCompat.getColor(ctx, R.color.color_style_1));
                }
            }
            return convertView;
        }

        /**
         * getTag and getFragmentManager here belong to the enclosing dialog, so the receiver gets
         * the dialog's tag and the item's name, not its index. The dialog is dismissed whether or
         * not a receiver was found.
         */
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (mCallbackId != INVALID_CALLBACK_ID) {
                final FragmentManager manager = getFragmentManager();
                if (manager != null) {
                    Fragment f = manager.findFragmentById(mCallbackId);
                    if (f instanceof SingleSelectDialog.OnItemSelected) {
                        ((SingleSelectDialog.OnItemSelected) f).onItemSelect(getTag(), getItem(position).name);
                    }
                }
            } else {
                final FragmentActivity activity = getActivity();
                if (activity instanceof SingleSelectDialog.OnItemSelected) {
                    ((SingleSelectDialog.OnItemSelected) activity).onItemSelect(getTag(), getItem(position).name);
                }
            }

            dismissAllowingStateLoss();
        }
    }
}
