/*
 * Runs a two-photo baby-prediction screen. The user fills a first and a second photo slot through
 * the host activity's camera, picks an ethnicity group and one sub-option, and then goes on
 * through the ad router. onViewCreated binds the views by hand into a BabyPredictionBinding that
 * every later method reads. init fills the slot named by pictureType and posts a setup task, and
 * the click listeners are attached only once the enter animation ends. The face helpers turn ML
 * Kit contours and landmarks into three things: point lists for a DetectorFaceView, a cropped
 * region passed to Palette, and a single ratio. onDestroyView releases the images and drops the
 * binding.
 */
package com.evvemex.predictor.fantastic.face.secret.ui.fragment.baby_prediction

import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.PointF
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.palette.graphics.Palette

import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceContour
import com.google.mlkit.vision.face.FaceLandmark
import com.belrivio.me.R
import com.belrivio.me.base.BaseFragment
import com.belrivio.me.model.ad.AdRouter
import com.belrivio.me.ui.HomeFragment
import com.belrivio.me.ui.MainActivity
import com.belrivio.me.util.BitmapUtils2
import com.belrivio.me.util.ClickUtil
import com.belrivio.me.util.Utils
import com.belrivio.me.weight.DetectorFaceView
import com.umeng.analytics.MobclickAgent

import de.hdodenhof.circleimageview.CircleImageView

import java.util.ArrayList

import unnamed.BabyPredictionBinding
import unnamed.HoroscopeDetailsListBinding
import unnamed.ErrorUtils
import unnamed.ProxyTarget
import unnamed.FragmentAnimatorListener
import unnamed.BabyScanSetupTask
import unnamed.MultiCallback
import unnamed.ShareClickListener
import unnamed.ViewFinder

class BabyPredictionFragment : BaseFragment {
    /**
     * Built in onViewCreated and set back to null at the end of onDestroyView. Each use written
     * with !! assumes the view still exists between those two points and throws a
     * NullPointerException outside them.
     */
    @JvmField var binding: BabyPredictionBinding? = null
    /**
     * Chooses which slot init fills with sourceBitmap: 2 is the first photo and 3 is the second.
     * Any other value, or null, leaves both slots unchanged. The same two numbers are what
     * openTabTwo and openTabThree pass to openCamera.
     */
    @JvmField var pictureType: Int? = null
    @JvmField var sourceBitmap: Bitmap? = null
    /**
     * These are the three group flags that refreshRaceViews reads. After it runs, at most one of
     * them is true, because each branch clears the other two.
     */
    @JvmField var whiteRaceSelected: Boolean = false
    @JvmField var asianSelected: Boolean = false
    @JvmField var hispanicAmericanSelected: Boolean = false
    @JvmField var lowerFaceRatio = 0f
    @JvmField var eyeDistanceRatio = 0f
    @JvmField var faceHeightRatio = 0f
    @JvmField var jawRatio = 0f
    /**
     * When this is true, onOkClick shows a toast and never reaches the ad router.
     */
    @JvmField var premiumUser: Boolean = false
    /**
     * This is 0 until a sub-option label is tapped. The select methods write 1 to 10, and
     * onOkClick treats 0 as no choice made.
     */
    @JvmField var raceIndex = 0
    @JvmField var scanAnimation: TranslateAnimation? = null
    @JvmField var scanAnimationReverse: TranslateAnimation? = null
    /**
     * The two photo slots that onNextClick requires. The scale methods replace them with resized
     * copies, and onDestroyView nulls them.
     */
    @JvmField var firstPhoto: Bitmap? = null
    @JvmField var secondPhoto: Bitmap? = null
    /**
     * A buffer that collectContours clears and refills on every call. The same list instance is
     * handed to each face view.
     */
    @JvmField var contourPoints: ArrayList<ArrayList<PointF>>? = null

    constructor() : super() {
        contourPoints = ArrayList()
    }

    /**
     * This constructor leaves contourPoints null. In that case the contours?.clear and
     * contours?.add calls in collectContours do nothing, and setPoints receives null.
     */
    constructor(i: Int) : super()

    override fun getLayoutId(): Int = R.layout.fragment_baby_prediction

    override fun initPresenter() {

    }

    override fun init() {
        super.init()
        Utils.event(context,"user_view","babypredict_baby")
        binding!!.let { b ->
            (b.toolbar.first as ImageView).setImageResource(R.drawable.ic_back)
            (b.toolbar.fourth as TextView).setText(getString(R.string.baby_prediction))
            Glide.with(_mActivity)
                .load(R.drawable.baby_prediction_next)
                .apply(RequestOptions())
                .into(b.nextButton)
        }
        // Only a sourceBitmap delivered with type 2 or 3 lands in a slot. The other slot keeps
        // whatever it already held, so the two photos can arrive on separate visits.
        when (pictureType) {
            2 -> firstPhoto = sourceBitmap
            3 -> secondPhoto = sourceBitmap
        }
        // The task is posted to the view's message queue rather than run directly, so it starts
        // only after init returns. It does nothing if the fragment has no view yet.
        view?.post(BabyScanSetupTask(0, this))
    }

    /**
     * Resizes the first photo with the 720P setting and shows it. The resized bitmap replaces
     * firstPhoto, so every later call resizes the already resized image again. If either the photo
     * or the binding is null, nothing changes.
     */
    fun scaleFirstPhoto() {
        firstPhoto?.let { bitmap ->
            binding?.let { b ->
                firstPhoto = BitmapUtils2.getRightSzieBitmap(bitmap, BitmapUtils2.config_720P)
                b.firstPhotoView.setImageBitmap(firstPhoto)
            }
        }
    }

    /**
     * The same steps as scaleFirstPhoto, applied to the second slot and secondPhotoView.
     */
    fun scaleSecondPhoto() {
        secondPhoto?.let { bitmap ->
            binding?.let { b ->
                secondPhoto = BitmapUtils2.getRightSzieBitmap(bitmap, BitmapUtils2.config_720P)
                b.secondPhotoView.setImageBitmap(secondPhoto)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // id of the view currently looked up, reported when it is missing
        var id = R.id.first_face_view
        // The do-while(false) exists only to provide a break target. Any lookup that returns null
        // jumps to the failure call below with id still holding the view that was missing, while a
        // complete set reaches the return and skips that call.
        bind@ do {
            val firstFaceView = ViewFinder.find(R.id.first_face_view, view) as DetectorFaceView? ?: break@bind
            id = R.id.second_face_view
            val secondFaceView = ViewFinder.find(R.id.second_face_view, view) as DetectorFaceView? ?: break@bind
            id = R.id.iv_close
            val ivClose = ViewFinder.find(R.id.iv_close, view) as ImageView? ?: break@bind
            id = R.id.first_photo_view
            val firstPhotoView = ViewFinder.find(R.id.first_photo_view, view) as CircleImageView? ?: break@bind
            id = R.id.second_photo_view
            val secondPhotoView = ViewFinder.find(R.id.second_photo_view, view) as CircleImageView? ?: break@bind
            id = R.id.next_button
            val nextButton = ViewFinder.find(R.id.next_button, view) as ImageButton? ?: break@bind
            id = R.id.ok_button
            val okButton = ViewFinder.find(R.id.ok_button, view) as ImageButton? ?: break@bind
            id = R.id.first_image
            val firstImage = ViewFinder.find(R.id.first_image, view) as ImageView? ?: break@bind
            id = R.id.second_image
            val secondImage = ViewFinder.find(R.id.second_image, view) as ImageView? ?: break@bind
            id = R.id.first_animation
            val firstAnimation = ViewFinder.find(R.id.first_animation, view) as LottieAnimationView? ?: break@bind
            id = R.id.second_animation
            val secondAnimation = ViewFinder.find(R.id.second_animation, view) as LottieAnimationView? ?: break@bind
            id = R.id.top_bar
            // The toolbar is an included layout. Only its root is looked up here, and the nested
            // binding resolves its children, which init later reads as first and fourth.
            val toolbarRoot = ViewFinder.find(R.id.top_bar, view) ?: break@bind
            val toolbar = HoroscopeDetailsListBinding.bind(toolbarRoot)
            id = R.id.ll_asian
            val asianOptions = ViewFinder.find(R.id.ll_asian, view) as LinearLayout? ?: break@bind
            id = R.id.ll_hispanic
            val hispanicOptions = ViewFinder.find(R.id.ll_hispanic, view) as LinearLayout? ?: break@bind
            id = R.id.ll_white
            val whiteOptions = ViewFinder.find(R.id.ll_white, view) as LinearLayout? ?: break@bind
            id = R.id.first_photo_container
            val firstPhotoContainer = ViewFinder.find(R.id.first_photo_container, view) as RelativeLayout? ?: break@bind
            id = R.id.photo_layout
            val photoLayout = ViewFinder.find(R.id.photo_layout, view) as RelativeLayout? ?: break@bind
            id = R.id.overlay_layout
            val overlayLayout = ViewFinder.find(R.id.overlay_layout, view) as RelativeLayout? ?: break@bind
            id = R.id.second_photo_container
            val secondPhotoContainer = ViewFinder.find(R.id.second_photo_container, view) as RelativeLayout? ?: break@bind
            id = R.id.asian_title
            val asianTitle = ViewFinder.find(R.id.asian_title, view) as TextView? ?: break@bind
            id = R.id.black_label
            val blackLabel = ViewFinder.find(R.id.black_label, view) as TextView? ?: break@bind
            id = R.id.caucasian_label
            val caucasianLabel = ViewFinder.find(R.id.caucasian_label, view) as TextView? ?: break@bind
            id = R.id.east_asia_label
            val eastAsiaLabel = ViewFinder.find(R.id.east_asia_label, view) as TextView? ?: break@bind
            id = R.id.hispanic_label
            val hispanicLabel = ViewFinder.find(R.id.hispanic_label, view) as TextView? ?: break@bind
            id = R.id.hispanic_american_title
            val hispanicAmericanTitle = ViewFinder.find(R.id.hispanic_american_title, view) as TextView? ?: break@bind
            id = R.id.latin_american_label
            val latinAmericanLabel = ViewFinder.find(R.id.latin_american_label, view) as TextView? ?: break@bind
            id = R.id.middle_east_label
            val middleEastLabel = ViewFinder.find(R.id.middle_east_label, view) as TextView? ?: break@bind
            id = R.id.north_african_label
            val northAfricanLabel = ViewFinder.find(R.id.north_african_label, view) as TextView? ?: break@bind
            id = R.id.other_label
            val otherLabel = ViewFinder.find(R.id.other_label, view) as TextView? ?: break@bind
            id = R.id.south_asia_label
            val southAsiaLabel = ViewFinder.find(R.id.south_asia_label, view) as TextView? ?: break@bind
            id = R.id.southeast_asia_label
            val southeastAsiaLabel = ViewFinder.find(R.id.southeast_asia_label, view) as TextView? ?: break@bind
            id = R.id.tv_tip
            val hintLabel = ViewFinder.find(R.id.tv_tip, view) as TextView? ?: break@bind
            id = R.id.white_title
            val whiteTitle = ViewFinder.find(R.id.white_title, view) as TextView? ?: break@bind
            // the root view is a RelativeLayout
            view as RelativeLayout
            // The argument order has to match the BabyPredictionBinding constructor exactly. Many
            // of these arguments share a type, so a swapped pair would still compile and would
            // then wire the wrong view.
            binding = BabyPredictionBinding(
                firstFaceView,
                secondFaceView,
                ivClose,
                firstPhotoView,
                secondPhotoView,
                nextButton,
                okButton,
                firstImage,
                secondImage,
                firstAnimation,
                secondAnimation,
                toolbar,
                asianOptions,
                hispanicOptions,
                whiteOptions,
                firstPhotoContainer,
                photoLayout,
                overlayLayout,
                secondPhotoContainer,
                asianTitle,
                blackLabel,
                caucasianLabel,
                eastAsiaLabel,
                hispanicLabel,
                hispanicAmericanTitle,
                latinAmericanLabel,
                middleEastLabel,
                northAfricanLabel,
                otherLabel,
                southAsiaLabel,
                southeastAsiaLabel,
                hintLabel,
                whiteTitle
            )
            // Returning here is what keeps a fully bound layout from reaching the error report
            // below.
            return
        } while (false)
        ErrorUtils.fail("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * Photo scaling and every click listener wait for the enter transition to finish. Until then,
     * taps on these views do nothing, and a photo set in init is shown at its original size.
     */
    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        scaleFirstPhoto()
        scaleSecondPhoto()
        binding!!.let { b ->
            (b.toolbar.first as ImageView).setOnClickListener {
                onBackClick(it)
            }
            b.nextButton.setOnClickListener {
                onNextClick(it)
            }
            b.ivClose.setOnClickListener {
                onCloseClick(it)
            }
            b.firstPhotoContainer.setOnClickListener {
                openTabTwo()
            }
            b.secondPhotoContainer.setOnClickListener {
                openTabThree()
            }
            b.whiteTitle.setOnClickListener {
                toggleWhiteRace()
            }
            b.asianTitle.setOnClickListener {
                toggleAsian()
            }
            b.hispanicAmericanTitle.setOnClickListener {
                toggleHispanicAmerican()
            }
            // The grouped sub-option labels are reached through the getters, which also
            // dereference binding with !!, so they behave the same as b.
            getCaucasianLabel().setOnClickListener {
                selectCaucasian()
            }
            getMiddleEastLabel().setOnClickListener {
                selectMiddleEast()
            }
            getNorthAfricanLabel().setOnClickListener {
                selectNorthAfrican()
            }
            getEastAsiaLabel().setOnClickListener {
                selectEastAsia()
            }
            getSoutheastAsiaLabel().setOnClickListener {
                selectSoutheastAsia()
            }
            getSouthAsiaLabel().setOnClickListener {
                selectSouthAsia()
            }
            b.hispanicLabel.setOnClickListener {
                selectHispanic()
            }
            b.latinAmericanLabel.setOnClickListener {
                selectLatinAmerican()
            }
            getBlackLabel().setOnClickListener {
                selectBlack()
            }
            getOtherLabel().setOnClickListener {
                selectOther()
            }
            b.okButton.setOnClickListener {
                onOkClick()
            }
        }
    }

    /**
     * Next needs both photo slots filled. Only then does it hand control to the ad router, with a
     * ShareClickListener tagged 5 as the continuation. A quick second tap is dropped by ClickUtil
     * before any event is logged.
     */
    private fun onNextClick(view: View) {
        if (ClickUtil.isFastDoubleClick(view)) {
            return
        }
        Utils.event(context,"user_view","babypredict_baby_next")
        Utils.event(_mActivity, "baby_next")
        if (firstPhoto == null
            || secondPhoto == null
        ) {
            Toast.makeText(_mActivity, getString(R.string.need_two_photos), Toast.LENGTH_SHORT).show()
            return
        }

        // The Chinese text is the placement label given to the router. The next step after the ad
        // is up to ShareClickListener, not this method.
        AdRouter.getInstance().showAdAlways("宝宝预测页面点击next",fragmentManager,ShareClickListener(this,5))

    }

    /**
     * Asks the host activity to open the camera for slot 2. This cast assumes the fragment is
     * hosted by MainActivity and throws otherwise.
     */
    private fun openTabTwo() {
        (_mActivity as MainActivity).openCamera(2)
    }

    private fun openTabThree() {
        (_mActivity as MainActivity).openCamera(3)
    }

    /**
     * Each toggle flips one flag and then lets refreshRaceViews settle any conflict between them.
     * Turning on Hispanic American while white is on leaves white shown, because the white branch
     * runs first and clears hispanicAmericanSelected.
     */
    private fun toggleWhiteRace() {
        Utils.event(_mActivity, "baby_white_race")
        whiteRaceSelected = !whiteRaceSelected
        refreshRaceViews()
    }

    private fun toggleAsian() {
        Utils.event(_mActivity, "baby_asian")
        // Clearing the white flag here lets a tap on Asian take over from white. refreshRaceViews
        // checks white first and would otherwise wipe asianSelected.
        asianSelected = !asianSelected
        whiteRaceSelected = false
        refreshRaceViews()
    }

    private fun toggleHispanicAmerican() {
        Utils.event(_mActivity, "baby_hispanic_american")
        hispanicAmericanSelected = !hispanicAmericanSelected
        refreshRaceViews()
    }

    /**
     * Each select method stores its index in raceIndex and colours its own label with the
     * highlight colour. It returns the sibling labels of the same group to grey, so only one label
     * per group is highlighted. Labels in other groups are not touched.
     */
    private fun selectCaucasian() {
        Utils.event(_mActivity, "baby_caucasian")
        raceIndex = 1
        getCaucasianLabel().setTextColor(ContextCompat.getColor(_mActivity, R.color.color802AE5))
        getMiddleEastLabel().setTextColor(ContextCompat.getColor(_mActivity, R.color.color585858))
        getNorthAfricanLabel().setTextColor(ContextCompat.getColor(_mActivity, R.color.color585858))
    }

    private fun selectMiddleEast() {
        Utils.event(_mActivity, "baby_middle_east")
        raceIndex = 2
        getCaucasianLabel().setTextColor(ContextCompat.getColor(_mActivity, R.color.color585858))
        getMiddleEastLabel().setTextColor(ContextCompat.getColor(_mActivity, R.color.color802AE5))
        getNorthAfricanLabel().setTextColor(ContextCompat.getColor(_mActivity, R.color.color585858))
    }

    private fun selectNorthAfrican() {
        // The event name is kept exactly as logged, so that analytics keeps matching earlier data.
        Utils.event(_mActivity, "baby_north_cafrican")
        raceIndex = 3
        getCaucasianLabel().setTextColor(ContextCompat.getColor(_mActivity, R.color.color585858))
        getMiddleEastLabel().setTextColor(ContextCompat.getColor(_mActivity, R.color.color585858))
        getNorthAfricanLabel().setTextColor(ContextCompat.getColor(_mActivity, R.color.color802AE5))
    }

    private fun selectEastAsia() {
        Utils.event(_mActivity, "baby_east_asia")
        raceIndex = 4
        getEastAsiaLabel().setTextColor(ContextCompat.getColor(_mActivity, R.color.color802AE5))
        getSoutheastAsiaLabel().setTextColor(ContextCompat.getColor(_mActivity, R.color.color585858))
        getSouthAsiaLabel().setTextColor(ContextCompat.getColor(_mActivity, R.color.color585858))
    }

    private fun selectSoutheastAsia() {
        Utils.event(_mActivity, "baby_southeast_asia")
        raceIndex = 5
        getEastAsiaLabel().setTextColor(ContextCompat.getColor(_mActivity, R.color.color585858))
        getSoutheastAsiaLabel().setTextColor(ContextCompat.getColor(_mActivity, R.color.color802AE5))
        getSouthAsiaLabel().setTextColor(ContextCompat.getColor(_mActivity, R.color.color585858))
    }

    private fun selectSouthAsia() {
        Utils.event(_mActivity, "baby_south_asia")
        raceIndex = 6
        getEastAsiaLabel().setTextColor(ContextCompat.getColor(_mActivity, R.color.color585858))
        getSoutheastAsiaLabel().setTextColor(ContextCompat.getColor(_mActivity, R.color.color585858))
        getSouthAsiaLabel().setTextColor(ContextCompat.getColor(_mActivity, R.color.color802AE5))
    }

    private fun selectHispanic() {
        Utils.event(_mActivity, "baby_hispanic")
        raceIndex = 7
        binding!!.hispanicLabel.setTextColor(ContextCompat.getColor(_mActivity, R.color.color802AE5))
        binding!!.latinAmericanLabel.setTextColor(ContextCompat.getColor(_mActivity, R.color.color585858))
    }

    private fun selectLatinAmerican() {
        Utils.event(_mActivity, "baby_latin_american")
        raceIndex = 8
        binding!!.hispanicLabel.setTextColor(ContextCompat.getColor(_mActivity, R.color.color585858))
        binding!!.latinAmericanLabel.setTextColor(ContextCompat.getColor(_mActivity, R.color.color802AE5))
    }

    private fun selectBlack() {
        Utils.event(_mActivity, "baby_black")
        raceIndex = 9
        getBlackLabel().setTextColor(ContextCompat.getColor(_mActivity, R.color.color802AE5))
        getOtherLabel().setTextColor(ContextCompat.getColor(_mActivity, R.color.color585858))
    }

    private fun selectOther() {
        Utils.event(_mActivity, "baby_other")
        raceIndex = 10
        getBlackLabel().setTextColor(ContextCompat.getColor(_mActivity, R.color.color585858))
        getOtherLabel().setTextColor(ContextCompat.getColor(_mActivity, R.color.color802AE5))
    }

    /**
     * Rebuilds the group panels from the flags. Everything starts collapsed, and black and other
     * start visible and grey. Each true flag then opens its panel, turns its sub-options grey, and
     * hides black and other. For example, with only asianSelected true, the Asian panel shows, the
     * Hispanic American title and the black and other labels are hidden, and raceIndex keeps its
     * last value even though no label is highlighted.
     */
    fun refreshRaceViews() {
        binding!!.whiteOptions.setVisibility(View.GONE)
        binding!!.asianOptions.setVisibility(View.GONE)
        binding!!.hispanicOptions.setVisibility(View.GONE)
        binding!!.hispanicAmericanTitle.setVisibility(View.VISIBLE)
        getBlackLabel().setVisibility(View.VISIBLE)
        getOtherLabel().setVisibility(View.VISIBLE)

        getBlackLabel().setTextColor(ContextCompat.getColor(_mActivity, R.color.color585858))
        getOtherLabel().setTextColor(ContextCompat.getColor(_mActivity, R.color.color585858))
        // The checks run in the order white, Asian, Hispanic American, and each true branch clears
        // the flags of the others. So if white is true, the later two blocks are skipped.
        if (whiteRaceSelected) {
            asianSelected = false
            hispanicAmericanSelected = false
            binding!!.whiteOptions.setVisibility(View.VISIBLE)
            getCaucasianLabel().setTextColor(ContextCompat.getColor(_mActivity, R.color.color585858))
            getMiddleEastLabel().setTextColor(ContextCompat.getColor(_mActivity, R.color.color585858))
            getNorthAfricanLabel().setTextColor(ContextCompat.getColor(_mActivity, R.color.color585858))
            binding!!.hispanicAmericanTitle.setVisibility(View.GONE)
            getBlackLabel().setVisibility(View.GONE)
            getOtherLabel().setVisibility(View.GONE)
        }

        if (asianSelected) {
            whiteRaceSelected = false
            hispanicAmericanSelected = false
            binding!!.asianOptions.setVisibility(View.VISIBLE)
            getEastAsiaLabel().setTextColor(ContextCompat.getColor(_mActivity, R.color.color585858))
            getSoutheastAsiaLabel().setTextColor(ContextCompat.getColor(_mActivity, R.color.color585858))
            getSouthAsiaLabel().setTextColor(ContextCompat.getColor(_mActivity, R.color.color585858))
            binding!!.hispanicAmericanTitle.setVisibility(View.GONE)
            getBlackLabel().setVisibility(View.GONE)
            getOtherLabel().setVisibility(View.GONE)
        }

        // Unlike the two branches above, this one leaves the Hispanic American title visible,
        // because that title is also the toggle that closes this panel again.
        if (hispanicAmericanSelected) {
            whiteRaceSelected = false
            asianSelected = false
            binding!!.hispanicOptions.setVisibility(View.VISIBLE)
            binding!!.hispanicLabel.setTextColor(ContextCompat.getColor(_mActivity, R.color.color585858))
            binding!!.latinAmericanLabel.setTextColor(ContextCompat.getColor(_mActivity, R.color.color585858))
            getBlackLabel().setVisibility(View.GONE)
            getOtherLabel().setVisibility(View.GONE)
        }
    }

    override fun onPause() {
        // Stops the view animation on the overlay before the fragment pauses, so it does not keep
        // running while the fragment is off screen.
        binding!!.overlayLayout.clearAnimation()
        super.onPause()
    }

    /**
     * Checks run in order: premium users get a toast, non-premium users with raceIndex 0 are told
     * to choose an ethnicity, and only then is the ad shown. ProxyTarget, tagged 5, receives the
     * outcome.
     */
    private fun onOkClick() {
        Utils.event(_mActivity, "baby_ok")
        if(!premiumUser) {
            if (raceIndex != 0) {

                AdRouter.getInstance().showAdAlways("宝宝预测页面点击ok",fragmentManager,ProxyTarget(this,5))
            } else {
                Toast.makeText(_mActivity, getString(R.string.choose_ethnicity), Toast.LENGTH_SHORT).show()
            }
        }else{
            Toast.makeText(_mActivity,getString(R.string.unlimited_vip),Toast.LENGTH_SHORT).show()
        }
    }


    /**
     * Fades the overlay to fully transparent over 2000 ms. What happens when the fade ends is
     * handled by FragmentAnimatorListener. An exception while the animation is being set up is
     * reported to analytics instead of crashing the screen.
     */
    private fun onCloseClick(view: View) {
        if (ClickUtil.isFastDoubleClick(view)) return
        Utils.event(_mActivity, "baby_close")
        try {
            binding?.let { b ->
                b.overlayLayout.animate().alpha(0f).setDuration(2000).setListener(
                    FragmentAnimatorListener(this, 0)).start()
            }
        } catch (e: Exception) {
            MobclickAgent.reportError(_mActivity, "babyPrediction animation error" + e.message)
        }
    }

    private fun onBackClick(view: View) {
        if (ClickUtil.isFastDoubleClick(view)) return
        Utils.event(_mActivity, "baby_back")
        // A tap can arrive while the fragment is being detached, and popping then would act on a
        // fragment that is no longer in the activity.
        if (!isAdded || _mActivity == null) {
            return
        }
       // Passing false keeps HomeFragment on the stack and removes everything above it.
       popTo(HomeFragment::class.java, false)
    }

    /**
     * Copies six ML Kit contours into contourPoints and hands them to the view with the bitmap's
     * size. A null bitmap returns before the buffer is cleared, so the previous points stay.
     */
    fun collectContours(
        face: Face,
        bitmap: Bitmap?,
        view: DetectorFaceView
    ) {
        val contours = contourPoints
        if (bitmap == null) return
        contours?.clear()
        // The order of the lists is left eye, right eye, left eyebrow top, right eyebrow top, nose
        // bridge, nose bottom. A missing contour is skipped, so the positions shift: without the
        // left eye, index 0 is the right eye and only five lists are added.
        val leftEye = copyContourPoints(face.getContour(FaceContour.LEFT_EYE))
        val rightEye = copyContourPoints(face.getContour(FaceContour.RIGHT_EYE))
        val leftBrow = copyContourPoints(face.getContour(FaceContour.LEFT_EYEBROW_TOP))
        val rightBrow = copyContourPoints(face.getContour(FaceContour.RIGHT_EYEBROW_TOP))
        val noseBridge = copyContourPoints(face.getContour(FaceContour.NOSE_BRIDGE))
        val noseBottom = copyContourPoints(face.getContour(FaceContour.NOSE_BOTTOM))
        if (leftEye != null) contours?.add(leftEye)
        if (rightEye != null) contours?.add(rightEye)
        if (leftBrow != null) contours?.add(leftBrow)
        if (rightBrow != null) contours?.add(rightBrow)
        if (noseBridge != null) contours?.add(noseBridge)
        if (noseBottom != null) contours?.add(noseBottom)
        view.setPoints(contours, bitmap.width, bitmap.height)
    }

    /**
     * Returns null for a missing contour. Otherwise it builds new PointF objects, so the list does
     * not share point instances with the Face.
     */
    private fun copyContourPoints(contour: FaceContour?): ArrayList<PointF>? {
        val points = contour?.points ?: return null
        return ArrayList(points.map { PointF(it.x, it.y) })
    }

    /**
     * Crops a rectangle whose top-left corner is the left-eye landmark. Its width is the
     * eye-to-eye distance and its height is the vertical gap from that eye down to nose-bottom
     * point 2. For example, eyes at (200,300) and (320,300) with point 2 at y=380 give a 120×80
     * crop at (200,300).
     */
    fun cropFaceRegion(face: Face, bitmap: Bitmap, photoIndex: Int) {
        try {
            val faceContour = face.getContour(FaceContour.NOSE_BOTTOM)
            
            val leftEye = face.getLandmark(FaceLandmark.LEFT_EYE)?.position
            val rightEye = face.getLandmark(FaceLandmark.RIGHT_EYE)?.position
            
            if (leftEye != null && rightEye != null) {
                val eyeDistance = Math.sqrt(
                    Math.pow((leftEye.x - rightEye.x).toDouble(), 2.0) + 
                    Math.pow((leftEye.y - rightEye.y).toDouble(), 2.0)
                ).toFloat()
                
                // Fewer than three nose-bottom points, or no nose-bottom contour at all, ends the
                // method here. The return leaves the whole function, not just this expression.
                val faceHeight = if (faceContour != null && faceContour.points.size >= 3) {
                    val noseBottomY = faceContour.points[2].y
                    Math.abs(leftEye.y - noseBottomY)
                } else {
                    return
                }

                val cropWidth = eyeDistance.toInt()
                val cropHeight = faceHeight.toInt()
                
                // The crop must fit strictly inside the bitmap. In the example above, a
                // 720-pixel-wide bitmap passes because 200+120 is less than 720, but any eye at x
                // or y of 0 or less is refused. A zero height is refused as well.
                if (faceHeight <= 0 || leftEye.x <= 0 || leftEye.y <= 0 || 
                    leftEye.x + cropWidth >= bitmap.width || leftEye.y + cropHeight >= bitmap.height) {
                    return
                }
                
                // A null crop result ends the method without starting the palette task.
                val croppedBitmap = BitmapUtils2.cropBitmap(
                    bitmap,
                    Point(leftEye.x.toInt(), leftEye.y.toInt()),
                    cropWidth,
                    cropHeight
                ) ?: return
                
                // The holder carries the cropped bitmap and a stride of 24 into the colour task;
                // the result comes back through the callback tagged with photoIndex so it can be
                // matched to the first or second photo.
                // The colour task runs on the shared thread pool, so its callback may arrive after
                // this fragment has left the screen.
                Palette.from(croppedBitmap).maximumColorCount(24).generate(MultiCallback(photoIndex, this))
            }
        } catch (e: Exception) {
            // Any exception from the steps above, including out-of-range access, is only reported.
            // The callback is then never called, so the caller gets no result for that photo.
            MobclickAgent.reportError(_mActivity, e.message)
        }
    }

    // (eye distance + eyebrow distance) relative to the width of the nose bottom
    fun computeFaceRatio(face: Face): Float {
        // Returns 0f whenever a contour or an eye landmark is missing, and whenever an exception
        // is caught. Callers therefore cannot tell a failed measurement from a true zero.
        return try {
            val noseBottomContour = face.getContour(FaceContour.NOSE_BOTTOM)
            val leftBrowContour = face.getContour(FaceContour.LEFT_EYEBROW_BOTTOM)
            val rightBrowContour = face.getContour(FaceContour.RIGHT_EYEBROW_BOTTOM)
            
            if (noseBottomContour == null || leftBrowContour == null || rightBrowContour == null) {
                return 0f
            }
            
            val noseBottomPoints = noseBottomContour.points
            val leftBrowPoints = leftBrowContour.points
            val rightBrowPoints = rightBrowContour.points
            
            // The nose width is the straight-line distance between nose-bottom points 0 and 2. A
            // contour with fewer than three points throws here and ends in the catch branch.
            val noseWidth = Math.sqrt(
                Math.pow((noseBottomPoints[2].x - noseBottomPoints[0].x).toDouble(), 2.0) + 
                Math.pow((noseBottomPoints[2].y - noseBottomPoints[0].y).toDouble(), 2.0)
            )
            
            val leftEye = face.getLandmark(FaceLandmark.LEFT_EYE)?.position
            val rightEye = face.getLandmark(FaceLandmark.RIGHT_EYE)?.position
            
            if (leftEye == null || rightEye == null) {
                return 0f
            }
            
            // The eyebrow distance uses point 2 of each lower-eyebrow contour. It is measured
            // between the two brows, not along one of them.
            val browDistance = Math.sqrt(
                Math.pow((leftBrowPoints[2].x - rightBrowPoints[2].x).toDouble(), 2.0) + 
                Math.pow((leftBrowPoints[2].y - rightBrowPoints[2].y).toDouble(), 2.0)
            ).toFloat()

            // With an eye distance of 120, an eyebrow distance of 150 and a nose width of 60, the
            // result is (120+150)/60 = 4.5. A nose width of 0 gives Infinity or NaN here rather
            // than an exception, so that case does not fall into the catch.
            val eyeDistance = Math.sqrt(
                Math.pow((leftEye.x - rightEye.x).toDouble(), 2.0) + 
                Math.pow((leftEye.y - rightEye.y).toDouble(), 2.0)
            ).toFloat()
            
            ((eyeDistance + browDistance) / noseWidth).toFloat()
        } catch (e: Exception) {
            MobclickAgent.reportError(_mActivity, e.message)
            0f
        }
    }

    /**
     * Each label getter throws when it is called after onDestroyView has cleared binding.
     */
    fun getCaucasianLabel(): TextView = binding!!.caucasianLabel

    fun getMiddleEastLabel(): TextView = binding!!.middleEastLabel

    fun getNorthAfricanLabel(): TextView = binding!!.northAfricanLabel

    fun getEastAsiaLabel(): TextView = binding!!.eastAsiaLabel

    fun getSoutheastAsiaLabel(): TextView = binding!!.southeastAsiaLabel

    fun getSouthAsiaLabel(): TextView = binding!!.southAsiaLabel

    fun getBlackLabel(): TextView = binding!!.blackLabel

    fun getOtherLabel(): TextView = binding!!.otherLabel

    /**
     * The system back button always consumes the event and returns to HomeFragment. Unlike
     * onBackClick, it has no double-tap check and no isAdded check.
     */
    override fun onBackPressedSupport(): Boolean {
        Utils.event(_mActivity, "baby_back")
        popTo(HomeFragment::class.java, false)
        return true
    }

    /**
     * The order matters here. Glide requests are cleared while the views are still reachable, and
     * binding is set to null only after super.onDestroyView. Once that happens, the scale methods
     * do nothing and the !! accesses throw.
     */
    override fun onDestroyView() {
        binding?.let {
            Glide.with(this).clear(it.firstPhotoView)
            Glide.with(this).clear(it.secondPhotoView)
        }
        firstPhoto = null
        secondPhoto = null
        binding?.let {
            it.firstFaceView.clear()
            it.secondFaceView.clear()
        }
        super.onDestroyView()
        binding = null
    }

    companion object {
        /**
         * Builds the scan-bar sweep. The vertical offsets start one bar height above the photo's
         * top and end one bar height below its bottom. For a photo with top 100 and bottom 500 and
         * a bar 20 pixels high, the sweep runs from 80 to 520. Each pass takes 2000 ms and repeats
         * without end. The bar and photo views must already be laid out, or these positions read
         * as 0.
         */
        @JvmStatic
        fun createScanAnimation(
            photoOne: CircleImageView,
            scanBar: ImageView
        ): TranslateAnimation {
            val photoTop = photoOne.top.toFloat()
            val photoBottom = photoOne.bottom.toFloat()
            val barHeight = (scanBar.bottom - scanBar.top).toFloat()
            val top = photoTop - barHeight
            val bot = photoBottom + barHeight
            return TranslateAnimation(0f, 0f, top, bot).apply {
                duration = 2000
                repeatCount = Animation.INFINITE
            }
        }
    }

}
