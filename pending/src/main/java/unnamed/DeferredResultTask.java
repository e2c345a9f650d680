/*
 * Loads entries from the store of the Engine held as context.owner.target and returns them as a
 * list. Mode 0 calls loadEntries and any other mode calls loadExtraEntries, both with the same
 * key, message, start, end and callback.
 */
package unnamed;

public final class DeferredResultTask implements Producer
{
	public final int mode;
	public final TaskContext context;
	public final CacheKey key;
	public final Message2 message;
	public final int start;
	public final int end;
	public final Callback2 callback;

	public DeferredResultTask(
		TaskContext context, CacheKey key, Message2 message, int start, int end, Callback2 callback, int mode)
	{
		this.mode = mode;
		this.context = context;
		this.key = key;
		this.message = message;
		this.start = start;
		this.end = end;
		this.callback = callback;
	}

	@Override
	public final Object invoke()
	{
		switch (mode) {
			case 0:
				// The cast throws ClassCastException if the owner's target is not an Engine.
				return ListUtils.toList((Iterable)((Engine)this.context.owner.target).store.loadEntries(
						this.key, this.message, this.start, this.end, this.callback));

			default:
				return ListUtils.toList((Iterable)((Engine)this.context.owner.target).store.loadExtraEntries(
						this.key, this.message, this.start, this.end, this.callback));
		}
	}
}
