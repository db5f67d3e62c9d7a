/*
 * Supplies OrgInfoEntity entries to a NiceSpinner dropdown, showing each org name. The row at the
 * inherited selectedIndex is highlighted. The constructor keeps the given list as it is, while
 * setDatas swaps in a new list, replaces null with an empty list, and refreshes the dropdown. Row
 * views are reused through a tag-held ViewHolder.
 */
package cmt.bratavik.com.lite.module.main.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.entity.OrgInfoEntity;

import java.util.ArrayList;
import java.util.List;

import org.angmarch.views.NiceSpinnerBaseAdapter;

public class OrgListNameAdapter extends NiceSpinnerBaseAdapter {

    private List<OrgInfoEntity> mDatas;

    public OrgListNameAdapter(List<OrgInfoEntity> datas) {
        mDatas = datas;
    }


    /**
     * Returns the live list, so changes made through it skip notifyDataSetChanged.
     */
    public List<OrgInfoEntity> getDatas() {
        return mDatas;
    }

    /**
     * 设置数据源
     */
    public void setDatas(List<OrgInfoEntity> datas) {
        mDatas = datas == null ? new ArrayList<OrgInfoEntity>() : datas;
        notifyDataSetChanged();
    }


    @Override
    public String getItemInDataset(int position) {
        // Gives the text the spinner shows for a position; it matches the name drawn in getView.
        return mDatas.get(position).getOrgName();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public OrgInfoEntity getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Views are inflated only when none are recycled, and the lookups are cached in the tag. A
        // reused view gets its holder back from getTag.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.spinner_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.textView = convertView.findViewById(R.id.text_view_spinner);
            viewHolder.view = convertView.findViewById(R.id.reddot_view_spinner);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        OrgInfoEntity item = getItem(position);
        viewHolder.textView.setText(item.getOrgName());
        // Both branches set the background and text colour, because a recycled view may still
        // carry the highlighted colours of another row.
        if (position == selectedIndex) {
            //选择有背景的
            convertView.setBackgroundColor(convertView.getContext().getResources().getColor(R.color.C_330CA0D9));
            viewHolder.textView.setTextColor(convertView.getContext().getResources().getColor(R.color.C_0CA0D9));
        } else {
            // 其他的都是无背景色，字体白
            convertView.setBackgroundColor(convertView.getContext().getResources().getColor(R.color.C_0E161B));
            viewHolder.textView.setTextColor(convertView.getContext().getResources().getColor(R.color.C_DCE5ED));
        }
        return convertView;
    }

    /**
     * Caches the child views found in spinner_list_item so findViewById runs once per inflated
     * row.
     */
    class ViewHolder {
        public TextView textView;
        public View view;
    }
}
