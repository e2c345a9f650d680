/*
 * Screen where the user picks two zodiac signs for a love pairing and then opens
 * HoroscopeResultFragment with their ids. The view binding lives from onViewCreated to
 * onDestroyView. Click listeners and the ad state listener are attached only after the enter
 * animation ends. The confirm button stays unclickable until updateButtons finds both
 * horoscopeChosen and adLoaded true. Messages from EventBus show or hide the banner while the
 * fragment is registered, from init until onDestroy.
 */
package com.belrivio.me.ui.horoscope

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.ad.manager.model.bean.AdDetail
import com.bumptech.glide.Glide
import com.google.firebase.storage.FirebaseStorage
import com.belrivio.me.R
import com.belrivio.me.base.BaseFragment
import com.belrivio.me.model.admob.AdMobManager
import com.belrivio.me.ui.HomeFragment
import com.belrivio.me.ui.dialog.SeleteHoroscopeDialogFragment
import com.belrivio.me.util.AppFeedbackManager
import com.belrivio.me.util.ClickUtil
import com.belrivio.me.util.Utils
import org.greenrobot.eventbus.ThreadMode
import com.ad.manager.AdManager
import unnamed.ErrorLogger2
import org.greenrobot.eventbus.EventBus
import com.belrivio.me.event.MessageEvent
import org.greenrobot.eventbus.Subscribe
import com.belrivio.me.databinding.FragmentChooseHoroscopeBinding
import com.belrivio.me.weight.GlideRequests
import unnamed.HoroscopeAdListener
import unnamed.HoroscopeSelectCallback

class ChooseHoroscopeFragment : BaseFragment() {

    /**
     * Null before onViewCreated and after onDestroyView, so code that runs outside that span must
     * check it.
     */
    var binding: FragmentChooseHoroscopeBinding? = null

    var selectedIndex = 1
    /**
     * Neither flag is written in this class. Both must be true before updateButtons enables
     * confirm.
     */
    var horoscopeChosen = false
    var adLoaded = false
    var pageIndex = 1
    var sourceTag: String = ""
    var titleText: String = ""
    // Zodiac ids of the two picked signs (1 + the sign's place in the picker), 0 until picked.
    var leftId = 0
    var rightId = 0

    
    override fun getLayoutId(): Int {
        return R.layout.fragment_choose_horoscope
    }

    override fun initPresenter() {
        
    }

    /**
     * The EventBus registration here is undone in onDestroy. If the binding is not set yet, the
     * banner setup is skipped, and a later type 6 message can still show it.
     */
    override fun init() {
        super.init()
        EventBus.getDefault().register(this)
        Utils.event(context, "user_view", "horoscope_choose")
        binding?.bannerView?.let { bannerView ->
            if (AdMobManager.get().isBanner()) {
                var params = bannerView.layoutParams
                params.height = AdMobManager.get().getBannerHeight()
                bannerView.layoutParams = params
                bannerView.visibility = View.VISIBLE
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Clears the listener on the AdManager singleton so it stops holding this fragment.
        AdManager.getInstance().setOnStateListener(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so nothing keeps the destroyed views.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewBinding = FragmentChooseHoroscopeBinding.bind(view)
        binding = viewBinding
        (viewBinding.headerBinding.fourth as TextView).text = getString(R.string.love_horoscope)
    }

    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)

        
        
        (binding!!.headerBinding.first as ImageView).setOnClickListener { view -> this.onBackClick(view) }
        // The number passed here is the position handed to the sign dialog's callback: 2 for the
        // second button, 3 for the third.
        binding!!.secondButton.setOnClickListener { view -> this.showHoroscopeDialog(2) }
        binding!!.thirdButton.setOnClickListener { view -> this.showHoroscopeDialog(3) }
        binding!!.confirmButton.setOnClickListener { view -> this.onConfirm(view) }
        // Confirm starts off unclickable, and only updateButtons turns it on.
        binding!!.confirmButton.setClickable(false)
        AdManager.getInstance().setOnStateListener(HoroscopeAdListener(this))
    }

    private fun onConfirm(view: View) {
        // A second click within 1500 ms of the last one is ignored.
        if (ClickUtil.isFastDoubleClick(view, 1500L)) {
            return
        }
        // An id that was never picked is sent as 0.
        val result = HoroscopeResultFragment()
        result.arguments = Bundle().apply {
            putInt("leftId", leftId)
            putInt("rightId", rightId)
        }
        start(result)
    }

    private fun onBackClick(view: View) {
        if (ClickUtil.isFastDoubleClick(view, 1500L)) {
            return
        }
        Utils.event(this@ChooseHoroscopeFragment._mActivity, "choose_horoscope_back")
        //点击返回时显示反馈弹窗
        try {
            // If the feedback dialog fails, the error is logged and the back navigation still goes
            // ahead.
            AppFeedbackManager.showFeedbackDialogOnBack(requireContext(), "horoscope_choose")
        } catch (e: Exception) {
            ErrorLogger2.logError(e, StringBuilder("ChooseHoroscopeFragment: 显示返回反馈弹窗失败: "))
        }
        // The pop runs 100 ms later on the current thread's looper. popToHome checks again whether
        // the fragment is still attached.
        Handler().postDelayed({ popToHome() }, 100L)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        binding?.bannerView?.let {
            // Type 6 sizes and shows the banner, type 7 hides it, and other types do nothing. All
            // of this is skipped while there is no binding.
            if (messageEvent.what == 6) {
                val params = it.layoutParams
                params.height = AdMobManager.get().getBannerHeight()
                it.layoutParams = params
                it.visibility = View.VISIBLE
            } else if (messageEvent.what == 7) {
                it.visibility = View.GONE
            }
        }
    }

    fun updateButtons() {
        val binding = binding ?: return
        
        
        
        if (horoscopeChosen && adLoaded) {
            binding.confirmButton.setImageResource(R.drawable.horoscope_show_pair_result2)
            binding.confirmButton.isClickable = true
            binding.horoscopeIcon.setImageResource(R.drawable.horoscope_heart_electric_two)
        } else {
            binding.confirmButton.setImageResource(R.drawable.horoscope_show_pair_result1)
            binding.confirmButton.isClickable = false
            binding.horoscopeIcon.setImageResource(R.drawable.horoscope_heart_electric)
        }
    }

    fun showHoroscopeDialog(position: Int) {
        // No dialog is shown if there is no child manager, if its state is saved (show would then
        // fail), or if a sign dialog is already showing.
        val fm = getSafeChildFragmentManager() ?: return
        if (fm.isStateSaved) return

        val old = fm.findFragmentByTag("horoscope") as SeleteHoroscopeDialogFragment?
        if (old != null && old.dialog?.isShowing == true) {
            return
        }

        val frag = SeleteHoroscopeDialogFragment()
        try {
            frag.show(fm, "horoscope")
        } catch (e: Exception) {
            ErrorLogger2.logError(e, StringBuilder("ChooseHoroscopeFragment: 显示星座选择弹窗失败: "))
            return
        }

        // The callback is set only after show() succeeds. It is given the button's position and
        // this fragment.
        frag.clickHandler = HoroscopeSelectCallback(position, this, 1)
    }

    fun loadAdIcon(adLayout: RelativeLayout, imageView: ImageView, ad: AdDetail) {
        adLayout.visibility = View.VISIBLE
        
        // The ad's icon path is looked up in the Firebase Storage of the ad manager's app and
        // loaded into imageView with Glide. A click on the icon opens the ad's package in Google
        // Play.
        val reference = FirebaseStorage.getInstance(AdManager.getInstance().getFirebaseApp())
            .reference.child(ad.getIcon())
        (Glide.with(this) as GlideRequests).load(reference).into(imageView)

        imageView.setOnClickListener { openAppDetail(ad) }
    }

    private fun openAppDetail(ad: AdDetail) {
        Utils.startAppDetailGooglePlay(this@ChooseHoroscopeFragment._mActivity, ad.getPackageName())
    }

    private fun popToHome() {
        // The delayed pop can run after the fragment is detached, so it does nothing then.
        if (!isAdded || _mActivity == null) return
        this@ChooseHoroscopeFragment.popTo(HomeFragment::class.java, false)
    }

    companion object
}
