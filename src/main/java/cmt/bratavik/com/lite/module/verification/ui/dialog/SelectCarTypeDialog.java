/*
 * Shows a bottom sheet with a single-choice list of car types, where tapping a row checks it and
 * unchecks the others. The dialog owns a CarTypeRvAdapter that keeps one selected index. Clicks,
 * setSelection and setData change that index and redraw every row, and getSelectedCarType reads it
 * back. The index is a position in the adapter's current list, so setData resets it to -1, meaning
 * nothing is selected, whenever the list is replaced.
 */
package cmt.bratavik.com.lite.module.verification.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.verification.entity.CarTypeEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class SelectCarTypeDialog extends BottomSheetDialog {

    @BindView(R.id.car_type_rv)
    RecyclerView mCarTypeRv;

    private CarTypeRvAdapter mAdapter;

    public SelectCarTypeDialog(Context context) {
        this(context, 0);
    }

    public SelectCarTypeDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.select_car_type_dialog_layout);
        // ButterKnife.bind must follow setContentView, because it looks up car_type_rv in the view
        // tree just set; mCarTypeRv is null until then.
        ButterKnife.bind(this);

        mAdapter = new CarTypeRvAdapter();
        mAdapter.bindToRecyclerView(mCarTypeRv);
        mCarTypeRv.setLayoutManager(new LinearLayoutManager(context));

        // By default the tapped position becomes the selection. setOnItemClick replaces this
        // listener, and after that clicks no longer move the check mark on their own.
        mAdapter.setOnItemClickListener((adapter, view, position) -> mAdapter.setSelect(position));

        // Ten entries with the same name are shown until setData supplies a list.
        List<CarTypeEntity> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            CarTypeEntity carTypeEntity = new CarTypeEntity();
            carTypeEntity.name = "aaa";
            list.add(carTypeEntity);
        }
        mAdapter.setNewData(list);
    }

    /**
     * Replacing the data clears the selected position, so nothing is selected in the new list.
     */
    public void setData(List<CarTypeEntity> list) {
        mAdapter.setSelect(-1);
        mAdapter.setNewData(list);
    }

    /**
     * Selects the first row whose name equals select. A null or empty string, or a name not in the
     * list, leaves the current selection as it is.
     */
    public void setSelection(String select) {
        mAdapter.setSelect(select);
    }

    public void setOnItemClick(BaseQuickAdapter.OnItemClickListener listener) {
        mAdapter.setOnItemClickListener(listener);
    }

    /**
     * Returns null while nothing is selected.
     */
    public CarTypeEntity getSelectedCarType() {
        return mAdapter.getSelectedItem();
    }

    /**
     * Returns the item at pos whichever row is checked; pos must lie within the current list.
     */
    public CarTypeEntity getSelectedCarType(int pos) {
        return mAdapter.getSelectedItem(pos);
    }

    static class CarTypeRvAdapter extends BaseQuickAdapter<CarTypeEntity, BaseViewHolder> {

        /**
         * Index into getData(); -1 means no row is checked.
         */
        private int selectedPos = -1;

        public CarTypeRvAdapter() {
            super(R.layout.select_car_type_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, CarTypeEntity item) {
            CheckedTextView ctv = helper.getView(R.id.name_tv);
            ctv.setText(item.name);
            // Compares the holder's adapter position with the stored index. For example, with
            // selectedPos 3 only the fourth row is checked and every other row is unchecked.
            if (helper.getAdapterPosition() == selectedPos) {
                ctv.setChecked(true);
            } else {
                ctv.setChecked(false);
            }
        }

        public void setSelect(int selectedPos) {
            this.selectedPos = selectedPos;
            // A full refresh rebinds the previously checked row as well, so it loses its check
            // mark and not only the new row changes.
            notifyDataSetChanged();
        }

        public void setSelect(String select) {
            if (TextUtils.isEmpty(select)) {
                return;
            }

            for (int i = 0; i < getData().size(); i++) {
                if (select.equals(getData().get(i).name)) {
                    selectedPos = i;
                    notifyDataSetChanged();
                    // Stopping here keeps the first match when names repeat: with rows named A, B,
                    // B, selecting B gives index 1.
                    break;
                }
            }
        }

        public CarTypeEntity getSelectedItem() {
            if (selectedPos == -1) {
                return null;
            }
            return getData().get(selectedPos);
        }

        public CarTypeEntity getSelectedItem(int pos) {
            return getData().get(pos);
        }
    }

}
