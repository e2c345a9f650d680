/*
 * Runs action inline, so it may return from the caller; when the fragment is detached or the given
 * owner is below STARTED, the action is dropped with a warning.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.belrivio.me.ui.chatai.ChatFragment
import com.belrivio.me.util.LogUtils

/**
 *  仅当 Fragment 已添加且生命周期至少为 STARTED 时才执行 UI 更新。
 */
internal inline fun ChatFragment.runChatUiUpdate(
    lifecycleOwner: LifecycleOwner,
    action: () -> Unit
) {
    if (!isAdded || !lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
        LogUtils.w("ChatFragment skipped UI update because lifecycle is not started")
        return
    }
    action()
}
