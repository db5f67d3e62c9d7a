/*
 * Binds each OrgInfoEntity to a RecyclerView row built from layout_org_sel_recyclerview_item. Only
 * the org name is shown, and click handling is left to the base adapter.
 */
package cmt.bratavik.com.lite.module.main.adapter;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.entity.OrgInfoEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class OrgSelAdapter extends BaseQuickAdapter<OrgInfoEntity, BaseViewHolder> {

    public OrgSelAdapter(List<OrgInfoEntity> data) {
        super(R.layout.layout_org_sel_recyclerview_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrgInfoEntity item) {
        helper.setText(R.id.orgName, item.getOrgName());
    }
}
