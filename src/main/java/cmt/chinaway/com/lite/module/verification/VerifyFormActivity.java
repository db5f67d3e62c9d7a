/*
 * Runs a three-step form in one activity: driver info, then car info, then bank card info, each in
 * its own container with only the current one visible. Each step's fragment reports completion
 * through onSubmit. onSubmit loads the next step's data behind a loading dialog, then nextPage
 * raises mCurrentIndex and swaps in the new fragment; after the card step it opens the
 * contract-signing web page. mBeforeCreateEntity, mDriverInfoCache and mDriverPhone carry data
 * between steps and are saved and restored with mCurrentIndex.
 */
package cmt.chinaway.com.lite.module.verification;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cmt.chinaway.com.lite.R;
import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.bratavik.com.lite.jsapp.JsApp;
import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity;
import cmt.bratavik.com.lite.module.verification.cache.CarInfoCache;
import cmt.bratavik.com.lite.module.verification.cache.DriverInfoCache;
import cmt.bratavik.com.lite.module.verification.entity.BeforeCreateInfoEntity;
import cmt.bratavik.com.lite.module.verification.entity.CarDataEntity;
import cmt.bratavik.com.lite.module.verification.entity.CarInfoEntity;
import cmt.bratavik.com.lite.module.verification.entity.CarInfoWrapper;
import cmt.bratavik.com.lite.module.verification.entity.DriverInfoEntity;
import cmt.bratavik.com.lite.module.verification.entity.DriverInfoWrapper;
import cmt.bratavik.com.lite.module.verification.fragment.CarInfoFragment;
import cmt.bratavik.com.lite.module.verification.fragment.CardInfoFragment;
import cmt.chinaway.com.lite.module.verification.fragment.DriverInfoFragment;
import cmt.bratavik.com.lite.module.verification.network.ApiFactory;
import cmt.chinaway.com.lite.module.verification.params.CarInfoViewModel;
import cmt.chinaway.com.lite.module.verification.params.CardInfoParams;
import cmt.chinaway.com.lite.module.verification.params.DriverInfoParams;
import cmt.chinaway.com.lite.network.RxRequestHelper;
import cmt.chinaway.com.lite.submit.SubmitCallback;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;
import cmt.chinaway.com.lite.util.DialogUtils;
import cmt.bratavik.com.lite.util.EventTracker2;
import cmt.chinaway.com.lite.util.StoreAccessor;
import cmt.bratavik.com.lite.util.ToastUtils2;
import cmt.chinaway.com.lite.s.verify.VerifyState;

import com.bratavik.android.utils.IntentUtils;
import com.fasterxml.jackson.databind.node.ObjectNode;

import com.bratavik.android.function.Consumer;
import com.bratavik.android.function.Supplier;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 这是信息完善的流程界面。
 */
public class VerifyFormActivity extends BaseActivity implements SubmitCallback {
    private static final String TAG = "VFActivity";
    private static final boolean DEBUG = false;

    /**
     * Bundle keys for the state written in onSaveInstanceState and read back in onCreate. The
     * entry entity uses the literal key extra.data, the same key as the launch intent's extra.
     */
    private static final String EXTRAS_DRIVER_CACHE = "edc";
    private static final String EXTRAS_DISPLAY_NAME = "edn";
    private static final String EXTRAS_DRIVER_UN_COMPLTETE = "educ";
    private static final String EXTRAS_PHONE = "ep";
    private static final String EXTRAS_INDEX = "ei";

    /**
     * Step positions serve as mCurrentIndex values, as container positions in changeVisibility and
     * as indexes into mTitles. They must stay within 0..TOTAL_PAGE_SIZE-1 and in the same order as
     * TITLE_ID and the container id list.
     */
    private static final int INDEX_DRIVER = 0;
    private static final int INDEX_CAR = 1;
    private static final int INDEX_CARD = 2;
    private static final int TOTAL_PAGE_SIZE = 3;

    /**
     * Title ids in step order; onCreate resolves them into mTitles, so the current title is
     * mTitles[mCurrentIndex].
     */
    private final int[] TITLE_ID = new int[]{
            R.string.app_page_verify_form,
            R.string.app_page_verify_car,
            R.string.app_page_card_info};
    private String mCurrentDisplayName;
    private String[] mTitles;
    /**
     * Current step, from 0 (driver) to 2 (card). It is changed only by nextPage and onBackPressed,
     * and restored from saved state.
     */
    private int mCurrentIndex;

    /**
     * Entry data from the intent or saved state. It supplies driverCard, driverName and the
     * address fields to every step, and it receives the uncomplete data loaded in onCreate.
     */
    private BeforeCreateInfoEntity mBeforeCreateEntity;
    private String mDriverPhone;
    /**
     * Driver entity shown in the first step, possibly null. It is set in switchDriverInfoFragment
     * and later read by the car lookup and the card step.
     */
    private DriverInfoEntity mDriverInfoCache;

    /**
     * Prepares the car step by layering car info from the uncomplete data, then the local cache,
     * then a server lookup, and finally attaching car data, each merged onto the earlier result.
     * On success the car fragment opens with the combined wrapper.
     */
    private void beforeSwitchCarFragment() {
        // Holds the cached driver's carNo, not a driver card. It is null when there is no cached
        // driver or the carNo is empty, which makes CarInfoFetchMapper skip the server lookup.
        final String driverCard = mDriverInfoCache != null && !TextUtils.isEmpty(mDriverInfoCache.carNo) ? mDriverInfoCache.carNo : null;
        CarInfoWrapper wrapper = new CarInfoWrapper();
        if (mBeforeCreateEntity.unCompleteData != null) {
            wrapper.carInfoEntity = mBeforeCreateEntity.unCompleteData.carInfo;
        }
        Observable<CarInfoWrapper> source = Observable.just(wrapper)
                // Apply local car info cache first.
                .map(w -> {
                    CarInfoCache cache = StoreAccessor.getCarInfoCache();
                    if (cache != null) {
                        CarInfoEntity carInfo = cache.carInfo;
                        if (carInfo != null) {
                            w.merge(carInfo);
                        }
                    }
                    return w;
                })
                .map(new CarInfoFetchMapper(driverCard))
                .map(CarDataFetchMapper.INSTANCE);
        Dialog dialog = DialogUtils.createLoadingDialog(this, false);
        RxRequestHelper.subscribeDirect(source, wrapper1 -> {
            dialog.dismiss();
            switchCarInfoFragment(wrapper1.carDataEntity, wrapper1.carInfoEntity, wrapper1.fromFindOne);
        }, throwable -> {
            dialog.dismiss();
            ToastUtils2.showTextOrDefault(null);
        });
    }

    /**
     * Prepares the card step by asking the server for the payee account type. The card fragment
     * opens either way: with its save button only when the value is 1, and without it otherwise,
     * when the data node is null, or when the request fails.
     */
    private void beforeSwitchCardFragment() {
        Observable<Boolean> source = Observable.just(new Object())
                .map(ignored -> {
                    final ObjectNode data = (ObjectNode) ((BaseResponseEntity) ApiFactory.mainApi()
                            .queryPayeeAccountType().execute().body()).getData();
                    // asInt(0) reads a non-numeric node as 0. For example, payeeAccountType 1
                    // yields true, while 2 or a text value yields false.
                    return data != null ? data.get("payeeAccountType").asInt(0) == 1 : Boolean.FALSE;
                });
        Dialog dialog = DialogUtils.createLoadingDialog(this, false);
        RxRequestHelper.subscribeWithError(source, aBoolean -> {
            dialog.dismiss();
            switchCardInfoFragment(mDriverInfoCache, aBoolean);
        }, throwable -> {
            dialog.dismiss();
            switchCardInfoFragment(mDriverInfoCache, false);
        });
    }

    /**
     * Shows exactly one of the three containers and sets the others to GONE, so hidden steps take
     * no layout space. The id order must match the INDEX_ constants.
     */
    private void changeVisibility(int index) {
        @IdRes final int[] ids = new int[]{
                R.id.flContainer1,
                R.id.flContainer2,
                R.id.flContainer3
        };

        for (int i = 0; i < TOTAL_PAGE_SIZE; i++) {
            findViewById(ids[i]).setVisibility(index == i ? View.VISIBLE : View.GONE);
        }
    }

    @NonNull
    @Override
    protected String getCurrentTitleName() {
        return mCurrentDisplayName;
    }

    /**
     * The index is raised before switchPage so the fragment lands in the next container. The
     * driver step calls switchPage directly instead, which keeps it at index 0.
     */
    private void nextPage(Fragment f) {
        mCurrentIndex++;
        switchPage(f);
    }

    @Override
    public void onBackPressed() {
        // Stepping back only changes visibility and title. The later step's fragment stays in its
        // container until that step is reached again and its fragment is replaced.
        if (mCurrentIndex > 0) {
            mCurrentIndex--;
            changeVisibility(mCurrentIndex);
            mCurrentDisplayName = mTitles[mCurrentIndex];
            setTitleName();
        } else {
            // On the first step, each DriverInfoFragment present may consume the back press; the
            // first one that returns true keeps the activity open.
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof DriverInfoFragment) {
                    final DriverInfoFragment driverInfoFragment = (DriverInfoFragment) fragment;
                    if (driverInfoFragment.interceptBackPressed()) {
                        return;//被拦截！
                    }
                }
            }
            super.onBackPressed();
        }
    }

    /**
     * Load driver card cache.
     */
    private void processDriverCardLocalCache(Dialog dialog) {
        // Builds the driver wrapper from the uncomplete data, then the local driver cache, then a
        // server lookup by driverCard, merging each onto the previous result. It then dismisses
        // the dialog opened in onCreate and shows the driver step.
        final String driverCard = mBeforeCreateEntity.driverCard;
        DriverInfoWrapper wrapper = new DriverInfoWrapper();
        if (mBeforeCreateEntity != null && mBeforeCreateEntity.unCompleteData != null) {
            wrapper.merge(mBeforeCreateEntity.unCompleteData.driverInfo);
        }
        Observable<DriverInfoWrapper> src = Observable.just(wrapper)
                // Apply local cache entity first.
                .map(w -> {
                    DriverInfoCache cache = StoreAccessor.getDriverInfoCache();
                    if (cache != null) {
                        w.merge(cache.driverInfo);
                    }
                    return w;
                })
                .map(new DriverInfoFetchMapper(driverCard));
        RxRequestHelper.subscribeWithError(src, w -> {
            dialog.dismiss();
            DriverInfoEntity entity = w.driverInfoEntity;
            // A loaded entity has the entry's address fields written over its own. It lends its
            // name to the entry only when the entry has none.
            if (entity != null) {
                if (TextUtils.isEmpty(mBeforeCreateEntity.driverName)) {
                    mBeforeCreateEntity.driverName = entity.driverName;
                }
                entity.idCardAddress = mBeforeCreateEntity.idCardAddress;
                entity.driverLicenseAddress = mBeforeCreateEntity.driverLicenseAddress;
            }
            switchDriverInfoFragment(entity);
        }, throwable -> {
            dialog.dismiss();
            // A failed load still opens the driver step, using the empty entity created in
            // switchDriverInfoFragment.
            switchDriverInfoFragment(null);
        });
    }

    private void switchCarInfoFragment(CarDataEntity carDataEntity, CarInfoEntity carInfoEntity, boolean fromFindOne) {
        EventTracker2.startEvent("event_fillin_truckinfo_begin");
        CarInfoFragment f = new CarInfoFragment();
        // fromVerifyForm marks the fragment as running inside this flow; the other values come
        // from the car loading chain and the entry.
        f.setupParams((Consumer<CarInfoViewModel>) viewModel -> {
            viewModel.driverCard = mBeforeCreateEntity.driverCard;
            viewModel.carData = carDataEntity;
            viewModel.carInfo = carInfoEntity;
            viewModel.fromFindOne = fromFindOne;
            viewModel.fromVerifyForm = true;
        });
        nextPage(f);
    }

    private void switchCardInfoFragment(DriverInfoEntity d, boolean withSaveButton) {
        EventTracker2.startEvent("event_fillin_bankinfo_begin");
        CardInfoFragment f = new CardInfoFragment();
        f.setupParams((Consumer<CardInfoParams>) viewModel -> {
            viewModel.driverInfo = d;
            viewModel.withSaveButton = withSaveButton;
            viewModel.beforeCreateInfo = mBeforeCreateEntity;
            viewModel.fromVerifyForm = true;
        });
        nextPage(f);
    }

    /**
     * Stores the entity for later steps, then gives the fragment either it or a new entity, merged
     * with the entry data.
     */
    private void switchDriverInfoFragment(DriverInfoEntity dirverInfoCache) {
        mDriverInfoCache = dirverInfoCache;
        DriverInfoFragment f = new DriverInfoFragment();
        f.setupParams((Consumer<DriverInfoParams>) viewModel -> {
            viewModel.driverInfo = dirverInfoCache != null ? dirverInfoCache : new DriverInfoEntity();
            viewModel.driverInfo.merge(mBeforeCreateEntity);
            viewModel.fromVerifyForm = true;
        });
        switchPage(f);
    }

    /**
     * Maps mCurrentIndex to its container, shows only that container, replaces its fragment and
     * updates the title. An index outside 0..2 returns early, leaving fragments and title
     * untouched.
     */
    private void switchPage(Fragment f) {
        @IdRes final int containerId;
        switch (mCurrentIndex) {
            case INDEX_DRIVER:
                containerId = R.id.flContainer1;
                changeVisibility(INDEX_DRIVER);
                break;
            case INDEX_CAR:
                containerId = R.id.flContainer2;
                changeVisibility(INDEX_CAR);
                break;
            case INDEX_CARD:
                containerId = R.id.flContainer3;
                changeVisibility(INDEX_CARD);
                break;
            default:
                return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(containerId, f);
        // Lets the commit go through even after state was saved, as a late network callback may
        // cause; such a change can be lost if the activity is then recreated.
        transaction.commitAllowingStateLoss();
        mCurrentDisplayName = mTitles[mCurrentIndex];
        setTitleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_verify_form);
        // Titles are rebuilt on every create, since they are not saved.
        List<String> ts = new ArrayList<>();
        for (int id : TITLE_ID) {
            ts.add(getString(id));
        }
        mTitles = ts.toArray(new String[0]);
        if (savedInstanceState == null) {
            final Object extra = IntentUtils.getExtras(getIntent()).get("extra.data");
            if (extra instanceof BeforeCreateInfoEntity) {
                EventTracker2.startEvent("event_fillin_driverinfo_begin");
                mBeforeCreateEntity = (BeforeCreateInfoEntity) extra;
            } else if (extra instanceof String) {
                mBeforeCreateEntity = new BeforeCreateInfoEntity();
                mBeforeCreateEntity.driverCard = (String) extra;
            } else {
                throw new IllegalArgumentException("Not supported extra found!");
            }
            Dialog dialog = DialogUtils.createLoadingDialog(this, false);
            if (mBeforeCreateEntity.unCompleteData == null) {
                RxRequestHelper.subscribeWithError(ApiFactory.verificationApi().getUnCompleteData(), response -> {
                    mBeforeCreateEntity.unCompleteData = response.getData();
                    processDriverCardLocalCache(dialog);
                }, throwable -> processDriverCardLocalCache(dialog));
            } else {
                processDriverCardLocalCache(dialog);
            }
        } else {
            mBeforeCreateEntity = savedInstanceState.getParcelable("extra.data");
            mCurrentIndex = savedInstanceState.getInt(EXTRAS_INDEX);
            mDriverPhone = savedInstanceState.getString(EXTRAS_PHONE);
            mDriverInfoCache = savedInstanceState.getParcelable(EXTRAS_DRIVER_CACHE);
            mCurrentDisplayName = savedInstanceState.getString(EXTRAS_DISPLAY_NAME);
            changeVisibility(mCurrentIndex);
            setTitleName();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("extra.data", mBeforeCreateEntity);
        outState.putInt(EXTRAS_INDEX, mCurrentIndex);
        outState.putString(EXTRAS_PHONE, mDriverPhone);
        outState.putParcelable(EXTRAS_DRIVER_CACHE, mDriverInfoCache);
        outState.putString(EXTRAS_DISPLAY_NAME, mCurrentDisplayName);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> void onSubmit(Supplier<T> result) {
        // next is the current step plus one. Submitting the driver step (index 0) gives 1 and
        // loads the car step, the car step gives 2 and loads the card step, and the card step
        // gives 3 and opens contract signing.
        int next = mCurrentIndex + 1;
        switch (next) {
            case INDEX_DRIVER + 1:
                beforeSwitchCarFragment();
                // The driver step's result supplies the phone number used later in the contract
                // URL. It is read just after the asynchronous car loading starts.
                mDriverPhone = ((Supplier<String>) result).get();
                break;
            case INDEX_CAR + 1:
                beforeSwitchCardFragment();
                break;
            case INDEX_CARD + 1:
                // When verified state holds token T, the format string gains &contractDetailId=T
                // before formatting, and the token is cleared. driverCard, driverName and
                // mDriverPhone are URI-encoded into the query.
                boolean verified = VerifyState.INSTANCE.isVerified();
                String base = "%s?driverCard=%s&driverName=%s&driverPhone=%s";
                if (verified) {
                    base = base + "&contractDetailId=" + VerifyState.INSTANCE.getToken();
                    VerifyState.INSTANCE.clearToken();
                }
                WebAppActivity.start(this, String.format(base,
                        JsApp.SIGN_CONTRACT_URL,
                        Uri.encode(mBeforeCreateEntity.driverCard), Uri.encode(mBeforeCreateEntity.driverName),
                        Uri.encode(mDriverPhone)),
                        null);
                break;
        }
    }
}
