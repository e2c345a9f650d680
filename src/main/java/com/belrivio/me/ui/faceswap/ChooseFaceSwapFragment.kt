/*
 * Lets the user pick two photos, one for each side of the screen, and gets them ready for a face
 * swap. A picked Uri goes to handlePickedUri, which decodes it off the main thread. It then goes
 * to detectFaceAndSetImage, which asks FirebaseFaceDetector for a cropped face and stores either
 * the crop or, on failure, the whole image in that side's bitmap field and selected flag.
 * refreshShowResultButton reads both flags to turn the next button on or gray it out. The fragment
 * also sizes, shows and hides the banner view, and builds the tappable privacy and terms line;
 * most clicks go to ChooseFaceSwapCallback instances told apart by an integer code.
 */
package com.belrivio.me.ui.faceswap

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.ad.manager.model.bean.AdDetail
import com.bumptech.glide.Glide
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import com.belrivio.me.R
import com.belrivio.me.base.BaseFragment
import com.belrivio.me.base.MyApp
import com.belrivio.me.model.admob.AdMobManager
import com.belrivio.me.model.face.FirebaseFaceDetector
import com.belrivio.me.util.LogUtils
import com.belrivio.me.util.PhotoHistoryManager
import com.belrivio.me.util.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.ad.manager.AdManager
import unnamed.ChooseFaceSwapCallback
import unnamed.ClickListenerWithBinding
import com.belrivio.me.event.MessageEvent
import unnamed.AgreementLinkSpan
import androidx.activity.result.contract.ActivityResultContracts

class ChooseFaceSwapFragment : BaseFragment() {
    /**
     * Set to true once a side holds an image, whether a detected face crop or the full image after
     * a failed detection; refreshShowResultButton reads it.
     */
    var mLeftSelected = false
    var mRightSelected = false
    /**
     * The image shown on that side: the face crop from the detector, or the decoded photo when
     * detection failed.
     */
    var mLeftBitmap: Bitmap? = null
    var mRightBitmap: Bitmap? = null
    /**
     * The launchers are created as field initializers, so registration happens before the fragment
     * is created, as the Activity Result API requires. GetContent hands the picked Uri, or null
     * when the user cancels, to a ChooseFaceSwapCallback. Code 0 is also used by the tv_link
     * listener, and code 4 by the next button.
     */
    val firstPickLauncher = registerForActivityResult(ActivityResultContracts.GetContent(), ChooseFaceSwapCallback(this, 0))
    val secondPickLauncher = registerForActivityResult(ActivityResultContracts.GetContent(), ChooseFaceSwapCallback(this, 4))

    companion object {
        // A static entry point, so Java callers holding a fragment and an ad can open the ad's
        // store page through openAppDetailOnPlay.
        @JvmStatic
        fun onAdClicked(fragment: ChooseFaceSwapFragment, ad: AdDetail) = fragment.openAppDetailOnPlay(ad)
    }

    override fun getLayoutId(): Int = R.layout.fragment_choose_faceswap

    override fun initPresenter() {
        // no-op
    }

    override fun init() {
        super.init()
        // Registered here and unregistered in onDestroy; the MAIN thread mode on onMessageEvent
        // lets it change views directly.
        EventBus.getDefault().register(this)
        Utils.event(context, "user_view", "face_swap_choose")
        
        // The height comes from AdMobManager rather than the layout. Assigning layoutParams back
        // is what makes the view lay out again at the new height. If the view does not exist yet,
        // the null-safe calls skip every step.
        if (AdMobManager.get().isBanner()) {
            val resId = R.id.adview
            val adView = view?.findViewById<View>(resId)
            val layoutParams = adView?.layoutParams
            layoutParams?.height = AdMobManager.get().getBannerHeight()
            adView?.layoutParams = layoutParams
            adView?.visibility = View.VISIBLE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Code 6 repeats the banner sizing done in init; code 7 hides the banner with GONE, so it
        // stops taking up space.
        if (event.what == 6) {
            val adView = view?.findViewById<View>(R.id.adview)
            val layoutParams = adView?.layoutParams
            layoutParams?.height = AdMobManager.get().getBannerHeight()
            adView?.layoutParams = layoutParams
            adView?.visibility = View.VISIBLE
        } else if (event.what == 7) {
            view?.findViewById<View>(R.id.adview)?.visibility = View.GONE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_choose_faceswap, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.txt)?.text = getResourceText(R.string.welcome_to_magical_mirror)
        
        val backBtn = view.findViewById<ImageButton>(R.id.back_button)
        // bringToFront moves the back button to the end of its parent's child order, so it draws
        // above its siblings and stays tappable.
        backBtn?.bringToFront()
        if (backBtn != null) {
            PhotoHistoryManager.updateButton(this, backBtn)
        }
        
        backBtn?.setOnClickListener(ChooseFaceSwapCallback(this, 5))
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Runs the same PhotoHistoryManager update as onViewCreated each time the fragment becomes
        // visible again, not only when it is created.
        view?.findViewById<ImageButton>(R.id.back_button)?.let { PhotoHistoryManager.updateButton(this, it) }
    }

    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)

        // Click listeners are attached only after the enter animation ends, so taps during the
        // animation do nothing.
        view?.findViewById<ImageView>(R.id.exit_camera)?.setOnClickListener(ChooseFaceSwapCallback(this, 1))
        view?.findViewById<RelativeLayout>(R.id.left_image_capture_rl)?.setOnClickListener(ChooseFaceSwapCallback(this, 2))
        view?.findViewById<RelativeLayout>(R.id.right_image_capture_rl)?.setOnClickListener(ChooseFaceSwapCallback(this, 3))
        view?.findViewById<ImageButton>(R.id.next)?.setOnClickListener(ChooseFaceSwapCallback(this, 4))
        // The next button starts disabled; only refreshShowResultButton makes it clickable, once
        // both sides are set.
        view?.findViewById<ImageButton>(R.id.next)?.isClickable = false

        // This uses the same code 1 as the exit button. The listener is cleared in onDestroy, so
        // AdManager does not keep holding this fragment.
        AdManager.getInstance().setOnStateListener(ChooseFaceSwapCallback(this, 1))

        view?.findViewById<TextView>(R.id.btn_advert)?.setOnClickListener(ChooseFaceSwapCallback(this, 6))
        view?.findViewById<TextView>(R.id.tv_link)?.setOnClickListener(ChooseFaceSwapCallback(this, 0))
        val privacyTxt = view?.findViewById<TextView>(R.id.privacy_txt_third)
        
        privacyTxt?.let { tv ->
            val privacyTermsText = getResourceText(R.string.privacy_terms)
            val privacyText = getResourceText(R.string.privacy)
            val termsOfUse = getResourceText(R.string.terms_of_use)
            val and = getResourceText(R.string.and)
            // The text is the prefix, a space, then privacy, the joining word and terms with no
            // spaces added, so any other spacing must come from the string resources.
            val fullText = "$privacyTermsText $privacyText$and$termsOfUse"
            
            val spannableString = SpannableString(fullText)
            val textColor = Color.parseColor("#CCCCCC")
            
            // indexOf finds the first match and returns -1 when the text is absent, in which case
            // no span is set. Example: if privacyText has 14 characters and starts at index 20,
            // the span covers 20 up to 34, with the end excluded.
            val startPrivacy = fullText.indexOf(privacyText)
            if (startPrivacy >= 0) {
                val endPrivacy = startPrivacy + privacyText.length
                // AgreementLinkSpan gets code 0 here and 1 for terms. The separate
                // ForegroundColorSpan applies the light gray #CCCCCC over the same range.
                spannableString.setSpan(AgreementLinkSpan(this, textColor, 0), startPrivacy, endPrivacy, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableString.setSpan(ForegroundColorSpan(textColor), startPrivacy, endPrivacy, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            
            val startTerms = fullText.indexOf(termsOfUse)
            if (startTerms >= 0) {
                val endTerms = startTerms + termsOfUse.length
                spannableString.setSpan(AgreementLinkSpan(this, textColor, 1), startTerms, endTerms, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableString.setSpan(ForegroundColorSpan(textColor), startTerms, endTerms, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            
            tv.text = spannableString
            // LinkMovementMethod routes taps to the clickable spans. A highlightColor of 0 is
            // fully transparent, so pressing a link shows no highlight.
            tv.movementMethod = LinkMovementMethod.getInstance()
            tv.highlightColor = 0
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        AdManager.getInstance().setOnStateListener(null)
    }

    fun getResourceText(resId: Int): String {
        // Falls back to the application instance when the fragment is detached and context is
        // null, so callers still get a string.
        return context?.getString(resId) ?: MyApp.instance.getString(resId)
    }

    fun loadAdIcon(layout: RelativeLayout?, imageView: ImageView?, ad: AdDetail) {
        layout?.visibility = View.VISIBLE
        // The icon is read from Firebase Storage at path ad.icon in the Firebase app that
        // AdManager supplies, and Glide loads it into the image view. The container is shown
        // before the load finishes.
        val storageReference: StorageReference =
            FirebaseStorage.getInstance(AdManager.getInstance().getFirebaseApp()).reference.child(ad.icon)
        if (imageView != null) {
            Glide.with(this).load(storageReference).into(imageView)
        }
        imageView?.setOnClickListener(ClickListenerWithBinding(2, this, ad))
    }

    fun showToast(resId: Int, duration: Int) {
        // Uses the application as context when the fragment is detached, so the toast still shows.
        Toast.makeText(context ?: MyApp.instance, getResourceText(resId), duration).show()
    }

    fun handlePickedUri(uri: Uri, isLeft: Boolean) {
        LogUtils.d("FaceSwapChoose: handlePickedUri start isLeft=$isLeft uri=$uri")
        // Runs in the view lifecycle scope, so the work is cancelled if the view is destroyed.
        // Calling this before the view exists throws, because viewLifecycleOwner is not available
        // then. Decoding runs on IO inside getBitmapFromUri, and the result comes back to Main for
        // the UI work.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            val bitmap = getBitmapFromUri(uri)
            if (bitmap != null) {
                LogUtils.d("FaceSwapChoose: loaded bitmap for isLeft=$isLeft size=${bitmap.width}x${bitmap.height}")
                // Passing true makes a successful detection also show the user guide toast.
                detectFaceAndSetImage(bitmap, isLeft, true)
            } else {
                LogUtils.d("FaceSwapChoose: failed to load bitmap from uri for isLeft=$isLeft")
                // A bitmap that fails to decode is reported with the same message as a missing
                // face.
                showToast(R.string.cannot_find_faces, Toast.LENGTH_LONG)
            }
        }
    }

    fun detectFaceAndSetImage(bitmap: Bitmap, isLeft: Boolean, stopProgressOnSuccess: Boolean) {
        LogUtils.d("FaceSwapChoose: detectFaceAndSetImage start isLeft=$isLeft size=${bitmap.width}x${bitmap.height}")
        showToast(R.string.finding_faces, Toast.LENGTH_SHORT)
        
        val startTime = System.currentTimeMillis()
        val mainHandler = Handler(Looper.getMainLooper())
        // Set by both detector callbacks; together with removeCallbacks, it keeps the timeout
        // toast from showing once an answer has arrived.
        var callbackReceived = false
        // Runs if the detector has not answered within five seconds
        val timeoutRunnable = Runnable {
            if (!callbackReceived) {
                LogUtils.d("FaceSwapChoose: face detection timeout isLeft=$isLeft cost=${System.currentTimeMillis() - startTime}ms")
                showToast(R.string.cannot_find_faces, Toast.LENGTH_LONG)
            }
        }
        // The timeout only shows a toast and does not stop detection, so a later answer still sets
        // the image.
        mainHandler.postDelayed(timeoutRunnable, 5000L)

        FirebaseFaceDetector.getInstance().detectFace(bitmap, object : FirebaseFaceDetector.FaceDetectionCallback {
            override fun onFaceDetected(croppedBitmap: Bitmap) {
                callbackReceived = true
                mainHandler.removeCallbacks(timeoutRunnable)
                val elapsed = System.currentTimeMillis() - startTime
                LogUtils.d("FaceSwapChoose: face detection success for isLeft=$isLeft cost=${elapsed}ms cropped=${croppedBitmap.width}x${croppedBitmap.height}")
                // Only the side given by isLeft changes: its bitmap, its flag, its image view and
                // its hint text.
                if (isLeft) {
                    mLeftBitmap = croppedBitmap
                    mLeftSelected = true
                    view?.findViewById<ImageView>(R.id.left_image_iv)?.apply {
                        setImageBitmap(croppedBitmap)
                        visibility = View.VISIBLE
                    }
                    view?.findViewById<TextView>(R.id.left_tip_text_tv)?.visibility = View.GONE
                } else {
                    mRightBitmap = croppedBitmap
                    mRightSelected = true
                    view?.findViewById<ImageView>(R.id.right_image_iv)?.apply {
                        setImageBitmap(croppedBitmap)
                        visibility = View.VISIBLE
                    }
                    view?.findViewById<TextView>(R.id.right_tip_text_tv)?.visibility = View.GONE
                }
                refreshShowResultButton()
                if (stopProgressOnSuccess) {
                    showToast(R.string.user_guide, Toast.LENGTH_LONG)
                }
            }

            override fun onFaceDetectionFailed(exception: Exception) {
                callbackReceived = true
                mainHandler.removeCallbacks(timeoutRunnable)
                val elapsed = System.currentTimeMillis() - startTime
                LogUtils.d("FaceSwapChoose: face detection failed for isLeft=$isLeft cost=${elapsed}ms err=${exception.message}")
                showToast(R.string.cannot_find_faces, Toast.LENGTH_LONG)
                
                // On failure, the whole uncropped bitmap is still stored and shown, and the side
                // counts as selected, so the next button can turn on without a detected face.
                // Example: left succeeds with a crop and right fails with the full image; both
                // flags are true, and refreshShowResultButton enables next.
                if (isLeft) {
                    mLeftBitmap = bitmap
                    mLeftSelected = true
                    view?.findViewById<ImageView>(R.id.left_image_iv)?.apply {
                        setImageBitmap(bitmap)
                        visibility = View.VISIBLE
                    }
                    view?.findViewById<TextView>(R.id.left_tip_text_tv)?.visibility = View.GONE
                } else {
                    mRightBitmap = bitmap
                    mRightSelected = true
                    view?.findViewById<ImageView>(R.id.right_image_iv)?.apply {
                        setImageBitmap(bitmap)
                        visibility = View.VISIBLE
                    }
                    view?.findViewById<TextView>(R.id.right_tip_text_tv)?.visibility = View.GONE
                }
                refreshShowResultButton()
            }
        })
    }

    private suspend fun getBitmapFromUri(uri: Uri): Bitmap? = withContext(Dispatchers.IO) {
        // use closes the stream after decoding. The result is null when the fragment has no
        // activity, when openInputStream gives null, or when BitmapFactory cannot decode the data.
        activity?.contentResolver?.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
    }

    fun openAppDetailOnPlay(ad: AdDetail) {
        // Opens the store page for the ad's packageName through the host activity held in
        // _mActivity.
        Utils.startAppDetailGooglePlay(_mActivity, ad.packageName)
    }

    fun refreshShowResultButton() {
        LogUtils.d("FaceSwapChoose: isAllReady left=$mLeftSelected right=$mRightSelected")
        // Both flags must be true; with only one side set, the button shows the gray arrow and
        // ignores taps.
        if (mLeftSelected && mRightSelected) {
            view?.findViewById<ImageButton>(R.id.next)?.setImageResource(R.drawable.ic_next_arrow_new)
            view?.findViewById<ImageButton>(R.id.next)?.isClickable = true
            LogUtils.d("FaceSwapChoose: enable show result button")
        } else {
            view?.findViewById<ImageButton>(R.id.next)?.setImageResource(R.drawable.ic_next_arrow_gray)
            view?.findViewById<ImageButton>(R.id.next)?.isClickable = false
            LogUtils.d("FaceSwapChoose: disable show result button")
        }
    }
}
