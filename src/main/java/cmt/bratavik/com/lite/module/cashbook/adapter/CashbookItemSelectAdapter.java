/*
 * Supplies the cells of a paged grid of cashbook types, each cell a CashbookSelectorItem showing a
 * type's name as its label and its code as its icon text. The superclass is given the column and
 * row counts; getGridView provides the container for a page and getItemView each cell.
 */
package cmt.bratavik.com.lite.module.cashbook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.cashbook.entity.CashbookTypeEntity;
import cmt.bratavik.com.lite.module.cashbook.view.CashbookSelectorItem;
import cmt.chinaway.com.lite.module.cashbook.adapter.PagerGridAdapter;
import cmt.chinaway.com.lite.module.cashbook.view.NonScrollableGridView;

import java.util.List;

public class CashbookItemSelectAdapter extends PagerGridAdapter<CashbookTypeEntity>{
    
    /**
     * The same list as the superclass's mDatas until setData replaces both.
     */
    private List<CashbookTypeEntity> mData;

    public CashbookItemSelectAdapter(List<CashbookTypeEntity> datas, Context context, int column, int row) {
        super(datas, context, column, row);
        mData = datas;
    }

    /**
     * Replaces both this class's list, which getItemView reads, and the superclass's, which the
     * pages count. The number of pages stays as built in the constructor.
     */
    public void setData(List<CashbookTypeEntity> data) {
        mData = data;
        mDatas = data;
        notifyDataSetChanged();
    }

    /**
     * 获取表格样式
     */
    @Override
    public View getGridView() {
        View gridView = LayoutInflater.from(mContext).inflate(R.layout.cashbook_type_grid_view, null);
        // The cast throws ClassCastException if the layout's root is not a NonScrollableGridView.
        NonScrollableGridView actualGridView = (NonScrollableGridView) gridView;//必须把layout设置成这个NonScrollableGridView
        return actualGridView;
    }

    /**
     * 获取每个视图Item
     *
     * @param position 位置
     * @param convertView  视图
     * @param parent   父控件
     */
    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        CashbookTypeEntity entity = mData.get(position);

        if (convertView == null) {
            // Entity and position reach the constructor only when a cell is created; label and
            // icon text are reset below on every bind, so a reused cell shows the current type.
            convertView = new CashbookSelectorItem(mContext, entity, position);
        }

        CashbookSelectorItem item = (CashbookSelectorItem) convertView;
        item.setLabelText(entity.getName());
        item.setIconText(entity.getCode());
        return convertView;
    }
}
