/*
 * Shows one floating ad card and keeps a permanently_closed flag in SharedPreferences. If that
 * flag is unset, refreshState asks AdManager for ads. setAd fills the name, plays the show
 * animation and loads the icon from Firebase Storage through Glide. After close stores the flag,
 * later refreshState and setAd calls hide the view. clickAd forwards the ad's package name only
 * while an ad is held and the view isn't dismissed.
 */
package com.belrivio.me.weight;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ad.manager.model.bean.AdDetail;
import com.bumptech.glide.Glide;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.belrivio.me.R;
import com.belrivio.me.util.Utils;

import com.ad.manager.AdManager;
import unnamed.TaggedWrapper;

public class FloatingAdView extends RelativeLayout {

    @BindView(R.id.ivAd)
    ImageView ivAd;
    @BindView(R.id.tvName)
    TextView tvName;

    /**
     * Holds the ad currently shown; it is null before setAd and after close, and clickAd ignores
     * taps while it is null.
     */
    public AdDetail ad;
    /**
     * refreshState overwrites this from the stored flag, so it can also go back to false.
     */
    public boolean dismissed = false;
    /**
     * Loaded by the first setAd that gets past the closed check, then reused.
     */
    public Animation showAnimation;


    public FloatingAdView(@NonNull Context context) {
        this(context, null);
    }

    public FloatingAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public FloatingAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attached directly to this layout, so ButterKnife.bind(this) finds ivAd and tvName among
        // its own children.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_floating_ad, this, true);
        ButterKnife.bind(this);
    }

    public void refreshState() {
        SharedPreferences prefs = this.getContext().getSharedPreferences("floating_ad_preferences", Context.MODE_PRIVATE);
        boolean permanentlyClosed = prefs.getBoolean("permanently_closed", false);
        // Re-read on every call, so a close stored by another instance takes effect here too.
        dismissed = permanentlyClosed;

        if (dismissed) {
            hide();
        }

        if (dismissed) return;
        // The ad request goes out only when the view hasn't been closed.
        AdManager.getInstance().getAllAd(new TaggedWrapper(this, 16));
    }

    public void hide() {
        // Clearing first stops a running show animation before the view leaves layout.
        this.clearAnimation();
        this.setVisibility(View.GONE);
    }


    @OnClick(R.id.ivClose)
    public void close(){
        if (ad != null) {
            Utils.event(getContext(), "fav_close_ad", "packageName:" + ad.getPackageName());
        }
        dismissed = true;
        ad = null;
        SharedPreferences prefs = this.getContext().getSharedPreferences("floating_ad_preferences", Context.MODE_PRIVATE);
        // apply() writes asynchronously; dismissed is already set in memory, so this instance
        // stops reacting at once.
        prefs.edit().putBoolean("permanently_closed", true).apply();
        this.hide();
    }

    @OnClick(R.id.rlAd)
    public void clickAd(){
        // Guards against a closed view because the click listener stays bound after close.
        if (ad == null || dismissed) return;
        Utils.event(getContext(), "fav_click_ad", "packageName:" + ad.getPackageName());
        AdManager.getInstance().clickAd(ad.getPackageName());
    }

    public void setAd(AdDetail ad) {
        // 检查是否已关闭
        SharedPreferences prefs = this.getContext().getSharedPreferences("floating_ad_preferences", Context.MODE_PRIVATE);
        // Checks the stored flag as well as the field, so a call to setAd without refreshState
        // still respects a permanent close.
        if (dismissed || prefs.getBoolean("permanently_closed", false)) {
            dismissed = true; // 确保状态同步
            hide();
            return;
        }
        // 上报广告展示
        Utils.event(getContext(), "fav_show_ad", "packageName:" + ad.getPackageName());
        this.ad = ad;

        // 设置广告内容
        tvName.setText(ad.getName());
        this.clearAnimation();
        this.setVisibility(View.VISIBLE);
        if (showAnimation == null) showAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_fade_in2);
        this.startAnimation(showAnimation);
        String imageUrl = ad.getIcon();
        // The icon string is used as a child path under the storage root of AdManager's
        // FirebaseApp, and Glide loads it center-cropped into ivAd.
        StorageReference imageRef = FirebaseStorage.getInstance(AdManager.getInstance().getFirebaseApp()).getReference().child(imageUrl);

        Glide.with(this)
                .load(imageRef)
                .centerCrop()
                .into(ivAd);
    }
}
