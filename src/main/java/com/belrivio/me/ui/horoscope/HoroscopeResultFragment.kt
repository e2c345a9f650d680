/*
 * Shows the result of pairing two zodiac ids, lets the user save or share it as an image, and
 * manages the banner and reward ads around it. onViewCreated binds the layout and starts loading
 * the pair on an IO coroutine with a numeric language code taken from the saved language.
 * onEnterAnimationEnd then decides on the reward ad and wires the title bar buttons. Banner
 * visibility follows EventBus messages received between init and onDestroy. The companion object
 * holds the back-navigation steps and a mapper from the stored entity to the display bean.
 */
package com.belrivio.me.ui.horoscope

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.View
import com.belrivio.me.R
import com.belrivio.me.base.BaseDialogFragment
import com.belrivio.me.base.BaseFragment
import com.belrivio.me.database.repository.HoroscopeRepository
import com.belrivio.me.model.ad.AdRouter
import com.belrivio.me.model.admob.AdMobManager
import com.belrivio.me.model.bean.HoroscopePair
import com.belrivio.me.model.entity.HoroscopePairEntity
import com.belrivio.me.ui.HomeFragment
import com.belrivio.me.ui.dialog.ShareDialogFragment
import com.belrivio.me.util.AppFeedbackManager
import com.belrivio.me.util.BitmapUtils2
import com.belrivio.me.util.ClickUtil
import com.belrivio.me.util.LogUtils
import com.belrivio.me.util.PrefUtils
import com.belrivio.me.util.ToastUtils
import com.belrivio.me.util.Utils
import org.greenrobot.eventbus.ThreadMode
import unnamed.CallbackDispatcher
import unnamed.ErrorLogger2
import com.belrivio.me.event.MessageEvent
import org.greenrobot.eventbus.Subscribe
import unnamed.HoroscopeClickListener
import unnamed.HoroscopePairLoader
import com.belrivio.me.databinding.HoroscopeResultBinding
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus
import unnamed.TaggedWrapper2
import unnamed.TypedHolder
import unnamed.ViewEndAction
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 合盘结果页
 */
class HoroscopeResultFragment : BaseFragment() {
    /**
     * Set in onViewCreated and cleared in onDestroyView, so it is null whenever no view exists.
     */
    var binding: HoroscopeResultBinding? = null

    var pair: HoroscopePair? = null // 星座配对详情

    var horoscopeRepository: HoroscopeRepository? = null

    var title: String? = null // 标题
    var subtitle: String? = null // 副标题

    var pairEntity: HoroscopePairEntity? = null // 星座配对详情实体

    /**
     * Set to true only in onEnterAnimationEnd when ads are removed, and never reset to false here.
     */
    @JvmField var isAdRemoved = false // 广告是否已被移除（VIP 用户）

    /**
     * 当收到事件消息时调用（用于处理广告状态变化通知）
     * @param messageEvent 事件消息对象
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        // EventBus stays registered until onDestroy, after onDestroyView has already cleared
        // binding, so a message can arrive with no view.
        val binding = binding ?: return // 如果 binding 为空，直接返回
        val bind = binding.adContainer
        when (messageEvent.what) {
            // Message 6 sizes the container to the current banner height before showing it, so the
            // layout reserves the ad's space. Message 7 hides it, and other codes are ignored.
            6 -> {
                val layoutParams = bind.layoutParams
                val bannerHeight = AdMobManager.get()
                    .getBannerHeight()
                layoutParams.height = bannerHeight
                this.binding!!.adContainer.layoutParams = layoutParams
                this.binding!!.adContainer.visibility = View.VISIBLE
            }
            7 -> bind.visibility =View.GONE
        }
    }

    /**
     * Renders the whole root view into a bitmap and writes it as a JPEG. The bitmap is recycled
     * only after the save, since recycling earlier would leave nothing to encode. The analytics
     * event is sent even when there is no view.
     */
    fun saveViewAsImage() {
        Utils.event(_mActivity, "horoscope_result_save")
        if (binding == null) return
        val bitmap = BitmapUtils2.getViewBitmap(binding!!.root)
        BitmapUtils2.saveBitmapToJpg(_mActivity, bitmap)
        ToastUtils.showMsg(getString(R.string.save_success))
        bitmap.recycle()
    }

    override fun init() {
        super.init()
        // Paired with the unregister in onDestroy. EventBus throws if the same instance registers
        // twice, so init must run once per instance.
        EventBus.getDefault().register(this)
        Utils.event(context, "user_view", "horoscope_result")
        if (binding == null) return
        // Reserves the banner height only when a banner is in use. Otherwise the container keeps
        // its layout defaults until message 6 arrives.
        if (AdMobManager.get()
                .isBanner()
        ) {
            val layoutParams = binding!!.adContainer.layoutParams
            val bannerHeight = AdMobManager.get()
                .getBannerHeight()
            layoutParams.height = bannerHeight
            binding!!.adContainer.layoutParams = layoutParams
            binding!!.adContainer.visibility = View.VISIBLE
        }
    }

    /**
     * Saves the same snapshot as saveViewAsImage, then opens a dialog tagged "share" and gives it
     * a listener built with the saved image path. The bitmap can be recycled before the dialog
     * because only the path is passed on.
     */
    fun shareResult() {
        Utils.event(_mActivity, "horoscope_result_share")
        if (binding == null) return
        val bitmap = BitmapUtils2.getViewBitmap(binding!!.root)
        val imagePath = BitmapUtils2.saveBitmapToJpg(_mActivity, bitmap)
        bitmap.recycle()
        Utils.event(context, "horoscope_result_show_dialog_share")
        val fm = safeChildFragmentManager
        // Showing a dialog after state is saved throws IllegalStateException, so sharing is
        // skipped silently then. A "share" dialog that is already showing also blocks a duplicate.
        if (fm != null && !fm.isStateSaved) {
            val existing = fm.findFragmentByTag("share") as ShareDialogFragment?
            if (existing != null && existing.dialog != null && existing.dialog!!.isShowing) return

            val dialog: BaseDialogFragment = ShareDialogFragment()
            try {
                dialog.show(fm, "share")
            } catch (e: Exception) {
                ErrorLogger2.logError(e, StringBuilder("HoroscopeResultFragment: 显示分享弹窗失败: "))
                return
            }
            // The listener is attached after show. If show threw, the method has already returned
            // and no listener is set.
            dialog.setOnClickListener(TypedHolder(8, this, imagePath))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so dropping the binding stops it holding the
        // destroyed view hierarchy.
        binding = null
    }

    override fun initPresenter() {
    }

    override fun getLayoutId(): Int {
        return R.layout.horoscope_result
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = HoroscopeResultBinding.bind(view)
        val args = arguments
        // Both ids are null when there are no arguments. They are 0 when a key is missing, because
        // Bundle.getInt defaults to 0.
        val leftId = args?.getInt("leftId")
        val rightId = args?.getInt("rightId")

        // 获取当前设置的语言
        val lang = PrefUtils.getLanguage(context)
        // IntRef starts at 0, so a null or unlisted language falls back to the same code as "en".
        val language = Ref.IntRef()
        if (lang != null) {
            when (lang) {
                "zh_rCN" -> language.element = 8
                "zh_rTW" -> language.element = 9
                "de" -> language.element = 5
                "en" -> language.element = 0
                "es" -> language.element = 2
                "fr" -> language.element = 6
                "hi" -> language.element = 15
                "in" -> language.element = 13
                "it" -> language.element = 10
                "ja" -> language.element = 1
                "ko" -> language.element = 7
                "pt" -> language.element = 3
                "ru" -> language.element = 4
                "th" -> language.element = 14
                "tr" -> language.element = 11
                "vi" -> language.element = 12
            }
        }

        // 加载数据
        val lifecycleScope = viewLifecycleOwner.lifecycleScope

        // The coroutine runs off the main thread and is cancelled with the view's lifecycle, so
        // the load does not outlive this view.
        lifecycleScope.launch(Dispatchers.IO) {
            HoroscopePairLoader(this@HoroscopeResultFragment, leftId, rightId, language).load()
        }
        (binding!!.titleBar.fourth as TextView).text = getString(R.string.str_fortune_result)
    }

    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)

        // 检查VIP状态
        if (AdMobManager.get()
                .isRemoveAdMob
        ) {
            LogUtils.d("HoroscopeResultFragment: VIP用户，无需观看广告")
            isAdRemoved = true
        } else {// 显示奖励广告
            // Without ad removal, the reward ad for "horoscope" is shown, and the router gets a
            // callback wrapper around this fragment.
            AdRouter.getInstance().showAwardPopupwindowAdComplete(
                _mActivity, "horoscope",
                TaggedWrapper2(this, 15)
            )
        }

        (binding!!.titleBar.first as ImageView).setOnClickListener(
            HoroscopeClickListener(this, 0)
        )

        (binding!!.titleBar.second as ImageView).visibility = View.VISIBLE
        (binding!!.titleBar.second as ImageView).setOnClickListener(
            HoroscopeClickListener(this, 1)
        )

        (binding!!.titleBar.third as ImageView).visibility = View.VISIBLE
        (binding!!.titleBar.third as ImageView).setOnClickListener(
            HoroscopeClickListener(this, 2)
        )
    }

    companion object {
        /**
         * With a fragment manager, the ad router shows an ad and gets a dispatcher for this
         * fragment. Without one, the fragment pops straight back to HomeFragment without any ad.
         */
        fun showAdThenBack(fragment: HoroscopeResultFragment) {
            //  确保 Fragment 已附加
            if (!fragment.isAdded || fragment._mActivity == null) return
            val fragmentManager = fragment.getFragmentManager()
            if (fragmentManager != null) {
                AdRouter.getInstance().showAdAlways("星座结果页面点击返回",
                    fragmentManager,
                    CallbackDispatcher(fragment, 8))
            } else {
                fragment.popTo(HomeFragment::class.java, false)
            }
        }

        /**
         * Clicks within 1500 ms of the previous one are ignored. A failing feedback dialog is
         * logged but does not stop navigation. The follow-up action is posted 100 ms later on the
         * calling thread's looper, so it runs after the current click handling finishes.
         */
        fun onBackClick(fragment: HoroscopeResultFragment, v: View?) {
            if (ClickUtil.isFastDoubleClick(v, 1500)) return
            Utils.event(fragment._mActivity, "horoscope_result_back")
            // 显示返回反馈弹窗
            try {
                val ctx: Context = fragment.requireContext()
                AppFeedbackManager.showFeedbackDialogOnBack(
                    ctx,
                    "horoscope_matching"
                )
            } catch (e: Exception) {
                ErrorLogger2.logError(e, StringBuilder("HoroscopeResultFragment: 显示返回反馈弹窗失败: "))
            }
            Handler().postDelayed(
                ViewEndAction(fragment, 8),
                100
            )
        }

        /**
         * Copies the entity into a new bean, field by field, through its AsInt and Safe accessors,
         * without changing the entity.
         */
        fun toHoroscopePair(pairEntity: HoroscopePairEntity): HoroscopePair {
            val pair = HoroscopePair()
            pair.id = pairEntity.idAsInt
            pair.firstZodiacId = pairEntity.firstZodiacIdAsInt
            pair.secondZodiacId = pairEntity.secondZodiacIdAsInt
            pair.loveAdvice = pairEntity.loveAdviceSafe
            pair.matterAttention = pairEntity.matterAttentionSafe
            pair.allIndex = pairEntity.allIndexAsInt
            pair.firstWeight = pairEntity.firstWeightAsInt
            pair.secondWeight = pairEntity.secondWeightAsInt
            pair.loveEachOtherIndex = pairEntity.loveEachOtherIndexAsInt
            pair.longLifeIndex = pairEntity.longLifeIndexAsInt
            pair.language = pairEntity.languageAsInt
            return pair
        }
    }
}
