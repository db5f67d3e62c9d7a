/*
 * Shows a list dialog pinned to the bottom of the screen, from which the user picks one item, with
 * an optional image above the list. The static factories store the title, the items, a callback
 * fragment id and an optional image resource in the fragment arguments. onCreateDialog inflates
 * the layout and binds the views through initContent. onActivityCreated then attaches the adapter,
 * which draws each row and sends a tap to the fragment found by the stored id, or else to the host
 * activity, without dismissing. The cancel button and a dialog cancel both notify cancelClick.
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

public class SingleSelectCertDialogV4 extends BaseDialogFragment implements View.OnClickListener {

    private static final boolean DEBUG = false;

    private static final String ARGS_T = "argsT";
    private static final String ARGS_S = "argsS";
    private static final String ARGS_I = "argsI";
    private static final String ARGS_P = "argsP";
    private static final String ARGS_TOP_PIC = "ARGS_TOP_PIC";

    private static final String TAG = "SingleSelectDialog";

    /**
     * Marks that no callback fragment id was supplied; onItemClick then delivers the selection to
     * the host activity instead.
     */
    private static final int INVALID_CALLBACK_ID = Integer.MIN_VALUE;

    /**
     * Filled by initContent during onCreateDialog; the adapter reads this array directly, so it
     * must be set before onActivityCreated installs the adapter.
     */
    private SingleSelectDialog.DialogItem[] mShowingItems;
    private TextView mCancel;
    private ListView mListView;

    private ImageView iv_top;


    /**
     * Optional hook for leaving without a pick: the cancel button passes itself as the view, while
     * onCancel passes null.
     */
    public View.OnClickListener cancelClick = null;


    /**
     * Puts everything into the arguments so it survives recreation; callbackId is later passed to
     * findFragmentById to locate the receiving fragment.
     */
    public static SingleSelectCertDialogV4 newInstance(String title, SingleSelectDialog.DialogItem[] items, int callbackId) {
        SingleSelectCertDialogV4 dialog = new SingleSelectCertDialogV4();
        Bundle args = ComponentUtils.getSafeArguments(dialog);
        args.putString(ARGS_T, title);
        args.putParcelableArray(ARGS_S, items);
        args.putInt(ARGS_I, callbackId);
        return dialog;
    }

    /**
     * Stores the sentinel id, so selections reach the host activity if it implements
     * SingleSelectDialog.OnItemSelected.
     */
    public static SingleSelectCertDialogV4 newInstance(String title, SingleSelectDialog.DialogItem[] items) {
        return newInstance(title, items, INVALID_CALLBACK_ID);
    }



    /**
     * Adds a drawable resource id for the top image to the two-argument setup; passing -1 behaves
     * exactly as if no image were given.
     */
    public static SingleSelectCertDialogV4 newInstanceV2(String title, SingleSelectDialog.DialogItem[] items,int topPic) {
        SingleSelectCertDialogV4 dialog = newInstance(title, items, INVALID_CALLBACK_ID);
        Bundle args = ComponentUtils.getSafeArguments(dialog);
        args.putInt(ARGS_TOP_PIC, topPic);
        return  dialog;
    }

    /**
     * Chainable after a factory call; the index is read only once, in onActivityCreated, to scroll
     * the list.
     */
    public SingleSelectCertDialogV4 putPosition(int p) {
        Bundle args = ComponentUtils.getSafeArguments(this);
        args.putInt(ARGS_P, p);
        return this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.single_select_cert_dialog_layout, null);
        initContent(contentView);

        Dialog d = new Dialog(getActivity(), R.style.fragment_dialog);
        Window window = d.getWindow();
        if (null != window) {
            WindowManager.LayoutParams wl = window.getAttributes();
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, 0, 0, 0);
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            // With no stored image id (-1) the window height wraps its content; with an image id
            // the window fills the screen height.
            if (getArguments().getInt(ARGS_TOP_PIC, -1) == -1) {
                wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
            }else {
                wl.height = WindowManager.LayoutParams.MATCH_PARENT;
            }
            window.setAttributes(wl);
            window.setWindowAnimations(R.style.fade_anim_dialog_style);
        }
        d.addContentView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return d;
    }


    /**
     * Runs only when the dialog is cancelled, not when it is dismissed, so the cancel button path
     * (which dismisses) does not reach here a second time.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (cancelClick != null)
            cancelClick.onClick(null);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // mListView and mShowingItems were assigned by initContent during onCreateDialog, which
        // the fragment lifecycle runs before this method.
        ItemListAdapter adapter = new ItemListAdapter();
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(adapter);

        int topPic = getArguments().getInt(ARGS_TOP_PIC, -1);

        // GONE removes the image from the layout entirely, so the list moves up when no image was
        // given.
        if (topPic != -1){
            iv_top.setImageResource(topPic);
            iv_top.setVisibility(View.VISIBLE);
        }else {
            iv_top.setVisibility(View.GONE);
        }

        int pos = getArguments().getInt(ARGS_P, -1);
        // -1 is both the default and the no-position marker; any other value scrolls that row into
        // view.
        if (-1 != pos) {
            mListView.setSelection(pos);
        }
    }

    private void initContent(View contentView) {
        TextView titleView = contentView.findViewById(R.id.dialog_title);

        iv_top = contentView.findViewById(R.id.iv_top);

        Bundle args = getArguments();
        Parcelable[] parcels = args.getParcelableArray(ARGS_S);
        // An array read back from a Bundle can be a plain Parcelable[], which a cast to
        // DialogItem[] would reject; Arrays.copyOf builds a typed array, and a null array stays
        // null.
        SingleSelectDialog.DialogItem[] items = parcels == null ? null
                : Arrays.copyOf(parcels, parcels.length, SingleSelectDialog.DialogItem[].class);
        String title = args.getString(ARGS_T);
        // A null or empty title hides both the title and its divider.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
            contentView.findViewById(R.id.dialog_title_divider).setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        mCancel = contentView.findViewById(R.id.dialog_cancel);
        mCancel.setOnClickListener(this);
        mListView = contentView.findViewById(R.id.dialog_list);

        mShowingItems = items;

    }


    @Override
    public void onClick(View v) {
        // cancelClick runs before dismissal and receives the button view.
        if (mCancel == v) {
            if (cancelClick != null)
                cancelClick.onClick(v);
            dismissAllowingStateLoss();
        }
    }


    private class ItemListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
        private final int mCallbackId;

        private ItemListAdapter() {
            // Read once at construction; the sentinel comes back when no id was stored.
            mCallbackId = ComponentUtils.getSafeArguments(SingleSelectCertDialogV4.this).getInt(ARGS_I, INVALID_CALLBACK_ID);
        }

        @Override
        public int getCount() {
            return mShowingItems.length;
        }

        @Override
        public SingleSelectDialog.DialogItem getItem(int position) {
            return mShowingItems[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused; the cast below requires the item layout's root to be a
            // TextView.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.single_select_dialog_item, parent, false);
            }
            TextView view = (TextView) convertView;
            SingleSelectDialog.DialogItem item = getItem(position);
            view.setText(item.name);
            Context c = getContext();
            // When the fragment has no context, the row keeps its layout color; otherwise warning
            // items use color_style_j and all others color_style_1.
            if (c != null) {
                if (item.isWarning) {
                    view.setTextColor(ContextCompat.getColor(c, R.color.color_style_j));
                } else {
                    view.setTextColor(ContextCompat.getColor(c, R.color.color_style_1));
                }
            }
            return convertView;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The receiver is looked up on every tap; if no fragment has that id, or it does not
            // implement OnItemSelected, the tap is ignored. Both paths pass the dialog tag and the
            // item name.
            if (INVALID_CALLBACK_ID != mCallbackId) {
                FragmentManager fm = getFragmentManager();
                if (null != fm) {
                    Fragment callbackFragment = fm.findFragmentById(mCallbackId);
                    if (callbackFragment instanceof SingleSelectDialog.OnItemSelected) {
                        ((SingleSelectDialog.OnItemSelected) callbackFragment).onItemSelect(getTag(), getItem(position).name);
                    }
                }
            } else {
                FragmentActivity activity = getActivity();
                if (activity instanceof SingleSelectDialog.OnItemSelected) {
                    ((SingleSelectDialog.OnItemSelected) activity).onItemSelect(getTag(), getItem(position).name);
                }
            }
        }
    }

}
