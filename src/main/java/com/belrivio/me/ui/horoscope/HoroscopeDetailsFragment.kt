/*
 * Shows the details of one horoscope sign, with its data loaded through the presenter and a header
 * filled from CommonUtils. init registers with EventBus and replays the "name" argument as a
 * HoroscopeChangedBean, so the first load and every later sign switch take the same path through
 * onHoroscopeChanged. onViewCreated builds the binding by hand, and onDestroyView clears it, so
 * code that can run without a view checks binding for null. The remote-config key
 * "horoscope_feedback_trigger" picks the feedback prompt: "bottom" goes through
 * maybeShowFirstEnterFeedbackBottomSheet, which uses shared flags and main-looper retries, and
 * "back" goes through onBackPressedSupport.
 */
package com.belrivio.me.ui.horoscope

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope

import com.belrivio.me.R
import com.belrivio.me.base.BaseMvpFragment
import com.belrivio.me.model.bean.HoroscopeChangedBean
import com.belrivio.me.ui.dialog.AwardTwoPopupwindow
import com.belrivio.me.util.AppFeedbackManager
import com.belrivio.me.util.CommonUtils
import com.belrivio.me.util.FeedbackDialogCallback
import com.belrivio.me.util.LogUtils
import com.belrivio.me.util.RemoteConfigManager
import com.belrivio.me.util.Utils
import com.belrivio.me.weight.StarBarView

import kotlinx.coroutines.launch

import org.greenrobot.eventbus.ThreadMode

import unnamed.ViewFinder
import unnamed.ErrorLogger2
import com.belrivio.me.presenter.HoroscopeDetailsPresenter
import com.belrivio.me.databinding.FragmentHoroscopeDetailsBinding
import com.google.firebase.firestore.DocumentSnapshot
import unnamed.HoroscopeDataCallback
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.EventBus
import unnamed.ErrorUtils
import com.belrivio.me.contract.HoroscopeDetailsContract

/**
 * Implements the contract View so the presenter can push a fetched DocumentSnapshot back through
 * setData.
 */
class HoroscopeDetailsFragment : BaseMvpFragment<HoroscopeDetailsPresenter?>(), HoroscopeDetailsContract.View {

    /**
     * Assigned only in onViewCreated and set back to null in onDestroyView, so it is null before
     * the view exists and after it is torn down.
     */
    @JvmField
    var binding: FragmentHoroscopeDetailsBinding? = null

    /**
     * Holds the canonical name from the CommonUtils bean, not the raw event text, and stays null
     * until the first accepted onHoroscopeChanged.
     */
    private var horoscopeName: String? = null
    /**
     * Re-read from arguments on each sign change; getInt gives 0 when the key is absent, so this
     * is null only when the fragment has no arguments at all.
     */
    @JvmField
    var type: Int? = null

    // 跟踪是否已显示首次进入反馈弹窗
    private var feedbackShown = false

    override fun getLayoutId(): Int {
        return R.layout.fragment_horoscope_details
    }

    /**
     * Builds a fresh presenter each time the base class asks for one.
     */
    override fun initInject(): HoroscopeDetailsPresenter? {
        return HoroscopeDetailsPresenter()
    }

    /**
     * Can be called more than once; the guard below lets the body run once, and a failed run can
     * only be retried after the debounce window has passed.
     */
    override fun init() {
        super.init()
        
        // 防抖机制：防止短时间内重复调用
        val currentTime = System.currentTimeMillis()
        // Example: the first call runs because lastInitTimeMillis starts at 0. A failed call at
        // t=1000 followed by another at t=2500 is skipped, since 1500 < 2000, and the log reports
        // 500 ms left.
        if (initialized || initializing || (currentTime - lastInitTimeMillis < DEBOUNCE_MILLIS)) {
            LogUtils.d("HoroscopeDetailsFragment: 已初始化或正在初始化或防抖中，跳过。剩余防抖时间：" + maxOf(0L, DEBOUNCE_MILLIS - (currentTime - lastInitTimeMillis)) + "ms")
            return
        }
        
        // Set before any work so that a call made while this one is still running is skipped by
        // the guard.
        initializing = true
        lastInitTimeMillis = currentTime
        
        try {
            LogUtils.d("HoroscopeDetailsFragment init start")
            Utils.event(context, "user_view", "horoscope_details")
            // The image click only records an analytics event.
            binding!!.horoscopeImage.setOnClickListener {
                Utils.event(context, "horoscope_details", "share")
            }
            // Tapping the content card asks for the data again, so a failed load can be retried by
            // the user.
            binding!!.contentCard.setOnClickListener { v: View? ->
                Utils.event(
                    context,
                    "horoscope_details_get_content",
                    "horoscope:" + horoscopeName + ",type:" + (if (type == null) 1 else type)
                )
                // Needs horoscopeName to be set already by an earlier onHoroscopeChanged; a
                // missing type is sent as 0.
                mPresenter!!.getData(horoscopeName!!, type ?: 0)
            }
            // Paired with the unregister in onDestroy, not onDestroyView, so events can still
            // arrive while the view is gone.
            EventBus.getDefault().register(this)
            // Without a "name" argument nothing loads until a HoroscopeChangedBean event is
            // posted.
            arguments?.getString("name")?.let { onHoroscopeChanged(HoroscopeChangedBean(it)) }
            
            // Set only when the block finishes; on an exception only initializing is cleared, so a
            // later call can run init again.
            initialized = true  // 标记初始化完成
            initializing = false
            LogUtils.d("HoroscopeDetailsFragment init end")
        } catch (e: Exception) {
            // The exception is logged and not rethrown, so the fragment stays on screen in a
            // partly set up state.
            ErrorLogger2.logError(e, StringBuilder("HoroscopeDetailsFragment: init异常: "))
            initializing = false
        }
    }

    /**
     * Returns early when binding is null, because EventBus calls and the enter-animation coroutine
     * can reach it when no view exists.
     */
    private fun initHoroscopeView() {
        if (binding == null) return
        LogUtils.d("HoroscopeDetailsFragment initHoroscopeView start")
        // Relies on horoscopeName already being set, which onHoroscopeChanged does before it calls
        // this method.
        val horoscopeBean = CommonUtils.getHoroscopeBean(horoscopeName!!)
        LogUtils.d("HoroscopeDetailsFragment horoscopeBean: name=" + horoscopeBean.name + ", translationName=" + horoscopeBean.translationName + ", datatime=" + horoscopeBean.datatime)
        binding!!.horoscopeImage.setImageResource(horoscopeBean.imagePic)
        binding!!.horoscopeNameText.text = horoscopeBean.translationName
        binding!!.dateText.text = horoscopeBean.datatime
        // sign holds a string resource id, so it is resolved with getString rather than assigned
        // directly.
        binding!!.signText.text = getString(horoscopeBean.sign)
        LogUtils.d("HoroscopeDetailsFragment initHoroscopeView end")
    }

    // 进入时优先弹底部, Back键时弹中间
    fun maybeShowFirstEnterFeedbackBottomSheet() {
        // Any failure in the whole flow is logged by the outer catch and never reaches the caller.
        try {
            LogUtils.d("HoroscopeDetailsFragment: maybeShowFirstEnterFeedbackBottomSheet: 方法进入")
            // hasQueued is set before the show is scheduled and showing is set after the show
            // call, so together they block a second sheet until the callbacks or the finally block
            // clear them.
            if (hasQueuedFirstFeedbackBottomSheet || firstFeedbackBottomSheetShowing) {
                LogUtils.d("HoroscopeDetailsFragment: maybeShowFirstEnterFeedbackBottomSheet: 已队列或正在显示，跳过")
                return
            }
            val context = requireContext()
            val canShowEnter = AppFeedbackManager.canShowFeedbackForFeature(context, "horoscope_details")
            // The value is trimmed and lowercased, so " Bottom " also matches; any exception falls
            // back to "none".
            val triggerAny = try { com.belrivio.me.util.RemoteConfigManager.getString("horoscope_feedback_trigger", "none").trim().lowercase() } catch (_: Exception) { "none" }
            // Read only to choose the retry path when the sheet cannot be shown now.
            val awardDialogShowingSafe = try { com.belrivio.me.ui.dialog.AwardTwoPopupwindow.showing } catch (_: Exception) { false }
            LogUtils.d("HoroscopeDetailsFragment: maybeShowFirstEnterFeedbackBottomSheet: canShow=$canShowEnter, trigger=$triggerAny, isAdded=$isAdded, isResumed=$isResumed, isAnyAwardShowing=$awardDialogShowingSafe")
            // Showing needs both the per-feature allowance and the "bottom" trigger; everything
            // else goes to the retry branch.
            if (canShowEnter && triggerAny == "bottom") {
                // 在排队前，若存在延时重试，取消它
                pendingFeedbackRetry?.let {
                    Handler(Looper.getMainLooper()).removeCallbacks(it)
                    // Clearing these lets a later failed attempt post a new timed retry.
                    pendingFeedbackRetry = null
                    firstFeedbackRetryScheduled = false
                    LogUtils.d("HoroscopeDetailsFragment: maybeShowFirstEnterFeedbackBottomSheet: 已取消延时重试")
                }
                // Marked before the global lock check below.
                hasQueuedFirstFeedbackBottomSheet = true
                LogUtils.d("HoroscopeDetailsFragment: maybeShowFirstEnterFeedbackBottomSheet: 设置队列标志 hasQueuedFirstFeedbackBottomSheet=true")
                
                // 检查是否可以开始显示反馈弹窗
                if (!AppFeedbackManager.beginShowingIfAvailable("bottomsheet:horoscope_details")) {
                    LogUtils.d("HoroscopeDetailsFragment: 其他反馈弹窗正在显示或队列中，跳过本次显示")
                    return
                }
                
                // The body runs from AwardTwoPopupwindow.runAfterDismiss, possibly later, so it
                // checks the dialog and lifecycle state again instead of relying on the checks
                // above.
                AwardTwoPopupwindow.runAfterDismiss(Runnable {
                    if (AppFeedbackManager.isAnyAppFeedbackDialogShowing()) {
                        LogUtils.d("HoroscopeDetailsFragment: maybeShowFirstEnterFeedbackBottomSheet: 主线程调度发现已在显示，取消本次调度")
                        return@Runnable
                    }
                    LogUtils.d("HoroscopeDetailsFragment: maybeShowFirstEnterFeedbackBottomSheet: 已在主线程立即调度底部弹窗")
                    try {
                        // The fragment must still be attached and resumed when the deferred body
                        // runs; otherwise nothing is shown.
                        if (!isAdded || !isResumed || AppFeedbackManager.isAnyAppFeedbackDialogShowing()) {
                            LogUtils.d("HoroscopeDetailsFragment: maybeShowFirstEnterFeedbackBottomSheet: 延时显示条件不满足：isAdded=$isAdded, isResumed=$isResumed, isAnyAppFeedbackDialogShowing=${AppFeedbackManager.isAnyAppFeedbackDialogShowing()}")
                            return@Runnable
                        }
                        LogUtils.d("HoroscopeDetailsFragment: maybeShowFirstEnterFeedbackBottomSheet: 强制调用AppFeedbackManager.showFeedbackBottomSheet强制绕过可见性检查")
                        // Both callbacks clear the two flags, so once the sheet is submitted or
                        // dismissed a later entry can queue a sheet again.
                        AppFeedbackManager.showFeedbackBottomSheet(
                            context,
                            "horoscope_details",
                            object : FeedbackDialogCallback {
                                override fun onFeedbackSubmitted() {
                                    hasQueuedFirstFeedbackBottomSheet = false
                                    firstFeedbackBottomSheetShowing = false
                                    LogUtils.d("HoroscopeDetailsFragment: 底部弹窗反馈提交完成")
                                }
                                override fun onDialogDismissed() {
                                    hasQueuedFirstFeedbackBottomSheet = false
                                    firstFeedbackBottomSheetShowing = false
                                    LogUtils.d("HoroscopeDetailsFragment: 底部弹窗关闭")
                                }
                            },
                            false
                        )
                        // Set only after showFeedbackBottomSheet returns; if it throws, the catch
                        // releases the lock and this flag stays as it was.
                        firstFeedbackBottomSheetShowing = true
                        feedbackShown = true
                        LogUtils.d("HoroscopeDetailsFragment: AppFeedbackManager.showFeedbackBottomSheet调用完成，feedbackShown=true")
                    } catch (e: Exception) {
                        ErrorLogger2.logError(e, StringBuilder("HoroscopeDetailsFragment: 延时显示底部弹窗失败: "))
                        // 释放气泡弹窗锁
                        AppFeedbackManager.onBubbleDialogDismissed()
                    } finally {
                        // The finally block runs on every path out of the deferred body, including
                        // the early returns.
                        val activeId = com.belrivio.me.util.AppFeedbackManager.getCurrentDialogId()
                        // Clears the queued flag only when no dialog is showing and the active id
                        // is null or this sheet's id; if another feature's dialog owns the slot,
                        // the flag stays set.
                        if (!com.belrivio.me.util.AppFeedbackManager.isAnyAppFeedbackDialogShowing() && (activeId == null || activeId == "bottomsheet:horoscope_details")) {
                            hasQueuedFirstFeedbackBottomSheet = false
                            LogUtils.d("HoroscopeDetailsFragment: maybeShowFirstEnterFeedbackBottomSheet: finally重置hasQueuedFirstFeedbackBottomSheet=false")
                        } else {
                            LogUtils.d("HoroscopeDetailsFragment: maybeShowFirstEnterFeedbackBottomSheet: finally跳过重置，当前显示中且属于其他ID：$activeId")
                        }
                    }
                })
            } else {
                LogUtils.d("HoroscopeDetailsFragment: maybeShowFirstEnterFeedbackBottomSheet: 条件未满足，准备延时重试 firstFeedbackRetryScheduled=$firstFeedbackRetryScheduled")
                // While an award popup is showing, a retry is also chained to its dismissal, in
                // addition to the timed retry below.
                if (awardDialogShowingSafe) {
                    // 奖励弹窗存在时，在其关闭后重试
                    try {
                        val r2 = Runnable { maybeShowFirstEnterFeedbackBottomSheet() }
                        AwardTwoPopupwindow.runAfterDismiss(r2)
                        LogUtils.d("HoroscopeDetailsFragment: maybeShowFirstEnterFeedbackBottomSheet: 已加入runAfterDismiss队列以在奖励弹窗关闭后重试")
                    } catch (_: Exception) {}
                }
                // Keeps at most one timed retry posted; the flag is cleared only in the
                // bottom-trigger branch.
                if (!firstFeedbackRetryScheduled) {
                    firstFeedbackRetryScheduled = true
                    val retry = Runnable {
                        LogUtils.d("HoroscopeDetailsFragment: maybeShowFirstEnterFeedbackBottomSheet: 延时重试触发")
                        maybeShowFirstEnterFeedbackBottomSheet()
                    }
                    pendingFeedbackRetry = retry
                    // The retry calls this method again on the main thread after 1500 ms and goes
                    // through all the checks again.
                    Handler(Looper.getMainLooper()).postDelayed(retry, 1500)
                    LogUtils.d("HoroscopeDetailsFragment: maybeShowFirstEnterFeedbackBottomSheet: 已安排延时重试 1500ms")
                }
            }
        } catch (e: Exception) {
            ErrorLogger2.logError(e, StringBuilder("HoroscopeDetailsFragment: 显示首次进入底部弹窗失败: "))
        }
    }

    /**
     * These four fields are shared between the direct call, the deferred runnable, the dialog
     * callbacks and the retries, and all of them run on the main looper.
     */
    private var firstFeedbackRetryScheduled = false
    private var hasQueuedFirstFeedbackBottomSheet = false
    private var firstFeedbackBottomSheetShowing = false
    private var pendingFeedbackRetry: Runnable? = null
    
    // 防重复调用机制
    private var initialized = false
    /**
     * True only while the body of init is running.
     */
    private var initializing = false
    /**
     * Time of the last init that passed the guard, used for the 2-second debounce.
     */
    private var lastInitTimeMillis = 0L
    private val DEBOUNCE_MILLIS = 2_000L // 2秒

    
    // Back键时的中间对话框入口（仅在 trigger=back 时显示）
    private fun showAppFeedbackDialogOnBack() {
        // Reached only when the trigger is "back"; failures are logged so the back navigation
        // still goes ahead.
        LogUtils.d("HoroscopeDetailsFragment: showAppFeedbackDialogOnBack: 开始显示返回反馈弹窗")
        try {
            LogUtils.d("HoroscopeDetailsFragment: showAppFeedbackDialogOnBack: 调用AppFeedbackManager.showFeedbackDialogOnBack")
            AppFeedbackManager.showFeedbackDialogOnBack(requireContext(), "horoscope_details")
            LogUtils.d("HoroscopeDetailsFragment: showAppFeedbackDialogOnBack: AppFeedbackManager.showFeedbackDialogOnBack调用完成")
        } catch (e: Exception) {
            ErrorLogger2.logError(e, StringBuilder("HoroscopeDetailsFragment: showAppFeedbackDialogOnBack: 显示返回反馈弹窗失败: "))
        }
        LogUtils.d("HoroscopeDetailsFragment: showAppFeedbackDialogOnBack: 方法执行完成")
    }
    

    
    /**
     * View生命周期结束时清理资源，防止内存泄漏
     */
    override fun onDestroyView() {
        // The binding must be dropped here because its views belong to the destroyed view.
        super.onDestroyView()
        
        // 清理binding引用
        binding = null
    }
    
    override fun onDestroy() {
        super.onDestroy()
        // Ends the subscription that init opened.
        EventBus.getDefault().unregister(this)
    }

    /**
     * 拦截返回键处理，按配置显示反馈弹窗
     */
    override fun onBackPressedSupport(): Boolean {
        // Always delegates to super, so showing the dialog never consumes the back press by
        // itself.
        LogUtils.d("HoroscopeDetailsFragment: onBackPressedSupport被调用")
        // 读取反馈触发配置：none/back/bottom
        val trigger = try {
            // Normalized the same way as in maybeShowFirstEnterFeedbackBottomSheet, so both entry
            // points read the config identically.
            RemoteConfigManager.getString("horoscope_feedback_trigger", "none").trim().lowercase()
        } catch (_: Exception) { "none" }
        try {
            if (trigger == "back") {
                showAppFeedbackDialogOnBack()
            }
        } catch (_: Exception) {}
        LogUtils.d("HoroscopeDetailsFragment: 准备返回上一页")
        return super.onBackPressedSupport()
    }

    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        // The header is filled only after the enter animation, inside the view lifecycle scope, so
        // the coroutine is cancelled if the view is destroyed first.
        super.onEnterAnimationEnd(savedInstanceState)
        LogUtils.d("HoroscopeDetailsFragment onEnterAnimationEnd start");
        // 在视图生命周期协程中加载星座视图
        viewLifecycleOwner.lifecycleScope.launch {
            initHoroscopeView()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 依次查找子 View，缺失时得到该 View 的 ID
        val missingId = run {
            val firstCard = ViewFinder.findChildViewById(R.id.first_card, view) as CardView? ?: return@run R.id.first_card
            val secondCard = ViewFinder.findChildViewById(R.id.second_card, view) as CardView? ?: return@run R.id.second_card
            val thirdCard = ViewFinder.findChildViewById(R.id.third_card, view) as CardView? ?: return@run R.id.third_card
            val fourthCard = ViewFinder.findChildViewById(R.id.fourth_card, view) as CardView? ?: return@run R.id.fourth_card
            val fifthCard = ViewFinder.findChildViewById(R.id.fifth_card, view) as CardView? ?: return@run R.id.fifth_card
            val contentCard = ViewFinder.findChildViewById(R.id.content_card, view) as CardView? ?: return@run R.id.content_card
            val horoscopeImage = ViewFinder.findChildViewById(R.id.horoscope_image, view) as ImageView? ?: return@run R.id.horoscope_image
            val firstStarBar = ViewFinder.findChildViewById(R.id.first_star_bar, view) as StarBarView? ?: return@run R.id.first_star_bar
            val secondStarBar = ViewFinder.findChildViewById(R.id.second_star_bar, view) as StarBarView? ?: return@run R.id.second_star_bar
            val thirdStarBar = ViewFinder.findChildViewById(R.id.third_star_bar, view) as StarBarView? ?: return@run R.id.third_star_bar
            val fourthStarBar = ViewFinder.findChildViewById(R.id.fourth_star_bar, view) as StarBarView? ?: return@run R.id.fourth_star_bar
            val firstText = ViewFinder.findChildViewById(R.id.first_text, view) as TextView? ?: return@run R.id.first_text
            val dateText = ViewFinder.findChildViewById(R.id.date_text, view) as TextView? ?: return@run R.id.date_text
            val signText = ViewFinder.findChildViewById(R.id.sign_text, view) as TextView? ?: return@run R.id.sign_text
            val fourthText = ViewFinder.findChildViewById(R.id.fourth_text, view) as TextView? ?: return@run R.id.fourth_text
            val fifthText = ViewFinder.findChildViewById(R.id.fifth_text, view) as TextView? ?: return@run R.id.fifth_text
            val sixthText = ViewFinder.findChildViewById(R.id.sixth_text, view) as TextView? ?: return@run R.id.sixth_text
            val seventhText = ViewFinder.findChildViewById(R.id.seventh_text, view) as TextView? ?: return@run R.id.seventh_text
            val eighthText = ViewFinder.findChildViewById(R.id.eighth_text, view) as TextView? ?: return@run R.id.eighth_text
            val ninthText = ViewFinder.findChildViewById(R.id.ninth_text, view) as TextView? ?: return@run R.id.ninth_text
            val horoscopeNameText = ViewFinder.findChildViewById(R.id.tv_name, view) as TextView? ?: return@run R.id.tv_name
            val eleventhText = ViewFinder.findChildViewById(R.id.eleventh_text, view) as TextView? ?: return@run R.id.eleventh_text
            val twelfthText = ViewFinder.findChildViewById(R.id.twelfth_text, view) as TextView? ?: return@run R.id.twelfth_text
            // The cast requires the root to be a NestedScrollView and throws ClassCastException if
            // it is not.
            view as NestedScrollView
            // The arguments are positional, so their order must match the binding constructor's
            // parameters.
            binding = FragmentHoroscopeDetailsBinding(
                firstCard, secondCard, thirdCard, fourthCard, fifthCard,
                contentCard, horoscopeImage, firstStarBar, secondStarBar, thirdStarBar,
                fourthStarBar, firstText, dateText, signText, fourthText,
                fifthText, sixthText, seventhText, eighthText, ninthText,
                horoscopeNameText, eleventhText, twelfthText
            )
            return
        }
        // Reached only when a lookup failed; getResourceName puts the readable id name in the
        // failure message.
        ErrorUtils.fail("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun setData(documentSnapshot: DocumentSnapshot) {
        // Wraps the presenter in a HoroscopeDataCallback and passes the snapshot to its success
        // handler.
        HoroscopeDataCallback(mPresenter!!).onSuccess(documentSnapshot)
    }

    /**
     * Delivered on the main thread, so the view updates in initHoroscopeView run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHoroscopeChanged(horoscopeChangedBean: HoroscopeChangedBean) {
        // A repeat of the current sign is ignored, which avoids a second request.
        if (horoscopeChangedBean.horoscopeName == horoscopeName) {
            return
        }

        // An unknown name gives a null bean, and the event is then dropped without changing any
        // state.
        val horoscopeBean = CommonUtils.getHoroscopeBean(horoscopeChangedBean.horoscopeName)
        if (horoscopeBean != null) {
            // Stores the chosen sign in shared preferences under "horoscope".
            CommonUtils.setSharedString("horoscope", horoscopeBean.name)
            horoscopeName = horoscopeBean.name
            val bundle = arguments
            type = bundle?.getInt("type")
            // The event logs a null type as 1, while the request below sends a null type as 0.
            Utils.event(
                context,
                "horoscope_data_request",
                "name:" + horoscopeName + ",type:" + (if (type == null) 1 else type)
            )
            // Asks for the data first and then fills the header from the local bean, so the header
            // does not wait for the response.
            mPresenter!!.getData(horoscopeName!!, type ?: 0)
            initHoroscopeView()
        }
    }

    companion object

}
