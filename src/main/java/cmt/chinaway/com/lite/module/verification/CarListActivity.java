/*
 * Shows the driver's cars in a swipeable list and reacts to taps, swipe-menu deletes, re-upload
 * requests and change requests from the adapter. The list is reloaded in onResume and after each
 * successful delete or change, each time fetching at most 100 entries through loadData, which also
 * closes the loading dialog. Taps and re-uploads first ask for the user's verification status,
 * then route to CarInfoActivity2, ReUploadActivity or a driver-info request depending on the
 * answer. Deletes are first sent unforced and are retried forced only after the user confirms a
 * server prompt.
 */
package cmt.chinaway.com.lite.module.verification;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import cmt.chinaway.com.lite.R;
import cmt.chinaway.com.lite.module.main.listener.ChangeListener;
import cmt.chinaway.com.lite.module.verification.adapter.CarListAdapter;
import cmt.chinaway.com.lite.module.verification.api.VerifyApi;
import cmt.chinaway.com.lite.module.verification.api.service.CarInfoApi;
import cmt.chinaway.com.lite.module.verification.api.service.DriverApi;
import cmt.bratavik.com.lite.module.verification.entity.CarInfoResponse;
import cmt.bratavik.com.lite.module.verification.entity.CarListEntity;
import cmt.bratavik.com.lite.module.verification.entity.DriverInfoEntity;
import cmt.chinaway.com.lite.net.ApiClient;
import cmt.chinaway.com.lite.net.RequestHelper;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;
import cmt.chinaway.com.lite.util.DialogUtils;
import cmt.chinaway.com.lite.util.LoginSessionHelper;
import cmt.chinaway.com.lite.util.ToastUtils;

import com.aitsuki.swipe.SwipeItemLayout;
import com.aitsuki.swipe.SwipeMenuRecyclerView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * Passed to the adapter three times, once for each listener role it implements.
 */
public class CarListActivity extends BaseActivity implements CarListAdapter.ReUploadListener, ChangeListener<CarListEntity>,CarListAdapter.ItemActionListener {
    @BindView(R.id.car_rv)
    SwipeMenuRecyclerView mCarRv;
    private CarListAdapter mAdapter;

    /**
     * Read from the "extra.data" parcelable in onCreate.
     */
    private DriverInfoEntity mDriverInfo;

    /**
     * forceDeleteFlag is 0 for the first attempt from the swipe menu and 1 after the user accepts
     * the confirm dialog.
     */
    private void deleteCar(final String carNo, int forceDeleteFlag) {
        showLoadingDialog();
        RequestHelper.subscribe(VerifyApi.getService().deleteCar(carNo, forceDeleteFlag), entity -> {
            if (entity.isSusscess()) {
                // On success the loading dialog stays up until loadData's own callback closes it.
                loadData();
            } else {
                // Only this sub code leads to a confirmation dialog carrying the server's message;
                // other failures just show the message as a toast.
                if (260100033 == entity.getSubCode()) {
                    showConfirmDeleteDialog(carNo, entity.getErrorMsg());
                } else {
                    ToastUtils.showToast(entity.getErrorMsg());
                }
                dismissLoading();
            }
        }, e -> {
            dismissLoading();
            showNetworkHint();
        });
    }

    private void getCarInfo(String cardNo) {
        showLoadingDialog();

        RequestHelper.subscribe(CarInfoApi.getCarInfo(cardNo), (CarInfoResponse response) -> {
            if(response.isSusscess()) {
                dismissLoading();
                Bundle bundle = new Bundle();
                bundle.putParcelable("extra.data", new CarInfoActivity.CarInfoArgs(response.getData(), mDriverInfo.driverCard));
                LoginSessionHelper.navigate(this, CarInfoActivity.class, bundle);
            } else {
                ToastUtils.showToast(response.getErrorMsg());
            }
        }, e -> {
            dismissLoading();
            showNetworkHint();
        });
    }

    private void initView() {
        mAdapter = new CarListAdapter(this,this,this);
        mCarRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.bindToRecyclerView(mCarRv);
        mAdapter.setEmptyView(R.layout.common_empty);
        mAdapter.setEnableLoadMore(false);
    }

    /**
     * Requests at most 100 cars in a single page. Load more is disabled in initView, so entries
     * past that are not fetched.
     */
    private void loadData() {
        int pageSize = 100;
        RequestHelper.request(VerifyApi.getService().getCarList(pageSize), new Consumer<ArrayList<CarListEntity>>() {
            @Override
            public void accept(ArrayList<CarListEntity> entityList) throws Exception {
                dismissLoading();
                // A null list becomes empty, so the adapter shows the common_empty view rather
                // than keeping stale rows.
                if(entityList == null) {
                    entityList = new ArrayList<>();
                }
                mAdapter.setNewData(entityList);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                showNetworkHint(e);
                dismissLoading();
            }
        });
    }

    @OnClick(R.id.add_car)
    void addCar() {
        startActivity(new Intent(this, CreateCarActivity.class));
    }

    private void showConfirmDeleteDialog(final String carNo, String message) {
        // Accepting repeats the delete with forceDeleteFlag 1.
        DialogUtils.createConfirmDialog(this, getString(R.string.warm_prompt), message).setPositiveButton((dialog, which) -> {
            deleteCar(carNo, 1);
        });
    }

    @Override
    protected String getCurrentTitleName() {
        return getString(R.string.title_car_info);
    }
    /**
     * zhuDongKakou is true for taps on a car with checkStatus 1 and false for re-uploads. A null
     * status or any request error opens CarInfoActivity2, and a licenseNumber equal to the car's
     * carNo triggers the driver-info request. Any other car opens CarInfoActivity2 when the flag
     * is true and ReUploadActivity otherwise.
     */
    public void getUserVerifyInfo(final CarListEntity carInfoEntity, boolean zhuDongKakou) {
        showLoadingDialog();
        RequestHelper.request(VerifyApi.getService().getUserVerifyStatus(), entity -> {
            dismissLoading();
            if (null == entity) {
                CarInfoActivity2.Companion.start(this, carInfoEntity.carNo,carInfoEntity.checkStatus);
            } else if(carInfoEntity.carNo.equals(entity.licenseNumber)) {
                // The dialog was dismissed at the top of this callback, so it is shown again for
                // the nested driver-info request, whose listeners receive the same flag and car.
                showLoadingDialog();
                RequestHelper.subscribe(ApiClient.getRetrofit().create(DriverApi.class).getDriverInfo(),
                        new CarVerifySuccessListener(this, zhuDongKakou, carInfoEntity),
                        new CarVerifyErrorListener(this, zhuDongKakou, carInfoEntity));
            } else {
                if(zhuDongKakou){
                    CarInfoActivity2.Companion.start(this, carInfoEntity.carNo,carInfoEntity.checkStatus);
                }else {
                    ReUploadActivity.Companion.start(this, 3, carInfoEntity.carNo, false);
                }
            }
        }, e -> {
            dismissLoading();
            CarInfoActivity2.Companion.start(this, carInfoEntity.carNo,carInfoEntity.checkStatus);
        });
    }

    @Override
    public void onChange(CarListEntity item) {
        showLoadingDialog();
        RequestHelper.request(VerifyApi.getService().changeCar(item.carNo), value -> {
            loadData();
        }, e -> {
            showNetworkHint();
            dismissLoading();
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_list);
        mDriverInfo = getIntent().getParcelableExtra("extra.data");
        initView();
    }

    @Override
    public void onReUpload(CarListEntity entity) {
        //重新提交
        getUserVerifyInfo(entity, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the screen, so cars added in CreateCarActivity appear without
        // a manual refresh.
        showLoadingDialog();
        loadData();
    }

    @Override
    public void onItemClick(SwipeItemLayout swipeLayout, CarListEntity entity) {
        // Only cars with checkStatus 1 go through the verification lookup; all others open
        // CarInfoActivity2 directly.
        if(entity.checkStatus == 1) {
            getUserVerifyInfo(entity, true);
        } else {
            CarInfoActivity2.Companion.start(this, entity.carNo,entity.checkStatus);
        }
    }

    @Override
    public void onRightMenuClick(SwipeItemLayout swipeLayout, CarListEntity entity, int position) {
        // The swipe menu always starts with an unforced delete.
        deleteCar(entity.carNo, 0);
    }
}
