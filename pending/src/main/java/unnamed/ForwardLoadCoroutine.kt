package unnamed

import kotlinx.coroutines.CoroutineScope

// Suspends on the launcher's measurement manager and hands back its result
class ForwardLoadCoroutine(val coroutine: CoroutineLauncher) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return coroutine.measurementManager.fetch()
    }
}
