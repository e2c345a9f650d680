/*
 * Hosts the horoscope details as swipeable tabs: onViewCreated builds a positional
 * HoroscopeDetailsListBinding from the title bar, pager, tab layout and banner view, and init
 * attaches a pager adapter for the "name" argument and links the tabs to it. The title bar's back
 * icon shows the center feedback dialog and then navigates back. EventBus messages show or hide
 * the banner while a binding exists.
 */
package com.belrivio.me.ui.horoscope

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.belrivio.me.R
import com.belrivio.me.base.BaseFragment
import com.belrivio.me.model.admob.AdMobManager
import com.belrivio.me.util.AppFeedbackManager
import com.belrivio.me.util.LogUtils
import com.belrivio.me.util.Utils

import kotlinx.coroutines.launch

import org.greenrobot.eventbus.ThreadMode

import unnamed.HoroscopeDetailsListBinding
import unnamed.ViewFinder
import unnamed.ErrorLogger2
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.EventBus
import unnamed.ErrorUtils
import com.belrivio.me.event.MessageEvent

class HoroscopeDetailsListFragment : BaseFragment() {

    /**
     * Positional slots as filled in onViewCreated: first is the title bar binding, second the
     * ViewPager, third the TabLayout and fourth the banner view.
     */
    private var binding: HoroscopeDetailsListBinding? = null
    private val fragments = ArrayList<Any>()
    private val titles = ArrayList<Any>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_horoscope_details_list
    }

    override fun initPresenter() {}

    /**
     * Uses the same 2-second debounce as the details fragment; for example, a second call 1500 ms
     * after the first is skipped and the log reports 500 ms left.
     */
    override fun init() {
        super.init()
        
        // 防抖机制：防止短时间内重复调用
        val currentTime = System.currentTimeMillis()
        if (initialized || initializing || (currentTime - lastInitTimeMillis < DEBOUNCE_MILLIS)) {
            LogUtils.d("HoroscopeDetailsListFragment: 已初始化或正在初始化或防抖中，跳过。剩余防抖时间：" + kotlin.math.max(0L, DEBOUNCE_MILLIS - (currentTime - lastInitTimeMillis)) + "ms")
            return
        }
        
        initializing = true
        lastInitTimeMillis = currentTime
        
        try {
            // Registered before the UI setup, so events can arrive even if the setup below throws;
            // it is unregistered in onDestroy.
            EventBus.getDefault().register(this)
            
            Utils.event(context, "user_view", "horoscope_detailslist")
            // Runs in the view lifecycle scope and reads the binding set in onViewCreated, so a
            // view must exist when init runs.
            viewLifecycleOwner.lifecycleScope.launch {
                val pager = binding!!.second as ViewPager
                pager.adapter = HoroscopeDetailsListsAdapter(
                    childFragmentManager, requireContext(), requireArguments().getString("name")
                )
                val tabLayout = binding!!.third as TabLayout
                // The tabs take their titles from the adapter's page titles.
                tabLayout.setupWithViewPager(pager)
            }
            
            // 监听布局变化，触发重绘
            view?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val rootView = view ?: return
                    // 移除监听器，避免重复触发
                    rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    rootView.requestLayout()
                    rootView.invalidate()
                }
            })
        } catch (e: Exception) {
            ErrorLogger2.logError(e, StringBuilder("HoroscopeDetailsListFragment: init异常: "))
            // 确保在异常情况下也重置标志
            initializing = false
        }
    }
    
    private var initialized = false
    private var initializing = false
    private var lastInitTimeMillis = 0L
    private val DEBOUNCE_MILLIS = 2_000L // 2秒

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 依次查找子 View，缺失时得到该 View 的 ID
        val missingId = run {
            val titleBarView = ViewFinder.findChildViewById(R.id.title_bar, view) ?: return@run R.id.title_bar
            // The title bar is a nested layout, so it is wrapped in its own binding before the
            // outer binding is built.
            val titleBar = HoroscopeDetailsListBinding.bind(titleBarView)
            val pager = ViewFinder.findChildViewById(R.id.pager, view) as ViewPager? ?: return@run R.id.pager
            val tabLayout = ViewFinder.findChildViewById(R.id.tab_layout, view) as TabLayout? ?: return@run R.id.tab_layout
            val bannerView = ViewFinder.findChildViewById(R.id.tmp_view, view) ?: return@run R.id.tmp_view
            view as RelativeLayout
            binding = HoroscopeDetailsListBinding(titleBar, pager, tabLayout, bannerView, 11)
            (titleBar.fourth as TextView).text = getString(R.string.constellation)
            return
        }
        ErrorUtils.fail("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
    
    /**
     * View生命周期结束时清理资源，防止内存泄漏
     */
    override fun onDestroyView() {
        super.onDestroyView()
        
        // 清理binding引用
        binding = null
    }

    

    /**
     * 显示中间反馈弹窗
     */
    fun showAppFeedbackDialogOnBack() {
        LogUtils.d("HoroscopeDetailsListFragment: showAppFeedbackDialogOnBack: 开始显示返回反馈弹窗")
        try {
            // 使用统一的AppFeedbackManager显示反馈弹窗
            LogUtils.d("HoroscopeDetailsListFragment: showAppFeedbackDialogOnBack: 调用AppFeedbackManager.showFeedbackDialogOnBack")
            // Uses the same feature key "horoscope_details" as the details fragment.
            AppFeedbackManager.showFeedbackDialogOnBack(requireContext(), "horoscope_details")
            LogUtils.d("HoroscopeDetailsListFragment: showAppFeedbackDialogOnBack: AppFeedbackManager.showFeedbackDialogOnBack调用完成")
        } catch (e: Exception) {
            ErrorLogger2.logError(e, StringBuilder("HoroscopeDetailsListFragment: showAppFeedbackDialogOnBack: 显示返回反馈弹窗失败: "))
        }
        LogUtils.d("HoroscopeDetailsListFragment: showAppFeedbackDialogOnBack: 方法执行完成")
    }

    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        // The click handler is attached only after the enter animation, so the back icon does
        // nothing before then.
        val titleBar = binding!!.first as HoroscopeDetailsListBinding
        (titleBar.first as ImageView).setOnClickListener {
            showAppFeedbackDialogOnBack()
            // Back navigation runs after the dialog request whether or not that request failed,
            // because showAppFeedbackDialogOnBack catches its own errors.
            _mActivity.onBackPressed()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMessage(message: MessageEvent) {
        // Copied to a local because the subscription lasts until onDestroy, while the binding is
        // cleared earlier in onDestroyView.
        val currentBinding = binding
        if (currentBinding != null) {
            val banner = currentBinding.fourth as View // 获取广告位 View
            // 6：显示广告位，7：隐藏广告位
            if (message.what == 6) {
                // The banner height comes from AdMobManager, and the layout params are assigned
                // back so that the new height takes effect.
                val params = banner.layoutParams
                params.height = AdMobManager.get().getBannerHeight()
                banner.layoutParams = params
                banner.visibility = View.VISIBLE
            } else if (message.what == 7) {
                banner.visibility = View.GONE
            }
        }
    }

    companion object
}
