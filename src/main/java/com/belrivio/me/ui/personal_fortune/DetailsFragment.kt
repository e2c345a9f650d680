/*
 * Shows a personal fortune report that is generated once per day and cached, behind either ad
 * removal or a rewarded ad, and lets the user share it as an image. onCreateView reads the
 * birthday and text arguments and binds the layout. init hides several report widgets and shows
 * either the report container or the ad panel. loadReport then reads today's report from the
 * "PersonalFortune" preferences, or asks AIopt to generate it and stores the result. The share
 * button appears only once a report is shown; it requests storage permission and saves the report
 * view as a JPG for ShareUtils.
 */
package com.belrivio.me.ui.personal_fortune

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.belrivio.me.R
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.belrivio.me.base.BaseFragment
import com.belrivio.me.databinding.FragmentPersonalFortuneDetailsBinding
import com.belrivio.me.model.admob.AdMobCallback
import com.belrivio.me.model.admob.AdMobManager
import com.belrivio.me.ui.dialog.VipPopupWindow
import com.belrivio.me.ui.dialog.VipTwoPopupWindow
import com.belrivio.me.util.AIopt
import com.belrivio.me.util.BitmapUtils2
import com.belrivio.me.util.ClickUtil
import com.belrivio.me.util.CommonUtils
import com.belrivio.me.util.LogUtils
import com.belrivio.me.util.ShareUtils
import com.belrivio.me.util.ToastUtils
import com.belrivio.me.util.Utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.Objects


class DetailsFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; every binding!! below assumes the view
     * currently exists.
     */
    private var binding: FragmentPersonalFortuneDetailsBinding? = null
    private var birthday: String = ""
    private var text: String = ""
    /**
     * Replaced by the cached text whenever loadReport finds today's entry.
     */
    private var savedReport: String = ""
    /**
     * Empty until the first granted share; after that the same file is shared again.
     */
    private var imagePath: String = ""

    override fun getLayoutId(): Int {
        return R.layout.fragment_personal_fortune_details
    }

    override fun initPresenter() {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        arguments?.let {
            // Calling toString on a nullable value turns an absent argument into the text "null",
            // so birthday and text are never empty strings here.
            birthday = it.getString("birthday").toString()
            text = it.getString("text").toString()
            savedReport = it.getString("savedReport").toString()
        }
        // The view is not attached here (false); the fragment container attaches it, and binding
        // wraps the same view.
        val inflate = inflater.inflate(layoutId, container, false)
        binding = FragmentPersonalFortuneDetailsBinding.bind(inflate)
        return inflate
    }


    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }


    override fun init() {
        super.init()
        LogUtils.d("init")
        Utils.event(
            context, "user_view", "personal_fortune_details"
        )
        // tvShare starts hidden and loadReport makes it visible only once report text is set, so
        // sharing cannot run before a report exists.
        binding!!.eR.tvPlanetSatellite.visibility = View.GONE
        binding!!.eR.hrTitle1.visibility = View.GONE
        binding!!.eR.lrTitle2.visibility = View.GONE
        binding!!.eR.tvGeneratedInfo.visibility = View.GONE
        binding!!.eR.heartVoteTextView.visibility = View.GONE
        binding!!.eR.tvShare.visibility = View.GONE

        binding!!.adLayout.rl.visibility= View.GONE




        // Without ad removal nothing is loading yet, so the progress bar is hidden and the report
        // stays hidden until a reward completes.
        if (AdMobManager.get().isRemoveAdMob) {
            binding!!.adLayout.adView.visibility = View.GONE
            binding!!.eR.nsvContainer.visibility = View.VISIBLE
            loadReport()
        } else {
            binding!!.adLayout.adView.visibility = View.VISIBLE
            binding!!.eR.nsvContainer.visibility = View.GONE
            binding!!.progressBar.visibility = View.GONE
        }

        binding!!.back.setOnClickListener { pop() }

        binding!!.adLayout.subscribe.setOnClickListener {
            onVipClick(it)
        }
        binding!!.adLayout.ivRewarded.setOnClickListener {
            Utils.event(context,"ad_event_id")
            // Only an earned reward reveals the report; without a rewarded ad the ad view stays.
            AdMobManager.get().showRewarded("personal_fortune", object : AdMobCallback.rewardedCallback {
                override fun noRewardedAd() {}
                override fun rewardedFailure() {}
                override fun rewardedComplete() {
                    showRewardSuccess()
                }
            })
        }
        binding!!.eR.tvShare.setOnClickListener {
            if (ClickUtil.isSubscriptionFastClick(_mActivity, it)) {
                return@setOnClickListener
            }
            val xxPermission = XXPermissions.with(_mActivity)
            // STORAGE is an array, so it is spread into the vararg.
            xxPermission.permission(*Permission.Group.STORAGE)
            xxPermission.request(object : OnPermissionCallback {
                //用户授予了一部分权限
                override fun onGranted(
                    permissions: MutableList<String>, all: Boolean
                ) {
                    // all is true only when every requested permission was granted, so a partial
                    // grant is handled like a refusal.
                    onSharePermissionResult(all)
                }

                //用户拒绝了限制某个权限
                override fun onDenied(
                    permissions: MutableList<String>, never: Boolean
                ) {
                    ToastUtils.showMsg("don't have permission!")
                }
            })
        }
    }

    /**
     * subscribeVersion defaults to 1 when unset; 1 opens VipPopupWindow and any other value opens
     * VipTwoPopupWindow. Both dismiss listeners do nothing.
     */
    fun onVipClick(view: View) {
        if (ClickUtil.isSubscriptionFastClick(_mActivity, view)) {
            return
        }
        if (CommonUtils.getSharedLong("subscribeVersion", 1) == 1L) {
            VipPopupWindow(
                Objects.requireNonNull(_mActivity)
            ).setOnDismissListener {

            }.showPopupWindow()
        } else {
            VipTwoPopupWindow(
                Objects.requireNonNull(_mActivity)
            ).setOnDismissListener {

            }.showPopupWindow()
        }
    }

    private fun onSharePermissionResult(granted: Boolean) {
        if (granted) {
            Utils.event(
                _mActivity, "plam_share_event_id"
            )
            // The shared image is rendered only once and reused afterwards
            if (TextUtils.isEmpty(imagePath)) {
                val bitmapFromView = BitmapUtils2.getViewBitmap(
                    binding!!.eR.heartContent
                )
                // The bitmap is recycled once the JPG path is returned, because later shares reuse
                // the file.
                imagePath = BitmapUtils2.saveBitmapToJpg(_mActivity, bitmapFromView)
                bitmapFromView.recycle()
            }
            LogUtils.d("imageSavePath --> $imagePath")

            ShareUtils.shareBitmap(context, imagePath, null)
        } else {
            ToastUtils.showMsg("don't have permission!")
        }
    }

    fun loadReport() {
        // The cache key is getToday(), so a report lasts until the local date changes and the
        // first load after that generates a new one.
        LogUtils.d(" setReport ")

        // Reports are cached per day, keyed by the current date
        if (requireContext().getSharedPreferences("PersonalFortune", android.content.Context.MODE_PRIVATE).contains(getToday())) {
            LogUtils.d(" if(isReportGeneratedToday(getCurrentDate().toLong())) ")

            // The "" default and orEmpty mean a stored null still shows as empty text rather than
            // failing.
            savedReport = requireContext().getSharedPreferences("PersonalFortune", android.content.Context.MODE_PRIVATE).getString(getToday(),"").orEmpty()

            binding!!.eR.tvReport.text =
                savedReport
            binding!!.eR.tvShare.visibility = View.VISIBLE
            binding!!.progressBar.visibility = View.GONE
            return
        } else {
            LogUtils.d(" savedReport heart_content tv_share ")

            // The progress bar stays visible until onReportGenerated hides it; nothing here hides
            // it on any other path.
            binding!!.progressBar.visibility = View.VISIBLE

            // The report is shown and kept as the day's report.
            AIopt().callFunction(birthday, text, object : ReportCallback {
                override fun onReportGenerated(report: String) {
                    LogUtils.d("  onReportGenerated heart_content ")

                    // The report is kept while the fragment is attached; the views are updated
                    // only if they still exist when the report arrives.
                    context?.getSharedPreferences("PersonalFortune", android.content.Context.MODE_PRIVATE)?.edit()?.putString(getToday(), report)?.apply()
                    // If the view was destroyed meanwhile, the callback stops here, but the report
                    // has already been saved, so the next visit reads it from the cache.
                    val currentBinding = binding ?: return
                    currentBinding.progressBar.visibility = View.GONE
                    currentBinding.eR.tvShare.visibility = View.VISIBLE
                    currentBinding.eR.tvReport.text = report

                }
            })
        }

    }
    /**
     * Does the same as the ad-free branch of init: it reveals the report container and loads the
     * report.
     */
    private fun showRewardSuccess() {
        Utils.event(_mActivity,"plam_reward_success_event_id")

        binding!!.adLayout.adView.visibility= View.GONE
        binding!!.eR.nsvContainer.visibility= View.VISIBLE
        loadReport()
    }

    companion object {
        /**
         * Uses the default time zone and locale, giving a four-digit year, two-digit month and
         * two-digit day joined by hyphens.
         */
        fun getToday(): String {
            val calendar = Calendar.getInstance()
            val dateFormat =
                SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            return dateFormat.format(calendar.getTime())
        }
    }
}
