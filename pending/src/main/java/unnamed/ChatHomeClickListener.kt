/*
 * Routes taps on the chat home list to one of ten actions, chosen by the integer given at
 * construction. Action 0 goes straight to the fragment's back handling. Every other action first
 * drops fast repeat taps, logs a "user_view" event for its topic, then asks the AdRouter singleton
 * to show an ad, passing a ChatHomeNavigator built from the same fragment and a topic index. Those
 * indices do not follow the action numbers, so a new topic needs both values set by hand.
 */
package unnamed

import android.view.View
import com.belrivio.me.model.ad.AdRouter
import com.belrivio.me.ui.chatai.ChatHomeListFragment
import com.belrivio.me.util.ClickUtil
import com.belrivio.me.util.Utils

class ChatHomeClickListener(
    private val fragment: ChatHomeListFragment,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            // The back action has no double-click guard, so repeated taps each reach onBackClick.
            0 -> ChatHomeListFragment.onBackClick(fragment)
            1 -> { // chat_horoscope
                // The guard is keyed on the tapped view; a rejected tap returns before any event
                // is logged or ad requested.
                if (ClickUtil.isFastDoubleClick(v)) return
                Utils.event(fragment.context, "user_view", "chat_home_list_horoscope")
                // Example: action 1 logs chat_home_list_horoscope and passes index 2 to the
                // navigator, while action 2 passes index 7.
                AdRouter.getInstance().showAdAlways("点击 chat_horoscope", fragment.fragmentManager, ChatHomeNavigator(fragment, 2))
            }

            2 -> { // chat_love
                if (ClickUtil.isFastDoubleClick(v)) return
                Utils.event(fragment.context, "user_view", "chat_home_list_love")
                AdRouter.getInstance().showAdAlways("点击 chat_love", fragment.fragmentManager, ChatHomeNavigator(fragment, 7))
            }

            3 -> { // chat_careeradvisor
                if (ClickUtil.isFastDoubleClick(v)) return
                Utils.event(fragment.context, "user_view", "chat_home_list_careeradvisor")
                AdRouter.getInstance().showAdAlways("点击 chat_careeradvisor", fragment.fragmentManager, ChatHomeNavigator(fragment, 3))
            }

            4 -> { // chat_fitness
                if (ClickUtil.isFastDoubleClick(v)) return
                Utils.event(fragment.context, "user_view", "chat_home_list_fitness")
                AdRouter.getInstance().showAdAlways("点击 chat_fitness", fragment.fragmentManager, ChatHomeNavigator(fragment, 5))
            }

            5 -> { // chat_psychological
                if (ClickUtil.isFastDoubleClick(v)) return
                Utils.event(fragment.context, "user_view", "chat_home_list_psychological")
                AdRouter.getInstance().showAdAlways("点击 chat_psychological", fragment.fragmentManager, ChatHomeNavigator(fragment, 8))
            }

            6 -> { // chat_healthy
                if (ClickUtil.isFastDoubleClick(v)) return
                Utils.event(fragment.context, "user_view", "chat_home_list_healthy")
                AdRouter.getInstance().showAdAlways("点击 chat_healthy", fragment.fragmentManager, ChatHomeNavigator(fragment, 4))
            }

            7 -> { // chat_teachers_mathematics
                if (ClickUtil.isFastDoubleClick(v)) return
                Utils.event(fragment.context, "user_view", "chat_teachers_mathematics")
                AdRouter.getInstance().showAdAlways("点击 chat_teachers_mathematics", fragment.fragmentManager, ChatHomeNavigator(fragment, 6))
            }

            8 -> { // chat_teachers_physics
                if (ClickUtil.isFastDoubleClick(v)) return
                Utils.event(fragment.context, "user_view", "chat_teachers_physics")
                AdRouter.getInstance().showAdAlways("点击 chat_teachers_physics", fragment.fragmentManager, ChatHomeNavigator(fragment, 1))
            }

            else -> { // chat_teachers_chemistry
                // Reached by any action outside 0 to 8, including negatives, and all of them open
                // the topic with index 0.
                if (ClickUtil.isFastDoubleClick(v)) return
                Utils.event(fragment.context, "user_view", "chat_teachers_chemistry")
                AdRouter.getInstance().showAdAlways("点击 chat_teachers_chemistry", fragment.fragmentManager, ChatHomeNavigator(fragment, 0))
            }
        }
    }
}
