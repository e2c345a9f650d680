/*
 * Opens a screen chosen by an integer action code when onNext fires. The code is fixed at
 * construction. Most codes start a ChatHomeFragment built from a topic key, and the owning list
 * fragment starts it. Code 2 instead starts a horoscope fragment, and only when an activity check
 * passes.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.belrivio.me.model.ad.AdRouterCallback;
import com.belrivio.me.ui.MainActivity;
import com.belrivio.me.ui.chatai.ChatHomeFragment;
import com.belrivio.me.ui.chatai.ChatHomeListFragment;
import com.belrivio.me.ui.chatai.ChatHoroscopeFragment;

public final class ChatHomeNavigator implements AdRouterCallback {

    /**
     * Selects the destination in onNext: codes 0 to 7 are handled one by one, and every other
     * value, negatives included, falls to the default topic.
     */
    public final int action;
    public final ChatHomeListFragment fragment;

    public ChatHomeNavigator(ChatHomeListFragment chatHomeListFragment, int action) {
        this.action = action;
        this.fragment = chatHomeListFragment;
    }

    @Override
    public final void onNext() {
        int i = this.action;
        ChatHomeListFragment chatHomeListFragment = this.fragment;
        switch (i) {
            case 0:
                ChatHomeFragment.Companion.getClass();
                chatHomeListFragment.start(ChatHomeFragmentFactory.newInstance("teachers_chemistry"));
                return;
            case 1:
                ChatHomeFragment.Companion.getClass();
                chatHomeListFragment.start(ChatHomeFragmentFactory.newInstance("teachers_physics"));
                return;
            case 2:
                // The horoscope path needs the host to be MainActivity; when getActivity() returns
                // null or another activity type, the conditional yields null and nothing starts.
                FragmentActivity activity = chatHomeListFragment.getActivity();
                MainActivity mainActivity = (MainActivity) (activity instanceof MainActivity ? activity : null);
                // Because of short-circuit order, allowFragmentLoad is asked only under a
                // MainActivity host; if it returns false, the call ends quietly with no screen
                // opened.
                if (mainActivity != null && MainActivity.allowFragmentLoad("ChatHoroscopeFragment")) {
                    ChatHoroscopeFragment.Companion.getClass();
                    chatHomeListFragment.start(ChatHoroscopeFragmentFactory.newInstance("chat"));
                    return;
                }
                return;
            case 3:
                ChatHomeFragment.Companion.getClass();
                chatHomeListFragment.start(ChatHomeFragmentFactory.newInstance("careeradvisor"));
                return;
            case 4:
                ChatHomeFragment.Companion.getClass();
                chatHomeListFragment.start(ChatHomeFragmentFactory.newInstance("healthy"));
                return;
            case 5:
                ChatHomeFragment.Companion.getClass();
                chatHomeListFragment.start(ChatHomeFragmentFactory.newInstance("fitness"));
                return;
            case 6:
                ChatHomeFragment.Companion.getClass();
                chatHomeListFragment.start(ChatHomeFragmentFactory.newInstance("teachers_mathematics"));
                return;
            case 7:
                ChatHomeFragment.Companion.getClass();
                chatHomeListFragment.start(ChatHomeFragmentFactory.newInstance("love"));
                return;
            // Any code outside 0 to 7, for example 8 or -1, opens the psychological topic.
            default:
                ChatHomeFragment.Companion.getClass();
                chatHomeListFragment.start(ChatHomeFragmentFactory.newInstance("psychological"));
                return;
        }
    }
}
