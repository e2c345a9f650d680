/*
 * Gives each class its own new CacheHolder whose soft reference starts out empty; getClass() on
 * the argument rejects null with NullPointerException.
 */
package unnamed;

import java.lang.ref.SoftReference;

public final class SoftClassValue extends ClassValue {
    @Override
    public final Object computeValue(Class cls) {
        cls.getClass();
        CacheHolder holder = new CacheHolder();
        holder.reference = new SoftReference<>(null);
        return holder;
    }
}
