/*
 * A stateless CacheKey singleton whose updateDiskCacheKey writes nothing to the digest, so it
 * contributes nothing to a disk cache key.
 */
package unnamed;

import java.security.MessageDigest;

public final class EmptySignature implements CacheKey {
    public static final EmptySignature instance = new EmptySignature();

    @Override // unnamed.CacheKey
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
    }

    @Override
    public final String toString() {
        return "EmptySignature";
    }
}
