/*
 * Handles clicks on the home screen's entries. Each listener is built with a HomeFragment and a
 * fixed position, and onClick switches on that position. Most branches follow the same order: drop
 * a quick repeat click through ClickUtil, report the tap through Utils.event and often
 * AnalyticsTracker, then pass a label, the fragment manager and a HomeAdRouter to
 * AdRouter.showAdAlways. The HomeAdRouter is built from the fragment and an integer chosen by the
 * branch. A few branches skip AdRouter: position 4 launches HoroscopeClickTask, 6 and 7 start a
 * fragment directly, 9 delegates to HomeFragment.Companion.onVipClick, and 20 only hides the
 * horoscope tip.
 */
package unnamed

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.belrivio.me.R
import com.belrivio.me.model.ad.AdRouter
import com.belrivio.me.ui.DailyCheckinFragment
import com.belrivio.me.ui.HomeFragment
import com.belrivio.me.ui.works.WorksFragment
import com.belrivio.me.util.ClickUtil
import com.belrivio.me.util.LogUtils
import com.belrivio.me.util.ToastUtils
import com.belrivio.me.util.Utils
import kotlinx.coroutines.launch

/**
 * Keeps no state beyond the fragment and position given at construction. One instance therefore
 * serves one clickable view, and the same position always takes the same branch of onClick.
 */
class HomeItemClickListener(homeFragment: HomeFragment, position: Int) : View.OnClickListener {
    /**
     * Supplies the context for every Utils.event call, the fragment manager for the ads and the
     * start method for positions 6 and 7. It also supplies cvTop and tvSeeDetailsCvTop for
     * position 4.
     */
    val homeFragment: HomeFragment
    /**
     * Read only in onClick. Values 0 to 26 have their own branches, and every other value,
     * negatives included, falls through to the else branch.
     */
    val position: Int

    /**
     * Only copies the constructor arguments into the read-only properties, so building a listener
     * has no side effects.
     */
    init {
        this.homeFragment = homeFragment
        this.position = position
    }

    /**
     * Most branches use v only for the fast-click check. Position 9 also forwards it to
     * onVipClick.
     */
    override fun onClick(v: View) {
        // Every branch with a debounce check returns before any analytics or ad call, so a
        // rejected tap leaves no event behind. Positions 9 and 20 have no check in this class.
        when (position) {
            0 -> {
                // 快速双击防护 - cvBeauty
                if (ClickUtil.isFastDoubleClick(v)) {
                    LogUtils.d(TAG + ": cvBeauty快速点击被拦截")
                    return
                }

                LogUtils.d(TAG + ": 用户点击beauty项")
                // The tap is reported twice through Utils.event: once under the shared user_view
                // key with an item value, and once under its own name. AnalyticsTracker then logs
                // f_module_click with the value beauty and a null third argument.
                Utils.event(homeFragment.getContext(), "user_view", "home_beauty")
                Utils.event(homeFragment.getContext(), "home_beauty")
                AnalyticsTracker.logEvent("f_module_click", "beauty", null)

                // 添加广告显示逻辑
                LogUtils.d(TAG + ": 准备显示广告并跳转到BeautySelectFragment")
                // The router is fetched on each accepted click rather than held in a field.
                val adRouter: AdRouter = AdRouter.getInstance()
                // The integer given to HomeAdRouter is not the position: position 0 passes 17.
                // Across all ad branches these integers are distinct and belong to the branch
                // body, so they must move with the body if positions are renumbered.
                adRouter.showAdAlways("首页点击beauty-contest", homeFragment.getFragmentManager(), HomeAdRouter(homeFragment, 17))
            }

            1 -> {
                // 快速双击防护 - cvCartoon
                if (ClickUtil.isFastDoubleClick(v)) {
                    LogUtils.d(TAG + ": cvCartoon快速点击被拦截")
                    return
                }

                LogUtils.d(TAG + ": 用户点击cartoon项")
                Utils.event(homeFragment.getContext(), "user_view", "home_cartoon")
                Utils.event(homeFragment.getContext(), "home_cartoon")
                AnalyticsTracker.logEvent("f_module_click", "cartoon", null)

                // 添加广告显示逻辑
                LogUtils.d(TAG + ": 准备显示广告并启动cartoon相机")
                val adRouter: AdRouter = AdRouter.getInstance()
                // Same sequence as position 0 with cartoon values. Position 1 passes 6 to
                // HomeAdRouter.
                adRouter.showAdAlways("首页点击cartoon", homeFragment.getFragmentManager(), HomeAdRouter(homeFragment, 6))
            }

            2 -> {
                // 快速双击防护 - cvChristmas
                if (ClickUtil.isFastDoubleClick(v)) {
                    LogUtils.d(TAG + ": cvChristmas快速点击被拦截")
                    return
                }

                LogUtils.d(TAG + ": 用户点击christmas项")
                // Only the single-name event is sent here, with no user_view event. Positions 13
                // and 14 do the same.
                Utils.event(homeFragment.getContext(), "home_christmas")
                AnalyticsTracker.logEvent("f_module_click", "christmas", null)

                // 添加广告显示逻辑
                LogUtils.d(TAG + ": 准备显示广告并跳转到Christmas FaceHome")
                val adRouter: AdRouter = AdRouter.getInstance()
                // Position 2 passes 18.
                adRouter.showAdAlways("首页点击christmas", homeFragment.getFragmentManager(), HomeAdRouter(homeFragment, 18))
            }

            3 -> {
                // 快速双击防护 - cvPlam
                if (ClickUtil.isFastDoubleClick(v)) {
                    LogUtils.d(TAG + ": cvPlam快速点击被拦截")
                    return
                }

                LogUtils.d(TAG + ": 用户点击plam项")
                Utils.event(homeFragment.getContext(), "user_view", "home_plam")
                Utils.event(homeFragment.getContext(), "home_plam")
                // The AnalyticsTracker value is spelled palm while the event keys and the ad label
                // use plam. Each is an independent string, so changing one does not change the
                // others.
                AnalyticsTracker.logEvent("f_module_click", "palm", null)

                // 添加广告显示逻辑
                LogUtils.d(TAG + ": 准备显示广告并跳转到PalmCameraFragment")
                val adRouter: AdRouter = AdRouter.getInstance()
                // Position 3 passes 13.
                adRouter.showAdAlways("首页点击plam", homeFragment.getFragmentManager(), HomeAdRouter(homeFragment, 13))
            }

            4 -> {
                // Logged before the debounce check and without the TAG prefix, so it appears even
                // for rejected taps.
                LogUtils.d("cv_top clicked")

                // 星座防抖检查
                if (ClickUtil.isStrictFastDoubleClick(homeFragment.cvTop)) {
                    LogUtils.d(TAG + ": 星座点击被严格防抖拦截")
                    return
                }

                // 添加点击动画效果 - 模拟按钮按下效果
                val tvSeeDetailsCvTop: View = homeFragment.tvSeeDetailsCvTop
                // Fades the label to 0.7 alpha over 100 ms and hands the view and 7 to
                // ViewEndAction, which the animation runs when it ends. The events and the
                // coroutine below are started right away, without waiting for the animation.
                tvSeeDetailsCvTop.animate().alpha(0.7f).setDuration(100).withEndAction(ViewEndAction(tvSeeDetailsCvTop, 7)).start()

                Utils.event(homeFragment.getContext(), "user_view", "home_horoscope")
                Utils.event(homeFragment.getContext(), "home_horoscope")
                AnalyticsTracker.logEvent("f_module_click", "horoscope", null)

                // 埋点上报：horoscope_details_click
                Utils.event(homeFragment.getContext(), "horoscope_details_click")

                // HoroscopeClickTask runs in the view lifecycle's coroutine scope, so it is
                // cancelled once the fragment's view is destroyed. getViewLifecycleOwner throws if
                // the fragment has no view when this runs.
                homeFragment.getViewLifecycleOwner().lifecycleScope.launch(block = HoroscopeClickTask(homeFragment))
            }

            5 -> {
                // 快速双击防护 - cvTest
                if (ClickUtil.isFastDoubleClick(v)) {
                    LogUtils.d(TAG + ": cvTest快速点击被拦截")
                    return
                }

                LogUtils.d(TAG + ": 用户点击test项")
                Utils.event(homeFragment.getContext(), "user_view", "home_test")
                Utils.event(homeFragment.getContext(), "home_test")
                AnalyticsTracker.logEvent("f_module_click", "test", null)

                // 添加广告显示逻辑
                LogUtils.d(TAG + ": 准备显示广告并跳转到TestListFragment")
                val adRouter: AdRouter = AdRouter.getInstance()
                // Position 5 passes 9 to HomeAdRouter.
                adRouter.showAdAlways("首页点击test", homeFragment.getFragmentManager(), HomeAdRouter(homeFragment, 9))
            }

            6 -> {
                // 快速双击防护 - checkin功能
                if (ClickUtil.isFastDoubleClick(v)) {
                    LogUtils.d(TAG + ": ivCheckin快速点击被拦截")
                    return
                }

                LogUtils.d(TAG + ": 用户点击checkin项")
                Utils.event(homeFragment.getContext(), "user_view", "home_checkin")
                Utils.event(homeFragment.getContext(), "home_checkin")

                // 埋点：签到入口点击
                Utils.event(homeFragment.getContext(), "daily_checkin_entry_click")

                LogUtils.d(TAG + ": 准备跳转到DailyCheckinFragment")
                // 直接跳转到签到Fragment，不显示广告
                try {
                    val dailyCheckinFragment = DailyCheckinFragment()
                    // A new DailyCheckinFragment is created on every accepted click.
                    homeFragment.start(dailyCheckinFragment)
                    LogUtils.d(TAG + ": 成功跳转到DailyCheckinFragment")
                } catch (e: Exception) {
                    LogUtils.e(TAG + ": 跳转到DailyCheckinFragment失败: " + e.message)
                    ToastUtils.showMsg(homeFragment.getString(R.string.sign_failed_try_again))
                }
            }

            7 -> {
                // 快速双击防护 - works功能
                if (ClickUtil.isFastDoubleClick(v)) {
                    // Rejected taps return without a log line, unlike most other branches.
                    return  // 拦截快速点击
                }
                Utils.event(homeFragment.getContext(), "home_works")
                AnalyticsTracker.logEvent("f_module_click", "works", null)
                // Starts a new WorksFragment directly, with no ad step and no log line.
                homeFragment.start(WorksFragment())
            }

            8 -> {
                // 快速双击防护 - ivMore功能
                if (ClickUtil.isFastDoubleClick(v)) {
                    LogUtils.d(TAG + ": ivMore快速点击被拦截")
                    return
                }

                LogUtils.d(TAG + ": 用户点击info项")
                Utils.event(homeFragment.getContext(), "user_view", "home_info")
                Utils.event(homeFragment.getContext(), "home_info")

                // 添加广告显示逻辑
                LogUtils.d(TAG + ": 准备显示广告并跳转到InfoActivity")
                val adRouter: AdRouter = AdRouter.getInstance()
                adRouter.showAdAlways("首页点击info", homeFragment.getFragmentManager(), HomeAdRouter(homeFragment, 15))
            }

            // Handled entirely by the companion function, which receives the fragment and the
            // clicked view. No debounce, logging or analytics happens here for position 9.
            9 -> HomeFragment.Companion.onVipClick(homeFragment, v)
            10 -> {
                // Short form of the check, with no log line. The branch then sends the two
                // Utils.event calls without an AnalyticsTracker call.
                if (ClickUtil.isFastDoubleClick(v)) return
                Utils.event(homeFragment.getContext(), "user_view", "home_life_guide")
                Utils.event(homeFragment.getContext(), "home_life_guide")
                val adRouter: AdRouter = AdRouter.getInstance()
                // Position 10 passes 7 to HomeAdRouter.
                adRouter.showAdAlways("首页点击 life_guide", homeFragment.getFragmentManager(), HomeAdRouter(homeFragment, 7))
            }

            11 -> {
                // 快速双击防护 - faceswap功能
                if (ClickUtil.isFastDoubleClick(v)) {
                    LogUtils.d(TAG + ": cvFaceswap快速点击被拦截")
                    return
                }

                LogUtils.d(TAG + ": 用户点击faceswap项")
                Utils.event(homeFragment.getContext(), "user_view", "home_faceswap")
                Utils.event(homeFragment.getContext(), "home_faceswap")
                AnalyticsTracker.logEvent("f_module_click", "faceswap", null)

                // 添加广告显示逻辑
                LogUtils.d(TAG + ": 准备显示广告并跳转到ChooseFaceSwapFragment")
                val adRouter: AdRouter = AdRouter.getInstance()
                // Position 11 passes 0 to HomeAdRouter.
                adRouter.showAdAlways("首页点击faceswap", homeFragment.getFragmentManager(), HomeAdRouter(homeFragment, 0))
            }

            12 -> {
                // 快速双击防护 - Old Me功能
                if (ClickUtil.isFastDoubleClick(v)) {
                    LogUtils.d(TAG + ": cvOldme快速点击被拦截")
                    return
                }

                LogUtils.d(TAG + ": 用户点击old-me项")
                Utils.event(homeFragment.getContext(), "user_view", "home_old_me")
                Utils.event(homeFragment.getContext(), "home_old_me")
                // The AnalyticsTracker value old differs from the event key home_old_me.
                AnalyticsTracker.logEvent("f_module_click", "old", null)

                // 添加广告显示逻辑
                LogUtils.d(TAG + ": 准备显示广告并跳转到FaceHomeFragment")
                val adRouter: AdRouter = AdRouter.getInstance()
                // Position 12 passes 20, while the HD entry at position 13 passes 3.
                adRouter.showAdAlways("首页点击old-me", homeFragment.getFragmentManager(), HomeAdRouter(homeFragment, 20))
            }

            13 -> {
                // 快速双击防护 - Old Me HD功能
                if (ClickUtil.isFastDoubleClick(v)) {
                    LogUtils.d(TAG + ": cvOldmehd快速点击被拦截")
                    return
                }

                LogUtils.d(TAG + ": 用户点击old-me-hd项")
                Utils.event(homeFragment.getContext(), "home_old_me_hd")
                AnalyticsTracker.logEvent("f_module_click", "oldhd", null)

                // 添加广告显示逻辑
                LogUtils.d(TAG + ": 准备显示广告并跳转到FaceHomeFragment HD")
                val adRouter: AdRouter = AdRouter.getInstance()
                adRouter.showAdAlways("首页点击old-me-hd", homeFragment.getFragmentManager(), HomeAdRouter(homeFragment, 3))
            }

            14 -> {
                // 快速双击防护 - Young功能
                if (ClickUtil.isFastDoubleClick(v)) {
                    LogUtils.d(TAG + ": cvYoung快速点击被拦截")
                    return
                }

                LogUtils.d(TAG + ": 用户点击young项")
                Utils.event(homeFragment.getContext(), "home_young")
                AnalyticsTracker.logEvent("f_module_click", "young", null)

                // 添加广告显示逻辑
                LogUtils.d(TAG + ": 准备显示广告并跳转到YoungFragment")
                val adRouter: AdRouter = AdRouter.getInstance()
                // Position 14 passes 22.
                adRouter.showAdAlways("首页点击young", homeFragment.getFragmentManager(), HomeAdRouter(homeFragment, 22))
            }

            15 -> {
                // Chat功能的快速双击防护 - more按钮
                if (ClickUtil.isFastDoubleClick(v)) {
                    LogUtils.d(TAG + ": ivChatMore快速点击被拦截")
                    return
                }

                LogUtils.d(TAG + ": 用户点击chat_more项")
                // The chat entries (positions 15 to 19, 22 and 23) each send only this user_view
                // event. They make no single-name event call and no AnalyticsTracker call.
                Utils.event(homeFragment.getContext(), "user_view", "home_chat_more")

                // 添加广告显示逻辑
                LogUtils.d(TAG + ": 准备显示广告并跳转到ChatHomeListFragment")
                val adRouter: AdRouter = AdRouter.getInstance()
                // Position 15 passes 19. Several chat labels have a space after the Chinese
                // prefix; each label is used exactly as written.
                adRouter.showAdAlways("首页点击 chat_more", homeFragment.getFragmentManager(), HomeAdRouter(homeFragment, 19))
            }

            16 -> {
                // Chat星座功能的快速双击防护
                if (ClickUtil.isFastDoubleClick(v)) {
                    LogUtils.d(TAG + ": llChatHoroscope快速点击被拦截")
                    return
                }

                LogUtils.d(TAG + ": 用户点击chat_horoscope项")
                Utils.event(homeFragment.getContext(), "user_view", "home_chat_horoscope")

                // 添加广告显示逻辑
                LogUtils.d(TAG + ": 准备显示广告并跳转到ChatHoroscopeFragment")
                val adRouter: AdRouter = AdRouter.getInstance()
                // Position 16 passes 12.
                adRouter.showAdAlways("首页点击 chat_horoscope", homeFragment.getFragmentManager(), HomeAdRouter(homeFragment, 12))
            }

            17 -> {
                // Chat Love功能的快速双击防护
                if (ClickUtil.isFastDoubleClick(v)) {
                    LogUtils.d(TAG + ": llChatLove快速点击被拦截")
                    return
                }

                LogUtils.d(TAG + ": 用户点击chat_love项")
                Utils.event(homeFragment.getContext(), "user_view", "home_chat_love")

                // 添加广告显示逻辑
                LogUtils.d(TAG + ": 准备显示广告并跳转到ChatHomeFragment(love)")
                val adRouter: AdRouter = AdRouter.getInstance()
                // Position 17 passes 1.
                adRouter.showAdAlways("首页点击 chat_love", homeFragment.getFragmentManager(), HomeAdRouter(homeFragment, 1))
            }

            18 -> {
                // Chat Careeradvisor功能的快速双击防护
                if (ClickUtil.isFastDoubleClick(v)) {
                    LogUtils.d(TAG + ": llChatCareeradvisor快速点击被拦截")
                    return
                }

                LogUtils.d(TAG + ": 用户点击chat_careeradvisor项")
                Utils.event(homeFragment.getContext(), "user_view", "home_chat_careeradvisor")

                // 添加广告显示逻辑
                LogUtils.d(TAG + ": 准备显示广告并跳转到ChatHomeFragment(careeradvisor)")
                val adRouter: AdRouter = AdRouter.getInstance()
                // Position 18 passes 10.
                adRouter.showAdAlways("首页点击 chat_careeradvisor", homeFragment.getFragmentManager(), HomeAdRouter(homeFragment, 10))
            }

            19 -> {
                // Chat Fitness功能的快速双击防护
                if (ClickUtil.isFastDoubleClick(v)) {
                    LogUtils.d(TAG + ": llChatFitness快速点击被拦截")
                    return
                }

                LogUtils.d(TAG + ": 用户点击chat_fitness项")
                Utils.event(homeFragment.getContext(), "user_view", "home_chat_fitness")

                // 添加广告显示逻辑
                LogUtils.d(TAG + ": 准备显示广告并跳转到ChatHomeFragment(fitness)")
                val adRouter: AdRouter = AdRouter.getInstance()
                // Position 19 passes 11.
                adRouter.showAdAlways("首页点击 chat_fitness", homeFragment.getFragmentManager(), HomeAdRouter(homeFragment, 11))
            }

            // There is no debounce, logging or analytics here, so every tap calls hideHoroscopeTip
            // again.
            20 ->                 // 隐藏星座提示
                homeFragment.hideHoroscopeTip()
            21 -> {
                // 星座选择功能的快速双击防护
                if (ClickUtil.isFastDoubleClick(v)) {
                    return  // 拦截快速点击
                }
                LogUtils.d(TAG + ": 用户点击horoscope_select项")
                // The single-name event is sent before the user_view event, the reverse of the
                // other branches that send both.
                Utils.event(homeFragment.getContext(), "home_horoscope_select")
                Utils.event(homeFragment.getContext(), "user_view", "home_horoscope_select")

                // 隐藏提示（如果显示中）
                homeFragment.hideHoroscopeTip()

                // 添加广告显示逻辑
                LogUtils.d(TAG + ": 准备显示广告并跳转到星座选择对话框")
                val adRouter: AdRouter = AdRouter.getInstance()
                // The tip is hidden first, then the ad is requested with 5 passed to HomeAdRouter.
                adRouter.showAdAlways("首页点击horoscope_select", homeFragment.getFragmentManager(), HomeAdRouter(homeFragment, 5))
            }

            22 -> {
                // Chat Psychological功能的快速双击防护
                if (ClickUtil.isFastDoubleClick(v)) {
                    LogUtils.d(TAG + ": llChatPsychological快速点击被拦截")
                    return
                }

                LogUtils.d(TAG + ": 用户点击chat_psychological项")
                Utils.event(
                    homeFragment.getContext(),
                    "user_view",
                    "home_chat_psychological"
                )

                // 添加广告显示逻辑
                LogUtils.d(TAG + ": 准备显示广告并跳转到ChatHomeFragment(psychological)")
                val adRouter: AdRouter = AdRouter.getInstance()
                // Position 22 passes 8.
                adRouter.showAdAlways("首页点击 chat_psychological", homeFragment.getFragmentManager(), HomeAdRouter(homeFragment, 8))
            }

            23 -> {
                // Chat Healthy功能的快速双击防护
                if (ClickUtil.isFastDoubleClick(v)) {
                    LogUtils.d(TAG + ": llChatHealthy快速点击被拦截")
                    return
                }

                LogUtils.d(TAG + ": 用户点击chat_healthy项")
                Utils.event(homeFragment.getContext(), "user_view", "home_chat_healthy")

                // 添加广告显示逻辑
                LogUtils.d(TAG + ": 准备显示广告并跳转到ChatHomeFragment(healthy)")
                val adRouter: AdRouter = AdRouter.getInstance()
                // Position 23 passes 4.
                adRouter.showAdAlways("首页点击 chat_healthy", homeFragment.getFragmentManager(), HomeAdRouter(homeFragment, 4))
            }

            24 -> {
                // 快速双击防护 - Age功能
                if (ClickUtil.isFastDoubleClick(v)) {
                    LogUtils.d(TAG + ": cvAge快速点击被拦截")
                    return
                }

                LogUtils.d(TAG + ": 用户点击age项")
                Utils.event(homeFragment.getContext(), "user_view", "home_age")
                Utils.event(homeFragment.getContext(), "home_age")
                AnalyticsTracker.logEvent("f_module_click", "age", null)

                // 添加广告显示逻辑
                LogUtils.d(TAG + ": 准备显示广告并跳转到FaceHomeFragment(age)")
                val adRouter: AdRouter = AdRouter.getInstance()
                // Position 24 passes 14.
                adRouter.showAdAlways("首页点击age", homeFragment.getFragmentManager(), HomeAdRouter(homeFragment, 14))
            }

            25 -> {
                // 快速双击防护 - cvHoroscope功能
                if (ClickUtil.isFastDoubleClick(v)) {
                    LogUtils.d(TAG + ": cvHoroscope快速点击被拦截")
                    return
                }

                LogUtils.d(TAG + ": 用户点击horoscope_love项")
                Utils.event(homeFragment.getContext(), "user_view", "home_horoscope_love")
                Utils.event(homeFragment.getContext(), "home_horoscope_love")

                // 埋点：星座卡片点击
                Utils.event(homeFragment.getContext(), "horoscope_card_click")

                // 添加广告显示逻辑
                LogUtils.d(TAG + ": 准备显示广告并跳转到ChooseHoroscopeFragment")
                val adRouter: AdRouter = AdRouter.getInstance()
                // Position 25 passes 2, and its label says love-horoscope.
                adRouter.showAdAlways("首页点击love-horoscope", homeFragment.getFragmentManager(), HomeAdRouter(homeFragment, 2))
            }

            26 -> {
                // 快速双击防护 - cvEthnic功能
                if (ClickUtil.isFastDoubleClick(v)) {
                    LogUtils.d(TAG + ": cvEthnic快速点击被拦截")
                    return
                }

                LogUtils.d(TAG + ": 用户点击ethnic项")
                Utils.event(homeFragment.getContext(), "user_view", "home_ethnic")
                Utils.event(homeFragment.getContext(), "home_ethnic")
                AnalyticsTracker.logEvent("f_module_click", "ethnic", null)

                // 添加广告显示逻辑
                LogUtils.d(TAG + ": 准备显示广告并启动ethnic相机")
                val adRouter: AdRouter = AdRouter.getInstance()
                // Position 26 passes 21.
                adRouter.showAdAlways("首页点击ethnic", homeFragment.getFragmentManager(), HomeAdRouter(homeFragment, 21))
            }

            else -> {
                // 快速双击防护 - cvBaby功能
                if (ClickUtil.isFastDoubleClick(v)) {
                    // This branch also receives any position above 26 or below 0. A listener built
                    // with an unexpected position still sends the baby events and passes 16 to
                    // HomeAdRouter.
                    LogUtils.d(TAG + ": cvBaby快速点击被拦截")
                    return
                }

                LogUtils.d(TAG + ": 用户点击baby项")
                Utils.event(homeFragment.getContext(), "user_view", "home_baby")
                Utils.event(homeFragment.getContext(), "home_baby")
                AnalyticsTracker.logEvent("f_module_click", "baby", null)

                // 添加广告显示逻辑
                LogUtils.d(TAG + ": 准备显示广告并跳转到BabyPredictionFragment")
                val adRouter: AdRouter = AdRouter.getInstance()
                adRouter.showAdAlways("首页点击baby", homeFragment.getFragmentManager(), HomeAdRouter(homeFragment, 16))
            }
        }
    }

    companion object {
        /**
         * Prefixed to most log messages in onClick. Its value names the fragment rather than this
         * listener class.
         */
        private const val TAG: String = "HomeFragment"
    }
}
