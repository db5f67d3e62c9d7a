/*
 * Lets the user pick one of the ENV values from a list dialog sized to three quarters of the
 * screen width. The constructor copies each value's label into mData in declaration order and
 * shows those labels through the inner adapter. A tap maps the row position back to ENV.values()
 * and passes that value to the listener. Choosing a row does not close the dialog.
 */
package cmt.chinaway.com.lite.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cmt.chinaway.com.lite.R;

import java.util.ArrayList;
import java.util.List;

public class SelectEnvDialog extends Dialog {
    private Context mContext;
    private ListAdapter mAdapter;
    private ListView mListView;
    private OnContentClickedListener mOnContentClickedListener;
    private List<String> mData = new ArrayList<>();

    public SelectEnvDialog(Context context) {
        super(context);
        mContext = context;
        // The inflated root is cast to ListView, so list_dialog_layout must have a ListView as its
        // root.
        mListView = (ListView) LayoutInflater.from(context).inflate(R.layout.list_dialog_layout, null);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);

        // Labels are added in ENV declaration order: TEST, DEMO, GRAY, PRODUCT.
        for (ENV env : ENV.values()) {
            mData.add(env.getEnv());
        }

        mListView.setLayoutParams(params);
        setContentView(mListView);

        mAdapter = new ListAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            if (mOnContentClickedListener != null) {
                // The position indexes ENV.values() directly, which matches only because mData was
                // filled in that same order. For example, tapping row 2 gives GRAY.
                mOnContentClickedListener.OnClick(ENV.values()[position]);
            }
        });
    }

    public void setContentClickedListener(OnContentClickedListener listener) {
        mOnContentClickedListener = listener;
    }

    @Override
    public void show() {
        super.show();
        Display d = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = (int) (d.getWidth() * 0.75);
        getWindow().setAttributes(lp);
    }

    class ListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public String getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, and the click handler relies on the position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as it is, and only its text is replaced.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.list_dialog_item, parent, false);
            }
            String content = mData.get(position);
            ((TextView) convertView.findViewById(R.id.content)).setText(content);

            return convertView;
        }
    }

    public enum ENV {
        /**
         * Each label is the same as the constant's name.
         */
        TEST("TEST"), DEMO("DEMO"), GRAY("GRAY"), PRODUCT("PRODUCT");
        private String mEnv;

        ENV(String env) {
            mEnv = env;
        }

        public String getEnv() {
            return mEnv;
        }
    }

    /**
     * Receives the ENV value of the tapped row.
     */
    public interface OnContentClickedListener {
        void OnClick(ENV env);
    }
}
