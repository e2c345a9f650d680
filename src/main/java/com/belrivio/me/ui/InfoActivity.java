/*
 * Shows an info screen with the version name, a Google login label, and rows that open the terms,
 * privacy and language screens, send a feedback email, or open the store listing. The login label
 * is refreshed in initView and again on each onResume, so it follows login changes made elsewhere.
 * Both feedback and rate write "rate" = true to the "config" preferences before acting.
 */
package com.belrivio.me.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrivio.me.R;
import com.belrivio.me.base.BaseActivity;
import com.belrivio.me.util.CommonUtils;
import com.belrivio.me.util.EmailUtils;
import com.belrivio.me.util.ReviewerAccess;
import com.belrivio.me.util.Utils;

import unnamed.DialogClickListener2;

public class InfoActivity extends BaseActivity {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    @BindView(R.id.tv_ver_name)
    TextView tvVerName;
    @BindView(R.id.tv_rate)
    TextView tvRate;

    /**
     * Assigned in initView. feedback and rate dereference it, so they depend on initView having
     * run first.
     */
    public SharedPreferences prefs;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_info;
    }

    @Override
    public final void initView() {
        tvVerName.setText("v " + Utils.getVerName(getContext()));
        // The listener is installed before the label is first set, so the row works as soon as it
        // is drawn.
        findViewById(R.id.tv_google_login).setOnClickListener(new DialogClickListener2(this, 3));
        refreshLoginText();
        prefs = getContext().getSharedPreferences("config", Context.MODE_PRIVATE);
        // When the shared "is_use_old" flag is true, the rate row is hidden; it defaults to false.
        if (CommonUtils.Companion.getSharedBoolean("is_use_old", false)) {
            tvRate.setVisibility(View.GONE);
        }
    }

    public final void refreshLoginText() {
        // A logged-in state selects the log-out text, otherwise the login text.
        boolean isLoggedIn = ReviewerAccess.isLoggedIn();
        ((TextView) findViewById(R.id.tv_google_login))
                .setText(isLoggedIn ? R.string.log_out_google : R.string.login_google);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshLoginText();
    }

    @Override
    public final void initPresenter() {

    }

    @OnClick(R.id.rl_service)
    public void service() {
        Utils.event(this, "info_service");

        startActivity(new Intent(this, TermsActivity.class));
    }

    @OnClick(R.id.rl_feedback)
    public void feedback() {
        // The flag is stored asynchronously with apply before the email client is opened.
        prefs.edit().putBoolean("rate", true).apply();
        Utils.event(this, "info_feedback");
        EmailUtils.sendEmail(getContext());
    }

    @OnClick(R.id.rl_set_multilingual)
    public void setMultilingual() {
        Utils.event(this, "info_language");

        startActivity(new Intent(this, LanguageActivity.class));
    }

    @OnClick(R.id.tv_rate)
    public void rate() {
        Utils.event(this, "info_rate");
        prefs.edit().putBoolean("rate", true).apply();
        Utils.startAppDetailGooglePlay(getContext(), getContext().getPackageName());
    }

    @OnClick(R.id.rl_privacy_policy)
    public void privacy() {
        Utils.event(this, "info_privacy");
        startActivity(new Intent(this, PrivacyActivity.class));
    }

    @OnClick(R.id.bt_back)
    public void back() {
        Utils.event(this, "info_back");
        finish();
    }
}
