/*
 * Binds OrgConfigInfoEntity module entries to draggable item views. Each item gets an icon picked
 * by matching its scheme string exactly, plus a name and a badge. The task entry shows a numeric
 * badge from the count passed to setTaskUnreadCnt. Other entries, or a task entry with a zero
 * count, show a small dot driven by getIsNew(). The setter does not notify the adapter, so a new
 * count only appears once items are bound again.
 */
package cmt.bratavik.com.lite.module.main.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.entity.OrgConfigInfoEntity;
import cmt.bratavik.com.lite.utils.Utility;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 可拖拽的功能模块入口列表适配器
 */

public class ItemDragAdapter extends BaseItemDraggableAdapter<OrgConfigInfoEntity, BaseViewHolder> {

    /**
     * Unread task count for the task badge. Zero or negative values make the task item fall back
     * to the dot logic.
     */
    private int mTaskUnreadCnt = 0;

    public ItemDragAdapter(List<OrgConfigInfoEntity> data) {
        super(R.layout.item_draggable_view, data);
    }

    public void setTaskUnreadCnt(int cnt) {
        mTaskUnreadCnt = cnt;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrgConfigInfoEntity item) {
        String scheme = item.getScheme();
        // Stays 0 when no scheme matches.
        int pic = 0;
        if ("task://".equals(scheme)) {
            pic = R.mipmap.icon_main_task;
        } else if ("event_report://".equals(scheme)) {
            pic = R.mipmap.icon_main_report;
        } else if ("punch_card://".equals(scheme)) {
            pic = R.mipmap.icon_main_clock;
        } else if ("3".equals(scheme)) {
            pic = R.mipmap.icon_main_voice;
        } else if ("4".equals(scheme)) {
            pic = R.mipmap.icon_main_payment;
        } else if ("bill://".equals(scheme)) {
            pic = R.mipmap.icon_main_book;
        }
        if ("http".equals(scheme)) {
            Glide.with(mContext).load(item.getModuleIcon()).into((ImageView) helper.getView(R.id.icon));
        } else {
            helper.setImageResource(R.id.icon, pic);
        }

        helper.setText(R.id.text, item.getModuleName());
        // Task items with a count get a 20dp badge showing the number. For example, a count of 5
        // shows "5".
        if ("task://".equals(scheme) && mTaskUnreadCnt > 0) { //任务的个数
            TextView msgUnReadTextView = (TextView) helper.getView(R.id.isNew);
            msgUnReadTextView.setVisibility(View.VISIBLE);
            msgUnReadTextView.setText(mTaskUnreadCnt+"");
            ViewGroup.LayoutParams params = msgUnReadTextView.getLayoutParams();
            params.height = Utility.dip2px(mContext, 20);
            params.width = Utility.dip2px(mContext, 20);
            // Padding is in raw pixels, while setTextSize uses sp.
            msgUnReadTextView.setPadding(3, 3, 3, 3);
            msgUnReadTextView.setTextSize(12);
        } else {
            // 其他模块只显示小红点
            TextView msgUnReadTextView = (TextView) helper.getView(R.id.isNew);
            // Views are recycled, so the text and size are reset here. Otherwise a holder last
            // bound to the task item would keep its number and its 20dp size.
            msgUnReadTextView.setText("");
            ViewGroup.LayoutParams params = msgUnReadTextView.getLayoutParams();
            params.height = Utility.dip2px(mContext, 10);
            params.width = Utility.dip2px(mContext, 10);

            // A task entry whose count is 0 lands here, and its dot depends only on getIsNew().
            msgUnReadTextView.setVisibility(item.getIsNew() > 0 ? View.VISIBLE : View.GONE);
        }

    }
}
