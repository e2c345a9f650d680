package unnamed;

import android.os.Bundle;

import com.belrivio.me.ui.chatai.ChatHomeFragment;

/**
 * Builds the AI chat screen of one advisor role ("love", "fitness", ...), read back as "role".
 */
public final class ChatHomeFactory {

    private ChatHomeFactory() {
    }

    public static ChatHomeFragment create(String role) {
        ChatHomeFragment fragment = new ChatHomeFragment();
        Bundle args = new Bundle();
        args.putString("role", role);
        fragment.setArguments(args);
        return fragment;
    }
}
