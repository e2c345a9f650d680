/*
 * Shows an ad prompt built from fragment arguments. initView reads the package name, description
 * and Firebase Storage image path, logs an analytics event, fills the tip text and loads the image
 * through Glide. It also posts a 20-second AdDelayedTask on the main looper, which onStop removes
 * again. The install button hands the stored packageName to AdManager.clickAd, and the close
 * button posts a second AdDelayedTask; both log an event and ignore strict fast double clicks.
 * Missing arguments, an empty image path or a failing image load each log an error event and
 * dismiss.
 */
package com.belrivio.me.ui.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrivio.me.R;
import com.bumptech.glide.Glide;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.belrivio.me.base.BaseDialogFragment;
import com.belrivio.me.util.ClickUtil;
import com.belrivio.me.util.Utils;

import unnamed.AdDelayedTask;
import com.ad.manager.AdManager;
import com.belrivio.me.weight.GlideRequests;

public class AdDialogFragment extends BaseDialogFragment {

    @BindView(R.id.ivImage)
    ImageView ivImage;
    @BindView(R.id.tv_tip)
    TextView tvTip;

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_fragment_ad;
    }

    /**
     * Created lazily in initView and kept for the fragment's life, so onStop removes the same
     * runnable that initView posted.
     */
    public Handler handler2;
    public AdDelayedTask timeoutRunnable;

    @Override
    public final void onStop() {
        super.onStop();

        try {
            if (handler2 != null && timeoutRunnable != null) {
                handler2.removeCallbacks(timeoutRunnable);
            }
        } catch (Exception e) {
            // Ignore
        }
    }

    /**
     * Read from the "packageName" argument in initView and used by the install and close events
     * and by AdManager.clickAd; it stays null if the arguments were missing.
     */
    public String packageName;

    @Override
    public final void initView() {
        Bundle bundle = getArguments();
        if (bundle!=null){
            packageName = bundle.getString("packageName");
            String desc = bundle.getString("desc");
            String imgUrl = bundle.getString("icon");

            Utils.event(getActivity(), "ad_dialog_show", "packageName:" + packageName);

            tvTip.setText(desc);

            // A null or empty path skips loading and dismisses. An exception while building the
            // storage reference or starting the load also dismisses, after logging its message.
            if (imgUrl != null && !imgUrl.isEmpty()) {
                // 加载图片
                try {
                    // Uses the Firebase app held by AdManager rather than the default
                    // instance.
                    StorageReference storageRef = FirebaseStorage.getInstance(AdManager.getInstance().getFirebaseApp()).getReference().child(imgUrl);
                    ((GlideRequests) Glide.with(this))
                            .load(storageRef)
                            .into(ivImage);
                } catch (Exception e) {
                    Utils.event(getActivity(), "ad_dialog_image_load_error", e.getMessage());
                    dismiss();
                }
            } else {
                Utils.event(getActivity(), "ad_dialog_error", "icon path is null or empty");
                dismiss();
            }

            // 超时任务
            if (handler2 == null) {
                // The handler and runnable are created once and reused, so a second initView
                // reposts the same runnable and onStop's removeCallbacks clears every pending post
                // of it.
                handler2 = new Handler(Looper.getMainLooper());
            }
            if (timeoutRunnable == null) {
                timeoutRunnable = new AdDelayedTask(this, 0);
            }
            // Runs 20000 ms, i.e. 20 seconds, after the view is set up, unless onStop removes it
            // first.
            handler2.postDelayed(timeoutRunnable, 20000);
        } else {
            Utils.event(getActivity(), "ad_dialog_error", "bundle is null");
            dismiss();
        }
    }

    @OnClick(R.id.tv_install)
    public void installAd() {
        // Returns before logging or clicking when the guard reports a too-fast repeat tap.
        if (ClickUtil.isStrictFastDoubleClick(null)) {
            return;
        }

        Utils.event(getActivity(),"ad_dialog_install","packageName:"+packageName);

        AdManager.getInstance().clickAd(packageName);

    }


    @OnClick(R.id.bt_close)
    public void close(){
        if (ClickUtil.isStrictFastDoubleClick(null)) {
            return;
        }
        Utils.event(getActivity(),"ad_dialog_close","packageName:"+packageName);
        try {
            // The task is posted rather than run inline, so it runs on the main looper after this
            // click handler has returned.
            new Handler(Looper.getMainLooper()).post(new AdDelayedTask(this, 1));
        } catch (Exception e) {
            Utils.event(getActivity(), "ad_dialog_dismiss_error", e.getMessage());
        }
    }

}
