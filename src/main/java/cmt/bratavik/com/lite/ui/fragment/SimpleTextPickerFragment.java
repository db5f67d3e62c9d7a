/*
 * Shows a pop-up wheel that lets the user pick one string from a list passed in the fragment
 * arguments. showTextPicker packs the list, the preselected item and a callback fragment id into
 * the arguments, then swaps the picker into a container on the back stack. onCreateView builds a
 * one-wheel picker and its adapter. onActivityCreated then loads the list and scrolls to the
 * preselected item, and the wheel listener keeps mSelectItem current. Confirm hands that item to
 * the host activity and to the callback fragment, and confirm, cancel and the mask all close the
 * picker by popping the back stack.
 */
package cmt.bratavik.com.lite.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cmt.bratavik.com.lite.R;

import com.bratavik.android.adapter.AbstractWheelTextAdapter;
import com.bratavik.android.utils.LambdaUtils;
import com.bratavik.android.view.CustomPicker;
import com.bratavik.android.view.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class SimpleTextPickerFragment extends BaseFragment implements View.OnClickListener, WheelView.CurrentItemListener {

    private static final String EXTRA_CALLBACK = "extra.callback";
    private static final String EXTRA_ITEM = "extra.item";
    private View mMaskBoard;
    private View mConfirm;
    private WheelView mWheelView;
    private WheelAdapterImpl mAdapter;
    /**
     * Holds the last item reported by onCurrentItem and stays null until the wheel reports a
     * position.
     */
    private String mSelectItem;
    private View mCancel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return init(container, getContext());
    }

    public View init(ViewGroup parent, Context context) {
        final View view = LayoutInflater
                .from(context)
                .inflate(R.layout.fragment_simple_text_picker, parent, false);
        CustomPicker customPicker = view.findViewById(R.id.text_picker);
        // The shared picker layout has three wheels; removing the first and third leaves only the
        // middle wheel, which is the one wired up below.
        customPicker.removeView(customPicker.getFirstWheel());
        customPicker.removeView(customPicker.getThirdWheel());

        WheelView wheelView = customPicker.getSecondWheel();
        // The adapter is created here but filled later in onActivityCreated, so that method relies
        // on this one having run first.
        wheelView.setViewAdapter(mAdapter = new WheelAdapterImpl(context));
        wheelView.setCurrentItemListener(this);
        mWheelView = wheelView;

        mMaskBoard = view.findViewById(R.id.mask_board);
        mMaskBoard.setOnClickListener(this);

        mConfirm = view.findViewById(R.id.text_confirm);
        mConfirm.setOnClickListener(this);

        mCancel = view.findViewById(R.id.text_cancel);
        mCancel.setOnClickListener(this);

        // The root gets this listener too, but onClick matches none of its branches for it, so a
        // tap on the root does nothing.
        view.setOnClickListener(this);

        return view;
    }


    public static void showTextPicker(FragmentManager fragmentManager, String tag, int layoutId, int callbackId, String item, Collection<String> collection) {
        SimpleTextPickerFragment fragment = new SimpleTextPickerFragment();
        fragment.useArgs(b -> {
            // The varargs overload passes an Arrays.asList list, which is not a
            // java.util.ArrayList, so it is copied here; a list that already is one is stored as
            // it is.
            b.putStringArrayList("extra.data", (collection instanceof ArrayList) ? (ArrayList<String>) collection : new ArrayList<>(collection));
            b.putString(EXTRA_ITEM, item);
            b.putInt(EXTRA_CALLBACK, callbackId);
        });
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Adding to the back stack is what lets the popBackStack calls in onClick close the picker
        // again.
        transaction.addToBackStack(tag);
        transaction.replace(layoutId, fragment, tag);
        transaction.commitAllowingStateLoss();
    }

    public static void showTextPicker(FragmentManager fragmentManager, String tag, int layoutId, int callbackId, String item, String... collection) {
        showTextPicker(fragmentManager, tag, layoutId, callbackId, item, Arrays.asList(collection));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        List<String> list = getArguments().getStringArrayList("extra.data");
        mAdapter.setDatum(list);
        // Scans for the first entry equal to the preselected string. With duplicates the earliest
        // index wins, and with no match the wheel keeps its initial position.
        LambdaUtils.execSafe(getArguments().getString(EXTRA_ITEM), (s) -> {
            for (int i = 0; i < list.size(); i++) {
                if (s.equals(list.get(i))) {
                    mWheelView.setCurrentItem(i);
                    break;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (mConfirm == view) {
            // Both the activity and the fragment whose id was given as callbackId are told, so
            // each can receive the same selection.
            if (requireActivity() instanceof OnItemSelected) {
                ((OnItemSelected) requireActivity()).onItemSelect(getTag(), mSelectItem);
            }
            // findFragmentById gives null for an id with no fragment, and the instanceof check
            // then skips the call.
            Fragment fragment = getFragmentManager().findFragmentById(getArguments().getInt(EXTRA_CALLBACK));
            if (fragment instanceof OnItemSelected) {
                ((OnItemSelected) fragment).onItemSelect(getTag(), mSelectItem);
            }

            getFragmentManager().popBackStack();
        } else if (mCancel == view || mMaskBoard == view) {
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public void onCurrentItemViewPosition(int pos, View itemView, LinearLayout view) {
        int count = view.getChildCount();

        // Fades the rows by their distance from the centred one: for pos 2, child 2 gets full
        // opacity, children 1 and 3 get 0.3 and all others 0.1.
        for (int i = 0; i < count; i++) {
            View child = view.getChildAt(i);
            if (child instanceof TextView) {
                TextView textView = (TextView) child;

                if (i == pos) {
                    textView.setAlpha(1f);
                } else if (i == (pos - 1) || i == (pos + 1)) {
                    textView.setAlpha(0.3f);
                } else {
                    textView.setAlpha(0.1f);
                }
            }
        }
    }

    @Override
    public void onCurrentItem(int pos) {
        // pos indexes the list given to setDatum, so it must lie between 0 and its size minus one.
        mSelectItem = mAdapter.mDatum.get(pos);
    }

    /**
     * Callback for the picked string; both methods are defaults, so an implementer overrides
     * whichever form it needs.
     */
    public interface OnItemSelected {
        default void onItemSelect(String tag) {

        }

        default void onItemSelect(String tag, String item) {
            onItemSelect(item);
        }
    }

    /**
     * Supplies the wheel's rows from mDatum with a fixed text size and colour.
     */
    private class WheelAdapterImpl extends AbstractWheelTextAdapter {
        private final int defaultTextColor;
        private final float defaultTextSize = 16;
        private List<String> mDatum = new ArrayList<>();

        WheelAdapterImpl(Context context) {
            super(context);
            defaultTextColor = context.getResources().getColor(R.color.C_08080D);
            // Overrides the row height inherited from the base adapter and is set before the
            // change notification below.
            mDefaultItemHeight = 42.5f;
            notifyDataChangedEvent();
        }

        void setDatum(List<String> text) {
            // The list is stored by reference rather than copied, and the wheel is told to
            // refresh.
            mDatum = text;
            notifyDataChangedEvent();
        }

        @Override
        protected int getDefaultTextColor() {
            return defaultTextColor;
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Indexes outside the list give null instead of throwing.
            return index >= 0 && index < mDatum.size() ? mDatum.get(index).toString() : null;
        }

        @Override
        public int getItemsCount() {
            return mDatum.size();
        }

        @Override
        protected float getDefaultTextSize() {
            return defaultTextSize;
        }
    }
}
