/*
 * Shows one day's waybills in a vertical list and reloads them from the network each time the
 * fragment resumes. newInstance stores the day in the arguments, and onCreate reads it back and
 * keeps the host cast to BaseActivity. onCreateView binds the RecyclerView and attaches an adapter
 * that starts empty. loadHistory shows the activity's loading dialog and requests that day's
 * waybills, then either gives them to the adapter or reports the error through the activity.
 */
package cmt.bratavik.com.lite.module.waybill.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.waybill.adapter.WayBillAdapterFrom;
import cmt.bratavik.com.lite.module.waybill.adapter.WaybillRecyclerViewAdapter;
import cmt.bratavik.com.lite.module.waybill.fragment.WaybillListFragment;
import cmt.chinaway.com.lite.network.RequestUtils;
import cmt.chinaway.com.lite.network.RxRequestHelper;
import cmt.bratavik.com.lite.ui.activity.AbstractBaseActivity;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;
import cmt.bratavik.com.lite.ui.fragment.BaseFragment;

import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;

public class WaybillHistoryFragment extends BaseFragment {
    /**
     * The day goes into the arguments bundle under the key "day", the same key onCreate reads, so
     * it is still there when the fragment is recreated.
     */
    public static WaybillHistoryFragment newInstance(String day){
        WaybillHistoryFragment fragment = new WaybillHistoryFragment();
        Bundle args = new Bundle();
        args.putString("day",day);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.cyt_waybill_history_recylcer)
    RecyclerView mHistoryRv;

    private BaseActivity mActivity;

    private WaybillRecyclerViewAdapter mAdapter;

    private String mDay;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mDay stays null and is passed unchanged to the history request.
        if(getArguments() != null){
            mDay = getArguments().getString("day");
        }
        // Kept for the dialog and error calls in loadHistory; the cast throws ClassCastException
        // if the host is not a BaseActivity.
        mActivity = (BaseActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cyt_fragment_history, container,false);
        mUnbinder = ButterKnife.bind(this,view);
        // Both spacings are given in dp and converted to pixels, here 0 dp and 10 dp.
        mHistoryRv.addItemDecoration(
                new WaybillListFragment.SpacesItemDecoration(
                        DensityUtil.dp2px(0.0f),
                        DensityUtil.dp2px(10.0f)));
        mHistoryRv.setLayoutManager(new LinearLayoutManager(getContext()));

        getLayoutInflater().inflate(R.layout.cyt_recycler_footer_load_more,null,false);
        // The adapter starts with an empty list and is filled only by loadHistory, so nothing
        // shows until the first response arrives.
        mAdapter = new WaybillRecyclerViewAdapter((AbstractBaseActivity) getActivity(),this,new ArrayList<>(), WayBillAdapterFrom.From_History);
        mHistoryRv.setAdapter(mAdapter);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here refreshes the list on every return to the fragment, not only on its first
        // display.
        loadHistory();
    }

    private void loadHistory(){
        mActivity.showLoadingDialog();
        RxRequestHelper.subscribeEntity(RequestUtils.getCytWaybillApi().getWaybillHistoryByDay(mDay), waybills -> {
                    // Both callbacks dismiss the dialog, so it closes whether the request succeeds
                    // or fails.
                    mActivity.dismissLoading();
                    mAdapter.setItems(waybills);
                },throwable -> {
                    mActivity.dismissLoading();
                    mActivity.showNetworkHint(throwable);
                });
    }
}
