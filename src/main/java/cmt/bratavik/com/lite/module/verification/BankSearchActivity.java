/*
 * Lets the user search bank names and pick one, returning it to the caller. Each non-empty text
 * change stores the text in mRef and posts a message, delayed when typing is fast, to the looper
 * created in onResume. handleMessage takes that text and calls queryList, whose response replaces
 * mBankList and refreshes the list through AdapterImpl. Clearing the text cancels the pending
 * query and empties the list, and tapping a row sets RESULT_OK with the row's name under
 * "extra.data" and finishes.
 */
package cmt.bratavik.com.lite.module.verification;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.verification.net.RequestUtils;
import cmt.chinaway.com.lite.network.RetrofitUtils;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;
import cmt.bratavik.com.lite.utils.ToastUtil;

import com.bratavik.android.thread.ThreadLooper;
import com.bratavik.android.thread.ThreadPoolMgr;
import com.bratavik.android.utils.LambdaUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class BankSearchActivity extends BaseActivity
        implements TextWatcher, AdapterView.OnItemClickListener, Handler.Callback {

    /**
     * Bundle key under which onSaveInstanceState stores the current list and onCreate reads it
     * back.
     */
    private static final String KEY_DATA_LIST = "kdl";

    @BindView(R.id.search_list)
    ListView mBankListView;

    @BindView(R.id.search_content)
    EditText mSearchContent;

    @BindView(R.id.search_clear)
    ImageView mSearchClear;

    /**
     * AdapterImpl reads this field on every call, so the list is refreshed by replacing it and
     * calling notifyDataSetChanged; it starts as an immutable empty list.
     */
    private List<String> mBankList = Collections.emptyList();

    /**
     * SystemClock.elapsedRealtime() in milliseconds at the previous non-empty text change, used to
     * size the posting delay.
     */
    private long mLastChangeTime;

    /**
     * Holds the handler that runs handleMessage; it is created in onResume, then quit and set to
     * null in onPause.
     */
    private ThreadLooper mLooper;

    // Latest search text, consumed by handleMessage
    private AtomicReference<String> mRef = new AtomicReference<>();

    /**
     * The bank list request in flight; disposing it before a new request, on clear and on destroy
     * keeps an older response from overwriting the list.
     */
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_search);
        if (savedInstanceState != null) {
            // Restores the list shown before recreation; the queryList call below still runs and
            // replaces it once its response arrives.
            mBankList = savedInstanceState.getStringArrayList(KEY_DATA_LIST);
        }
        mSearchContent.addTextChangedListener(this);
        mBankListView.setAdapter(new AdapterImpl());
        mBankListView.setOnItemClickListener(this);
        mSearchClear.setVisibility(View.GONE);
        // Initial request with empty text; handleMessage never sends empty text, so this is the
        // only empty-text query.
        queryList("");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        List<String> list = mBankList;
        // The Bundle needs an ArrayList, so the list is stored as is when it already is one and
        // copied otherwise, as with the initial Collections.emptyList().
        outState.putStringArrayList(KEY_DATA_LIST, list instanceof ArrayList ? (ArrayList<String>) list : new ArrayList<>(mBankList));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLooper = ThreadPoolMgr.newThreadLooper(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mLooper.quit();
        mLooper = null;
    }

    @Override
    protected void onDestroy() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
            onClearClick();
            return;
        }
        mSearchClear.setVisibility(View.VISIBLE);
        // Only the newest text is kept; several posted messages may arrive, but handleMessage
        // reads with getAndSet(null), so the first to run after a change queries and the rest find
        // null.
        mRef.getAndSet(s.toString());
        long time = SystemClock.elapsedRealtime();
        // Gaps over 200 ms post with no delay, and shorter gaps wait as long as the gap: changes
        // at 1000 and 1080 ms give a delay of 80, after which the current text is queried.
        long delay = time - mLastChangeTime;
        mLastChangeTime = time;
        LambdaUtils.execSafe(mLooper,
                looper -> looper.handler.sendEmptyMessageDelayed(0, delay > 200 ? 0 : delay));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The stored text is cleared as it is read, so text already queried, or cancelled by
        // onClearClick, is not sent again.
        String query = mRef.getAndSet(null);
        if (!TextUtils.isEmpty(query)) {
            queryList(query);
        }
        return true;
    }

    private void queryList(String q) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = RetrofitUtils.requestOnMainThreadBack(RequestUtils.getVerificationApi().queryBankList(q), response -> {
            // A response without dataList shows a query error with the server message; a failed
            // request shows the error with no message.
            if (response.dataList == null) {
                ToastUtil.showQueryErr(response.getErrorMsg());
            } else {
                LambdaUtils.execSafe(mBankListView, lv -> {
                    mBankList = response.dataList;
                    ((AdapterImpl) lv.getAdapter()).notifyDataSetChanged();
                });
            }
        }, e -> ToastUtil.showQueryErr(null));
    }

    @Override
    protected String getCurrentTitleName() {
        return getString(R.string.bank);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LambdaUtils.execSafe(mBankListView, lv -> {
            Intent it = new Intent();
            String name = ((AdapterImpl) lv.getAdapter()).getItem(position);
            it.putExtra("extra.data", name);
            setResult(RESULT_OK, it);
            finish();
        });
    }

    @OnClick(R.id.search_clear)
    void onClearClick() {
        mSearchClear.setVisibility(View.GONE);
        mRef.set(null);
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        mBankList = Collections.emptyList();
        ((AdapterImpl) mBankListView.getAdapter()).notifyDataSetChanged();
    }

    private class AdapterImpl extends BaseAdapter {

        @Override
        public int getCount() {
            return mBankList.size();
        }

        @Override
        public String getItem(int position) {
            return mBankList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a view is inflated only when none is passed in, and its name text
            // is set every time.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_bank_search, parent, false);
            }
            TextView tvName = convertView.findViewById(R.id.item_bank_name);
            tvName.setText(getItem(position));
            return convertView;
        }
    }
}
