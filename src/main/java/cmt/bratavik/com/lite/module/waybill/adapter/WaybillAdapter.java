/*
 * Shows waybills in a RecyclerView using four holder classes, chosen from each waybill's source
 * and status. getItemViewType reduces a waybill to a WaybillType value, and onCreateViewHolder
 * maps that value back to a layout and holder class. onBindViewHolder stores the waybill on the
 * holder before calling bind. The list passed in is kept by reference, so later appends and
 * getWaybills act on the caller's list.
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
 * 运单列表的Adapter
 */
public class WaybillAdapter extends RecyclerView.Adapter<CommonViewHolder> {
    private final AbstractBaseActivity activity;
    private List<Waybill> waybills;
    private final Fragment fragment;

    /**
     * The activity and fragment are handed to every holder created; a null list becomes an empty
     * one, so counting never needs a null check.
     */
    public WaybillAdapter(AbstractBaseActivity activity, Fragment fragment, List<Waybill> waybills) {
        this.fragment = fragment;
        this.activity = activity;
        this.waybills = waybills == null ? new ArrayList<Waybill>() : waybills;
    }

    public void setWaybills(List<Waybill> waybills) {
        this.waybills = waybills == null ? new ArrayList<Waybill>() : waybills;
        notifyDataSetChanged();
    }

    /**
     * Null is ignored; the new rows are announced as a range insert instead of a full refresh.
     */
    public void addWaybills(List<Waybill> waybills) {
        if (waybills == null) {
            return;
        }
        int start = this.waybills.size();
        this.waybills.addAll(waybills);
        // Example: 10 existing rows plus 5 new ones notifies positions 10 to 14.
        notifyItemRangeInserted(start, waybills.size());
    }

    public List<Waybill> getWaybills() {
      return waybills;
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CommonViewHolder viewHolder;

        // getItemViewType never returns FINISHED's value, so finished waybills reach the SHIPPING
        // branch through that mapping.
        WaybillType type = WaybillType.from(viewType);
        if (type == WaybillType.CONFIRMING || type == WaybillType.WaitingDriving) {
            View confirmingView =
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.viewholder_confirming, parent, false);
            viewHolder = new ConfirmingViewHolder(activity, fragment, confirmingView);
        } else if (type == WaybillType.SHIPPING || type == WaybillType.FINISHED) {
            View cmtxViewHolder =
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.viewholder_shipping, parent, false);
            viewHolder = new ShippingViewHolder(activity, fragment, cmtxViewHolder);
        } else if (type == WaybillType.CYT) {
            View cytView =
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.viewholder_cyt, parent, false);
            viewHolder = new CytViewHolder(activity, fragment, cytView);
        } else {
            View styledView =
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.viewholder_shipping, parent, false);
            viewHolder = new StyledShippingViewHolder(activity, fragment, styledView);
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        Waybill waybill = waybills.get(position);
        // Source "CMTX" takes priority over status: such waybills use the CYT holder whatever
        // their type.
        if (TextUtils.equals(waybill.getWaybillSource(), "CMTX")) {
            return WaybillType.CYT.value;
        }
        if (waybill.getWaybillTypeEnum() == WaybillType.FINISHED) {
            // signed和shipping的ViewHolder一样
            return WaybillType.SHIPPING.value;
        }
        return waybill.getWaybillTypeEnum().value;
    }

    @Override
    public void onBindViewHolder(final CommonViewHolder holder, int position) {
        Waybill waybill = waybills.get(position);
        // Set before bind, so the holder's field already points at the current waybill while bind
        // runs.
        holder.waybill = waybill;
        holder.bind(waybill);
    }

    @Override
    public int getItemCount() {
        return waybills.size();
    }
}
