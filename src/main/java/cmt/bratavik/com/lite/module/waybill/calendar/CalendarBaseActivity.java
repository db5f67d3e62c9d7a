package cmt.bratavik.com.lite.module.waybill.calendar;

import android.os.Bundle;

import cmt.bratavik.com.lite.ui.activity.BaseActivity;
import cmt.bratavik.com.lite.utils.StatusBarUtil;

/**
 * 日历页面基类：加载 getLayoutId 的布局，再依次调用 initView、initData
 */
public abstract class CalendarBaseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
        initData();
    }

    /**
     * 状态栏深色图标（浅色状态栏背景）
     */
    protected void setStatusBarDarkMode() {
        StatusBarUtil.setLightMode(this);
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();
}
