/*
 * Routes four unrelated callbacks through one object: each interface method casts receiver, first
 * and second to the types it needs, so an instance must be built with the argument types of the
 * one callback it serves. accept shows an aged-photo result in an existing or new fragment,
 * onProductDetailsResponse turns Play Billing product details into ProductOffer values and stores
 * chosen ones on BillingRepository, run releases a picked bitmap and frees the palm camera picker,
 * and onGenerated hands a palette to the ethnic origin screen.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;

import androidx.palette.graphics.Palette;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.belrivio.me.R;
import com.evvemex.predictor.fantastic.face.secret.ui.fragment.ethnic_origin.EthnicOriginFragment;
import com.belrivio.me.ui.MainActivity;
import com.belrivio.me.ui.christmas.ChristmasOldHDFragment;
import com.belrivio.me.ui.oldhd.OldHDFragment;
import com.belrivio.me.ui.palm.PalmCameraFragment;
import com.belrivio.me.util.ToastUtils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.ConcurrentHashMap;
import kotlin.collections.CollectionsKt;
import io.reactivex.functions.Consumer;

/**
 * One class for several of the app's callbacks; kind tells which caller built it, and receiver,
 * first and second are what that callback works on.
 */
public final class MultiCallback2 implements ProductDetailsResponseListener, Palette.PaletteAsyncListener, Consumer, Runnable {
    public final int kind;

    public final Object receiver;

    public final Object first;

    public final Object second;

    public MultiCallback2(Object receiver, int kind, Object first, Object second) {
        this.kind = kind;
        this.receiver = receiver;
        this.first = first;
        this.second = second;
    }

    @Override
    public void accept(Object value) {
        // receiver is the activity, first the mode and second the source bitmap, while value is
        // the processed bitmap; these casts sit outside the try, so wrong argument types are not
        // caught below.
        MainActivity mainActivity = (MainActivity) this.receiver;
        String mode = (String) this.first;
        Bitmap originalBitmap = (Bitmap) this.second;
        Bitmap bitmap = (Bitmap) value;
        ConcurrentHashMap concurrentHashMap = MainActivity.fragmentLaunchTimes;
        try {
            // Only the exact mode "christmas" picks the Christmas screen; any other mode, null
            // included, goes to OldHDFragment with the mode passed on.
            if ("christmas".equals(mode)) {
                ChristmasOldHDFragment christmasOldHDFragment = mainActivity.findFragment(ChristmasOldHDFragment.class);
                // A fragment already present is updated in place; a new one is made only when
                // allowFragmentLoad permits, otherwise the result is not shown.
                if (christmasOldHDFragment != null) {
                    christmasOldHDFragment.setBitmap(bitmap, originalBitmap);
                } else if (MainActivity.allowFragmentLoad("ChristmasOldHDFragment")) {
                    ChristmasOldHDFragment christmasFragment = new ChristmasOldHDFragment();
                    // Note the order: bindSourceBitmaps takes the original first, while setBitmap
                    // takes the result first.
                    christmasFragment.bindSourceBitmaps(originalBitmap, bitmap);
                    christmasFragment.setArguments(OldHDFragment.Companion.createArguments("christmas"));
                    mainActivity.start(christmasFragment);
                }
            } else {
                OldHDFragment oldHDFragment = mainActivity.findFragment(OldHDFragment.class);
                if (oldHDFragment != null) {
                    oldHDFragment.setBitmap(bitmap, originalBitmap);
                } else if (MainActivity.allowFragmentLoad("OldHDFragment")) {
                    mainActivity.start(OldHDFragment.Companion.newInstance(originalBitmap, bitmap, mode));
                }
            }
        } catch (Exception e) {
            // On any failure the result bitmap is recycled unless already recycled, so nothing may
            // use it afterwards; the user then sees a retry toast and the loading dialog closes.
            ErrorLogger2.logError(e, new StringBuilder("Error displaying OldHD result: "));
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            ToastUtils.showMsg(mainActivity.getString(R.string.please_try_again));
            mainActivity.dismissLoadingDialog2();
        }
    }

    @Override // com.android.billingclient.api.ProductDetailsResponseListener
    public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult queryProductDetailsResult) {
        // receiver is the query type, first the repository and second the requested SKU list,
        // which is used only in failure reports.
        String queryType = (String) this.receiver;
        BillingRepository billingRepository = (BillingRepository) this.first;
        List skuList = (List) this.second;
        // getClass() serves as a null check here and below: it throws NullPointerException on a
        // null value.
        billingResult.getClass();
        queryProductDetailsResult.getClass();
        // The running flag for subscription queries is cleared before any result check, so it
        // resets on success and failure alike.
        if (queryType.equals("subs")) {
            billingRepository.isSubsQueryRunning.set(false);
        }
        List<ProductDetails> productDetailsList = queryProductDetailsResult.getProductDetailsList();
        productDetailsList.getClass();
        ArrayList<ProductOffer> offers = new ArrayList<>();
        for (ProductDetails productDetails : productDetailsList) {
            productDetails.getClass();
            String productType = productDetails.getProductType();
            int hashCode = productType.hashCode();
            String price = "";
            ProductOffer productOffer;
            // Each hash comparison is paired with an equals check, so only the types "inapp" and
            // "subs" build an offer; any other type yields null and is skipped.
            if (hashCode != 3541555) {
                if (hashCode == 100343516 && productType.equals("inapp")) {
                    // One-time products get the formatted price of their one-time offer, an empty
                    // price when there is none, and no offer token.
                    String productId = productDetails.getProductId();
                    productId.getClass();
                    ProductDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails = productDetails.getOneTimePurchaseOfferDetails();
                    String formattedPrice;
                    if (oneTimePurchaseOfferDetails != null) {
                        formattedPrice = oneTimePurchaseOfferDetails.getFormattedPrice();
                    } else {
                        formattedPrice = null;
                    }
                    if (formattedPrice != null) {
                        price = formattedPrice;
                    }
                    String offerProductType = productDetails.getProductType();
                    offerProductType.getClass();
                    productOffer = new ProductOffer(productId, price, offerProductType, productDetails, null);
                } else {
                    productOffer = null;
                }
            } else if (productType.equals("subs")) {
                List subscriptionOfferDetails = productDetails.getSubscriptionOfferDetails();
                if (subscriptionOfferDetails == null) {
                    subscriptionOfferDetails = Collections.emptyList();
                }
                // Prefer an offer that contains a free pricing phase
                ProductDetails.SubscriptionOfferDetails selectedOffer = null;
                // The search stops at the first offer having any phase of 0 micros, such as a free
                // trial followed by a paid phase.
                offerSearch:
                for (Object candidate : subscriptionOfferDetails) {
                    List<ProductDetails.PricingPhase> candidatePhases = ((ProductDetails.SubscriptionOfferDetails) candidate).getPricingPhases().getPricingPhaseList();
                    candidatePhases.getClass();
                    for (ProductDetails.PricingPhase phase : candidatePhases) {
                        if (phase.getPriceAmountMicros() == 0L) {
                            selectedOffer = (ProductDetails.SubscriptionOfferDetails) candidate;
                            break offerSearch;
                        }
                    }
                }
                if (selectedOffer == null) {
                    // Otherwise the first offer without an offer id, else the first offer
                    for (Object candidate : subscriptionOfferDetails) {
                        if (((ProductDetails.SubscriptionOfferDetails) candidate).getOfferId() == null) {
                            selectedOffer = (ProductDetails.SubscriptionOfferDetails) candidate;
                            break;
                        }
                    }
                    if (selectedOffer == null) {
                        selectedOffer = (ProductDetails.SubscriptionOfferDetails) CollectionsKt.firstOrNull(subscriptionOfferDetails);
                    }
                }
                String productId = productDetails.getProductId();
                productId.getClass();
                // Price of the last paid phase, falling back to the last phase
                String paidPrice = null;
                if (selectedOffer != null) {
                    ProductDetails.PricingPhases pricingPhases = selectedOffer.getPricingPhases();
                    if (pricingPhases != null) {
                        List<ProductDetails.PricingPhase> pricingPhaseList = pricingPhases.getPricingPhaseList();
                        if (pricingPhaseList != null) {
                            // Scanning backward finds the last phase with a positive price; for
                            // phases of 0 and 4990000 micros the price is the second phase's
                            // formatted text.
                            ListIterator<ProductDetails.PricingPhase> phaseIterator = pricingPhaseList.listIterator(pricingPhaseList.size());
                            ProductDetails.PricingPhase pricingPhase = null;
                            while (phaseIterator.hasPrevious()) {
                                ProductDetails.PricingPhase previous = phaseIterator.previous();
                                if (previous.getPriceAmountMicros() > 0L) {
                                    pricingPhase = previous;
                                    break;
                                }
                            }
                            if (pricingPhase != null) {
                                paidPrice = pricingPhase.getFormattedPrice();
                            }
                        }
                    }
                }
                if (paidPrice != null) {
                    price = paidPrice;
                } else {
                    // When no phase is paid, the last phase's text is used; price stays empty if
                    // the offer or its phase list is missing.
                    String formattedPrice = null;
                    if (selectedOffer != null) {
                        ProductDetails.PricingPhases pricingPhases = selectedOffer.getPricingPhases();
                        if (pricingPhases != null) {
                            List<ProductDetails.PricingPhase> pricingPhaseList = pricingPhases.getPricingPhaseList();
                            if (pricingPhaseList != null) {
                                ProductDetails.PricingPhase lastPhase = (ProductDetails.PricingPhase) CollectionsKt.lastOrNull(pricingPhaseList);
                                if (lastPhase != null) {
                                    formattedPrice = lastPhase.getFormattedPrice();
                                }
                            }
                        }
                    }
                    if (formattedPrice != null) {
                        price = formattedPrice;
                    }
                }
                String offerProductType = productDetails.getProductType();
                offerProductType.getClass();
                // The chosen offer's token travels with the ProductOffer and is null only when the
                // product lists no subscription offers.
                String offerToken = selectedOffer != null ? selectedOffer.getOfferToken() : null;
                productOffer = new ProductOffer(productId, price, offerProductType, productDetails, offerToken);
            } else {
                productOffer = null;
            }
            if (productOffer != null) {
                offers.add(productOffer);
            }
        }
        // Offers are built whatever the response code, but they are used only when it is 0.
        if (billingResult.getResponseCode() == 0) {
            if (!offers.isEmpty()) {
                if (queryType.equals("subs")) {
                    // A nonempty subscription result resets the failure counter and the reported
                    // flag, so a later failure is counted and reported afresh.
                    billingRepository.failureCount = 0;
                    billingRepository.isLoadFailReported.set(false);
                }
                // Offers are matched by fixed id to one of three pending fields; a later offer
                // with the same id overwrites an earlier one, while "remove_ad" and unknown ids
                // change nothing.
                for (ProductOffer offer : offers) {
                    String offerId = offer.productId;
                    List productIds = SkuCatalog.vipSkus;
                    if (offerId.equals("remove_ad")) {
                        continue;
                    }
                    if (offerId.equals("vip_year_three")) {
                        billingRepository.pendingSubsSku = offer;
                    } else if (offerId.equals("vip_month_three")) {
                        billingRepository.pendingInAppSku = offer;
                    } else if (offerId.equals("vip_week_five_15")) {
                        billingRepository.pendingSkuQuery = offer;
                    }
                }
                // The follow-up task is posted to the repository's handler and skipped when
                // getHandler returns null.
                Handler handler = billingRepository.getHandler();
                if (handler != null) {
                    handler.post(new HideBannerTask(23, queryType, billingRepository));
                }
            } else if (queryType.equals("subs")) {
                billingRepository.reportSkuLoadFailure(queryType, skuList, "empty_result", billingResult.getResponseCode(), billingResult.getDebugMessage());
                billingRepository.handleConnectionFailure(billingResult.getResponseCode());
            }
        } else {
            billingResult.getDebugMessage();
            if (queryType.equals("subs")) {
                billingRepository.reportSkuLoadFailure(queryType, skuList, "billing_response_fail", billingResult.getResponseCode(), billingResult.getDebugMessage());
                billingRepository.handleConnectionFailure(billingResult.getResponseCode());
            }
        }
    }

    @Override
    public void run() {
        // receiver is the bitmap to release and first the one still in use; the reference
        // comparison keeps the shared bitmap from being recycled, and any error while recycling is
        // ignored.
        Bitmap bitmap = (Bitmap) this.receiver;
        Bitmap keptBitmap = (Bitmap) this.first;
        PalmCameraFragment palmCameraFragment = (PalmCameraFragment) this.second;
        if (bitmap != keptBitmap) {
            try {
                PalmCameraFragment.recycleBitmap(bitmap);
            } catch (Exception e) {
            }
        }
        // The busy flag is cleared in every case, so the picker can open again even if recycling
        // failed.
        palmCameraFragment.isImagePickerBusy = false;
    }

    /**
     * receiver is the fragment, first its view binding and second the bitmap the palette was
     * generated from.
     */
    @Override
    public void onGenerated(Palette palette) {
        ((EthnicOriginFragment) this.receiver).applyPalette((EthnicOriginBinding) this.first, (Bitmap) this.second, palette);
    }
}
