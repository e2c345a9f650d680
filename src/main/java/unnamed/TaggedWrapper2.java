/*
 * Routes ad callbacks to one screen: each callback method switches on the tag fixed at
 * construction and casts the stored target to that screen's fragment type before acting. For tag
 * 15, onComplete sets the horoscope screen's isAdRemoved flag and onNext reads it, so an onNext
 * that comes before completion pops that screen back to home. Both onSuccess overloads ignore the
 * tag; one fills a face home screen's ad card, the other launches a coroutine in a home screen's
 * view lifecycle. A target whose type does not match the branch makes the cast throw
 * ClassCastException.
 */
package unnamed;

import com.ad.manager.AdManager;
import android.graphics.Color;
import android.view.View;
import com.belrivio.me.R;
import com.evvemex.predictor.fantastic.face.secret.ui.fragment.baby_prediction.StartBabyPredictionFragment;
import com.evvemex.predictor.fantastic.face.secret.ui.fragment.ethnic_origin.EthnicOriginFragment;
import com.belrivio.me.model.ad.AdCompleteRouterCallback;
import com.belrivio.me.model.ad.AdRouterCallback;
import com.belrivio.me.ui.HomeFragment;
import com.belrivio.me.ui.chatai.ChatFragment;
import com.belrivio.me.ui.horoscope.HoroscopeResultFragment;
import com.belrivio.me.ui.old.FaceHomeFragment;
import com.belrivio.me.util.LogUtils;
import com.belrivio.me.weight.GlideRequests;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import androidx.lifecycle.LifecycleOwner;
import java.util.List;
import com.ad.manager.model.ad.AdCallback;
import com.ad.manager.model.ad.AdListCallback;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * One class for several of the app's callbacks; tag tells which screen built it and target is
 * that screen.
 */
public final class TaggedWrapper2 implements AdCompleteRouterCallback, AdListCallback, AdRouterCallback, AdCallback {
    // Selects which role this instance plays in the shared callbacks
    public final int tag;

    /**
     * Not final; its runtime type must match what the tag's branches, or the onSuccess overloads,
     * cast it to.
     */
    public Object target;

    @Override
    public void onComplete() {
        switch (tag) {
            // Tag 5 and any unlisted tag ignore completion.
            case 5:
            default:
                break;
            case 15:
                // Setting the flag here is what lets onNext tell a finished ad from one the user
                // left early.
                LogUtils.d("HoroscopeResultFragment showAwardPopupwindowAdComplete onComplete");
                ((HoroscopeResultFragment) this.target).isAdRemoved = true;
                break;
        }
    }

    @Override
    public final void onFailure() {
        switch (tag) {
            // Only tag 12 expects a face home target; it clears the stored package name and swaps
            // the ad card for the error image and texts.
            case 12:
                FaceHomeFragment c = (FaceHomeFragment) this.target;
                c.adPackageName = "";
                c.tickErrorView.setVisibility(View.VISIBLE);
                c.adTagView.setVisibility(View.GONE);
                c.adImageView.setImageResource(R.drawable.home_pic3);
                c.adNameView.setText(R.string.home_ad_error);
                c.adDescView.setText(R.string.home_ad_error_desc);
                break;
            // Every other tag only logs and leaves its screen as it is.
            default:
                LogUtils.e("AdError Failed to load ad");
                break;
        }
    }

    @Override
    public void onNext() {
        switch (tag) {
            // Tag 5 returns the chat screen to home.
            case 5:
                ((ChatFragment) this.target).popTo(HomeFragment.class, false);
                break;
            case 11:
                ((EthnicOriginFragment) this.target).saveImage();
                break;
            case 15:
                {
                    LogUtils.d("HoroscopeResultFragment showAwardPopupwindowAdComplete onNext");
                    HoroscopeResultFragment c = (HoroscopeResultFragment) this.target;
                    // Popping happens only while isAdRemoved is still false; after onComplete has
                    // set it, onNext leaves the user on the result page.
                    if (!c.isAdRemoved) {
                        LogUtils.d("HoroscopeResultFragment: 广告未完成，用户点击返回，直接返回上一页");
                        c.popTo(HomeFragment.class, false);
                    }
                    break;
                }
            // Any unlisted tag, 12 for example, casts the target to a baby prediction screen, so a
            // target of another type fails here.
            default:
                ((StartBabyPredictionFragment) this.target).popTo(HomeFragment.class, false);
                break;
        }
    }

    @Override
    public void onShowAD() {
        switch (tag) {
            case 5:
            default:
                break;
            // Only tag 15 reacts to the ad being shown, and only by logging.
            case 15:
                LogUtils.d("HoroscopeResultFragment showAwardPopupwindowAdComplete onShowAD");
                break;
        }
    }

    @Override
    public final void onSuccess(String packageName, String name, String desc, String iconPath) {
        // The tag is not consulted; the target must be a face home fragment.
        FaceHomeFragment c = (FaceHomeFragment) this.target;
        // The answer may come after the screen has gone; Glide takes no load then.
        if (!c.isAdded()) {
            return;
        }
        // Storing the package name and hiding the error view reverse what the tag 12 failure
        // branch set.
        c.adPackageName = packageName;
        c.tickErrorView.setVisibility(View.GONE);
        c.adTagView.setVisibility(View.VISIBLE);
        c.adNameView.setText(name);
        c.adDescView.setText(desc);
        c.adImageView.setBackgroundColor(Color.WHITE);
        AdManager.getInstance();
        // The icon path is resolved in the ad app's Firebase storage and loaded into the ad
        // view.
        StorageReference ref = FirebaseStorage.getInstance(AdManager.getInstance().getFirebaseApp())
                .getReference().child(iconPath);
        ((GlideRequests) com.bumptech.glide.Glide.with(c))
                .load(ref).into(c.adImageView);
    }

    @Override
    public void onSuccess(List list) {
        // The tag is not consulted; the target must be a home fragment.
        HomeFragment c = (HomeFragment) this.target;
        // Nothing is launched once the fragment is detached or its view is destroyed, because its
        // view lifecycle owner is unavailable then.
        if (!c.isAdded() || c.getView() == null) {
            return;
        }
        LifecycleOwner viewLifecycleOwner = c.getViewLifecycleOwner();
        // HomeAdLoadLambda runs with the list on the main dispatcher inside the view lifecycle
        // scope, so the coroutine is cancelled once that view lifecycle is destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), Dispatchers.getMain(),
                CoroutineStart.DEFAULT, new HomeAdLoadLambda(c, list));
    }

    /**
     * Nothing checks obj against tag here; a mismatch surfaces only when a callback casts it.
     */
    public TaggedWrapper2(Object obj, int tag) {
        this.tag = tag;
        this.target = obj;
    }
}
