/*
 * Lets the user place sticker images on a photo in a PhotoEditor and routes the sticker picker
 * through a rewarded ad unless ads are removed. onViewCreated builds viewBinding from the
 * looked-up child views, and init then reads it to set the header title and create the editor.
 * onEnterAnimationEnd opens the ChristmasPopupwindow and wires the screen's buttons. A picked
 * sticker reaches addImageSticker through ChristmasItemListener. onDestroyView clears the editor
 * and binding, so they live only as long as the view.
 */
package com.belrivio.me.ui.christmas

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.belrivio.me.R
import com.belrivio.me.base.BaseFragment
import com.belrivio.me.model.ad.AdCompleteRouterCallback
import com.belrivio.me.model.ad.AdRouter
import com.belrivio.me.model.bean.ChristmasBean
import com.belrivio.me.model.admob.AdMobManager
import com.belrivio.me.ui.HomeFragment
import com.belrivio.me.ui.dialog.ChristmasPopupwindow
import com.belrivio.me.util.Utils
import com.belrivio.me.util.onClickWithDebounce
import com.belrivio.me.util.setOnClickListenerWithDebounce

import ja.burhanrashid52.photoeditor.PhotoEditorView
import ja.burhanrashid52.photoeditor.PhotoEditor

import unnamed.ChristmasBinding
import unnamed.ChristmasItemListener
import unnamed.ChristmasTouchListener
import unnamed.DebounceClickAction
import unnamed.ErrorUtils
import unnamed.HideBannerTask
import unnamed.HoroscopeDetailsListBinding
import unnamed.ImageClickListener
import unnamed.ViewFinder
import unnamed.ViewClickListener

class ChristmasFragment2 : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_christmas2

    /**
     * Set in onViewCreated only when every required child view is found, and cleared in
     * onDestroyView. init and onEnterAnimationEnd read it with !!, so they must run between those
     * two points.
     */
    var viewBinding: ChristmasBinding? = null

    /**
     * Created in init from the bound PhotoEditorView and nulled in onDestroyView.
     */
    var photoEditor: PhotoEditor? = null
    @JvmField
    var tag: String = ""

    /**
     * Holds the last sticker popup created in onEnterAnimationEnd, whether it was opened directly
     * or from the ad callback.
     */
    var popupWindow: ChristmasPopupwindow? = null

    /**
     * Sets the header title, logs a view event and builds the editor on the bound view. It reads
     * viewBinding with !!, so onViewCreated must have filled it first.
     */
    override fun init() {
        super.init()

        ((viewBinding!!.headerBinding as HoroscopeDetailsListBinding).fourth as TextView).text =
            getString(R.string.name_christmas)
        Utils.event(context, "user_view", "christmas_fragment2")

        val photoEditorView = viewBinding!!.photoEditorView as PhotoEditorView
        // 编辑器构建参数：context、父视图、源图片、画笔视图
        photoEditor = PhotoEditor.Builder(requireContext(), photoEditorView).build()
        // HideBannerTask is posted to the root view's message queue, so it runs after init returns
        // rather than inline.
        viewBinding?.let { binding ->
            (binding.root as LinearLayout).post(HideBannerTask(26, this, binding))
        }
    }

    /** Adds the picked sticker to the photo editor, if it is there. */
    private fun addImageSticker(sticker: ChristmasBean) {
        // With no editor, because the view is not set up or is already gone, the sticker is
        // dropped without loading its asset.
        val editor = photoEditor ?: return
        // use closes the asset stream once decoding finishes, even if decoding throws.
        val bitmap = requireContext().assets.open(sticker.imagePath).use { BitmapFactory.decodeStream(it) }
        // The decoded bitmap is copied as a mutable ARGB_8888 bitmap before it is handed to the
        // editor.
        editor.addImage(bitmap.copy(Bitmap.Config.ARGB_8888, true))
    }

    /**
     * Logs two analytics events and pops back to HomeFragment, passing false so HomeFragment
     * itself stays. Returning true marks the back press as handled here.
     */
    override fun onBackPressedSupport(): Boolean {
        Utils.event(context, "user_view", "christmas_fragment2_back")
        Utils.event(_mActivity, "ethnic_back")
        popTo(HomeFragment::class.java, false)
        return true
    }

    /**
     * After this, a sticker picked from a popup that is still open hits addImageSticker's null
     * check and is ignored.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        photoEditor = null
        viewBinding = null
    }

    /**
     * Runs once the enter animation ends. Besides opening the sticker popup, it attaches the
     * header, save, sticker, touch and close handlers, each an indexed listener holding this
     * fragment.
     */
    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)

        // isRemoveAdMob picks the path: true opens the sticker popup at once, false sends the user
        // through the rewarded-ad router first.
        val isVip = AdMobManager.get().isRemoveAdMob
        if (isVip) {
            Log.d("ChristmasFragment2", "VIP用户，直接显示贴纸选择")
            popupWindow = ChristmasPopupwindow(context).apply {
                showPopupWindow()
            }
        } else {
            Log.d("ChristmasFragment2", "非VIP用户，显示广告弹窗")
            val adRouter = AdRouter.getInstance()
            // The callback fires later. onNext returns to HomeFragment instead of opening
            // stickers, and onShowAD does nothing.
            adRouter.showAwardPopupwindowAdComplete(
                _mActivity, "christmas", object : AdCompleteRouterCallback {
                    override fun onShowAD() {}

                    // After the rewarded ad the sticker choice opens.
                    override fun onComplete() {
                        popupWindow = ChristmasPopupwindow(context).apply {
                            setIOnClickListener(ChristmasItemListener { sticker -> addImageSticker(sticker) })
                            showPopupWindow()
                        }
                    }

                    override fun onNext() {
                        popTo(HomeFragment::class.java, false)
                    }
                }
            )
        }
        // The ad path sets the listener on the popup it creates once the ad completes.
        popupWindow?.setIOnClickListener(ChristmasItemListener { sticker -> addImageSticker(sticker) })

        ((viewBinding!!.headerBinding as HoroscopeDetailsListBinding).first as ImageView)
            .setOnClickListener(ImageClickListener(this, 0))
        (viewBinding!!.ivSave as AppCompatImageView).setOnClickListenerWithDebounce(action = DebounceClickAction(this, 0))
        (viewBinding!!.ivSticker as AppCompatImageView).onClickWithDebounce(ViewClickListener(this, 1))
        (viewBinding!!.ivTouch as AppCompatImageView).setOnTouchListener(ChristmasTouchListener(this, 1))
        (viewBinding!!.ivClose as AppCompatImageView).setOnClickListener(ImageClickListener(this, 1))
    }

    /**
     * Builds the binding only when all nine looked-up views exist. rl_ad and rl_ad_first must be
     * present even though the binding does not keep them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val ivClose = ViewFinder.findChildViewById(R.id.iv_close, view) as AppCompatImageView?
        val ivDone = ViewFinder.findChildViewById(R.id.iv_done, view) as AppCompatImageView?
        val ivSave = ViewFinder.findChildViewById(R.id.iv_save, view) as AppCompatImageView?
        val ivTouch = ViewFinder.findChildViewById(R.id.iv_touch, view) as AppCompatImageView?
        val ivSticker = ViewFinder.findChildViewById(R.id.iv_sticker, view) as AppCompatImageView?
        val llTop: View? = ViewFinder.findChildViewById(R.id.ll_top, view)
        val photoEditorView = ViewFinder.findChildViewById(R.id.photo_editor_view, view) as PhotoEditorView?
        val rlAD = ViewFinder.findChildViewById(R.id.rl_ad, view) as RelativeLayout?
        val rlAdFirst = ViewFinder.findChildViewById(R.id.rl_ad_first, view) as RelativeLayout?
        if (ivClose != null && ivDone != null && ivSave != null && ivTouch != null && ivSticker != null && llTop != null && photoEditorView != null && rlAD != null && rlAdFirst != null) {
            val binding = ChristmasBinding()
            // The cast requires the layout's root to be a LinearLayout.
            binding.root = view as LinearLayout
            binding.ivClose = ivClose
            binding.ivDone = ivDone
            binding.ivSave = ivSave
            binding.ivTouch = ivTouch
            binding.ivSticker = ivSticker
            // The header row gets its own binding; init and onEnterAnimationEnd use its fourth and
            // first children.
            binding.headerBinding = HoroscopeDetailsListBinding.bind(llTop)
            binding.photoEditorView = photoEditorView
            viewBinding = binding
        } else {
            // 报告第一个缺失的视图
            val missingId = when {
                // Checks run in lookup order, so with both iv_done and ll_top missing, the report
                // names iv_done.
                ivClose == null -> R.id.iv_close
                ivDone == null -> R.id.iv_done
                ivSave == null -> R.id.iv_save
                ivTouch == null -> R.id.iv_touch
                ivSticker == null -> R.id.iv_sticker
                llTop == null -> R.id.ll_top
                photoEditorView == null -> R.id.photo_editor_view
                // The final else needs no test: reaching it means the eight views above were
                // found, so rl_ad_first is the one missing.
                rlAD == null -> R.id.rl_ad
                else -> R.id.rl_ad_first
            }
            // getResourceName turns the numeric id into its full resource name for the message.
            ErrorUtils.fail("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
    }

    override fun initPresenter() {

    }

    companion object {
        /**
         * Maps a share row's id to its analytics event; any other id logs nothing.
         */
        @JvmStatic
        fun trackShareClick(fragment: ChristmasFragment2, id: Int) {
            when (id) {
                R.id.rl_twitter -> Utils.event(fragment._mActivity, "ethnic_share_twitter")
                R.id.rl_other -> Utils.event(fragment._mActivity, "ethnic_share_other")
                R.id.rl_ins -> Utils.event(fragment._mActivity, "ethnic_share_ins")
                R.id.rl_facebook -> Utils.event(fragment._mActivity, "ethnic_share_facebook")
            }
        }

    }
}
