/*
 * Runs a ten-step daily check-in screen whose progress lives in shared preferences: a day counter,
 * the network time of the last check-in and a flag per date. The main button calls performCheckin,
 * which writes those values, stores any reward CheckinRewardManager ties to the new day, and then
 * calls refreshUi to redraw everything from storage. A main-thread Handler runs
 * updateCooldownTimer once a second until onDestroyView removes it; when no cooldown remains, that
 * tick itself calls refreshUi. A test panel can rewrite the stored values and shorten the
 * cooldown, but onViewCreated hides its card.
 */
package com.belrivio.me.ui

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView

import com.belrivio.me.R
import com.belrivio.me.base.BaseFragment
import com.belrivio.me.util.CheckinRewardManager
import com.belrivio.me.util.CommonUtils
import com.belrivio.me.util.NTPTimeChecker
import com.belrivio.me.util.Utils

/**
 * Apart from testMode and the timer fields, nothing here caches check-in state; each redraw reads
 * the preference keys again.
 */
class DailyCheckinFragment : BaseFragment() {

    lateinit var ivBack: ImageView
    lateinit var ivMore: ImageView
    lateinit var btnWatchAd: Button
    lateinit var tvRewardTitle: TextView
    lateinit var tvRewardDesc: TextView
    lateinit var tvTomorrowUnlockContent: TextView
    lateinit var tvUnlockMethod: TextView
    
    /**
     * Icons for days one to ten; getDayIcon and the when blocks in showTooltip and refreshUi each
     * map numbers to these fields, so adding a day means changing all of them.
     */
    lateinit var ivDay1: ImageView
    lateinit var ivDay2: ImageView
    lateinit var ivDay3: ImageView
    lateinit var ivDay4: ImageView
    lateinit var ivDay5: ImageView
    lateinit var ivDay6: ImageView
    lateinit var ivDay7: ImageView
    lateinit var ivDay8: ImageView
    lateinit var ivDay9: ImageView
    lateinit var ivDay10: ImageView

    lateinit var tvFloatingTooltip: TextView

    lateinit var tvCooldownTimer: TextView
    /**
     * Created once and kept if the view is rebuilt; the null check below stops a second one being
     * made.
     */
    @JvmField var handler: Handler? = null
    /**
     * The repeating tick; it reschedules itself through this field, so setting it to null also
     * ends the chain.
     */
    var pendingRunnable: Runnable? = null

    lateinit var btnTestMode: Button
    lateinit var btnResetTest: Button
    lateinit var btnSkipDay: Button
    lateinit var btnCompleteCurrent: Button
    lateinit var btnClearCooldown: Button
    lateinit var cvTestMode: CardView
    /**
     * When true, the cooldown shrinks to 60 seconds and getTodayKey returns a fixed date, so every
     * test check-in shares one per-day flag.
     */
    var testMode = false

    override fun getLayoutId(): Int = R.layout.fragment_daily_checkin

    override fun initPresenter() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // Event: 页面打开
        Utils.event(context, "daily_checkin_page_open")

        ivBack = view.findViewById(R.id.top_back)
        ivMore = view.findViewById(R.id.top_more)
        btnWatchAd = view.findViewById(R.id.btn_finish_set)
        tvRewardTitle = view.findViewById(R.id.tv_current_day_reward)
        tvRewardDesc = view.findViewById(R.id.tv_current_day_desc)
        tvTomorrowUnlockContent = view.findViewById(R.id.tv_tomorrow_content)
        tvUnlockMethod = view.findViewById(R.id.tv_unlock_method)
        
        ivDay1 = view.findViewById(R.id.iv_day_icon_1)
        ivDay2 = view.findViewById(R.id.iv_day_icon_2)
        ivDay3 = view.findViewById(R.id.iv_day_icon_3)
        ivDay4 = view.findViewById(R.id.iv_day_icon_4)
        ivDay5 = view.findViewById(R.id.iv_day_icon_5)
        ivDay6 = view.findViewById(R.id.iv_day_icon_6)
        ivDay7 = view.findViewById(R.id.iv_day_icon_7)
        ivDay8 = view.findViewById(R.id.iv_day_icon_8)
        ivDay9 = view.findViewById(R.id.iv_day_icon_9)
        ivDay10 = view.findViewById(R.id.iv_day_icon_10)

        tvFloatingTooltip = view.findViewById(R.id.tv_floating_tooltip)

        tvCooldownTimer = view.findViewById(R.id.adfree_title)

        btnTestMode = view.findViewById(R.id.btn_test_mode_toggle)
        btnResetTest = view.findViewById(R.id.btn_reset_test)
        btnSkipDay = view.findViewById(R.id.btn_skip_day)
        btnCompleteCurrent = view.findViewById(R.id.btn_complete_current)
        btnClearCooldown = view.findViewById(R.id.btn_clear_cooldown)
        cvTestMode = view.findViewById(R.id.card_test_mode)

        ivBack.setOnClickListener {
            // Event: 点击返回
            Utils.event(context, "daily_checkin_click_back")
            requireActivity().onBackPressed()
        }
        ivMore.setOnClickListener {
            Utils.event(context, "daily_checkin_click_more")
            startActivity(Intent(requireContext(), OtherCenterActivity::class.java))
        }
        btnWatchAd.setOnClickListener { 
            // Event: 点击看广告打卡
            Utils.event(context, "daily_checkin_click_watch_ad")
            performCheckin() 
        }
        
        ivDay1.setOnClickListener { showTooltip(1, "第一天") }
        ivDay2.setOnClickListener { showTooltip(2, "第二天") }
        ivDay3.setOnClickListener { showTooltip(3, "第三天") }
        ivDay4.setOnClickListener { showTooltip(4, "第四天") }
        ivDay5.setOnClickListener { showTooltip(5, "第五天") }
        ivDay6.setOnClickListener { showTooltip(6, "第六天") }
        ivDay7.setOnClickListener { showTooltip(7, "第七天") }
        ivDay8.setOnClickListener { showTooltip(8, "第八天") }
        ivDay9.setOnClickListener { showTooltip(9, "第九天") }
        ivDay10.setOnClickListener { showTooltip(10, "第十天") }
        
        // Turning test mode on clears the stored timestamp, so no cooldown is running; turning it
        // off leaves storage unchanged.
        btnTestMode.setOnClickListener {
            testMode = !testMode
            if (testMode) {
                btnTestMode.text = "Test Mode: ON"
                btnTestMode.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#FF6200EE"))
                CommonUtils.setSharedLong("last_checkin_timestamp", 0L)
                Utils.event(context, "test_mode_enabled")
            } else {
                btnTestMode.text = "Test Mode: OFF"
                btnTestMode.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#FF121212"))
                Utils.event(context, "test_mode_disabled")
            }
            refreshUi()
        }
        btnResetTest.setOnClickListener {
            CommonUtils.setSharedInt("current_checkin_day", 0)
            CommonUtils.setSharedLong("last_checkin_timestamp", 0L)
            Utils.event(context, "test_reset_all")
            refreshUi()
        }
        // Moves the counter without touching timestamps or flags, wrapping after 10: 4 becomes 5,
        // 10 becomes 0.
        btnSkipDay.setOnClickListener {
            val currentDay = CommonUtils.getSharedInt("current_checkin_day", 0)
            val nextDay = if (currentDay >= 10) 0 else currentDay + 1
            CommonUtils.setSharedInt("current_checkin_day", nextDay)
            Utils.event(context, "test_skip_day", "to:$nextDay")
            refreshUi()
        }
        // This writes current+1 and performCheckin adds one more, so the counter moves up by two,
        // e.g. 3 becomes 5, and a fresh cooldown starts from performCheckin's timestamp.
        btnCompleteCurrent.setOnClickListener {
            val nextDay = getCheckinDay() + 1
            CommonUtils.setSharedInt("current_checkin_day", nextDay)
            CommonUtils.setSharedLong("last_checkin_timestamp", 0L)
            Utils.event(context, "test_complete_with_cooldown", "day:$nextDay")
            performCheckin()
        }
        btnClearCooldown.setOnClickListener {
            CommonUtils.setSharedLong("last_checkin_timestamp", 0L)
            Utils.event(context, "test_clear_cooldown")
            refreshUi()
        }

        refreshUi()   // ← 第一次执行 UI 刷新

        if (handler == null) {
            handler = Handler(Looper.getMainLooper())
        }
        // Each run updates the countdown, then posts itself again 1000 ms later.
        pendingRunnable = Runnable {
            updateCooldownTimer()
            pendingRunnable?.let { handler?.postDelayed(it, 1000) }
        }
        handler?.post(pendingRunnable!!)

        cvTestMode.visibility = View.GONE
    }

    /**
     * Checks nothing itself; the disabled state refreshUi gives btnWatchAd is what keeps it from
     * running during a cooldown. It flags today's key, stores network time as the cooldown start
     * and raises the counter by one; nothing here caps the counter, and refreshUi treats 10 or
     * more as finished.
     */
    fun performCheckin() {
        val todayKey = getTodayKey()
        CommonUtils.setSharedBoolean("checkin_$todayKey", true)

        CommonUtils.setSharedLong(
            "last_checkin_timestamp",
            NTPTimeChecker.getNetworkTime()
        )

        val current = getCheckinDay()
        val nextDay = current + 1
        CommonUtils.setSharedInt("current_checkin_day", nextDay)
        
        // Event: 打卡成功
        Utils.event(context, "daily_checkin_success", "day:$nextDay")

        // The lookup uses the new day, e.g. going from 2 to 3 asks for day 3; null means that day
        // unlocks nothing and only the plain success toast shows.
        val feature = CheckinRewardManager.getFeatureByCheckinDay(nextDay)
        if (feature != null) {
            CommonUtils.setSharedBoolean("checkin_reward_${feature.key}", true)
            // Event: 解锁功能
            Utils.event(context, "daily_checkin_feature_unlocked", "feature:${feature.key}")
            Toast.makeText(context, getString(R.string.msg_checkin_feature_unlocked, feature.displayName), Toast.LENGTH_LONG).show()
        } else {
            Toast.makeText(context, getString(R.string.msg_checkin_success), Toast.LENGTH_SHORT).show()
        }

        // Event: 开始冷却计时
        Utils.event(context, "daily_checkin_cooldown_started")
        
        refreshUi()
    }

    /**
     * Status is relative to the stored counter and ignores cooldown: with counter 3, days 1 to 3
     * read completed, day 4 available and days 5 to 10 locked.
     */
    fun showTooltip(day: Int, tooltipTitle: String) {
        val currentDay = getCheckinDay()

        val body = when {
            day <= currentDay -> getString(R.string.msg_day_completed)
            day == currentDay + 1 -> getString(R.string.msg_day_available)
            else -> getString(R.string.msg_day_locked)
        }

        // Numbers outside 1..10 return before the tooltip is touched.
        val targetIcon = when (day) {
            1 -> ivDay1
            2 -> ivDay2
            3 -> ivDay3
            4 -> ivDay4
            5 -> ivDay5
            6 -> ivDay6
            7 -> ivDay7
            8 -> ivDay8
            9 -> ivDay9
            10 -> ivDay10
            else -> null
        } ?: return

        val location = IntArray(2)
        targetIcon.getLocationInWindow(location)

        val lp = tvFloatingTooltip.layoutParams as RelativeLayout.LayoutParams
        // Centers the tooltip under the icon: icon at x 100 and 40 wide, tooltip 120 wide, gives
        // 100 - 60 + 20 = 60; the top sits 8 px below the icon.
        lp.leftMargin = location[0] - (tvFloatingTooltip.width / 2) + (targetIcon.width / 2)
        lp.topMargin = location[1] + targetIcon.height + 8
        tvFloatingTooltip.layoutParams = lp

        tvFloatingTooltip.text = "$tooltipTitle\n$body"
        tvFloatingTooltip.visibility = View.VISIBLE

        // Hides the tooltip 3 seconds after this tap.
        tvFloatingTooltip.postDelayed({
            tvFloatingTooltip.visibility = View.GONE
        }, 3000)
    }

    /**
     * True while less than the cooldown has passed since the stored check-in: 24 hours normally,
     * 60 seconds in test mode. A stored 0 means no cooldown. A check-in one hour ago gives
     * 3,600,000 < 86,400,000, so active.
     */
    val isCooldownActive: Boolean
        get() {
            val last = CommonUtils.getSharedLong("last_checkin_timestamp", 0L)
            if (last == 0L) return false
            val now = NTPTimeChecker.getNetworkTime()
            val cooldown = if (testMode) 60_000L else 86_400_000L
            return now - last < cooldown
        }

    /**
     * The returned string is the suffix of the per-day flag written by performCheckin and read by
     * refreshUi.
     */
    fun getTodayKey(): String =
        if (testMode) "2024-01-01" else NTPTimeChecker.getCurrentDateString()

    companion object {
        // Static so it can be read without a fragment instance; a missing key reads as 0, meaning
        // no day completed.
        @JvmStatic
        fun getCheckinDay(): Int =
            CommonUtils.getSharedInt("current_checkin_day", 0)
    }

    /**
     * Only reads storage and sets views, so it can be called any number of times; it draws the
     * icons, the center card, the preview and then the button, in that order.
     */
    fun refreshUi() {
        // ---------------- 读取状态 ----------------
        val currentDay = getCheckinDay()
        val todayKey = getTodayKey()
        val todayCheckedIn = CommonUtils.getSharedBoolean("checkin_$todayKey", false)
        val cooldownActive = isCooldownActive

        // ---------------- 状态判断 ----------------
        val canCheckinToday =
            if (getCheckinDay() == 0)
                // A counter of 0 always counts as open; otherwise the result is false without
                // today's flag and, with it, true only once the cooldown has ended.
                true
            else if (!CommonUtils.getSharedBoolean("checkin_${getTodayKey()}", false))
                false
            else
                !isCooldownActive

        // ---------------- 所有日期先重置为未解锁 ----------------
        val iconList = listOf(
            ivDay1, ivDay2, ivDay3, ivDay4, ivDay5,
            ivDay6, ivDay7, ivDay8, ivDay9, ivDay10
        )

        // Every icon is first reset to its own day image on the locked background; the steps below
        // overwrite completed and available days, so this reset must run first.
        iconList.forEach { icon ->
            val d = when (icon) {
                ivDay1 -> 1
                ivDay2 -> 2
                ivDay3 -> 3
                ivDay4 -> 4
                ivDay5 -> 5
                ivDay6 -> 6
                ivDay7 -> 7
                ivDay8 -> 8
                ivDay9 -> 9
                ivDay10 -> 10
                else -> 1
            }

            val iconRes = when (d) {
                1 -> R.drawable.icon_day_1
                2 -> R.drawable.icon_day_2
                3 -> R.drawable.icon_day_3
                4 -> R.drawable.icon_day_4
                5 -> R.drawable.icon_day_5
                6 -> R.drawable.icon_day_6
                7 -> R.drawable.icon_day_7
                8 -> R.drawable.icon_day_8
                9 -> R.drawable.icon_day_9
                10,11,12 -> R.drawable.icon_day_10_plus
                else -> R.drawable.icon_day_1
            }

            icon.setImageResource(iconRes)
            icon.setBackgroundResource(R.drawable.bg_checkin_locked)
        }

        // 已完成日
        for (day in 1..currentDay) {
            // With counter 0 the range is empty; getDayIcon gives null past 10, so a counter above
            // 10 marks only the ten icons.
            getDayIcon(day)?.apply {
                setImageResource(R.drawable.icon_lines)
                setBackgroundResource(R.drawable.bg_checkin_reward)
            }
        }

        // 可打卡日
        val availableDay = currentDay + 1
        // Only the day after the counter is highlighted, and only while it is 10 or less.
        if (availableDay <= 10) {
            getDayIcon(availableDay)?.setBackgroundResource(R.drawable.bg_checkin_available)
        }

        // =========================================================
        // 中间 Card（当前领取 / 今天已完成）
        // =========================================================

        val centerDay = if (todayCheckedIn && cooldownActive) {
            // 今天已经打卡且在冷却中 → 显示今天完成内容
            currentDay
        } else {
            // 否则 → 显示“将领取”
            availableDay
        }

        // The card shows the day just claimed while today's flag is set and the cooldown runs,
        // otherwise the next claimable day: with counter 3, day 3 after checking in and day 4
        // before. Above 10 it shows the completed text; other values outside 1..10 fall back to
        // day 1.
        if (centerDay > 10) {
            tvRewardTitle.text = getString(R.string.checkin_completed_title)
            tvRewardDesc.text = getString(R.string.checkin_completed_desc)
        } else {
            when (centerDay) {
                1 -> { tvRewardTitle.text = getString(R.string.checkin_day1_reward); tvRewardDesc.text = getString(R.string.checkin_day1_desc) }
                2 -> { tvRewardTitle.text = getString(R.string.checkin_day2_reward); tvRewardDesc.text = getString(R.string.checkin_day2_desc) }
                3 -> { tvRewardTitle.text = getString(R.string.checkin_day3_reward); tvRewardDesc.text = getString(R.string.checkin_day3_desc) }
                4 -> { tvRewardTitle.text = getString(R.string.checkin_day4_reward); tvRewardDesc.text = getString(R.string.checkin_day4_desc) }
                5 -> { tvRewardTitle.text = getString(R.string.checkin_day5_reward); tvRewardDesc.text = getString(R.string.checkin_day5_desc) }
                6 -> { tvRewardTitle.text = getString(R.string.checkin_day6_reward); tvRewardDesc.text = getString(R.string.checkin_day6_desc) }
                7 -> { tvRewardTitle.text = getString(R.string.checkin_day7_reward); tvRewardDesc.text = getString(R.string.checkin_day7_desc) }
                8 -> { tvRewardTitle.text = getString(R.string.checkin_day8_reward); tvRewardDesc.text = getString(R.string.checkin_day8_desc) }
                9 -> { tvRewardTitle.text = getString(R.string.checkin_day9_reward); tvRewardDesc.text = getString(R.string.checkin_day9_desc) }
                10 -> { tvRewardTitle.text = getString(R.string.checkin_day10_reward); tvRewardDesc.text = getString(R.string.checkin_day10_desc) }
                else -> { tvRewardTitle.text = getString(R.string.checkin_day1_reward); tvRewardDesc.text = getString(R.string.checkin_day1_desc) }
            }
        }

        // =========================================================
        // 下一天预览（灰色区域）
        // =========================================================
        val previewDay =
            if (todayCheckedIn && cooldownActive)
                currentDay + 1     // 今天完成 → 明天
            else
                currentDay + 2     // 将领取 → 再下一天

        // Runs one day ahead of the center card: with counter 3, day 4 during the cooldown and day
        // 5 otherwise.
        if (previewDay > 10) {
            tvTomorrowUnlockContent.text = getString(R.string.checkin_completed_title)
        } else {
            when (previewDay) {
                1 -> tvTomorrowUnlockContent.text = getString(R.string.checkin_day1_reward)
                2 -> tvTomorrowUnlockContent.text = getString(R.string.checkin_day2_reward)
                3 -> tvTomorrowUnlockContent.text = getString(R.string.checkin_day3_reward)
                4 -> tvTomorrowUnlockContent.text = getString(R.string.checkin_day4_reward)
                5 -> tvTomorrowUnlockContent.text = getString(R.string.checkin_day5_reward)
                6 -> tvTomorrowUnlockContent.text = getString(R.string.checkin_day6_reward)
                7 -> tvTomorrowUnlockContent.text = getString(R.string.checkin_day7_reward)
                8 -> tvTomorrowUnlockContent.text = getString(R.string.checkin_day8_reward)
                9 -> tvTomorrowUnlockContent.text = getString(R.string.checkin_day9_reward)
                10 -> tvTomorrowUnlockContent.text = getString(R.string.checkin_day10_reward)
                else -> tvTomorrowUnlockContent.text = getString(R.string.checkin_all_completed_body)
            }
        }

        // =========================================================
        // 底部按钮
        // =========================================================
        when {
            // ① 全部已完成
            currentDay >= 10 -> {
                // This branch is checked before the cooldown one, so once the counter reaches 10
                // no button or timer shows, even right after checking in.
                btnWatchAd.isEnabled = false
                btnWatchAd.text = getString(R.string.checkin_completed_title)
                btnWatchAd.alpha = 0.6f

                btnWatchAd.visibility = View.GONE
                tvUnlockMethod.text = getString(R.string.alert_all_unlocked_prompt)
                tvUnlockMethod.visibility = View.GONE
                tvCooldownTimer.visibility = View.GONE
            }

            // ② 冷却中
            cooldownActive -> {
                // The countdown text is filled now rather than on the next tick.
                btnWatchAd.isEnabled = false
                btnWatchAd.text = getString(R.string.checkin_cooldown)
                btnWatchAd.alpha = 0.6f

                btnWatchAd.visibility = View.VISIBLE
                tvUnlockMethod.visibility = View.VISIBLE
                tvCooldownTimer.visibility = View.VISIBLE
                updateCooldownTimer()
            }

            // ③ 今天已打卡但不可再领 → 明天可领
            todayCheckedIn && !canCheckinToday -> {
                btnWatchAd.isEnabled = false
                btnWatchAd.text = getString(R.string.checkin_tomorrow_available)
                btnWatchAd.alpha = 0.6f

                btnWatchAd.visibility = View.VISIBLE
                tvUnlockMethod.visibility = View.VISIBLE
                tvCooldownTimer.visibility = View.GONE
            }

            // ④ 今天可领
            else -> {
                // The only place in refreshUi that re-enables btnWatchAd.
                btnWatchAd.isEnabled = true
                btnWatchAd.text = getString(R.string.checkin_watch_ad_button)
                tvUnlockMethod.text =
                    getString(R.string.checkin_click_to_daily)
                btnWatchAd.alpha = 1f

                btnWatchAd.visibility = View.VISIBLE
                tvUnlockMethod.visibility = View.VISIBLE
                tvCooldownTimer.visibility = View.GONE
            }
        }
    }

    /**
     * Computes time left by the same rule as isCooldownActive; when none is left it hides the
     * label and calls refreshUi, which happens on every tick while no cooldown runs.
     */
    fun updateCooldownTimer() {
        val last = CommonUtils.getSharedLong("last_checkin_timestamp", 0L)
        val remaining = if (last == 0L) {
            0L
        } else {
            val now = NTPTimeChecker.getNetworkTime()
            val cooldown = if (testMode) 60_000L else 86_400_000L
            if (now - last < cooldown) cooldown - (now - last) else 0L
        }

        if (remaining <= 0) {
            tvCooldownTimer.visibility = View.GONE
            refreshUi()
            return
        }

        // E.g. 3,723,000 ms left gives 1 hour, 2 minutes and 3 seconds.
        val hours = remaining / 3_600_000
        val minutes = (remaining % 3_600_000) / 60_000
        val seconds = (remaining % 60_000) / 1000
        tvCooldownTimer.text = getString(R.string.checkin_cooldown_label, hours, minutes, seconds)
    }

    /**
     * Numbers outside 1..10 give null, which callers skip.
     */
    fun getDayIcon(day: Int): ImageView? = when (day) {
        1 -> ivDay1
        2 -> ivDay2
        3 -> ivDay3
        4 -> ivDay4
        5 -> ivDay5
        6 -> ivDay6
        7 -> ivDay7
        8 -> ivDay8
        9 -> ivDay9
        10 -> ivDay10
        else -> null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels the pending tick and clears the field so no tick touches views after they are
        // gone; the handler itself is kept.
        pendingRunnable?.let { handler?.removeCallbacks(it) }
        pendingRunnable = null
    }
}
