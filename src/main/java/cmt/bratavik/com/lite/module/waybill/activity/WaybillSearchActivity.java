/*
 * Runs a keyword search over waybills of one type and shows earlier keywords as tappable tags.
 * start passes the type's int value, and onCreate adds a WaybillListFragment built for that type.
 * It wires the edit text so the keyboard's search action runs doSearch and gaining focus redraws
 * the tags. doSearch saves the keyword, hides the tags and hands the keyword to the fragment;
 * tapping a tag fills the box and follows the same path.
 */
package cmt.bratavik.com.lite.module.waybill.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.waybill.entity.WaybillType;
import cmt.bratavik.com.lite.module.waybill.fragment.WaybillListFragment;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;
import cmt.chinaway.com.lite.util.PrefUtils;
import cmt.bratavik.com.lite.util.ToastUtils2;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class WaybillSearchActivity extends BaseActivity {
    private static final String CYT_SEARCH_TYPE = "cyt_search_type";

    @BindView(R.id.cyt_waybill_search_history_tag_layout)
    TagFlowLayout mTagLayout;

    @BindView(R.id.cyt_waybill_search_history_root_layout)
    LinearLayout mHistoryLayout;

    @BindView(R.id.cyt_cargo_query_edittext)
    EditText mSearchEditText;

    @BindView(R.id.cyt_search_query_clear_view)
    ImageView mSearchClearIcon;

    private WaybillListFragment mWaybillListFragment;

    private LayoutInflater mLayoutInflater;

    public static void start(Context context, WaybillType waybillType) {
        Intent intent = new Intent(context, WaybillSearchActivity.class);
        // Only the type's int value is sent; onCreate reads it back and falls back to CONFIRMING's
        // value when the extra is absent.
        intent.putExtra(CYT_SEARCH_TYPE, waybillType.value);
        context.startActivity(intent);
    }

    @Override
    protected String getCurrentTitleName() {
        return getString(R.string.cyt_waybill_search);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cyt_activity_waybill_search);
        ButterKnife.bind(this);
        mLayoutInflater = LayoutInflater.from(this);
        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; other editor actions return false and fall
                // through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    doSearch();
                    return true;
                }
                return false;
            }
        });
        mSearchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus does nothing here, because doSearch clears focus and hides the tags
                // itself.
                if (hasFocus) {
                    initSearchTags();
                }
            }
        });

        // This is the same view that is bound to mSearchClearIcon; it reloads the tags and then
        // empties the box, so the history shows again after clearing.
        findViewById(R.id.cyt_search_query_clear_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initSearchTags();
                mSearchEditText.setText("");
            }
        });

        mWaybillListFragment = WaybillListFragment.newSearchInstance(getIntent().getIntExtra(CYT_SEARCH_TYPE, WaybillType.CONFIRMING.value));
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.FrameContent, mWaybillListFragment);
        fragmentTransaction.commit();
        // Draws the tags once here; the requestFocus that follows can redraw them again through
        // the focus listener.
        initSearchTags();
        mSearchEditText.requestFocus();
    }

    private void initSearchTags() {
        // Returns early when the history layout field is not bound.
        if (mHistoryLayout == null) {
            return;
        }
        final List<String> searchHistory = PrefUtils.getSearchHistory(this);
        // Null or empty history hides the whole tag area instead of showing an empty box.
        if (searchHistory == null || searchHistory.size() == 0) {
            mHistoryLayout.setVisibility(View.GONE);
            return;
        }
        mHistoryLayout.setVisibility(View.VISIBLE);

        mTagLayout.setAdapter(new TagAdapter<String>(searchHistory) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView historyItemTextView = (TextView) mLayoutInflater.inflate(R.layout.cyt_item_search_history, mTagLayout, false);
                historyItemTextView.setText(s);
                return historyItemTextView;
            }
        });

        // The listener indexes the same list the adapter was built from, so position 2 is the
        // third stored keyword; each call to initSearchTags reads a fresh list.
        mTagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                String query = searchHistory.get(position);
                mSearchEditText.setText(query);
                doSearch();
                return true;
            }
        });
    }

    private void doSearch() {
        String keyword = mSearchEditText.getText().toString();
        // Only empty text is rejected with a toast; a keyword made of spaces passes and is saved
        // and searched.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils2.show("搜索关键词不能为空");
            return;
        }
        // The keyword is stored before the search starts, so it appears among the tags the next
        // time they are drawn.
        PrefUtils.addSearchHistory(this, keyword);
        // Clearing focus first keeps the focus listener from redrawing the tags, and
        // hideSearchTags then hides them so the results show.
        mSearchEditText.clearFocus();
        hideSearchTags();
        mWaybillListFragment.startSearch(keyword);
    }

    private void hideSearchTags() {
        mHistoryLayout.setVisibility(View.GONE);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

}
