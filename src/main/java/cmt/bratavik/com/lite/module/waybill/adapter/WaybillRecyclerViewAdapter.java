/*
 * Drives a RecyclerView list of waybills and picks a layout and view holder for each row from the
 * waybill's type. getItemViewType maps each waybill to a WaybillType value. onCreateViewHolder
 * turns that value back into a holder class, and onBindViewHolder passes the row's waybill to that
 * holder's initUI. The adapter keeps the list it is given rather than a copy, so setItems and
 * addItems work directly on the caller's list.
 */
package cmt.bratavik.com.lite.module.waybill.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.waybill.entity.Waybill;
import cmt.bratavik.com.lite.module.waybill.entity.WaybillType;
import cmt.bratavik.com.lite.ui.activity.AbstractBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 运单列表
 */
public class WaybillRecyclerViewAdapter extends RecyclerView.Adapter<CommonViewHolder> {

    private final AbstractBaseActivity mActivity;
    private final Fragment mFragment;
    WayBillAdapterFrom mWayBillAdapterFrom;

    private List<Waybill> mWaybillList;

    public WaybillRecyclerViewAdapter(AbstractBaseActivity activity, Fragment fragment,
                                      List<Waybill> items, WayBillAdapterFrom from) {
        mFragment = fragment;
        mWayBillAdapterFrom = from;
        mActivity = activity;
        // A null list becomes an empty ArrayList so that getItemCount and addItems never see null.
        // A non-null list is kept by reference.
        mWaybillList = items == null ? new ArrayList<>() : items;
    }

    /**
     * 获取数据源
     */
    public List<Waybill> getDataList() {
        // Returns the live backing list, and the RecyclerView is not notified of changes made
        // through it.
        return mWaybillList;
    }

    public void setItems(List<Waybill> items) {
        // Replaces the whole list and redraws every row, since no per-item difference is worked
        // out.
        mWaybillList = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    public void addItems(List<Waybill> items) {
        if (items == null) return;
        // The old size is the insert position: with 10 rows and 3 new ones, only rows 10 to 12 are
        // notified. If the list given in is unmodifiable, addAll throws.
        int preCount = mWaybillList.size();
        mWaybillList.addAll(items);
        notifyItemRangeInserted(preCount, items.size());
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CommonViewHolder holder;
        // viewType is the value returned by getItemViewType, turned back into the enum.
        WaybillType waybillType = WaybillType.from(viewType);
        // Confirming and waiting-to-drive waybills share one layout and holder. Shipping and
        // finished share the standard layout, and any other type falls to DiscardedViewHolder on
        // that same standard layout.
        if (waybillType == WaybillType.CONFIRMING || waybillType == WaybillType.WaitingDriving) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_waybill_confirming, parent, false);
            holder = new ConfirmingViewHolder(mActivity, mFragment, view, this);
        } else if (waybillType == WaybillType.SHIPPING || waybillType == WaybillType.FINISHED) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_waybill, parent, false);
            holder = new ShippingViewHolder(mActivity, mFragment, view, this);
        } else if (waybillType == WaybillType.CYT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_waybill_cyt, parent, false);
            // Unlike the other holders, CytViewHolder is not given the adapter.
            holder = new CytViewHolder(mActivity, mFragment, view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_waybill, parent, false);
            holder = new DiscardedViewHolder(mActivity, mFragment, view, this);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final CommonViewHolder holder, int position) {
        holder.mWaybill = (mWaybillList.get(position));
        holder.initUI(holder.mWaybill);
    }

    @Override
    public int getItemViewType(int position) {
        Waybill waybill = mWaybillList.get(position);
        // A source of "CMTX" takes precedence over the waybill's own type, so such rows always use
        // the CYT layout.
        if (TextUtils.equals(waybill.getWaybillSource(), "CMTX")) {
            return WaybillType.CYT.value;
        } else if (waybill.getWaybillTypeEnum() == WaybillType.FINISHED) {
            return WaybillType.SHIPPING.value;
        } else {
            return waybill.getWaybillTypeEnum().value;
        }
    }

    @Override
    public int getItemCount() {
        return mWaybillList.size();
    }

}
