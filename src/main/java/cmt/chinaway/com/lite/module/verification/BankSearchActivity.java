/*
 * Lets the user pick a bank name by typing a search term and returns the chosen name to the
 * caller. Each text change stores the newest term in mRef and posts a delayed empty message
 * through mLooper's handler. handleMessage takes and clears that term and runs a network query,
 * cancelling any query still in flight. Results replace mBankList, which the inner adapter reads
 * directly. Tapping a row sets the name as the "extra.data" result and finishes. mLooper exists
 * only between onResume and onPause, so text changes while paused post nothing. The list survives
 * recreation through the saved-state bundle.
 */
package cmt.chinaway.com.lite.module.verification;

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

import cmt.chinaway.com.lite.R;
import cmt.bratavik.com.lite.module.verification.network.ApiFactory;
import cmt.chinaway.com.lite.network.RxRequestHelper;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;
import cmt.bratavik.com.lite.util.ToastUtils2;

import com.bratavik.android.utils.NullUtils;

import io.reactivex.disposables.Disposable;

import com.bratavik.android.thread.ThreadLooper;
import com.bratavik.android.thread.ThreadPoolMgr;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class BankSearchActivity extends BaseActivity implements TextWatcher, AdapterView.OnItemClickListener, Handler.Callback {
    private static final String KEY_DATA_LIST = "kdl";

    @BindView(R.id.verification_bank_lv)
    ListView mBankListView;
    @BindView(R.id.search_content_et)
    EditText mSearchContent;
    @BindView(R.id.search_clear_iv)
    ImageView mSearchClear;

    /**
     * Replaced as a whole, never changed in place; the adapter reads whatever list this field
     * holds at draw time.
     */
    private List<String> mBankList = Collections.emptyList();
    /**
     * Holds the latest unqueried search term. Text changes overwrite it, and handleMessage and
     * onClearClick clear it.
     */
    private AtomicReference<String> mRef = new AtomicReference<>();
    /**
     * The only query in flight; starting a new one or clearing the search disposes it first.
     */
    private Disposable disposable;
    private ThreadLooper mLooper;
    /**
     * Time of the previous text change on the elapsedRealtime clock, used to size the query delay.
     */
    private long mLastChangeTime;

    /**
     * Results arrive only if the query is not disposed first. A response with a null dataList
     * shows its error message and keeps the current list. A failure shows a toast with a null
     * message.
     */
    private void queryList(String bankName) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        disposable = RxRequestHelper.subscribe(ApiFactory.verificationApi()
                .queryBankList(bankName), bankResponse -> {
            if (bankResponse.dataList == null) {
                ToastUtils2.show(bankResponse.getErrorMsg());
                return;
            }

            // The list view may already be gone when the response comes back, so the result is
            // applied only while it is still set.
            NullUtils.ifNotNull(mBankListView, listView -> {
                mBankList = bankResponse.dataList;
                ((BankListAdapter) listView.getAdapter()).notifyDataSetChanged();
            });
        }, throwable -> ToastUtils2.show(null));
    }

    @Override
    protected String getCurrentTitleName() {
        return getString(R.string.verification_bank_deposit_name);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // getAndSet(null) lets only the first of several pending messages run a query, always with
        // the newest term. The later messages find null and do nothing.
        String bankName = mRef.getAndSet(null);

        if (!TextUtils.isEmpty(bankName)) {
            queryList(bankName);
        }

        return true;
    }

    /**
     * Also called from onTextChanged when the field becomes empty, so it must cope with being
     * called repeatedly.
     */
    @OnClick
    void onClearClick() {
        // Clearing the pending term stops a message that is already queued from querying after the
        // clear.
        mRef.set(null);
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        mSearchClear.setVisibility(View.GONE);
        mBankList = Collections.emptyList();
        ((BankListAdapter) mBankListView.getAdapter()).notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_search);

        // Restores the list saved in onSaveInstanceState before the adapter is attached, so the
        // first draw shows it.
        if (savedInstanceState != null) {
            mBankList = savedInstanceState.getStringArrayList(KEY_DATA_LIST);
        }

        mSearchContent.addTextChangedListener(this);
        mBankListView.setAdapter(new BankListAdapter());
        mBankListView.setOnItemClickListener(this);
        mSearchClear.setVisibility(View.GONE);
        // Runs one query with an empty name at creation, before any text is typed.
        queryList("");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is looked up through the adapter, so the returned name is the one from the
        // list the user saw.
        NullUtils.ifNotNull(mBankListView, listView -> {
            Intent data = new Intent();
            data.putExtra("extra.data", ((BankListAdapter) listView.getAdapter()).getItem(position));
            setResult(RESULT_OK, data);
            finish();
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the looper so no delayed query fires while paused. Nulling it makes onTextChanged
        // skip posting until onResume builds a new one.
        mLooper.quit();
        mLooper = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLooper = ThreadPoolMgr.newThreadLooper(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Bundle storage needs an ArrayList. The emptyList default or any other List type is
        // copied into one.
        outState.putStringArrayList(KEY_DATA_LIST, mBankList instanceof ArrayList ? (ArrayList<String>) mBankList : new ArrayList<>(mBankList));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clearing the text resets the search exactly like tapping the clear icon.
        if (TextUtils.isEmpty(s)) {
            onClearClick();
            return;
        }

        mSearchClear.setVisibility(View.VISIBLE);
        mRef.getAndSet(s.toString());

        // Typing faster than 200 ms delays the query by the gap itself. Keys 150 ms apart post
        // with a 150 ms delay; a 500 ms gap posts with no delay. The first change after creation
        // measures against 0, so it posts at once.
        final long now = SystemClock.elapsedRealtime();
        final long diff = now - mLastChangeTime;
        mLastChangeTime = now;

        // 输入间隔不超过200ms时按间隔延迟查询
        NullUtils.ifNotNull(mLooper, looper -> looper.handler.sendEmptyMessageDelayed(0,
                diff > 200 ? 0 : diff));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Reads mBankList at call time rather than holding a copy. Assigning a new list and calling
     * notifyDataSetChanged is enough to redraw.
     */
    private class BankListAdapter extends BaseAdapter {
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
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_bank_search, parent, false);
            }

            TextView textView = convertView.findViewById(R.id.search_content_tv);
            textView.setText(getItem(position));

            return convertView;
        }
    }
}
