/*
 * Shows a bottom list picker with an optional top image on the platform
 * android.app.DialogFragment, where the selection receiver is set through a public field. The
 * factory stores the title, the items and the image resource id in the arguments. onCreateDialog
 * inflates the layout and binds the views through initContent. onActivityCreated attaches the
 * adapter, shows or hides the image and applies any stored scroll position. A tap goes to
 * mOnItemSelected when it is set, and otherwise to an implementing activity followed by dismissal.
 */
package com.bratavik.android.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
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

import com.bratavik.android.commonui.R;
import com.bratavik.android.utils.ComponentUtils;

import java.util.Arrays;

public class SingleSelectCertPureDialog extends DialogFragment implements View.OnClickListener {

    private static final boolean DEBUG = false;

    private static final String ARGS_T = "argsT";
    private static final String ARGS_S = "argsS";
    private static final String ARGS_I = "argsI";
    private static final String ARGS_P = "argsP";
    private static final String ARGS_TOP_PIC = "ARGS_TOP_PIC";


    private static final String TAG = "SingleSelectDialog";


    private SingleSelectDialog.DialogItem[] mShowingItems;
    private TextView mCancel;
    private ListView mListView;

    private ImageView iv_top;

    /**
     * Set by the caller after construction and not stored in the arguments, so a recreated
     * instance has it null and falls back to the host activity.
     */
    public SingleSelectDialog.OnItemSelected mOnItemSelected ;


    /**
     * topPic is a drawable resource id, or -1 for no image; this factory stores no callback id.
     */
    public static SingleSelectCertPureDialog newInstance(String title, SingleSelectDialog.DialogItem[] items,int topPic) {
        SingleSelectCertPureDialog dialog = new SingleSelectCertPureDialog();
        Bundle args = ComponentUtils.getSafeArguments(dialog);
        args.putString(ARGS_T, title);
        args.putParcelableArray(ARGS_S, items);
        args.putInt(ARGS_TOP_PIC, topPic);
        return dialog;
    }


    /**
     * Chainable; the index is read once in onActivityCreated to scroll the list.
     */
    public SingleSelectCertPureDialog putPosition(int p) {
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
            // -1 (no image) wraps the window height; any image id makes the window fill the screen
            // height.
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



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Relies on initContent having set mListView and mShowingItems during onCreateDialog,
        // which runs earlier in the lifecycle.
        ItemListAdapter adapter = new ItemListAdapter();
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(adapter);


        int topPic = getArguments().getInt(ARGS_TOP_PIC, -1);

        // Shows the stored drawable, or hides the view with GONE so it takes no space.
        if (topPic != -1) {
            iv_top.setImageResource(topPic);
            iv_top.setVisibility(View.VISIBLE);
        } else {
            iv_top.setVisibility(View.GONE);
        }

        // -1 is both the default and the no-position marker.
        int pos = getArguments().getInt(ARGS_P, -1);
        if (-1 != pos) {
            mListView.setSelection(pos);
        }
    }

    private void initContent(View contentView) {
        TextView titleView = contentView.findViewById(R.id.dialog_title);

        iv_top = contentView.findViewById(R.id.iv_top);

        Bundle args = getArguments();
        Parcelable[] parcels = args.getParcelableArray(ARGS_S);
        // A Bundle can return a plain Parcelable[], which cannot be cast to DialogItem[];
        // Arrays.copyOf builds a typed copy, and a null array stays null.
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
        // Closes without notifying any listener.
        if (mCancel == v) {
            dismissAllowingStateLoss();
        }
    }


    /**
     * Acts as both the list's data source and its tap handler.
     */
    private class ItemListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

        private ItemListAdapter() {
            ComponentUtils.getSafeArguments(SingleSelectCertPureDialog.this);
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
            // Reuses recycled rows; the cast below requires the item layout's root to be a
            // TextView.
            if (convertView == null) {
                convertView = View.inflate(getContext(),R.layout.single_select_dialog_item,null);
            }
            TextView view = (TextView) convertView;
            SingleSelectDialog.DialogItem item = getItem(position);
            view.setText(item.name);
            Context c = getContext();
            // Without a context the row keeps its layout color; warning items use color_style_j,
            // others color_style_1.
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
            if (mOnItemSelected != null) {
                // A directly set listener handles the selection; the dialog stays open
                mOnItemSelected.onItemSelect(getTag(), getItem(position).name);
                return;
            }
            // Without a direct listener, the activity gets the tag and item name if it implements
            // OnItemSelected, and the dialog then closes whether or not anyone received the
            // selection.
            Activity activity = getActivity();
            if (activity instanceof SingleSelectDialog.OnItemSelected) {
                ((SingleSelectDialog.OnItemSelected) activity).onItemSelect(getTag(), getItem(position).name);
            }
            dismissAllowingStateLoss();
        }
    }

}
