package cmt.bratavik.com.lite.generated.callback;

/**
 * A click listener that reports which bound view was clicked: every click calls the handler with
 * the source id given at construction, so one handler serves all of a binding's click targets.
 */
public final class IndexedClickListener implements android.view.View.OnClickListener {
    final ClickHandler mHandler;
    final int mSourceId;

    public IndexedClickListener(ClickHandler handler, int sourceId) {
        mHandler = handler;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View view) {
        mHandler.onItemClick(mSourceId, view);
    }

    public interface ClickHandler {
        void onItemClick(int sourceId, android.view.View view);
    }
}
