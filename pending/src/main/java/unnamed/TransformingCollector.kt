/*
 * Runs transform on each emitted value, then passes it to upstream.
 */
package unnamed

class TransformingCollector<T>(
    val upstream: l61<T>,
    val transform: suspend (T) -> Unit
) : l61<T> {
    override suspend fun emit(value: T) {
        transform(value)
        upstream.emit(value)
    }
}
