/*
 * Base RecyclerView holder that fills one waybill list row. The constructor binds the row's views
 * through ButterKnife and takes the filter listener from a WaybillListFragment host. initUI resets
 * the views that holders reuse, then fills route, places, price, planned time, badges and driver
 * phone, and hands off to the subclass's initDiffUI last. Because holders are recycled, initUI
 * hides optional views on every bind, so a subclass that needs one shown must show it in
 * initDiffUI. Row clicks open WaybillDetailActivity, and the place icons open NavMapActivity when
 * both coordinates exist.
 */
package cmt.bratavik.com.lite.module.waybill.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.waybill.activity.NavMapActivity;
import cmt.bratavik.com.lite.module.waybill.activity.WaybillDetailActivity;
import cmt.bratavik.com.lite.module.waybill.entity.WayBillNavModel;
import cmt.bratavik.com.lite.module.waybill.entity.Waybill;
import cmt.bratavik.com.lite.module.waybill.entity.WaybillBadge;
import cmt.bratavik.com.lite.module.waybill.entity.WaybillType;
import cmt.bratavik.com.lite.module.waybill.fragment.IWayBillLFilterListener;
import cmt.bratavik.com.lite.module.waybill.fragment.WaybillListFragment;
import cmt.bratavik.com.lite.utils.NumberUtils;
import cmt.bratavik.com.lite.utils.SdkProtocolHandHelper;
import cmt.bratavik.com.lite.utils.TimeUtils;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class CommonViewHolder extends RecyclerView.ViewHolder {
  public final Fragment mFragment;
  public Waybill mWaybill;

  @BindView(R.id.tv_license_number) public TextView mCarNumberText;
  @BindView(R.id.tv_planned_departure_date) public TextView mPlanDateText;

  @BindView(R.id.tv_from_city) public TextView mFromCityText;
  @BindView(R.id.tv_from_addr_remark) public TextView tv_from_addr_remark;

  @BindView(R.id.ll_from_addr_remark_row) public FrameLayout ll_from_addr_remark_row;

  @BindView(R.id.tv_to_city) public TextView mToCityText;
  @BindView(R.id.tv_to_addr_remark) public TextView tv_to_addr_remark;

  // 运费
  @BindView(R.id.tv_way_bill_free) public TextView mShippingPriceText;

  @BindView(R.id.ll_way_bill_free) public LinearLayout ll_way_bill_free;

  @BindView(R.id.tv_way_bill_free_unit) public TextView tv_way_bill_free_unit;

  // 前置标签
  @BindView(R.id.rv_pre_tag) public RecyclerView rv_pre_tag;
  // 磁云通 标识
  @BindView(R.id.tv_order_flags) public TextView ivCytWaybillMark;
  @BindView(R.id.tv_order_flags2) public TextView tv_order_flags2;

  @BindView(R.id.ll_btm_driver_phone) public LinearLayout ll_btm_driver_phone;
  @BindView(R.id.tv_btm_driver_name) public TextView tv_btm_driver_name;
  @BindView(R.id.cv_driver_phone) public CardView cv_driver_phone;

  //底部的车牌信息
  @BindView(R.id.tv_waybill_mark) public TextView tvCarNumber;
  //外调 运输方
  @BindView(R.id.tv_ext_driver_role) public TextView tv_ext_driver_role;
  @BindView(R.id.tv_car_batch) public TextView tv_car_batch;

  @BindView(R.id.cv_finance_settle_state_dnes) public CardView cv_finance_settle_state_dnes;
  @BindView(R.id.tv_finance_settle_state_dnes) public TextView tv_finance_settle_state_dnes;

  @BindView(R.id.ll_new_two) public LinearLayout ll_new_two;

  @BindView(R.id.ll_start_line) public LinearLayout ll_start_line;
  @BindView(R.id.ll_end_line) public LinearLayout ll_end_line;

  @BindView(R.id.tv_go_to_detail_address) public TextView tv_go_to_detail_address;

  @BindView(R.id.tv_waybill_fast_pay) public TextView tv_waybill_fast_pay;

  @BindView(R.id.tv_line_name) public TextView tv_line_name;

  @BindView(R.id.iv_from_city_nav) public ImageView iv_from_city_nav;
  @BindView(R.id.iv_to_city_nav) public ImageView iv_to_city_nav;

  @BindView(R.id.ll_one_flag) public LinearLayout ll_one_flag;

  @BindView(R.id.tv_btm_name) public TextView tv_btm_name;
  @BindView(R.id.tv_yunguan_no) public TextView tv_yunguan_no;

  public final View mView;
  /**
   * Filter listener copied from a WaybillListFragment host in the constructor; it stays null for
   * any other fragment, and then team mode reads as false.
   */
  public IWayBillLFilterListener iWayBillLFilterListener;

  /**
   * Returns false when there is no listener, otherwise asks the listener.
   */
  public boolean ifTeamMode() {
    return iWayBillLFilterListener != null && iWayBillLFilterListener.ifTeamMode();
  }

  public CommonViewHolder(Fragment fragment, View v) {
    super(v);
    mView = v;
    mFragment = fragment;
    if(fragment != null && fragment instanceof WaybillListFragment){
      this.iWayBillLFilterListener = ((WaybillListFragment)fragment).iWayBillLFilterListener;
    }
    // Binding must come before initCommonUI, which uses the bound views; ButterKnife.bind looks up
    // the binding class for the holder's runtime class and fills every @BindView field.
    ButterKnife.bind(this, v);
    initCommonUI();
  }

  private void initCommonUI() {
    mShippingPriceText.setTypeface(CytViewHolderHelperKt.getFeatFont(this));

    // ll_new_two is hidden once here, and initUI never sets its visibility again.
    ll_new_two.setVisibility(View.GONE);
  }

  /**
   * Must run on every bind, because a recycled holder still carries the views and listeners of its
   * previous waybill.
   */
  public void initUI(final Waybill waybill) {
    // 线路名称
    if (waybill.getRouteName() != null && !waybill.getRouteName().isEmpty()) {
      tv_line_name.setText(waybill.getRouteName());
      tv_line_name.setVisibility(View.VISIBLE);
    } else {
      tv_line_name.setVisibility(View.GONE);
    }

    // These views are hidden on every bind; a subclass that needs one shows it again in
    // initDiffUI, which runs after this common setup.
    tv_go_to_detail_address.setVisibility(View.GONE);

    tv_waybill_fast_pay.setVisibility(View.GONE);

    // 车牌等数据处理
    tvCarNumber.setVisibility(View.GONE);
    tv_ext_driver_role.setVisibility(View.GONE);
    tv_btm_name.setVisibility(View.GONE);
    //金融商品
    cv_finance_settle_state_dnes.setVisibility(View.GONE);

    tv_car_batch.setText(waybill.waybillNo);

    // 需要对齐的tv_car_batch、ll_one_flag
    adjustLayoutWidth();

    ivCytWaybillMark.setVisibility(View.GONE);

    tv_order_flags2.setVisibility(View.GONE);

    String licenseNumber;
    licenseNumber = waybill.getLicenseNumber();
    // The holder's view type decides the CYT check, not the waybill itself; for any other type the
    // goods name follows the plate as "plate | goods".
    if (WaybillType.from(getItemViewType()) != WaybillType.CYT) {
      licenseNumber = licenseNumber + " | " + waybill.getGoodsName();
    }
    mCarNumberText.setText(licenseNumber);
    mFromCityText.setText(waybill.getStartPlace());
    mToCityText.setText(waybill.getToPlace());
    // CytViewHolder rows skip the line-height matching of the place texts.
    if (!(this instanceof CytViewHolder)) {
      CommonViewHolderHelperKt.setUpLineHeight(mFromCityText, ll_start_line);
      CommonViewHolderHelperKt.setUpLineHeight(mToCityText, ll_end_line);
    }

    // 默认起始城市经纬度没有，则不展示地图图标
    if (waybill.startPlaceLongitude != null && waybill.startPlaceLatitude != null) {
      iv_from_city_nav.setVisibility(View.VISIBLE);
      iv_from_city_nav.setOnClickListener(view -> SdkProtocolHandHelper.INSTANCE.setupGaoDeMapProtocolDialog(
              view.getContext(),
          () -> {
            view.getContext().startActivity(new Intent(view.getContext(), NavMapActivity.class)
                .putExtra("KEY_MODE",
                    new WayBillNavModel(waybill.getStartNameFromRoute(), waybill.startPlaceLatitude, waybill.startPlaceLongitude)));
          }
      ));
    } else {
      iv_from_city_nav.setVisibility(View.GONE);
    }

    // 默认目的城市经纬度没有，则不展示地图图标
    if (waybill.toPlaceLongitude != null && waybill.toPlaceLatitude != null) {
      // Same as the start place, but uses the destination name and coordinates.
      iv_to_city_nav.setVisibility(View.VISIBLE);
      iv_to_city_nav.setOnClickListener(view -> SdkProtocolHandHelper.INSTANCE.setupGaoDeMapProtocolDialog(
              view.getContext(),
          () -> {
            view.getContext().startActivity(new Intent(view.getContext(), NavMapActivity.class)
                .putExtra("KEY_MODE",
                    new WayBillNavModel(waybill.getToNameFromRoute(), waybill.toPlaceLatitude, waybill.toPlaceLongitude)));
          }
      ));
    } else {
      iv_to_city_nav.setVisibility(View.GONE);
    }

    // The price is masked when either flag asks for it; otherwise the stored value is formatted
    // through NumberUtils.fen2Yuan.
    if (!waybill.isShippingPriceVisible() || waybill.isHidePrice()) {
      mShippingPriceText.setText("****");
    } else {
      mShippingPriceText.setText(NumberUtils.fen2Yuan(waybill.getShippingPrice()));
    }

    // 预估到达时间范围
    initPlanTimeUI(waybill);

    setupWaybillBadges(waybill);

    // The subclass hook runs after all common setup, so any text or visibility it sets overrides
    // the defaults above.
    initDiffUI(waybill);

    // The listener is set again on every bind so it captures this waybill. DISCARDED waybills do
    // nothing on click. Team mode is read when the click happens, and the adapter origin comes
    // only from a ConfirmingViewHolder; it is null for every other holder.
    mView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (waybill.getWaybillTypeEnum() != WaybillType.DISCARDED) {
          boolean teamMode = iWayBillLFilterListener != null ? iWayBillLFilterListener.ifTeamMode() : false;
          WayBillAdapterFrom wayBillAdapterFrom = null;
          if (CommonViewHolder.this instanceof ConfirmingViewHolder) {
            wayBillAdapterFrom = ((ConfirmingViewHolder) CommonViewHolder.this).mAdapter.mWayBillAdapterFrom;
          }
          WaybillDetailActivity.start(mView.getContext(), waybill, teamMode, wayBillAdapterFrom);
        }
      }
    });

    // 显示电话号码
    CommonViewHolderHelperKt.setupDriverPhoneInfo(this, waybill, show -> onShowDriverPhone(show));
  }

  protected abstract void initDiffUI(Waybill waybill);

  /**
   * Null parts are skipped: ("a", null) gives "a", and two nulls give "".
   */
  protected String concatStr(String str1, String str2) {
    StringBuilder strBuilder = new StringBuilder("");
    if (str1 != null) {
      strBuilder.append(str1);
    }
    if (str2 != null) {
      strBuilder.append(str2);
    }
    return strBuilder.toString();
  }

  /**
   * Does nothing by default; subclasses override it to react when the phone row is shown or
   * hidden.
   */
  protected void onShowDriverPhone(boolean show) {
  }

  protected void initPlanTimeUI(Waybill waybill) {
    // When getAppShow() is 20, the estimated arrival window replaces the planned departure and the
    // method returns early; if either bound is 0, the text is hidden.
    if (waybill.getAppShow() == 20) {
      long preArriverTimeStart = waybill.getPreArriveTimeStart();
      long preArriverTimeEnd = waybill.getPreArriveTimeEnd();
      if (preArriverTimeStart != 0 && preArriverTimeEnd != 0) {
        mPlanDateText.setVisibility(View.VISIBLE);
        String planPreArriverTimeStart = TimeUtils.getTime(TimeUtils.SDF_YMDHM2, preArriverTimeStart);
        // Only the second space-separated token of the formatted end time is appended, giving
        // "<start> - <token>"; if the end formats without a space, only the start is shown.
        String[] split = TimeUtils.getTime(TimeUtils.SDF_YMDHM2, preArriverTimeEnd).split(" ");
        String planPreArriverTimeEnd = planPreArriverTimeStart;
        if (split.length > 1) {
          planPreArriverTimeEnd += " - " + split[1];
        }
        mPlanDateText.setText(planPreArriverTimeEnd);
      } else {
        mPlanDateText.setVisibility(View.GONE);
      }
      return;
    }

    // Otherwise the planned departure is shown, and a null date hides the text.
    Long date = waybill.getPlannedDepartureDate();
    if (date == null) {
      mPlanDateText.setVisibility(View.GONE);
    } else {
      mPlanDateText.setVisibility(View.VISIBLE);
      mPlanDateText.setText(TimeUtils.getDate(TimeUtils.SDF_YMDHM2, date));
      Date current = new Date();
      Date planDate = new Date(date);

      if (waybill.getWaybillTypeEnum() == WaybillType.CONFIRMING || waybill.getWaybillTypeEnum() == WaybillType.SHIPPING) {
        if (current.after(planDate)) {
          waybill.getActualShippingTime();
        }
      }
    }
  }

  // 设置前置标签
  protected void setupWaybillBadges(Waybill waybill) {
    // 如果为磁云通运单
    if (waybill.getCytData() != null) {
      rv_pre_tag.setVisibility(View.GONE);
      return;
    }
    // 否则为一般运单，支持多个前置标签
    List<WaybillBadge> badgeList = waybill.getWaybillBadgeList();
    if (badgeList == null || badgeList.isEmpty()) {
      rv_pre_tag.setVisibility(View.GONE);
      return;
    }

    setupBadgeRecyclerView(badgeList);
  }

  /**
   * Null or empty flags are dropped; if none remain the list stays hidden even though badgeList
   * had entries. A new layout manager and adapter are created on each call.
   */
  protected void setupBadgeRecyclerView(List<WaybillBadge> badgeList) {
    rv_pre_tag.setVisibility(View.VISIBLE);
    List<String> tagNameList = new ArrayList<>();
    for (WaybillBadge badge : badgeList) {
      String flag = badge.getFlag();
      if (flag == null || flag.isEmpty()) {
        continue;
      }

      tagNameList.add(flag);
    }
    if (tagNameList.isEmpty()) {
      rv_pre_tag.setVisibility(View.GONE);
      return;
    }
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mView.getContext(), LinearLayoutManager.HORIZONTAL, false);
    rv_pre_tag.setLayoutManager(linearLayoutManager);

    CommonAdapter tagListAdapter
        = new CommonAdapter<String>(mView.getContext(), R.layout.item_waybill_tag, tagNameList) {
      @Override
      protected void convert(ViewHolder holder, String s, int position) {
        // The root of item_waybill_tag is cast to TextView, so that layout must be a single
        // TextView.
        TextView tv_tag = (TextView) holder.itemView;
        tv_tag.setText(s);
      }
    };

    rv_pre_tag.setAdapter(tagListAdapter);
  }

  /**
   * 当布局宽度足够展示时, flag展示在tv_car_batch之后, 否则tv_car_batch限制宽度, flag固定最小宽度
   */
  protected void adjustLayoutWidth() {
    // post defers the work until after layout, so the parent has a width. A width of 0 means
    // layout has not happened yet, and the previous params are kept.
    tv_car_batch.post(() -> {
      // 获取父布局宽度
      LinearLayout parentLayout = (LinearLayout) tv_car_batch.getParent();
      int parentWidth = parentLayout.getWidth();
      if (parentWidth <= 0) {
        return;
      }

      // 获取tv_car_batch实际宽度
      tv_car_batch.measure(0, 0);
      int batchContentWidth = tv_car_batch.getMeasuredWidth();

      // dp转px
      Context context = mView.getContext();
      float scale = context.getResources().getDisplayMetrics().density;
      // 8dp of spacing and a 30dp minimum flag width, converted to pixels.
      int spacing = (int)(8 * scale);
      int flagMinWidth = (int)(30 * scale);

      // 获取布局参数
      LinearLayout.LayoutParams batchParams = (LinearLayout.LayoutParams) tv_car_batch.getLayoutParams();
      LinearLayout.LayoutParams flagParams = (LinearLayout.LayoutParams) ll_one_flag.getLayoutParams();

      // 计算剩余宽度 (减去间距)
      int usedWidth = batchContentWidth + spacing;
      int remainingWidth = parentWidth - usedWidth;

      // Example at density 2: spacing is 16 and the minimum flag width is 60. With a parent of 400
      // and a batch of 300, 84 remains, which is at least 60, so case 1 applies. With a batch of
      // 350, only 34 remains, so case 2 applies.
      if (remainingWidth >= flagMinWidth) {
        // 情况1: 剩余空间足够放下flag
        // 使用紧凑布局，让flag跟随tv_car_batch后面
        batchParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        batchParams.weight = 0;

        // flag恢复权重布局
        flagParams.width = 0;
        flagParams.weight = 1;
      } else {
        // 情况2: 剩余空间不足
        // tv_car_batch限制宽度
        batchParams.width = parentWidth - flagMinWidth - spacing;
        batchParams.weight = 0;

        // flag固定最小宽度
        flagParams.width = flagMinWidth;
        flagParams.weight = 0;
      }

      // 应用参数
      tv_car_batch.setLayoutParams(batchParams);
      ll_one_flag.setLayoutParams(flagParams);
    });
  }
}
