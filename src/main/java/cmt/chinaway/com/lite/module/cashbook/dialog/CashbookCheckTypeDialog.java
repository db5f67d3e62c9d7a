/*
 * Bottom-anchored, full-width dialog that shows cashbook types in a paging grid and reports the
 * chosen type to an OnSelectListener. The constructor does all setup through init, which binds
 * views with ButterKnife before loading the type list and attaching the adapter. Two modes exist:
 * without buttons, a tap checks the item, dismisses and reports at once; with buttons, a tap only
 * checks it, and the OK button reports whatever the grid has checked. Whether the type list is
 * filtered depends on hasAll.
 */
package cmt.chinaway.com.lite.module.cashbook.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cmt.chinaway.com.lite.R;
import cmt.bratavik.com.lite.component.CashbookFactory;
import cmt.bratavik.com.lite.module.cashbook.adapter.CashbookItemSelectAdapter;
import cmt.bratavik.com.lite.module.cashbook.entity.CashbookTypeEntity;
import cmt.chinaway.com.lite.module.cashbook.view.PagingGridView;
import cmt.bratavik.com.lite.util.CashbookTypeFilter;

import java.util.ArrayList;
import java.util.List;

public class CashbookCheckTypeDialog extends Dialog {
    public static final String TAG = "CashbookCheckTypeDialog";

    private Context mContext;

    private CashbookItemSelectAdapter mAdapter;
    private List<CashbookTypeEntity> mData = new ArrayList<>();
    private OnSelectListener mListener;
    private boolean mHasAllBtn;
    /**
     * True shows OK and cancel and leaves reporting to confirmDialog; false hides both and reports
     * on tap.
     */
    private boolean mBtnVisibility;

    @BindView(R.id.cashbook_check_type_selector)
    PagingGridView mSelector;
    @BindView(R.id.cashbook_check_selector_cancel)
    TextView mCancelBtn;
    @BindView(R.id.cashbook_check_selector_ok)
    TextView mOkBtn;

    public CashbookCheckTypeDialog(Context context) {
        // Defaults: keep the factory's type list unfiltered and hide the buttons.
        this(context, true, false);
    }

    public CashbookCheckTypeDialog(Context context, boolean hasAll, boolean btnVisibility) {
        super(context, R.style.time_dialog);
        mContext = context;
        mHasAllBtn = hasAll;
        mBtnVisibility = btnVisibility;
        init();
    }

    private void init() {
        setCancelable(false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.cashbook_check_type_dialog);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics d = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(d);
        // The window is stretched to the display width in pixels so the bottom-anchored dialog
        // spans the screen.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = d.widthPixels;
        window.setAttributes(lp);
        // Binding must come before the code below, which uses mOkBtn, mCancelBtn and mSelector.
        ButterKnife.bind(this);
        // Without the all option, the types are copied into mData first, so removing the first
        // entry changes only this copy; with it, mData is whatever list the factory returns, with
        // no copy made here.
        if (!mHasAllBtn) {
            mData.addAll(CashbookFactory.getInstance().getTypes());
            CashbookTypeFilter.removeFirstIfInvalid(mData);
        } else {
            mData = CashbookFactory.getInstance().getTypes();
        }
        mOkBtn.setVisibility(mBtnVisibility ? View.VISIBLE : View.GONE);
        mCancelBtn.setVisibility(!mBtnVisibility ? View.GONE : View.VISIBLE);
        mAdapter = new CashbookItemSelectAdapter(mData, mContext, 5, 2);
        mSelector.setAdapter(mAdapter);
        mSelector.setOnItemClickedListener(new PagingGridView.OnItemClickedListener() {
            @Override
            public void onItemClicked(int position) {
                mSelector.setItemChecked(position);
                // Dismisses before notifying, so the listener runs with the dialog already closed.
                if (!mBtnVisibility) {
                    dismiss();
                    if (mListener != null) {
                        // The grid position indexes mData, the same list the adapter was built
                        // from.
                        mListener.onSelected(mData.get(position), position);
                    }
                }
            }
        });
    }

    public List<CashbookTypeEntity> getData() {
        return mData;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mListener = listener;
    }

    public void setItemChecked(int index) {
        mSelector.setItemChecked(index);
    }

    /**
     * An index outside mData throws IndexOutOfBoundsException.
     */
    public String getTypeFromIndex(int index) {
        return mData.get(index).getCode();
    }

    @OnClick(R.id.cashbook_check_selector_cancel)
    void cancelDialog() {
        dismiss();
    }

    @OnClick(R.id.cashbook_check_selector_ok)
    void confirmDialog() {
        dismiss();
        if (mListener != null) {
            // Reports the grid's checked position together with the mData entry at that index.
            mListener.onSelected(mData.get(mSelector.getCheckedItemPosition()), mSelector.getCheckedItemPosition());
        }
    }

    public interface OnSelectListener {
        void onSelected(CashbookTypeEntity type, int position);
    }
}
