/*
 * Shows a list dialog for choosing one item that sits at the bottom of the screen and is only as
 * tall as its rows, and defines the item type and callback interface it uses. Items travel as
 * Parcelable DialogItem values in the fragment arguments, together with the title, an optional
 * callback fragment id and an initial scroll position. onCreateDialog builds the window and binds
 * the views through initContent, and onActivityCreated installs the adapter. A tap reports the
 * dialog tag and the item name to the fragment with the stored id, or else to an implementing
 * activity, and then dismisses.
 */
package com.bratavik.android.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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

public class SingleSelectDialog extends BaseDialogFragment implements View.OnClickListener {

    private static final boolean DEBUG = false;

    private static final String ARGS_T = "argsT";
    private static final String ARGS_S = "argsS";
    private static final String ARGS_I = "argsI";
    private static final String ARGS_P = "argsP";

    private static final String TAG = "SingleSelectDialog";

    /**
     * Marks that no callback fragment id was supplied; taps then go to the host activity.
     */
    private static final int INVALID_CALLBACK_ID = Integer.MIN_VALUE;

    private DialogItem[] mShowingItems;
    private TextView mCancel;
    private ListView mListView;


    /**
     * Stores everything in the arguments so a recreated dialog rebuilds the same list; callbackId
     * is the id later passed to findFragmentById.
     */
    public static SingleSelectDialog newInstance(String title, DialogItem[] items, int callbackId) {
        SingleSelectDialog dialog = new SingleSelectDialog();
        Bundle args = ComponentUtils.getSafeArguments(dialog);
        args.putString(ARGS_T, title);
        args.putParcelableArray(ARGS_S, items);
        args.putInt(ARGS_I, callbackId);
        return dialog;
    }

    /**
     * Example: newInstance("Sort", items) stores Integer.MIN_VALUE, so onItemClick takes the
     * activity branch.
     */
    public static SingleSelectDialog newInstance(String title, DialogItem[] items) {
        return newInstance(title, items, INVALID_CALLBACK_ID);
    }

    /**
     * Chainable; the stored index is read only once, in onActivityCreated.
     */
    public SingleSelectDialog putPosition(int p) {
        Bundle args = ComponentUtils.getSafeArguments(this);
        args.putInt(ARGS_P, p);
        return this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.single_select_dialog_layout, null);
        initContent(contentView);

        // Bottom gravity, zero decor padding, full width and wrapped height make the dialog a
        // strip along the bottom edge sized to its rows.
        Dialog d = new Dialog(getActivity(), R.style.BaseDialog);
        Window window = d.getWindow();
        if (null != window) {
            WindowManager.LayoutParams wl = window.getAttributes();
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, 0, 0, 0);
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wl);
            window.setWindowAnimations(R.style.single_anim_dialog_style);
        }
        d.addContentView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return d;
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // mListView and mShowingItems were assigned by initContent during onCreateDialog, which
        // the lifecycle runs before this method.
        ItemListAdapter adapter = new ItemListAdapter();
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(adapter);

        // -1 is both the default and the no-position marker.
        int pos = getArguments().getInt(ARGS_P, -1);
        if (-1 != pos) {
            mListView.setSelection(pos);
        }
    }

    private void initContent(View contentView) {
        TextView titleView = contentView.findViewById(R.id.dialog_title);

        Bundle args = getArguments();
        Parcelable[] rawItems = args.getParcelableArray(ARGS_S);
        // A Bundle can return a plain Parcelable[] that cannot be cast to DialogItem[];
        // Arrays.copyOf builds a typed copy, and a null array stays null.
        DialogItem[] items = rawItems == null ? null : Arrays.copyOf(rawItems, rawItems.length, DialogItem[].class);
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


    private class ItemListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
        private final int mCallbackId;

        private ItemListAdapter() {
            // Read once at construction; the sentinel comes back when no id was stored.
            mCallbackId = ComponentUtils.getSafeArguments(SingleSelectDialog.this).getInt(ARGS_I, INVALID_CALLBACK_ID);
        }

        @Override
        public int getCount() {
            return mShowingItems.length;
        }

        @Override
        public DialogItem getItem(int position) {
            return mShowingItems[position];
        }

        @Override
        public long getItemId(int position) {
            // Rows are identified by position, since DialogItem has no id of its own.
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
            DialogItem item = getItem(position);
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
            // The target fragment is looked up in this dialog's fragment manager on each tap; if
            // it is missing or does not implement OnItemSelected, nobody is notified.
            if (INVALID_CALLBACK_ID != mCallbackId) {
                FragmentManager fm = getFragmentManager();
                if (null != fm) {
                    Fragment callbackFragment = fm.findFragmentById(mCallbackId);
                    if (callbackFragment instanceof OnItemSelected) {
                        ((OnItemSelected) callbackFragment).onItemSelect(getTag(), getItem(position).name);
                    }
                }
            } else {
                FragmentActivity activity = getActivity();
                if (activity instanceof OnItemSelected) {
                    ((OnItemSelected) activity).onItemSelect(getTag(), getItem(position).name);
                }
            }
            // Runs after every tap, even when no receiver was found.
            dismissAllowingStateLoss();
        }
    }

    /**
     * Receivers may override either method: the two-argument form, which the dialogs call,
     * forwards to the one-argument form by default, and that one does nothing. Overriding the
     * two-argument form lets one receiver tell dialogs apart by tag.
     */
    public interface OnItemSelected {
        default void onItemSelect(String item) {
        }

        default void onItemSelect(String tag, String item) {
            onItemSelect(item);
        }
    }

    /**
     * One list entry: its display text and whether it is drawn in the warning color. It is
     * Parcelable so that arrays of it can be stored in fragment arguments.
     */
    public static class DialogItem implements Parcelable {
        public String name;
        public boolean isWarning;


        public  DialogItem(String name){
            this.name = name;
        }
        /**
         * Returns this for chaining, as in new DialogItem("Delete").setWarning().
         */
        public DialogItem setWarning() {
            this.isWarning = true;
            return this;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Reads the fields in the same order writeToParcel writes them: the name string, then one
         * byte where any nonzero value means warning.
         */
        private DialogItem(Parcel in) {
            this.name = in.readString();
            this.isWarning = in.readByte() != 0;
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            // The boolean is written as the byte 1 or 0 because the read side checks for nonzero.
            dest.writeByte(this.isWarning ? (byte) 1 : (byte) 0);
        }

        /**
         * The static CREATOR is how the framework rebuilds items from a parcel; newArray supplies
         * correctly typed arrays.
         */
        public static final Creator<DialogItem> CREATOR = new Creator<DialogItem>() {
            @Override
            public DialogItem createFromParcel(Parcel source) {
                return new DialogItem(source);
            }

            @Override
            public DialogItem[] newArray(int size) {
                return new DialogItem[size];
            }
        };
    }
}
