package unnamed;

import android.os.Bundle;

import com.belrivio.me.ui.chatai.ChatHoroscopeFragment;

/**
 * Builds the horoscope chat, opened from the given entry ("chat" from the home screen).
 */
public final class ChatHoroscopeFactory {

    private ChatHoroscopeFactory() {
    }

    public static ChatHoroscopeFragment create(String entry) {
        ChatHoroscopeFragment fragment = new ChatHoroscopeFragment();
        Bundle args = new Bundle();
        args.putString("entry", entry);
        fragment.setArguments(args);
        return fragment;
    }
}
