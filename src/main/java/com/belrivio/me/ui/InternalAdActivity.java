/*
 * Shows an in-app ad for another app. initData reads the time, packageName, name, desc and icon
 * extras, logs a show event, and loads the icon from Firebase Storage through Glide. It then
 * either shows the close button at once or hides it behind a countdown. Close reports to
 * AdMobManager and finishes; install logs an event and passes the package name to AdManager. Back
 * press does nothing, so the close button is the only way out.
 */
package com.belrivio.me.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.belrivio.me.R;
import com.belrivio.me.base.BaseMvpActivity;
import com.belrivio.me.model.admob.AdMobManager;
import com.belrivio.me.util.LogUtils;
import com.belrivio.me.util.Utils;

import java.util.HashMap;

import com.ad.manager.AdManager;
import com.belrivio.me.weight.GlideRequests;
import com.belrivio.me.base.BasePresenter;
import com.belrivio.me.presenter.InternalAdPresenter;

public class InternalAdActivity extends BaseMvpActivity {

    @BindView(R.id.tv_timer)
    TextView tvTimer;
    @BindView(R.id.bt_close)
    Button btClose;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;

    /**
     * Defaults to 0 when the "time" extra is absent.
     */
    public int timeSeconds;
    public String appPackage;
    public String adName;
    public String adDesc;
    public String iconPath;

    /**
     * Created only when timeSeconds is greater than 0; otherwise null, which is why onDestroy
     * checks it.
     */
    public AdCountdownTimer countDownTimer;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_internal_ad;
    }

    @Override
    public final BasePresenter initInject() {
        return new InternalAdPresenter();
    }

    @Override
    public final void initData() {
        Intent intent = getIntent();
        timeSeconds = intent.getIntExtra("time", 0);
        appPackage = intent.getStringExtra("packageName");
        adName = intent.getStringExtra("name");
        adDesc = intent.getStringExtra("desc");
        iconPath = intent.getStringExtra("icon");

        LogUtils.d("time: " + timeSeconds + ", packageName: " + appPackage);

        HashMap<String, String> params = new HashMap<>();
        params.put("time", timeSeconds + "");
        params.put("packageName", appPackage);
        Utils.eventLocaleMap(this, "showInternal_ad_page", params);

        AdManager.getInstance();
        // The reference is resolved against AdManager's FirebaseApp, not the default app, with
        // iconPath as the child path.
        StorageReference reference = FirebaseStorage.getInstance(AdManager.getInstance().getFirebaseApp()).getReference().child(iconPath);
        ((GlideRequests) Glide.with(this))
                .load(reference)
                .into(ivIcon);

        tvName.setText(adName);
        tvDesc.setText(adDesc);

        // Example: time 5 starts a 5000 ms countdown with the close button hidden, while 0 or any
        // negative value shows the close button immediately.
        if (timeSeconds > 0) {
            btClose.setVisibility(View.GONE);
            tvTimer.setVisibility(View.VISIBLE);

            countDownTimer = new AdCountdownTimer(this, timeSeconds * 1000);
            countDownTimer.start();
        } else {
            btClose.setVisibility(View.VISIBLE);
            tvTimer.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.bt_close)
    public void onClose() {
        // Passes true for every value except -1; for example, 0 or 5 gives true and -1 gives
        // false.
        AdMobManager.Companion.get().onInternalCloseCallback(timeSeconds != -1);
        finish();
    }

    @OnClick(R.id.bt_install)
    public void onInstall() {
        HashMap<String, String> params = new HashMap<>();
        params.put("time", timeSeconds + "");
        params.put("packageName", appPackage);
        Utils.eventLocaleMap(this, "internal_ad_go_play", params);

        AdManager.getInstance();
        AdManager.getInstance().clickAd(appPackage);
    }

    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            // Cancelled before super.onDestroy so no further ticks reach the finished activity.
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    // Back press is ignored on this screen
    @Override
    public final void onBackPressedSupport() {
    }
}
