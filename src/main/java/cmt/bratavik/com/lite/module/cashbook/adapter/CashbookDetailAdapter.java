/*
 * Feeds a list with cashbook items, each drawn by a CashbookDetailItemView that receives the item,
 * the shared edit-mode flag and the database helper. Delete and new-photo events from a row are
 * forwarded to one OnItemModifiedListener with the row's position, and setEditMode and updateData
 * redraw every visible row.
 */
package cmt.bratavik.com.lite.module.cashbook.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cmt.bratavik.com.lite.database.OrmDBHelper;
import cmt.bratavik.com.lite.module.cashbook.entity.CashbookItemEntity;
import cmt.bratavik.com.lite.module.cashbook.view.CashbookDetailItemView;

import java.util.List;

public class CashbookDetailAdapter extends BaseAdapter {

    private static final String TAG = "CashbookDetailAdapter";

    private Context mContext;
    private List<CashbookItemEntity> mData;
    private boolean mEditMode = false;
    /**
     * Passed to each newly created row view; this adapter does not use it itself.
     */
    private OrmDBHelper mOrmDBHelper = null;
    private OnItemModifiedListener mListener;

    public CashbookDetailAdapter(Context context, List<CashbookItemEntity> data, OrmDBHelper ormDBHelper) {
        mContext = context;
        mData = data;
        mOrmDBHelper = ormDBHelper;
    }

    public void updateData(List<CashbookItemEntity> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        CashbookDetailItemView view;
        if (convertView == null) {
            // The position given to the constructor is only the one at creation; when the view is
            // later reused for another row, updateData and the listener below carry the current
            // item and position.
            view = new CashbookDetailItemView(mContext, position, mOrmDBHelper);
            convertView = view;
        } else {
            view = (CashbookDetailItemView) convertView;
        }

        view.updateData(mData.get(position), mEditMode);
        // A new listener is attached on each bind so callbacks report the position this view
        // currently shows; with no adapter listener set, both events are ignored.
        view.setOnItemModifiedListener(new CashbookDetailItemView.OnDeleteListener() {
            @Override
            public void onDelete() {
                if (mListener != null) {
                    mListener.onItemDelete(position);
                }
            }

            @Override
            public void onNewPhoto() {
                if (mListener != null) {
                    mListener.onItemNewPhoto(position);
                }
            }
        });

        return convertView;
    }

    public void setEditMode(boolean editMode) {
        mEditMode = editMode;
        notifyDataSetChanged();
    }

    public void setOnItemModifiedListener(OnItemModifiedListener listener) {
        mListener = listener;
    }

    public interface OnItemModifiedListener{
        void onItemDelete(int position);
        void onItemNewPhoto(int position);
    }


}
