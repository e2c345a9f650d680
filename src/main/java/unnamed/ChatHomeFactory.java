package unnamed;

import android.os.Bundle;

import com.belrivio.me.ui.chatai.ChatHomeFragment;

/**
 * Builds the chat screen of one role ("love", "healthy", ...), passed as its "role" argument.
 */
public final class ChatHomeFactory {
    /**
     * Only the static create method is used; the class is never instantiated.
     */
    private ChatHomeFactory() {
    }

    public static ChatHomeFragment create(String role) {
        ChatHomeFragment fragment = new ChatHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("role", role);
        // The value goes into the arguments rather than a constructor parameter, so it survives
        // the fragment being recreated.
        fragment.setArguments(bundle);
        return fragment;
    }
}
