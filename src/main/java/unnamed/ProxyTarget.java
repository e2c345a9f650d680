/*
 * One callback object serves several screens, and the integer type fixed at construction picks the
 * branch in onFailure, onNext and the list form of onSuccess. Each method casts the shared target
 * field to the screen class that its branch needs. Ad-list results fill up to three icon slots on
 * the face swap chooser, or a floating ad on the older detect screen, and ad failure hides those
 * views. A face-home result fills the bound layout and loads an icon from Firebase Storage through
 * Glide. onNext either builds the baby prediction arguments and opens the next fragment, shares an
 * image, or saves the horoscope view. accept and onHoroscopeSelected use target without looking at
 * type.
 */
package unnamed;

import com.ad.manager.AdManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.ad.manager.model.bean.AdDetail;
import com.evvemex.predictor.fantastic.face.secret.ui.fragment.baby_prediction.BabyPredictionFragment;
import com.evvemex.predictor.fantastic.face.secret.ui.fragment.baby_prediction.StartBabyPredictionFragment;
import com.evvemex.predictor.fantastic.face.secret.ui.fragment.ethnic_origin.EthnicOriginFragment;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.belrivio.me.R;
import com.belrivio.me.model.ad.AdRouterCallback;
import com.belrivio.me.model.bean.ChristmasBean;
import com.belrivio.me.model.bean.HoroscopeBean;
import com.belrivio.me.model.face.FirebaseFaceDetector;
import com.belrivio.me.ui.HomeFragment;
import com.belrivio.me.ui.MainActivity;
import com.belrivio.me.presenter.DetectPresenter;
import com.belrivio.me.ui.age.DetectFragment;
import com.belrivio.me.ui.age.FaceHomeFragment;
import com.belrivio.me.ui.faceswap.ChooseFaceSwapFragment;
import com.belrivio.me.ui.horoscope.HoroscopeResultFragment;
import com.belrivio.me.util.CommonUtils;
import com.belrivio.me.util.PhotoHistoryManager;
import com.belrivio.me.util.ToastUtils;
import com.belrivio.me.util.Utils;
import com.belrivio.me.weight.FloatingAdView;
import com.belrivio.me.weight.GlideRequests;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import com.ad.manager.model.ad.AdCallback;
import com.ad.manager.model.ad.AdListCallback;

/**
 * One class for several of the app's callbacks; type tells which screen built it and target is
 * that screen (or what it works on).
 */
public class ProxyTarget implements AdRouterCallback, io.reactivex.functions.Consumer, AdCallback, AdListCallback, HoroscopeClickHandler {
    /**
     * The target must match the class that each callback casts it to for this type, or the cast
     * throws ClassCastException. Type 7 means ChooseFaceSwapFragment, 12 means the old
     * DetectFragment, 5 means BabyPredictionFragment and 15 means EthnicOriginFragment. The
     * default branches differ by method: FaceHomeFragment in onFailure, HoroscopeResultFragment in
     * onNext, and the old DetectFragment in onSuccess(List).
     */
    public ProxyTarget(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Each switch compares against this value, and it cannot change after construction.
     */
    public final int type;

    /**
     * Public and not final, so it can be reassigned; every callback reads it again when it runs.
     */
    public Object target;

    @Override
    public final void accept(Object obj) {
        // obj must be a Boolean permission result: any other type fails the cast, and null fails
        // on unboxing. True asks the DetectFragment's presenter to save the picture.
        if (((Boolean) obj).booleanValue()) {
            ((DetectPresenter) DetectFragment.presenterOf((DetectFragment) target)).savePicture();
        } else {
            // A refusal only shows a toast and saves nothing.
            ToastUtils.showMsg("don't have permission!");
        }
    }

    /**
     * The title is set before the binding check, so it is kept even when the view is gone. iconPath
     * is used as a child path of the storage root, and the image at that path is loaded into
     * faceImage.
     */
    @Override
    public final void onSuccess(String packageName, String name, String desc, String iconPath) {
        FaceHomeFragment faceHomeFragment = (FaceHomeFragment) target;
        faceHomeFragment.title = packageName;
        FaceHomeBinding binding = faceHomeFragment.binding;
        // With no binding the view is gone, so none of the layout changes below happen.
        if (binding == null) {
            return;
        }
        ImageView imageView = binding.faceImage;
        // The guide is hidden and the result is shown.
        binding.guideLayout.setVisibility(View.GONE);
        binding.resultLayout.setVisibility(View.VISIBLE);
        binding.titleText.setText(name);
        binding.infoText.setText(desc);
        // A white background sits behind the icon while it loads, and wherever the image leaves
        // gaps.
        imageView.setBackgroundColor(Color.WHITE);
        AdManager.getInstance();
        // Storage is taken from the FirebaseApp that AdManager returns, not from the default app,
        // so the reference resolves against that app's bucket.
        StorageReference child = FirebaseStorage.getInstance(AdManager.getInstance().getFirebaseApp()).getReference().child(iconPath);
        ((GlideRequests) com.bumptech.glide.Glide.with(faceHomeFragment)).load(child).into(imageView);
    }

    @Override
    public void onFailure() {
        switch (type) {
            // Each of the three ad slots is looked up through a fresh getView call, and the lookup
            // tolerates both a missing view and a missing slot before hiding it.
            case 7:
                ChooseFaceSwapFragment chooseFaceSwapFragment = (ChooseFaceSwapFragment) target;
                View view = chooseFaceSwapFragment.getView();
                RelativeLayout adSlot1 = view != null ? (RelativeLayout) view.findViewById(R.id.adImg1Layout) : null;
                if (adSlot1 != null) {
                    adSlot1.setVisibility(View.GONE);
                }
                View view2 = chooseFaceSwapFragment.getView();
                RelativeLayout adSlot2 = view2 != null ? (RelativeLayout) view2.findViewById(R.id.adImg2Layout) : null;
                if (adSlot2 != null) {
                    adSlot2.setVisibility(View.GONE);
                }
                View view3 = chooseFaceSwapFragment.getView();
                RelativeLayout adSlot3 = view3 != null ? (RelativeLayout) view3.findViewById(R.id.adImg3Layout) : null;
                if (adSlot3 != null) {
                    adSlot3.setVisibility(View.GONE);
                }
                return;
            // On the old detect screen a failed ad load only hides the floating ad.
            case 12:
                ((com.belrivio.me.ui.old.DetectFragment) target).floatingAd.hide();
                return;
            // Puts FaceHomeFragment back into the guide state that onSuccess leaves. Here the
            // title is cleared before the binding check, so it resets even when the view is gone.
            default:
                FaceHomeFragment faceHomeFragment = (FaceHomeFragment) target;
                faceHomeFragment.title = "";
                FaceHomeBinding binding = faceHomeFragment.binding;
                if (binding != null) {
                    binding.guideLayout.setVisibility(View.VISIBLE);
                    binding.resultLayout.setVisibility(View.GONE);
                    // A placeholder drawable replaces any icon that an earlier success loaded.
                    binding.faceImage.setImageResource(R.drawable.rectangle_3);
                    binding.titleText.setText(R.string.guide);
                    binding.infoText.setText(R.string.guide_info);
                }
                return;
        }
    }

    @Override
    public void onNext() {
        switch (type) {
            // Computes two ints from the fragment's measured ratios and passes them on, together
            // with raceIndex, to a new StartBabyPredictionFragment.
            case 5:
                BabyPredictionFragment babyPredictionFragment = (BabyPredictionFragment) target;
                // variant grades how far the sum of the two ratios is from 7.7: 1 for a distance of
                // 0 to 0.6, 2 for a distance strictly between 0.6 and 0.8, and 3 otherwise. For
                // example, 3.9 + 4.2 = 8.1 is 0.4 away, so variant is 1.
                double abs = Math.abs((babyPredictionFragment.lowerFaceRatio + babyPredictionFragment.eyeDistanceRatio) - 7.7d);
                // 3 is the result when no later branch assigns kind: a sum of 6 with equal values,
                // or a sum of 7 when nextInt(2) returns 0.
                int kind = 3;
                // The boundaries are inclusive for 1: a distance of exactly 0.6 gives 1, and
                // exactly 0.8 falls through to 3.
                int variant = 0.0d <= abs && abs <= 0.6d ? 1 : (abs > 0.6d && abs < 0.8d) ? 2 : 3;
                CommonUtils.Companion companion = CommonUtils.Companion;
                // The two determineColor results are used only through their sum and through
                // equality checks. For example, 2 and 3 sum to 5, and because one of them is 3,
                // kind comes from 2, 3 or 4.
                int heightColor = companion.determineColor(babyPredictionFragment.faceHeightRatio);
                int jawColor = companion.determineColor(babyPredictionFragment.jawRatio);
                // kind is chosen from the sum of the two determineColor results, and starts at 3. A
                // sum of 2 gives 1. A sum of 3 gives 2, 1 or 4 at random. A sum of 4 gives 2 when
                // the two values are equal, else 2, 1 or 4 at random. A sum of 5 picks from 2, 3,
                // 4 if either value is 3, else from 1, 3, 4. A sum of 6 keeps 3 when the values
                // are equal, else 2 or 4. A sum of 7 gives 3 or 4 with equal odds. Any other sum
                // gives 4.
                int colorSum = heightColor + jawColor;
                if (colorSum == 2) {
                    kind = 1;
                } else if (colorSum == 3) {
                    // nextInt(3) returns 0, 1 or 2 uniformly, so each of the three mapped kinds
                    // has a one-in-three chance.
                    int f = ThreadLocalRandom.current().nextInt(3);
                    kind = f == 0 ? 2 : f == 1 ? 1 : 4;
                } else if (colorSum == 4) {
                    if (heightColor == jawColor) {
                        kind = 2;
                    } else {
                        int f = ThreadLocalRandom.current().nextInt(3);
                        kind = f == 0 ? 2 : f == 1 ? 1 : 4;
                    }
                } else if (colorSum != 5) {
                    if (colorSum != 6) {
                        if (colorSum != 7) {
                            kind = 4;
                        } else if (ThreadLocalRandom.current().nextInt(2) != 0) {
                            kind = 4;
                        }
                    } else if (heightColor != jawColor) {
                        kind = ThreadLocalRandom.current().nextInt(2) == 0 ? 2 : 4;
                    }
                } else if (heightColor == 3 || jawColor == 3) {
                    int f = ThreadLocalRandom.current().nextInt(3);
                    kind = f == 0 ? 2 : f == 1 ? 3 : 4;
                } else {
                    int f = ThreadLocalRandom.current().nextInt(3);
                    kind = f == 0 ? 1 : f == 1 ? 3 : 4;
                }
                // variant, raceIndex and kind travel as fragment arguments under fixed keys, so
                // the keys and their order of meaning must stay as they are for the code that
                // reads them.
                Bundle bundle = new Bundle();
                bundle.putInt("005", variant);
                bundle.putInt("006", babyPredictionFragment.raceIndex);
                bundle.putInt("007", kind);
                StartBabyPredictionFragment startBabyPredictionFragment = new StartBabyPredictionFragment();
                startBabyPredictionFragment.setArguments(bundle);
                // start is called on babyPredictionFragment, so the new fragment is opened from
                // that screen.
                babyPredictionFragment.start(startBabyPredictionFragment);
                return;
            case 15:
                ((EthnicOriginFragment) target).shareImage();
                return;
            // Any type other than 5 or 15 reaches this branch, and target must then be a
            // HoroscopeResultFragment.
            default:
                ((HoroscopeResultFragment) target).saveViewAsImage();
                return;
        }
    }

    @Override
    public final void onHoroscopeSelected(HoroscopeBean horoscopeBean, int position) {
        HomeFragment homeFragment = (HomeFragment) target;
        // The event is logged before the update, and it carries the list position; for example,
        // position 2 gives "position:2".
        Utils.event(homeFragment.getContext(), "dialog_horoscope_select", "position:" + position);
        homeFragment.updateHoroscope(horoscopeBean);
    }

    @Override
    public final void onSuccess(List list) {
        // Type 7 fills the face swap chooser's ad slots. Any other type shows the first ad on the
        // old detect screen's floating view.
        switch (type) {
            case 7:
                ChooseFaceSwapFragment fragment = (ChooseFaceSwapFragment) target;
                if (!list.isEmpty()) {
                    ImageView imageView;
                    RelativeLayout adSlot1;
                    RelativeLayout adSlot2;
                    RelativeLayout adSlot3;
                    // Only sizes 1 to 3 have a branch. Each fills that many slots in order and
                    // hides the rest; for example, size 1 loads item 0 into slot 1 and hides slots
                    // 2 and 3.
                    int size = list.size();
                    if (size == 1) {
                        View view = fragment.getView();
                        adSlot1 = view == null ? null : (RelativeLayout) view.findViewById(R.id.adImg1Layout);
                        View view2 = fragment.getView();
                        imageView = view2 == null ? null : (ImageView) view2.findViewById(R.id.adImg1);
                        // When getView returns null, loadAdIcon receives null for both the layout
                        // and the image.
                        fragment.loadAdIcon(adSlot1, imageView, (AdDetail) list.get(0));
                        View view3 = fragment.getView();
                        if (view3 != null && (adSlot2 = (RelativeLayout) view3.findViewById(R.id.adImg2Layout)) != null) {
                            adSlot2.setVisibility(View.GONE);
                        }
                        View view4 = fragment.getView();
                        if (view4 != null && (adSlot3 = (RelativeLayout) view4.findViewById(R.id.adImg3Layout)) != null) {
                            adSlot3.setVisibility(View.GONE);
                        }
                    } else if (size == 2) {
                        View view = fragment.getView();
                        adSlot1 = view == null ? null : (RelativeLayout) view.findViewById(R.id.adImg1Layout);
                        View view2 = fragment.getView();
                        imageView = view2 == null ? null : (ImageView) view2.findViewById(R.id.adImg1);
                        fragment.loadAdIcon(adSlot1, imageView, (AdDetail) list.get(0));
                        View view3 = fragment.getView();
                        adSlot2 = view3 == null ? null : (RelativeLayout) view3.findViewById(R.id.adImg2Layout);
                        View view4 = fragment.getView();
                        imageView = view4 == null ? null : (ImageView) view4.findViewById(R.id.adImg2);
                        fragment.loadAdIcon(adSlot2, imageView, (AdDetail) list.get(1));
                        View view5 = fragment.getView();
                        if (view5 != null && (adSlot3 = (RelativeLayout) view5.findViewById(R.id.adImg3Layout)) != null) {
                            adSlot3.setVisibility(View.GONE);
                        }
                    } else if (size == 3) {
                        View view = fragment.getView();
                        adSlot1 = view == null ? null : (RelativeLayout) view.findViewById(R.id.adImg1Layout);
                        View view2 = fragment.getView();
                        imageView = view2 == null ? null : (ImageView) view2.findViewById(R.id.adImg1);
                        fragment.loadAdIcon(adSlot1, imageView, (AdDetail) list.get(0));
                        View view3 = fragment.getView();
                        adSlot2 = view3 == null ? null : (RelativeLayout) view3.findViewById(R.id.adImg2Layout);
                        View view4 = fragment.getView();
                        imageView = view4 == null ? null : (ImageView) view4.findViewById(R.id.adImg2);
                        fragment.loadAdIcon(adSlot2, imageView, (AdDetail) list.get(1));
                        View view5 = fragment.getView();
                        adSlot3 = view5 == null ? null : (RelativeLayout) view5.findViewById(R.id.adImg3Layout);
                        View view6 = fragment.getView();
                        imageView = view6 == null ? null : (ImageView) view6.findViewById(R.id.adImg3);
                        fragment.loadAdIcon(adSlot3, imageView, (AdDetail) list.get(2));
                    }
                } else {
                    RelativeLayout adSlot;
                    View view = fragment.getView();
                    if (view != null && (adSlot = (RelativeLayout) view.findViewById(R.id.adImg1Layout)) != null) {
                        adSlot.setVisibility(View.GONE);
                    }
                    View view2 = fragment.getView();
                    if (view2 != null && (adSlot = (RelativeLayout) view2.findViewById(R.id.adImg2Layout)) != null) {
                        adSlot.setVisibility(View.GONE);
                    }
                    View view3 = fragment.getView();
                    if (view3 != null && (adSlot = (RelativeLayout) view3.findViewById(R.id.adImg3Layout)) != null) {
                        adSlot.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                // The list is cast to ArrayList, so any other List implementation throws
                // ClassCastException here.
                ArrayList arrayList = (ArrayList) list;
                int size = arrayList.size();
                FloatingAdView floatingAdView = ((com.belrivio.me.ui.old.DetectFragment) target).floatingAd;
                // Only the first ad is shown; an empty list hides the floating view instead.
                if (size > 0) {
                    floatingAdView.setAd((AdDetail) arrayList.get(0));
                } else {
                    floatingAdView.hide();
                }
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site and the cast is erased, so the
        // original throwable escapes unchanged. The RuntimeException return type lets a caller
        // write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
