/*
 * Hosts the daily check-in screen: initView logs an open event and loads a DailyCheckinFragment
 * into container_checkin unless one is already attached, so a restored fragment is not duplicated.
 */
package com.belrivio.me.ui;

import com.belrivio.me.R;
import com.belrivio.me.base.BaseActivity;
import com.belrivio.me.util.Utils;

/**
 * 每日签到 Activity
 */
public class DailyCheckinActivity extends BaseActivity {

    @Override
    public final int getLayoutId() {
        return R.layout.activity_daily_checkin;
    }

    @Override
    public final void initView() {
        Utils.event(this, "daily_checkin_activity_open");

        DailyCheckinFragment fragment = findFragment(DailyCheckinFragment.class);
        if (fragment == null) {
            loadRootFragment(R.id.container_checkin, new DailyCheckinFragment());
        }
    }

    @Override
    public final void initPresenter() {
    }
}
