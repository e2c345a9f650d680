/*
 * Suspending UI step that shows a short error toast, skipping it when the fragment no longer has a
 * context.
 */
package unnamed

import android.widget.Toast
import com.belrivio.me.ui.horoscope.HoroscopeResultFragment
import kotlinx.coroutines.CoroutineScope

class HoroscopeLoadErrorLambda(
    private val fragment: HoroscopeResultFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val context = fragment.context ?: return
        Toast.makeText(context, "\u6570\u636e\u52a0\u8f7d\u5931\u8d25", Toast.LENGTH_SHORT).show()
    }
}
