package cmt.chinaway.com.lite.module.cashbook.adapter;

import cmt.chinaway.com.lite.R;
import cmt.bratavik.com.lite.entity.CarNumInfoEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Car-number list. In history mode each row also shows the organisation name and hides the
 * selection icon.
 */
public class CarNumListAdapter extends BaseQuickAdapter<CarNumInfoEntity, BaseViewHolder> {

    private boolean mIsHistory = false;
    /**
     * Starts at -1, before any index has been set.
     */
    private int mSelectIndex = -1;

    public CarNumListAdapter(List<CarNumInfoEntity> data){
        super(R.layout.layout_carnum_recyclerview_item,data);
    }

    /**
     * Does not refresh the list, so it applies only to rows bound afterwards. Rows bound in
     * history mode hide the selection icon; rows bound outside it show it again.
     */
    public void setHistory(boolean isHistory){
        mIsHistory = isHistory;
    }

    public void setSelectIndex(int index){
        mSelectIndex = index;
        notifyDataSetChanged();
    }


    @Override
    protected void convert(BaseViewHolder helper, CarNumInfoEntity item) {
        helper.setText(R.id.carnum, item.getCarnum());
        // Set on every bind because holders are recycled between rows.
        helper.setVisible(R.id.orgName, mIsHistory);
        helper.setVisible(R.id.selIv, !mIsHistory);
        if(mIsHistory){//如果是历史车辆列表，则显示机构名称
            helper.setText(R.id.orgName, item.getOrgName());
        }
    }
}
