/*
 * Binds each car-number entity into a cashbook_item_car_num row. Each row shows the plate number
 * and then, depending on the shared showOrgName flag, either the organisation name or the
 * info/select element.
 */
package cmt.bratavik.com.lite.module.cashbook.adapter;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.entity.CarNumInfoEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 车牌号列表数据
 */
public class CarNumListAdapter
        extends BaseQuickAdapter<CarNumInfoEntity, BaseViewHolder> {

    private boolean showOrgName = false;

    public CarNumListAdapter(List<CarNumInfoEntity> datas) {
        super(R.layout.cashbook_item_car_num, datas);
    }

    @Override protected void convert(BaseViewHolder helper, CarNumInfoEntity item) {
        helper.setText(R.id.car_num, item.getCarnum());
        // The two views are toggled as a pair, so exactly one of orgName and car_info_or_select is
        // visible in every row.
        helper.setVisible(R.id.orgName, showOrgName);
        helper.setVisible(R.id.car_info_or_select, !showOrgName);
        if (showOrgName) {
            helper.setText(R.id.orgName, item.getOrgName());
        }
    }

    /**
     * Only stores the flag; rows already on screen change at their next bind, for example after
     * refresh.
     */
    public void setShowOrgName(boolean showOrgName) {
        this.showOrgName = showOrgName;
    }

    /**
     * Redraws every row; the position argument plays no part.
     */
    public void refresh(int position) {
        this.notifyDataSetChanged();
    }
}
