/*
 * Opens the truck information screen and fills it through a chain of lookups chosen by the type of
 * the "extra.data" extra. A String starts with a driver lookup whose car number feeds a car
 * lookup, and a CarModifyEntity starts at the car lookup; a step with an empty plate skips the car
 * lookup. A CarInfoHolder or an AddNewCarEntity goes straight to queryCarData. Each chain ends in
 * queryCarData, which shows CarInfoFragment with everything gathered, and the progress dialog from
 * onCreate is dismissed on every error and when that last request returns. onSubmit may open a web
 * page and always closes the screen.
 */
package cmt.bratavik.com.lite.module.verification;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.function.FormSubmit;
import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity;
import cmt.bratavik.com.lite.module.verification.entity.AddNewCarEntity;
import cmt.bratavik.com.lite.module.verification.entity.CarInfoEntity;
import cmt.bratavik.com.lite.module.verification.entity.CarModifyEntity;
import cmt.bratavik.com.lite.module.verification.fragment.CarInfoFragment;
import cmt.bratavik.com.lite.module.verification.net.RequestUtils;
import cmt.bratavik.com.lite.module.verification.net.api.VerificationApiAdapter;
import cmt.chinaway.com.lite.network.RetrofitUtils;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;
import cmt.bratavik.com.lite.utils.DialogUtils;
import cmt.bratavik.com.lite.utils.PlatformUtils;
import cmt.bratavik.com.lite.utils.ToastUtil;

import com.bratavik.android.function.Supplier;
import com.bratavik.android.utils.IntentUtils;
import com.bratavik.android.utils.LambdaUtils;

public class CarInfoActivity extends BaseActivity implements FormSubmit {

  private static final String TAG = "_CarInfo";

  /**
   * onCreate reads this String and passes it to queryLicenseNumber, which uses it as the driver
   * card for findDriverInfo.
   */
  public static void start(Context context, String data) {
    Intent it = new Intent(context, CarInfoActivity.class);
    it.putExtra("extra.data", data);
    context.startActivity(it);
  }

  // Returns false when the "from" parameter is not a supported truck action
  public static boolean startByH5(Activity context, Uri data) {
    // Example: from=EditTruck with mark=needbind gives type 2 and needBind true; any other value
    // of from, or none, leaves type -1 and nothing is started.
    String from = data.getQueryParameter("from");
    int modifyType = -1;
    if (TextUtils.equals(from, "ChangeTruck")) {
      modifyType = 1;
    } else if (TextUtils.equals(from, "EditTruck")) {
      modifyType = 2;
    }

    if (modifyType != -1) {
      Bundle extra = new Bundle();
      CarModifyEntity modify = new CarModifyEntity();
      modify.driverCard = data.getQueryParameter("driverCard");
      modify.licenseNumber = data.getQueryParameter("licenseNumber");
      modify.needBind = TextUtils.equals("needbind", data.getQueryParameter("mark"));
      modify.refer = data.getQueryParameter("referer");
      modify.router = data.getQueryParameter("router");
      modify.licenseColor = data.getQueryParameter("licensePlateColor");
      modify.type = modifyType;
      extra.putParcelable("extra.data", modify);
      PlatformUtils.startActivity(context, CarInfoActivity.class, extra);
      return true;
    }
    return false;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_car_info);
    // Lookups start only on first creation, not when the activity is recreated from saved state.
    if (savedInstanceState == null) {
      Dialog progressDlg = DialogUtils.showProgressDialog(this, true);
      Bundle extra = IntentUtils.getExtras(getIntent());
      Object extraObj = extra.get("extra.data");
      if (extraObj instanceof CarModifyEntity) {
        CarModifyEntity modify = (CarModifyEntity) extraObj;
        queryCarInfo(progressDlg, modify.licenseNumber, modify.licenseColor, modify.driverCard,
            modify);
      } else if (extraObj instanceof String) {
        String licenseNumber = (String) extraObj;
        queryLicenseNumber(progressDlg, licenseNumber);
      } else if (extraObj instanceof CarInfoHolder) {
        CarInfoHolder carHolder = (CarInfoHolder) extraObj;

        // A holder without car info gets an empty entity and is not marked as found; a holder with
        // car info gets isFromFindOne true.
        queryCarData(progressDlg, carHolder.carInfo == null ? new CarInfoEntity() : carHolder.carInfo, null,
            carHolder.deriverCard,
            carHolder.carInfo == null ? false : true, false, false);
      } else if (extraObj instanceof AddNewCarEntity) {
        AddNewCarEntity addCar = (AddNewCarEntity) extraObj;
        // Adding a car passes no car info and sets both add flags.
        queryCarData(progressDlg, null, null, addCar.mDriverCard, false, true, true);
      } else {
        // Any other extra type, or a null value, ends here with an exception.
        throw new IllegalStateException("No Extra found=" + extraObj);
      }
    }
  }

  private void queryLicenseNumber(Dialog progressDlg, String driverCard) {
    RetrofitUtils.requestOnMainThreadBack(
        VerificationApiAdapter.findDriverInfo(driverCard), response -> {
          if (response.getData() == null) {
            ToastUtil.showQueryErr(response.getErrorMsg());
            progressDlg.dismiss();
          } else {
            // The driver's carNo becomes the plate, with no colour and no modify entity, so a
            // missing car counts as an error in queryCarInfo.
            queryCarInfo(progressDlg, response.getData().carNo, null, driverCard, null);
          }
        }, e -> {
          ToastUtil.showQueryErr(null);
          progressDlg.dismiss();
        });
  }

  private void queryCarInfo(Dialog progressDlg, String licensePlate, String licenseColor,
      String driverCard, CarModifyEntity carModify) {
    // With no plate, the car lookup is skipped and an empty CarInfoEntity goes to queryCarData.
    if (TextUtils.isEmpty(licensePlate)) {
      queryCarData(progressDlg, new CarInfoEntity(), carModify, driverCard, false, false, false);
    } else {
      RetrofitUtils.requestOnMainThreadBack(
          VerificationApiAdapter.findCarInfo(licensePlate), response -> {
            // Without a modify entity, a missing car is an error and a found car is passed on as
            // found.
            if (carModify == null) {
              if (response.getData() == null) {
                ToastUtil.showQueryErr(response.getErrorMsg());
                progressDlg.dismiss();
              } else {
                queryCarData(progressDlg, response.getData(), carModify, driverCard, true, false, false);
              }
            } else {
              CarInfoEntity carInfo = response.getData();
              // When modifying, a missing car is not an error: an entity is built from the
              // requested plate and colour and passed on as not found.
              if (carInfo == null) {
                carInfo = new CarInfoEntity();
                carInfo.licensePlateColor = licenseColor;
                carInfo.licenseNumber = licensePlate;
              }
              queryCarData(progressDlg, carInfo, carModify, driverCard, false, false, false);
            }
          }, e -> {
            ToastUtil.showQueryErr(null);
            progressDlg.dismiss();
          });
    }
  }

  private void queryCarData(Dialog progressDlg, CarInfoEntity carInfo, CarModifyEntity carModify,
      String driverCard, boolean isFromFindOne, boolean isAddOne, boolean isAddMode) {
    RetrofitUtils.requestOnMainThreadBack(
        RequestUtils.getVerificationApi().queryCarData(), response -> {
          // The dialog is dismissed first, so it closes on success and on a data error alike.
          progressDlg.dismiss();
          if (response.getData() == null) {
            ToastUtil.showQueryErr(response.getErrorMsg());
          } else {
            CarInfoFragment fragment = new CarInfoFragment();
            fragment.useExtraData(args -> {
              args.carInfo = carInfo;
              args.carData = response.getData();
              args.carModify = carModify;
              args.driverCard = driverCard;
              args.isFromFindOne = isFromFindOne;
              args.isAddOne = isAddOne;
              args.isAddMode = isAddMode;
              // commitAllowingStateLoss lets the fragment be placed even if the response arrives
              // after the activity's state was saved.
              getSupportFragmentManager().beginTransaction().replace(R.id.car_info_container,
                  fragment, "CarInfo").commitAllowingStateLoss();
            });
          }
        }, e -> {
          ToastUtil.showQueryErr(null);
          progressDlg.dismiss();
        });
  }

  @Override
  public <T> void onSubmit(Supplier<T> extra) {
    if (extra != null) {
      // The supplied value is cast to String and used as the web router; the activity finishes
      // whether or not a page is opened.
      LambdaUtils.execSafe((String)extra.get(), router -> WebAppActivity.start(this, router, null));
    }
    finish();
  }

  @Override
  protected String getCurrentTitleName() {
    return getString(R.string.truck_info);
  }

  /**
   * Parcelable carrier of a car entity and a driver card, read in onCreate when it is the
   * "extra.data" value.
   */
  public static class CarInfoHolder implements Parcelable {

    public CarInfoEntity carInfo;

    public String deriverCard;

    public CarInfoHolder(CarInfoEntity carInfo, String deriverCard) {
      this.carInfo = carInfo;
      this.deriverCard = deriverCard;
    }


    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      // Fields are written in this order and must be read back in the same order in the Parcel
      // constructor.
      dest.writeParcelable(this.carInfo, flags);
      dest.writeString(this.deriverCard);
    }

    public CarInfoHolder() {
    }

    protected CarInfoHolder(Parcel in) {
      // The entity's class loader is passed so the nested Parcelable can be recreated.
      this.carInfo = in.readParcelable(CarInfoEntity.class.getClassLoader());
      this.deriverCard = in.readString();
    }

    /**
     * Android uses this to rebuild holders from a Parcel.
     */
    public static final Creator<CarInfoHolder> CREATOR = new Creator<CarInfoHolder>() {
      @Override
      public CarInfoHolder createFromParcel(Parcel source) {
        return new CarInfoHolder(source);
      }

      @Override
      public CarInfoHolder[] newArray(int size) {
        return new CarInfoHolder[size];
      }
    };
  }
}
