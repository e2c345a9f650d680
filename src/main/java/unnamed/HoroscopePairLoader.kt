package unnamed

import com.belrivio.me.ui.horoscope.HoroscopeResultFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fills the fragment's repository, pairEntity and pair fields; language is read from the shared
 * Ref.IntRef only when load runs.
 */
class HoroscopePairLoader(
    private val fragment: HoroscopeResultFragment,
    private val leftId: Int?,
    private val rightId: Int?,
    private val language: Ref.IntRef
) {
    suspend fun load() {
        try {
            if (fragment.horoscopeRepository == null) {
                try {
                    // Stores the repository on the fragment so later loads skip this lookup; if it
                    // is not yet initialized, a toast is shown and loading stops.
                    fragment.horoscopeRepository = AppHolder.getInstance().horoscopeRepository
                } catch (e: UninitializedPropertyAccessException) {
                    withContext(Dispatchers.Main) { DatabaseInitToastJob(fragment).showInitToast() }
                    return
                }
            }
            // leftId and rightId must be non-null; a null throws here, and the outer catch logs it
            // and shows the error state.
            fragment.pairEntity = fragment.horoscopeRepository!!.getHoroscopePair(leftId!!, rightId!!, language.element)
            if (fragment.pairEntity != null) {
                // pair is set before switching to Main, so the handler can read it.
                fragment.pair = HoroscopeResultFragment.toHoroscopePair(fragment.pairEntity!!)
                withContext(Dispatchers.Main, PairResultHandler(fragment))
            } else {
                withContext(Dispatchers.Main, HoroscopeLoadErrorLambda(fragment))
            }
        } catch (e: Exception) {
            ErrorLogger2.logError(e, StringBuilder("数据查询失败: "))
            withContext(Dispatchers.Main, HoroscopeLoadErrorLambda(fragment))
        }
    }
}
