/*
 * Routes every click on the daily check-in screen through one listener, with the actionId fixed at
 * construction selecting the branch. Id 0 closes the screen, and ids 1–8, 16 and any other id show
 * the tooltip for a check-in day. Id 9 toasts a reward summary, id 10 starts a rewarded ad, and
 * ids 11–15 are test controls. Each branch first asks ClickUtil.isFastDoubleClick and does nothing
 * when it returns true. State lives in the fragment and in shared-preference keys accessed through
 * CommonUtils. The test branches write those keys directly and then call fragment.refreshUi so the
 * screen shows the change.
 */
package unnamed

import android.view.View
import android.widget.Toast
import com.belrivio.me.R
import com.belrivio.me.model.ad.AdRouter
import com.belrivio.me.model.admob.AdMobManager
import com.belrivio.me.ui.DailyCheckinFragment
import com.belrivio.me.util.CheckinRewardManager
import com.belrivio.me.util.ClickUtil
import com.belrivio.me.util.CommonUtils
import com.belrivio.me.util.NTPTimeChecker
import com.belrivio.me.util.Utils

/**
 * An actionId outside 0–16 falls into the else branch, which shows the day 2 tooltip.
 */
class DailyCheckinClickListener(val fragment: DailyCheckinFragment, val actionId: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionId) {
            0 -> if (!ClickUtil.isFastDoubleClick()) {
                fragment.activity?.onBackPressed()
            }
            // Ids 1 to 8 map to check-in days 3 to 10 (day = id + 2), and ids 16 and else cover
            // days 1 and 2. Each day branch logs an event tagged with the day, then passes the day
            // number and its "now" string to fragment.showTooltip.
            1 -> if (!ClickUtil.isFastDoubleClick()) {
                Utils.event(fragment.context, "daily_checkin_icon_click", "day:3")
                val now = fragment.getString(R.string.item_info_checkin_day3_now)
                fragment.getString(R.string.item_info_checkin_day3_after)
                fragment.showTooltip(3, now)
            }
            2 -> if (!ClickUtil.isFastDoubleClick()) {
                Utils.event(fragment.context, "daily_checkin_icon_click", "day:4")
                val now = fragment.getString(R.string.item_info_checkin_day4_now)
                fragment.getString(R.string.item_info_checkin_day4_after)
                fragment.showTooltip(4, now)
            }
            3 -> if (!ClickUtil.isFastDoubleClick()) {
                Utils.event(fragment.context, "daily_checkin_icon_click", "day:5")
                val now = fragment.getString(R.string.item_info_checkin_day5_now)
                fragment.getString(R.string.item_info_checkin_day5_after)
                fragment.showTooltip(5, now)
            }
            4 -> if (!ClickUtil.isFastDoubleClick()) {
                Utils.event(fragment.context, "daily_checkin_icon_click", "day:6")
                val now = fragment.getString(R.string.item_info_checkin_day6_now)
                fragment.getString(R.string.item_info_checkin_day6_after)
                fragment.showTooltip(6, now)
            }
            5 -> if (!ClickUtil.isFastDoubleClick()) {
                Utils.event(fragment.context, "daily_checkin_icon_click", "day:7")
                val now = fragment.getString(R.string.item_info_checkin_day7_now)
                fragment.getString(R.string.item_info_checkin_day7_after)
                fragment.showTooltip(7, now)
            }
            6 -> if (!ClickUtil.isFastDoubleClick()) {
                Utils.event(fragment.context, "daily_checkin_icon_click", "day:8")
                val now = fragment.getString(R.string.item_info_checkin_day8_now)
                fragment.getString(R.string.item_info_checkin_day8_after)
                fragment.showTooltip(8, now)
            }
            7 -> if (!ClickUtil.isFastDoubleClick()) {
                Utils.event(fragment.context, "daily_checkin_icon_click", "day:9")
                val now = fragment.getString(R.string.item_info_checkin_day9_now)
                fragment.getString(R.string.item_info_checkin_day9_after)
                fragment.showTooltip(9, now)
            }
            8 -> if (!ClickUtil.isFastDoubleClick()) {
                Utils.event(fragment.context, "daily_checkin_icon_click", "day:10")
                val now = fragment.getString(R.string.item_info_checkin_day10_now)
                fragment.getString(R.string.item_info_checkin_day10_after)
                fragment.showTooltip(10, now)
            }
            9 -> if (!ClickUtil.isFastDoubleClick()) {
                Utils.event(fragment.context, "daily_checkin_reward_status_view")
                // The summary has a title, the current day, today's checked-in reward count and
                // the used feature count. It then has one bullet per checked-in reward, marked
                // used or unused.
                val checkedInRewards = CheckinRewardManager.getTodayCheckinRewards()
                val usedRewards = CheckinRewardManager.getTodayUsedFeatures()
                val currentDay = DailyCheckinFragment.checkinDay
                val status = StringBuilder().apply {
                    append(fragment.getString(R.string.checkin_reward_status_title)).append("\n")
                    append(fragment.getString(R.string.checkin_reward_status_current_day, currentDay)).append("\n")
                    append(fragment.getString(R.string.checkin_reward_status_checked_in, checkedInRewards.size)).append("\n")
                    append(fragment.getString(R.string.checkin_reward_status_used_features, usedRewards.size)).append("\n\n")
                    // With no rewards checked in today, the bullet list is replaced by a single
                    // no-features line.
                    if (checkedInRewards.isNotEmpty()) {
                        append(fragment.getString(R.string.checkin_reward_status_checked_list)).append("\n")
                        for (reward in checkedInRewards) {
                            // Used or unused depends only on membership in usedRewards. A used
                            // feature that is not in checkedInRewards still counts in the header
                            // total but gets no bullet.
                            val isUsed = usedRewards.contains(reward)
                            val statusSymbol = if (isUsed) fragment.getString(R.string.checkin_reward_status_used_symbol) else fragment.getString(R.string.checkin_reward_status_unused_symbol)
                            append("• ").append(reward.displayName).append(" ").append(statusSymbol).append("\n")
                        }
                    } else {
                        append(fragment.getString(R.string.checkin_reward_status_no_features))
                    }
                }
                Toast.makeText(fragment.context, status.toString(), Toast.LENGTH_LONG).show()
            }
            10 -> if (!ClickUtil.isFastDoubleClick()) {
                // While the fragment reports an active cooldown, no ad is requested. The user only
                // gets a short toast, and a cooldown-attempt event is logged.
                if (fragment.isCooldownActive()) {
                    Toast.makeText(fragment.context, fragment.getString(R.string.daily_checkin_cooldown_desc), Toast.LENGTH_SHORT).show()
                    Utils.event(fragment.context, "daily_checkin_cooldown_attempt")
                } else {
                    Utils.event(fragment.context, "daily_checkin_start")
                    Utils.event(fragment.context, "daily_checkin_ad_show")
                    // What happens once the rewarded ad finishes is left to
                    // DailyCheckinRewardCallback, built here from the fragment and the value 11.
                    AdRouter.getInstance().showReward(fragment.requireContext(), "daily_checkin", DailyCheckinRewardCallback(fragment, 11))
                }
            }
            11 -> if (!ClickUtil.isFastDoubleClick()) {
                // Flipping testMode also relabels the toggle button. It shows the reset, skip-day,
                // complete-current and clear-cooldown buttons only while the mode is on.
                fragment.testMode = !fragment.testMode
                Toast.makeText(fragment.context, "测试模式已" + (if (fragment.testMode) "开启" else "关闭"), Toast.LENGTH_SHORT).show()
                fragment.testModeButton.text = if (fragment.testMode) "关闭测试模式" else "开启测试模式"
                fragment.resetTestButton.visibility = if (fragment.testMode) View.VISIBLE else View.GONE
                fragment.skipDayButton.visibility = if (fragment.testMode) View.VISIBLE else View.GONE
                fragment.completeCurrentButton.visibility = if (fragment.testMode) View.VISIBLE else View.GONE
                fragment.clearCooldownButton.visibility = if (fragment.testMode) View.VISIBLE else View.GONE
                // The refresh runs after the visibility changes, so the rest of the screen matches
                // the new mode.
                fragment.refreshUi()
            }
            12 -> if (!ClickUtil.isFastDoubleClick()) {
                // The reset has no testMode check, so it runs whenever this button is clicked. It
                // collects thirty per-day check-in keys, the day counter, the offer, subscription,
                // timestamp and VIP or ad flags, and one checkin_reward_ key per listed feature
                // type, then removes them all.
                val keysToClear = ArrayList<String>()
                for (i in 1..30) {
                    keysToClear.add("checkin_2024-01-${String.format("%02d", i)}")
                }
                keysToClear.addAll(listOf(*arrayOf("current_checkin_day", "subscription_offer_claimed_15", "subscription_offer_claimed_10", "checkin_subscription_id", "last_checkin_timestamp", "is_vip", "vip_remove_ad", "remove_ad_new", "subscribeVersion")))
                for (type in listOf(*arrayOf("palm", "old", "young", "age", "oldhd", "baby", "ethnic", "beauty_pageant", "cartoon", "christmas"))) {
                    keysToClear.add("checkin_reward_$type")
                }
                for (key in keysToClear) {
                    CommonUtils.removeSharedData(key)
                }
                
                // Update VIP ad removal state if AdMobManager is available
                try {
                    // The VIP and ad-removal flags were just removed, so the ad manager is told ad
                    // removal is off. Any exception here is swallowed, so the toast and UI refresh
                    // below still run.
                    AdMobManager.get()?.updateVipRemoveAdState(false)
                } catch (e: Exception) {
                    // ignore
                }
                
                Toast.makeText(fragment.context, "测试数据已重置", Toast.LENGTH_SHORT).show()
                fragment.refreshUi()
            }
            13 -> if (!ClickUtil.isFastDoubleClick()) {
                if (!fragment.testMode) {
                    Toast.makeText(fragment.context, "请先开启测试模式", Toast.LENGTH_SHORT).show()
                } else {
                    // On day 0 the skip is always allowed. On any other day, today's
                    // checkin_<todayKey> flag must be true and the cooldown must be over. For
                    // example, day 3 with today checked in and the cooldown expired can skip,
                    // while day 3 without today's check-in is refused.
                    val canSkip = DailyCheckinFragment.checkinDay.let { day -> if (day == 0) true else { val todayKey = fragment.todayKey; CommonUtils.getSharedBoolean("checkin_$todayKey", false) && !fragment.isCooldownActive() } }
                    if (!canSkip) {
                        Toast.makeText(fragment.context, "当前任务未完成或冷却期未满，无法跳过", Toast.LENGTH_SHORT).show()
                    } else {
                        val todayKey = fragment.todayKey
                        // Today's flag is cleared so the new day can be checked in. The counter
                        // then goes up by one, and last_checkin_timestamp is set to network time.
                        // That is the same key branch 15 removes to clear the cooldown.
                        CommonUtils.removeSharedData("checkin_$todayKey")
                        val nextDay = DailyCheckinFragment.checkinDay + 1
                        CommonUtils.setSharedInt("current_checkin_day", nextDay)
                        CommonUtils.setSharedLong("last_checkin_timestamp", NTPTimeChecker.getNetworkTime())
                        // The feature tied to the new day, if any, is unlocked through its
                        // checkin_reward_<key> flag. For example, skipping from day 2 unlocks
                        // whatever getFeatureByCheckinDay(3) returns, and a null result only
                        // changes the toast.
                        val grantedReward = CheckinRewardManager.getFeatureByCheckinDay(nextDay)
                        if (grantedReward != null) {
                            CommonUtils.setSharedBoolean("checkin_reward_" + grantedReward.key, true)
                            Toast.makeText(fragment.context, "已跳过到下一天，获得${grantedReward.displayName}功能权限", Toast.LENGTH_LONG).show()
                        } else {
                            Toast.makeText(fragment.context, "已跳过到下一天，可以重新签到", Toast.LENGTH_SHORT).show()
                        }
                        fragment.refreshUi()
                    }
                }
            }
            14 -> if (!ClickUtil.isFastDoubleClick()) {
                if (!fragment.testMode) {
                    Toast.makeText(fragment.context, "请先开启测试模式", Toast.LENGTH_SHORT).show()
                } else {
                    val todayKey = fragment.todayKey
                    // Today's flag is removed before the cooldown check, so it stays cleared even
                    // when the cooldown then blocks the check-in. Otherwise performCheckin runs as
                    // it would on a fresh day.
                    CommonUtils.removeSharedData("checkin_$todayKey")
                    if (fragment.isCooldownActive()) {
                        Toast.makeText(fragment.context, "还在冷却期间，无法签到", Toast.LENGTH_SHORT).show()
                    } else {
                        fragment.performCheckin()
                    }
                }
            }
            15 -> if (!ClickUtil.isFastDoubleClick()) {
                if (!fragment.testMode) {
                    Toast.makeText(fragment.context, "请先开启测试模式", Toast.LENGTH_SHORT).show()
                } else {
                    // Only the timestamp key is removed. The day counter and today's check-in flag
                    // are left unchanged.
                    CommonUtils.removeSharedData("last_checkin_timestamp")
                    Toast.makeText(fragment.context, "冷却时间已清除，可以重新签到", Toast.LENGTH_SHORT).show()
                    fragment.refreshUi()
                }
            }
            16 -> if (!ClickUtil.isFastDoubleClick()) {
                Utils.event(fragment.context, "daily_checkin_icon_click", "day:1")
                val now = fragment.getString(R.string.item_info_checkin_day1_now)
                fragment.getString(R.string.item_info_checkin_day1_after)
                fragment.showTooltip(1, now)
            }
            else -> if (!ClickUtil.isFastDoubleClick()) {
                Utils.event(fragment.context, "daily_checkin_icon_click", "day:2")
                val now = fragment.getString(R.string.item_info_checkin_day2_now)
                fragment.getString(R.string.item_info_checkin_day2_after)
                fragment.showTooltip(2, now)
            }
        }
    }
}
