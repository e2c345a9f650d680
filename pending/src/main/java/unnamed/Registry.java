/*
 * Holds one lock shared by all instances and a lazy reference, from LazyRefs.create, for each
 * instance.
 */
package unnamed;

public final class Registry {

	public static final Lock LOCK = new Lock();

	public final LazyRef lazyValue = LazyRefs.create();

}
