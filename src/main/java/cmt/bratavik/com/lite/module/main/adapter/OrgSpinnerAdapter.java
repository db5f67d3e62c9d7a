/*
 * Feeds a list of organization entities to a NiceSpinner drop-down, showing each org name and
 * coloring the row at the base adapter's selected index apart from the rest. setOrgList swaps the
 * backing list and triggers a redraw, while getView inflates or reuses rows through a holder kept
 * in the view tag.
 */
package cmt.bratavik.com.lite.module.main.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.entity.OrgInfoEntity;

import java.util.ArrayList;
import java.util.List;

public class OrgSpinnerAdapter extends org.angmarch.views.NiceSpinnerBaseAdapter {
    private List<OrgInfoEntity> orgList;

    /**
     * The list is stored as given, so it must not be null here; only setOrgList turns null into an
     * empty list.
     */
    public OrgSpinnerAdapter(List<OrgInfoEntity> orgList) {
        this.orgList = orgList;
    }

    @Override
    public OrgInfoEntity getItem(int position) {
        return orgList.get(position);
    }

    @Override
    public String getItemInDataset(int position) {
        return orgList.get(position).getOrgName();
    }

    public void setOrgList(List<OrgInfoEntity> list) {
        // Null becomes an empty list so getCount returns 0 instead of throwing.
        orgList = list == null ? new ArrayList<>() : list;
        this.notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return orgList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever setOrgList replaces the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder = null;

        // A recycled row already carries its holder in the tag, so views are looked up only on
        // first inflation.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.org_spinner_drop, null);
            holder = new ItemHolder();
            holder.nameView = convertView.findViewById(R.id.text_org_name);
            holder.divider = convertView.findViewById(R.id.divider);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        OrgInfoEntity org = getItem(position);
        holder.nameView.setText(org.getOrgName());

        // selectedIndex is the selected index kept by the spinner base adapter
        if (position == selectedIndex) {
            convertView.setBackgroundColor(convertView.getContext().getResources().getColor(R.color.nice_spinner_selected));
            holder.nameView.setTextColor(convertView.getContext().getResources().getColor(R.color.nice_spinner_text_selected));
        } else {
            convertView.setBackgroundColor(convertView.getContext().getResources().getColor(R.color.nice_spinner_unselected));
            holder.nameView.setTextColor(convertView.getContext().getResources().getColor(R.color.low_light_text));
        }

        return convertView;
    }

    class ItemHolder {
        public TextView nameView;
        public View divider;
    }
}
