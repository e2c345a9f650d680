/*
 * Suspending step that applies the stored transform to the current data and returns the result.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class TransformDataLambda<T>(
    private val transform: suspend (T) -> T,
    private val curData: T
) : suspend (CoroutineScope) -> T {

    override suspend fun invoke(scope: CoroutineScope): T {
        return transform(curData)
    }
}
