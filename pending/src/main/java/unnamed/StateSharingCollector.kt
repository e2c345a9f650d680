package unnamed

suspend fun collectSharingCommand(command: SharingCommand, upstream: FlowSource, shared: StateSharer, initialValue: Any?) {
    // ordinal 0 collects the upstream into shared; ordinal 2 re-emits the initial value or resets
    when (command.ordinal) {
        0 -> upstream.collect(shared)
        // NO_VALUE means no initial value exists, so the shared state is reset instead.
        2 -> if (initialValue !== FlowSymbols.NO_VALUE) shared.emit(initialValue) else shared.reset()
    }
}
