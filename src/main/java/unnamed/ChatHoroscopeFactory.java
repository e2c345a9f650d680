package unnamed;

import android.os.Bundle;

import com.belrivio.me.ui.chatai.ChatHoroscopeFragment;

/**
 * Builds the personal horoscope form, telling it where it was opened from ("chat", ...) as its
 * "entry" argument.
 */
public final class ChatHoroscopeFactory {
    private ChatHoroscopeFactory() {
    }

    /**
     * The entry is stored under "entry" in the arguments. It survives recreation, unlike a
     * constructor parameter.
     */
    public static ChatHoroscopeFragment create(String entry) {
        ChatHoroscopeFragment fragment = new ChatHoroscopeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("entry", entry);
        fragment.setArguments(bundle);
        return fragment;
    }
}
