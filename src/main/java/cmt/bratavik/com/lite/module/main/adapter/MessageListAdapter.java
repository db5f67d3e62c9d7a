/*
 * Binds G7Message entries to swipeable message rows. Each row shows the title, the sent time
 * reformatted from SDF_ALL to SDF_YMDHMS, and the subtitle followed by the "content" field parsed
 * from the JSON in msgContent. Row taps go to the SwipeItemTouchListener. Rows with msgType 6
 * cannot be swiped and hide the unread dot. Other rows can be swiped, and their right menu
 * forwards clicks with index 0. After setUseIsNew(false), the isNew view's visibility is never
 * touched.
 */
package cmt.bratavik.com.lite.module.main.adapter;

import android.text.TextUtils;
import android.view.View;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.entity.G7Message;
import cmt.bratavik.com.lite.module.main.entity.MessageContentEntity;
import cmt.chinaway.com.lite.module.main.listener.SwipeItemTouchListener;
import cmt.bratavik.com.lite.utils.JsonUtils;
import cmt.bratavik.com.lite.utils.PrefUtils;
import cmt.bratavik.com.lite.utils.TimeUtils;

import com.aitsuki.swipe.SwipeItemLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.IOException;
import java.util.List;

/**
 * 消息列表Adapter
 */

public class MessageListAdapter extends BaseQuickAdapter<G7Message, BaseViewHolder> {
    /**
     * May be null; every handler checks it before calling.
     */
    private SwipeItemTouchListener<G7Message> mSwipeItemTouchListener;

    public MessageListAdapter(List<G7Message> data, SwipeItemTouchListener listener) {
        super(R.layout.layout_message_list_swipe_item, data);
        this.mSwipeItemTouchListener = listener;
    }
    /**
     * When false, convert leaves the isNew view's visibility as the layout or a recycled row left
     * it.
     */
    private boolean mUseIsNew = true;

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public MessageListAdapter setUseIsNew(boolean mUseIsNew) {
        this.mUseIsNew = mUseIsNew;
        return this;
    }

    @Override
    protected void convert(BaseViewHolder helper, final G7Message g7Message) {
        helper.setText(R.id.title, g7Message.getTitle());
        helper.setText(R.id.msgTime, TimeUtils.changeFormatter(TimeUtils.SDF_ALL, TimeUtils.SDF_YMDHMS, g7Message.getSentTime()));
        String content = g7Message.getSubTitle();
        String msgContent = g7Message.getMsgContent();
        // If parsing throws IOException, the row shows the subtitle alone.
        if(!TextUtils.isEmpty(msgContent)) {
            try {
                MessageContentEntity mcEntity = JsonUtils.parse(msgContent, MessageContentEntity.class);
                if(!TextUtils.isEmpty(mcEntity.content)) {
                    // For example, subtitle "A" and parsed content "B" give the two-line text
                    // "A\nB".
                    content += "\n" + mcEntity.content;
                }
            }catch (IOException x) {

            }
        }
        helper.setText(R.id.content, content);
        final SwipeItemLayout swipeLayout = (SwipeItemLayout) helper.getView(R.id.swipe_layout);
        // The listener is set again on each bind because rows are recycled, so it always captures
        // the message currently bound.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSwipeItemTouchListener != null) {
                    mSwipeItemTouchListener.onItemClick(swipeLayout, g7Message);
                }
            }
        });
        int msgType = g7Message.getMsgType();
        if (msgType == 6) {
            if(mUseIsNew) {
                helper.setVisible(R.id.isNew, false);
            }
            swipeLayout.setSwipeEnable(false);
        } else {
            if(mUseIsNew) {
                // The dot shows only when status is 0 and the red-dot preference is on.
                helper.setVisible(R.id.isNew, g7Message.getStatus() == 0 && PrefUtils.isSettedShowMsgRedDot(mContext));
            }
            swipeLayout.setSwipeEnable(true);
            View rightMenuView = helper.getView(R.id.right_menu);
            // This guards a layout in which the right_menu view cannot be found.
            if (rightMenuView != null) {
                rightMenuView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mSwipeItemTouchListener != null) {
                            // The position argument is always 0 here.
                            mSwipeItemTouchListener.onRightMenuClick(swipeLayout, g7Message, 0);
                        }
                    }
                });
            }
        }
    }
}
