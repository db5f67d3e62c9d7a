/*
 * Shows the driver's vehicle list and lets the user add, delete, choose a preferred car, open
 * details or re-upload documents. Each time the activity resumes, it reloads the list. Setting a
 * preferred car or a successful delete also ends by calling loadData, which closes the loading
 * dialog in both of its callbacks. Tapping a row or the re-upload action may go through
 * getUserVerifyInfo. That method picks between the details screen, the re-upload screen and an
 * audit-status query.
 */
package cmt.bratavik.com.lite.module.verification;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import cmt.bratavik.com.lite.R;
import cmt.chinaway.com.lite.module.main.listener.SwipeItemTouchListener;
import cmt.chinaway.com.lite.module.verification.AuditErrorConsumer;
import cmt.chinaway.com.lite.module.verification.AuditStatusConsumer;
import cmt.bratavik.com.lite.module.verification.adapter.CarListAdapter;
import cmt.bratavik.com.lite.module.verification.entity.CarListEntity;
import cmt.bratavik.com.lite.module.verification.entity.DriverInfoEntity;
import cmt.bratavik.com.lite.module.verification.network.ApiFactory;
import cmt.bratavik.com.lite.module.verification.driverauth.DriverAuthApi;
import cmt.bratavik.com.lite.module.verification.driverauth.VehicleDriverApi;
import cmt.chinaway.com.lite.network.RequestUtils;
import cmt.chinaway.com.lite.network.RxRequestHelper;
import cmt.bratavik.com.lite.utils.PlatformUtils;
import cmt.chinaway.com.lite.util.DialogUtils;
import cmt.bratavik.com.lite.util.ToastUtils2;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;

import com.aitsuki.swipe.SwipeItemLayout;
import com.aitsuki.swipe.SwipeMenuRecyclerView;
import com.fasterxml.jackson.databind.JsonNode;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class CarListActivity extends BaseActivity implements CarListAdapter.OnChangePreferredCarListener,
        SwipeItemTouchListener<CarListEntity>, CarListAdapter.OnReUploadClick {
    @BindView(R.id.car_list_rv)
    SwipeMenuRecyclerView mCarRv;

    /**
     * Read from the "extra.data" intent extra in onCreate, and null if the launching intent has
     * none. Only getCarInfo reads it, passing its driverCard into the holder sent to
     * CarInfoActivity.
     */
    private DriverInfoEntity mDriverInfo;
    private CarListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_list);
        mDriverInfo = getIntent().getParcelableExtra("extra.data");
        initView();
    }

    @Override
    protected String getCurrentTitleName() {
        return getString(R.string.vehicle_admin);
    }

    /**
     * The adapter gets this activity three times, as the preferred-car, swipe-item and re-upload
     * listener. Load-more is off, so the rows come only from loadData's single request. The empty
     * layout shows when setNewData gets an empty list.
     */
    private void initView() {
        mAdapter = new CarListAdapter(this, this, this);
        mCarRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.bindToRecyclerView(mCarRv);
        mAdapter.setEmptyView(R.layout.layout_empty_car_list_content);
        mAdapter.setEnableLoadMore(false);
    }

    @OnClick(R.id.add_car_tv)
    void addCar() {
        Intent intent = new Intent(this, CreateCarActivity.class);
        startActivity(intent);
    }

    /**
     * A null result becomes an empty list, so the adapter shows the empty view instead of keeping
     * old rows. Callers that opened the loading dialog rely on this method to close it.
     */
    private void loadData() {
        RxRequestHelper.subscribeEntity(cmt.bratavik.com.lite.module.verification.net.RequestUtils.getVerificationApi().getCarList(100), new Consumer<ArrayList<CarListEntity>>() {
            @Override
            public void accept(ArrayList<CarListEntity> entities) throws Exception {
                dismissLoading();
                if (entities == null) {
                    entities = new ArrayList<>();
                }
                mAdapter.setNewData(entities);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                showNetworkHint(throwable);
                dismissLoading();
            }
        });
    }

    @Override
    public void onItemClick(SwipeItemLayout swipeItemLayout, CarListEntity entity) {
        if (entity.checkStatus == 1) {
            getUserVerifyInfo(entity, true);
        } else {
            CarInfoActivity2.Companion.start(this, entity.carNo, entity.checkStatus);
        }
    }

    @Override
    public void onRightMenuClick(SwipeItemLayout swipeItemLayout, CarListEntity entity, int menuPosition) {
        deleteCar(entity.carNo, 0);
    }

    @Override
    public void onChange(CarListEntity data) {
        showLoadingDialog();
        RxRequestHelper.subscribeEntity(cmt.bratavik.com.lite.module.verification.net.RequestUtils.getVerificationApi().setPreferredCar(data.carNo), new Consumer<JsonNode>() {
            @Override
            public void accept(JsonNode baseResponseEntity) throws Exception {
                loadData();
            }
        }, failure -> {
            showNetworkHint();
            dismissLoading();
        });
    }

    private void getCarInfo(String carNo) {
        showLoadingDialog();
        RxRequestHelper.subscribeDirect(VehicleDriverApi.getCarInfo(carNo), response -> {
            if (response.isSusscess()) {
                dismissLoading();
                Bundle bundle = new Bundle();
                bundle.putParcelable("extra.data", new CarInfoActivity.CarInfoHolder(response.getData(), mDriverInfo.driverCard));
                PlatformUtils.startActivity(CarListActivity.this, CarInfoActivity.class, bundle);
            } else {
                ToastUtils2.show(response.getErrorMsg());
            }
        }, e -> {
            dismissLoading();
            showNetworkHint();
        });
    }

    /**
     * Reloading here refreshes the list after returning from CreateCarActivity or a details or
     * re-upload screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showLoadingDialog();
        loadData();
    }

    /**
     * Only the right button retries the delete, with flag 1. Dismissing the dialog any other way
     * leaves the car in place.
     */
    private void showConfirmDeleteDialog(String carNo, String errorMsg) {
        DialogUtils.showTextAlert(CarListActivity.this, getString(R.string.confirm_car_delete_title), errorMsg)
                .setOnRightListener((dialog, which) -> {
                    deleteCar(carNo, 1);
                });
    }

    /**
     * On success, loadData closes the loading dialog. On a server-side failure, the dialog is
     * closed after choosing between the confirmation dialog and a toast.
     */
    private void deleteCar(String carNo, int deleteFlag) {
        showLoadingDialog();
        RxRequestHelper.subscribeDirect(cmt.bratavik.com.lite.module.verification.net.RequestUtils.getVerificationApi().deleteCar(carNo, deleteFlag), response -> {
            if (response.isSusscess()) {
                loadData();
            } else {
                // 该错误码需用户确认后以标志 1 再次删除
                if (260100033 == response.getSubCode()) {
                    showConfirmDeleteDialog(carNo, response.getErrorMsg());
                } else {
                    ToastUtils2.show(response.getErrorMsg());
                }
                dismissLoading();
            }
        }, e -> {
            dismissLoading();
            showNetworkHint();
        });
    }

    /**
     * Compares the car against the user's verified license number. If the status is null or the
     * request fails, the details screen opens. If the car numbers match, a second request fetches
     * the driver's car file info. If they don't match, detailInfo decides the screen: true opens
     * CarInfoActivity2, and false opens ReUploadActivity with 3 and the car number. For example,
     * re-upload on a car whose number differs from licenseNumber goes straight to
     * ReUploadActivity.
     */
    public void getUserVerifyInfo(CarListEntity entity, boolean detailInfo) {
        showLoadingDialog();
        RxRequestHelper.subscribeEntity(cmt.bratavik.com.lite.module.verification.net.RequestUtils.getVerificationApi().getUserVerifyStatus(), userVerifyStatusEntity -> {
            dismissLoading();
            if (userVerifyStatusEntity == null) {
                CarInfoActivity2.Companion.start(this, entity.carNo, entity.checkStatus);
            } else if (entity.carNo.equals(userVerifyStatusEntity.licenseNumber)) {
                showLoadingDialog();
                RxRequestHelper.subscribeDirect(
                        RequestUtils.getMallRetrofit()
                                .create(DriverAuthApi.class).queryDriverCarFileInfosCall(),
                        new AuditStatusConsumer(CarListActivity.this, detailInfo, entity),
                        new AuditErrorConsumer(CarListActivity.this, detailInfo, entity));
            } else {
                if (detailInfo) {
                    CarInfoActivity2.Companion.start(this, entity.carNo, entity.checkStatus);
                } else {
                    ReUploadActivity.Companion.start(this, 3, entity.carNo, false);
                }
            }
        }, failure -> {
            // The fallback opens the details screen even when the call came from onReUpload.
            dismissLoading();
            CarInfoActivity2.Companion.start(this, entity.carNo, entity.checkStatus);
        });
    }

    @Override
    public void onReUpload(CarListEntity data) {
        getUserVerifyInfo(data, false);
    }
}
