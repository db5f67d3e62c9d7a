/*
 * Opens a vehicle-information screen from one of four kinds of "extra.data". After a chain of
 * network lookups it shows a CarInfoFragment in R.id.ui_frame. A driver-card String looks up the
 * driver, then the car by plate, then the car data. A CarModifyEntity, as built by startByH5 from
 * a link, starts at the plate lookup. CarInfoExtra and AddNewCarEntity go straight to the car-data
 * query. One loading dialog is passed down the chain and dismissed by whichever step ends it.
 * onSubmit may open a web page with the submitted string and then finishes.
 */
package cmt.chinaway.com.lite.module.verification;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.fragment.app.FragmentTransaction;

import cmt.chinaway.com.lite.R;
import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity;
import cmt.bratavik.com.lite.module.verification.entity.AddNewCarEntity;
import cmt.bratavik.com.lite.module.verification.entity.CarInfoEntity;
import cmt.bratavik.com.lite.module.verification.entity.CarModifyEntity;
import cmt.chinaway.com.lite.module.verification.fragment.CarInfoFragment;
import cmt.bratavik.com.lite.module.verification.network.ApiFactory;
import cmt.bratavik.com.lite.module.verification.driverauth.VehicleDriverApi;
import cmt.chinaway.com.lite.network.RxRequestHelper;
import cmt.chinaway.com.lite.submit.SubmitCallback;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;
import cmt.chinaway.com.lite.util.DialogUtils;
import cmt.chinaway.com.lite.util.LoginUtils;
import cmt.bratavik.com.lite.util.ToastUtils2;

import com.bratavik.android.utils.IntentUtils;
import com.bratavik.android.utils.NullUtils;

import com.bratavik.android.function.Supplier;

public class CarInfoActivity extends BaseActivity implements SubmitCallback {
    private static final String TAG = "_CarInfo";

    /**
     * Parcelable pair of a car and a free text. onCreate passes extraText on as the driver-card
     * argument.
     */
    public static class CarInfoExtra implements Parcelable {
        public CarInfoEntity carInfo;
        public String extraText;

        public CarInfoExtra(CarInfoEntity carInfo, String extraText) {
            this.carInfo = carInfo;
            this.extraText = extraText;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeParcelable stores the class name as well, and the Parcel constructor reads the
            // fields back in this same order. Both sides must change together.
            dest.writeParcelable(this.carInfo, flags);
            dest.writeString(this.extraText);
        }

        public CarInfoExtra() {
        }

        protected CarInfoExtra(Parcel in) {
            this.carInfo = in.readParcelable(CarInfoEntity.class.getClassLoader());
            this.extraText = in.readString();
        }

        public static final Parcelable.Creator<CarInfoExtra> CREATOR = new Parcelable.Creator<CarInfoExtra>() {
            @Override
            public CarInfoExtra createFromParcel(Parcel source) {
                return new CarInfoExtra(source);
            }

            @Override
            public CarInfoExtra[] newArray(int size) {
                return new CarInfoExtra[size];
            }
        };
    }

    /**
     * Final step of every chain. It fetches the car data and, when present, builds a
     * CarInfoFragment from the given car, the modify request, the driver-card text and the three
     * flags, then replaces the frame contents. The dialog is dismissed on every outcome.
     */
    private void queryCarData(Dialog dialog,
                              CarInfoEntity carInfoEntity,
                              CarModifyEntity carModifyEntity,
                              String extraData,
                              boolean findTruck,
                              boolean isNewCar,
                              boolean isNewDriver) {
        RxRequestHelper.subscribe(ApiFactory.verificationApi().getCarData(),
                carDataResponse -> {
                    dialog.dismiss();

                    if (carDataResponse.getData() == null) {
                        ToastUtils2.show(carDataResponse.getErrorMsg());
                        return;
                    }

                    CarInfoFragment carInfoFragment = new CarInfoFragment();
                    // The fragment transaction is started inside the configureArgs callback, after
                    // all argument fields are set.
                    carInfoFragment.configureArgs(arg -> {
                        arg.carInfo = carInfoEntity;
                        arg.carData = carDataResponse.getData();
                        arg.modifyEntity = carModifyEntity;
                        arg.driverCard = extraData;
                        arg.findTruck = findTruck;
                        arg.newCar = isNewCar;
                        arg.newDriver = isNewDriver;

                        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
                        fm.replace(R.id.ui_frame, carInfoFragment, "CarInfo");
                        // commitAllowingStateLoss lets the replace go ahead even if the activity
                        // state was saved while the request was running; the change is then lost
                        // if that saved state is restored.
                        fm.commitAllowingStateLoss();
                    });
                },
                throwable -> {
                    ToastUtils2.show(null);
                    dialog.dismiss();
                });
    }

    /**
     * Looks up a car by plate. An empty plate skips the lookup and opens an empty car entity.
     * Without a modify request, a missing car ends the chain with a toast. With one, a missing car
     * becomes a new entity filled from the plate and colour so editing can continue. Only the
     * success path without a modify request sets findTruck true.
     */
    private void queryCarInfo(Dialog dialog,
                              String licenseNumber,
                              String color,
                              String driverCard,
                              CarModifyEntity carModifyEntity) {
        if (TextUtils.isEmpty(licenseNumber)) {
            queryCarData(dialog, new CarInfoEntity(), carModifyEntity, driverCard, false, false, false);
            return;
        }

        RxRequestHelper.subscribe(VehicleDriverApi.getCarInfo(licenseNumber),
                carInfoResponse -> {
                    if (carModifyEntity == null) {
                        if (carInfoResponse.getData() == null) {
                            ToastUtils2.show(carInfoResponse.getErrorMsg());
                            dialog.dismiss();
                        } else {
                            queryCarData(dialog, carInfoResponse.getData(), carModifyEntity,
                                    driverCard, true, false, false);
                        }
                    } else {
                        CarInfoEntity entity = carInfoResponse.getData();
                        if (entity == null) {
                            entity = new CarInfoEntity();
                            entity.licensePlateColor = color;
                            entity.licenseNumber = licenseNumber;
                        }

                        queryCarData(dialog, entity, carModifyEntity, driverCard,
                                false, false, false);
                    }
                },
                throwable -> {
                    ToastUtils2.show(null);
                    dialog.dismiss();
                });
    }

    /**
     * First step for a String extra: it fetches driver info for the card and passes the returned
     * carNo on, with no colour or modify request. An empty carNo then reaches queryCarData through
     * queryCarInfo's empty check.
     */
    private void queryLicenseNumber(Dialog dialog, String driverCard) {
        RxRequestHelper.subscribe(VehicleDriverApi.getDriverInfo(driverCard),
                response -> {
                    if (response.getData() == null) {
                        ToastUtils2.show(response.getErrorMsg());
                        dialog.dismiss();
                        return;
                    }

                    queryCarInfo(dialog, response.getData().carNo,
                            null, driverCard, null);
                },
                throwable -> {
                    ToastUtils2.show(null);
                    dialog.dismiss();
                });
    }

    @Override
    protected String getCurrentTitleName() {
        return getString(R.string.verification_car_info_title);
    }

    /**
     * The string goes under "extra.data". onCreate sends any String extra to queryLicenseNumber,
     * which queries driver info with it.
     */
    public static void start(Context context, String licenseNumber) {
        Intent verificationIntent = new Intent(context, CarInfoActivity.class);
        verificationIntent.putExtra("extra.data", licenseNumber);
        context.startActivity(verificationIntent);
    }

    /**
     * 根据H5链接参数打开车辆信息页，from 不是 ChangeTruck 或 EditTruck 时返回 false
     */
    public static boolean startByH5(Activity activity, Uri uri) {
        // For example, ?from=EditTruck&mark=needbind gives type 2 with needBind true, and
        // from=ChangeTruck gives type 1.
        String from = uri.getQueryParameter("from");
        int type;

        if ("ChangeTruck".equals(from)) {
            type = 1;
        } else if ("EditTruck".equals(from)) {
            type = 2;
        } else {
            return false;
        }

        Bundle bundle = new Bundle();
        CarModifyEntity carModifyEntity = new CarModifyEntity();
        carModifyEntity.driverCard = uri.getQueryParameter("driverCard");
        carModifyEntity.licenseNumber = uri.getQueryParameter("licenseNumber");
        // True only when mark equals "needbind" exactly; a missing mark gives false.
        carModifyEntity.needBind = "needbind".equals(uri.getQueryParameter("mark"));
        carModifyEntity.refer = uri.getQueryParameter("referer");
        carModifyEntity.router = uri.getQueryParameter("router");
        carModifyEntity.licenseColor = uri.getQueryParameter("licensePlateColor");
        carModifyEntity.type = type;

        bundle.putParcelable("extra.data", carModifyEntity);
        LoginUtils.startActivityWithBundle(activity, CarInfoActivity.class, bundle);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_info);

        // On recreation the fragment manager restores CarInfoFragment itself, so the lookup chain
        // is not run again.
        if (savedInstanceState != null) {
            return;
        }

        final Dialog dialog = DialogUtils.createLoadingDialog(this, true);
        // The extra's runtime type picks the starting step. Any other type, or a missing extra,
        // throws below.
        Object extraData = IntentUtils.getExtras(getIntent()).get("extra.data");

        if (extraData instanceof CarModifyEntity) {
            CarModifyEntity carInfoEntity = (CarModifyEntity) extraData;
            queryCarInfo(dialog, carInfoEntity.licenseNumber,
                    carInfoEntity.licenseColor, carInfoEntity.driverCard, carInfoEntity);
        } else if (extraData instanceof String) {
            queryLicenseNumber(dialog, (String) extraData);
        } else if (extraData instanceof CarInfoExtra) {
            CarInfoExtra extra = (CarInfoExtra) extraData;
            // A null carInfo becomes an empty entity with findTruck false; a given car sets
            // findTruck true.
            queryCarData(dialog, extra.carInfo == null ? new CarInfoEntity() : extra.carInfo, null,
                    extra.extraText, extra.carInfo == null ? false : true, false, false);
        } else if (extraData instanceof AddNewCarEntity) {
            AddNewCarEntity addNewCarEntity = (AddNewCarEntity) extraData;
            // This branch alone passes a null car, with newCar and newDriver both true and the
            // driver card taken from the extra.
            queryCarData(dialog, null, null, addNewCarEntity.mDriverCard, false, true, true);
        } else {
            throw new IllegalStateException("No Extra found=" + extraData);
        }
    }

    @Override
    public <T> void onSubmit(Supplier<T> resultHolder) {
        if (resultHolder != null) {
            NullUtils.ifNotNull((String) resultHolder.get(), s -> {
                WebAppActivity.start(CarInfoActivity.this, s, null);
            });
        }

        finish();
    }
}
