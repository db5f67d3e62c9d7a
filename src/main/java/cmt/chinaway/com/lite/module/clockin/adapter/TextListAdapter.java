/*
 * Shows each item of a list as text in the time_tv view of the item_clock_record row layout, using
 * the item's toString(). Each row keeps a holder in its tag so a recycled row skips the
 * findViewById lookup; setItems swaps the backing list and tells the widget to redraw.
 */
package cmt.chinaway.com.lite.module.clockin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import cmt.chinaway.com.lite.R;

public class TextListAdapter<T> extends BaseAdapter {
    private List<T> items;

    /**
     * The context is not kept; rows take theirs from the parent view in getView.
     */
    public TextListAdapter(Context context, List<T> items) {
        this.items = items;
    }

    public void setItems(List<T> items){
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list must be non-null, since its size is read directly.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so the same item gets a different id after setItems
        // reorders the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView == null){
            convertView = View.inflate(parent.getContext(), R.layout.item_clock_record, null);
            viewHolder = new ViewHolder();
            viewHolder.textView = convertView.findViewById(R.id.time_tv);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Elements must be non-null, because toString() is called on each one.
        viewHolder.textView.setText(getItem(position).toString());
        viewHolder.textView.setVisibility(View.VISIBLE);
        return convertView;
    }

    static class ViewHolder{
        public TextView textView;
    }
}
