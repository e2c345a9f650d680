package com.belrivio.me.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.ad.manager.AdManager
import com.belrivio.me.R
import com.belrivio.me.base.BaseMvpFragment
import com.belrivio.me.contract.HomeContract
import com.belrivio.me.model.bean.HoroscopeBean
import com.belrivio.me.presenter.HomePresenter
import com.belrivio.me.ui.dialog.SeleteHoroscopeDialogFragment
import com.belrivio.me.util.CommonUtils
import com.belrivio.me.util.Utils
import com.belrivio.me.weight.StarBarView
import com.google.firebase.firestore.DocumentSnapshot
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AdIconTarget
import unnamed.HomeAdRouter
import unnamed.HomeFragmentTipTask
import unnamed.HomeItemClickListener
import unnamed.HoroscopeTipJob
import unnamed.ProxyTarget
import unnamed.TaggedWrapper2
import unnamed.VipState
import unnamed.homeDelayedLoad
import unnamed.initHomeFragment

/**
 * The home screen: the daily horoscope card and one entry per feature. Every entry goes through
 * HomeItemClickListener with its position; most of them show an ad first (AdRouter) and then open
 * their screen through HomeAdRouter.
 */
class HomeFragment : BaseMvpFragment<HomePresenter>(), HomeContract.View {

    lateinit var cvTop: View
    lateinit var tvSeeDetailsCvTop: TextView
    lateinit var ivHoroscope: ImageView
    lateinit var tvHoroscopeName: TextView
    lateinit var tvHealthIndex: TextView
    lateinit var starView: StarBarView
    lateinit var starViewWork: StarBarView
    lateinit var tvAffinities: TextView
    lateinit var cvHoroscopeTip: View
    lateinit var ivCloseTip: View
    lateinit var ivLifeGuide: ImageView
    lateinit var ivLifeGuideBadge: View
    lateinit var ivHistory: ImageView
    lateinit var ivVip: View
    lateinit var cvAd: View
    lateinit var ivAdIcon: ImageView
    lateinit var tvAdName: TextView
    lateinit var tvAdContent: TextView

    var adIconTarget: AdIconTarget? = null

    /** The sign the card shows; the horoscope entry opens its details. */
    @JvmField
    var currentHoroscope: HoroscopeBean? = null

    /** How many times the app has come to this screen (HomeFragmentInit keeps the count). */
    @JvmField
    var retryCount = 0

    /** True while the works history tip may still be shown on this visit. */
    @JvmField
    var readyForUpdates = false

    /** The VIP offer waiting to be shown (HomeFragmentTipTask 2). */
    @JvmField
    var pendingVipPopup: Runnable? = null

    override fun getLayoutId(): Int = R.layout.fragment_home

    override fun initInject(): HomePresenter = HomePresenter()

    override fun init() {
        val root = requireView()
        cvTop = root.findViewById(R.id.cv_top)
        tvSeeDetailsCvTop = root.findViewById(R.id.tv_see_details_cv_top)
        ivHoroscope = root.findViewById(R.id.iv_horoscope)
        tvHoroscopeName = root.findViewById(R.id.tv_horoscope_name)
        tvHealthIndex = root.findViewById(R.id.tv_health_index)
        starView = root.findViewById(R.id.star_view)
        starViewWork = root.findViewById(R.id.star_view_work)
        tvAffinities = root.findViewById(R.id.tv_affinities)
        cvHoroscopeTip = root.findViewById(R.id.cv_horoscope_tip)
        ivCloseTip = root.findViewById(R.id.iv_close_tip)
        ivLifeGuide = root.findViewById(R.id.iv_life_guide)
        ivLifeGuideBadge = root.findViewById(R.id.iv_life_guide_badge)
        ivHistory = root.findViewById(R.id.iv_history)
        ivVip = root.findViewById(R.id.ll_vip)
        cvAd = root.findViewById(R.id.cv_ad)
        ivAdIcon = root.findViewById(R.id.iv_ad_icon)
        tvAdName = root.findViewById(R.id.tv_ad_name)
        tvAdContent = root.findViewById(R.id.tv_ad_content)

        // Each entry and the position HomeItemClickListener knows it by.
        ENTRIES.forEach { (id, position) ->
            root.findViewById<View>(id).setOnClickListener(HomeItemClickListener(this, position))
        }

        ivLifeGuideBadge.visibility =
            if (CommonUtils.getSharedBoolean("life_guide_clicked", false)) View.GONE else View.VISIBLE
        updateHoroscope(CommonUtils.getHoroscopeBean(CommonUtils.getSharedString(KEY_HOROSCOPE, "Aries")))
        if (!CommonUtils.getSharedBoolean(KEY_HOROSCOPE_TIP_SHOWN, false)) {
            HoroscopeTipJob(this).showTip()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            val state = withContext(Dispatchers.IO) { initHomeFragment(this@HomeFragment) }
            applyVipState(state)
        }

        // The cross-promotion card below the entries; it stays hidden when no ad comes.
        AdManager.getInstance().getRandomAdList(1, TaggedWrapper2(this, 14))
        Utils.event(context, "user_view", "home")
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        (activity as? MainActivity)?.setHomeBackground(true)
        // A new ad from the promotion SDK refreshes the card.
        AdManager.getInstance().setOnStateListener(HomeAdRouter(this, 23))
        if (!CommonUtils.getSharedBoolean("works_history_tip_shown", false)) {
            readyForUpdates = true
            view?.post(HomeFragmentTipTask(this, 1))
        }
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        AdManager.getInstance().setOnStateListener(null)
    }

    /** A VIP user sees no VIP entry. */
    private fun applyVipState(state: VipState) {
        if (!isAdded) return
        ivVip.visibility = if (state.isVip || state.isRemoveAd) View.GONE else View.VISIBLE
        if (state.counter > 1 && CommonUtils.getSharedBoolean("is_first_time_life_guide_tip", true)) {
            view?.post(HomeFragmentTipTask(this, 0))
        }
    }

    fun hideHoroscopeTip() {
        CommonUtils.setSharedBoolean(KEY_HOROSCOPE_TIP_SHOWN, true)
        HomeFragmentTipTask(this, 4).run()
    }

    /** The sign picker; the chosen sign comes back through updateHoroscope. */
    fun showHoroscopeDialog() {
        val dialog = SeleteHoroscopeDialogFragment.fragment
        dialog.clickHandler = ProxyTarget(this, 0)
        dialog.show(childFragmentManager, "horoscope")
    }

    /** Shows the sign on the card, keeps it for the next start and fetches its day. */
    fun updateHoroscope(horoscope: HoroscopeBean) {
        currentHoroscope = horoscope
        CommonUtils.setSharedString(KEY_HOROSCOPE, horoscope.name)
        ivHoroscope.setImageResource(horoscope.imageUrl)
        tvHoroscopeName.text = horoscope.translationName
        mPresenter.getData(horoscope.name)
    }

    override fun showSeleteDialogFragment() {
        showHoroscopeDialog()
    }

    override fun setData(documentSnapshot: DocumentSnapshot) {
        if (!isAdded || view == null) return
        viewLifecycleOwner.lifecycleScope.launch { homeDelayedLoad(documentSnapshot) }
    }

    companion object {
        private const val KEY_HOROSCOPE = "horoscope"
        private const val KEY_HOROSCOPE_TIP_SHOWN = "horoscope_tip_shown"

        /** Counted once a process by HomeFragmentInit. */
        @JvmField
        var sInitialized = false

        private val ENTRIES = listOf(
            R.id.cv_beauty to 0, R.id.cv_cartoon to 1, R.id.cv_christmas to 2, R.id.cv_plam to 3,
            R.id.cv_top to 4, R.id.cv_test to 5, R.id.ll_checkin to 6, R.id.ll_history to 7,
            R.id.ll_more to 8, R.id.ll_vip to 9, R.id.ll_life_guide to 10, R.id.cv_faceswap to 11,
            R.id.cv_oldme to 12, R.id.cv_oldmehd to 13, R.id.cv_young to 14, R.id.iv_chat_more to 15,
            R.id.ll_chat_horoscope to 16, R.id.ll_chat_love to 17, R.id.ll_chat_careeradvisor to 18,
            R.id.ll_chat_fitness to 19, R.id.iv_close_tip to 20, R.id.tv_horoscope_select to 21,
            R.id.ll_chat_psychological to 22, R.id.ll_chat_healthy to 23, R.id.cv_age to 24,
            R.id.cv_horoscope to 25, R.id.cv_ethnic to 26, R.id.cv_baby to 27
        )

        /** The VIP entry opens the VIP offer. */
        fun onVipClick(fragment: HomeFragment, view: View) {
            Utils.event(fragment.context, "user_view", "home_vip")
            val popup = HomeFragmentTipTask(fragment, 2)
            fragment.pendingVipPopup = popup
            view.post(popup)
        }
    }
}
