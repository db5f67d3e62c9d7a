/*
 * Bottom-sheet dialog that lists fleets in a RecyclerView and tracks one selected row. A nested
 * adapter holds the selected index, which changes through row taps, setSelection by fleet id, or
 * the reset in setData. Each change redraws all rows, so only the selected one shows the checked
 * background. Callers attach click listeners to the "not select" and confirm views and read the
 * choice with getSelectedFleet, which returns null when nothing is selected. The view fields are
 * bound in the constructor before the adapter is attached to the RecyclerView.
 */
package cmt.bratavik.com.lite.module.waybill.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.waybill.entity.FleetItemEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class SelectFleetDialog extends BottomSheetDialog {

	@BindView(R.id.fleet_rv)
	RecyclerView mFleetRv;
	@BindView(R.id.not_select_tv)
	TextView mNotSelectTv;
	@BindView(R.id.confirm_btn)
	TextView mSelectTv;
	private FleetRvAdapter mAdapter;

	public SelectFleetDialog(@NonNull Context context) {
		this(context, 0);
	}

	public SelectFleetDialog(@NonNull Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.select_fleet_dialog_layout);
		// ButterKnife.bind fills the three @BindView fields from the content view, so it must
		// follow setContentView and come before any use of mFleetRv.
		ButterKnife.bind(this);
		mAdapter = new FleetRvAdapter();
		mAdapter.bindToRecyclerView(mFleetRv);
		mFleetRv.setLayoutManager(new LinearLayoutManager(context));
		// A tap stores the tapped position as the selection; tapping the already selected row
		// leaves it selected.
		mAdapter.setOnItemClickListener((adapter, view, position) -> mAdapter.setSelect(position));
		// The dialog starts with ten identical entries, which stay shown until setData replaces
		// them.
		List<FleetItemEntity> list = new ArrayList<>();
		for (int i = 0; i < 10; i++) {
			FleetItemEntity item = new FleetItemEntity();
			item.fleetName = "aaa";
			item.leaderName = "Bbb";
			item.leaderPhone = "129083781";
			list.add(item);
		}
		mAdapter.setNewData(list);
	}

	public void setData(List<FleetItemEntity> list) {
		// Clearing the index first keeps getSelectedItem from reading a position carried over from
		// the old list, which could point past the end of a shorter one.
		mAdapter.selectedPos = RecyclerView.NO_POSITION;
		mAdapter.setNewData(list);
	}

	public void setSelection(String fleetId) {
		mAdapter.setSelect(fleetId);
	}

	public void setNotSelectListener(View.OnClickListener listener) {
		mNotSelectTv.setOnClickListener(listener);
	}

	public void setOnSelectedListener(View.OnClickListener listener) {
		mSelectTv.setOnClickListener(listener);
	}

	@Nullable
	public FleetItemEntity getSelectedFleet() {
		return mAdapter.getSelectedItem();
	}

	static class FleetRvAdapter extends BaseQuickAdapter<FleetItemEntity, BaseViewHolder> {

		/**
		 * Index into getData() of the highlighted row, or NO_POSITION (-1) when there is none; the
		 * outer dialog writes it directly in setData.
		 */
		private int selectedPos = RecyclerView.NO_POSITION;

		public FleetRvAdapter() {
			super(R.layout.select_fleet_item);
		}

		@Override
		protected void convert(BaseViewHolder helper, FleetItemEntity item) {
			CheckedTextView nameTv = helper.getView(R.id.name_tv);
			nameTv.setText(item.fleetName);
			CheckedTextView infoTv = helper.getView(R.id.fleet_info_tv);
			infoTv.setText(item.leaderName + " | " + item.leaderPhone);
			ConstraintLayout layout = helper.getView(R.id.item_container);
			// Because setSelect calls notifyDataSetChanged, every visible row is rebound here, and
			// the previously highlighted row falls into the else branch and reverts.
			if (helper.getAdapterPosition() == selectedPos) {
				layout.setBackgroundResource(R.drawable.fleet_item_bg_selected);
				nameTv.setChecked(true);
				infoTv.setChecked(true);
			} else {
				layout.setBackgroundResource(R.drawable.fleet_item_bg_normal);
				nameTv.setChecked(false);
				infoTv.setChecked(false);
			}
		}

		public void setSelect(int pos) {
			selectedPos = pos;
			notifyDataSetChanged();
		}

		public void setSelect(String fleetId) {
			// A null or empty id leaves the current selection unchanged.
			if (TextUtils.isEmpty(fleetId)) {
				return;
			}
			// The first item whose fleetId matches wins; with no match the previous selection
			// stays.
			for (int i = 0; i < getData().size(); i++) {
				String id = getData().get(i).fleetId;
				if (fleetId.equals(id)) {
					selectedPos = i;
					notifyDataSetChanged();
					break;
				}
			}
		}

		@Nullable
		public FleetItemEntity getSelectedItem() {
			if (selectedPos == RecyclerView.NO_POSITION) {
				return null;
			}
			return getData().get(selectedPos);
		}
	}
}
